/*
 * Shows the user's watched listings in a paged, pull-to-refresh list filtered by listing status.
 * createView registers for EventBus events, obtains the view model and inflates the binding.
 * initView then wires the click listeners, the adapter, the refresh callbacks and the LiveData
 * observers. Every reload goes through loadFirstPage, which resets page to 1 and requests that
 * page with statusFilters. Login success, rename results and REFRESH_TOURED events each trigger a
 * reload.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentNotesBinding
import app.tip.TipClickListener
import com.garterel.android.R
import com.garterel.android.base.BaseLazyFragment
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.AccountActionClickListener2
import com.garterel.android.ui.account.ActionClickListener3
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.DelegatingClickListener
import com.garterel.android.utils.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchedFragment : BaseLazyFragment(), LoginFragment.LoginCallback {
    lateinit var binding: FragmentNotesBinding
    lateinit var watchedViewModel: WatchedViewModel
    /**
     * This is a 1-based page index shared with WatchedRefreshListener and TosAcceptCallback, which
     * advance it or reset it.
     */
    var page = 1
    val listAdapter =
        WatchedListingAdapter(R.layout.item_watched_notes).apply {
            addChildClickViewIds(
                R.id.iv_watched_menu, R.id.rl,
                R.id.tv_agreement_required, R.id.tv_login_required, R.id.tv_not_available
            )
        }
    private var loginFragment: LoginFragment? = null
    var isRefreshEnabled = true
    /**
     * These status filters are sent with every page request, and removeStatusFilter keeps at least
     * one entry in the list.
     */
    var statusFilters: ArrayList<String> = arrayListOf("sale", "sold", "other")
    var isLoadMoreEnabled = true
    var isVisibleToUser = true
    val selectedItems = ArrayList<Any>()

    /**
     * Returns false and leaves the list unchanged when only one filter remains. Otherwise it
     * removes the filter if present and returns true, even when the filter was absent. For
     * example, [sale, sold, other] minus sold gives [sale, other] and true, while [sale] minus
     * sale gives false.
     */
    fun removeStatusFilter(filter: String): Boolean {
        if (statusFilters.size == 1) return false
        if (statusFilters.contains(filter)) {
            statusFilters.remove(filter)
        }
        return true
    }

    fun loadFirstPage() {
        page = 1
        watchedViewModel.getTourList(page, statusFilters)
    }

    /**
     * binding and watchedViewModel are lateinit and assigned only in createView, so this must run
     * after createView or the first access throws.
     */
    override fun initView(view: View) {
        binding.soldText.setOnClickListener(AccountActionClickListener2(this, 3))
        binding.forSaleText.setOnClickListener(ActionClickListener3(this, 4))
        binding.deListedText.setOnClickListener(TipClickListener(this, 5))

        binding.recyclerView.setHasFixedSize(true)
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(it, 1, false)
        }
        binding.recyclerView.adapter = listAdapter
        binding.refreshLayout.setOnRefreshListener(DelegatingClickListener(this))
        binding.refreshLayout.setOnRefreshLoadMoreListener(WatchedRefreshListener(this))
        watchedViewModel.watchlistRenameResult.observe(this) {
            loadFirstPage()
        }
        watchedViewModel.tourWatchList.observe(this) { list ->
            TourWatchListHandler(this).invoke(list)
        }
        // Unlike the two observers above, this one is bound to the view lifecycle rather than to
        // the fragment's own lifecycle.
        watchedViewModel.operationSucceeded.observe(viewLifecycleOwner) {
            WatchTouredRefreshFinisher(this).invoke(it)
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
    }

    override fun lazyLoad() {
        loadFirstPage()
    }

    override fun refreshLoad() {
        loadFirstPage()
    }

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The check is needed because EventBus throws when the same subscriber registers twice;
        // the matching unregister happens in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        binding = FragmentNotesBinding.inflate(inflater, container)
        return binding.root
    }

    fun showLoginDialog(reLogin: String?) {
        AnalyticsTracker.logEvent("login_button_click")
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        // One dialog instance is reused, and showing is skipped while it is already added, so
        // repeated calls do not stack dialogs. reLogin is passed as an argument and may be null.
        if (loginFragment?.isAdded == false) {
            val bundle = Bundle()
            bundle.putString("reLogin", reLogin)
            loginFragment?.arguments = bundle
            loginFragment?.showSafely(childFragmentManager, "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().let {
            if (it.isRegistered(this)) it.unregister(this)
        }
    }

    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        // Cleared so that the next showLoginDialog call builds a fresh LoginFragment.
        loginFragment = null
        loadFirstPage()
    }

    /**
     * Delivered on the main thread only while the fragment is registered; REFRESH_TOURED reloads
     * the list and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.REFRESH_TOURED -> {
                loadFirstPage()
            }
            else -> {}
        }
    }
}
