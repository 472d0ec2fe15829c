// Hand-written view binding for R.layout.fragment_watched (the generated class is missing from the first commit): the views the code reads, looked up once.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import com.garterel.android.views.viewpagerindicator.view.indicator.ScrollIndicatorView;
import com.garterel.android.views.viewpagerindicator.view.viewpager.SViewPager;

public final class FragmentWatchedBinding {
   public final LinearLayout root;
   public final ImageView ivNotification;
   public final ScrollIndicatorView tabMainIndicator;
   public final SViewPager tabMainViewPager;
   public final View vTop;

   public FragmentWatchedBinding(LinearLayout root, ImageView ivNotification, ScrollIndicatorView tabMainIndicator, SViewPager tabMainViewPager, View vTop) {
      this.root = root;
      this.ivNotification = ivNotification;
      this.tabMainIndicator = tabMainIndicator;
      this.tabMainViewPager = tabMainViewPager;
      this.vTop = vTop;
   }

   public static FragmentWatchedBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentWatchedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_watched, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentWatchedBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         id = R.id.iv_notification;
         ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
         if (ivNotification == null) break;
         id = R.id.tab_main_indicator;
         ScrollIndicatorView tabMainIndicator = ViewBindings.findChildViewById(rootView, id);
         if (tabMainIndicator == null) break;
         id = R.id.tab_main_viewPager;
         SViewPager tabMainViewPager = ViewBindings.findChildViewById(rootView, id);
         if (tabMainViewPager == null) break;
         id = R.id.v_top;
         View vTop = ViewBindings.findChildViewById(rootView, id);
         if (vTop == null) break;
         return new FragmentWatchedBinding((LinearLayout) rootView, ivNotification, tabMainIndicator, tabMainViewPager, vTop);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
