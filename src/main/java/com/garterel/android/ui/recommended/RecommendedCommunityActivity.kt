/*
 * Shows a paged list of recommended listings for one community, together with a map and a chart
 * button. getLayout reads the intent filters before inflating the layout. initData observes
 * RecommendModel and sends the first request. Each response updates the load-more state, either
 * resets or extends houseList depending on page, and rebinds the map and chart to the returned
 * community. Load-more increments page, while login success and ToS success set page back to 1 and
 * request again.
 */
package com.garterel.android.ui.recommended

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.Recommendv2Community
import com.garterel.android.ui.forgot.ClickDispatcher
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.watched.CollectionListingAdapter
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DisclaimerUtils
import com.garterel.android.views.LoadMoreViewFactory
import unnamed.applyStatusBar
import databinding.ActivityRecommendedCommunityBinding
import org.maplibre.android.MapLibre
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.MapLibreMap

class RecommendedCommunityActivity : BaseActivity(), LoginFragment.LoginCallback {
    lateinit var binding: ActivityRecommendedCommunityBinding

    private var priceMin = 0

    /**
     * parseIntent replaces this default with the extra, or with 0 when the extra is absent, so the
     * default only holds before parseIntent runs.
     */
    private var priceMax = 6000000
    private var communityId = ""
    private var communityPlus = ""
    var communityHouseType = ""
    private var municipalityIds = arrayListOf<String>()
    private var investmentIds = arrayListOf<String>()
    private var houseTypeIds = arrayListOf<String>()

