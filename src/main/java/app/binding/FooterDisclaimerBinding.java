/*
 * Inflates the footer disclaimer layout and wraps its root and its one required label,
 * tv_disclaimer, so callers reach the label without lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterel.android.R;

import androidx.viewbinding.ViewBindings;

public final class FooterDisclaimerBinding {
   public final LinearLayout rootView;

   public final TextView tvDisclaimer;

   public FooterDisclaimerBinding(LinearLayout rootView, TextView label) {
      this.rootView = rootView;
      this.tvDisclaimer = label;
   }

   /** The layout's root view. */
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * Inflates with no parent, so the root carries no parent layout params. If tv_disclaimer is
    * absent it throws, naming that id, and a root that is not a LinearLayout fails the cast.
    */
   public static FooterDisclaimerBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.footer_disclaimer, null, false);
      int id = R.id.tv_disclaimer;
      TextView label = (TextView) ViewBindings.findChildViewById(root, id);
      if (label == null)
         throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
      return new FooterDisclaimerBinding((LinearLayout) root, label);
   }
}
