/*
 * Builds the home screen once lazy loading runs: it wires click listeners, arranges the shortcut
 * rows by stored province, attaches one adapter per recommendation section and observes
 * HomeViewModel and AccountViewModel LiveData. Each recommendation emission goes through
 * bindViews, which fills the adapter, shows or hides the section, keeps one impression tracker per
 * type and adds a see-more footer. Trackers are detached on pause, on hide and on destroy, and
 * resumed on resume or on show while visible. Account data reloads on later starts, refreshes,
 * RELOAD_HOME events and terms acceptance, and each reload resets the recommendForYou page to 1.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseFragment
import com.garterel.android.base.DispatchingClickListener
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.InitApp
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.Pagination
import com.garterel.android.model.RecommendListingType
import com.garterel.android.model.RecommendSection
import com.garterel.android.ui.account.AccountActionListener
import com.garterel.android.ui.account.AccountActionClickListener
import com.garterel.android.ui.account.AccountClickListener
import com.garterel.android.ui.account.AccountDialogListener
import com.garterel.android.ui.account.AccountMenuClickListener
import com.garterel.android.ui.account.AccountMenuListener
import com.garterel.android.ui.account.AccountViewModel
import com.garterel.android.ui.account.MenuClickListener
import com.garterel.android.ui.account.MultiActionClickListener3
import com.garterel.android.ui.account.NavigationClickListener
import com.garterel.android.ui.account.SwitchClickListener2
import com.garterel.android.ui.account.ToggleActionClickListener
import com.garterel.android.ui.account.WatchListClickListener
import com.garterel.android.ui.listing.ListingModel
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.notinterested.NotInterestedViewModel
import com.garterel.android.ui.watched.WatchedViewModel
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionTracker
import com.garterel.android.utils.LanguageManager
import com.garterel.android.views.DisclaimerUtils
import com.tencent.mmkv.MMKV
import app.binding.HomeFragmentBinding
import java.util.Locale
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LoginFragment.LoginCallback so that a dialog opened by showLoginDialog can report
 * success back here.
 */
class HomeFragment : BaseFragment(), LoginFragment.LoginCallback {

    companion object {
        const val ZERO = 0
    }

    /**
     * Set in createView; onPause, onResume and onDestroy check isInitialized before touching it.
     */
    lateinit var binding: HomeFragmentBinding
    lateinit var homeViewModel: HomeViewModel
    lateinit var watchedViewModel: WatchedViewModel
    lateinit var accountViewModel: AccountViewModel
    lateinit var listingModel: ListingModel
    lateinit var notInterestedViewModel: NotInterestedViewModel
    var bannerAdapter: HomeBannerAdapter? = null

    /**
     * Becomes true when the first non-null homepage data arrives, before HomePageObserver handles
     * it.
     */
    var isLoaded: Boolean = false
    /**
     * Third shortcut row, created only by the ON layout; it is kept so the next
     * arrangeProvinceSections call can detach it before rebuilding.
     */
    var extraLayout: LinearLayout? = null
    /**
     * One LoginFragment is reused across showLoginDialog calls until onLoginSuccess clears it.
     */
    var loginFragment: LoginFragment? = null
    /**
     * Cleared whenever a profile message arrives.
     */
    var isRefreshing = false
    var updateDialogShown = false
    var showingMore = false
    lateinit var chooseDialog: LocationChooseDialog

    /**
     * The view is removed from any current parent first, because Android refuses to add a view
     * that still has a parent; this lets an already placed view be moved here.
     */
    fun addViewToTop(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        binding.F.addView(view)
    }

    /**
     * Same detach-then-add step as addViewToTop, but the target is container G.
     */
    fun addViewToBottom(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        binding.G.addView(view)
    }

    /**
     * The first onStart returns at once because lazyLoad already ends by calling loadAccountData;
     * every later start reloads.
     */
    var skipNextStart = true
    /**
     * True once an agent request has been made; the scroll listener calls loadAgentInfo only while
     * it is false, and showing the fragment or receiving a profile clears it again.
     */
    var agentInfoLoaded = false
    /**
     * Page of the recommendForYou list; bindViews increments it to fetch more, while
     * loadAccountData and NotInterestedMaskListener set it back to 1.
     */
    var page = 1
    /**
     * Replaced with each emission of recommendSectionLiveData.
     */
    var recommendSections = emptyList<RecommendSection>()

