/*
 * Shows one paged list of recommended listings, chosen by an integer type from the launching
 * intent, and loads each page through HomeViewModel, which publishes results on one of eleven
 * LiveData streams. The type decides which of two adapters is built, whether not-interested
 * listings are filtered out and which impression event is logged. The mutable page counter is
 * shared by every reload path: pull-to-refresh, login success and password-change events reset it
 * to 1, and load-more increments it. bindViews reads page to decide between replacing and
 * appending rows. One impression tracker is created on the first bind, reset on each later bind,
 * resumed in onResume and detached in onPause and onDestroy.
 */
package com.garterel.android.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.account.ViewActionClickListener
import com.garterel.android.ui.listing.ListingDotMenuDialog
import com.garterel.android.ui.listing.ListingModel
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.notinterested.NotInterestedViewModel
import com.tencent.mmkv.MMKV
import android.text.TextUtils
import com.garterel.android.ui.watched.CollectionListingAdapter
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionTracker
import com.garterel.android.views.DisclaimerUtils
import com.garterel.android.views.LoadMoreViewFactory
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.binding.ActivityListingBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBindings

class ListingActivity : BaseActivity(), LoginFragment.LoginCallback {

    private lateinit var listingModel: ListingModel
    lateinit var homeViewModel: HomeViewModel
    /**
     * Read from the "type" intent extra in initView. It picks the adapter, whether filtering
     * applies, the impression event name and the request sent by loadPage.
     */
    var listingType: Int = 0
    lateinit var normalAdapter: CollectionListingAdapter
    lateinit var adapter: HouseListingAdapter
    private var loginFragment: LoginFragment ?= null
    private var list: ArrayList<HouseDetail> = ArrayList()
    private lateinit var binding: ActivityListingBinding
    /**
     * Created lazily by the first bindViews call. Its callbacks keep that call's adapter, impType,
     * posId and trackingType for the whole activity.
     */
    private var exposureTracker: ImpressionTracker<HouseDetail>? = null // 曝光处理

    /**
     * One-based page number sent with each request. When it equals 1, bindViews clears existing
     * rows instead of appending.
     */
    var page = 1
    override fun getLayout(): Any {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.app_main_color)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()

        // Bind the required views by hand; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_listing, null, false)
        // id is reassigned before each lookup. When a check fails, id therefore still holds the
        // first view that was not found.
        var id = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById<View>(view, id) as ImageView?
        if (ivClose != null) {
            id = R.id.iv_notification
            val ivNotification = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (ivNotification != null) {
                id = R.id.refreshLayout
                val refreshLayout = ViewBindings.findChildViewById<View>(view, id) as SmartRefreshLayout?
                if (refreshLayout != null) {
                    id = R.id.rv
                    val rv = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                    if (rv != null) {
                        id = R.id.sr_header
                        // The refresh header is only checked for presence and is not passed into
                        // the binding.
                        if ((ViewBindings.findChildViewById<View>(view, id) as ClassicsHeader?) != null) {
                            id = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (tvTitle != null) {
                                // The layout root is cast to LinearLayout, so a different root
                                // type would throw ClassCastException here.
                                val root = view as LinearLayout
                                binding = ActivityListingBinding(root, ivClose, ivNotification, refreshLayout, rv, tvTitle)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each observer copies the result's head into the title and hands its list to bindViews.
     * Streams 6, 10 and 11 go to normalAdapter and the rest go to adapter. Only one of those
     * lateinit adapters is assigned for a given listingType, so the stream that emits must match
     * the adapter that was built.
     */
    override fun initData() {
        listingModel = ViewModelProvider(this)[ListingModel::class.java]
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        homeViewModel.recommendLiveData1.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }
        homeViewModel.recommendLiveData2.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData3.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData4.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData5.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData6.observe(this) { result->
            binding.tvTitle.text = result.head
            // The cast is needed because bindViews takes BaseQuickAdapter<HouseDetail,
            // BaseViewHolder>.
            bindViews(normalAdapter as BaseQuickAdapter<HouseDetail, BaseViewHolder>, result.list, null)
        }

        homeViewModel.recommendLiveData7.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData8.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData9.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(adapter, result.list, null)
        }

        homeViewModel.recommendLiveData10.observe(this) { result->
            binding.tvTitle.text = result.head
            // Only this stream passes recsys_version. It becomes the trackingType used for
            // impressions and child clicks.
            bindViews(normalAdapter as BaseQuickAdapter<HouseDetail, BaseViewHolder>, result.list, result.recsys_version)
        }

        homeViewModel.recommendLiveData11.observe(this) { result->
            binding.tvTitle.text = result.head
            bindViews(normalAdapter as BaseQuickAdapter<HouseDetail, BaseViewHolder>, result.list, null)
        }

        // Requests the current page for listingType; the answer arrives through one of the
        // observers above.
        loadPage()

    }

    /**
     * Every reload path goes through here. The view model decides which stream carries the result.
     */
    fun loadPage() {
        homeViewModel.loadHomeRecommendList(listingType, page)
    }

    override fun initView() {
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        listingType = intent.getIntExtra("type", 0)
        // Resetting page to 1 makes bindViews clear the old rows when the refreshed page arrives.
        binding.sr.setOnRefreshListener { refreshLayout: RefreshLayout ->
            page = 1
            loadPage()
        }
        binding.ivClose.setOnClickListener(
            ViewActionClickListener(this, 2)
        )
        binding.rv.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        // These three types use CollectionListingAdapter, and every other type uses
        // HouseListingAdapter. Only the matching lateinit adapter is assigned.
        if (listingType == RecommendListingType.watchedCommunityUpdates
            || listingType == RecommendListingType.exclusivePreconAssignment
            || listingType == RecommendListingType.recommendForYou) {
            normalAdapter = CollectionListingAdapter()
            binding.rv.adapter = normalAdapter
            normalAdapter.loadMoreModule.loadMoreView = LoadMoreViewFactory()
            normalAdapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
                page+=1
                loadPage()
            })
            normalAdapter.loadMoreModule.isEnableLoadMore = true
        } else {
            adapter = HouseListingAdapter(R.layout.item_listing)
            adapter.listingType = listingType
            // Clicks on these child views are handled by the LabelFilterListener that bindViews
            // installs once data is present.
            adapter.addChildClickViewIds(R.id.rl, R.id.tv_login_required, R.id.tv_not_available, R.id.tv_agreement_required)
            adapter.loadMoreModule.loadMoreView = LoadMoreViewFactory()
            // Load-more moves to the next page. Because page is then above 1, bindViews appends
            // instead of clearing.
            adapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
                page+=1;
                loadPage()
            })
            adapter.loadMoreModule.isEnableLoadMore = true
            binding.rv.adapter = adapter
        }

        // recommendForYou belongs to the CollectionListingAdapter branch above, so normalAdapter
        // is initialised when showDotMenu is set.
        if (listingType == RecommendListingType.recommendForYou) {
            binding.ivNotification.visibility = View.VISIBLE
            normalAdapter.showDotMenu = true
        } else {
            binding.ivNotification.visibility = View.GONE
        }

        binding.ivNotification.setOnClickListener(
            ClickDispatcher(this, 3)
        )
    }


