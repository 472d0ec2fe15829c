/*
 * Shows a full-screen, swipeable pager of house photos passed in through the intent, with a page
 * counter, a close button and, for some provinces, a "Redesign" badge laid over the top end of the
 * screen. initView reads the extras, extends the window behind transparent system bars, builds the
 * pager and counters, and wires page-change tracking. setFullscreenMode and
 * updateRedesignBadgeMargin then move the close button, the counters and the badge for the current
 * orientation, both at start-up and from onConfigurationChanged. Page changes and rotations post a
 * HousePhotoPlaceholder on the default EventBus. On API 26, a reflection check of the window style
 * decides whether orientation requests are dropped.
 */
package com.garterel.android.ui.map.housephoto

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.binding.HousePhotoListDetailBinding
import com.gyf.immersionbar.a_2
import com.google.android.material.textfield.y_2
import com.google.common.math.f_2
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.OrderPhotoModel
import com.garterel.android.utils.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import me.jessyan.autosize.AutoSizeConfig
import logging.Logger
import kotlin.math.max

class HousePhotoListDetailActivity : BaseActivity() {
    /**
     * Public so that the nested HousePhotoDeferredAction can read the pager's position; it is
     * assigned in getLayout.
     */
    lateinit var binding: HousePhotoListDetailBinding
    /**
     * Stays uninitialised when the intent carries no list, because initView finishes the activity
     * before assigning it.
     */
    private lateinit var photoList: ArrayList<OrderPhotoModel>
    private lateinit var mAdapter: HousePhotoPagerAdapter
    /**
     * Stays null unless the province extra matches; updateRedesignBadgeMargin returns early while
     * it is null.
     */
    private var redesignBadge: LinearLayout? = null

    companion object {
        /**
         * Default for the "position" extra when the caller passes none.
         */
        const val INITIAL_POSITION = 0

        /**
         * Only changes a view whose params are RelativeLayout.LayoutParams; for any other params
         * type it does nothing. Reassigning layoutParams makes the view lay out again with the new
         * margin.
         */
        fun setViewTopMargin(topMargin: Int, view: View) {
            val layoutParams = view.layoutParams
            if (layoutParams is RelativeLayout.LayoutParams) {
                layoutParams.topMargin = topMargin
                view.layoutParams = layoutParams
            }
        }
    }

    override fun getLayout(): Any {
        // initView and the other methods read binding, so they depend on this assignment having
        // run first.
        binding = HousePhotoListDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
    }

    override fun initView() {
        // The return inside run exits initView itself, so a missing list finishes the activity and
        // skips all setup below.
        photoList = intent.getParcelableArrayListExtra("photoList") ?: run {
            finish()
            return
        }
        val initialPosition = intent.getIntExtra("position", INITIAL_POSITION)
        // An empty list is rejected in the same way, so later indexing by page position always has
        // at least one element.
        if (photoList.isEmpty()) {
            finish()
            return
        }

        // These flags let the content draw under the status and navigation bars, which are then
        // made transparent. That is why the counter and close button below are pushed down by the
        // status bar height.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= 29) {
            a_2.a(window)
        }
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        // 获取状态栏高度
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Falls back to 0 when the platform has no status_bar_height dimension, so the views then
        // sit at the top edge plus any fixed offset.
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

        // 动态设置页码 TextView 的 marginTop
        (binding.tvPage.layoutParams as RelativeLayout.LayoutParams).apply {
            topMargin = statusBarHeight + f_2.b(16f).toInt()
            binding.tvPage.layoutParams = this
        }

        // 动态设置关闭按钮的 marginTop
        (binding.ivClose.layoutParams as RelativeLayout.LayoutParams).apply {
            topMargin = statusBarHeight
            binding.ivClose.layoutParams = this
        }

        // 动态设置横屏页码的 marginTop
        (binding.tvPageLandscape.layoutParams as RelativeLayout.LayoutParams).apply {
            // The landscape counter ignores the status bar height, because landscape mode hides
            // the status bar.
            topMargin = f_2.b(12f).toInt()
            binding.tvPageLandscape.layoutParams = this
        }

