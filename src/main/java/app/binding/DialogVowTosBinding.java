/*
 * Binds the eight TextViews of dialog_vow_tos and its LinearLayout root, and implements
 * ViewBinding so that getRoot can be used wherever that interface is expected. inflate builds the
 * layout and passes the root to bind. bind looks each id up in the same order as the fields and
 * then calls the private constructor, so bind and inflate are the only ways to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/**
 * View binding of R.layout.dialog_vow_tos, written by hand like the generated ones: the VOW terms of a listing (VowTosDialog).
 */
public final class DialogVowTosBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final TextView tvTitle;
   public final TextView tvContent;
   public final TextView tvCenterUp;
   public final TextView tvCenterUpSubtitle;
   public final TextView tvCenterBottom;
   public final TextView tvCenterBottomSubtitle;
   public final TextView tvBottomLeftButton;
   public final TextView tvBottomRightButton;

   /**
    * Private, so instances come only from bind and every field is non-null.
    */
   private DialogVowTosBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, TextView tvCenterUp, TextView tvCenterUpSubtitle, TextView tvCenterBottom, TextView tvCenterBottomSubtitle, TextView tvBottomLeftButton, TextView tvBottomRightButton) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.tvContent = tvContent;
      this.tvCenterUp = tvCenterUp;
      this.tvCenterUpSubtitle = tvCenterUpSubtitle;
      this.tvCenterBottom = tvCenterBottom;
      this.tvCenterBottomSubtitle = tvCenterBottomSubtitle;
      this.tvBottomLeftButton = tvBottomLeftButton;
      this.tvBottomRightButton = tvBottomRightButton;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static DialogVowTosBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The inflater never attaches the root, and parent only shapes its LayoutParams; attachToParent
    * true with a null parent throws at addView.
    */
   public static DialogVowTosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_vow_tos, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static DialogVowTosBinding bind(View rootView) {
      int id;
      // A labeled block rather than a loop: each break missingId jumps to the message code after
      // the block, and the return inside is the only way out without throwing.
      missingId: {
         id = R.id.tv_title;
         // findChildViewById looks only under rootView's children and yields null for a root that
         // is not a ViewGroup, so such a root fails on tv_title.
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         id = R.id.tv_content;
         TextView tvContent = ViewBindings.findChildViewById(rootView, id);
         if (tvContent == null) {
            break missingId;
         }

         id = R.id.tv_center_up;
         TextView tvCenterUp = ViewBindings.findChildViewById(rootView, id);
         if (tvCenterUp == null) {
            break missingId;
         }

         id = R.id.tv_center_up_subtitle;
         TextView tvCenterUpSubtitle = ViewBindings.findChildViewById(rootView, id);
         if (tvCenterUpSubtitle == null) {
            break missingId;
         }

         id = R.id.tv_center_bottom;
         TextView tvCenterBottom = ViewBindings.findChildViewById(rootView, id);
         if (tvCenterBottom == null) {
            break missingId;
         }

         id = R.id.tv_center_bottom_subtitle;
         TextView tvCenterBottomSubtitle = ViewBindings.findChildViewById(rootView, id);
         if (tvCenterBottomSubtitle == null) {
            break missingId;
         }

         id = R.id.tv_bottom_left_button;
         TextView tvBottomLeftButton = ViewBindings.findChildViewById(rootView, id);
         if (tvBottomLeftButton == null) {
            break missingId;
         }

         id = R.id.tv_bottom_right_button;
         TextView tvBottomRightButton = ViewBindings.findChildViewById(rootView, id);
         if (tvBottomRightButton == null) {
            break missingId;
         }

         // The root cast comes last; a dialog_vow_tos root of another class throws
         // ClassCastException here instead of the NullPointerException.
         return new DialogVowTosBinding((LinearLayout) rootView, tvTitle, tvContent, tvCenterUp, tvCenterUpSubtitle, tvCenterBottom, tvCenterBottomSubtitle, tvBottomLeftButton, tvBottomRightButton);
      }
      // The local missingId shares its name with the label but not its namespace. id holds the id
      // at the break; for example, it is tv_content when only tv_title was found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
