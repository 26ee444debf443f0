/*
 * Shows a bottom-anchored dialog with one wheel of year strings from yearStart to yearEnd
 * inclusive, optionally preceded by a custom first entry. The constructor builds the list and sets
 * the starting position. It keeps the current choice in a local variable that the wheel listener
 * overwrites and the confirm button reads. Confirm passes that string to bottomYearCallback, if
 * set, and then dismisses the dialog.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.alravan.widgetlib.R
import com.alravan.widgetlib.dialog.callback.BottomYearCallback
import java.util.ArrayList
import java.util.Calendar

class BottomCustomYearDialog(
    context: Context,
    yearStart: Int,
    yearEnd: Int = Calendar.getInstance().get(Calendar.YEAR),
    customFirstItem: String = ""
) : Dialog(context, R.style.widgetlib_Dialog) {
    private val tvConfirm: TextView
    private val yearPicker: WheelPicker

    var bottomYearCallback: BottomYearCallback? = null

    init {
        setContentView(R.layout.widgetlib_dialog_bottom_nine_year)
        tvConfirm = findViewById(R.id.tvConfirm)
        yearPicker = findViewById(R.id.yearWheel)
        // Checked after the views are bound, so an inverted range throws from the constructor;
        // equal bounds give a list with one year.
        if (yearStart > yearEnd) {
            throw IllegalArgumentException("开始年份不能大于结束年份")
        }
        val yearList = ArrayList<String>()

        // The range is inclusive: yearStart 2020 and yearEnd 2022 give 2020, 2021 and 2022.
        for (i in yearStart..yearEnd) {
            yearList.add(i.toString())
        }

        var selectedYear = ""

        // A blank custom item is left out. The wheel starts on this initial value (the custom item,
        // else yearEnd), which confirm reports until the wheel is scrolled.
        if (customFirstItem.isNotBlank()) {
            yearList.add(0, customFirstItem)
            selectedYear = customFirstItem
        } else {
            selectedYear = yearEnd.toString()
        }

        yearPicker.data = yearList
        // The index is looked up in the built list: with custom item "All" the list is All, 2020,
        // 2021, 2022 and the index is 0; without it, "2022" is at index 2.
        yearPicker.setSelectedItemPosition(yearList.indexOf(selectedYear), false)

        yearPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
                selectedYear = data as String // 更新选中的年份
            }
        })

        tvConfirm.setOnClickListener { it ->
            this.bottomYearCallback?.selectedYear(selectedYear)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Width and gravity are set on the window after super.show(), making the dialog span the
        // screen width along the bottom edge.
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
