/*
 * A form row widget that inflates a label, a text field and a divider into this ConstraintLayout,
 * then reads its XML attributes once in init to style them. After construction, callers read or
 * replace the field's text through content and switch it on or off through setEditable. Both look
 * the field up by id on every call. The private fields hold attribute values only while init runs,
 * and nothing reads them afterwards.
 */
package com.alravan.widgetlib

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alravan.widgetlib.util.getSp

class FormEditViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var editable = false
    private var label = ""
    private var labelColor = 0
    private var labelSize = 0f
    private var marginStart = 0
    private var initialContent = ""
    private var contentColor = 0
    private var contentSize = 0f
    private var hint = ""
    private var hintColor = 0
    private var divider = true
    private var inputType = 0

    /**
     * The getter returns the field's current text, which may differ from initialContent after user
     * edits. The setter replaces that text without touching initialContent.
     */
    var content: String
        get() = findViewById<EditText>(R.id.fevContent).text.toString()
        set(s) {
            findViewById<EditText>(R.id.fevContent).setText(s)
        }

    /**
     * Only the field's enabled state changes here. The private editable field keeps the XML value.
     */
    fun setEditable(editable: Boolean) {
        findViewById<EditText>(R.id.fevContent).isEnabled = editable
    }

    init {
        // With attachToRoot set to true, the layout's children become children of this view. This
        // must run before the findViewById calls below, or those lookups would find nothing and
        // throw.
        LayoutInflater.from(context).inflate(R.layout.widgetlib_view_form_edit_v2, this, true)
        val ta: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.FormEditViewV2, 0, 0)
        try {
            editable = ta.getBoolean(R.styleable.FormEditViewV2_fevEditableV2, false)

            label = ta.getString(R.styleable.FormEditViewV2_fevLabelV2) ?: ""
            labelColor = ta.getColor(
                R.styleable.FormEditViewV2_fevLabelColorV2,
                ContextCompat.getColor(context, R.color.widgetlib_color_333)
            )
            // The size is stored in pixels, so it is applied later with COMPLEX_UNIT_PX rather
            // than sp.
            labelSize = ta
                .getDimensionPixelSize(R.styleable.FormEditViewV2_fevLabelSizeV2, getSp(17f)).toFloat()
            // The fallback of 10 is a raw pixel count, not a dp value.
            marginStart = ta.getDimensionPixelSize(R.styleable.FormEditViewV2_fevMarginStartV2, 10)

            initialContent = ta.getString(R.styleable.FormEditViewV2_fevContentV2) ?: ""
            contentColor = ta.getColor(
                R.styleable.FormEditViewV2_fevContentColorV2,
                ContextCompat.getColor(context, R.color.widgetlib_color_666)
            )
            contentSize = ta
                .getDimensionPixelSize(R.styleable.FormEditViewV2_fevContentSizeV2, getSp(17f)).toFloat()

            inputType = ta.getInteger(R.styleable.FormEditViewV2_fevInputTypeV2, 0)
            // Only 0 gives plain text input. Any other value, such as 1 or 5, gives decimal number
            // input.
            findViewById<EditText>(R.id.fevContent).inputType =
                if (inputType == 0) InputType.TYPE_CLASS_TEXT
                else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            hint = ta.getString(R.styleable.FormEditViewV2_fevHintV2) ?: ""
            hintColor = ta.getColor(
                R.styleable.FormEditViewV2_fevHintColorV2,
                ContextCompat.getColor(context, R.color.widgetlib_color_999)
            )

            divider = ta.getBoolean(R.styleable.FormEditViewV2_fevDividerV2, true)

            findViewById<TextView>(R.id.fevLabel).text = label
            (findViewById<TextView>(R.id.fevLabel).layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                marginStart
            findViewById<TextView>(R.id.fevLabel).setTextColor(labelColor)
            findViewById<TextView>(R.id.fevLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)

            findViewById<EditText>(R.id.fevContent).setText(initialContent)
            findViewById<EditText>(R.id.fevContent).setTextColor(contentColor)
            findViewById<EditText>(R.id.fevContent).setTextSize(
                TypedValue.COMPLEX_UNIT_PX, contentSize
            )
            findViewById<EditText>(R.id.fevContent).isEnabled = editable

            findViewById<EditText>(R.id.fevContent).hint = hint
            findViewById<EditText>(R.id.fevContent).setHintTextColor(hintColor)

            findViewById<View>(R.id.fevDivider).visibility = if (divider) VISIBLE else GONE
        } finally {
            // Running this in finally returns the TypedArray even if an attribute read or a view
            // lookup throws.
            ta.recycle()
        }
    }
}
