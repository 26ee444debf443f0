/*
 * Inflates a label and a two-button radio group into this RelativeLayout, then fills them from XML
 * attributes: the label text, the two button captions and which side starts checked. checkPos is
 * the public state, 0 for the left button and any other value for the right. The radio-group
 * listener set up in the constructor keeps checkPos in step with the buttons.
 */
package com.alravan.widgetlib

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import kotlinx.android.synthetic.main.widgetlib_view_form_check.view.*

/**
 *  @Desc:单选框
 *
 **/
class FormCheckView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
        0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var label: String = ""
    private var leftRadioBtnContent: String = ""
    private var rightRadioBtnContent: String = ""
    private var leftRadioBtnChecked: Boolean = true
    private var rightRadioBtnChecked: Boolean = false

    // Assigning this from outside does not move the radio buttons, because the view never reads it
    // back into them.
    var checkPos: Int = 0          //0： 选中左边, 1: 选中右边

    init {
        View.inflate(context, R.layout.widgetlib_view_form_check, this)

        // Without XML attributes the block below is skipped, so no radio-group listener is attached
        // and checkPos stays at its default of 0 whatever the user selects.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormCheckView)
            label = typedArray.getString(R.styleable.FormCheckView_fcvLabel) ?: ""
            leftRadioBtnContent = typedArray.getString(R.styleable.FormCheckView_fcvLeftRadioBtnContent) ?: ""
            rightRadioBtnContent = typedArray.getString(R.styleable.FormCheckView_fcvRightRadioBtnContent) ?: ""
            // Any nonzero value counts as the right side: fcvChecked = 2 takes the else branch, so
            // the right button starts checked.
            checkPos = typedArray.getInteger(R.styleable.FormCheckView_fcvChecked, 0)
            if (checkPos == 0) {
                leftRadioBtnChecked = true
            } else {
                rightRadioBtnChecked = true
            }
            fcvRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    R.id.rbLeft -> checkPos = 0
                    R.id.rbRight -> checkPos = 1
                }
            }
            fcvLabel.text = label
            rbLeft.isChecked = leftRadioBtnChecked
            rbRight.isChecked = rightRadioBtnChecked
            rbLeft.text = leftRadioBtnContent
            rbRight.text = rightRadioBtnContent

            // The TypedArray is recycled only after the last attribute read, since it must not be
            // used after recycle.
            typedArray.recycle()
        }
    }

}
