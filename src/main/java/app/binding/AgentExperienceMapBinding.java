/*
 * Binds the views of activity_agent_experience_map to fields. inflate builds the layout and hands
 * its root to bind, which looks up ten ids in a fixed order into an array; the private constructor
 * then reads that array by position. Two extra fields, tvBought and touredFilterView, hold the
 * same objects as tvForSale and tvDelisted rather than views of their own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import org.maplibre.android.maps.MapView;

/** Views of activity_agent_experience_map.xml that the code looks up; the second names of a view are fields too. */
public final class AgentExperienceMapBinding {
   public final CoordinatorLayout rootView;

   public final ImageView ivClose;
   public final TextView tvForSale;
   public final TextView tvSold;
   public final TextView tvDelisted;
   public final MapView mapView;
   public final FrameLayout loadingView;
   public final LinearLayout llListings;
   public final TextView tvListingCount;
   public final ImageView ivCloseMapPreviewList;
   public final RecyclerView rvListings;

   public final TextView tvBought;
   public final TextView touredFilterView;

   /**
    * views must follow the order of ids in bind: index 4 is map_view, cast to MapView. Reordering
    * one list without the other puts a view in the wrong field or throws ClassCastException here,
    * after bind's null checks have passed.
    */
   private AgentExperienceMapBinding(CoordinatorLayout rootView, View[] views) {
      this.rootView = rootView;
      this.ivClose = (ImageView) views[0];
      this.tvForSale = (TextView) views[1];
      this.tvSold = (TextView) views[2];
      this.tvDelisted = (TextView) views[3];
      this.mapView = (MapView) views[4];
      this.loadingView = (FrameLayout) views[5];
      this.llListings = (LinearLayout) views[6];
      this.tvListingCount = (TextView) views[7];
      this.ivCloseMapPreviewList = (ImageView) views[8];
      this.rvListings = (RecyclerView) views[9];
      // The alias and its source are one view object, so text or a listener set through tvBought
      // also changes tvForSale.
      this.tvBought = tvForSale;
      this.touredFilterView = tvDelisted;
   }

   public CoordinatorLayout getRoot() {
      return rootView;
   }

   public static AgentExperienceMapBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static AgentExperienceMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_agent_experience_map, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static AgentExperienceMapBinding bind(View root) {
      // Ten ids; the position of each is the index the constructor reads.
      int[] ids = {R.id.iv_close, R.id.tv_for_sale, R.id.tv_sold, R.id.tv_delisted, R.id.map_view, R.id.loading_view, R.id.ll_listings, R.id.tv_listing_count, R.id.iv_close_map_preview_list, R.id.rv_listings};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // The root is cast to CoordinatorLayout only after all ten views are found; a root of
      // another class throws ClassCastException here.
      return new AgentExperienceMapBinding((CoordinatorLayout) root, views);
   }
}
