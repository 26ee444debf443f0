/*
 * A two-button alert dialog whose text, colors, sizes and button actions are set through
 * properties. Each setter writes straight to its view and then stores the value. The property
 * defaults only fill the backing fields and never run the setters, so the views keep the layout's
 * look until a property is assigned. The buttons only get click listeners when
 * customAlertDialogCallback is set.
 */
package com.alravan.widgetlib.dialog

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.alravan.widgetlib.R
import com.alravan.widgetlib.util.getPx2Dp

class CustomAlertDialog(context: Context) : Dialog(context, R.style.widgetlib_Dialog) {

    /**
     * These are assigned in init, which runs before any caller can reach the setters that use
     * them.
     */
    private val tvTitle: TextView
    private val tvContent: TextView
    private val tvCancel: TextView
    private val tvConfirm: TextView

    var title: String = ""
        set(value) {
            tvTitle.text = value
            field = value
        }

    /**
     * This takes a color resource ID, not a color value, and resolves it through
     * ContextCompat.getColor when it is set.
     */
    @ColorRes
    var titleColor: Int = R.color.widgetlib_color_333
        set(value) {
            tvTitle.setTextColor(ContextCompat.getColor(context, value))
            field = value
        }

    /**
     * The value goes through getPx2Dp, and the result is applied in DIP units; the same applies to
     * the other size properties.
     */
    var titleSize: Int = 0
        set(value) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getPx2Dp(value).toFloat())
            field = value
        }

    var content: String = ""
        set(value) {
            tvContent.text = value
            field = value
        }

    @ColorRes
    var contentColor: Int = R.color.widgetlib_color_666
        set(value) {
            tvContent.setTextColor(ContextCompat.getColor(context, value))
            field = value
        }

    var contentSize: Int = 0
        set(value) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getPx2Dp(value).toFloat())
            field = value
        }

    var cancelText: String = ""
        set(value) {
            tvCancel.text = value
            field = value
        }

    @ColorRes
    var cancelTextColor: Int = R.color.widgetlib_color_666
        set(value) {
            tvCancel.setTextColor(ContextCompat.getColor(context, value))
            field = value
        }

    var cancelTextSize: Int = 0
        set(value) {
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getPx2Dp(value).toFloat())
            field = value
        }

    var confirmText: String = ""
        set(value) {
            tvConfirm.text = value
            field = value
        }

    @ColorRes
    var confirmTextColor: Int = R.color.widgetlib_color_666
        set(value) {
            tvConfirm.setTextColor(ContextCompat.getColor(context, value))
            field = value
        }

    var confirmTextSize: Int = 0
        set(value) {
            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getPx2Dp(value).toFloat())
            field = value
        }

    /**
     * Each button dismisses first and then notifies the callback. Assigning null still installs
     * listeners that only dismiss.
     */
    var customAlertDialogCallback: CustomAlertDialogCallback? = null
        set(value) {
            tvCancel.setOnClickListener {
                dismiss()
                value?.onCancelClick()
            }
            tvConfirm.setOnClickListener {
                dismiss()
                value?.onOkClick()
            }
            field = value

        }

    /**
     * The views must be looked up here because setContentView has to run before findViewById can
     * find them.
     */
    init {
        setContentView(R.layout.widgetlib_dialog_alert)
        tvTitle = findViewById(R.id.tvDialogTilte)
        tvContent = findViewById(R.id.tvDialogContent)
        tvCancel = findViewById(R.id.tvDialogCancel)
        tvConfirm = findViewById(R.id.tvDialogConfirm)
    }

    interface CustomAlertDialogCallback {
        fun onOkClick()
        fun onCancelClick()
    }

}
