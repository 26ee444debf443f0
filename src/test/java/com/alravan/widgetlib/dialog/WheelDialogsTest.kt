/*
 * Robolectric tests of the wheel dialogs, from a single year up to a date with time: where each
 * wheel starts, how a change on one wheel reaches another, and what confirm and back report.
 * Silent setSelectedItemPosition calls place the wheels first. Drags then move them, and the drags
 * tell the dialog through the wheel's listener. Each dialog is shown and the main looper idled
 * before its wheels are read.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.alravan.widgetlib.R
import com.alravan.widgetlib.activity
import com.alravan.widgetlib.dialog.callback.BottomYearCallback
import com.alravan.widgetlib.dialog.callback.BottomYearMonthCallback
import com.alravan.widgetlib.dragWheel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WheelDialogsTest {
    private val context = activity()
    private val picks = mutableListOf<String>()
    private val yearMonthCallback = object : BottomYearMonthCallback {
        override fun selectedYearMonth(year: String, month: String) { picks.add("$year-$month") }
        override fun goBack() { picks.add("back") }
    }

    private fun Dialog.wheel(id: Int): WheelPicker = findViewById(id)
    private fun Dialog.shown(): Dialog = apply { show(); ShadowLooper.idleMainLooper() }
    private fun Dialog.click(id: Int) = findViewById<TextView>(id).performClick()
    /**
     * Whatever type the wheel holds: Strings in the custom dialogs, an Integer on
     * BottomYearMonthDialog's year wheel, as the checks below compare.
     */
    private fun WheelPicker.selected(): Any? = data[selectedItemPosition]
    /** From a year wheel on 2028: day 31 of January, then February without touching the days. */
    private fun pickJanuary31ThenFebruary(dialog: Dialog) {
        // March first, silently, so a real drag down two items lands on January and fires the
        // month listener.
        dialog.wheel(R.id.monthWheel).setSelectedItemPosition(2, false)
        dragWheel(dialog.wheel(R.id.monthWheel), 2)
        // Day 30, then a drag to 31, which exists only once the day wheel holds January's days.
        dialog.wheel(R.id.dayWheel).setSelectedItemPosition(29, false)
        dragWheel(dialog.wheel(R.id.dayWheel), -1)
        // February by drag: the chosen day 31 must be clamped to the month's last day.
        dragWheel(dialog.wheel(R.id.monthWheel), -1)
    }
    private fun format(date: Date) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)

    @Test
    fun customYearDialogStartsOnYearEndOrTheCustomItem() {
        val dialog = BottomCustomYearDialog(context, 2020, 2026).shown() as BottomCustomYearDialog
        // Set after show(), so the callback is read only when confirm is clicked.
        dialog.bottomYearCallback = object : BottomYearCallback {
            override fun selectedYear(year: String) { picks.add(year) }
        }
        // Without a custom item the wheel starts on the end year.
        assertEquals("2026", dialog.wheel(R.id.yearWheel).selected())
        dialog.click(R.id.tvConfirm)

        val custom = BottomCustomYearDialog(context, 2020, 2026, "All").shown() as BottomCustomYearDialog
        custom.bottomYearCallback = dialog.bottomYearCallback
        // With one, the custom item is selected instead.
        assertEquals("All", custom.wheel(R.id.yearWheel).selected())
        custom.click(R.id.tvConfirm)
        assertEquals(listOf("2026", "All"), picks)
    }

    @Test
    fun customYearDialogReportsTheYearDraggedTo() {
        val dialog = BottomCustomYearDialog(context, 2020, 2026, "All").shown() as BottomCustomYearDialog
        dialog.bottomYearCallback = object : BottomYearCallback {
            override fun selectedYear(year: String) { picks.add(year) }
        }
        // From the custom item, two items later is 2021, so the list runs custom item, 2020, 2021
        // and onwards.
        dragWheel(dialog.wheel(R.id.yearWheel), -2)
        dialog.click(R.id.tvConfirm)
        assertEquals(listOf("2021"), picks)
        assertFalse(dialog.isShowing)
    }

    @Test(expected = IllegalArgumentException::class)
    fun customYearDialogRefusesAStartAfterTheEnd() {
        // A start after the end must throw in the constructor, before any show.
        BottomCustomYearDialog(context, 2027, 2026)
    }

    @Test
    fun customYearMonthDialogShowsTheMonthsOfTheYearDraggedTo() {
        // linkedMapOf keeps insertion order, so 2023 is the first year and its months show first.
        val map = linkedMapOf("2023" to listOf("11", "12"), "2024" to listOf("1", "2", "3"))
        val dialog = BottomCustomYearMonthDialog(context, map).shown() as BottomCustomYearMonthDialog
        dialog.bottomYearMonthCallback = yearMonthCallback
        val months = dialog.wheel(R.id.monthWheel)
        assertEquals(listOf("11", "12"), months.data)
        dragWheel(dialog.wheel(R.id.yearWheel), -1)
        // The year drag replaces the month wheel's data with that year's list.
        assertEquals(listOf("1", "2", "3"), months.data)
        dragWheel(months, -2)
        dialog.click(R.id.tvConfirm)
        // From 1, two items later is 3, reported as the map gives it, unpadded.
        assertEquals(listOf("2024-3"), picks)
    }

    @Test
    fun yearMonthDialogReportsTheDraggedWheelsAndGoesBack() {
        // backBtnText shows tvBack; without it, as below, tvBack is GONE.
        val dialog = BottomYearMonthDialog(context, backBtnText = "Back").shown() as BottomYearMonthDialog
        dialog.bottomYearMonthCallback = yearMonthCallback
        val year = Calendar.getInstance()[Calendar.YEAR]
        // Starts on this year, held as an Integer.
        assertEquals(year, dialog.wheel(R.id.yearWheel).selected())
        dialog.wheel(R.id.monthWheel).setSelectedItemPosition(5, false)
        dragWheel(dialog.wheel(R.id.yearWheel), -1)
        // June is position 5; a drag down two reaches April, and the year drag up one reached next
        // year.
        dragWheel(dialog.wheel(R.id.monthWheel), 2)
        dialog.click(R.id.tvConfirm)

        val back = BottomYearMonthDialog(context).shown() as BottomYearMonthDialog
        assertEquals(View.GONE, back.findViewById<View>(R.id.tvBack).visibility)
        // Reopened, the first dialog's back calls goBack and closes it.
        dialog.shown().click(R.id.tvBack)
        assertEquals(listOf("${year + 1}-4", "back"), picks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun yearMonthDayDialogKeepsTheDayWithinTheMonthAndYearPicked() {
        val dialog = BottomYearMonthDayDialog(context, backBtnText = "Back").shown() as BottomYearMonthDayDialog
        var picked: Date? = null
        var back = false
        dialog.bottomYearMonthDayCallback = object : BottomYearMonthDayDialog.BottomYearMonthDayCallback {
            override fun selectedYearMonth(date: Date) { picked = date }
            override fun goBack() { back = true }
        }
        // Position 2027 - 2010 puts the wheel on 2027, with the list starting at 2010; the drag
        // then reports 2028, a leap year.
        dialog.wheel(R.id.yearWheel).setSelectedItemPosition(2027 - 2010, false)
        dragWheel(dialog.wheel(R.id.yearWheel), -1)
        pickJanuary31ThenFebruary(dialog)
        // February 2028 has 29 days.
        assertEquals(29, dialog.wheel(R.id.dayWheel).data.size)
        dialog.click(R.id.tvConfirm)
        // Day 31 is clamped to 29, at midnight.
        assertEquals("2028-02-29 00:00", format(picked!!))
        // Reopened and moved one more year to 2029, the day must drop to 28 while the day wheel
        // stays untouched.
        dragWheel(dialog.shown().wheel(R.id.yearWheel), -1)
        dialog.click(R.id.tvConfirm)
        assertEquals("2029-02-28 00:00", format(picked!!))

        dialog.shown().click(R.id.tvBack)
        assertEquals(true, back)
    }

    @Test
    fun hourMinuteDialogHoldsTheHoursAndMinutesAndReportsThem() {
        val dialog = BottomYearMonthDayHourMinuteDialog(context).shown() as BottomYearMonthDayHourMinuteDialog
        var picked: Date? = null
        dialog.bottomYearMonthDayHourMinuteCallback = object : BottomYearMonthDayHourMinuteDialog.BottomYearMonthDayHourMinuteCallback {
            override fun selectedYearMonthDayHourMinute(date: Date) { picked = date }
        }
        dialog.wheel(R.id.yearWheel).setSelectedItemPosition(2027 - 2010, false)
        dragWheel(dialog.wheel(R.id.yearWheel), -1)
        pickJanuary31ThenFebruary(dialog)
        val hours = dialog.wheel(R.id.hourWheel)
        val minutes = dialog.wheel(R.id.minuteWheel)
        // Two-digit strings: 00 to 23 and 00 to 59.
        assertEquals((0..23).map { "%02d".format(it) }, hours.data)
        assertEquals((0..59).map { "%02d".format(it) }, minutes.data)
        hours.setSelectedItemPosition(8, false)
        // 08, then one item later, gives 09.
        dragWheel(hours, -1)
        minutes.setSelectedItemPosition(0, false)
        // 00, then two items later, gives 02.
        dragWheel(minutes, -2)
        dialog.click(R.id.tvConfirm)
        assertEquals("2028-02-29 09:02", format(picked!!))
        // Changing only the year keeps the picked hour and minute.
        dragWheel(dialog.shown().wheel(R.id.yearWheel), -1)
        dialog.click(R.id.tvConfirm)
        assertEquals("2029-02-28 09:02", format(picked!!))
    }
}
