/*
 * Shows a bottom-anchored dialog with year, month, day, hour and minute wheels that starts on the
 * current moment and reports the chosen Date through a callback. Five fields mirror the wheel
 * selections, and the init block seeds them from one Calendar. Each wheel's listener updates its
 * field; year and month changes are also pushed into the day wheel, and mDay is then re-read from
 * it. Confirm formats the fields into one string, parses it to a Date for the callback and
 * dismisses; show() widens the window to full width at the bottom.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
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

class BottomYearMonthDayHourMinuteDialog(context: Context, yearStart: Int = 2010, yearEnd: Int = 2050)
    : Dialog(context, R.style.widgetlib_Dialog) {
    /**
     * When this is null, confirming only dismisses the dialog.
     */
    var bottomYearMonthDayHourMinuteCallback: BottomYearMonthDayHourMinuteCallback? = null
    private var mYear: Int
    private var mMonth: Int
    private var mDay: Int
    private var mHour: Int
    private var mMinute: Int
    private val tvConfirm: TextView
    private val yearPicker: WheelYearPicker
    private val monthPicker: WheelMonthPicker
    private val dayPicker: WheelDayPicker
    private val hourWheel: WheelPicker
    private val minuteWheel: WheelPicker

    init {
        setContentView(R.layout.widgetlib_dialog_bottom_year_month_day_hour_minute)
        tvConfirm = findViewById(R.id.tvConfirm)
        yearPicker = findViewById(R.id.yearWheel)
        monthPicker = findViewById(R.id.monthWheel)
        dayPicker = findViewById(R.id.dayWheel)
        hourWheel = findViewById(R.id.hourWheel)
        minuteWheel = findViewById(R.id.minuteWheel)
        // 创建并初始化日历实例
        val c = Calendar.getInstance()
        //设置起始年 结束年
        yearPicker.setYearFrame(yearStart, yearEnd)
        mYear = c.get(Calendar.YEAR)
        // The position is the offset from yearStart, so 2025 with the default start of 2010 gives
        // 15.
        yearPicker.setSelectedItemPosition(mYear - yearStart, false)
        yearPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                mYear = data as Int
                // Updating the day wheel may change which day is selected, so mDay is taken from
                // the wheel afterwards.
                dayPicker.setYear(mYear)
                mDay = dayPicker.currentDay
            }
        })
        mMonth = c.get(Calendar.MONTH) + 1
        monthPicker.setSelectedItemPosition(mMonth - 1, false)
        monthPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                mMonth = data as Int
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
        mHour = c.get(Calendar.HOUR_OF_DAY)
        // The hour is used directly as a position, which relies on item 0 being hour 0; for
        // example, 14:00 selects position 14.
        hourWheel.setSelectedItemPosition(mHour, false)
        hourWheel.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                // This wheel's items are strings, so the number is parsed from the text rather
                // than cast.
                mHour = (data as String).toInt()
            }
        })
        mMinute = c.get(Calendar.MINUTE)
        minuteWheel.setSelectedItemPosition(mMinute, false)
        minuteWheel.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                mMinute = (data as String).toInt()
            }
        })
        tvConfirm.setOnClickListener {
            // Hours come from HOUR_OF_DAY and the pattern uses HH, so 9 pm gives 21 and parses as
            // 21; unpadded parts such as "2025-3-7 9:5" also parse.
            val date = "$mYear-$mMonth-$mDay $mHour:$mMinute"
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            bottomYearMonthDayHourMinuteCallback?.selectedYearMonthDayHourMinute(sdf.parse(date))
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

    interface BottomYearMonthDayHourMinuteCallback {
        fun selectedYearMonthDayHourMinute(date: Date)
    }
}
