/*
 * Shows a paged, pull-to-refresh list of property listings for one watched area, whose id and
 * description arrive as intent extras. initData registers one observer on
 * WatchedViewModel.listingsResult and requests the first page. Each refresh or load-more sets
 * pageNumber and calls loadListings. Each result either replaces or extends houseList, then
 * rebuilds the description header. A successful login through the LoginFragment callback restarts
 * the list from page one.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.home.HomeActionClickListener
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.utils.AnalyticsTracker
import app.binding.ImageRefreshListBinding
import unnamed.applyStatusBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.view.View
import androidx.viewbinding.ViewBindings

class WatchedPropertiesActivity : BaseActivity(), LoginFragment.LoginCallback {
    companion object {
        /**
         * Base page offset; onLoginSuccess adds one to it to get the first page number.
         */
        const val defaultValue = 0
    }

    private lateinit var binding: ImageRefreshListBinding
    private lateinit var watchedViewModel: WatchedViewModel
    private var loginFragment: LoginFragment? = null
    private val listingAdapter = CollectionListingAdapter()
    /**
     * Collects every loaded page and is handed to the adapter on each result.
     */
    private val houseList = arrayListOf<HouseDetail>()
    /**
     * One-based page index sent to the view model. The observer reads it again to choose between
     * clearing and appending, so it must still match the page that was requested.
     */
    var pageNumber = 1
    private var areaId = ""
    private var description = ""

    override fun getLayout(): Any {
        binding = ImageRefreshListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        ImmersionBar.with(this, false).apply{
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
        }.applyStatusBar(R.color.app_main_color,false)

        binding.apply {
            recyclerView.layoutManager =
                LinearLayoutManager(this@WatchedPropertiesActivity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = listingAdapter
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Restarting at page one makes the observer clear the rows collected so far.
                    pageNumber = 1
                    loadListings()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page number is advanced before the request, and the observer appends the
                    // returned rows.
                    pageNumber++
                    loadListings()
                }
            })
            icon.setOnClickListener(HomeActionClickListener(this@WatchedPropertiesActivity, 2))
        }

    }

    override fun initData() {
        // getStringExtra returns null for a missing extra, and toString turns that into the text
        // "null".
        areaId = intent.getStringExtra("id").toString()
        description = intent.getStringExtra("description").toString()

        // The observer is registered once here and handles the result of every later page request.
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        watchedViewModel.apply {
            listingsResult.observe(this@WatchedPropertiesActivity) { houses ->
                binding.refreshLayout.finishRefresh()
                // A page with fewer than 20 houses is treated as the last one. For example, 20
                // rows keep load-more enabled, while 7 rows end it.
                binding.refreshLayout.finishLoadMore(0, true, houses.size < 20)
                binding.refreshLayout.setNoMoreData(houses.size < 20)
                listingAdapter.apply {
                    // Page 1 replaces the collected list; any other page appends to it.
                    if (pageNumber == 1) houseList.clear()
                    houseList.addAll(houses)
                    setList(houseList)
                    // Drop the previous description header before adding a fresh one
                    if (hasHeaderLayout()) {
                        headerLayout.removeAllViews()
                        // Position 0 is the header slot; while the empty view is showing, no
                        // removal is notified.
                        val position = if (hasEmptyView()) -1 else 0
                        if (position != -1) notifyItemRemoved(position)
                    }
                    // The header is inflated without a parent, and its root must be a LinearLayout
                    // for the cast below to succeed.
                    val header = layoutInflater.inflate(R.layout.header_watched_properties_description, null, false)
                    // Fails at once, naming the resource, if the header layout lacks
                    // tv_description.
                    val descriptionView = ViewBindings.findChildViewById<View>(header, R.id.tv_description) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + header.resources.getResourceName(R.id.tv_description)
                        )
                    this.addHeaderView(header as LinearLayout)
                    descriptionView.text = description
                    // Child click ids and the listener are applied again on every result, not only
                    // on the first page.
                    addChildClickViewIds(R.id.rl, R.id.tv_agreement_required, R.id.tv_not_available)
                    onItemChildClickListener = WatchedItemChildClickListener(this@WatchedPropertiesActivity, 1)
                }
            }
            loadListings()
        }
    }

    /**
     * Requests the page in pageNumber for areaId; the rows come back through the listingsResult
     * observer set up in initData.
     */
    fun loadListings() {
        watchedViewModel.getWatchPolygonArea(areaId, pageNumber)
    }

    /**
     * Reuses a single LoginFragment instance, passing reLogin in its arguments, and skips showing
     * it while it is already added to the fragment manager.
     */
    fun showLoginDialog(reLogin: String) {
        AnalyticsTracker.logger.logEvent("login_button_click")
        supportFragmentManager?.let { fragmentManager ->
            if (loginFragment == null) {
                loginFragment = LoginFragment()
            }
            if (loginFragment?.isAdded != true) {
                val bundle = Bundle()
                bundle.putString("reLogin", reLogin)
                loginFragment?.arguments = bundle
                loginFragment?.showSafely(fragmentManager, "")
            }
        }
    }

    /**
     * Drops the fragment so the next showLoginDialog creates a new one. The reload uses page
     * defaultValue + 1 = 1, which makes the observer clear the old rows.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
        pageNumber = defaultValue + 1
        loadListings()
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view every time the screen returns to the foreground, not only on first
        // creation.
        AnalyticsTracker.logger.logPageView("listings_of_watched_area")
    }
}
