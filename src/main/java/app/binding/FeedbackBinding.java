/*
 * Binds five required children of activity_feedback and its LinearLayout root: inflate builds the
 * layout, and bind finds each child and passes them all to the public constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the feedback screen (activity_feedback): et holds the message, et2 the contact email. */
public final class FeedbackBinding {
   public final LinearLayout root;

   public final ImageView close;
   public final EditText et;
   public final EditText et2;
   public final TextView faq;
   public final TextView save;

   public FeedbackBinding(LinearLayout root, ImageView close, EditText et, EditText et2, TextView faq, TextView save) {
      this.root = root;
      this.close = close;
      this.et = et;
      this.et2 = et2;
      this.faq = faq;
      this.save = save;
   }

   public static FeedbackBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so parent only gives LayoutParams; attachToParent true needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.activity_feedback, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static FeedbackBinding bind(View rootView) {
      int id;
      do {
         // Lookups run in id-name order, not field order: et_email goes into et2 and et_message
         // into et, so field names and id names cross over.
         id = R.id.et_email;
         EditText et2 = ViewBindings.findChildViewById(rootView, id);
         if (et2 == null) {
            break;
         }
         id = R.id.et_message;
         EditText et = ViewBindings.findChildViewById(rootView, id);
         if (et == null) {
            break;
         }
         id = R.id.iv_close;
         ImageView close = ViewBindings.findChildViewById(rootView, id);
         if (close == null) {
            break;
         }
         id = R.id.tv_faq;
         TextView faq = ViewBindings.findChildViewById(rootView, id);
         if (faq == null) {
            break;
         }
         id = R.id.tv_save;
         TextView save = ViewBindings.findChildViewById(rootView, id);
         if (save == null) {
            break;
         }
         // rootView is cast to LinearLayout last; a root of another class throws
         // ClassCastException here.
         return new FeedbackBinding((LinearLayout) rootView, close, et, et2, faq, save);
      } while (false);
      // Reached only by a break. id is the first id in lookup order that was not found; for
      // example, it is always et_email when that view is absent, whatever else is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
