// Hand-written view binding for R.layout.activity_add_watch_community (the generated class is missing from the first commit): the views the code reads, looked up once.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import com.garterel.android.views.viewpagerindicator.view.indicator.ScrollIndicatorView;
import org.maplibre.android.maps.MapView;

/**
 * Holds the required views of activity_add_watch_community as public final fields; bind fills all
 * sixteen or throws, so an instance returned by bind or inflate has no null field.
 */
public final class AddWatchCommunityBinding {
   public final LinearLayout root;
   public final ImageView ivClose;
   public final LinearLayout llFilterRegion;
   public final TextView tvRegion;
   public final LinearLayout llFilter2;
   public final TextView tvMunicipality;
   public final LinearLayout llFilter3;
   public final TextView tvCommunity;
   public final View anchor;
   public final ScrollIndicatorView indicatorView;
   public final MapView mapView;
   public final ImageView icMapToolLocation;
   public final ImageView mapTypeButton;
   public final View vNoData;
   public final TextView tvNoData;
   public final TextView tvAddWatchCommunity;

   /**
    * Stores each argument as given, with no null or type check; only bind makes sure each one is
    * non-null and of the layout's view type.
    */
   public AddWatchCommunityBinding(LinearLayout root, ImageView ivClose, LinearLayout llFilterRegion, TextView tvRegion, LinearLayout llFilter2, TextView tvMunicipality, LinearLayout llFilter3, TextView tvCommunity, View anchor, ScrollIndicatorView indicatorView, MapView mapView, ImageView icMapToolLocation, ImageView mapTypeButton, View vNoData, TextView tvNoData, TextView tvAddWatchCommunity) {
      this.root = root;
      this.ivClose = ivClose;
      this.llFilterRegion = llFilterRegion;
      this.tvRegion = tvRegion;
      this.llFilter2 = llFilter2;
      this.tvMunicipality = tvMunicipality;
      this.llFilter3 = llFilter3;
      this.tvCommunity = tvCommunity;
      this.anchor = anchor;
      this.indicatorView = indicatorView;
      this.mapView = mapView;
      this.icMapToolLocation = icMapToolLocation;
      this.mapTypeButton = mapTypeButton;
      this.vNoData = vNoData;
      this.tvNoData = tvNoData;
      this.tvAddWatchCommunity = tvAddWatchCommunity;
   }

   /**
    * Inflates without a parent, so the root is left unattached and gets its layout params from no
    * container.
    */
   public static AddWatchCommunityBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The inflater call always passes false so that parent only supplies LayoutParams; the root is
    * then added by hand when attachToParent is true, which needs a non-null parent because addView
    * is called on it.
    */
   public static AddWatchCommunityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_add_watch_community, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * findChildViewById searches only the children of rootView and their descendants, so a rootView
    * that is not a ViewGroup fails on the first id, iv_close.
    */
   public static AddWatchCommunityBinding bind(View rootView) {
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         id = R.id.iv_close;
         // Each local is typed, so a view found under an id but of another class makes the
         // assignment throw ClassCastException instead of reaching the NullPointerException below.
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) break;
         id = R.id.ll_filter_region;
         LinearLayout llFilterRegion = ViewBindings.findChildViewById(rootView, id);
         if (llFilterRegion == null) break;
         id = R.id.tv_region;
         TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
         if (tvRegion == null) break;
         id = R.id.ll_filter2;
         LinearLayout llFilter2 = ViewBindings.findChildViewById(rootView, id);
         if (llFilter2 == null) break;
         id = R.id.tv_municipality;
         TextView tvMunicipality = ViewBindings.findChildViewById(rootView, id);
         if (tvMunicipality == null) break;
         id = R.id.ll_filter3;
         LinearLayout llFilter3 = ViewBindings.findChildViewById(rootView, id);
         if (llFilter3 == null) break;
         id = R.id.tv_community;
         TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
         if (tvCommunity == null) break;
         id = R.id.anchor;
         View anchor = ViewBindings.findChildViewById(rootView, id);
         if (anchor == null) break;
         id = R.id.indicator_view;
         ScrollIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
         if (indicatorView == null) break;
         id = R.id.mapView;
         MapView mapView = ViewBindings.findChildViewById(rootView, id);
         if (mapView == null) break;
         id = R.id.ic_map_tool_location;
         ImageView icMapToolLocation = ViewBindings.findChildViewById(rootView, id);
         if (icMapToolLocation == null) break;
         id = R.id.ic_map_tool_satellite;
         // mapTypeButton takes the view with id ic_map_tool_satellite; the field name and the id
         // differ, so trace this view by the id.
         ImageView mapTypeButton = ViewBindings.findChildViewById(rootView, id);
         if (mapTypeButton == null) break;
         id = R.id.v_no_data;
         View vNoData = ViewBindings.findChildViewById(rootView, id);
         if (vNoData == null) break;
         id = R.id.tv_no_data;
         TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
         if (tvNoData == null) break;
         id = R.id.tv_add_watch_community;
         TextView tvAddWatchCommunity = ViewBindings.findChildViewById(rootView, id);
         if (tvAddWatchCommunity == null) break;
         // The root is cast to LinearLayout only after every child is found; a layout whose root
         // is another class throws ClassCastException here.
         return new AddWatchCommunityBinding((LinearLayout) rootView, ivClose, llFilterRegion, tvRegion, llFilter2, tvMunicipality, llFilter3, tvCommunity, anchor, indicatorView, mapView, icMapToolLocation, mapTypeButton, vNoData, tvNoData, tvAddWatchCommunity);
      } while (false);
      // Reached only through a break; id still holds the last id tried, so getResourceName gives
      // the full name of the first missing view. For example, a layout without tv_no_data gives a
      // message ending in id/tv_no_data once the thirteen views looked up before it are found.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
