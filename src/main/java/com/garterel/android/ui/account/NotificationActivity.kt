/*
 * Shows the notification settings screen: it inflates the layout, wires its views into a
 * NotificationBinding by hand, then loads the user's settings through AccountViewModel. When
 * notificationType emits, the observer fills in the contact email and shows either the four email
 * checkboxes or their disabled twins, sets the push checkbox, and attaches toggle listeners. A
 * user tap on one of those checkboxes shows a loading dialog and calls saveNotificationSettings,
 * which sends all five flags, and the next actionDone emission closes the dialog. The binding
 * field is filled by getLayout, so that must run before initData or initView read it.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NotificationType
import com.garterel.android.utils.AnalyticsTracker
import app.binding.NotificationBinding
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class NotificationActivity : BaseActivity() {

    /**
     * Assigned in initData; saveNotificationSettings reads it, so it must be assigned before any
     * toggle fires.
     */
    lateinit var accountViewModel: AccountViewModel;

    /**
     * Reading this before getLayout assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NotificationBinding

    override fun getLayout(): Any {
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // Fails on the first view the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Because missingView returns Nothing, each elvis leaves a non-null view, and the first
        // absent ID throws with its resource name.
        val cb_recommend = view.findViewById<AppCompatCheckBox>(R.id.cb_recommend)
            ?: missingView(R.id.cb_recommend)
        val cb_recommend_disable = view.findViewById<AppCompatCheckBox>(R.id.cb_recommend_disable)
            ?: missingView(R.id.cb_recommend_disable)
        val cb_watched_area = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_area)
            ?: missingView(R.id.cb_watched_area)
        val cb_watched_area_disable = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_area_disable)
            ?: missingView(R.id.cb_watched_area_disable)
        val cb_watched_community = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_community)
            ?: missingView(R.id.cb_watched_community)
        val cb_watched_community_disable = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_community_disable)
            ?: missingView(R.id.cb_watched_community_disable)
        val cb_watched_listing = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_listing)
            ?: missingView(R.id.cb_watched_listing)
        val cb_watched_listing_disable = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_listing_disable)
            ?: missingView(R.id.cb_watched_listing_disable)
        val cb_watched_listing_push = view.findViewById<AppCompatCheckBox>(R.id.cb_watched_listing_push)
            ?: missingView(R.id.cb_watched_listing_push)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            ?: missingView(R.id.iv_close)
        val tvEmail = view.findViewById<TextView>(R.id.tv_email)
            ?: missingView(R.id.tv_email)
        // The root is cast to LinearLayout, so a layout with any other root type throws
        // ClassCastException here.
        binding = NotificationBinding(view as LinearLayout, cb_recommend, cb_recommend_disable, cb_watched_area,
            cb_watched_area_disable, cb_watched_community, cb_watched_community_disable, cb_watched_listing,
            cb_watched_listing_disable, cb_watched_listing_push, ivClose, tvEmail)
        return binding.root
    }

    override fun initData() {

        // The provider is scoped to this activity, so the same view model is returned across
        // configuration changes.
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // A toast is shown only for a non-null, non-empty message; null or "" messages are dropped
        // silently.
        accountViewModel.profileMsg.observe(this,
            LiveDataFunctionObserver<MsgRes> { msgRes ->
                msgRes.message?.takeIf { it != "" }?.let { message ->
                    Toaster.show(ToastMessage().apply { this.text = message })
                }
            })

        // Any emitted value, true or false, closes the loading dialog that the toggle listeners
        // open.
        accountViewModel.actionDone.observe(this,
            LiveDataFunctionObserver<Boolean> {
                dismissLoadingDialog()
            })

        accountViewModel.notificationType.observe(this,
            LiveDataFunctionObserver<NotificationType> { res ->
                if(TextUtils.isEmpty(res.contact_email)) {
                    binding.tvEmail.text = "no email provided"

                    // Each email checkbox is paired with a disabled twin, and both halves of a
                    // pair must flip together so exactly one of them is visible.
                    binding.cbRecommend.visibility = View.GONE
                    binding.cbWatchedListing.visibility = View.GONE
                    binding.cbWatchedCommunity.visibility = View.GONE
                    binding.cbWatchedArea.visibility = View.GONE

                    binding.cbRecommendDisable.visibility = View.VISIBLE
                    binding.cbWatchedListingDisable.visibility = View.VISIBLE
                    binding.cbWatchedCommunityDisable.visibility = View.VISIBLE
                    binding.cbWatchedAreaDisable.visibility = View.VISIBLE

                } else {
                    binding.tvEmail.text = res.contact_email
                    // Only enabled == 1 checks a box; 0 or any other value, such as 2, leaves it
                    // unchecked.
                    binding.cbRecommend.isChecked = res.notification_v2.email.recommend.enabled == 1
                    binding.cbWatchedListing.isChecked = res.notification_v2.email.watched_listing.enabled == 1
                    binding.cbWatchedCommunity.isChecked = res.notification_v2.email.watched_community.enabled == 1
                    binding.cbWatchedArea.isChecked = res.notification_v2.email.watched_area.enabled == 1

                    binding.cbRecommend.visibility = View.VISIBLE
                    binding.cbWatchedListing.visibility = View.VISIBLE
                    binding.cbWatchedCommunity.visibility = View.VISIBLE
                    binding.cbWatchedArea.visibility = View.VISIBLE

                    binding.cbRecommendDisable.visibility = View.GONE
                    binding.cbWatchedListingDisable.visibility = View.GONE
                    binding.cbWatchedCommunityDisable.visibility = View.GONE
                    binding.cbWatchedAreaDisable.visibility = View.GONE
                }

                // The push checkbox is set in both branches and has no disabled twin.
                binding.cbWatchedListingPush.isChecked = res.notification_v2.push_notification.watched_listing.enabled == 1

                // Listeners are attached after isChecked is set and replaced on every emission; on
                // a later emission the old listeners see those programmatic changes, but their
                // isPressed guard returns without saving.
                binding.cbRecommend.setOnCheckedChangeListener( RecommendToggleListener(this) )
                binding.cbWatchedArea.setOnCheckedChangeListener( WatchedAreaToggleListener(this) )
                binding.cbWatchedListing.setOnCheckedChangeListener( WatchedListingToggleListener(this) )
                binding.cbWatchedListingPush.setOnCheckedChangeListener( PushToggleListener(this) )
                binding.cbWatchedCommunity.setOnCheckedChangeListener( WatchedCommunityToggleListener(this) )
            })

        // The fetch starts only after all three observers are registered, so its results reach
        // them.
        accountViewModel.getNotificationType()

    }

    override fun initView() {
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .applyStatusBar(R.color.app_main_color, false)
        binding.ivClose.setOnClickListener(DialogActionClickListener(this, 1))
    }

    /**
     * Sends the current state of all five checkboxes, not only the toggled one: checked gives 1,
     * unchecked gives DEFAULT_FLAG. With only recommend and push checked the call is (1, 0, 0, 0,
     * 1). Hidden email checkboxes still contribute their isChecked state.
     */
    fun saveNotificationSettings() {
        accountViewModel.saveNotificationType(
            if (binding.cbRecommend.isChecked) 1 else DEFAULT_FLAG,
            if (binding.cbWatchedListing.isChecked) 1 else DEFAULT_FLAG,
            if (binding.cbWatchedCommunity.isChecked) 1 else DEFAULT_FLAG,
            if (binding.cbWatchedArea.isChecked) 1 else DEFAULT_FLAG,
            if (binding.cbWatchedListingPush.isChecked) 1 else DEFAULT_FLAG
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the background logs another page view.
        AnalyticsTracker.logPageView("notification_setting")
    }

    companion object {
        /**
         * Value sent for an unchecked setting.
         */
        const val DEFAULT_FLAG = 0
    }

}
