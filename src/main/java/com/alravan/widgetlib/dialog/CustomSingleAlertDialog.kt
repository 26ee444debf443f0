/*
 * A one-button alert dialog. title, content and confirmTitle write straight to their views when
 * assigned. The confirm listener is installed once in init: it dismisses the dialog, then reads
 * customSingleAlertDialogCallback at click time.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.alravan.widgetlib.R

class CustomSingleAlertDialog(context: Context) : Dialog(context, R.style.widgetlib_Dialog) {

    private val tvTitle: TextView
    private val tvContent: TextView
    private val tvConfirm: TextView

    var title: String = ""
        set(value) {
            tvTitle.text = value
            field = value
        }


    var content: String = ""
        set(value) {
            tvContent.text = value
            field = value
        }


    var confirmTitle: String = ""
        set(value) {
            tvConfirm.text = value
            field = value
        }

    /**
     * This has no setter, so it can be assigned or replaced at any point before the user taps
     * confirm.
     */
    var customSingleAlertDialogCallback: CustomSingleAlertDialogCallback? = null

    init {
        setContentView(R.layout.widgetlib_dialog_single_alert)
        tvTitle = findViewById(R.id.tvDialogTilte)
        tvContent = findViewById(R.id.tvDialogContent)
        tvConfirm = findViewById(R.id.tvDialogConfirm)

        tvConfirm.setOnClickListener {
            dismiss()
            customSingleAlertDialogCallback?.onOkClick()
        }
    }


    interface CustomSingleAlertDialogCallback {
        fun onOkClick()
    }

}
