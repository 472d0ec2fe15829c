/*
 * Binds the required views of activity_map to fields in two groups: one field per id, and a second
 * group of fields that point at the same view objects under other names. inflate builds the layout
 * and passes the root to bind. bind looks up seventy ids into an array in a fixed order and throws
 * on the first one not found, and the private constructor then reads that array by position. The
 * two lists are kept in step only by position, so any change to the ids array must be matched in
 * the constructor's indices.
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
import com.garterel.android.views.HSPageControlView;
import com.garterel.android.views.MaterialProgressBar;
import org.maplibre.android.maps.MapView;

/** Views of activity_map.xml that the code looks up; the second names of a view are fields too. */
public final class MapBinding {
   /**
    * The CoordinatorLayout root that getRoot returns; it is set from the cast in bind.
    */
   public final CoordinatorLayout rootView;

   public final FrameLayout mapLayout;
   public final MapView mapView;
   public final ImageView ivToolListView;
   public final ImageView ivToolSchool;
   public final ImageView ivToolLocation;
   public final ImageView ivToolSettings;
   public final FrameLayout loadingView;
   public final MaterialProgressBar progressBar;
   public final LinearLayout alertLayout;
   public final TextView tvAlertMessage;
   public final TextView tvAdjustFilters;
   public final ImageView ivClose;
   public final LinearLayout llSearch;
   public final LinearLayout filterBar;
   public final LinearLayout llForSaleDelised;
   public final LinearLayout llPropertyTypes;
   public final TextView tvPropertyTypes;
   public final TextView tvPropertyMore;
   public final LinearLayout llFiltersMore;
   public final View filterBadge;
   public final LinearLayout llWatch;
   public final TextView tvListingDays;
   public final TextView tvSoldDays;
   public final LinearLayout llFilterType;
   public final TextView tvForSale;
   public final TextView tvSold;
   public final LinearLayout llDeListed;
   public final TextView tvDelisted;
   public final NestedScrollView svListView;
   public final TextView tvMapTitle;
   public final TextView tvMapCity;
   public final TextView tvMapCityDes;
   public final TextView tvNewListingAmountCount;
   public final TextView tvSoldCount2;
   public final TextView tvEdgeSoldInXDays;
   public final TextView tvSoldAveragePriceCount;
   public final TextView tvBelowMarketValue;
   public final TextView tvAboveMarketValue;
   public final TextView tvOverPriceValue;
   public final LinearLayout layoutMunicipalities;
   public final RecyclerView rvMunicipalities;
   public final LinearLayout llMapMore;
   public final TextView tvMoreCount;
   public final TextView tvChangeMap;
   public final TextView tvMapListViewSortType;
   public final RecyclerView rvList;
   public final HSPageControlView pageControlView;
   public final TextView tvDisclaimer;
   public final LinearLayout llListings;
   public final TextView tvListingCount;
   public final ImageView ivCloseMapListings;
   public final RecyclerView rvListings;
   public final LinearLayout llSchoolDetail;
   public final ImageView ivCloseMapSchool;
   public final TextView tvSchoolName;
   public final TextView tvSchoolScore;
   public final TextView tvSchoolAddress;
   public final TextView tvSchoolPhone;
   public final TextView tvSchoolType;
   public final TextView tvSchoolBoard;
   public final TextView tvSchoolWebsite;
   public final LinearLayout schoolScoresLayout;
   public final RecyclerView rvSchoolScores;
   public final View bottomSheetMask;
   public final TextView changeMapFloatView;
   public final TextView tvChangeMapOuter;
   public final TextView clearFiltersView;

   /**
    * Fields from here down add no lookups. Each one is either an alias of a field above or the
    * only holder of the view at index 2, 22 or 31, which the first group skips.
    */
   public final FrameLayout F;
   public final FrameLayout mapContainer;
   public final LinearLayout w;
   public final ImageView i;
   public final ImageView f;
   public final ImageView g;
   public final ImageView h;
   public final LinearLayout k;
   public final LinearLayout O;
   public final LinearLayout m0;
   public final LinearLayout k0;
   public final LinearLayout n0;
   public final LinearLayout K;
   public final TextView filterAbbrText;
   public final LinearLayout mapTypeLayer;
   public final TextView leftToggle;
   public final TextView soldFilterToggle;
   public final TextView rightButton;
   public final NestedScrollView D;
   public final LinearLayout u;
   public final TextView showMore;
   public final TextView y;
   public final TextView sortAnchor;
   public final RecyclerView B;
   public final HSPageControlView z;
   public final HSPageControlView houseListView;
   public final LinearLayout s;
   public final LinearLayout layoutListingPreview;
   public final LinearLayout listingPreviewLayout;
   public final LinearLayout schoolDetailLayout;
   public final TextView J;

