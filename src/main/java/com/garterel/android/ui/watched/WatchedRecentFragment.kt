/*
 * Lists recently viewed houses in a pull-to-refresh list and offers a login sheet. loadData is the
 * single load path: it re-subscribes to the view model's house details and then requests them. It
 * runs on lazy load, pull refresh, successful login and every resume after the first. The login
 * fragment is created on demand and dropped after login succeeds.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RefreshGridBinding
import com.garterel.android.R
import com.garterel.android.base.BaseLazyFragment
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.search.HouseItemClickListener
import com.garterel.android.utils.AnalyticsTracker
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class WatchedRecentFragment : BaseLazyFragment(), LoginFragment.LoginCallback {

    private lateinit var watchedViewModel: WatchedViewModel
    private lateinit var binding: RefreshGridBinding
    private var loginFragment: LoginFragment? = null
    /**
     * Starts true so the first onResume can be told apart from later ones.
     */
    private var isFirstResume = true
    val adapter: CollectionListingAdapter = CollectionListingAdapter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        watchedViewModel = ViewModelProvider(this)[WatchedViewModel::class.java]

        val view = inflater.inflate(R.layout.fragment_watched_recent, container, false)
        // missingId tracks the view being looked up, so the exception names the first one the
        // layout lacks. The header is checked but not stored.
        var missingId = R.id.refreshLayout
        val refreshLayout = view.findViewById<SmartRefreshLayout?>(missingId)
        if (refreshLayout != null) {
            missingId = R.id.rv
            val recyclerView = view.findViewById<RecyclerView?>(missingId)
            if (recyclerView != null) {
                missingId = R.id.sr_header
                val sr_header = view.findViewById<ClassicsHeader?>(missingId)
                if (sr_header != null) {

                    this.binding = RefreshGridBinding(view as LinearLayout, refreshLayout, recyclerView)
                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }

    fun loadData() {
        // loadData runs repeatedly, so this owner's old observers are removed first. Without that,
        // each call would add another observer and every result would be applied several times.
        watchedViewModel.houseDetails.removeObservers(getViewLifecycleOwner())
        watchedViewModel.houseDetails.observe(getViewLifecycleOwner()) { recentList ->
            binding.refreshLayout.finishRefresh()

            // The refresh indicator is stopped before the list is replaced, and the handler then
            // sees the same result.
            adapter.setList(recentList)
            WatchedRecentLoadHandler(this).invoke(recentList)
        }
        watchedViewModel.recentViewed()
    }

    fun showLogin(reLogin: String?) {
        AnalyticsTracker.logEvent("login_button_click")
        val fragmentManager: FragmentManager? = getChildFragmentManager()
        if (fragmentManager != null) {
            // Creates the login fragment once and reuses it until login succeeds.
            if (loginFragment == null) {
                loginFragment = LoginFragment()
            }
            val fragment: Fragment? = loginFragment
            // Showing is skipped while the fragment is already added, because adding the same
            // fragment twice makes FragmentManager throw.
            if (fragment == null || !fragment.isAdded()) {
                val bundle: Bundle = Bundle()
                // The reLogin value, null included, is passed through as the 'reLogin' argument.
                bundle.putString("reLogin", reLogin)
                loginFragment?.setArguments(bundle)
                loginFragment?.showSafely(fragmentManager, "")
            }
        }
    }

    override fun initView(view: View?) {
        binding.recyclerView.setLayoutManager(LinearLayoutManager(getActivity(), 1, false))
        binding.recyclerView.setAdapter(adapter)

        binding.refreshLayout.setOnRefreshListener(HouseItemClickListener(this))
    }

    override fun lazyLoad() {
        loadData()
    }

    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        // Dropping the reference makes the next showLogin create a new fragment.
        loginFragment = null

        loadData()
    }

    override fun onResume() {
        super.onResume()

        // Reload on every resume except the first
        if (isFirstResume) {
            // The first load is left to lazyLoad; later resumes refresh the list, for example
            // after returning from another screen.
            isFirstResume = false
        } else {
            loadData()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
    }

    override fun refreshLoad() {
        loadData()
    }
}
