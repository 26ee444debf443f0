/*
 * Shows a form row with a label, content text and an optional divider, inflated from its own
 * layout and styled once from XML attributes during construction. The label's colour, size and
 * start margin are configurable. The content setter keeps the field and the text view in step.
 * Clicks are delivered through the content TextView's own click listener rather than by
 * intercepting events on the row.
 */
package com.alravan.widgetlib

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alravan.widgetlib.util.getSp

class FormTextViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var label = ""
    private var labelColor = 0
    private var labelSize = 0f
    /**
     * Pixel value applied as the label's start margin.
     */
    private var marginStart = 0
    var content = ""
        set(value) {
            // The lookup needs the inflated layout, which is why init inflates before assigning
            // content.
            findViewById<TextView>(R.id.ftvContent).text = value
            field = value
        }
    private var contentColor = 0
    private var contentSize = 0f
    private var divider = true

    init {
        inflate(context, R.layout.widgetlib_view_form_text_v2, this)
        // Nothing is read or applied without attrs, so a view created in code keeps the layout's
        // own styling.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormTextViewV2)
            this.label = typedArray.getString(R.styleable.FormTextViewV2_ftvLabelV2)
                ?: ""
            this.labelColor = typedArray.getColor(R.styleable.FormTextViewV2_ftvLabelColorV2, ContextCompat.getColor(context, R.color.widgetlib_color_999))
            this.labelSize = typedArray.getDimensionPixelSize(R.styleable.FormTextViewV2_ftvLabelSizeV2, getSp(17f)).toFloat()
            // The default of 10 is used as pixels, not dp, because getDimensionPixelSize returns
            // its default unchanged.
            this.marginStart = typedArray.getDimensionPixelSize(R.styleable.FormTextViewV2_ftvMarginStartV2, 10)
            this.content = typedArray.getString(R.styleable.FormTextViewV2_ftvContentV2) ?: ""
            this.contentColor = typedArray.getColor(R.styleable.FormTextViewV2_ftvContentColorV2, ContextCompat.getColor(context, R.color.widgetlib_color_999))
            this.contentSize = typedArray.getDimensionPixelSize(R.styleable.FormTextViewV2_ftvContentSizeV2, getSp(17f)).toFloat()
            this.divider = typedArray.getBoolean(R.styleable.FormTextViewV2_ftvDividerV2, true)

            this.findViewById<TextView>(R.id.ftvFormLabel).text = this.label
            // The label's existing layout params are changed in place. The cast throws if the
            // layout does not give the label margin-capable params.
            val params = this.findViewById<TextView>(R.id.ftvFormLabel).layoutParams as MarginLayoutParams
            params.marginStart = this.marginStart
            this.findViewById<TextView>(R.id.ftvFormLabel).setTextColor(this.labelColor)
            this.findViewById<TextView>(R.id.ftvFormLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.labelSize)
            this.findViewById<TextView>(R.id.ftvContent).text = this.content
            this.findViewById<TextView>(R.id.ftvContent).setTextColor(this.contentColor)
            this.findViewById<TextView>(R.id.ftvContent).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentSize)
            this.findViewById<View>(R.id.ftvDivider).visibility = if (this.divider) VISIBLE else GONE

            // Recycled only after all values have been read.
            typedArray.recycle()
        }
    }

    fun setFtvFormContentClickListener(listener: OnClickListener) {
        // Only taps on the content text trigger the listener, not taps on the label or elsewhere
        // in the row. Each call replaces the previous listener.
        this.findViewById<TextView>(R.id.ftvContent).setOnClickListener(listener)
    }
}
