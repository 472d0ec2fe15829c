/*
 * Wraps the agent change request layout: the inflate overloads build the view tree, and bind finds
 * the five child views by id and stores them with the root in final fields. Control always ends in
 * bind, which either returns a complete binding or throws, so every view field of a returned
 * object is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the agent change request screen (activity_agent_change_request). */
public final class ActivityAgentChangeRequestBinding {
   /**
    * Root of the inflated layout; bind casts the given view to LinearLayout, so a root of another
    * class fails with ClassCastException.
    */
   public final LinearLayout root;

   public final ImageView image;
   public final Spinner spinner;
   public final FrameLayout submitButton;
   public final TextView title;
   public final ProgressBar progress;

   public ActivityAgentChangeRequestBinding(LinearLayout root, ImageView image, Spinner spinner, FrameLayout submitButton, TextView title, ProgressBar progress) {
      this.root = root;
      this.image = image;
      this.spinner = spinner;
      this.submitButton = submitButton;
      this.title = title;
      this.progress = progress;
   }

   public static ActivityAgentChangeRequestBinding inflate(LayoutInflater inflater) {
      // A null parent means the root gets no layout params from a container and is never attached.
      return inflate(inflater, null, false);
   }

   public static ActivityAgentChangeRequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater from attaching, so parent only supplies layout params;
      // attaching happens below, and a true attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_agent_change_request, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static ActivityAgentChangeRequestBinding bind(View rootView) {
      int id;
      // The body runs once; each break leaves it with id still set to the view that was not found.
      // Lookups go image, progress, spinner, submit_button, title, so if image and title are both
      // missing, image is the one reported.
      do {
         id = R.id.image;
         ImageView image = ViewBindings.findChildViewById(rootView, id);
         if (image == null) {
            break;
         }
         id = R.id.progress;
         ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
         if (progress == null) {
            break;
         }
         id = R.id.spinner;
         Spinner spinner = ViewBindings.findChildViewById(rootView, id);
         if (spinner == null) {
            break;
         }
         id = R.id.submit_button;
         FrameLayout submitButton = ViewBindings.findChildViewById(rootView, id);
         if (submitButton == null) {
            break;
         }
         id = R.id.title;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title == null) {
            break;
         }
         return new ActivityAgentChangeRequestBinding((LinearLayout) rootView, image, spinner, submitButton, title, progress);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