   /**
    * Reads views by the index of its id in bind's array. Indices 2, 22 and 31 (ll_tools, ll_days,
    * ll_list_filter_bar) are skipped in the first group and stored further down in w, K and u.
    */
   private MapBinding(CoordinatorLayout rootView, View[] views) {
      this.rootView = rootView;
      // Types are checked by these casts, not by the lookups: a view found under an id but of
      // another class throws ClassCastException here, after bind's null checks have passed.
      this.mapLayout = (FrameLayout) views[0];
      this.mapView = (MapView) views[1];
      // Index coupling at work: if an id were added at the front of the ids array, index 3 would
      // hold ll_tools, a LinearLayout, and this cast to ImageView would throw ClassCastException.
      this.ivToolListView = (ImageView) views[3];
      this.ivToolSchool = (ImageView) views[4];
      this.ivToolLocation = (ImageView) views[5];
      this.ivToolSettings = (ImageView) views[6];
      this.loadingView = (FrameLayout) views[7];
      this.progressBar = (MaterialProgressBar) views[8];
      this.alertLayout = (LinearLayout) views[9];
      this.tvAlertMessage = (TextView) views[10];
      this.tvAdjustFilters = (TextView) views[11];
      this.ivClose = (ImageView) views[12];
      this.llSearch = (LinearLayout) views[13];
      this.filterBar = (LinearLayout) views[14];
      this.llForSaleDelised = (LinearLayout) views[15];
      this.llPropertyTypes = (LinearLayout) views[16];
      this.tvPropertyTypes = (TextView) views[17];
      this.tvPropertyMore = (TextView) views[18];
      this.llFiltersMore = (LinearLayout) views[19];
      this.filterBadge = (View) views[20];
      this.llWatch = (LinearLayout) views[21];
      // Index 22, ll_days, is passed over between llWatch and tvListingDays; it is stored in K
      // below.
      this.tvListingDays = (TextView) views[23];
      this.tvSoldDays = (TextView) views[24];
      this.llFilterType = (LinearLayout) views[25];
      this.tvForSale = (TextView) views[26];
      this.tvSold = (TextView) views[27];
      this.llDeListed = (LinearLayout) views[28];
      this.tvDelisted = (TextView) views[29];
      this.svListView = (NestedScrollView) views[30];
      // Index 31, ll_list_filter_bar, is passed over after svListView; it is stored in u below.
      this.tvMapTitle = (TextView) views[32];
      this.tvMapCity = (TextView) views[33];
      this.tvMapCityDes = (TextView) views[34];
      this.tvNewListingAmountCount = (TextView) views[35];
      this.tvSoldCount2 = (TextView) views[36];
      this.tvEdgeSoldInXDays = (TextView) views[37];
      this.tvSoldAveragePriceCount = (TextView) views[38];
      this.tvBelowMarketValue = (TextView) views[39];
      this.tvAboveMarketValue = (TextView) views[40];
      this.tvOverPriceValue = (TextView) views[41];
      this.layoutMunicipalities = (LinearLayout) views[42];
      this.rvMunicipalities = (RecyclerView) views[43];
      this.llMapMore = (LinearLayout) views[44];
      this.tvMoreCount = (TextView) views[45];
      this.tvChangeMap = (TextView) views[46];
      this.tvMapListViewSortType = (TextView) views[47];
      this.rvList = (RecyclerView) views[48];
      this.pageControlView = (HSPageControlView) views[49];
      this.tvDisclaimer = (TextView) views[50];
      this.llListings = (LinearLayout) views[51];
      this.tvListingCount = (TextView) views[52];
      this.ivCloseMapListings = (ImageView) views[53];
      this.rvListings = (RecyclerView) views[54];
      this.llSchoolDetail = (LinearLayout) views[55];
      this.ivCloseMapSchool = (ImageView) views[56];
      this.tvSchoolName = (TextView) views[57];
      this.tvSchoolScore = (TextView) views[58];
      this.tvSchoolAddress = (TextView) views[59];
      this.tvSchoolPhone = (TextView) views[60];
      this.tvSchoolType = (TextView) views[61];
      this.tvSchoolBoard = (TextView) views[62];
      this.tvSchoolWebsite = (TextView) views[63];
      this.schoolScoresLayout = (LinearLayout) views[64];
      this.rvSchoolScores = (RecyclerView) views[65];
      this.bottomSheetMask = (View) views[66];
      this.changeMapFloatView = (TextView) views[67];
      this.tvChangeMapOuter = (TextView) views[68];
      this.clearFiltersView = (TextView) views[69];
      // An alias is the same object as the field it copies, so a listener or visibility set
      // through F also affects mapLayout and mapContainer.
      this.F = mapLayout;
      this.mapContainer = mapLayout;
      this.w = (LinearLayout) views[2];
      this.i = ivToolListView;
      this.f = ivToolSchool;
      this.g = ivToolLocation;
      this.h = ivToolSettings;
      this.k = filterBar;
      this.O = llForSaleDelised;
      this.m0 = llPropertyTypes;
      this.k0 = llFiltersMore;
      this.n0 = llWatch;
      this.K = (LinearLayout) views[22];
      // filterAbbrText refers to tvSoldDays and mapTypeLayer to llFilterType; these names do not
      // match their ids, so trace them through the field on the right-hand side.
      this.filterAbbrText = tvSoldDays;
      this.mapTypeLayer = llFilterType;
      // leftToggle, soldFilterToggle and rightButton are the tv_for_sale, tv_sold and tv_delisted
      // views.
      this.leftToggle = tvForSale;
      this.soldFilterToggle = tvSold;
      this.rightButton = tvDelisted;
      this.D = svListView;
      this.u = (LinearLayout) views[31];
      this.showMore = tvMoreCount;
      // y and sortAnchor both refer to tvMapListViewSortType.
      this.y = tvMapListViewSortType;
      this.sortAnchor = tvMapListViewSortType;
      this.B = rvList;
      // z and houseListView both refer to pageControlView, so houseListView is an
      // HSPageControlView and not a list.
      this.z = pageControlView;
      this.houseListView = pageControlView;
      // llListings has three aliases: s, layoutListingPreview and listingPreviewLayout.
      this.s = llListings;
      this.layoutListingPreview = llListings;
      this.listingPreviewLayout = llListings;
      this.schoolDetailLayout = llSchoolDetail;
      // J refers to changeMapFloatView, not to tvChangeMapOuter or tvChangeMap.
      this.J = changeMapFloatView;
   }

