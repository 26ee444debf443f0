/*
 * Small unit and date helpers, each standing alone, built on system display metrics and
 * SimpleDateFormat.
 */
package com.alravan.widgetlib.util

import android.content.res.Resources
import android.util.TypedValue
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Converts sp to whole pixels with the display metrics, rounded as getDimensionPixelSize rounds.
 */
fun getSp(sp: Float): Int {
    // Adding 0.5 before truncating rounds half up for positive sizes: 16.4 px gives 16, 16.5 gives
    // 17.
    return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics) + 0.5f).toInt()
}

/**
 * Converts pixels to dp with the display density, rounded.
 */
fun getPx2Dp(px: Int): Int {
    return Math.round(px / Resources.getSystem().displayMetrics.density)
}

/**
 * Parses date with pattern and gives it back in that pattern: "20243" with "yyyyMM" gives "202403".
 */
fun formatToDate(date: String, pattern: String): String {
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    // parse throws ParseException on text the pattern cannot read; the !! only meets its nullable
    // return type.
    return format.format(format.parse(date)!!)
}
