package com.alravan.widgetlib.bean

/**
 * A month cell in BottomMonthSelectDialog's list; month is 1..12 without padding.
 */
data class Month(val year: String, val month: String)
