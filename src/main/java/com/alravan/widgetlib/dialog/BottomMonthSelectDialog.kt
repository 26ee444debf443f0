/*
 * A bottom-anchored dialog that lets the user pick one month, or a run of consecutive months, from
 * three years of month cells grouped under year headers. The init block builds a flat list of Year
 * and Month items, shows it in a four-column grid, and wires taps and long-press drags into the
 * adapter's selection through a DragSelectionProcessor. On confirm, the selected indices are
 * turned into Calendars and checked for gaps. Only a gap-free selection is formatted into a
 * comma-separated string, passed to the callback, and followed by closing the dialog.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alravan.widgetlib.R
import com.alravan.widgetlib.adapter.SelectMonthAdapter
import com.alravan.widgetlib.bean.Month
import com.alravan.widgetlib.bean.Year
import com.alravan.widgetlib.util.formatToDate
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor
import java.util.Calendar
import java.util.TreeSet

class BottomMonthSelectDialog constructor(
    context: Context,
    startYear: String
) : Dialog(context, R.style.widgetlib_Dialog) {

    interface BottomMonthSelectCallback {
        fun selectedMonth(selection: String)
    }

    /**
     * When null, a valid confirmation still dismisses the dialog, but the selection goes nowhere.
     */
    var bottomMonthSelectCallback: BottomMonthSelectCallback? = null

    /**
     * Adapter positions index straight into this list. With startYear 2024, index 0 is the 2024
     * header, indices 1 to 12 are its months, and index 13 is the 2025 header, giving 39 entries
     * in all.
     */
    private val data: MutableList<Any> = mutableListOf()


    private lateinit var mDragSelectTouchListener: DragSelectTouchListener
    private lateinit var mDragSelectionProcessor: DragSelectionProcessor

    /**
     * Reused across confirmations, so it is cleared before each build.
     */
    private var sb = StringBuilder()
    /**
     * Reapplies Simple mode to the processor that init already configured.
     */
    private fun updateSelectionListener() {

        mDragSelectionProcessor.withMode(DragSelectionProcessor.Mode.Simple)
    }

    override fun show() {
        super.show()

        // Runs after super.show() so the window is sized full width and content height, and
        // anchored to the bottom, for the dialog now showing.
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            attributes?.let {
                it.gravity = Gravity.BOTTOM
                attributes = it
            }
        }

    }

    init {
        setContentView(R.layout.widgetlib_dialog_bottom_month_select)

        // Three years starting at startYear, each a header followed by its twelve months
        for (i in startYear.toInt()..startYear.toInt() + 2) {

            data.add(Year(i.toString()))
            for (j in 1..12) {
                data.add(Month(year = i.toString(), month = j.toString()))
            }
        }

        val adapter = SelectMonthAdapter(context, data).apply {
            // A tap toggles only the tapped position.
            setOnItemClick { position ->
                toggleSelection(position)
            }
            setOnItemLongClick {
                // A long press starts a drag selection from that position and returns true, which
                // consumes the event.
                mDragSelectTouchListener.startDragSelection(it)
                true
            }
        }

        mDragSelectionProcessor = DragSelectionProcessor(
            object : DragSelectionProcessor.ISelectionHandler {
                override fun getSelection(): TreeSet<Int> {
                    return adapter.getSelection()
                }

                override fun isSelected(index: Int): Boolean {
                    return adapter.getSelection().contains(index)
                }

                override fun updateSelection(start: Int, end: Int, isSelected: Boolean,
                                             calledFromOnStart: Boolean) {
                    // Every range the drag covers is forwarded to the adapter as one selectRange
                    // call.
                    adapter.selectRange(start, end, isSelected)
                }
            }).withMode(DragSelectionProcessor.Mode.Simple)

        mDragSelectTouchListener = DragSelectTouchListener()
            .withSelectListener(mDragSelectionProcessor)
        updateSelectionListener()
        findViewById<RecyclerView>(R.id.monthRecyclerView).addOnItemTouchListener(
            mDragSelectTouchListener)



        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 1 fills the whole four-column row. Every other type takes one column,
                // so months sit four to a row.
                when (adapter.getItemViewType(position)) {
                    1 -> return 4
                    2 -> return 1
                    else -> return 1
                }
            }
        }
        findViewById<RecyclerView>(R.id.monthRecyclerView).apply {
            layoutManager = gridLayoutManager
            this.adapter = adapter
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val selectedMonthIds = adapter.getSelection()
            val selectedMonths: List<Month> = selectedMonthIds
                .mapNotNull { index -> data[index] as? Month }
            val calendars = selectedMonths.map { month ->

                val m = month.month.toIntOrNull() ?: 0
                val y = month.year.toIntOrNull() ?: 0
                // Hour, minute, second and millisecond are zeroed so that a month's Calendar can
                // equal the expectedMonth built from an earlier one.
                Calendar.getInstance().apply {
                    set(y, m - 1, 1, 0, 0, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            }

            val sortedCalendars = calendars.sortedBy { it.timeInMillis }
            // A selection with no months does nothing and leaves the dialog open.
            if (sortedCalendars.isEmpty()) return@setOnClickListener
            // Selected months must be consecutive: each one must equal the previous plus one month
            var expectedMonth: Calendar? = null
            sortedCalendars.forEach {
                // For January, February and April: after February expectedMonth is March, and
                // April differs, so the toast shows.
                if (expectedMonth != null && it != expectedMonth) {
                    Toast.makeText(
                        context,
                        "只可单选一个月，或连续选择多月",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // A gap ends the handler without calling the callback or dismissing.
                    return@setOnClickListener
                }
                // The copy keeps add() from changing the element in sortedCalendars.
                expectedMonth = Calendar.getInstance().apply {
                    timeInMillis = it.timeInMillis
                    add(Calendar.MONTH, 1)
                }
            }
            Log.e("BottomMonthSelectDialog", "tvConfirm == true")

            sb.clear()
            // TreeSet iterates indices in ascending order, and the list is laid out
            // chronologically, so months are appended oldest first.
            adapter.getSelection().map { index ->
                data[index] as? Month
            }.forEach {
                if (it != null) {
                    // The year and month strings are concatenated and formatted with the yyyyMM
                    // pattern.
                    sb.append(formatToDate(it.year + it.month, "yyyyMM")).append(",")
                }

            }
            // dropLast(1) removes the trailing comma. At least one month is present here because
            // of the earlier empty check.
            bottomMonthSelectCallback?.selectedMonth(sb.dropLast(1).toString())
            dismiss()
        }
    }

}
