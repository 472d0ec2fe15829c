// Hand-written view binding for R.layout.dialog_watched_area_filter (the generated class is missing from the first commit): the views the code reads, looked up once.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.R;
import com.garterel.android.views.SaleSeekBar;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Holds twenty-six child views of the watched-area filter dialog plus its LinearLayout root. bind
 * resolves them in declaration order, and the constructor only stores them.
 */
public final class WatchedAreaBinding {
   /**
    * The root field is public; the class has no getRoot and does not implement ViewBinding, so
    * callers read this field directly.
    */
   public final LinearLayout root;
   public final TextView tvWatchedAreaName;
   /**
    * listTypeLabels and houseTypeLabels come from labels_type and labels_property_type. Several
    * field names here differ from their ids, so trace a view back to the layout by the id in bind.
    */
   public final LabelsView listTypeLabels;
   public final LabelsView houseTypeLabels;
   public final TextView tvPrice;
   /**
    * priceSlider is a SaleSeekBar read from sale_sb. The six sliders below it (rsbFeet, rsbSquare
    * and the lot size, building age, rental yield and school score sliders) are RangeSeekBar
    * instances.
    */
   public final SaleSeekBar priceSlider;
   public final LabelsView bedroomLabels;
   public final LabelsView bathroomLabels;
   public final LabelsView garageLabels;
   public final LabelsView basementLabels;
   public final LabelsView openHouseLabels;
   public final TextView tvLotFront;
   public final RangeSeekBar rsbFeet;
   public final TextView tvSquareFootage;
   public final RangeSeekBar rsbSquare;
   public final TextView lotSizeTitle;
   public final RangeSeekBar lotSizeSlider;
   public final TextView buildingAgeTitle;
   public final RangeSeekBar buildingAgeSlider;
   public final TextView rentalYieldTitle;
   public final RangeSeekBar rentalYieldSlider;
   public final TextView schoolScoreTitle;
   public final RangeSeekBar schoolScoreSlider;
   public final EditText maintenanceFeeInput;
   public final EditText descriptionInput;
   public final TextView tvSkip;
   public final TextView tvSave;

   /**
    * The public constructor copies its twenty-seven arguments without checks. Only the route
    * through bind guarantees that each of them is non-null.
    */
   public WatchedAreaBinding(LinearLayout root, TextView tvWatchedAreaName, LabelsView listTypeLabels, LabelsView houseTypeLabels, TextView tvPrice, SaleSeekBar priceSlider, LabelsView bedroomLabels, LabelsView bathroomLabels, LabelsView garageLabels, LabelsView basementLabels, LabelsView openHouseLabels, TextView tvLotFront, RangeSeekBar rsbFeet, TextView tvSquareFootage, RangeSeekBar rsbSquare, TextView lotSizeTitle, RangeSeekBar lotSizeSlider, TextView buildingAgeTitle, RangeSeekBar buildingAgeSlider, TextView rentalYieldTitle, RangeSeekBar rentalYieldSlider, TextView schoolScoreTitle, RangeSeekBar schoolScoreSlider, EditText maintenanceFeeInput, EditText descriptionInput, TextView tvSkip, TextView tvSave) {
      this.root = root;
      this.tvWatchedAreaName = tvWatchedAreaName;
      this.listTypeLabels = listTypeLabels;
      this.houseTypeLabels = houseTypeLabels;
      this.tvPrice = tvPrice;
      this.priceSlider = priceSlider;
      this.bedroomLabels = bedroomLabels;
      this.bathroomLabels = bathroomLabels;
      this.garageLabels = garageLabels;
      this.basementLabels = basementLabels;
      this.openHouseLabels = openHouseLabels;
      this.tvLotFront = tvLotFront;
      this.rsbFeet = rsbFeet;
      this.tvSquareFootage = tvSquareFootage;
      this.rsbSquare = rsbSquare;
      this.lotSizeTitle = lotSizeTitle;
      this.lotSizeSlider = lotSizeSlider;
      this.buildingAgeTitle = buildingAgeTitle;
      this.buildingAgeSlider = buildingAgeSlider;
      this.rentalYieldTitle = rentalYieldTitle;
      this.rentalYieldSlider = rentalYieldSlider;
      this.schoolScoreTitle = schoolScoreTitle;
      this.schoolScoreSlider = schoolScoreSlider;
      this.maintenanceFeeInput = maintenanceFeeInput;
      this.descriptionInput = descriptionInput;
      this.tvSkip = tvSkip;
      this.tvSave = tvSave;
   }

