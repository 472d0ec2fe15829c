/*
 * Builds a transparent, untitled dialog with one message line and schedules its own dismissal 1500
 * ms after creation on the main thread.
 */
package com.garterel.android.ui.watched

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.TextView
import com.garterel.android.R

/**
 * Short confirmation after watching (watched = true) or unwatching something; kind 0 is a
 * community. It closes itself after a moment or on a tap.
 */
class WatchDialog(private val activity: Activity, private val kind: Int, private val watched: Boolean) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must come before setContentView, because Android throws once content has
        // been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_watch_success)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Any kind other than 0 reads as area; for example, kind 1 gives "You are watching this
        // area".
        val what = if (kind == 0) "community" else "area"
        findViewById<TextView>(R.id.tv_watch_message).text =
            if (watched) "You are watching this $what" else "You are no longer watching this $what"
        findViewById<TextView>(R.id.tv_watch_message).setOnClickListener { dismiss() }
        // The queued post still runs after a tap dismissal, so it checks isShowing and whether the
        // activity is finishing.
        Handler(Looper.getMainLooper()).postDelayed({ if (isShowing && !activity.isFinishing) dismiss() }, 1500)
    }
}
