/*
 * Handles a token check result. For every result it reloads province data and sections, binds the
 * disclaimer, and starts the home view model's app, page, config and map filter loads. A present
 * appUser then loads watchlist IDs and shows live chat only when display_live_chat is 1. A null
 * appUser logs out through LoginFragment and hides live chat.
 */
package com.garterel.android.ui.home

import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import com.garterel.android.model.CheckToken
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.views.DisclaimerUtils
import com.google.android.material.textfield.y_2
import logging.Logger2

class HomeTokenCheckObserver(private val homeFragment: HomeFragment) : Function1<CheckToken, Unit> {

    override fun invoke(checkToken: CheckToken) {
        Logger2.info("accountViewModel.checkToken.observe...." + checkToken.appUser)
        homeFragment.loadProvince()
        homeFragment.arrangeProvinceSections()
        homeFragment.activity?.let {
            DisclaimerUtils.bindDisclaimer(it, homeFragment.binding.tvDisclaimer)
        }
        homeFragment.homeViewModel.initApp()
        homeFragment.homeViewModel.getHomePage()
        homeFragment.homeViewModel.loadHomepageConfig()
        homeFragment.homeViewModel.getMapFilter()
        if (checkToken.appUser != null) {
            homeFragment.watchedViewModel.watchlistListingIds()
            checkToken.appUser?.display_live_chat?.let {
                // Showing live chat sets the container's right margin to 0 and returns early,
                // which skips the hidden-state reset below.
                if (it == 1) {
                    val params =
                        homeFragment.binding.liveChatContainer.layoutParams as LinearLayout.LayoutParams
                    params.rightMargin = 0
                    homeFragment.binding.liveChatContainer.layoutParams = params
                    homeFragment.binding.liveChatButton.visibility = View.VISIBLE
                    homeFragment.binding.liveChatButton.setOnClickListener(y_2(homeFragment, 3))
                    return
                }
            }
            val params =
                homeFragment.binding.liveChatContainer.layoutParams as LinearLayout.LayoutParams
            // Converts 16 dp to pixels with the system display density, rounding by adding 0.5
            // before truncating; at density 2.75 this gives 44.5, stored as 44.
            params.rightMargin = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            homeFragment.binding.liveChatContainer.layoutParams = params
            homeFragment.binding.liveChatButton.visibility = View.GONE
        } else {
            // Without an attached activity nothing changes here; if logout throws, the exception
            // is printed and live chat is still hidden.
            if (homeFragment.activity != null) {
                try {
                    LoginFragment.logout(homeFragment.requireActivity())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val params =
                    homeFragment.binding.liveChatContainer.layoutParams as LinearLayout.LayoutParams
                params.rightMargin = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                homeFragment.binding.liveChatContainer.layoutParams = params
                homeFragment.binding.liveChatButton.visibility = View.GONE
            }
        }
    }
}
