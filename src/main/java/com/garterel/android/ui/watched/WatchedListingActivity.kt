/*
 * Shows one watchlist's houses in a paged, pull-to-refresh list, either the user's own list or a
 * shared list they can follow. initView wires the views, reads the intent extras and registers
 * with EventBus. initData then observes the view model's LiveData results and starts the first
 * load through reloadListings. Each load result reaches the watchList observer, which appends to
 * houseList (cleared when page is 1), fills the header and sort row, and picks the share and
 * follow controls and the empty view for owned, shared or disabled lists. The flags needsRefresh,
 * forceRefresh, sortOption and page are shared by the observers, the event handler and onResume to
 * decide when and how to reload.
 */
package com.garterel.android.ui.watched

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.google.android.material.search.j_2
import com.google.android.material.search.k_2
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MultipleWatchList
import com.garterel.android.model.WatchList
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.ui.account.MultiActionClickListener
import com.garterel.android.ui.account.WatchListClickListener
import com.garterel.android.ui.home.HomeButtonClickListener
import com.garterel.android.ui.home.HomeClickListener
import com.garterel.android.ui.login.LoginCallbacks
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainAdapterListener
import com.garterel.android.ui.map.FilterNameCallback
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.SelectWatchListDialog
import com.lxj.xpopup.enums.PopupStatus
import com.lxj.xpopup.core.PopupInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.Toaster
import toast.ToastMessage
import toaststyle.ToastStyle
import viewbinding.EmptyShareWatchListNotExistBinding
import app.binding.WatchedListingBinding

/**
 * Also receives the login callback: onLoginSuccess resets paging and reloads the current list.
 */
class WatchedListingActivity : BaseActivity(), LoginFragment.LoginCallback {
    /**
     * Assigned in getLayout, so it exists before initView and initData touch any view.
     */
    lateinit var binding: WatchedListingBinding
    /**
     * Assigned in initView, and initData observes it, so initView has to run before initData.
     */
    lateinit var watchedViewModel: WatchedViewModel
    /**
     * Set true by a WATCHED_MULTIPLE_WATCHLIST_CHANGED event and cleared whenever a watchList
     * result arrives; onResume reloads only while it is true and the list is owned.
     */
    var needsRefresh = false

    companion object {
        /**
         * For an owned list, a list that is not loaded or whose privacy is not 1 gets a confirm
         * dialog instead of a share, and the method returns. After the privacy change succeeds,
         * the watchlistPrivacyEvent observer sets privacy to 1 and calls this again, so the second
         * pass reaches the share intent. Shared lists skip the privacy check entirely.
         */
        fun shareWatchList(activity: WatchedListingActivity){
            if(activity.isWatchList){
                // A null watchList also counts as private here, so tapping share before the first
                // result shows the dialog.
                if (activity.watchList == null || activity.watchList!!.privacy != 1) {
                    AnalyticsTracker.logEvent("watchlists_actions", "private_to_share")
                    HsAlertDialog(activity,
                        "Share watchlist",
                        "This watchlist is private,do you want to change it to public and share?",
                        "Cancel",
                        "OK",
                        RemoveWatchlistConfirmListener(activity),
                        true
                    ).show()
                    return
                }
                AnalyticsTracker.logEvent("watchlists_actions", "share_watchlist")
            }else{
                AnalyticsTracker.logEvent("shared_watchlist_actions_click", "share_watchlist")
            }
            // If meta is missing or its share content is empty, nothing happens and the user gets
            // no feedback.
            if (activity.watchList != null && activity.watchList!!.meta != null ) {
                val shareContent = activity.watchList!!.meta!!.getShareContent()
                if (TextUtils.isEmpty(shareContent)) {
                    return
                }
                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
                // accepts text.
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
                shareIntent.type = "text/plain"
                activity.startActivity(Intent.createChooser(shareIntent, "choose to share"))
            }
        }
    }

