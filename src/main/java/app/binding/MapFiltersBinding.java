/*
 * Turns the popwindow_map_filters layout into one object of typed view references. inflate creates
 * the view tree and hands its root to bind, bind looks up thirty-four ids in a fixed order, and
 * the private constructor casts each found view into a field by its position. The constructor then
 * fills further fields by copying references it has already set, so several names point at one
 * view object. Binding either ends with every field non-null or throws, so callers never get a
 * partly filled object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.R;
import com.garterel.android.views.RentalSeekBar;
import com.garterel.android.views.SaleSeekBar;
import com.jaygoo.widget.RangeSeekBar;

/** Views of popwindow_map_filters.xml that the code looks up; the second names of a view are fields too. */
public final class MapFiltersBinding {
   /**
    * The root passed to bind, cast to LinearLayout there, so binding a root of another type fails
    * with a ClassCastException.
    */
   public final LinearLayout rootView;

   public final LinearLayout savedFilterLayout;
   public final TextView savedFilterTitle;
   public final TextView tvSelectFilterName;
   public final TextView tvSavedFilterAction;
   public final TextView tvNoSavedFilter;
   public final View savedFilterDivider;
   public final TextView btnSaveFilter;
   public final TextView btnSaveFilterAlt;
   public final TextView btnDeleteFilter;
   public final ImageView btnClear;
   public final TextView btnRadio;
   public final TextView tvPrice;
   public final SaleSeekBar saleSeekBar;
   public final RentalSeekBar rentalSeekBar;
   public final LabelsView labelsBeadroom;
   public final LabelsView labelsBathroom;
   public final LabelsView labelsGarageParking;
   public final LabelsView labelsBasement;
   public final LabelsView labelsListingType;
   public final LabelsView labelsOpenHouse;
   public final TextView squareFootageText;
   public final RangeSeekBar squareFootageSeekBar;
   public final TextView lotFrontText;
   public final RangeSeekBar lotFrontSeekBar;
   public final TextView lotSizeTitle;
   public final RangeSeekBar lotSizeSeekBar;
   public final TextView buildingAgeTitle;
   public final RangeSeekBar buildingAgeSeekBar;
   public final TextView tvRentalYield;
   public final RangeSeekBar rentalYieldSeekBar;
   public final TextView tvSchoolScore;
   public final RangeSeekBar schoolScoreSeekBar;
   public final EditText etMaxFee;
   public final EditText etKeywords;

   /**
    * These fields need no ids of their own: each is assigned from a field above, so both names
    * reach the same view and a change made through one shows through the other.
    */
   public final TextView selectedFilterName;
   public final TextView filterNameText;
   public final TextView selectedFilterView;
   public final TextView filterText;
   public final RangeSeekBar rsbSquare;
   public final RangeSeekBar rsbFeet;
   public final RangeSeekBar rsbLotSize;
   public final RangeSeekBar rsbBuildingAge;
   public final RangeSeekBar rsbRentalYield;
   public final RangeSeekBar rsbSchoolScore;
   public final TextView lotSizeText;
   public final TextView buildingAgeText;
   public final EditText etFee;
   public final EditText etDescription;
   /**
    * These hold the same objects as savedFilterTitle, tvSelectFilterName, tvSavedFilterAction,
    * savedFilterDivider, btnSaveFilter and btnDeleteFilter, in that order.
    */
   public final TextView z;
   public final TextView B;
   public final TextView C;
   public final View A;
   public final TextView F;
   public final TextView r;