        // Applies the orientation the activity starts in; later rotations go through
        // onConfigurationChanged.
        setFullscreenMode(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        mAdapter = HousePhotoPagerAdapter(supportFragmentManager, photoList)
        binding.vp.adapter = mAdapter
        // Set before the listener is attached, so this first selection triggers no page-change
        // callback.
        binding.vp.setCurrentItem(0, false)
        binding.ivClose.setOnClickListener {
            finish()
        }

        // Both counters start at page 1; only one of them is visible at a time, as chosen by
        // setFullscreenMode.
        binding.tvPage.text = "1/${mAdapter.photoList.size}"
        binding.tvPageLandscape.text = "1/${mAdapter.photoList.size}"

        // 添加页面监听器
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Do nothing
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Do nothing
            }

            override fun onPageSelected(position: Int) {
                // Turns the zero-based position into a 1-based label, e.g. position 2 of 5 photos
                // reads "3/5".
                binding.tvPage.text = "${position + 1}/${mAdapter.photoList.size}"
                binding.tvPageLandscape.text = "${position + 1}/${mAdapter.photoList.size}"

                // The first selection that reaches the listener is the programmatic jump to the
                // initial position, so it is not logged as a swipe; only later selections are
                // logged.
                if (!hasScrolled) {
                    hasScrolled = true
                } else {
                    AnalyticsTracker.logEvent("hs_photos_swipe", "detail_photos")
                }

                // currentPage filters out re-selection of the same page, so the event is posted
                // only when the page really changes.
                if (position != currentPage) {
                    Logger.debug("HousePhotoListDetailActivity - Sending ResetScaleEvent for page change")
                    EventBus.getDefault().post(HousePhotoPlaceholder())
                    currentPage = position
                }
            }
        })

        // 设置初始页码
        binding.vp.setCurrentItem(initialPosition, false)
        // When the initial position is 0, the pager stays where it was and no onPageSelected
        // fires. hasScrolled is set here so the first real swipe is still logged. For any other
        // position, the listener above has already set it.
        if (binding.vp.currentItem == 0) hasScrolled = true

        // A missing extra becomes an empty string, which matches neither code. uppercase makes the
        // check case-insensitive, so "bc" matches as well.
        val province = intent.getStringExtra("province") ?: ""
        val provinceCodes = listOf("BC", "AB")
        if (province.uppercase() in provinceCodes) {
            // --- “Redesign”徽标：细白描边 + 微圆角 + 小星星 ---
            val badge = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                background = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    setStroke(f_2.b(2f).toInt(), Color.WHITE)
                    cornerRadius = f_2.b(6f)
                }
                setPadding(
                    f_2.b(12f).toInt(),
                    f_2.b(10f).toInt(),
                    f_2.b(12f).toInt(),
                    f_2.b(10f).toInt()
                )
                // Made clickable and focusable so the whole bordered row, not just the label,
                // receives the click listener set below.
                isClickable = true
                isFocusable = true
            }

            val icon = ImageView(this).apply {
                setImageResource(R.drawable.ic_sparkles)
                layoutParams = LinearLayout.LayoutParams(
                    f_2.b(16f).toInt(),
                    f_2.b(16f).toInt()
                ).apply { marginEnd = f_2.b(6f).toInt() }
            }

            val label = TextView(this).apply {
                text = "Redesign"
                setTextColor(Color.WHITE)
                textSize = 14f
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                includeFontPadding = false
            }

            badge.addView(icon)
            badge.addView(label)

            // 右上角叠加
            val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // With these rules the badge is pinned to the top end corner of the root; its
                // vertical offset is set afterwards through topMargin.
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = f_2.b(16f).toInt()
            }
            // Adding the badge to binding.root assumes the root is a RelativeLayout-compatible
            // parent, since the badge uses RelativeLayout rules and setViewTopMargin.
            binding.root.addView(badge, lp)
            redesignBadge = badge

            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Positions the badge for the starting orientation right after it is attached, because
            // the earlier setFullscreenMode call ran while redesignBadge was still null.
            updateRedesignBadgeMargin(isLandscape)

            badge.setOnClickListener(y_2(this, 4))
        }
    }

    /** The "Redesign" badge: the photo on screen opens in the Roomvo redesign page. */
    fun openRedesign() {
        val intent = Intent(this, RoomvoWebViewActivity::class.java)
        // currentItem indexes the same list the adapter shows, and initView guarantees that the
        // list is non-empty.
        intent.putExtra("photo_url", mAdapter.photoList[binding.vp.currentItem].photoUrl)
        startActivity(intent)
    }

    private fun isTranslucent(): Boolean {
        return try {
            // Reads the platform's internal Window styleable array through reflection and resolves
            // it against this activity's theme.
            val noDisplay = Class.forName("com.android.internal.R\$styleable")
                .getField("Window").get(null) as IntArray
            val ta = obtainStyledAttributes(noDisplay)
            try {
                // Calls the hidden ActivityInfo.isTranslucentOrFloating on the resolved
                // attributes; the finally block recycles the TypedArray even if the call throws.
                val getActivityOptions = ActivityInfo::class.java
                    .getMethod("isTranslucentOrFloating", TypedArray::class.java)
                getActivityOptions.isAccessible = true
                val translucent = getActivityOptions.invoke(null, ta) as Boolean
                getActivityOptions.isAccessible = false
                translucent
            } finally {
                ta.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Last page index that posted an event; starts at 0 to match the page selected before the
     * listener is attached.
     */
    private var currentPage = 0
    /**
     * Becomes true once the initial positioning has happened, so that later selections count as
     * swipes.
     */
    private var hasScrolled = false
    private fun setFullscreenMode(enable: Boolean) {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

        if (enable) {
            // Landscape hides the status bar with sticky immersive mode, so the close button moves
            // to the very top, and the landscape counter replaces the portrait one.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            (binding.ivClose.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = 0
                binding.ivClose.layoutParams = this
            }

            binding.tvPageLandscape.visibility = View.VISIBLE
            binding.tvPage.visibility = View.GONE
        } else {
            // Portrait clears only these two flags and keeps the layout flags set in initView, so
            // content still draws under the bars and the close button drops below the status bar.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv()

            (binding.ivClose.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = statusBarHeight
                binding.ivClose.layoutParams = this
            }

            binding.tvPageLandscape.visibility = View.GONE
            binding.tvPage.visibility = View.VISIBLE
        }

        // Runs last so the badge is positioned after the other views have been moved for the same
        // orientation.
        updateRedesignBadgeMargin(enable)
    }

    /** The badge's top margin over a 4:3 photo centred in a container of this size. */
    fun computeTopMargin(width: Int, height: Int): Int {
        // For example, a width of 1080 gives an image height of 810, and a height of 2340 leaves
        // (2340 − 810) / 2 = 765 above the image before the two fixed offsets are subtracted.
        val imageHeight = (width * 3 / 4f).toInt()
        return (height - imageHeight) / 2 - f_2.b(40f).toInt() - f_2.b(3f).toInt()
    }

    private fun updateRedesignBadgeMargin(isLandscape: Boolean) {
        val badge = redesignBadge ?: return

        if (isLandscape) {
            val horizontalMargin =
                (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            setViewTopMargin(horizontalMargin, badge)
        } else {
            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels

            val imageHeight = (screenWidth * 3 / 4f).toInt()
            // Matches the formula in computeTopMargin, but uses the screen's pixel size rather
            // than a container size.
            val idealSpaceAtTop = (screenHeight - imageHeight) / 2

            val badgeHeight = f_2.b(40f).toInt()
            val targetMarginTop = idealSpaceAtTop - badgeHeight - f_2.b(3f).toInt()

            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
            val safeMarginTop = statusBarHeight + f_2.b(64f).toInt()

            // max keeps the badge below the status bar plus a fixed gap, even when the photo
            // leaves little room above it.
            val finalMarginTop = max(safeMarginTop, targetMarginTop)
            setViewTopMargin(finalMarginTop, badge)

            // Runs after the pending layout pass and replaces this margin with one measured from
            // the pager's actual y position.
            binding.vp.post(HousePhotoDeferredAction(this, badge, 0))
        }
    }

    private class HousePhotoDeferredAction(private val activity: HousePhotoListDetailActivity, private val view: View, private val type: Int) : Runnable {
        override fun run() {
            // Only type 0 does anything; for any other type the runnable has no effect.
            if (type == 0) {
                val vpY = activity.binding.vp.y.toInt()
                // Reads vp.y when the runnable runs, so the value reflects the pager's laid-out
                // position instead of a computed estimate.
                val topMargin = vpY + f_2.b(20f).toInt()
                setViewTopMargin(topMargin, view)
            }
        }
    }

    /**
     * Posted 100 ms after a rotation to landscape; apart from its log text, it matches
     * HousePhotoResetScaleAltTask.
     */
    private class HousePhotoResetScaleTask : Runnable {
        override fun run() {
            Logger.debug("HousePhotoListDetailActivity - Sending ResetScaleEvent after landscape rotation")
            EventBus.getDefault().post(HousePhotoPlaceholder())
        }
    }

    /**
     * Posted 100 ms after a rotation to portrait.
     */
    private class HousePhotoResetScaleAltTask : Runnable {
        override fun run() {
            Logger.debug("HousePhotoListDetailActivity - Sending ResetScaleEvent after portrait rotation")
            EventBus.getDefault().post(HousePhotoPlaceholder())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientationStatus = when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> "unknown orientation"
        }
        Logger.debug("HousePhotoListDetailActivity - Screen rotation event triggered: Current orientation is $orientationStatus")

        // Each orientation branch re-lays out the chrome, logs an analytics event, and posts a
        // delayed HousePhotoPlaceholder; other orientations are only logged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setFullscreenMode(true)
                Logger.debug("HousePhotoListDetailActivity - Device rotated from portrait to landscape")
                AnalyticsTracker.logEvent("listingphotos_viewer_orientation_shift", "photoswiper_landscape")
                binding.root.postDelayed(HousePhotoResetScaleTask(), 100)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                setFullscreenMode(false)
                Logger.debug("HousePhotoListDetailActivity - Device rotated from landscape to portrait")
                AnalyticsTracker.logEvent("listingphotos_viewer_orientation_shift", "photoswiper_portrait")
                binding.root.postDelayed(HousePhotoResetScaleAltTask(), 100)
            }

            else -> {
                Logger.debug("HousePhotoListDetailActivity - Device rotated to unknown orientation")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the activity info is changed before the base class
        // reads it. Only on API 26, and only for translucent or floating windows, the declared
        // screen orientation is reset to -1 (unspecified) through reflection.
        if (Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            var mFixOrientationResult = false
            try {
                val f = Activity::class.java.getDeclaredField("mActivityInfo")
                f.isAccessible = true
                val o = f[this] as ActivityInfo
                o.screenOrientation = -1
                f.isAccessible = false
                mFixOrientationResult = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Logs whether the reflective change succeeded; on failure the stack trace is printed
            // and creation goes on unchanged.
            Logger.info("onCreate fixOrientation when Oreo, result = $mFixOrientationResult")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after the base teardown, on the global AutoSizeConfig instance, so it affects
        // screen adaptation for the whole app rather than only this activity.
        AutoSizeConfig.getInstance().restart()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // The same API 26 translucency check as onCreate; when it holds, orientation requests are
        // dropped and only logged.
        if (Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            Logger.info("avoid calling setRequestedOrientation when Oreo.")
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }
}