   public CoordinatorLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates without a parent, so the root stays unattached.
    */
   public static MapBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * attachToRoot is always false in the inflater call, so parent only supplies LayoutParams;
    * attachToParent true requires a non-null parent for addView.
    */
   public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_map, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static MapBinding bind(View root) {
      // Seventy ids; the position of each is the index the constructor reads, so the order here is
      // part of the contract with the constructor.
      int[] ids = {R.id.map_layout, R.id.map_view, R.id.ll_tools, R.id.iv_tool_list_view, R.id.iv_tool_school, R.id.iv_tool_location, R.id.iv_tool_settings, R.id.loading_view, R.id.progress_bar, R.id.alert_layout, R.id.tv_alert_message, R.id.tv_adjust_filters, R.id.iv_close, R.id.ll_search, R.id.filter_bar, R.id.ll_for_sale_delised, R.id.ll_property_types, R.id.tv_property_types, R.id.tv_property_more, R.id.ll_filters_more, R.id.filter_badge, R.id.ll_watch, R.id.ll_days, R.id.tv_listing_days, R.id.tv_sold_days, R.id.ll_filter_type, R.id.tv_for_sale, R.id.tv_sold, R.id.ll_de_listed, R.id.tv_delisted, R.id.sv_list_view, R.id.ll_list_filter_bar, R.id.tv_map_title, R.id.tv_map_city, R.id.tv_map_city_des, R.id.tv_new_listing_amount_count, R.id.tv_sold_count2, R.id.tv_edge_sold_in_x_days, R.id.tv_sold_average_price_count, R.id.tv_below_market_value, R.id.tv_above_market_value, R.id.tv_over_price_value, R.id.layout_municipalities, R.id.rv_municipalities, R.id.ll_map_more, R.id.tv_more_count, R.id.tv_change_map, R.id.tv_map_list_view_sort_type, R.id.rv_list, R.id.page_control_view, R.id.tv_disclaimer, R.id.ll_listings, R.id.tv_listing_count, R.id.iv_close_map_listings, R.id.rv_listings, R.id.ll_school_detail, R.id.iv_close_map_school, R.id.tv_school_name, R.id.tv_school_score, R.id.tv_school_address, R.id.tv_school_phone, R.id.tv_school_type, R.id.tv_school_board, R.id.tv_school_website, R.id.school_scores_layout, R.id.rv_school_scores, R.id.bottom_sheet_mask, R.id.change_map_float_view, R.id.tv_change_map_outer, R.id.clear_filters_view};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // findChildViewById searches the root's children and their descendants; the first null
         // stops bind, so later ids are never looked up.
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // The root is cast to CoordinatorLayout only after all seventy views are found; a root of
      // another class throws ClassCastException here.
      return new MapBinding((CoordinatorLayout) root, views);
   }
}
