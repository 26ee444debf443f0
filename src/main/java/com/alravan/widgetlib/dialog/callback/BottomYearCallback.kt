/*
 * Receives the year picked in a dialog, as a string.
 */
package com.alravan.widgetlib.dialog.callback

/**
 * Implemented by the caller of BottomCustomYearDialog.
 */
interface BottomYearCallback {
    fun selectedYear(year: String)
}
