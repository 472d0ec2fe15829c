/*
 * Hosts six watched-item tabs in a swipeable pager under a scrolling tab indicator, and reports
 * tab activity to analytics. createView inflates the layout, builds the binding by hand and
 * registers with EventBus; lazyLoad then wires the indicator, pager and adapters, so binding must
 * be set before any other method reads it. Each tab change is logged twice: this fragment's
 * onPageSelected sends a tab-click event and TabPageChangeListener sends a page view. EventBus
 * JUMP_* messages switch tabs, and becoming visible re-logs the current tab's page view.
 */
package com.garterel.android.ui.watched

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentWatchedBinding
import pager.IndicatorPageChangeListener
import com.gyf.immersionbar.ImmersionBar
import com.google.android.gms.measurement.internal.s8_2
import com.garterel.android.R
import com.garterel.android.base.BaseFragment
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.AccountMiscClickListener
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.TabTextStyler
import com.garterel.android.views.viewpagerindicator.view.indicator.FragmentTabPagerAdapter
import com.garterel.android.views.viewpagerindicator.view.indicator.IndicatorItemSelectListener
import com.garterel.android.views.viewpagerindicator.view.indicator.IndicatorViewPager
import com.garterel.android.views.viewpagerindicator.view.indicator.ScrollIndicatorView
import com.garterel.android.views.viewpagerindicator.view.indicator.slidebar.ColorBarScrollBar
import com.garterel.android.views.viewpagerindicator.view.viewpager.SViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.viewbinding.ViewBindings

/**
 * Acts as its own page-change listener; only onPageSelected does work.
 */
class WatchedTabsFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Positions follow the titles order in TabPagerAdapter; anything outside 0 to 5 logs
         * nothing.
         */
        fun trackTabView(position: Int) {
            when (position) {
                0 -> {
                    AnalyticsTracker.logPageView("listings")
                }
                1 -> {
                    AnalyticsTracker.logPageView("watched_notes")
                }
                2 -> {
                    AnalyticsTracker.logPageView("watched_toured")
                }
                3 -> {
                    AnalyticsTracker.logPageView("watched_areas")
                }
                4 -> {
                    AnalyticsTracker.logPageView("watched_communities")
                }
                5 -> {
                    AnalyticsTracker.logPageView("recently_viewed")
                }
            }
        }
    }

    /**
     * Assigned only in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentWatchedBinding

    override fun tag(): String {
        return "watched"
    }

    /**
     * Wires the indicator and pager together; it relies on binding set in createView.
     */
    override fun lazyLoad() {
        binding.ivNotification.setOnClickListener(
            AccountMiscClickListener(
                this, 4
            )
        )

        val viewPager = binding.tabMainViewPager
        val scrollIndicatorView = binding.tabMainIndicator
        //设置滚动监听
        val textStyleAdapter = TabTextStyler()
        textStyleAdapter.selectSize = -1F
        textStyleAdapter.textSize = -1F
        textStyleAdapter.centreDiff = -1F
        val unSelectColor = Color.parseColor("#FFFFFF")
        val selectColor = Color.parseColor("#FFFFFF")
        textStyleAdapter.colorEvaluator = s8_2(selectColor, unSelectColor)
        // Selected and unselected text share size 15, and both colours above are white, so the
        // selected tab is styled with the same size and colour values as the others.
        textStyleAdapter.textSize = 15F
        textStyleAdapter.selectSize = 15F
        textStyleAdapter.centreDiff = 0f
        scrollIndicatorView.setOnTransitionListener(textStyleAdapter)
        //滚动条设置颜色
        scrollIndicatorView.setScrollBar(ColorBarScrollBar(activity, Color.WHITE))
        // The same IndicatorViewPager is handed to the indicator's item-select listener and the
        // pager's page-change listener, linking taps on tabs with pager pages.
        val mIndicatorViewPager = IndicatorViewPager()
        mIndicatorViewPager.indicatorView = scrollIndicatorView
        mIndicatorViewPager.viewPager = viewPager
        scrollIndicatorView.setItemClickable(true)
        scrollIndicatorView.setOnItemSelectListener(
            IndicatorItemSelectListener(
                mIndicatorViewPager
            )
        )
        viewPager.addOnPageChangeListener(IndicatorPageChangeListener(mIndicatorViewPager))
        //adapter
        val mainPagerAdapter = TabPagerAdapter(childFragmentManager)
        viewPager.adapter = mainPagerAdapter.tabIndicator
        scrollIndicatorView.setAdapter(mainPagerAdapter.tabViewAdapter)
        viewPager.setCanScroll(true)
        // Keeps up to two pages on each side of the current one alive; from tab 0, tabs 1 and 2
        // stay created.
        viewPager.offscreenPageLimit = 2
        //初始化page值
        viewPager.currentItem = 0
        // Fills ViewPager's single setOnPageChangeListener slot, which fires alongside listeners
        // added with addOnPageChangeListener, so this and TabPageChangeListener both run on each
        // selection.
        viewPager.setOnPageChangeListener(this)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // EventBus rejects registering the same subscriber twice, so the check lets the view be
        // recreated; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val view = inflater.inflate(R.layout.fragment_watched, container, false)
        // id is updated before each lookup so the exception below names the first missing view.
        var id = R.id.iv_notification
        val ivNotification = ViewBindings.findChildViewById<View>(view, id) as ImageView?
        if (ivNotification != null) {
            id = R.id.tab_main_indicator
            val tabMainIndicator = ViewBindings.findChildViewById<View>(view, id) as ScrollIndicatorView?
            if (tabMainIndicator != null) {
                id = R.id.tab_main_viewPager
                val tabMainViewPager = ViewBindings.findChildViewById<View>(view, id) as SViewPager?
                if (tabMainViewPager != null) {
                    id = R.id.v_top
                    val vTop = ViewBindings.findChildViewById<View>(view, id)
                    if (vTop != null) {
                        // The layout's root must be a LinearLayout or this cast throws
                        // ClassCastException.
                        val root = view as LinearLayout
                        binding = FragmentWatchedBinding(root, ivNotification, tabMainIndicator, tabMainViewPager, vTop)
                        return root
                    }
                }
            }
        }
        // a required child view is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this, false)
        bar.navigationBarColor(R.color.navigation_bar_color)
        // vTop is given to ImmersionBar as the title bar so it receives the status-bar offset.
        bar.titleBar(binding.vTop)
        bar.init()
    }

    override fun initView(view: View?) {
        // This listener logs a page view per selection, on top of the click event logged by this
        // fragment's onPageSelected.
        binding.tabMainViewPager.addOnPageChangeListener(
            TabPageChangeListener()
        )
    }

    override fun initListener() {

    }

    /**
     * Runs on the main thread; JUMP_* types map to tabs 0 to 5 in titles order, other types are
     * ignored, and any exception, e.g. binding not yet assigned, is printed rather than rethrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        try {
            when (event.type) {
                MessageType.JUMP_WATCHED_LISTINGS -> {
                    if (binding.tabMainViewPager != null) {
                        binding.tabMainViewPager.currentItem = 0
                    }
                }
                MessageType.JUMP_WATCHED_NOTES -> {
                    if (binding.tabMainViewPager != null) {
                        binding.tabMainViewPager.currentItem = 1
                    }
                }
                MessageType.JUMP_WATCHED_TOURED -> {
                    if (binding.tabMainViewPager != null) {
                        binding.tabMainViewPager.currentItem = 2
                    }
                }
                MessageType.JUMP_WATCHED_AREA -> {
                    if (binding.tabMainViewPager != null) {
                        binding.tabMainViewPager.currentItem = 3
                    }
                }
                MessageType.JUMP_WATCHED_COMMUNITIES -> {
                    if (binding.tabMainViewPager != null) {
                        binding.tabMainViewPager.currentItem = 4
                    }
                }
                MessageType.JUMP_WATCHED_RECENTLY_VIEWED -> {
                    if (binding.tabMainViewPager != null) {
                        binding.tabMainViewPager.currentItem = 5
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inner so it can read the fragment's resources; its init hands itself to both adapters that
     * lazyLoad installs.
     */
    inner class TabPagerAdapter(fragmentManager: FragmentManager) :
        IndicatorViewPager.TabIndicatorAdapter() {

        init {
            tabViewAdapter = IndicatorViewPager.TabIndicatorAdapter.TabViewAdapter(this)
            tabIndicator = FragmentTabPagerAdapter(this, fragmentManager)
        }

        /**
         * Six titles; their order defines the positions used by trackTabView, onPageSelected and
         * onMessageEvent.
         */
        val titles: Array<String> = arrayOf(
            resources.getString(R.string.watched_tab_listings),
            resources.getString(R.string.watched_tab_notes),
            resources.getString(R.string.watched_tab_toured),
            resources.getString(R.string.watched_tab_areas),
            resources.getString(R.string.watched_tab_communities),
            resources.getString(R.string.watched_tab_recently_viewed)
        )
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Any position other than 0 to 4 falls into else, so tab 5 logs recent_viewed.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                AnalyticsTracker.logEvent("watched_tab_click", "listings")
            }
            1 -> {
                AnalyticsTracker.logEvent("watched_tab_click", "notes")
            }
            2 -> {
                AnalyticsTracker.logEvent("watched_tab_click", "toured")
            }
            3 -> {
                AnalyticsTracker.logEvent("watched_tab_click", "areas")
            }
            4 -> {
                AnalyticsTracker.logEvent("watched_tab_click", "communities")
            }
            else -> {
                AnalyticsTracker.logEvent("watched_tab_click", "recent_viewed")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in createView so events stop reaching a fragment without a
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
        // Becoming visible does not change the page, so onPageSelected does not fire; the current
        // tab's page view is logged here instead.
        if (visible){
            trackTabView(binding.tabMainViewPager.currentItem)
        }
    }
}
