/*
 * Shows one listing's photos as a vertical list under a header view, with a bottom bar holding a
 * save/watch button and a contact or schedule button. initData reads the listing id and province
 * from the intent and sets up LiveData observers on HomeViewModel and WatchedViewModel, then asks
 * for watch lists and listing photos. Each photo result rebuilds the share action, the bottom bar
 * and the virtual tour label, but fills the adapter only once, after which thumbnails are
 * preloaded one after another. EventBus registration in initView is paired with unregistration in
 * onDestroy, which also destroys WebViews kept in static fields of two dialog classes.
 */
package com.garterel.android.ui.map.housephoto

import android.content.MutableContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.model.OrderPhotoModel
import com.garterel.android.ui.account.MultiActionClickListener3
import com.garterel.android.ui.home.HomeViewModel
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.listing.NoAgentJoinUsDialog
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HSNoScrollWebView
import com.garterel.android.views.SelectWatchListDialog
import com.lxj.xpopup.enums.PopupStatus
import com.tencent.mmkv.MMKV
import app.binding.ActivityHousePhotoListBinding
import app.binding.HousePhotoHeaderBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastMessage
import toast.Toaster

class HousePhotoListActivity : BaseActivity(), LoginFragment.LoginCallback {

    /**
     * Assigned in getLayout, so every use of the activity's views depends on getLayout having run
     * first.
     */
    private lateinit var binding: ActivityHousePhotoListBinding
    /**
     * Assigned in initView, yet written to by the photos observer, so that observer must not fire
     * before initView has run.
     */
    private lateinit var headerBinding: HousePhotoHeaderBinding
    /**
     * While this is null, both loadListingDetail and refreshWatchedStatus make no request.
     */
    var listingId: String? = null
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Its header view takes adapter position 0, so the photo at list index i sits at adapter
     * position i + 1.
     */
    private val photoAdapter = HousePhotoThumbAdapter()
    private var loginFragment: LoginFragment? = null

    var watchListDialog: SelectWatchListDialog? = null
    lateinit var watchedViewModel: WatchedViewModel
    /**
     * Latest value from the watch list observer, which also passes it to watchListDialog while
     * that dialog is open.
     */
    var multipleWatchList: MultipleWatchList? = null
    /**
     * Built once from the listing's paired full and thumbnail URLs; the same list feeds the
     * adapter and the thumbnail preload chain.
     */
    val photoModels = arrayListOf<OrderPhotoModel>()
    /**
     * Empty string when the intent carries no "province" extra.
     */
    var province: String = ""

    override fun getLayout(): Any {
        binding = ActivityHousePhotoListBinding.inflate(layoutInflater)
        (binding.rv.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
            changeDuration = 0L
            moveDuration = 0L
            addDuration = 0
            removeDuration = 0
        }
        return binding.root
    }

    /**
     * Only starts the request; the result comes back through the photosLiveData observer in
     * initData.
     */
    fun loadListingDetail() {
        listingId?.let {
            homeViewModel.loadListingInfoPhotos(it)
        }
    }