   /**
    * views[k] must be the view bind found for ids[k], because each field is cast by index alone.
    * If one list is reordered without the other, a cast throws ClassCastException or a field
    * silently gets a view of the same type with a different id. For example, swapping tv_price and
    * btn_radio in ids would put the price text in btnRadio.
    */
   private MapFiltersBinding(LinearLayout rootView, View[] views) {
      this.rootView = rootView;
      this.savedFilterLayout = (LinearLayout) views[0];
      this.savedFilterTitle = (TextView) views[1];
      this.tvSelectFilterName = (TextView) views[2];
      this.tvSavedFilterAction = (TextView) views[3];
      this.tvNoSavedFilter = (TextView) views[4];
      this.savedFilterDivider = (View) views[5];
      this.btnSaveFilter = (TextView) views[6];
      this.btnSaveFilterAlt = (TextView) views[7];
      this.btnDeleteFilter = (TextView) views[8];
      this.btnClear = (ImageView) views[9];
      this.btnRadio = (TextView) views[10];
      this.tvPrice = (TextView) views[11];
      this.saleSeekBar = (SaleSeekBar) views[12];
      this.rentalSeekBar = (RentalSeekBar) views[13];
      this.labelsBeadroom = (LabelsView) views[14];
      this.labelsBathroom = (LabelsView) views[15];
      this.labelsGarageParking = (LabelsView) views[16];
      this.labelsBasement = (LabelsView) views[17];
      this.labelsListingType = (LabelsView) views[18];
      this.labelsOpenHouse = (LabelsView) views[19];
      this.squareFootageText = (TextView) views[20];
      this.squareFootageSeekBar = (RangeSeekBar) views[21];
      this.lotFrontText = (TextView) views[22];
      this.lotFrontSeekBar = (RangeSeekBar) views[23];
      this.lotSizeTitle = (TextView) views[24];
      this.lotSizeSeekBar = (RangeSeekBar) views[25];
      this.buildingAgeTitle = (TextView) views[26];
      this.buildingAgeSeekBar = (RangeSeekBar) views[27];
      this.tvRentalYield = (TextView) views[28];
      this.rentalYieldSeekBar = (RangeSeekBar) views[29];
      this.tvSchoolScore = (TextView) views[30];
      this.schoolScoreSeekBar = (RangeSeekBar) views[31];
      this.etMaxFee = (EditText) views[32];
      this.etKeywords = (EditText) views[33];
      // The alias assignments read fields set by the casts above, so they have to stay below them.
      this.selectedFilterName = tvSelectFilterName;
      this.filterNameText = tvSelectFilterName;
      this.selectedFilterView = tvSavedFilterAction;
      this.filterText = tvSavedFilterAction;
      this.rsbSquare = squareFootageSeekBar;
      this.rsbFeet = lotFrontSeekBar;
      this.rsbLotSize = lotSizeSeekBar;
      this.rsbBuildingAge = buildingAgeSeekBar;
      this.rsbRentalYield = rentalYieldSeekBar;
      this.rsbSchoolScore = schoolScoreSeekBar;
      this.lotSizeText = lotSizeTitle;
      this.buildingAgeText = buildingAgeTitle;
      this.etFee = etMaxFee;
      this.etDescription = etKeywords;
      this.z = savedFilterTitle;
      this.B = tvSelectFilterName;
      this.C = tvSavedFilterAction;
      this.A = savedFilterDivider;
      this.F = btnSaveFilter;
      this.r = btnDeleteFilter;
   }

   /**
    * The inflated root, for use as the content of the popup or of whatever container the caller
    * puts it in.
    */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent and no attaching, so layout params on the root element are not
    * resolved against any container.
    */
   public static MapFiltersBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The parent is passed to the inflater but attachToParent is always false there; attaching is
    * done afterwards with addView. The parent is only dereferenced when attachToParent is true, so
    * a null parent with true throws a NullPointerException.
    */
   public static MapFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.popwindow_map_filters, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Also works on an already inflated tree. The loop stops at the first missing id; for example,
    * if labels_basement is absent, it throws at index 17 and the seventeen views already found are
    * dropped.
    */
   public static MapFiltersBinding bind(View root) {
      // The position of each id here is the index the constructor reads it from.
      int[] ids = {R.id.saved_filter_layout, R.id.saved_filter_title, R.id.tv_select_filter_name, R.id.tv_saved_filter_action, R.id.tv_no_saved_filter, R.id.saved_filter_divider, R.id.btn_save_filter, R.id.btn_save_filter_alt, R.id.btn_delete_filter, R.id.btn_clear, R.id.btn_radio, R.id.tv_price, R.id.sale_seek_bar, R.id.rental_seek_bar, R.id.labels_beadroom, R.id.labels_bathroom, R.id.labels_garage_parking, R.id.labels_basement, R.id.labels_listing_type, R.id.labels_open_house, R.id.square_footage_text, R.id.square_footage_seek_bar, R.id.lot_front_text, R.id.lot_front_seek_bar, R.id.lot_size_title, R.id.lot_size_seek_bar, R.id.building_age_title, R.id.building_age_seek_bar, R.id.tv_rental_yield, R.id.rental_yield_seek_bar, R.id.tv_school_score, R.id.school_score_seek_bar, R.id.et_max_fee, R.id.et_keywords};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // Reached only after all thirty-four lookups succeed.
      return new MapFiltersBinding((LinearLayout) root, views);
   }
}
