/*
 * Shows a bottom-anchored dialog with year, month and day wheels that starts on the current date
 * and reports the chosen date through a callback. The init block binds the views and seeds mYear,
 * mMonth and mDay from one Calendar. It hooks each wheel so these fields follow the selection, and
 * year and month changes are also pushed into the day wheel. Confirm turns the three fields into a
 * Date, passes it to the callback and dismisses; show() then stretches the window to full width at
 * the bottom.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker
import com.aigestudio.wheelpicker.widgets.WheelYearPicker
import com.alravan.widgetlib.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BottomYearMonthDayDialog(context: Context, title: String = "", confirmBtnText: String = "",
                               backBtnText: String = "", yearStart: Int = 2010, yearEnd: Int = 2050)
    : Dialog(context, R.style.widgetlib_Dialog) {
    /**
     * Optional receiver; while it is null, confirm and back still dismiss the dialog but nothing
     * is reported.
     */
    var bottomYearMonthDayCallback: BottomYearMonthDayCallback? = null
    private var mYear: Int
    private var mMonth: Int
    private var mDay: Int
    private val tvDialogTitle: TextView
    private val tvConfirm: TextView
    private val tvBack: TextView
    private val yearPicker: WheelYearPicker
    private val monthPicker: WheelMonthPicker
    private val dayPicker: WheelDayPicker

    init {
        setContentView(R.layout.widgetlib_dialog_bottom_year_month_day)
        tvDialogTitle = findViewById(R.id.tvDialogTitle)
        tvConfirm = findViewById(R.id.tvConfirm)
        tvBack = findViewById(R.id.tvBack)
        yearPicker = findViewById(R.id.yearWheel)
        monthPicker = findViewById(R.id.monthWheel)
        dayPicker = findViewById(R.id.dayWheel)
        if (!title.isBlank()) tvDialogTitle.text = title
        if (!confirmBtnText.isBlank()) tvConfirm.text = confirmBtnText
        // The back button is made visible and wired only when a non-blank label is given;
        // otherwise it keeps the visibility set in the layout.
        if (!backBtnText.isBlank()) {
            tvBack.visibility = View.VISIBLE
            tvBack.text = backBtnText
            tvBack.setOnClickListener { bottomYearMonthDayCallback?.goBack(); dismiss() }
        }
        // 创建并初始化日历实例
        val c = Calendar.getInstance()
        //设置起始年 结束年
        yearPicker.setYearFrame(yearStart, yearEnd)
        mYear = c.get(Calendar.YEAR)
        // Wheel positions count from yearStart, so with yearStart 2010 a current year of 2025
        // selects position 15.
        yearPicker.setSelectedItemPosition(mYear - yearStart, false)
        yearPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                mYear = (data as Int)
                // The day wheel is told the new year so its day range fits that year, and mDay is
                // then read back from the wheel rather than kept.
                dayPicker.setYear(mYear)
                mDay = dayPicker.currentDay
            }
        })
        // Calendar months start at 0, so March gives 2, which is stored as 3 and selected at
        // position 2.
        mMonth = c.get(Calendar.MONTH) + 1
        monthPicker.setSelectedItemPosition(mMonth - 1, false)
        monthPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                mMonth = (data as Int)
                dayPicker.setMonth(mMonth)
                mDay = dayPicker.currentDay
            }
        })
        mDay = c.get(Calendar.DAY_OF_MONTH)
        dayPicker.setSelectedItemPosition(mDay - 1, false)
        dayPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                mDay = dayPicker.currentDay
            }
        })
        tvConfirm.setOnClickListener {
            // Unpadded parts give strings such as "2025-3-7", which the numeric pattern still
            // parses.
            val date = "$mYear-$mMonth-$mDay"
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            bottomYearMonthDayCallback?.selectedYearMonth(sdf.parse(date))
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            //设置弹窗位置
            val wl = attributes
            wl?.gravity = Gravity.BOTTOM
            attributes = wl
        }
    }

    interface BottomYearMonthDayCallback {
        fun selectedYearMonth(date: Date)
        fun goBack()
    }
}