    /**
     * Delivered on the main thread; only the new-watch-list event is handled, and it refreshes the
     * watch lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.WATCHED_MULTIPLE_WATCHLIST_NEWED -> {
                refreshWatchedStatus()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("listing_photos")
    }

    override fun initData() {
        listingId = intent.getStringExtra("id_listing")
        province = intent.getStringExtra("province") ?: ""
        // finish() does not return from this method, so the observers are still set up, while the
        // two loads at the end do nothing because listingId is null.
        if (listingId == null) {
            val msg = "id_listing is null!"
            if (msg.isNotEmpty()) {
                val toast = ToastMessage()
                toast.text = msg
                Toaster.show(toast)
            }
            finish()
        }

        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        // After a privacy change, the open dialog is dismissed, any non-empty server message is
        // shown, other screens are told to reload, and both the listing and the watch lists are
        // fetched again.
        watchedViewModel.watchlistPrivacyResult.observe(this, Observer {
            watchListDialog?.dismiss()
            val message = it.message
            if (message != null && message.isNotEmpty()) {
                val toast = ToastMessage()
                toast.text = message
                Toaster.show(toast)
            }
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_PAGE_TOS_UPDATED))
            loadListingDetail()
            refreshWatchedStatus()
        })

        // Runs on every emission, including the reloads after login or a privacy change; listeners
        // and labels are replaced each time.
        homeViewModel.photosLiveData.observe(this, Observer {
            it.meta?.let { meta ->
                val text = "${meta.title_share} ${meta.url_share_android}"
                // Share text is the share title and the Android share URL joined by one space;
                // with no meta, the earlier listener stays in place.
                binding.ivShare.setOnClickListener(ShareClickListener(this, text))
            }

            // Four cases: for-sale type gives Watched/Sold Watch plus schedule viewing, and any
            // other type gives Saved/Save plus contact agent. A null list_status counts as neither
            // for-sale nor watched, so it shows "Save" and contact agent.
            if (it.list_status?.isForSellType == true) {
                if (it.list_status?.isWatched == true) {
                    binding.tvLeft.text ="Watched"
                    binding.rlLeft.setBackgroundResource(R.drawable.shape_10radius_broder_main_color_fill_cyan)
                    binding.tvLeft.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_listing_sold_watched), null, null, null)
                } else {
                    binding.tvLeft.text ="Sold Watch"
                    binding.rlLeft.setBackgroundResource(R.drawable.shape_10radius_broder_main_color_fill_white)
                    binding.tvLeft.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_listing_sold_watch), null, null, null)
                }
                binding.tvRightBtn.text = getString(R.string.schedule_viewing)
            } else {
                if (it.list_status?.isWatched == true) {
                    binding.tvLeft.text ="Saved"
                    binding.rlLeft.setBackgroundResource(R.drawable.shape_10radius_broder_main_color_fill_cyan)
                    binding.tvLeft.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_listing_saved), null, null, null)
                } else {
                    binding.tvLeft.text ="Save"
                    binding.rlLeft.setBackgroundResource(R.drawable.shape_10radius_broder_main_color_fill_white)
                    binding.tvLeft.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_listing_save), null, null, null)
                }
                binding.tvRightBtn.text = getString(R.string.contact_agent)
            }

            // A watched listing opens the watch list handler, and an unwatched one goes to the
            // dispatch handler with action 0; with no ml_num, no new listener is set.
            if (it.list_status?.isWatched == true) {
                it.ml_num?.let { mlNum ->
                    binding.btnLeft.setOnClickListener(
                        WatchListClickListener(
                            this,
                            mlNum
                        )
                    )
                }
            } else {
                it.ml_num?.let { mlNum ->
                    binding.btnLeft.setOnClickListener(
                        DispatchClickListener(
                            0,
                            this@HousePhotoListActivity,
                            mlNum
                        )
                    )
                }
            }
            // 虚拟带看视频
            if (!TextUtils.isEmpty(it.picture.virtual_tour)) {
                headerBinding.virtualTourLabel.setOnClickListener(
                    VirtualTourClickListener(
                        it,
                        this
                    )
                )
                headerBinding.virtualTourLabel.visibility = View.VISIBLE
            } else {
                headerBinding.virtualTourLabel.visibility = View.GONE

            }
            binding.tvRightBtn.setOnClickListener(HousePhotoContactListener(it, this))

            // 第三方评级
            if (it.show_trustpilot == true) {
                // With an agent available, the shared WebView is preloaded for the contact dialog;
                // otherwise a fallback WebView for the no-agent dialog is prepared here.
                if (it.agentAvailable()) {
                    // 启用了预加载的版本
                    ContactUsWithAgentDialog.preloadTrustPilotWebView()
                } else {
                    try {
                        // An existing fallback WebView is reused. A new one is built on the
                        // application context through MutableContextWrapper rather than on this
                        // activity. If construction throws, a toast is shown and the field stays
                        // null, so the setup block below is skipped.
                        NoAgentJoinUsDialog.webView = NoAgentJoinUsDialog.webView
                            ?: HSApp.appContext?.let { HSNoScrollWebView(MutableContextWrapper(it), null) }
                    } catch (e: Exception) {
                        val msg = "Chromium WebView package does not exist"
                        if (msg.isNotEmpty()) {
                            val toast = ToastMessage()
                            toast.text = msg
                            Toaster.show(toast)
                        }
                        e.printStackTrace()
                    }
                    // Settings are applied and the widget markup is loaded again on every
                    // emission, even when the WebView was reused.
                    NoAgentJoinUsDialog.webView?.run {
                        setBackgroundColor(Color.WHITE)
                        setBackgroundResource(android.R.color.transparent)
                        settings.javaScriptEnabled = true
                        settings.blockNetworkImage = true
                        settings.displayZoomControls = false
                        settings.javaScriptCanOpenWindowsAutomatically = true
                        settings.domStorageEnabled = true
                        settings.cacheMode = WebSettings.LOAD_DEFAULT
                        settings.databaseEnabled = true
                        val mTrustpilotTemplate =
                            "<!-- TrustBox script --> <script type=\"text/javascript\" src=\"https://static.example/library/v5.tp.widget.bootstrap.min.js\" async></script> <!-- End Trustbox script --><!-- TrustBox widget - Mini Carousel --> <div class=\"trustpilot-widget\" data-locale=\"en-US\" data-template-id=\"5419b6ffb0d04a076446a9af\" data-businessunit-id=\"BUSINESS_UNIT_ID\" data-style-height=\"350px\" data-style-width=\"100%\" data-theme=\"light\" data-stars=\"1,2,3,4,5\"> <a href=\"https://www.trustpilot.com/review/revelsystems.com\" target=\"_blank\">Trustpilot</a> </div> <!-- End TrustBox widget -->"
                        loadDataWithBaseURL(
                            "https://widget.trustpilot.com",
                            mTrustpilotTemplate,
                            "text/html",
                            null,
                            null
                        )
                    }
                }
            }

            // Only the first non-empty result fills the list, so later reloads leave the photos as
            // they are; if both URL lists are empty, the adapter stays empty and the next emission
            // tries again.
            if (photoAdapter.data.isEmpty()) {
                photoModels.clear()
                // 获取 photoList 和 thumbPhotoList 中的最小长度
                val photoList = it.picture.photo_list
                val thumbPhotoList = it.picture.thumb_photo_list
                // Pairs are made only up to the shorter list: 12 photos with 10 thumbnails give 10
                // models, and the last 2 photos are dropped.
                val minSize = minOf(photoList.size, thumbPhotoList.size)
                for (i in 0 until minSize) {
                    photoModels.add(OrderPhotoModel(photoList[i], thumbPhotoList[i]))
                }
                photoAdapter.data.clear()
                photoAdapter.addData(photoModels)
                loadThumbnail(0, photoModels)
            }
            binding.llBottomTool.visibility = View.VISIBLE
        })
        watchedViewModel.multipleWatchList.observe(this,Observer
        {
            multipleWatchList = it
            // The lists are handed to the dialog only while it is not dismissed.
            watchListDialog?.takeIf { it1 -> it1.popupStatus != PopupStatus.Dismiss }?.saveWatchLists(it)
        })
        refreshWatchedStatus()
        loadListingDetail()
    }


    override fun initView() {
        ImmersionBar.with(this, false).navigationBarColor(R.color.navigation_bar_color).fitsSystemWindows(
            true
        ).statusBarColor(R.color.app_main_color).statusBarDarkFont(false).init()
        // The check prevents registering twice if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)


        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rv.adapter = photoAdapter
        binding.ivClose.setOnClickListener(MultiActionClickListener3(this, 3))

        // Child clicks are reported only for views with id rl inside each item.
        photoAdapter.addChildClickViewIds(R.id.rl)
        photoAdapter.onItemChildClickListener = HousePhotoItemClickListener(this)
        headerBinding = HousePhotoHeaderBinding.inflate(layoutInflater)
        // The header is added after the adapter is attached, which shifts every photo row down by
        // one position.
        photoAdapter.addHeaderView(headerBinding.root)
    }

    /**
     * Watch lists are requested only when MMKV holds a non-empty login_name; signed-out users
     * trigger no request.
     */
    private fun refreshWatchedStatus() {
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
            listingId?.let { watchedViewModel.getMultipleWatchList(it) }
        }
    }





    /**
     * Preloads thumbnails in order, starting each one only after the previous one succeeds or
     * fails, so a failure never breaks the chain. With 3 models: load 0 and refresh row 1, load 1
     * and refresh row 2, load 2 and refresh row 3, then position 3 equals the size and the chain
     * ends. An empty list returns at once, and a finishing activity stops the chain.
     */
    private fun loadThumbnail(position: Int, photoModels: List<OrderPhotoModel>) {
        if (isFinishing || position == photoModels.size) {
            return
        }
        val model = photoModels[position]
        // 加载缩略图
        Glide
            .with(this).load(model.photoUrlThumb)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // The + 1 skips the header row; returning false leaves Glide's normal failure
                    // handling in place.
                    photoAdapter.notifyItemChanged(position + 1)
                    loadThumbnail(position + 1, photoModels)
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    photoAdapter.notifyItemChanged(position + 1)
                    loadThumbnail(position + 1, photoModels)
                    return false
                }
            })
            .preload()
    }

    /**
     * A single LoginFragment is kept and shown only when it is not already added, so repeated taps
     * do not stack dialogs.
     */
    fun showLoginDialog() {
        AnalyticsTracker.logEvent("login_button_click")
        val fragmentManager = supportFragmentManager
        if (loginFragment == null) { // 如果 loginFragment 还没有被创建
            loginFragment = LoginFragment()
        }
        if (!(loginFragment?.isAdded == true)) { // 如果 loginFragment 不在 FragmentManager 中
            loginFragment?.show(fragmentManager, "")
        }
    }

    /**
     * Both WebViews live in static fields, so they are destroyed and cleared here, and the next
     * screen builds fresh ones. If destroy throws, the exception is printed and that field keeps
     * its old reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // 清理预加载的WebView资源
        ContactUsWithAgentDialog.sharedWebView?.let { webView ->
            try {
                webView.destroy()
                ContactUsWithAgentDialog.sharedWebView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 清理fallback WebView
        NoAgentJoinUsDialog.webView?.let {
            try {
                it.destroy()
                NoAgentJoinUsDialog.webView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dropping the fragment reference makes the next showLoginDialog create a new one. Reloading
     * the listing refreshes the watched state in the bottom bar, and the watch lists are fetched
     * now that a login name exists.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
        loadListingDetail()
        refreshWatchedStatus()
    }
}
