package androidx.lifecycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the about screen (activity_about); the project's own class, in the package its caller names. */
public final class AboutBinding {
   public final LinearLayout root;

   public final ImageView closeIcon;

   public AboutBinding(LinearLayout root, ImageView closeIcon) {
      this.root = root;
      this.closeIcon = closeIcon;
   }

   public static AboutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_about, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static AboutBinding bind(View rootView) {
      int id;
      do {
         id = R.id.iv_close;
         ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
         if (closeIcon == null) {
            break;
         }
         return new AboutBinding((LinearLayout) rootView, closeIcon);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
