/*
 * Inflates the map filter-type popup and exposes its label group, apply and clear-all texts and
 * divider line. Lookups run in order inside a one-pass do/while(false) and break at the first
 * missing view, so the throw names it. The constructor also fills seven alias fields that point at
 * the same view objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class MapFilterTypeBinding {
   public final LinearLayout rootView;

   public final TextView applyText;

   public final TextView clearAllText;

   public final View divider;

   public final LabelsView labels;

   // The same views under the names the map screens' listeners use.
   public final TextView confirm;
   public final TextView confirmButton;
   public final TextView applyButton;
   public final TextView reset;
   public final TextView resetButton;
   public final TextView cancelButton;
   public final LinearLayout rootLayout;

   /**
    * confirm, confirmButton and applyButton all reference applyText. reset, resetButton and
    * cancelButton all reference clearAllText, and rootLayout references rootView. A click listener
    * set through one alias therefore replaces one set through another alias of the same view.
    */
   public MapFilterTypeBinding(LinearLayout rootView, LabelsView labels,
                                TextView applyText, TextView clearAllText,
                                View divider) {
      this.rootView = rootView;
      this.labels = labels;
      this.applyText = applyText;
      this.clearAllText = clearAllText;
      this.divider = divider;
      this.confirm = applyText;
      this.confirmButton = applyText;
      this.applyButton = applyText;
      this.reset = clearAllText;
      this.resetButton = clearAllText;
      this.cancelButton = clearAllText;
      this.rootLayout = rootView;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   public static MapFilterTypeBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.popwindow_map_filter_type, null, false);
      int id;
      do {
         id = R.id.labels;
         LabelsView labels = (LabelsView) ViewBindings.findChildViewById(root, id);
         if (labels == null) break;
         id = R.id.tv_apply;
         TextView applyText = (TextView) ViewBindings.findChildViewById(root, id);
         if (applyText == null) break;
         id = R.id.tv_clear_all_filters;
         TextView clearAllText = (TextView) ViewBindings.findChildViewById(root, id);
         if (clearAllText == null) break;
         // If only v_line is missing, the three lookups before it pass and the message names
         // v_line. Otherwise the divider field holds this view.
         id = R.id.v_line;
         View line = ViewBindings.findChildViewById(root, id);
         if (line == null) break;
         return new MapFilterTypeBinding((LinearLayout) root, labels, applyText,
                 clearAllText, line);
      } while (false);
      // id holds the first required view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
   }
}
