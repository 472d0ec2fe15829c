/*
 * Routes one click to one of five screen actions, with the constructor's id choosing both the
 * action and the type that target is cast to. Each branch reads state straight from target's views
 * or properties and then hands off to the screen. The hand-offs are switching a bottom tab,
 * showing a confirm dialog, launching search, requesting a sign-up code, or opening a
 * new-watchlist dialog. Nothing is kept between clicks except the two constructor values.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.AbsSuperApplication
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.ui.watched.MultipleWatchListFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.NewWatchListDialog

// Shared click listener; id selects which screen's handler runs on target.
class AccountMenuClickListener2(val target: Any, val id: Int) : View.OnClickListener {
    /**
     * v is ignored; id decides the cast of target: 0 AccountFragment hosted by MainActivity, 1
     * MyProfileActivity, 2 MapActivity, 3 SignUpActivity, any other value MultipleWatchListFragment. A
     * mismatched pair throws ClassCastException at click time.
     */
    override fun onClick(v: View?) {
        when (id) {
          0 -> {
            val mainActivity = (target as AccountFragment).activity as MainActivity
            // Setting selectedItemId lets the bottom navigation's own selection handling switch to
            // the watched tab, the same as a user tap on that item.
            mainActivity.bottomNavigationView.selectedItemId = R.id.navigation_watched
            AnalyticsTracker.logger.logEvent2("account_menu_click", "watched")
          }
          1 -> {
            val profileActivity = (target as MyProfileActivity)
            val tvEmail = profileActivity.binding.tvEmail
            // The trimmed email on the profile is only quoted in the dialog text. The removal
            // itself runs in RemoveEmailListener, and only after the user confirms.
            val email = tvEmail.text.toString().trim()
            HsAlertDialog(profileActivity, "Are you sure?",
              "This will delete the contact email:$email.", "Cancel", "Sure",
              MyProfileActivity.RemoveEmailListener(profileActivity), cancelable = true).show()
          }
          2 -> {
            val activity = (target as MapActivity)
            AnalyticsTracker.logger.logEvent2("search_start")
            try {
              // Any open SearchActivity is closed before a new one starts. A failure here is
              // printed and swallowed, so the new search screen still opens.
              AbsSuperApplication.finishActivity(SearchActivity::class.java)
            }catch (e: Exception){
              e.printStackTrace()
            }
            val intent = Intent(activity, SearchActivity::class.java)
            // Carries the map's isSale value to the search screen under the is_sale key.
            intent.putExtra("is_sale", activity.isSale)
            activity.startActivity(intent)
          }
          3 -> {
            val activity = (target as SignUpActivity)
            // The loading dialog is shown before either branch sends its request.
            activity.showLoadingDialog()
            // The visibility of the email field picks the sign-up mode. If it is visible, the user
            // signs up by email and password; otherwise by phone number with a country code.
            if (activity.binding.etEmail.visibility == View.VISIBLE) {
              AnalyticsTracker.logger.logEvent2("registration_step1_submit", "email")
              activity.email = EditTextUtils.getTrimmedText(activity.binding.etEmail)
              activity.password = EditTextUtils.getTrimmedText(activity.binding.etPassword)
              activity.name = EditTextUtils.getTrimmedText(activity.binding.etName)
              // The other mode's fields are nulled, so the activity holds only one contact method
              // at a time.
              activity.phone = null
              activity.countryCode = null
              activity.signupModel.sendCode(email = activity.email!!, pass = activity.password!!,
                name = activity.name!!)
            } else {
              AnalyticsTracker.logger.logEvent2("registration_step1_submit", "phone")
              activity.phone = EditTextUtils.getTrimmedText(activity.binding.etPhone)
              activity.password = EditTextUtils.getTrimmedText(activity.binding.etPassword)
              // The country code comes from a text view rather than an edit field, and is trimmed
              // like the other inputs.
              activity.countryCode = activity.binding.tvCountryCode.text.toString().trim()
              activity.name = EditTextUtils.getTrimmedText(activity.binding.etName)
              activity.email = null
              activity.signupModel.sendCode(phoneNumber = activity.phone!!, pass = activity.password!!,
                name = activity.name!!, countryCode = activity.countryCode!!)
            }
          }
          else -> {
            val fragment = target as MultipleWatchListFragment
            // A fragment with no context is not attached, so the click is ignored instead of
            // trying to show a dialog.
            if (fragment.context != null) {
              AnalyticsTracker.logger.logEvent2("watchlists_actions", "new_watchlist")
              val baseDialogFragment: BaseDialogFragment = NewWatchListDialog()
              // Shown through the child fragment manager, so the dialog is owned by this fragment.
              baseDialogFragment.showSafely(fragment.childFragmentManager, "")
            }
          }
        }
    }
}
