/*
 * Shows a bottom-anchored dialog with two linked wheels: years from the map's keys, and months
 * from the list stored under the chosen year. Choosing a year replaces the month wheel's data.
 * Confirm finds the year again from the year wheel's position in the key order and reads the month
 * at the month wheel's position. It then sends both to bottomYearMonthCallback, if set, and
 * dismisses.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.alravan.widgetlib.R
import com.alravan.widgetlib.dialog.callback.BottomYearMonthCallback

class BottomCustomYearMonthDialog(
    context: Context,
    yearMonthMap: HashMap<String, List<String>>
) : Dialog(context, R.style.widgetlib_Dialog) {
    private val tvConfirm: TextView
    private val yearPicker: WheelPicker
    private val monthPicker: WheelPicker

    var bottomYearMonthCallback: BottomYearMonthCallback? = null

    init {
        setContentView(R.layout.widgetlib_dialog_custom_bottom_year_month)
        tvConfirm = findViewById(R.id.tvConfirm)
        yearPicker = findViewById(R.id.yearWheel)
        monthPicker = findViewById(R.id.monthWheel)

        yearPicker.data = yearMonthMap.keys.toList()
        yearPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
                // 切换年份时刷新月份列表
                val monthList = yearMonthMap[yearMonthMap.keys.elementAt(position)]

                monthList?.let {
                    monthPicker.data = it
                    // Resetting to the first month keeps an index left over from a longer list,
                    // such as 11 out of twelve months, from being read against a year with three
                    // months.
                    monthPicker.setSelectedItemPosition(0, false)
                }
            }
        })
        // elementAt(0) needs a non-empty map; this fills the month wheel from the first key before
        // any year is chosen.
        monthPicker.data = yearMonthMap[yearMonthMap.keys.elementAt(0)]

        tvConfirm.setOnClickListener { it ->
            val selectedYear = yearMonthMap.keys.elementAt(yearPicker.selectedItemPosition)
            val monthList = yearMonthMap[selectedYear]
            val selectedMonth =
                monthList?.get(monthPicker.selectedItemPosition)
            bottomYearMonthCallback?.selectedYearMonth(selectedYear, selectedMonth.toString())
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)  // 宽度铺满
            val layoutParams = it.attributes
            layoutParams?.let {
                // 显示在底部
                it.gravity = Gravity.BOTTOM
            }
            it.attributes = layoutParams
        }
    }
}