    var watchList: WatchList? = null
    var multipleWatchList: MultipleWatchList? = null
    var selectedWatchListId: String? = null
    var selectedWatchListName: String? = null
    var selectWatchListDialog : SelectWatchListDialog? = null
    var loginFragment: LoginFragment? = null
    /**
     * Stays null until the first result. It is then taken from the server's currentSortOption, or
     * DATE_ADDED_NEWEST if that is absent, and later results never overwrite it, so a sort the
     * user picks survives reloads.
     */
    var sortOption: WatchlistSortOption? = null
    /**
     * Read once by reloadListings and reset to false there, so a forced refresh applies to a
     * single request only.
     */
    var forceRefresh: Boolean = false
    /**
     * reloadListings always sets it to 1. The watchList observer clears houseList only when it is
     * 1, so any other value makes the next result append.
     */
    var page = 1
    /**
     * Child clicks on these ids go to the MainAdapterListener that the watchList observer
     * attaches.
     */
    val adapter = WatchedHouseAdapter(R.layout.item_watched_listing).apply {
        addChildClickViewIds(R.id.iv_watched_menu, R.id.rl, R.id.tv_agreement_required,R.id.tv_login_required, R.id.tv_not_available)

    }
    /**
     * Starts from the "is_watch_list" intent extra, then each result overwrites it from is_owner.
     */
    var isWatchList = true
    /**
     * Listing-type filter sent only for owned lists; removeListingType never lets it become empty.
     */
    val listingTypes = arrayListOf("sale", "sold", "other")
    var showListingCount = true
    var showOwnerLabel = true
    var showUpdatedLabel = true
    /**
     * Taken from the "id_user_watchlist" extra, or empty if missing, and passed to both load
     * calls.
     */
    var userId = ""
    /**
     * Holds every page loaded since the last first-page load; the same list instance goes to the
     * adapter each time.
     */
    val houseList = ArrayList<HouseDetail>()

