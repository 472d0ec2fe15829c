/*
 * Binds an already inflated watchlist edit view. It exposes the name input, delete icon, private
 * and public icons and their rows, and the title and save labels. A labeled block replaces the
 * do/while idiom: each of eight lookups sets id first and breaks out on null. The code after the
 * block turns that id into the exception message, and the block returns only when all eight views
 * are found.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class WatchlistEditBinding {
   public final LinearLayout rootView;

   public final EditText nameInput;

   public final ImageView deleteIcon;

   public final ImageView privateIcon;

   public final ImageView publicIcon;

   public final LinearLayout privateLayout;

   public final LinearLayout publicLayout;

   public final TextView saveText;

   public final TextView titleText;

   /**
    * titleText comes before saveText in the parameter list but after it among the fields.
    * Arguments are matched by position, so swapping them at a call site would quietly cross the
    * two labels.
    */
   public WatchlistEditBinding(LinearLayout rootView, EditText nameInput,
                                ImageView deleteIcon, ImageView privateIcon,
                                ImageView publicIcon, LinearLayout privateLayout,
                                LinearLayout publicLayout, TextView titleText,
                                TextView saveText) {
      this.rootView = rootView;
      this.nameInput = nameInput;
      this.deleteIcon = deleteIcon;
      this.privateIcon = privateIcon;
      this.publicIcon = publicIcon;
      this.privateLayout = privateLayout;
      this.publicLayout = publicLayout;
      this.saveText = saveText;
      this.titleText = titleText;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * rootView must already hold the layout and be a LinearLayout for the final cast.
    */
   public static WatchlistEditBinding bind(View rootView) {
      int id = R.id.et_watchlist_name;
      missingId: {
         EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
         if (nameInput == null) {
            break missingId;
         }

         id = R.id.iv_del;
         ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (deleteIcon == null) {
            break missingId;
         }

         id = R.id.iv_private;
         ImageView privateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (privateIcon == null) {
            break missingId;
         }

         id = R.id.iv_public;
         ImageView publicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
         if (publicIcon == null) {
            break missingId;
         }

         // Example: if every view through iv_public exists but ll_new_watch_list_private is
         // absent, id is R.id.ll_new_watch_list_private at the break. The three later lookups are
         // skipped, and the exception names that row.
         id = R.id.ll_new_watch_list_private;
         LinearLayout privateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (privateLayout == null) {
            break missingId;
         }

         id = R.id.ll_new_watch_list_public;
         LinearLayout publicLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
         if (publicLayout == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.tv_watchlist_save;
         TextView saveText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (saveText == null) {
            break missingId;
         }

         // This return is reached only when all eight views are found. A break from any check
         // skips it and falls through to the throw.
         return new WatchlistEditBinding((LinearLayout) rootView, nameInput, deleteIcon, privateIcon,
                 publicIcon, privateLayout, publicLayout, titleText, saveText);
      }
      // id holds the first required view that was not found
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
