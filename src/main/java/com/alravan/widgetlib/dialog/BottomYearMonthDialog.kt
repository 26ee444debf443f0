/*
 * A dialog pinned to the bottom of the screen that lets the user pick a year and a month on two
 * wheels, both preset to the current date. Confirm reads both wheels and hands the year and month
 * to bottomYearMonthCallback as strings, then dismisses. The back button is only shown and wired
 * when back text is given. show() stretches the window to full width each time it opens.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker
import com.aigestudio.wheelpicker.widgets.WheelYearPicker
import com.alravan.widgetlib.R
import com.alravan.widgetlib.dialog.callback.BottomYearMonthCallback
import java.util.Calendar

class BottomYearMonthDialog(
    context: Context,
    title: String = "",
    confirmBtnText: String = "",
    backBtnText: String = "",
    yearStart: Int = 2010,
    yearEnd: Int = 2050
) : Dialog(context, R.style.widgetlib_Dialog) {
    var bottomYearMonthCallback: BottomYearMonthCallback? = null

    private var mYear: Int = 0
    private var mMonth: Int = 0

    init {
       setContentView(R.layout.widgetlib_dialog_bottom_year_month)
        val tvDialogTitle = this.findViewById<TextView>(R.id.tvDialogTitle)
        val tvConfirm = this.findViewById<TextView>(R.id.tvConfirm)
        val tvBack = this.findViewById<TextView>(R.id.tvBack)

        val yearWheel = findViewById<WheelYearPicker>(R.id.yearWheel)
        val monthWheel = findViewById<WheelMonthPicker>(R.id.monthWheel)

        // A blank title, confirm text or back text keeps the text the layout already defines.
        if (!title.isBlank()) tvDialogTitle.text = title
        if (!confirmBtnText.isBlank())tvConfirm.text = confirmBtnText
        if (!backBtnText.isBlank()) {
            tvBack.visibility = View.VISIBLE
            tvBack.text = backBtnText
            tvBack.setOnClickListener {
                bottomYearMonthCallback?.goBack()
                dismiss()
            }
        }

        val calendar = Calendar.getInstance()
        yearWheel.setYearFrame(yearStart, yearEnd)
        mYear = calendar[Calendar.YEAR]
        // The wheel position is the year's offset from yearStart, so yearStart + 5 selects
        // position 5.
        yearWheel.setSelectedItemPosition(mYear - yearStart, false)
        // Calendar.MONTH counts from 0, so January gives mMonth 1, and the wheel position below
        // subtracts it back to 0.
        mMonth = calendar[Calendar.MONTH] + 1
        monthWheel.setSelectedItemPosition(mMonth - 1, false)


        tvConfirm.setOnClickListener {
            // The wheels are read at click time rather than from mYear and mMonth, so the result
            // is whatever the user scrolled to.
            val year = yearWheel.currentYear
            val month = monthWheel.currentMonth
            // Numbers are sent as plain decimal strings with no zero padding, so March arrives as
            // "3".
            bottomYearMonthCallback?.selectedYearMonth(year.toString(),month.toString())
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // The window is full width and as tall as its content, and gravity anchors it to the
        // screen bottom.
        window?.let {
            //设置窗口宽高
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val lp = it.attributes
            lp?.let { lp ->
                 lp.gravity = Gravity.BOTTOM
            }
            // Assigning the attributes back to the window is what applies the gravity change.
            it.attributes = lp
        }

    }

}
