/*
 * Shows a form row made of a label, content text, an optional right icon and a divider. The row's
 * layout is inflated into this RelativeLayout and styled once from XML attributes during
 * construction. After that, only the content can be changed, through its setter, and the right
 * icon can be hidden. A registered listener is fired by the touch and key dispatch overrides as
 * soon as a press starts, not through normal click handling.
 */
package com.alravan.widgetlib

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alravan.widgetlib.util.getSp

/**
 * 表单展示控件
 */
class FormTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 标题
     */
    private var label = ""

    /**
     * 标题字号
     */
    private var labelSize = 0f

    /**
     * 内容字号
     */
    private var contentSize = 0f

    /**
     * 内容
     */
    var content = ""
        set(value) {
            // The TextView is looked up on every write, so the layout must already be inflated;
            // init inflates before the attribute code assigns content.
            this.findViewById<TextView>(R.id.ftvContent).text = value
            field = value
        }

    /**
     * 内容颜色
     */
    private var contentColor = 0

    /**
     * 右侧图标
     */
    private var rightIcon = 0

    /**
     * 是否显示右侧图标
     */
    private var showRightIcon = true

    /**
     * 是否显示分割线
     */
    private var divider = true

    /**
     * This is null until setFtvFormContentClickListener is called, so until then the dispatch
     * overrides only pass events on.
     */
    private var listener: OnClickListener? = null

    init {
        inflate(context, R.layout.widgetlib_view_form_text, this)

        // Attributes are read and applied only when the view comes from XML. With no attrs, the
        // fields keep their initial values and the inflated layout keeps its own styling.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormTextView)
            this.label = typedArray.getString(R.styleable.FormTextView_ftvLabel) ?: ""
            // getDimensionPixelSize yields whole pixels, so the sizes are applied below with
            // COMPLEX_UNIT_PX to avoid scaling them a second time.
            this.labelSize = typedArray.getDimensionPixelSize(R.styleable.FormTextView_ftvLabelSize, getSp(17f)).toFloat()
            // This goes through the content setter, which already writes the TextView.
            this.content = typedArray.getString(R.styleable.FormTextView_ftvContent) ?: ""
            this.contentSize = typedArray.getDimensionPixelSize(R.styleable.FormTextView_ftvContentSize, getSp(17f)).toFloat()
            this.contentColor = typedArray.getColor(R.styleable.FormTextView_ftvContentColor, ContextCompat.getColor(context, R.color.widgetlib_color_999))
            this.rightIcon = typedArray.getResourceId(R.styleable.FormTextView_ftvRightDrawable, R.drawable.widgetlib_right_arrow)
            this.divider = typedArray.getBoolean(R.styleable.FormTextView_ftvDivider, true)
            showRightIcon = typedArray.getBoolean(R.styleable.FormTextView_ftvShowRightDrawable, true)

            this.findViewById<TextView>(R.id.ftvFormLabel).text = this.label
            this.findViewById<TextView>(R.id.ftvFormLabel).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.labelSize)
            this.findViewById<TextView>(R.id.ftvContent).text = this.content
            this.findViewById<TextView>(R.id.ftvContent).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.contentSize)
            this.findViewById<TextView>(R.id.ftvContent).setTextColor(this.contentColor)

            if (showRightIcon) {
                this.findViewById<ImageView>(R.id.ftvRightIcon).visibility = VISIBLE
                this.findViewById<ImageView>(R.id.ftvRightIcon).setBackgroundResource(this.rightIcon)
            } else {
                // INVISIBLE keeps the icon's space in the layout, whereas the divider below uses
                // GONE and frees its space.
                this.findViewById<ImageView>(R.id.ftvRightIcon).visibility = INVISIBLE
            }

            this.findViewById<View>(R.id.ftvDivider).visibility = if (divider) VISIBLE else GONE
            // The TypedArray is recycled only after every value is read; it must not be used after
            // this.
            typedArray.recycle()
        }
    }

    /**
     * 按下时触发点击回调
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The callback fires on every press that reaches this view, before the children see it and
        // whether or not the press ends as a tap. The event is then passed on unchanged.
        if (event.action == MotionEvent.ACTION_DOWN) {
            listener?.onClick(this)
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * 按下确认键或回车键时触发点击回调
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A held key produces repeated ACTION_DOWN events, so the callback fires once per repeat.
        if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            listener?.onClick(this)
        }

        return super.dispatchKeyEvent(event)
    }

    fun setFtvFormContentClickListener(listener: OnClickListener) {
        // This replaces any earlier listener; only one is kept.
        this.listener = listener
    }

    fun hiddenRightDrawable() {
        // This uses the same INVISIBLE state as the attribute path, so the icon's space stays
        // reserved.
        this.findViewById<ImageView>(R.id.ftvRightIcon).visibility = INVISIBLE
    }
}
