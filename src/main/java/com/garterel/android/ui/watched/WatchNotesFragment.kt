/*
 * Fragment that shows a paged list of listing rows with notes, filtered by a set of statuses. It
 * registers with EventBus when its view is created and unregisters when the view is destroyed.
 * REFRESH_NOTES events, login success, lazy loading and pull-to-refresh all go through
 * loadWatchedNotes, which resets paging and asks the view model for page 1. Results come back
 * through LiveData observers wrapped in ObserverFunctionAdapter, and their handlers receive this
 * fragment. Click, refresh and login helpers also take the fragment and call back into its fields
 * and methods.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentNotesBinding
import com.garterel.android.R
import com.garterel.android.base.BaseLazyFragment
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.account.DialogActionClickListener
import com.garterel.android.ui.account.MultiActionClickListener2
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.MapCameraListener
import com.garterel.android.utils.AnalyticsTracker
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import org.greenrobot.eventbus.ThreadMode

@Suppress("DEPRECATION")
class WatchNotesFragment : BaseLazyFragment(), LoginFragment.LoginCallback {

    lateinit var binding: FragmentNotesBinding
    lateinit var watchedViewModel: WatchedViewModel


    /**
     * Built when the fragment is constructed. Only views with these ids report child clicks, so a
     * new clickable view in the row layout must be added here.
     */
    val adapter = WatchNotesAdapter(R.layout.item_watched_notes).apply {
        addChildClickViewIds(
            R.id.ll_pin_a_note,
            R.id.tv_save_note,
            R.id.tv_cancel,
            R.id.ll_pin_show,
            R.id.iv_watched_menu,
            R.id.rl,
            R.id.tv_agreement_required,
            R.id.tv_login_required,
            R.id.tv_not_available
        )
    }

    /**
     * The row click listener reads this list by adapter position, so its order has to match the
     * adapter's rows.
     */
    val details = ArrayList<HouseDetail>()
    val statusFilters = arrayListOf("sale", "sold", "other")
    /**
     * Keeps at least one status selected: with one filter left it returns false and changes
     * nothing. Otherwise it returns true even if the status was absent. For example, ["sold"]
     * minus "sold" gives false, and ["sale","sold"] minus "other" gives true with the list
     * unchanged.
     */
    fun removeStatusFilter(status: String): Boolean {
        if (statusFilters.size == 1) {
            return false
        }
        if (status in statusFilters) {
            statusFilters.remove(status)
        }
        return true
    }

    /**
     * Created on demand by showLoginDialog and cleared after a successful login, so the next
     * prompt uses a new instance.
     */
    var loginFragment: LoginFragment? = null
    /**
     * Set back to 1 on every full reload.
     */
    var page = 1
    var hasMore = true
    var refreshEnabled = true
    var loadMoreEnabled = true

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // createView can run again when the view is recreated, and EventBus throws if the same
        // subscriber is registered twice, hence the check.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)
        binding = FragmentNotesBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initView(view: View) {
        binding.soldText.setOnClickListener(DialogActionClickListener(this, 5))
        binding.forSaleText.setOnClickListener(com.google.android.material.textfield.y_2(this, 8))
        binding.deListedText.setOnClickListener(MultiActionClickListener2(this, 3))

        binding.recyclerView.setHasFixedSize(true)
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
        }
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener(MapCameraListener(this))
        binding.refreshLayout.setOnLoadMoreListener(com.google.android.datatransport.runtime.dagger.internal.c_2(this))
        // These three observers use the fragment as lifecycle owner, so they stay active after
        // onDestroyView until the fragment itself is destroyed.
        watchedViewModel.watchlistRenameResult.observe(this, ObserverFunctionAdapter(WatchNoteRemoveResultHandler(this)))

        watchedViewModel.watchlistDeleteResult.observe(this, ObserverFunctionAdapter(WatchNoteSaveLogger))

        watchedViewModel.noteWatchList.observe(this, ObserverFunctionAdapter(WatchNotesResultHandler(this)))

        // This one is tied to the view lifecycle and is removed when the view is destroyed.
        watchedViewModel.operationSucceeded
            .observe(viewLifecycleOwner, ObserverFunctionAdapter(WatchNotesRefreshFinisher(this)))
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageType.REFRESH_NOTES -> {
                loadWatchedNotes()
            }
            else -> {}
        }
    }

    /**
     * The dialog is dismissed and dropped before reloading, so the list is fetched with the new
     * session.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
        loadWatchedNotes()
    }

    /**
     * Always starts again from the first page with whatever statusFilters currently holds.
     */
    fun loadWatchedNotes() {
        page = 1
        watchedViewModel.getNoteList(1, statusFilters)
    }

    override fun lazyLoad() {
        loadWatchedNotes()
    }

    /**
     * Mirrors the registration in createView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    override fun refreshLoad() {
        loadWatchedNotes()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onFragmentVisibilityChanged(visible)
    }

    /**
     * Reuses the existing dialog and shows it only when it is not already added, so repeated taps
     * do not stack dialogs. relogin is passed as the "reLogin" argument, for example
     * "trreb_timeout", "re-validate" or an empty string.
     */
    fun showLoginDialog(relogin: String) {
        AnalyticsTracker.logger.log("login_button_click")
        val fm = childFragmentManager
        if (null == loginFragment) loginFragment = LoginFragment()
        val fragment: Fragment? = loginFragment
        if (null == fragment || !fragment.isAdded) {
            val bundle = Bundle()
            bundle.putString("reLogin", relogin)
            if (null != loginFragment) loginFragment!!.arguments = bundle
            loginFragment?.show(fm, "")
        }
    }

    // Lets a plain function act as a LiveData observer.
    class ObserverFunctionAdapter<T>(private val function: Function1<T, Unit>) :
        Observer<T>, FunctionAdapter {
        override fun onChanged(o: T) {
            function.invoke(o)
        }

        /**
         * Two adapters that wrap the same function compare equal and hash alike, so LiveData
         * treats them as one observer.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

}