   /**
    * This is the only inflate overload, so callers without a parent pass null and false
    * explicitly. parent must be non-null when attachToParent is true, since addView is called on
    * it.
    */
   public static WatchedAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_watched_area_filter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static WatchedAreaBinding bind(View rootView) {
      // id is declared before the loop so it stays in scope at the throw and holds the last id
      // tried.
      int id;
      // The do/while(false) body runs once; each break jumps to the throw with id naming the missing view.
      do {
         // Lookups follow the constructor's parameter order, so when several views are absent the
         // exception names the earliest one in that order.
         id = R.id.tv_watched_area_name;
         // The assignment casts the generic result to TextView. A different view class under this
         // id throws ClassCastException rather than breaking out to the message below.
         TextView tvWatchedAreaName = ViewBindings.findChildViewById(rootView, id);
         if (tvWatchedAreaName == null) break;
         id = R.id.labels_type;
         LabelsView listTypeLabels = ViewBindings.findChildViewById(rootView, id);
         if (listTypeLabels == null) break;
         id = R.id.labels_property_type;
         LabelsView houseTypeLabels = ViewBindings.findChildViewById(rootView, id);
         if (houseTypeLabels == null) break;
         id = R.id.tv_price;
         TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
         if (tvPrice == null) break;
         id = R.id.sale_sb;
         SaleSeekBar priceSlider = ViewBindings.findChildViewById(rootView, id);
         if (priceSlider == null) break;
         id = R.id.labels_bedroom;
         LabelsView bedroomLabels = ViewBindings.findChildViewById(rootView, id);
         if (bedroomLabels == null) break;
         id = R.id.labels_bathroom;
         LabelsView bathroomLabels = ViewBindings.findChildViewById(rootView, id);
         if (bathroomLabels == null) break;
         id = R.id.labels_garage_parking;
         LabelsView garageLabels = ViewBindings.findChildViewById(rootView, id);
         if (garageLabels == null) break;
         id = R.id.labels_basement;
         LabelsView basementLabels = ViewBindings.findChildViewById(rootView, id);
         if (basementLabels == null) break;
         id = R.id.labels_open_house;
         LabelsView openHouseLabels = ViewBindings.findChildViewById(rootView, id);
         if (openHouseLabels == null) break;
         id = R.id.tv_lot_front;
         TextView tvLotFront = ViewBindings.findChildViewById(rootView, id);
         if (tvLotFront == null) break;
         id = R.id.rsb_feet;
         RangeSeekBar rsbFeet = ViewBindings.findChildViewById(rootView, id);
         if (rsbFeet == null) break;
         id = R.id.tv_square_footage;
         TextView tvSquareFootage = ViewBindings.findChildViewById(rootView, id);
         if (tvSquareFootage == null) break;
         id = R.id.rsb_square;
         RangeSeekBar rsbSquare = ViewBindings.findChildViewById(rootView, id);
         if (rsbSquare == null) break;
         // From here each remaining slider is preceded by its TextView title, so a missing title
         // is reported before its slider is searched.
         id = R.id.tv_lot_size;
         TextView lotSizeTitle = ViewBindings.findChildViewById(rootView, id);
         if (lotSizeTitle == null) break;
         id = R.id.rsb_lot_size;
         RangeSeekBar lotSizeSlider = ViewBindings.findChildViewById(rootView, id);
         if (lotSizeSlider == null) break;
         id = R.id.tv_building_age;
         TextView buildingAgeTitle = ViewBindings.findChildViewById(rootView, id);
         if (buildingAgeTitle == null) break;
         id = R.id.rsb_building_age;
         RangeSeekBar buildingAgeSlider = ViewBindings.findChildViewById(rootView, id);
         if (buildingAgeSlider == null) break;
         id = R.id.tv_rental_yield;
         TextView rentalYieldTitle = ViewBindings.findChildViewById(rootView, id);
         if (rentalYieldTitle == null) break;
         id = R.id.rsb_rental_yield;
         RangeSeekBar rentalYieldSlider = ViewBindings.findChildViewById(rootView, id);
         if (rentalYieldSlider == null) break;
         id = R.id.tv_school_score;
         TextView schoolScoreTitle = ViewBindings.findChildViewById(rootView, id);
         if (schoolScoreTitle == null) break;
         id = R.id.rsb_school_score;
         RangeSeekBar schoolScoreSlider = ViewBindings.findChildViewById(rootView, id);
         if (schoolScoreSlider == null) break;
         // The two EditText inputs are resolved like every other view; nothing here reads or
         // checks their text.
         id = R.id.et_maintenance_fee;
         EditText maintenanceFeeInput = ViewBindings.findChildViewById(rootView, id);
         if (maintenanceFeeInput == null) break;
         id = R.id.et_description;
         EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
         if (descriptionInput == null) break;
         id = R.id.tv_skip;
         TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
         if (tvSkip == null) break;
         id = R.id.tv_save;
         TextView tvSave = ViewBindings.findChildViewById(rootView, id);
         if (tvSave == null) break;
         // This return is reached only when all twenty-six lookups succeeded. The root is cast to
         // LinearLayout after the children, so a wrong root type throws ClassCastException only
         // once every child has been found.
         return new WatchedAreaBinding((LinearLayout) rootView, tvWatchedAreaName, listTypeLabels, houseTypeLabels, tvPrice, priceSlider, bedroomLabels, bathroomLabels, garageLabels, basementLabels, openHouseLabels, tvLotFront, rsbFeet, tvSquareFootage, rsbSquare, lotSizeTitle, lotSizeSlider, buildingAgeTitle, buildingAgeSlider, rentalYieldTitle, rentalYieldSlider, schoolScoreTitle, schoolScoreSlider, maintenanceFeeInput, descriptionInput, tvSkip, tvSave);
      } while (false);
      // Example: with et_description absent, id holds R.id.et_description when the break fires,
      // and getResourceName turns it into that id's package:type/entry name for the message.
      // Because the loop condition is false, this throw and the return above are the only exits.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
