/*
 * Shows a single house photo full-screen, with the image URL taken from the "url" intent extra and
 * loaded through Glide. On Android 8.0 with a translucent theme, onCreate uses reflection to clear
 * the activity's stored orientation before super.onCreate, and setRequestedOrientation ignores
 * later requests. After inflating the binding, it makes the status and navigation bars transparent
 * and lays content out behind them. The drag helper's exit callback, a tap on the photo and the
 * back button all close the screen through finishAfterTransition. If the URL is missing, it shows
 * a toast and finishes.
 */
package com.garterel.android.ui.map.housephoto

import android.animation.Animator
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.gyf.immersionbar.a_2
import com.bumptech.glide.Glide
import com.garterel.android.R
import com.garterel.android.views.FingerDragHelper.OnAlphaChangeListener
import com.garterel.android.views.FingerDragHelper.OnExitListener
import databinding.ActivityHousePhotoDetailBinding
import logging.Logger
import toast.ToastMessage
import toast.Toaster

class HousePhotoDetailActivity : Activity() {
    lateinit var binding: ActivityHousePhotoDetailBinding
    /**
     * Resolves the hidden Window styleable array against this activity's theme, then calls the
     * hidden static ActivityInfo.isTranslucentOrFloating on it. Any reflection failure is printed
     * and returns false, so both Oreo workarounds are then skipped.
     */
    fun isWindowTranslucent(): Boolean {
        var result = false
        try {
            val cls = Class.forName("com.android.internal.R\$styleable")
            val field = cls.getField("Window")
            val obj = field[null] as IntArray
            val typedArray = obtainStyledAttributes(obj)
            try {
                val getMethod =
                    ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
                getMethod.isAccessible = true
                result = getMethod.invoke(null, typedArray) as Boolean
                getMethod.isAccessible = false
            } finally {
                // Recycled in finally, so the TypedArray is released even when the reflective call
                // throws.
                typedArray.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Ignores orientation requests on Android 8.0 when the window is translucent.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            Logger.debug("avoid calling setRequestedOrientation when Oreo.")
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so the fade animations replace the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onBackPressed() {
        // Closes through finishAfterTransition so that any shared-element return transition can
        // play before the activity closes.
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 8.0 a translucent window must not keep a fixed orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            var result = false
            try {
                // This must run before super.onCreate, because on 8.0 that call rejects a fixed
                // orientation for a translucent activity.
                val field = Activity::class.java.getDeclaredField("mActivityInfo")
                field.isAccessible = true
                val obj = field[this] as ActivityInfo
                obj.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                field.isAccessible = false
                result = true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // result stays false unless every reflective step succeeded.
            Logger.debug("onCreate fixOrientation when Oreo, result = $result")
        }
        super.onCreate(savedInstanceState)
        binding = ActivityHousePhotoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(window) {
            // Drawing the system bar backgrounds is what lets statusBarColor take effect.
            // LAYOUT_FULLSCREEN lets the content extend under the status bar.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        window.apply {
            // a_2.a is only called on API 29 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                a_2.a(this)
            navigationBarColor = Color.TRANSPARENT
            // ORing with the current flags keeps those set in the block above.
            // LAYOUT_HIDE_NAVIGATION extends the layout under the navigation bar.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        binding.fingerDragHelper.setOnExitListener(object : OnExitListener {
            override fun onExit(
                view: ImageView?,
                x: Float,
                y: Float,
                w: Float,
                h: Float,
                animatorListener: Animator.AnimatorListener
            ) {
                // Ignores the view, geometry and animatorListener it receives and only closes the
                // activity.
                finishAfterTransition()
            }
        })
        // The background starts fully opaque. Each alpha reported while dragging is then copied
        // onto the window background, so whatever lies behind the window shows through.
        binding.fingerDragHelper.background.alpha = 255
        binding.fingerDragHelper.setOnAlphaChangeListener(object : OnAlphaChangeListener {
            override fun onAlphaChange(alpha: Int) {
                window.decorView.background.alpha = alpha
            }
        })
        binding.photoView.setOnClickListener {
            finishAfterTransition()
        }
        val url: String? = intent.getStringExtra("url")
        if (url != null) {
            this.let {
                // preload() loads the image without binding it to photoView. The result reaches
                // this activity only through GlideRequestListener.
                Glide.with(it).load(url).listener(GlideRequestListener(this)).preload()
            }
        } else {
            val message = "url is null!"
            if (message != "") {
                val toastMessage = ToastMessage()
                toastMessage.text = message
                Toaster.show(toastMessage)
            }
            // This uses the overridden finish, so the screen closes with a fade.
            finish()
        }
    }
}
