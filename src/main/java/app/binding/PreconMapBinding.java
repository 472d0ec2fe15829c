/*
 * Binds the precon map layout in two steps. bind resolves twenty-seven ids in a fixed order into a
 * View array, and the private constructor casts each array slot to its field's type by position.
 * Both inflate overloads route through bind, which requires a CoordinatorLayout root. After the
 * twenty-seven looked-up fields are set, eight more fields are filled from them, so those eight
 * share views rather than holding new ones.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import com.garterel.android.views.MaterialProgressBar;
import org.maplibre.android.maps.MapView;

/** Views of activity_precon_map.xml that the code looks up; the second names of a view are fields too. */
public final class PreconMapBinding {
   public final CoordinatorLayout rootView;

   public final ImageView ivClose;
   public final LinearLayout llSearch;
   public final LinearLayout filterBar;
   public final LinearLayout llForSaleDelised;
   public final TextView tvConstructionStatus;
   public final TextView tvConstructionStatusMore;
   public final LinearLayout llPropertyTypes;
   public final TextView tvPropertyTypes;
   public final TextView tvPropertyMore;
   public final LinearLayout llFiltersMore;
   public final View ivFilterMorePoint;
   public final LinearLayout llWatch;
   public final TextView tvForSale;
   public final TextView tvSold;
   public final TextView tvDelisted;
   public final FrameLayout mapLayout;
   public final MapView mapView;
   public final ImageView ivToolLocation;
   public final ImageView ivToolSettings;
   public final MaterialProgressBar progress;
   public final FrameLayout loadingView;
   public final NestedScrollView svListView;
   public final TextView tvMapListViewSortType;
   public final LinearLayout llListings;
   public final ImageView ivCloseMapListings;
   public final RecyclerView rvListings;
   public final LinearLayout llSchoolDetail;

   /**
    * These eight fields are copied from fields above rather than looked up. The pairs are
    * tvUpcoming and tvSold, soldOutTab and tvDelisted, propertyTypeTab and llPropertyTypes,
    * moreFiltersContainer and llFiltersMore, skipperView and mapLayout, loadingOverlay and
    * loadingView, and tvConstructionStatusCount and tvConstructionStatusMore.
    */
   public final TextView u;
   public final TextView tvUpcoming;
   public final TextView soldOutTab;
   public final LinearLayout propertyTypeTab;
   public final LinearLayout moreFiltersContainer;
   public final FrameLayout skipperView;
   public final FrameLayout loadingOverlay;
   public final TextView tvConstructionStatusCount;

   /**
    * The array must follow the ids order in bind exactly, from index 0 for iv_close to index 26
    * for ll_school_detail. A shifted entry either throws ClassCastException or, when the types
    * happen to agree, silently binds the wrong view.
    */
   private PreconMapBinding(CoordinatorLayout rootView, View[] views) {
      this.rootView = rootView;
      this.ivClose = (ImageView) views[0];
      this.llSearch = (LinearLayout) views[1];
      this.filterBar = (LinearLayout) views[2];
      this.llForSaleDelised = (LinearLayout) views[3];
      this.tvConstructionStatus = (TextView) views[4];
      this.tvConstructionStatusMore = (TextView) views[5];
      this.llPropertyTypes = (LinearLayout) views[6];
      this.tvPropertyTypes = (TextView) views[7];
      this.tvPropertyMore = (TextView) views[8];
      this.llFiltersMore = (LinearLayout) views[9];
      // ivFilterMorePoint is typed as plain View, so any view class at iv_filter_more_point is
      // accepted.
      this.ivFilterMorePoint = (View) views[10];
      this.llWatch = (LinearLayout) views[11];
      this.tvForSale = (TextView) views[12];
      this.tvSold = (TextView) views[13];
      this.tvDelisted = (TextView) views[14];
      this.mapLayout = (FrameLayout) views[15];
      this.mapView = (MapView) views[16];
      this.ivToolLocation = (ImageView) views[17];
      this.ivToolSettings = (ImageView) views[18];
      this.progress = (MaterialProgressBar) views[19];
      this.loadingView = (FrameLayout) views[20];
      this.svListView = (NestedScrollView) views[21];
      this.tvMapListViewSortType = (TextView) views[22];
      this.llListings = (LinearLayout) views[23];
      this.ivCloseMapListings = (ImageView) views[24];
      this.rvListings = (RecyclerView) views[25];
      this.llSchoolDetail = (LinearLayout) views[26];
      // These copies must come after the assignments they read. Reading a blank final field such
      // as tvForSale before it is definitely assigned does not compile.
      this.u = tvForSale;
      this.tvUpcoming = tvSold;
      this.soldOutTab = tvDelisted;
      this.propertyTypeTab = llPropertyTypes;
      this.moreFiltersContainer = llFiltersMore;
      this.skipperView = mapLayout;
      this.loadingOverlay = loadingView;
      this.tvConstructionStatusCount = tvConstructionStatusMore;
   }

   public CoordinatorLayout getRoot() {
      return rootView;
   }

   public static PreconMapBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PreconMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false still lets a non-null parent supply layout params. The
      // manual addView then attaches the root, and parent must be non-null when attachToParent is
      // true.
      View root = inflater.inflate(R.layout.activity_precon_map, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static PreconMapBinding bind(View root) {
      // To add a view, append its id here and put a field and cast at the same index in the
      // constructor; views is sized from ids.length, so the two stay the same length.
      int[] ids = {R.id.iv_close, R.id.ll_search, R.id.filter_bar, R.id.ll_for_sale_delised, R.id.tv_construction_status, R.id.tv_construction_status_more, R.id.ll_property_types, R.id.tv_property_types, R.id.tv_property_more, R.id.ll_filters_more, R.id.iv_filter_more_point, R.id.ll_watch, R.id.tv_for_sale, R.id.tv_sold, R.id.tv_delisted, R.id.map_layout, R.id.map_view, R.id.iv_tool_location, R.id.iv_tool_settings, R.id.progress, R.id.loading_view, R.id.sv_list_view, R.id.tv_map_list_view_sort_type, R.id.ll_listings, R.id.iv_close_map_listings, R.id.rv_listings, R.id.ll_school_detail};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // The root cast runs only after every child lookup has succeeded. It throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      return new PreconMapBinding((CoordinatorLayout) root, views);
   }
}
