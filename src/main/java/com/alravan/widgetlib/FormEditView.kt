/*
 * Combines a label, a text field and a divider into one form row, styled from XML attributes that
 * each have a default. The constructor reads the attributes inside try/finally, so the TypedArray
 * is recycled even if a lookup throws, and then applies the values to fevLabel, fevContent and
 * fevDivider. Afterwards callers use setContent, getContent, setHint and setEditable, which act
 * directly on fevContent. The private fields hold only the values read at construction, and these
 * methods do not update them.
 */
package com.alravan.widgetlib

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.alravan.widgetlib.util.getSp

import kotlinx.android.synthetic.main.widgetlib_view_form_edit.view.*

import kotlin.jvm.JvmOverloads

/**
 *  @Desc: form 里用到的通用edittext
 *
 **/
class FormEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
        0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Defaults to false, so unless fevEditable is set the field is disabled and the user cannot
     * type into it.
     */
    private var editable: Boolean = false
    private var label: String = ""
    private var labelColor: Int = 0
    private var labelSize: Float = 0f
    private var contentText: String = ""
    private var contentColor: Int = 0
    private var contentSize: Float = 0f
    private var hintText: String = ""
    private var hintColor: Int = 0

    private var divider: Boolean = true

    private var inputType: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.widgetlib_view_form_edit, this, true)

        // Unlike the check views, this runs even when attrs is null. The array then holds no
        // values, and every default below applies.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.FormEditView, 0, 0)
        try {
            editable = array.getBoolean(R.styleable.FormEditView_fevEditable, false)
            //标签
            label = array.getString(R.styleable.FormEditView_fevLabel) ?: ""
            labelColor = array.getColor(R.styleable.FormEditView_fevLabelColor, ContextCompat.getColor(context, R
                    .color.widgetlib_color_333))
            labelSize = array.getDimensionPixelSize(R.styleable.FormEditView_fevLabelSize, getSp(17f)).toFloat()

            //内容
            contentText = array.getString(R.styleable.FormEditView_fevContent) ?: ""
            contentColor = array.getColor(R.styleable.FormEditView_fevContentColor, ContextCompat.getColor(context,
                    R
                    .color.widgetlib_color_666))
            contentSize = array.getDimensionPixelSize(R.styleable.FormEditView_fevContentSize, getSp(17f)).toFloat()

            // Only 0 maps to plain text. Any other value, such as 1, gives a numeric keyboard
            // through TYPE_CLASS_NUMBER.
            inputType = array.getInteger(R.styleable.FormEditView_fevInputType, 0)
            fevContent.inputType = if (inputType == 0) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER

            //hint
            hintText = array.getString(R.styleable.FormEditView_fevHint) ?: ""
            hintColor = array.getColor(R.styleable.FormEditView_fevHintColor, ContextCompat.getColor(context, R
                    .color.widgetlib_color_999))

            divider = array.getBoolean(R.styleable.FormEditView_fevDivider, true)

            fevLabel.text = label
            fevLabel.setTextColor(labelColor)
            // The sizes were read as pixels, so they are applied in COMPLEX_UNIT_PX to avoid
            // scaling them a second time.
            fevLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)

            fevContent.setText(contentText)
            fevContent.setTextColor(contentColor)
            fevContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize)
            fevContent.isEnabled = editable

            fevContent.hint = hintText
            fevContent.setHintTextColor(hintColor)
            fevDivider.visibility = if (divider) View.VISIBLE else View.GONE
        } finally {
            array.recycle()
        }
    }

    fun setContent(s: String) {
        fevContent.setText(s)
    }

    /**
     * Returns the field's live text, including user edits, not the contentText read from XML.
     */
    fun getContent(): String {
        return fevContent.text.toString()
    }

    /**
     * Changes only the hint text. The colour set from fevHintColor stays as it was.
     */
    fun setHint(str: String) {
        fevContent.hint = str
    }

    fun setEditable(editable: Boolean) {
        fevContent.isEnabled = editable
    }
}
