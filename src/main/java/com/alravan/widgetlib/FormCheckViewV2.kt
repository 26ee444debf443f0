/*
 * Builds a labelled two-choice radio group inside a ConstraintLayout, styled from XML attributes:
 * the label's text, size, colour and start margin, the two button captions with their shared
 * colour, and the side that starts checked. The radio-group listener sets checkPos to 0 or 1 and
 * forwards each change to the single FcvClickListener registered through
 * setFcvFormContentClickListener. All styling and the listener hookup run only when XML attributes
 * are present, so a view built from code alone keeps the inflated layout unchanged and never
 * updates checkPos.
 */
package com.alravan.widgetlib

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alravan.widgetlib.util.getSp

import kotlinx.android.synthetic.main.widgetlib_view_form_check_v2.view.*

import kotlin.jvm.JvmOverloads

/**
 *  @Desc: 单选框V2
 *
 **/
class FormCheckViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
        0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var label: String = ""
    private var leftRadioBtnContent: String = ""
    private var rightRadioBtnContent: String = ""
    private var leftRadioBtnChecked: Boolean = true
    private var rightRadioBtnChecked: Boolean = false

    var checkPos: Int = 0          //0： 选中左边, 1: 选中右边
    private var labelSize: Float = 0f    //文本大小
    private var marginStart: Int = 0  //位置
    private var labelColor: Int = 0   //文字颜色
    private var rbColor: Int = 0      //R b文字颜色

    /**
     * Only one listener is held, and a later call to the setter replaces the earlier one.
     */
    private var listener: FcvClickListener? = null

    /**
     * 选中变化的监听
     */
    fun setFcvFormContentClickListener(listener: FcvClickListener) {
        this.listener = listener
    }

    interface FcvClickListener {
        fun change(checkPos: Int)
    }

    init {
        View.inflate(context, R.layout.widgetlib_view_form_check_v2, this)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormCheckViewV2)
            label = typedArray.getString(R.styleable.FormCheckViewV2_fcvLabelV2) ?: ""
            // getDimensionPixelSize returns whole pixels, which is why the size is later applied
            // with COMPLEX_UNIT_PX rather than as sp.
            labelSize = typedArray.getDimensionPixelSize(R.styleable.FormCheckViewV2_fcvLabelSizeV2, getSp(17f)).toFloat()
            // The fallback 10 is read as pixels, not dp, so its width on screen depends on display
            // density.
            marginStart = typedArray.getDimensionPixelSize(R.styleable.FormCheckViewV2_fcvMarginStartV2, 10)
            labelColor = typedArray.getColor(R.styleable.FormCheckViewV2_fcvLabelColorV2, ContextCompat.getColor(context,
                    R
                    .color
                    .widgetlib_color_333))
            leftRadioBtnContent = typedArray.getString(R.styleable.FormCheckViewV2_fcvLeftRadioBtnContentV2) ?: ""
            rightRadioBtnContent = typedArray.getString(R.styleable.FormCheckViewV2_fcvRightRadioBtnContentV2) ?: ""
            rbColor = typedArray.getColor(R.styleable.FormCheckViewV2_fcvRadioBtnContentColorV2, ContextCompat.getColor
            (context, R.color.widgetlib_color_333))
            // A value of 0 checks the left button, and any other value checks the right one.
            checkPos = typedArray.getInteger(R.styleable.FormCheckViewV2_fcvCheckedV2, 0)
            if (checkPos == 0) {
                leftRadioBtnChecked = true
            } else {
                rightRadioBtnChecked = true
            }
            // During construction listener is still null, so the isChecked assignments below reach
            // no caller. Callbacks start only after setFcvFormContentClickListener has been
            // called.
            fcvRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.rbLeft -> {
                        checkPos = 0
                        listener?.change(0)
                    }
                    R.id.rbRight -> {
                        checkPos = 1
                        listener?.change(1)
                    }
                }
            }

            //文字
            fcvLabel.text = label
            // The label's existing params object is changed in place. This runs before the first
            // layout pass, so the new margin applies when the view is first measured.
            val layoutParams = fcvLabel.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = marginStart
            //文字大小
            fcvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)
            //文字颜色
            fcvLabel.setTextColor(labelColor)
            //左右按钮选中状态
            rbLeft.isChecked = leftRadioBtnChecked
            rbRight.isChecked = rightRadioBtnChecked

            //文字
            rbLeft.text = leftRadioBtnContent
            rbRight.text = rightRadioBtnContent

            //左右按钮文字颜色
            rbLeft.setTextColor(rbColor)
            rbRight.setTextColor(rbColor)

            // Recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

}
