/*
 * Robolectric tests of BottomMonthSelectDialog starting from 2024 and its SelectMonthAdapter: the
 * grid of year headers and months, selection by tap, by long press and drag, or on the adapter
 * directly, and what confirm reports. Each test gets a dialog already shown and laid out. Cells
 * are found by adapter position, so only positions on screen can be tapped.
 */
package com.alravan.widgetlib.dialog

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alravan.widgetlib.R
import com.alravan.widgetlib.activity
import com.alravan.widgetlib.adapter.SelectMonthAdapter
import com.alravan.widgetlib.bean.Month
import com.alravan.widgetlib.bean.Year
import android.view.MotionEvent
import com.alravan.widgetlib.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Positions with startYear 2024: 0 is the 2024 header, 3 March 2024, 12 December, 13 the 2025 header. */
@RunWith(RobolectricTestRunner::class)
class MonthSelectTest {
    private val context = activity()
    private val picks = mutableListOf<String>()
    private val dialog = BottomMonthSelectDialog(context, "2024").apply {
        bottomMonthSelectCallback = object : BottomMonthSelectDialog.BottomMonthSelectCallback {
            override fun selectedMonth(selection: String) { picks.add(selection) }
        }
        show()
        // Lets the RecyclerView lay out, so view holders exist for the positions the tests tap.
        ShadowLooper.idleMainLooper()
    }
    private val recycler = dialog.findViewById<RecyclerView>(R.id.monthRecyclerView)
    private val adapter = recycler.adapter as SelectMonthAdapter

    private fun cell(position: Int): View = recycler.findViewHolderForAdapterPosition(position)!!.itemView
    private fun tap(position: Int) { cell(position).performClick(); ShadowLooper.idleMainLooper() }
    private fun confirm() = dialog.findViewById<TextView>(R.id.tvConfirm).performClick()

    @Test
    fun showsYearHeadersOverFourColumnsAndReportsTappedMonths() {
        // Three blocks of 13: a year header and its twelve months.
        assertEquals(39, adapter.itemCount)
        assertEquals("2024", cell(0).findViewById<TextView>(R.id.tvMonth).text.toString())
        // Months take a quarter of the width, within a pixel; headers span all four columns.
        assertEquals(recycler.width / 4f, cell(1).width.toFloat(), 1f)
        assertEquals(recycler.width, cell(0).width)
        tap(3)
        tap(4)
        val fill = (cell(3).findViewById<TextView>(R.id.tvMonth).background as ColorDrawable).color
        assertEquals(ContextCompat.getColor(context, R.color.widgetlib_color_26boe1), fill)
        confirm()
        // Shown again, the dialog still holds March and April, so one tap on April leaves only
        // March.
        dialog.show()
        tap(4)
        confirm()
        // Each pick is yyyyMM, joined by commas in position order.
        assertEquals(listOf("202403,202404", "202403"), picks)
    }

    @Test
    fun longPressAndDragSelectsTheRange() {
        val start = cell(3)
        val end = cell(5)
        touch(recycler, MotionEvent.ACTION_DOWN, start.left + 5f, start.top + 5f)
        // DOWN on March, then a long press there starts the drag; moving over May and lifting
        // selects March through May.
        start.performLongClick()
        touch(recycler, MotionEvent.ACTION_MOVE, end.left + 5f, end.top + 5f)
        touch(recycler, MotionEvent.ACTION_UP, end.left + 5f, end.top + 5f)
        confirm()
        assertEquals(listOf("202403,202404,202405"), picks)
    }

    @Test
    fun confirmKeepsTheDialogOpenOnAGapOrNothing() {
        confirm()
        assertTrue(dialog.isShowing)
        tap(3)
        // March and May with April missing is a gap: confirm shows this toast and reports nothing.
        tap(5)
        confirm()
        assertTrue(dialog.isShowing)
        assertEquals("只可单选一个月，或连续选择多月", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), picks)
    }

    @Test
    fun monthsAcrossAYearEndAreConsecutive() {
        // December 2024 and January 2025 sit on either side of the 2025 header at 13, yet they
        // still count as consecutive.
        adapter.toggleSelection(12)
        adapter.toggleSelection(14)
        confirm()
        assertEquals(listOf("202412,202501"), picks)
    }

    @Test
    fun adapterSelectionRules() {
        val data = listOf(Year("2024"), Month("2024", "1"), Month("2024", "2"), Month("2024", "3"))
        val selection = SelectMonthAdapter(context, data)
        selection.toggleSelection(1)
        // A second toggle of the same position deselects it.
        selection.toggleSelection(1)
        assertEquals(0, selection.getCountSelected())
        selection.selectRange(1, 3, true)
        // false clears within the range, so 1..3 minus 2 leaves 1 and 3, in ascending order.
        selection.selectRange(2, 2, false)
        assertEquals(listOf(1, 3), selection.getSelection().toList())
        selection.selectAll()
        // selectAll counts the year header too: 4 items, not 3.
        assertEquals(4, selection.getCountSelected())
        selection.deselectAll()
        assertEquals(0, selection.getCountSelected())
    }
}
