// Hand-written view binding for R.layout.fragment_watched (the generated class is missing from the first commit): the views the code reads; WatchedTabsFragment looks them up.
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.garterel.android.views.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.garterel.android.views.viewpagerindicator.view.viewpager.SViewPager;

public final class FragmentWatchedBinding {
   public final ImageView ivNotification;
   public final ScrollIndicatorView tabMainIndicator;
   public final SViewPager tabMainViewPager;
   public final View vTop;

   public FragmentWatchedBinding(LinearLayout root, ImageView ivNotification, ScrollIndicatorView tabMainIndicator, SViewPager tabMainViewPager, View vTop) {
      this.ivNotification = ivNotification;
      this.tabMainIndicator = tabMainIndicator;
      this.tabMainViewPager = tabMainViewPager;
      this.vTop = vTop;
   }
}
