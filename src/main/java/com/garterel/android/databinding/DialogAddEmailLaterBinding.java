/*
 * Builds or wraps the add-email-later dialog layout and exposes its root LinearLayout and two text
 * views. inflate creates the view, adds it to a parent when asked, and then hands it to bind. bind
 * looks up both children and throws on the first one absent.
 */
package com.garterel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the add-email-later dialog (dialog_add_email_later). */
public final class DialogAddEmailLaterBinding {
   public final LinearLayout root;

   public final TextView tvGoBackAndAddEmailNow;
   public final TextView tvOkay;

   public DialogAddEmailLaterBinding(LinearLayout root, TextView tvGoBackAndAddEmailNow, TextView tvOkay) {
      this.root = root;
      this.tvGoBackAndAddEmailNow = tvGoBackAndAddEmailNow;
      this.tvOkay = tvOkay;
   }

   public static DialogAddEmailLaterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DialogAddEmailLaterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Never attached by the inflater, so the returned view is always the layout root. When
      // attachToParent is true, parent must be non-null or addView throws.
      View root = inflater.inflate(R.layout.dialog_add_email_later, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static DialogAddEmailLaterBinding bind(View rootView) {
      int id;
      // The body runs once. Each break falls through to the throw, with id holding the lookup that
      // failed. If tv_okay is absent, for example, id is R.id.tv_okay.
      do {
         id = R.id.tv_go_back_and_add_email_now;
         // The result is cast to TextView on assignment, so a view of another class with this id
         // throws ClassCastException rather than breaking.
         TextView tvGoBackAndAddEmailNow = ViewBindings.findChildViewById(rootView, id);
         if (tvGoBackAndAddEmailNow == null) {
            break;
         }
         id = R.id.tv_okay;
         TextView tvOkay = ViewBindings.findChildViewById(rootView, id);
         if (tvOkay == null) {
            break;
         }
         // A root that is not a LinearLayout fails here with ClassCastException, after both
         // children were found.
         return new DialogAddEmailLaterBinding((LinearLayout) rootView, tvGoBackAndAddEmailNow, tvOkay);
      } while (false);
      // The resource name has the form package:type/entry and is appended to the fixed message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
