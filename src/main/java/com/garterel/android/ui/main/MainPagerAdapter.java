/*
 * Feeds the main screen's five-page pager, mapping positions 0 to 4 to the home, map, watched
 * tabs, market and account fragments. Each fragment lives in a public field, so other code can
 * reach the live instance, and getItem hands back that same object on every call for its position.
 */
package com.garterel.android.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garterel.android.ui.account.AccountFragment;
import com.garterel.android.ui.home.HomeFragment;
import com.garterel.android.ui.map.MapFragment;
import com.garterel.android.ui.market.MarketFragment;
import com.garterel.android.ui.watched.WatchedTabsFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public HomeFragment homeFragment = null;
    public MapFragment mapFragment = null;
    public WatchedTabsFragment watchedFragment = null;
    public MarketFragment marketFragment = null;
    public AccountFragment accountFragment = null;

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final int getCount() {
        // Fixed at 5 and must stay in step with the positions getItem handles, since any position
        // past 4 gets null.
        return 5;
    }

    public MainPagerAdapter(FragmentManager fragmentManager) {
        // Behavior 0 is the library's set-user-visible-hint mode rather than the
        // resume-only-current-fragment mode.
        super(fragmentManager, 0);
        // All five fragments are built up front, so getItem() normally returns these instances rather
        // than new ones.
        this.homeFragment = new HomeFragment();
        this.mapFragment = new MapFragment();
        this.watchedFragment = new WatchedTabsFragment();
        this.marketFragment = new MarketFragment();
        this.accountFragment = new AccountFragment();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        // Each branch rebuilds its fragment only if the field was set to null elsewhere, then
        // stores and returns it; for example, position 1 returns mapFragment.
        if (position == 0) {
            if (this.homeFragment == null) {
                this.homeFragment = new HomeFragment();
            }
            return this.homeFragment;
        } else if (position == 1) {
            if (this.mapFragment == null) {
                this.mapFragment = new MapFragment();
            }
            return this.mapFragment;
        } else if (position == 2) {
            if (this.watchedFragment == null) {
                this.watchedFragment = new WatchedTabsFragment();
            }
            return this.watchedFragment;
        } else if (position == 3) {
            if (this.marketFragment == null) {
                this.marketFragment = new MarketFragment();
            }
            return this.marketFragment;
        } else if (position != 4) {
            return null;
        } else {
            if (this.accountFragment == null) {
                this.accountFragment = new AccountFragment();
            }
            return this.accountFragment;
        }
    }
}