    /**
     * Ends the load-more and refresh spinners, then replaces rows on page 1 or appends them on
     * later pages. For recommendForYou it drops listings marked not interested. It then resets
     * impression tracking and shows or hides the list depending on whether rows exist.
     */
    fun bindViews(quickAdapter: BaseQuickAdapter<HouseDetail, BaseViewHolder>, listings: List<HouseDetail>, trackingType: String?) {
        quickAdapter.loadMoreModule.preLoadNumber = 2
        val loadMoreModule = quickAdapter.loadMoreModule
        // Puts a pending load-more footer into the complete state before the new rows are added.
        if (loadMoreModule.hasLoadMoreView()) {
            loadMoreModule.loadMoreStatus = LoadMoreStatus.Complete
            quickAdapter.notifyItemChanged(loadMoreModule.loadMoreViewPosition)
            loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items end
        // load-more and switch it off, while 10 or more keep it enabled and automatic.
        if (listings.size < 10) {
            quickAdapter.loadMoreModule.loadMoreEnd()
            quickAdapter.loadMoreModule.isAutoLoadMore = false
            quickAdapter.loadMoreModule.isEnableLoadMore = false
            quickAdapter.loadMoreModule.isEnableLoadMore = false
        } else {
            quickAdapter.loadMoreModule.isEnableLoadMore = true
            quickAdapter.loadMoreModule.isAutoLoadMore = true
        }
        binding.sr.finishRefresh()
        // On page 1 the old rows are dropped, so a refresh or reload replaces the list instead of
        // extending it.
        if (page == 1) {
            quickAdapter.data.clear()
        }

        if (listingType == RecommendListingType.recommendForYou) {
            val list = ArrayList<HouseDetail>()
            for (item in listings) {
                val notInterestedList = NotInterestedStore.notInterestedList
                // Listings marked not interested in NotInterestedStore are skipped before they
                // reach the adapter.
                if (!NotInterestedStore.NotInterestedChecker.isNotInterested(item.id_listing)) {
                    list.add(item)
                }
            }
            quickAdapter.addData(list)
            // If filtering leaves 3 or fewer rows in total, the next page is requested at once.
            // For example, page 1 returns 10 listings, 8 are filtered out, 2 rows remain, so page
            // 2 is fetched. The chain stops when the server returns an empty list or the total
            // exceeds 3.
            if(quickAdapter.data.size <= 3
                && listings.isNotEmpty()
            ) {
                page++
                loadPage()
            }
        } else {
            quickAdapter.addData(listings)
        }


        // newlyListed logs market_impression_view, and every other type logs
        // listing_impression_view.
        val impType = if (listingType == RecommendListingType.newlyListed) "market_impression_view" else "listing_impression_view"
        val posId = RecommendListingType.convert(listingType)


        if (exposureTracker == null) {
            // The logged position is position + 1, so the first row is reported as 1.
            exposureTracker = ImpressionTracker(
                binding.rv,
                quickAdapter,
                impType,
                posId,
                "market",
                { house: HouseDetail -> house.id_listing },
                { house: HouseDetail, position: Int, ids: String, screen: String -> AnalyticsTracker.logTileImpression(impType, posId, house.id_listing, position + 1, ids, screen, null, trackingType) }
            )
        }

        // Resetting before reporting makes the rows on screen after this bind count again as
        // impressions.
        exposureTracker?.let { tracker ->
            tracker.reset()
            tracker.reportVisibleImpressions()
        }

        DisclaimerUtils.addDisclaimerFooter(quickAdapter, this)

        // An empty result hides the list unless the type is recommendForYou, in which case
        // visibility is left unchanged.
        if (quickAdapter.data.size == 0) {
            if (listingType != RecommendListingType.recommendForYou)
                quickAdapter.recyclerView.setVisibility(View.GONE)
        } else {
            quickAdapter.recyclerView.setVisibility(View.VISIBLE)
            // The click listener is replaced on every bind with the adapter's current data list
            // and this call's trackingType.
            quickAdapter.onItemChildClickListener = (LabelFilterListener(quickAdapter.data, this, trackingType))
        }

    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView("listing_list")
        // The tracker is detached in onPause and resumed here, so impressions are only counted
        // while the screen is in front.
        exposureTracker?.resume()
    }

    override fun onPause() {
        super.onPause()
        exposureTracker?.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        exposureTracker?.detach()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reuses one LoginFragment and shows it only when it is not already added. reLogin is passed
     * to it in the arguments bundle.
     */
    fun showLoginDialog(reLogin: String ?= null) {
        AnalyticsTracker.logEvent("login_button_click") //点击登录
        val supportFragmentManager = supportFragmentManager
        if (supportFragmentManager != null) {
            if (loginFragment == null) {
                loginFragment = LoginFragment()
            }
            if (loginFragment?.isAdded != true) {
                val bundle = Bundle()
                bundle.putString("reLogin", reLogin)
                loginFragment?.arguments = bundle
                loginFragment?.showSafely(supportFragmentManager, "")

            }
        }
    }

    /**
     * Dismissing and nulling the fragment makes the next showLoginDialog build a fresh one. The
     * list then reloads from page 1 for the signed-in user.
     */
    override fun onLoginSuccess() {
        loginFragment?.let {
            it.dismissSafely()
            loginFragment = null
        }
        page = 1
        loadPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val messageType = event.type
        // Only a password change triggers a reload. All other message types are ignored.
        if (messageType == MessageType.PASSWORD_CHANGE) {
            page = 1
            loadPage()
        }

    }

    /**
     * The listing card's menu: marking a listing not interested (signed in only) tells the server,
     * removes the card from the list and refreshes the not-interested list; unmarking only tells
     * the server.
     */
    class DotMenuCallback(
        private val sheet: ListingDotMenuDialog,
        private val house: HouseDetail,
        private val activity: ListingActivity,
        private val adapter: BaseQuickAdapter<*, *>,
        private val position: Int,
    ) : ListingDotMenuDialog.NotInterestedListener {
        /**
         * The sheet is dismissed before anything else. With no stored login_name, the login dialog
         * opens and no server call or list change happens.
         */
        override fun onNotInterestedChanged(isChecked: Boolean) {
            sheet.dismissSafely()
            if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                activity.showLoginDialog("")
                return
            }
            // The not-interested list is fetched once the server has the change, so it is not the old one.
            activity.listingModel.flagListingNotInterested(house.id_listing, isChecked) {
                NotInterestedViewModel().fetchNotInterestedListings()
            }
            if (isChecked) {
                AnalyticsTracker.logger.logEvent("mask_as_not_interested", "marked_not_interested")
                // The card is removed by the position captured when this callback was built, so
                // this assumes the list has not shifted since. notifyDataSetChanged then redraws
                // every row.
                adapter.removeAt(position)
                adapter.notifyDataSetChanged()
            } else {
                AnalyticsTracker.logger.logEvent("mask_as_not_interested", "unmarked_not_interested")
            }
        }
    }
}
