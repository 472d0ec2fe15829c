/*
 * Base activity that, in onCreate, builds a loading dialog and then runs the layout, view and data
 * hooks in that order. It reads intent extras with defaults and starts activities with callbacks.
 * Each callback is stored under a random request code and is delivered, then removed, in
 * onActivityResult. Before the base context is attached, it is wrapped with the locale from
 * LanguageManager. Runnables go to a shared main handler tagged with this activity, so onDestroy
 * can drop all of them at once. The soft keyboard is hidden on touches outside a focused EditText,
 * on finish, and before starting an activity for result. On resume, the saved location is cleared
 * when no location permission is granted.
 */
package com.garterel.android.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.host.ActivityHost
import app.host.BoolDoubleIntAccessor
import app.host.DelayedPoster
import app.host.ViewHost
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.utils.LanguageManager
import com.garterel.android.utils.LocaleListUtils
import com.garterel.android.utils.NoOpUtils
import com.garterel.android.views.LoadingDialog
import com.tencent.mmkv.MMKV
import java.io.Serializable
import java.util.Random
import kotlin.math.max
import kotlin.math.pow
import logging.Logger
import org.greenrobot.eventbus.EventBus
import androidx.core.content.ContextCompat

abstract class BaseActivity : AppCompatActivity(), ActivityHost, ViewHost, DelayedPoster,
    BoolDoubleIntAccessor {

    /**
     * initLayout treats an Int as a layout resource id and casts any other value to View, so
     * returning null or another type makes that cast throw.
     */
    abstract fun getLayout(): Any?

    abstract fun initData()

    abstract fun initView()

    /**
     * Assigned in onCreate before initActivity runs, so the init hooks can use it; touching it
     * earlier throws because it is lateinit.
     */
    lateinit var loadingDialog: LoadingDialog

    /**
     * These one-argument getters delegate to the two-argument overrides with false or zero as the
     * default.
     */
    open fun getBoolean(name: String): Boolean {
        return getBoolean(name, false)
    }

    open fun getDouble(name: String): Double {
        return getDouble(name, 0.0)
    }

    open fun getFloat(name: String): Float {
        return getFloat(name, 0f)
    }

    open fun getInt(name: String): Int {
        return getInt(name, 0)
    }

    open fun getLong(name: String): Long {
        return getLong(name, 0L)
    }

    /**
     * getBundle returns the intent extras, so a missing intent, missing extras or missing key all
     * yield defaultValue.
     */
    override fun getBoolean(name: String, defaultValue: Boolean): Boolean {
        return getBundle()?.getBoolean(name, defaultValue) ?: defaultValue
    }

    override fun getDouble(name: String, defaultValue: Double): Double {
        return getBundle()?.getDouble(name, defaultValue) ?: defaultValue
    }

    override fun getFloat(name: String, defaultValue: Float): Float {
        return getBundle()?.getFloat(name, defaultValue) ?: defaultValue
    }

    override fun getInt(name: String, defaultValue: Int): Int {
        return getBundle()?.getInt(name, defaultValue) ?: defaultValue
    }

    override fun getLong(name: String, defaultValue: Long): Long {
        return getBundle()?.getLong(name, defaultValue) ?: defaultValue
    }

    open fun getString(name: String): String? {
        return getBundle()?.getString(name)
    }

    open fun getIntegerArrayList(name: String): ArrayList<Int>? {
        return getBundle()?.getIntegerArrayList(name)
    }

    open fun getStringArrayList(name: String): ArrayList<String>? {
        return getBundle()?.getStringArrayList(name)
    }

    open fun <P : Parcelable?> getParcelable(name: String): P? {
        return getBundle()?.getParcelable<P>(name)
    }

    open fun <S : Serializable?> getSerializable(name: String): S? {
        // The cast to S is unchecked, so a stored value of another type shows up as a
        // ClassCastException where the caller uses it.
        return getBundle()?.getSerializable(name) as S?
    }

    open fun startActivity(clazz: Class<out Activity>) {
        // context is this activity, so the intent is built against it.
        startActivity(Intent(context, clazz))
    }

    open fun startActivityForResult(clazz: Class<out Activity>, callback: ActivityResultCallback?) {
        startActivityForResult(Intent(this, clazz), null, callback)
    }

    open fun startActivityForResult(intent: Intent, callback: ActivityResultCallback?) {
        startActivityForResult(intent, null, callback)
    }

    open fun startActivityForResult(intent: Intent, options: Bundle?, callback: ActivityResultCallback?) {
        // 2.0.pow(16.0) is 65536, so nextInt returns a code from 0 to 65535.
        val requestCode = Random().nextInt(2.0.pow(16.0).toInt())
        // A null callback is stored as null, and onActivityResult then passes the result to super;
        // if a pending request already holds the same code, put replaces its callback.
        activityCallbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode, options)
    }

    /**
     * Created on first use with capacity 1; entries leave the map once their callback runs.
     */
    private val activityCallbacks by lazy {
        SparseArray<ActivityResultCallback?>(1)
    }

    /**
     * onResult receives neither the result code nor the returned Intent.
     */
    interface ActivityResultCallback {
        fun onResult()
    }

    /**
     * Empty by default; the no-listener setOnClickListener overloads register this activity, so
     * subclasses override this to handle those clicks.
     */
    override fun onClick(view: View) {}

    /**
     * On API 24 and up, the configuration gets the locale and a new configuration context is
     * attached. Below that, LanguageManager applies the locale to newBase, and newBase itself is
     * attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            MMKV.defaultMMKV().decodeInt("multilingual")
            var context = newBase
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val locale = LanguageManager.getLocale()
                val configuration = context.resources.configuration
                configuration.setLocale(locale)
                NoOpUtils.doNothing()
                configuration.locales = LocaleListUtils.toLocaleList(arrayOf(locale))
                context = context.createConfigurationContext(configuration)
            } else {
                LanguageManager.applyLocale(newBase)
            }
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(null)
        }
    }

    /**
     * The layout is set first so initView can find views, and initData runs last, after the views
     * exist.
     */
    open fun initActivity() {
        initLayout()
        initView()
        initData()
    }

    open fun initLayout() {
        if (getLayout() is Int) {
            setContentView(getLayout() as Int)
        } else {
            setContentView(getLayout() as View)
        }
        initSoftKeyboard()
    }

    open fun initSoftKeyboard() {
        // Clicks on the android.R.id.content container go to DispatchingClickListener kind 0,
        // which hides the keyboard for the currently focused view.
        getContentView()?.setOnClickListener(DispatchingClickListener(this, 0))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Codes not started through the callback overloads, or stored with a null callback, fall
        // through to super.
        val resultCallback = activityCallbacks[requestCode]
        if (resultCallback != null) {
            resultCallback.onResult()
            // Removed after delivery, so each callback fires once and the map does not keep
            // finished requests.
            activityCallbacks.remove(requestCode)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initActivity so the init hooks can show it.
        loadingDialog = LoadingDialog(this)
        initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if it is showing, then drops every runnable this activity posted
        // with itself as the token.
        dismissLoadingDialog()
        removeCallbacks()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes getBundle and the extra getters read the new extras.
        setIntent(intent)
    }

    override fun onResume() {
        // The location is cleared only when both fine and coarse permission are denied; if either
        // is granted, the saved values stay. While both are denied, the event is posted again on
        // every resume.
        super.onResume()
        // 没有定位权限时，清除保存的位置信息
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this@BaseActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            MMKV.defaultMMKV().remove("user_location_latitude")
            MMKV.defaultMMKV().remove("user_location_longitude")
            EventBus.getDefault().post(MessageEvent(MessageType.UPDATE_LAST_POSITION))
        }
    }

    open fun post(runnable: Runnable): Boolean {
        return postDelayed(runnable, 0L)
    }

    override fun postAtTime(runnable: Runnable?, uptimeMillis: Long): Boolean {
        // This activity is the token, which lets removeCallbacks() clear its posts from the shared
        // handler; a null runnable returns false without posting.
        return DelayedPoster.HandlerHolder.mainHandler.postAtTime(runnable ?: return false, this, uptimeMillis)
    }

    override fun postDelayed(runnable: Runnable?, delayMillis: Long): Boolean {
        // Negative delays are clamped to zero, e.g. delayMillis -500 posts at the current uptime.
        return postAtTime(runnable, SystemClock.uptimeMillis() + max(0L, delayMillis))
    }

    open fun removeCallbacks(runnable: Runnable) {
        // Handler.removeCallbacks without a token removes every pending post of this runnable on
        // the shared handler, whoever posted it.
        DelayedPoster.HandlerHolder.mainHandler.removeCallbacks(runnable)
    }

    open fun removeCallbacks() {
        // Removes only runnables and messages whose token is this activity.
        DelayedPoster.HandlerHolder.mainHandler.removeCallbacksAndMessages(this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?, vararg views: View?) {
        views.forEach { it?.setOnClickListener(listener) }
    }

    override fun setOnClickListener(listener: View.OnClickListener?, vararg ids: Int) {
        // Ids with no matching view are skipped.
        ids.forEach { findViewById<View?>(it)?.setOnClickListener(listener) }
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    override fun finish() {
        super.finish()
        // currentFocus is a View, so this calls the View overload, which uses the view's own
        // window token.
        hideKeyboard(currentFocus)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Hides the keyboard before launching, for every startActivityForResult path in this
        // class.
        hideKeyboard(currentFocus)
        super.startActivityForResult(intent, requestCode, options)
    }

    open fun setOnClickListener(vararg ids: Int) {
        // Routes the clicks to this activity's onClick.
        setOnClickListener(this, *ids)
    }

    open fun setOnClickListener(vararg views: View?) {
        setOnClickListener(this, *views)
    }

    companion object {
        /**
         * Distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_ERROR: Int = -2

        @JvmStatic
        fun hideKeyboardOnClick(activity: BaseActivity, view: View) {
            Logger.debug("hideKeyboard(currentFocus)")
            activity.hideKeyboard(activity.currentFocus)
        }
    }

    /**
     * 关闭软键盘
     */
    private fun hideKeyboard(token: IBinder?) {
        // With no focused window token there is nothing to hide.
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    open fun hideKeyboard(view: View?) {
        view?.let {
            // The input method service is taken from the view's context rather than the activity.
            val systemService = it.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(
                    it.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    open fun showKeyboard(view: View?) {
        view?.let {
            val systemService = it.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (systemService != null) {
                systemService.showSoftInput(
                    it,
                    InputMethodManager.SHOW_FORCED
                )
            }
        }
    }

    open fun toggleSoftInput(view: View?) {
        view?.let {
            val systemService = it.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (systemService != null) {
                // Toggles the keyboard's current state; the view only supplies the context for the
                // service.
                systemService.toggleSoftInput(0, 0)
            }
        }
    }

    /**
     * 点击屏幕空白处软键盘隐藏
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Checked only on ACTION_DOWN, so each gesture is evaluated once, at its start.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v!!.windowToken)
                }
            }
            // The event is still dispatched after hiding, so the tap also reaches the view under
            // it.
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            Log.e("BaseActivity", "dispatchTouchEvent: ", e)
            // The exception is logged, and the event is reported as not consumed.
            return false
        }
    }

    /**
     * 获取当前的activity
     */
    open fun getActivity(): Activity? {
        // Walks the ContextWrapper chain until an Activity appears; because context is this
        // activity, the first check returns it.
        var context = context
        while (true) {
            when (context) {
                is Activity -> {
                    return context
                }

                is ContextWrapper -> {
                    context = context.baseContext
                    if (context == null) {
                        return null
                    }
                }

                else -> {
                    return null
                }
            }
        }
    }

    override fun getBundle(): Bundle? {
        return intent?.extras
    }

    open fun getContentView(): ViewGroup? {
        // android.R.id.content is the container that holds the view given to setContentView.
        return findViewById<ViewGroup>(android.R.id.content)
    }

    override val context: Context
        get() = this

    open fun getHandler(): Handler {
        return DelayedPoster.HandlerHolder.mainHandler
    }

    /**
     * 显示加载的dialog
     */
    open fun showLoadingDialog() {
        loadingDialog.show()
    }

    /**
     * 隐藏加载dialog
     */
    open fun dismissLoadingDialog() {
        // The guard avoids dismissing a dialog that is not showing, e.g. when onDestroy calls
        // this.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * 判断点击的区域，是隐藏键盘还是EditText获取焦点
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can trigger hiding; any other focus returns false.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are exclusive. For an EditText at (100,200) sized 300x80, a touch at
            // (150,240) is inside and returns false, while (50,240) or x exactly 100 returns true.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }
}
