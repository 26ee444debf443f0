/*
 * Each click on the month row builds and shows a new BottomYearMonthDialog with its own callback,
 * which closes over monthRow and writes the pick into it. Nothing else in the layout gets a
 * listener.
 */
package com.alravan.widgetlib.example

import android.app.Activity
import android.os.Bundle
import com.alravan.widgetlib.FormTextView
import com.alravan.widgetlib.R
import com.alravan.widgetlib.dialog.BottomYearMonthDialog
import com.alravan.widgetlib.dialog.callback.BottomYearMonthCallback

/**
 * The library's example: the six form rows, and the month row opening BottomYearMonthDialog, whose
 * pick becomes that row's content. Robolectric is its host (see ExampleActivityTest).
 */
class ExampleActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.example_activity)
        val monthRow = findViewById<FormTextView>(R.id.exampleText)
        monthRow.setFtvFormContentClickListener {
            BottomYearMonthDialog(this, title = "Month").apply {
                bottomYearMonthCallback = object : BottomYearMonthCallback {
                    override fun selectedYearMonth(year: String, month: String) {
                        // The month arrives unpadded, as the tests expect, so March shows as
                        // 2024-3.
                        monthRow.content = "$year-$month"
                    }

                    // Nothing to do on back; the dialog closes itself, as WheelDialogsTest checks.
                    override fun goBack() {}
                }
            }.show()
        }
    }
}
