/*
 * Stand-in for the kotlinx.android.synthetic view properties of layout widgetlib_view_form_check (the
 * kotlin-android-extensions compiler plugin cannot run here): each id is found on the view it is read from.
 */
package kotlinx.android.synthetic.main.widgetlib_view_form_check.view

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alravan.widgetlib.R

val View.fcvLabel: TextView get() = findViewById(R.id.fcvLabel)
val View.fcvRadioGroup: RadioGroup get() = findViewById(R.id.fcvRadioGroup)
val View.rbLeft: RadioButton get() = findViewById(R.id.rbLeft)
val View.rbRight: RadioButton get() = findViewById(R.id.rbRight)
