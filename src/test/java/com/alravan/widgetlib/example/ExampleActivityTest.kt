/*
 * One end-to-end Robolectric test of ExampleActivity: it touches the month row, confirms the
 * dialog without moving a wheel, and reads the row back.
 */
package com.alravan.widgetlib.example

import android.widget.TextView
import com.alravan.widgetlib.FormTextView
import com.alravan.widgetlib.R
import com.alravan.widgetlib.dialog.BottomYearMonthDialog
import android.view.MotionEvent
import com.alravan.widgetlib.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Starts the example: a touch on the month row opens BottomYearMonthDialog, whose pick fills the row. */
@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {
    @Test
    fun monthRowOpensTheDialogAndShowsThePick() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        val row = activity.findViewById<FormTextView>(R.id.exampleText)
        // A lone ACTION_DOWN near the row's corner must open the dialog, so the row has to react
        // to the touch down, not to a full click.
        touch(row, MotionEvent.ACTION_DOWN, 10f, 10f)
        // getLatestDialog gives the dialog just shown; the cast fails if any other dialog was
        // shown.
        val dialog = ShadowDialog.getLatestDialog() as BottomYearMonthDialog
        assertTrue(dialog.isShowing)
        assertEquals("Month", dialog.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        val now = Calendar.getInstance()
        // With no wheel moved, the pick is the current year and month, the month counted from 1
        // and unpadded.
        assertEquals("${now[Calendar.YEAR]}-${now[Calendar.MONTH] + 1}", row.content)
        assertEquals(row.content, row.findViewById<TextView>(R.id.ftvContent).text.toString())
    }
}
