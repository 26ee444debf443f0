package com.alravan.widgetlib.bean

/**
 * A year header in BottomMonthSelectDialog's list.
 */
data class Year(val year: String)
