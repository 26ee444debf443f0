/*
 * Stand-in for the kotlinx.android.synthetic view properties of layout widgetlib_view_form_edit (the
 * kotlin-android-extensions compiler plugin cannot run here): each id is found on the view it is read from.
 */
package kotlinx.android.synthetic.main.widgetlib_view_form_edit.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alravan.widgetlib.R

val View.fevLabel: TextView get() = findViewById(R.id.fevLabel)
val View.fevContent: EditText get() = findViewById(R.id.fevContent)
val View.fevDivider: View get() = findViewById(R.id.fevDivider)
