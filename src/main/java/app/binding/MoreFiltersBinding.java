/*
 * Binds the more-filters popup for pre-construction listings (popwindow_precon_map_filter_more).
 * There is no inflate here: the caller inflates the layout and passes the root to bind. bind looks
 * up seventeen ids in order and throws on the first one missing. The private constructor then
 * casts each view by index and copies several of them into alias fields, so different names reach
 * the same price bar, delete button, filter-name text and save buttons.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.donkingliang.labels.LabelsView;
import com.garterel.android.R;
import com.garterel.android.views.PreconSeekBar;
import com.jaygoo.widget.RangeSeekBar;

/** Views of popwindow_precon_map_filter_more.xml that the code looks up; the second names of a view are fields too. */
public final class MoreFiltersBinding {
   public final LinearLayout rootView;

   public final ImageView closeButton;
   public final TextView tvSaveFiltersTitle;
   public final TextView tvFilterName;
   public final TextView tvDeleteFilter;
   public final View viewLineSaveFilters;
   public final TextView tvPrice;
   public final PreconSeekBar saleSb;
   /**
    * Typed only as View, so whatever widget the layout uses for rental_sb passes the cast; callers
    * must cast it further to reach any widget-specific methods.
    */
   public final View rentalSb;
   public final LabelsView labelsBeadroom;
   public final LabelsView labelsBathroom;
   public final LabelsView labelsEstCompletionYear;
   public final TextView tvSquareFootage;
   public final RangeSeekBar rsbSquare;
   /**
    * Declared as TextView, so the view for et_description may be a TextView or any subclass of it,
    * EditText included.
    */
   public final TextView etDescription;
   public final TextView clearFiltersButton;
   public final TextView saveFilterAltButton;
   public final TextView saveFilterButton;

   /**
    * pricePreCon and priceSeekBar are the same object as saleSb. deleteFilterButton and
    * tvSaveFilterDelete are the same object as tvDeleteFilter, and spinnerSaveFilter and
    * filtersListAnchor are the same object as tvFilterName.
    */
   public final PreconSeekBar pricePreCon;
   public final PreconSeekBar priceSeekBar;
   public final TextView deleteFilterButton;
   public final TextView tvSaveFilterDelete;
   public final TextView spinnerSaveFilter;
   public final TextView tvSaveFilterCreate;
   /**
    * The names cross over: tvSaveFilterCreate holds saveFilterButton, while tvSaveFilterSave holds
    * saveFilterAltButton.
    */
   public final TextView tvSaveFilterSave;
   public final TextView filtersListAnchor;

   /**
    * Casts by position, so index k here must match ids[k] in bind. A mismatch throws
    * ClassCastException or silently puts the wrong view of the same type in a field.
    */
   private MoreFiltersBinding(LinearLayout rootView, View[] views) {
      this.rootView = rootView;
      this.closeButton = (ImageView) views[0];
      this.tvSaveFiltersTitle = (TextView) views[1];
      this.tvFilterName = (TextView) views[2];
      this.tvDeleteFilter = (TextView) views[3];
      this.viewLineSaveFilters = (View) views[4];
      this.tvPrice = (TextView) views[5];
      this.saleSb = (PreconSeekBar) views[6];
      this.rentalSb = (View) views[7];
      this.labelsBeadroom = (LabelsView) views[8];
      this.labelsBathroom = (LabelsView) views[9];
      this.labelsEstCompletionYear = (LabelsView) views[10];
      this.tvSquareFootage = (TextView) views[11];
      this.rsbSquare = (RangeSeekBar) views[12];
      this.etDescription = (TextView) views[13];
      this.clearFiltersButton = (TextView) views[14];
      this.saveFilterAltButton = (TextView) views[15];
      this.saveFilterButton = (TextView) views[16];
      // The aliases read fields that were cast just above, so they must follow them.
      this.pricePreCon = saleSb;
      this.priceSeekBar = saleSb;
      this.deleteFilterButton = tvDeleteFilter;
      this.tvSaveFilterDelete = tvDeleteFilter;
      this.spinnerSaveFilter = tvFilterName;
      this.tvSaveFilterCreate = saveFilterButton;
      this.tvSaveFilterSave = saveFilterAltButton;
      this.filtersListAnchor = tvFilterName;
   }

   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * rootView must be the inflated layout root and must be a LinearLayout, or the cast below it
    * fails.
    */
   public static MoreFiltersBinding bind(View root) {
      int[] ids = {R.id.close_button, R.id.tv_save_filters_title, R.id.tv_filter_name, R.id.tv_delete_filter, R.id.view_line_save_filters, R.id.tv_price, R.id.sale_sb, R.id.rental_sb, R.id.labels_beadroom, R.id.labels_bathroom, R.id.labels_est_completion_year, R.id.tv_square_footage, R.id.rsb_square, R.id.et_description, R.id.clear_filters_button, R.id.save_filter_alt_button, R.id.save_filter_button};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(root, ids[i]);
         // Every view is required; the first missing one is named.
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
         }
      }
      // Reached only when all seventeen lookups have found a view.
      return new MoreFiltersBinding((LinearLayout) root, views);
   }
}
