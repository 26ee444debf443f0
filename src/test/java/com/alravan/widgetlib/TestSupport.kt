/*
 * Helpers for Robolectric tests: a bare activity to serve as a context, and synthetic touches sent
 * straight to a view, including drags measured in wheel items.
 */
package com.alravan.widgetlib

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

fun touch(view: View, action: Int, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
}

/** A finger down at (x, y), moved by dy, then lifted. */
fun drag(view: View, x: Float, y: Float, dy: Float) {
    touch(view, MotionEvent.ACTION_DOWN, x, y)
    touch(view, MotionEvent.ACTION_MOVE, x, y + dy)
    touch(view, MotionEvent.ACTION_UP, x, y + dy)
    // Runs the work posted to the main looper, so the drag's effects are done before the caller
    // checks them.
    ShadowLooper.idleMainLooper()
}

/** Drags a wheel by whole items: up (negative) brings later items to the middle. */
fun dragWheel(wheel: View, items: Int) = drag(wheel, wheel.width / 2f, wheel.height / 2f, items * wheel.height / 5f)
