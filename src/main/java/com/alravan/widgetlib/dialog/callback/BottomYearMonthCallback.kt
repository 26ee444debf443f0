/*
 * Receives a picked year and month as strings, or a back action.
 */
package com.alravan.widgetlib.dialog.callback

/**
 * Implemented by the caller of BottomCustomYearMonthDialog and BottomYearMonthDialog.
 */
interface BottomYearMonthCallback {
    fun selectedYearMonth(year: String, month: String)
    fun goBack()
}