    override fun getLayout(): Any {
        // MapLibre must be initialised before the binding inflates a layout containing a MapView,
        // so this call comes before inflate.
        MapLibre.getInstance(this)
        parseIntent()
        binding = ActivityRecommendedCommunityBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun parseIntent() {
        municipalityIds = intent.getStringArrayListExtra("municipality_id") ?: ArrayList()
        investmentIds = intent.getStringArrayListExtra("investment") ?: ArrayList()
        houseTypeIds = intent.getStringArrayListExtra("house_type") ?: ArrayList()
        communityHouseType = intent.getStringExtra("community_house_type") ?: ""
        communityId = intent.getStringExtra("id_community") ?: ""
        priceMax = intent.getIntExtra("price_max", ZERO_VALUE)
        priceMin = intent.getIntExtra("price_min", ZERO_VALUE)
        communityPlus = intent.getStringExtra("community_plus") ?: ""
        // listingSize is declared further down, but its initializer runs at construction, before
        // getLayout, so the intent value set here is not overwritten.
        listingSize = intent.getIntExtra("listing_size", ZERO_VALUE)
    }

    private lateinit var recommendModel: RecommendModel


    /**
     * Passes the current page and every filter, with prices as strings and max before min; the
     * result arrives through the recommendv2Community LiveData observed in initData rather than as
     * a return value.
     */
    fun requestRecommendations() = recommendModel.getRecommendv2Community(
        page,
        priceMax.toString(),
        priceMin.toString(),
        communityId,
        communityHouseType,
        houseTypeIds,
        municipalityIds,
        investmentIds,
    )


    override fun initData() {
        recommendModel = ViewModelProvider(this).get(RecommendModel::class.java)
        recommendModel.recommendv2Community.observe(this, Observer<Recommendv2Community> { data ->
            listingAdapter.loadMoreModule.preLoadNumber = 2
            // Marks the running load-more round as complete
            val loadMoreModule = listingAdapter.loadMoreModule
            // The round is closed only when a load-more view exists, and the changed footer row is
            // redrawn.
            if (loadMoreModule.hasLoadMoreView()) {
                loadMoreModule.loadMoreStatus = LoadMoreStatus.Complete
                listingAdapter.notifyItemChanged(loadMoreModule.loadMoreViewPosition)
                loadMoreModule.checkDisableLoadMoreIfNotFullPage()
            }
            // For example, total_page 3 with current_page 3 ends paging, while current_page 2
            // keeps auto load-more enabled for page 3.
            if (data.total_page <= data.current_page) {
                // Last page reached: stop loading more
                listingAdapter.loadMoreModule.loadMoreEnd()
                listingAdapter.loadMoreModule.isAutoLoadMore = false
                listingAdapter.loadMoreModule.isEnableLoadMore = false
                listingAdapter.loadMoreModule.isEnableLoadMore = false
            } else {
                listingAdapter.loadMoreModule.isEnableLoadMore = true
                listingAdapter.loadMoreModule.isAutoLoadMore = true
            }
            binding.refreshLayout.finishRefresh()
            // Page 1 replaces the list, so refresh, login and ToS reloads start over; later pages
            // append, and setList always receives the whole accumulated list.
            if (page == 1) {
                houseList.clear()
            }
            houseList.addAll(data.house_list)
            listingAdapter.setList(houseList)
            DisclaimerUtils.addDisclaimerFooter(listingAdapter, this)
            val myCommunity = data.community

            // The count comes from the intent, not the response, so it stays the same across
            // pages; 0 and 1 both read as "Listing", e.g. "0 Listing".
            if (listingSize <= 1) {
                binding.tvListingsSize.text = "${listingSize} Listing"
            } else {
                binding.tvListingsSize.text = "${listingSize} Listings"
            }

            // The map is rebound on every response; any exception is only printed, so the list
            // update above still stands.
            try {
                mapView?.getMapAsync(
                    MapReadyListener(
                        myCommunity, this
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The chart click is replaced on each response so that it always uses the latest
            // community.
            binding.ivChart.setOnClickListener(OpenMarketClickListener(myCommunity, this))

        })
        requestRecommendations()
    }


    var mapLibreMap: MapLibreMap? = null

    private var mapView: MapView? = null

    private var listingSize = ZERO_VALUE
    private val listingAdapter = CollectionListingAdapter()
    var page = 1
    private val houseList = arrayListOf<Any>()
    override fun initView() {
        ImmersionBar.with(
            this,
            false
        ).apply {
            navigationBarColor(R.color.navigation_bar_color) //初始化导航栏
            fitsSystemWindows(true)
            applyStatusBar(R.color.app_main_color, false)
        }

        binding.tvTitle.text = communityPlus
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = listingAdapter

        listingAdapter.loadMoreModule.loadMoreView = LoadMoreViewFactory()

        listingAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // page is incremented before the request, so the observer sees current_page for
                // the new page.
                page++
                requestRecommendations()
            }
        })

        listingAdapter.loadMoreModule.isEnableLoadMore = true

        binding.refreshLayout.setOnRefreshListener(RecommendedRefreshListener(this))

        binding.ivClose.setOnClickListener(ClickDispatcher(this, 2))

        mapView = binding.mapView

        listingAdapter.onItemChildClickListener = RecommendedChildClickListener(this)

    }

    /**
     * A single LoginFragment is reused, and it is shown only when it is not already added, which
     * prevents adding it twice; reLogin travels in its arguments.
     */
    fun showLoginDialog(reLogin: String) {
        AnalyticsTracker.logEvent("login_button_click")
        val fragmentManager: FragmentManager = supportFragmentManager
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        if (!loginFragment!!.isAdded) {
            val bundle = Bundle()
            bundle.putString("reLogin", reLogin)
            loginFragment!!.arguments = bundle
            loginFragment!!.showSafely(fragmentManager, "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the MapView's resources after the activity's own teardown.
        mapView?.onDestroy()
    }

    private var loginFragment: LoginFragment? = null


    /**
     * Clearing the reference makes the next showLoginDialog create a fresh fragment; resetting
     * page to 1 reloads the list from scratch.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
        page = 1
        requestRecommendations()
    }

    /**
     * A ToS success reloads from the first page, in the same way as a login success.
     */
    class TosSuccessListener(private val activity: RecommendedCommunityActivity) :
        TosDialog.SuccessCallback {
        override fun onSuccess() {
            activity.page = 1
            activity.requestRecommendations()
        }
    }

    companion object {
        /**
         * The fallback for missing int extras, which applies to the prices and to listingSize.
         */
        private const val ZERO_VALUE = 0
    }
}
