/*
 * Binds the chat window layout: inflate builds the tree, and bind checks that fl_chat and iv_close
 * both exist before returning a binding with the root and the close icon.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the live chat window (activity_hs_chat); the chat fragment goes into fl_chat. */
public final class ActivityHsChatBinding {
   public final LinearLayout root;

   public final ImageView ivClose;

   public ActivityHsChatBinding(LinearLayout root, ImageView ivClose) {
      this.root = root;
      this.ivClose = ivClose;
   }

   public static ActivityHsChatBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityHsChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching; parent only supplies layout params, and it must
      // be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.activity_hs_chat, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static ActivityHsChatBinding bind(View rootView) {
      int id;
      // Single pass: fl_chat is checked first, so if both views are missing the exception names
      // fl_chat.
      do {
         id = R.id.fl_chat;
         FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
         if (flChat == null) {
            break;
         }
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break;
         }
         // The root must be a LinearLayout; any other class throws ClassCastException here.
         return new ActivityHsChatBinding((LinearLayout) rootView, ivClose);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
