/*
 * Robolectric checks of the six form rows in ExampleActivity: the texts, sizes and states their
 * XML gives them, and how setters, clicks and listeners change them. Each test takes a row by id
 * from the activity and its children by id inside that row. Sizes are compared in pixels computed
 * from the activity's display metrics, so the checks hold at any test density.
 */
package com.alravan.widgetlib

import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.alravan.widgetlib.example.ExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The six rows as the example declares them in XML. */
@RunWith(RobolectricTestRunner::class)
class FormRowsTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity; setup() takes it
     * through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    private fun px(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.resources.displayMetrics)
    /**
     * Rows with no size in XML must sit at exactly 17sp rounded to whole pixels: 17 px at density
     * 1, 25.5 rounded to 26 at density 1.5.
     */
    private fun assertFallbackSize(vararg texts: TextView) = texts.forEach { assertEquals(Math.round(px(17f)).toFloat(), it.textSize, 0f) }
    /**
     * Searches only inside one row, because rows reuse child ids such as fcvLabel, fevContent and
     * ftvContent, and the activity would return the first match.
     */
    private fun <T : View> View.find(id: Int): T = findViewById(id)

    @Test
    fun formCheckViewShowsItsLabelChoicesAndCheckedButton() {
        val row = activity.findViewById<FormCheckView>(R.id.exampleCheck)
        assertEquals("Sex", row.find<TextView>(R.id.fcvLabel).text.toString())
        assertEquals("Male", row.find<RadioButton>(R.id.rbLeft).text.toString())
        assertEquals("Female", row.find<RadioButton>(R.id.rbRight).text.toString())
        assertTrue(row.find<RadioButton>(R.id.rbRight).isChecked)
        assertFalse(row.find<RadioButton>(R.id.rbLeft).isChecked)
        // Clicking the left button moves the check there, and checkPos counts from the left, so it
        // reads 0.
        row.find<RadioButton>(R.id.rbLeft).performClick()
        assertEquals(0, row.checkPos)
    }

    @Test
    fun formCheckViewV2AppliesAttributesAndReportsTheRightPick() {
        val row = activity.findViewById<FormCheckViewV2>(R.id.exampleCheckV2)
        val label = row.find<TextView>(R.id.fcvLabel)
        assertEquals("Married", label.text.toString())
        // Half a pixel of slack allows the 16sp size to be rounded to whole pixels.
        assertEquals(px(16f), label.textSize, 0.5f)
        assertEquals("Yes", row.find<RadioButton>(R.id.rbRight).text.toString())
        var changed = -1
        // Set before the click, so the listener must report the same 1 that checkPos then holds.
        row.setFcvFormContentClickListener(object : FormCheckViewV2.FcvClickListener {
            override fun change(checkPos: Int) { changed = checkPos }
        })
        row.find<RadioButton>(R.id.rbRight).performClick()
        assertEquals(1, changed)
        assertEquals(1, row.checkPos)
    }

    @Test
    fun formEditViewFallsBackTo17spAndEditsItsContent() {
        val row = activity.findViewById<FormEditView>(R.id.exampleEdit)
        assertEquals("Name", row.find<TextView>(R.id.fevLabel).text.toString())
        assertEquals("Your name", row.find<EditText>(R.id.fevContent).hint.toString())
        assertFallbackSize(row.find(R.id.fevContent))
        row.setContent("Li Lei")
        assertEquals("Li Lei", row.getContent())
        assertTrue(row.find<EditText>(R.id.fevContent).isEnabled)
        // setEditable(false) must disable the EditText itself, not merely stop it taking text.
        row.setEditable(false)
        assertFalse(row.find<EditText>(R.id.fevContent).isEnabled)
    }

    @Test
    fun formEditViewV2TakesDecimalsAndHidesItsDivider() {
        val row = activity.findViewById<FormEditViewV2>(R.id.exampleEditV2)
        val content = row.find<EditText>(R.id.fevContent)
        assertEquals("1.5", row.content)
        // Exactly the number class with the decimal flag, and no other flag.
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, content.inputType)
        assertEquals(View.GONE, row.find<View>(R.id.fevDivider).visibility)
        assertFallbackSize(row.find(R.id.fevLabel), content)
        val margin = (row.find<TextView>(R.id.fevLabel).layoutParams as ViewGroup.MarginLayoutParams).marginStart
        // Compared after toInt truncation: 16dp is 24 px at density 1.5 and 32 px at density 2.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, activity.resources.displayMetrics).toInt(), margin)
        // content is a property on this row, and writing it must reach the EditText.
        row.content = "2"
        assertEquals("2", content.text.toString())
    }

    @Test
    fun formTextViewShowsItsIconUntilHidden() {
        val row = activity.findViewById<FormTextView>(R.id.exampleText)
        assertEquals("Month", row.find<TextView>(R.id.ftvFormLabel).text.toString())
        assertFallbackSize(row.find(R.id.ftvFormLabel), row.find(R.id.ftvContent))
        val icon = row.find<ImageView>(R.id.ftvRightIcon)
        assertEquals(View.VISIBLE, icon.visibility)
        assertTrue(icon.background != null)
        row.hiddenRightDrawable()
        // INVISIBLE, not GONE, so the icon still takes its space in the row.
        assertEquals(View.INVISIBLE, icon.visibility)
    }

    @Test
    fun formTextViewV2CallsItsListenerOnAClickOfTheContent() {
        val row = activity.findViewById<FormTextViewV2>(R.id.exampleTextV2)
        val content = row.find<TextView>(R.id.ftvContent)
        assertEquals("Shanghai", content.text.toString())
        assertFallbackSize(row.find(R.id.ftvFormLabel), content)
        var clicks = 0
        // Only the content TextView is clicked, so the listener must be reached from a click on
        // it.
        row.setFtvFormContentClickListener { clicks++ }
        content.performClick()
        assertEquals(1, clicks)
    }
}
