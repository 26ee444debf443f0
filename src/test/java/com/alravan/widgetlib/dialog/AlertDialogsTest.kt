/*
 * Robolectric tests of the two alert dialogs: their text setters, the title size, and that each
 * button runs its callback and closes the dialog. The shared clicks list records the callbacks in
 * order within each test.
 */
package com.alravan.widgetlib.dialog

import android.widget.TextView
import com.alravan.widgetlib.R
import com.alravan.widgetlib.activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AlertDialogsTest {
    private val clicks = mutableListOf<String>()

    @Test
    @Config(qualifiers = "xhdpi")
    fun alertDialogShowsItsTextsAndCallsOkAndCancel() {
        val dialog = CustomAlertDialog(activity())
        dialog.title = "Delete"
        dialog.content = "Delete this record?"
        dialog.titleSize = 40
        dialog.customAlertDialogCallback = object : CustomAlertDialog.CustomAlertDialogCallback {
            override fun onOkClick() { clicks.add("ok") }
            override fun onCancelClick() { clicks.add("cancel") }
        }
        // Looked up before show(), so the views must exist and carry the set texts before the
        // dialog is shown.
        val title = dialog.findViewById<TextView>(R.id.tvDialogTilte)
        assertEquals("Delete", title.text.toString())
        assertEquals("Delete this record?", dialog.findViewById<TextView>(R.id.tvDialogContent).text.toString())
        // 40 px is 20 dp at density 2, shown again as 40 px.
        assertEquals(40f, title.textSize, 0.5f)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvDialogConfirm).performClick()
        // Confirm must dismiss the dialog, so it is shown again before cancel is tried.
        assertFalse(dialog.isShowing)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvDialogCancel).performClick()
        // One call each, in click order.
        assertEquals(listOf("ok", "cancel"), clicks)
    }

    @Test
    fun singleAlertDialogCallsOk() {
        val dialog = CustomSingleAlertDialog(activity())
        dialog.confirmTitle = "Got it"
        dialog.customSingleAlertDialogCallback = object : CustomSingleAlertDialog.CustomSingleAlertDialogCallback {
            override fun onOkClick() { clicks.add("ok") }
        }
        dialog.show()
        val confirm = dialog.findViewById<TextView>(R.id.tvDialogConfirm)
        assertEquals("Got it", confirm.text.toString())
        confirm.performClick()
        assertEquals(listOf("ok"), clicks)
        // The single-button dialog also closes itself after its callback.
        assertFalse(dialog.isShowing)
    }
}