    override fun getLayout(): Any {
        binding = WatchedListingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        // Shows a toast only when the message is neither null nor empty, then reloads from page 1
        // either way.
        watchedViewModel.watchlistRenameResult.observe(this) { msgRes ->run {
            AnalyticsTracker.logEvent("watched_listing_actions", "delete")
            val message = msgRes.message
            if ("" != message && null != message) {
                Toaster.show(ToastMessage().apply {
                    this.text = message
                    style = ToastStyle(
                        R.layout.toast_del_view,
                        (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                })
            }
            reloadListings()
        } }
        // Unlike the rename, edit and add results, a delete result only shows the toast and does
        // not reload.
        watchedViewModel.watchlistDeleteResult.observe(this) { msgRes ->
            val msg = msgRes.message
            if ("" != msg && null != msg) {
                Toaster.show(ToastMessage().apply {
                    this.text = msg
                    style = ToastStyle(
                        R.layout.toast_del_view,
                        (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                })
            }
        }
        watchedViewModel.watchlistEditResult.observe(this) { msgRes ->
            val msg = msgRes.message
            if ("" != msg && null != msg) {
                Toaster.show(ToastMessage().apply {
                    this.text = msg
                    style = ToastStyle(
                        R.layout.toast_del_view,
                        (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                })
            }
            reloadListings()
        }

        // Same as the edit result, but uses the success toast layout.
        watchedViewModel.watchlistAddResult.observe(this) { msgRes ->
            val msg = msgRes.message
            if ("" != msg && null != msg) {
                Toaster.show(ToastMessage().apply {
                    this.text = msg
                    style = ToastStyle(
                        R.layout.toast_success_view,
                        (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    )
                })
            }
            reloadListings()
        }
        watchedViewModel.watchList.observe(this) { watchList ->
            run {
                this.watchList = watchList
                binding.tvWatchlistName.text = watchList.watchlist_name ?: ""
                needsRefresh = false
                binding.refreshLayout.finishRefresh()
                // A page with fewer than 20 houses is treated as the last one. For example, 12
                // items turns load-more off, while exactly 20 keeps it on even if the server has
                // nothing more.
                binding.refreshLayout.finishLoadMore(0, true, watchList.houselist.size < 20)
                binding.refreshLayout.setNoMoreData(watchList.houselist.size < 20)
                // 安全检查is_owner字段
                isWatchList = if (watchList.is_owner != null) {
                    // Any non-null value other than 1, such as 0, marks the list as someone else's
                    // shared list.
                    watchList.is_owner == 1
                } else {
                    // 如果is_owner无效，默认显示为自己的列表
                    true
                }

                // 从watchList对象获取排序信息
                if (sortOption == null) {
                    sortOption = watchList.currentSortOption ?: WatchlistSortOption.DATE_ADDED_NEWEST
                    sortOption?.let {
                        binding.tvSortButton.text = getString(it.displayNameResId)
                    }
                }

                // When the server sends no total, only the current page's size is counted. A total
                // of 1 reads "1 listing", 3 reads "3 listings", and 0 hides the whole sort row.
                val total = watchList.total ?: watchList.houselist.size
                if (total > 0) {
                    binding.llSortRow.visibility = View.VISIBLE
                    val names= if (total == 1) getString(R.string.listing) else getString(R.string.listings)
                    binding.tvListingsCount.text = total.toString()+" "+names
                } else {
                    binding.llSortRow.visibility = View.GONE
                }

                // 第一页时先清空已加载的列表
                if (page == 1) {
                    houseList.clear()
                }
                // Later pages are appended after the earlier ones, and the adapter is given the
                // whole accumulated list.
                houseList.addAll(watchList.houselist)
                adapter.setList(houseList)
                adapter.onItemChildClickListener = MainAdapterListener(this)
                binding.ivShare.setOnClickListener(j_2(this, 4))
                // Owned-list branch: it hides the shared-list header fields, and return@run skips
                // all the shared-list setup below.
                if (isWatchList) {  // 自己关注的listing列表
                    adapter.setEmptyView(R.layout.empty_watch_list)
                    binding.llListingType.visibility = View.VISIBLE
                    // 重置视图显示状态
                    binding.tvUpdatedTime.visibility = View.GONE
                    binding.tvOwnerName.visibility = View.GONE
                    binding.tvFollow.visibility = View.GONE
                    // The default list (is_default == 1) gets no share icon.
                    if (this.watchList != null && this.watchList!!.is_default == 1) {
                        binding.ivShare.visibility = View.GONE
                    } else {
                        binding.ivShare.visibility = View.VISIBLE
                    }
                    return@run
                }

                // Shared-list branch: the owner and update-time rows are shown first and then
                // hidden again below if their values are null.
                binding.llListingType.visibility = View.GONE
                binding.tvUpdatedTime.visibility = View.VISIBLE
                binding.tvOwnerName.visibility = View.VISIBLE

                // 通用设置
                if (watchList.owner_name==null) {
                    binding.tvOwnerName.visibility = View.GONE
                } else {
                    binding.tvOwnerName.visibility = View.VISIBLE
                    binding.tvOwnerName.text = "Created by: ${watchList.owner_name}"
                }

                if (watchList.updated_on==null) {
                    binding.tvUpdatedTime.visibility = View.GONE
                } else {
                    binding.tvUpdatedTime.visibility = View.VISIBLE
                    binding.tvUpdatedTime.text = "Updated: ${watchList.updated_on}"

                }


                // An enabled shared list gets the follow toggle and the share icon. Its label
                // reads "UnFollow" only when is_subscribed is 1.
                if (watchList.is_disabled != 1) { // 共享的listing列表且未被禁用
                    binding.tvFollow.visibility = View.VISIBLE
                    binding.ivShare.visibility = View.VISIBLE
                    adapter.setEmptyView(R.layout.empty_share_watch_list)
                    if (this.watchList != null && this.watchList!!.is_subscribed == 1) {
                        binding.tvFollow.text = "UnFollow"
                    } else {
                        binding.tvFollow.text = "Follow"
                    }
                    binding.tvFollow.setOnClickListener(
                        WatchedListingActionClickListener(
                            this
                        )
                    )
                    return@run
                }

                // A disabled shared list hides every header control and uses a separate empty view
                // that gets its own click listener.
                binding.tvOwnerName.visibility = View.GONE
                binding.tvUpdatedTime.visibility = View.GONE
                binding.tvFollow.visibility = View.GONE
                binding.ivShare.visibility = View.GONE
                val notExistBinding = EmptyShareWatchListNotExistBinding.inflate(layoutInflater)
                notExistBinding.tvVisitHomepage.setOnClickListener(k_2(this, 5))
                adapter.setEmptyView(notExistBinding.root)
            }
        }
        // Shows the message if there is one and closes the select-watchlist dialog if it is open.
        watchedViewModel.watchlistPrivacyResult.observe(this) { msgRes ->
            val msg = msgRes.message
            if ("" != msg && null != msg) {
                Toaster.show(ToastMessage().apply {
                    this.text = msg
                })
            }
            selectWatchListDialog?.dismiss()
        }
        // Opens or refreshes the select dialog only when both selectedWatchListId and
        // selectedWatchListName are set; otherwise it only stores the result.
        watchedViewModel.multipleWatchList.observe(this) { watchLists ->
            this.multipleWatchList = watchLists
            val watchListId = selectedWatchListId
            val watchListName = selectedWatchListName

            if (watchListId != null && watchListName != null && watchLists != null) {
                val dialog = selectWatchListDialog
                // Any status other than Dismiss means the popup is still on screen, so its data is
                // replaced in place rather than stacking a second popup.
                if (dialog != null && dialog.popupStatus != PopupStatus.Dismiss) {
                    // 已经打开的情况下直接更新数据
                    dialog.saveWatchLists(watchLists)
                }else {
                    // 首次打开或关闭后重新打开
                    val newDialog = SelectWatchListDialog(
                        watchListId,
                        watchListName,
                        this.multipleWatchList,
                        this,
                        WatchListSelectListener(this)
                    )
                    selectWatchListDialog = newDialog
                    val popupInfo = PopupInfo()
                    popupInfo.isDismissOnTouchOutside = true
                    popupInfo.atView = null
                    popupInfo.touchPoint = null
                    popupInfo.popupPosition = null
                    popupInfo.navigationBarColor = 0
                    // With isDestroyOnDismiss false the dialog object is kept after closing, but
                    // the next result still builds a new one because the status check above fails.
                    popupInfo.isDestroyOnDismiss = false
                    popupInfo.animationDuration = -1
                    popupInfo.hasShadowBg = false
                    newDialog.popupInfo = popupInfo
                    newDialog.show()
                }
            }
        }

        // These two observers are where the loading dialog shown by reloadListings gets dismissed.
        watchedViewModel.operationSucceeded.observe(this) { dismissLoadingDialog() }
        watchedViewModel.multipleWatchListLoaded.observe(this) { dismissLoadingDialog() }

        // 观察隐私变更结果
        watchedViewModel.watchlistPrivacyEvent.observe(this) { msgRes ->
            val msg = msgRes.message
            if ("" != msg && null != msg) {
                Toaster.show(ToastMessage().apply {
                    this.text = msg
                })
            }
            // 更新本地watchList对象的隐私状态
            watchList?.privacy = 1
            // 隐私设置成功后，打开share popup
            shareWatchList(this)
        }

        // 初始加载关注列表
        reloadListings()
    }

    override fun initView() {
        ImmersionBar.with(this, false).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            statusBarColor(R.color.app_main_color)
            statusBarDarkFont(false)
            init()
        }
        // The isRegistered check avoids registering the same instance with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        watchedViewModel =ViewModelProvider(this)[WatchedViewModel::class.java]
        userId = intent.getStringExtra("id_user_watchlist") ?: ""
        // Only sets the initial header layout below; the first result replaces it using is_owner.
        isWatchList = intent.getBooleanExtra("is_watch_list", true)
        binding.ivClose.setOnClickListener(HomeClickListener(this, 3))
        binding.soldTab.setOnClickListener(WatchListClickListener(this, 7))
        binding.saleTab.setOnClickListener(MultiActionClickListener(this, 4))
        binding.tvDelisted.setOnClickListener(HomeButtonClickListener(this, 4))
        binding.rv.setHasFixedSize(true)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        // Pull-to-refresh and load-more get separate listeners.
        binding.refreshLayout.setOnRefreshListener(LoginCallbacks(this))
        binding.refreshLayout.setOnRefreshLoadMoreListener(FilterNameCallback(this))

        // Sets the header for the intended list kind before any data arrives, so the screen does
        // not flash the wrong layout.
        if (isWatchList) {
            adapter.setEmptyView(R.layout.empty_watch_list)
            binding.llListingType.visibility = View.VISIBLE
            binding.tvUpdatedTime.visibility = View.GONE
            binding.tvOwnerName.visibility = View.GONE
        } else {
            adapter.setEmptyView(R.layout.empty_share_watch_list)
            binding.llListingType.visibility = View.GONE
            binding.tvUpdatedTime.visibility = View.VISIBLE
            binding.tvOwnerName.visibility = View.VISIBLE
        }

        binding.tvSortButton.setOnClickListener(SortPopupClickListener(this))
    }

    /**
     * 移除关注列表类型
     * @param type 关注列表类型
     * @return 只剩一个类型时返回false，否则返回true
     */
    fun removeListingType(type: String): Boolean {
        // With one type left, returns false and removes nothing, so the filter is never empty. For
        // example, ["sale"] with "sale" gives false. An unknown type returns true with no change.
        if (listingTypes.size == 1) return false
        if (listingTypes.contains(type)) {
            listingTypes.remove(type)
        }
        return true
    }

    /**
     * Always requests the first page. On the very first call sortOption is still null, so the sort
     * parameters are sent as null and the server's default applies.
     */
    fun reloadListings() {
        showLoadingDialog()
        page = 1
        val sortConfig = sortOption
        // The flag is copied and cleared before the request, so a reload that follows does not
        // force again.
        val force = forceRefresh  // 保存forceRefresh，同时重置
        forceRefresh = false  // 重置forceRefresh标志
        if (isWatchList) {
            watchedViewModel.watchListListings(
                page,
                listingTypes,
                userId,
                sortConfig?.sortBy,
                sortConfig?.sortDirection,
                force
            )
            return
        }
        // 共享的listing列表
        watchedViewModel.watchlistSubscribeListings(
            page,
            userId,
            sortConfig?.sortBy,
            sortConfig?.sortDirection,
            force
        )
    }
    /**
     * Selected shows a filled main-colour pill with an up arrow; unselected shows a gray-bordered
     * pill with a down arrow.
     */
    fun setSortButtonState(isSelected: Boolean) {
        if (isSelected) {
            binding.tvSortButton.setBackgroundResource(R.drawable.shape_16radius_main_color)
            binding.tvSortButton.setTextColor(resources.getColor(R.color.color_white))
            binding.tvSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_up_white, 0)
        } else {
            binding.tvSortButton.setBackgroundResource(R.drawable.shape_16radius_gray_border)
            binding.tvSortButton.setTextColor(resources.getColor(R.color.color_dark))
            binding.tvSortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down_gray, 0)
        }
    }
    /**
     * Keeps one LoginFragment and shows it only when it is not already added, so repeated taps do
     * not stack dialogs. showMsg is passed as the "reLogin" argument.
     */
    fun showLoginDialog(showMsg :String){

        AnalyticsTracker.logEvent("login_button_click")
        val fragmentManager = supportFragmentManager
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        if (loginFragment?.isAdded != true) {
            val bundle = Bundle().apply {
                putString("reLogin",showMsg)
            }
            loginFragment?.arguments = bundle
            loginFragment?.showSafely(fragmentManager, "")
        }
    }
    /**
     * Unregisters so EventBus does not keep delivering events to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Drops the fragment so the next showLoginDialog builds a fresh one, then reloads from page 1.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
        page = 1
        reloadListings()
    }

    /**
     * Runs on the main thread, so the view model call and flag change are safe to touch UI-bound
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            // Only marks the list stale; the actual reload waits for onResume.
            MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED->{
                needsRefresh = true
            }
            MessageType.WATCHED_MULTIPLE_WATCHLIST_NEWED->{
                // Refetches the watchlists for the selected house, and the result updates the
                // select dialog through the multipleWatchList observer.
                selectedWatchListId?.let{watchedViewModel.getMultipleWatchList(it)}

            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs a different page name for owned and shared lists, then reloads owned lists that
        // were marked stale while the activity was in the background.
        AnalyticsTracker.logPageView(if(isWatchList) "watched_listings" else "shared_watchlist_detail")
        if (needsRefresh && isWatchList) {
            reloadListings()
        }
    }
}