    // impression trackers keyed by recommend listing type
    val impressionTrackers = LinkedHashMap<Int, ImpressionTracker<*>>()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // ViewModelProvider(this) scopes each model to this fragment, so helpers such as
        // NotInterestedMaskListener reach the same instances through these properties.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        listingModel = ViewModelProvider(this).get(ListingModel::class.java)
        notInterestedViewModel = ViewModelProvider(this).get(NotInterestedViewModel::class.java)

        // Inflated without attaching to the container; the binding wraps it and its root becomes
        // the fragment view.
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        binding = HomeFragmentBinding.bind(view)
        return binding.root
    }

    /**
     * binding.K0 is registered as the title bar, so ImmersionBar offsets it below the status bar;
     * this reads binding, so it needs createView to have run.
     */
    override fun initImmersionBar() {
        val immersionBar: ImmersionBar = ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .titleBar(binding.K0)
        immersionBar.init()
    }

    override fun initListener() {

    }

    override fun initView(view: View?) {

    }

    /**
     * Rebuilds shortcut rows o and p for the stored province. Each call starts from scratch: it
     * detaches the previous extra row, clears both rows and detaches B and l from whatever parent
     * they have. This is needed because the ON layout puts B in p and l in a separate third row,
     * while the other layout puts both inside o and p.
     */
    fun arrangeProvinceSections() {
        // 清理旧的额外容器
        extraLayout?.let { oldLayout ->
            (oldLayout.parent as? ViewGroup)?.removeView(oldLayout)
        }
        extraLayout = null

        // 清理 binding 现有子视图
        binding.o.removeAllViews()
        binding.p.removeAllViews()

        (binding.B.parent as? ViewGroup)?.removeView(binding.B)
        (binding.l.parent as? ViewGroup)?.removeView(binding.l)

        // A missing value counts as ON, so a device with no stored province gets the ON layout.
        val province = MMKV.defaultMMKV().decodeString("province") ?: "ON"
        if (province == "ON") {
            // ON 省份布局
            binding.o.addView(binding.J)
            binding.o.addView(binding.C)
            binding.o.addView(binding.H)
            binding.o.addView(binding.q)
            binding.p.addView(binding.B)
            binding.p.addView(binding.r)
            binding.p.addView(binding.D)
            binding.p.addView(binding.I)

            // 4 dp converted to pixels and truncated; at density 2.75 this gives 11 px.
            val margin = (4 * resources.displayMetrics.density).toInt()
            val newLayout = LinearLayout(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = margin
                    marginEnd = margin
                }
                orientation = LinearLayout.HORIZONTAL
                // The row starts GONE and takes no space until its visibility is changed.
                visibility = View.GONE
            }
            extraLayout = newLayout

            // Zero width with weight 1 splits the row equally; l takes one of four slots because
            // three spacers with the same weight follow it, which matches the four entries in each
            // row above.
            val layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            binding.l.layoutParams = layoutParams
            newLayout.addView(binding.l)

            repeat(3) {
                newLayout.addView(View(requireContext()).apply {
                    this.layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    // The spacers are INVISIBLE rather than GONE, so they keep their share of the
                    // width and l does not stretch across the row.
                    visibility = View.INVISIBLE
                })
            }

            // The new row is inserted right after p in p's own parent, so it shows up as the row
            // below p.
            val parent = binding.p.parent as ViewGroup
            val index = parent.indexOfChild(binding.p)

            parent.addView(newLayout, index + 1)

        } else {
            // 其他省份布局
            binding.o.addView(binding.J)
            binding.o.addView(binding.H)
            binding.o.addView(binding.B)
            binding.o.addView(binding.q)
            binding.p.addView(binding.r)
            binding.p.addView(binding.D)
            binding.p.addView(binding.I)
            binding.p.addView(binding.l)
        }
    }

    /**
     * Applies one section's emission. The recommendForYou type appends pages, clearing the list
     * first on page 1 and dropping listings that NotInterestedStore marks; every other type
     * replaces the list. It then makes sure a tracker exists for the type and shows or hides the
     * list together with viewMe. It also installs a fresh child click listener, and on server page
     * 1 adds a see-more footer when there are at least 10 rows.
     */
    fun bindViews(
        listingAdapter: BaseQuickAdapter<HouseDetail, *>,
        data: List<HouseDetail>,
        viewMe: LinearLayout,
        noListing: TextView,
        type: Int,
        pagination: Pagination?,
        userId: String?,
    ) {
        if (type == RecommendListingType.recommendForYou) {
            if (page == 1) {
                listingAdapter.data.clear()
            }
            val data1 = data.filter { house ->
                !NotInterestedStore.NotInterestedChecker.isNotInterested(house.id_listing)
            }
            listingAdapter.addData(data1)
            // Fetching continues while three or fewer listings remain and the server still returns
            // rows. For example, page 1 with 8 rows of which 6 are marked not interested leaves 2,
            // so page 2 is requested and its result comes back through this method. An empty page
            // stops the chain.
            if (listingAdapter.data.size <= 3 && data.isNotEmpty()) {
                page++
                homeViewModel.loadHomeRecommendList(RecommendListingType.recommendForYou, page)
            }
        } else {
            listingAdapter.setList(data)
        }

        val typeName = RecommendListingType.convert(type)

        // Only the first bind of a type creates the tracker, using the adapter's RecyclerView; a
        // null userId becomes an empty string for the logger, and later binds reuse the same
        // tracker.
        if (!impressionTrackers.containsKey(type)) {
            impressionTrackers[type] =
                ImpressionTracker(
                    listingAdapter.recyclerView,
                    listingAdapter,
                    "home_impression_view",
                    typeName,
                    "homepage",
                    { house: HouseDetail -> house.id_listing },
                    HomeTileImpressionLogger(typeName, userId ?: "", type))
        }
        impressionTrackers[type]?.let {
            // Every bind resets the tracker; visible impressions are reported straight away only
            // while the fragment is visible, and otherwise the tracker is left for resume() in
            // onResume or onVisibilityChanged.
            it.reset()
            if (isFragmentVisible) {
                it.reportVisibleImpressions()
            }
        }

        val dataSize = listingAdapter.data.size
        // An empty adapter hides both the list and viewMe and returns before the footer step, so
        // an empty section never gets a footer.
        if (dataSize == 0) {
            listingAdapter.recyclerView.visibility = View.GONE
            viewMe.visibility = View.GONE
            return
        } else {
            listingAdapter.recyclerView.visibility = View.VISIBLE
            viewMe.visibility = View.VISIBLE
            // A new listener is built on every bind, so it holds the adapter's data list as it is
            // after this bind.
            listingAdapter.onItemChildClickListener = ListingItemChildClickListener(
                listingAdapter.data,
                typeName,
                type,
                userId,
                this
            )
        }

        // The footer is handled only when the server reports page 1; a null pagination counts as 0
        // and leaves any existing footer and the noListing visibility as they were.
        val currentPage = pagination?.currentPage ?: 0
        if (currentPage == 1) {
            if (listingAdapter.hasFooterLayout()) {
                listingAdapter.removeAllFooterView()
            }
            val rowCount = pagination?.rowCount ?: 0
            // For example, rowCount 12 adds a footer that opens the full list through
            // PreviewSeeMoreClickListener and shows noListing, while rowCount 4 hides noListing
            // and, with the old footer removed above, leaves the list without one.
            if (rowCount >= 10) {
                // Inflated with a null parent, so the root's layout params are not applied; the
                // cast below requires the layout root to be a RelativeLayout.
                val footView = layoutInflater.inflate(
                    R.layout.item_commuity_footer,
                    null,
                    false
                )
                listingAdapter.addFooterView(
                    footView as RelativeLayout
                )
                footView.setOnClickListener(PreviewSeeMoreClickListener(type, this))
                noListing.visibility = View.VISIBLE
            } else {
                noListing.visibility = View.GONE
            }
        }
    }

    /**
     * Maps section types 1 to 11 to the same pair the matching observer in lazyLoad passes to
     * bindViews: first the view shown or hidden as viewMe, then the list the adapter is set on.
     * Any other type yields two nulls.
     */
    fun getSectionViews(type: Int): Pair<View?, View?> = when (type) {
        1 -> binding.x to binding.W
        2 -> binding.m to binding.Q
        3 -> binding.t to binding.S
        4 -> binding.s to binding.R
        5 -> binding.z to binding.Z
        6 -> binding.K to binding.a0
        7 -> binding.v to binding.U
        8 -> binding.w to binding.V
        9 -> binding.y to binding.X
        10 -> binding.E to binding.Y
        11 -> binding.u to binding.T
        else -> null to null
    }

    override fun onLoginSuccess() {
        loginFragment?.dismissSafely() // 先隐藏弹窗
        // Cleared so that the next showLoginDialog builds a new LoginFragment.
        loginFragment = null
    }

    /**
     * Delivered on the main thread by EventBus for as long as the fragment is registered, that is
     * from createView until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.RELOAD_HOME -> {
                this.loadAccountData()
                HomeViewModel.loadHomepageConfig(homeViewModel)
                // The layout refresh is posted on F with the same 200 ms delay that lazyLoad uses.
                binding.F.postDelayed(HomeLayoutRefresher(this), 200L)
            }
            MessageType.SHOW_AB_TEST_CONFIG -> {
                try {
                    // The cast throws when the value is not a String, and the catch below handles
                    // it. A null value changes nothing, an empty string hides b0, and any other
                    // text is shown in b0.
                    val testString: String? = event.value as String?
                    if (testString != null) {
                        if (TextUtils.isEmpty(testString)) {
                            binding.b0.visibility = View.GONE
                        } else {
                            binding.b0.text = testString
                            binding.b0.visibility = View.VISIBLE
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            MessageType.RELOAD_DISCLAIMERS -> {
                // The disclaimer is bound into l0 only while the fragment is attached to an
                // activity.
                activity?.let { activity ->
                    DisclaimerUtils.bindDisclaimer(activity, binding.l0)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Every tracker is detached and stop is called on b; the isInitialized check covers a pause
     * that arrives before createView has set binding.
     */
    override fun onPause() {
        super.onPause()
        impressionTrackers.values.forEach { tracker ->
            tracker.detach()
        }
        if (::binding.isInitialized) {
            binding.b.stop()
        }
    }

    /**
     * The page view and tracker resume happen only while the fragment is visible; b is restarted
     * only while L is visible, which pairs with the stop in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (isFragmentVisible) {
            AnalyticsTracker.EventLogger.logPageView("homepage")
            impressionTrackers.values.forEach { tracker ->
                tracker.resume()
            }
        }
        if (::binding.isInitialized && binding.L.visibility == View.VISIBLE) {
            binding.b.start()
        }
    }

    override fun onStart() {
        super.onStart()
        // the first start is skipped, later starts reload account data
        if (skipNextStart) {
            skipNextStart = false
            return
        }
        Logger.log("onStart....")
        loadAccountData()
    }

    /**
     * Shows the province name in p0. The id ON is shown as Ontario directly; any other stored id,
     * including none, is looked up in the cached init_app JSON. Ontario is the fallback when there
     * is no cache or no province matches. d is hidden on every path.
     */
    fun loadProvince() {
        val province = MMKV.defaultMMKV().decodeString("province")
        var tempStr = ""
        if ("ON" == province) {
            tempStr = "Ontario"
        }
        if (tempStr.isNotEmpty()) {
            binding.p0.text = tempStr
        } else {
            //get data from cache
            val jsonCache = MMKV.defaultMMKV().decodeString("init_app")
            // Gson returns null for a null string, so a missing cache falls through to the Ontario
            // branch.
            val result = Gson().fromJson(jsonCache, InitApp::class.java)
            if (result != null) {
                val provinceData = result.provinces.find { it.id == province }
                binding.p0.text = provinceData?.name ?: "Ontario"
            } else {
                binding.p0.text = "Ontario"
            }
        }
        binding.d.visibility = View.GONE
    }

    /**
     * One-time setup for the visible page: listeners, province rows, adapters, layout managers and
     * observers, ending with loadAccountData. Most observers use viewLifecycleOwner, but langMsg,
     * mapFilterLiveData, homepageConfigLiveData and recommendSectionLiveData are observed with the
     * fragment itself as owner.
     */
    override fun lazyLoad() {
        // Every scroll calls loadAgentInfo again until a request has been made.
        binding.f.setOnScrollChangeListener(HomeScrollListener(this))
        binding.o0.setOnClickListener(HomeClickListener(this, 0))
        binding.c0.setOnClickListener(WatchListClickListener(this, 1))
        binding.I0.text = "Version 7.38.0 Code 3701"
        binding.s0.setOnClickListener(com.garterel.android.ui.account.MultiActionClickListener(this, 1))
        binding.G0.setOnClickListener(HomeButtonClickListener(this, 0))
        loadProvince()
        binding.b.setScrollTime(400)


        binding.v0.setOnClickListener(HomeActionClickListener(this, 0))

        binding.w0.setOnClickListener(HomeFilterClickListener(this, 0))
        binding.x0.setOnClickListener(HomeDropdownClickListener(this, 0))
        binding.z0.setOnClickListener(com.google.android.material.textfield.a_2(this, 1))
        binding.A0.setOnClickListener(HomeNavigationClickListener(this, 0))
        binding.B0.setOnClickListener(AccountActionListener(this, 2))
        binding.E0.setOnClickListener(HomeClickHandler(this, 0))
        binding.F0.setOnClickListener(AccountMenuListener(this, 2))
        binding.C0.setOnClickListener(com.garterel.android.ui.account.ActionClickListener(this, 2))
        binding.D0.setOnClickListener(AccountMenuClickListener(this, 2))
        binding.y0.setOnClickListener(DispatchingClickListener(this, 2))
        // Listeners stay attached to their views when arrangeProvinceSections moves them between
        // rows, so setting some of them before this call and some after works the same.
        arrangeProvinceSections()
        binding.q.setOnClickListener(com.google.android.material.search.g_2(this, 2))
        binding.r.setOnClickListener(HomeMenuClickListener(this, 0))
        binding.I.setOnClickListener(MenuClickListener(this, 1))
        binding.l.setOnClickListener(com.google.android.material.search.k_2(this, 2))
        binding.D.setOnClickListener(NavigationClickListener(this, 1))
        binding.J.setOnClickListener(ToggleActionClickListener(this, 1))
        binding.C.setOnClickListener(HomePreconMenuClickListener(this, 0))
        binding.H.setOnClickListener(AccountActionClickListener(this, 1))
        binding.B.setOnClickListener(SwitchClickListener2(this, 1))

        MMKV.defaultMMKV().decodeInt("multilingual")
        val currentLocale = LanguageManager.getLocale()

        // Locale equality also compares country and variant, so only a plain English locale with
        // no country gets the first logo; en-CA or any other locale gets the second.
        if (currentLocale == Locale.ENGLISH) {
            binding.h.setBackgroundResource(R.drawable.ic_home_logo_2)
        } else {
            binding.h.setBackgroundResource(R.drawable.ic_logo_cn)
        }


        // RELOAD_HOME schedules the same delayed refresh.
        binding.F.postDelayed(HomeLayoutRefresher(this), 200L)

        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            binding.u0,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            binding.t0,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        binding.n0.setOnClickListener(com.google.android.material.textfield.m_2(this, 2))
        binding.J0.setOnClickListener(MultiActionClickListener3(this, 1))
        binding.M.setOnRefreshListener(com.google.android.material.textfield.o_2(this))

        // Each section has its own adapter: sections 6, 10 and 11 use WatchedAreaAdapter, and the
        // others use HomeListingAdapter built with the section number.
        val newsAdapter = HomeListingAdapter(1)
        binding.W.setAdapter(newsAdapter)
        val openHouseAdapter = HomeListingAdapter(2)
        binding.Q.setAdapter(openHouseAdapter)
        val maxPriceRemovedAdapter = HomeListingAdapter(3)
        binding.S.setAdapter(maxPriceRemovedAdapter)
        val maxPriceTheWeekAdapter = HomeListingAdapter(4)
        binding.R.setAdapter(maxPriceTheWeekAdapter)
        val newestAdapter = HomeListingAdapter(5)
        binding.Z.setAdapter(newestAdapter)
        val recommendForYouAdapter = WatchedAreaAdapter()
        binding.a0.setAdapter(recommendForYouAdapter)
        val hottestRealestateAdapter = HomeListingAdapter(7)
        binding.U.setAdapter(hottestRealestateAdapter)
        val bestForecastAdapter = HomeListingAdapter(8)
        binding.V.setAdapter(bestForecastAdapter)
        val everyoneIsWatchingAdapter = HomeListingAdapter(9)
        binding.X.setAdapter(everyoneIsWatchingAdapter)
        val nextOpenHouseAdapter = WatchedAreaAdapter()
        binding.Y.setAdapter(nextOpenHouseAdapter)
        val nextOpenHouseWeekAdapter = WatchedAreaAdapter()
        binding.T.setAdapter(nextOpenHouseWeekAdapter)

        // Each observer passes its emission to bindViews with the section's adapter, its viewMe,
        // its noListing view and its type; userId is always null here, so trackers log an empty
        // user id.
        homeViewModel.recommendLiveData1.observe(viewLifecycleOwner) {
            bindViews(
                newsAdapter, it.list, binding.x, binding.B0, 1,
                it.pagination, null
            )
        }
        homeViewModel.recommendLiveData2.observe(viewLifecycleOwner) {
            bindViews(
                openHouseAdapter, it.list, binding.m, binding.w0, 2,
                it.pagination, null
            )
        }
        homeViewModel.recommendLiveData3.observe(viewLifecycleOwner) {
            bindViews(
                maxPriceRemovedAdapter, it.list, binding.t, binding.x0, 3,
                it.pagination, null
            )
        }
        homeViewModel.recommendLiveData4.observe(viewLifecycleOwner) {
            bindViews(
                maxPriceTheWeekAdapter,
                it.list,
                binding.s,
                binding.v0,
                4,
                it.pagination,
                null
            )
        }
        homeViewModel.recommendLiveData5.observe(viewLifecycleOwner) {
            bindViews(
                newestAdapter,
                it.list,
                binding.z,
                binding.E0,
                5,
                it.pagination,
                null
            )
        }
        homeViewModel.recommendLiveData6.observe(viewLifecycleOwner) {
            bindViews(
                recommendForYouAdapter, it.list, binding.K, binding.F0, 6,
                it.pagination, null
            )
        }
        homeViewModel.recommendLiveData7.observe(viewLifecycleOwner) {
            bindViews(
                hottestRealestateAdapter, it.list, binding.v, binding.z0, 7,
                it.pagination, null
            )
        }
        homeViewModel.recommendLiveData8.observe(viewLifecycleOwner) {
            bindViews(
                bestForecastAdapter, it.list, binding.w, binding.A0, 8,
                it.pagination, null
            )
        }
        homeViewModel.recommendLiveData9.observe(viewLifecycleOwner) {
            bindViews(
                everyoneIsWatchingAdapter,
                it.list,
                binding.y,
                binding.C0,
                9,
                it.pagination,
                null
            )
        }
        // This section passes RecommendListingType.recommendForYou instead of 10, so bindViews
        // gives it the append, filter and page-increment path, and its tracker and click listener
        // are keyed by that type.
        homeViewModel.recommendLiveData10.observe(viewLifecycleOwner) {
            bindViews(
                nextOpenHouseAdapter, it.list, binding.E, binding.D0,
                RecommendListingType.recommendForYou, it.pagination, null
            )
        }
        homeViewModel.recommendLiveData11.observe(viewLifecycleOwner) {
            bindViews(
                nextOpenHouseWeekAdapter,
                it.list,
                binding.u,
                binding.y0,
                11,
                it.pagination,
                null
            )
        }

        // Each of the eleven lists scrolls horizontally and has its own layout manager, because
        // one manager cannot serve two RecyclerViews.
        binding.T.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.a0.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.Q.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.R.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.S.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.U.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.W.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.Z.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.V.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.X.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.Y.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.A.setOnClickListener(AccountClickListener(this, 2))
        binding.O.setOnClickListener(AccountDialogListener(this, 1))
        binding.k.setOnClickListener(MultiActionClickListener(this, 0))


        // A null or empty message is ignored; anything else is shown as a long toast.
        accountViewModel.langMsg.observe(this) { msg ->
            if (!TextUtils.isEmpty(msg?.message)) {
                Toast.makeText(requireContext(), msg?.message, Toast.LENGTH_LONG).show()
            }
        }

        homeViewModel.mapFilterLiveData.observe(this) { mapFilterResultData ->
            HomeMapFilterSaver.invoke(mapFilterResultData)
        }

        homeViewModel.homepageConfigLiveData.observe(this) {
            HomeSectionLayoutObserver(this).invoke(it)
        }

        // Every initApp emission refreshes the province label before HomeUpdateDialogObserver
        // runs.
        homeViewModel.initAppLiveData.observe(viewLifecycleOwner) { loadProvince(); HomeUpdateDialogObserver(this).invoke(it) }

        homeViewModel.recommendSectionLiveData.observe(this) { sections ->
            recommendSections = sections
        }

        accountViewModel.tokenCheck.observe(viewLifecycleOwner) { accessToken ->
            HomeTokenCheckObserver(this).invoke(accessToken)
        }

        // A null profile is ignored. Otherwise agentInfoLoaded is cleared and loadAgentInfo then
        // hideAgentTeam are posted to n, so the visibility check in loadAgentInfo still sees P
        // before P is hidden.
        accountViewModel.profileMsg.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            HomeProfileSavedObserver(this).invoke(it)
            agentInfoLoaded = false
            binding.n.post {
                loadAgentInfo()
                hideAgentTeam()
            }
            isRefreshing = false
        }

        // Null emissions are skipped, so isLoaded turns true only once real homepage data arrives.
        homeViewModel.homePageLiveData.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            isLoaded = true
            HomePageObserver(this).invoke(data)
        }
        homeViewModel.agentInfoLiveData.observe(viewLifecycleOwner) { HomeAgentTeamObserver(this).invoke(it) }
        // Last step of setup; skipNextStart stops the first onStart from repeating it.
        loadAccountData()
    }

    fun hideAgentTeam() {
        binding.P.visibility = View.GONE
        binding.N.visibility = View.GONE
    }

    fun loadAgentInfo() {
        // only request when the bottom area or the agent team list is on screen
        if (com.google.common.math.f_2.c(binding.n) == 0 &&
            com.google.common.math.f_2.c(binding.P) == 0
        ) return
        // The flag is set before the request, so scroll events stop calling this until a
        // visibility change or a profile update clears it; the result comes back through
        // agentInfoLiveData.
        agentInfoLoaded = true
        homeViewModel.getAgentInfoHomePage()
    }

    /**
     * Showing the fragment clears agentInfoLoaded, posts a new loadAgentInfo, logs a page view and
     * resumes trackers; hiding it detaches the trackers, as onPause does.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            agentInfoLoaded = false
            binding.n.post(Runnable { this.loadAgentInfo() })
            AnalyticsTracker.EventLogger.logPageView("homepage")
            impressionTrackers.values.forEach { tracker ->
                tracker.resume()
            }
        } else {
            impressionTrackers.values.forEach { tracker ->
                tracker.detach()
            }
        }
    }

    /**
     * Resets the recommendForYou page to 1. A token check starts only when a non-empty access
     * token is stored, and its result reaches HomeTokenCheckObserver through tokenCheck; without a
     * token nothing is requested.
     */
    fun loadAccountData() {
        page = 1
        val accessToken = MMKV.defaultMMKV().decodeString("access_token")
        if (!TextUtils.isEmpty(accessToken)) {
            accountViewModel.checkAccessToken(accessToken!!)
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the current task so MainActivity becomes its only
     * activity, and zero transitions turn off the switch animation.
     */
    fun goToMainActivity() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        activity?.overridePendingTransition(0, 0)
    }

    /**
     * The click is logged every time. If the reused LoginFragment is already added, nothing else
     * happens; otherwise it gets a fresh arguments bundle carrying reLogin and is shown in the
     * child fragment manager.
     */
    fun showLoginDialog(reLogin: String?) {
        AnalyticsTracker.EventLogger.logEvent("login_button_click")
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        if (loginFragment?.isAdded != true) {
            val bundle = Bundle()
            bundle.putString("reLogin", reLogin)
            loginFragment?.arguments = bundle
            loginFragment?.showSafely(childFragmentManager, "")
        }
    }

    /**
     * Repeats the onPause cleanup and unregisters from EventBus, so events stop reaching this
     * fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized)
            binding.b.stop()
        impressionTrackers.values.forEach { tracker ->
            tracker.detach()
        }
        if (EventBus.getDefault().isRegistered(this@HomeFragment)) {
            EventBus.getDefault().unregister(this@HomeFragment)
        }
    }

    /**
     * Reloads account data, which also resets the recommendForYou page to 1.
     */
    override fun refreshLoad() {
        super.refreshLoad()
        Logger.log("refreshLoad....")
        loadAccountData()
    }

/**
 * The same name is used for the page-view events logged by this fragment.
 */
override fun tag(): String {
        return "homepage"
    }
}
