/*
 * Binds the five views of the password-reset code screen to final fields: the close button, the
 * sent-to text, the code view, an input field and the submit button. inflate creates the layout
 * without attaching it, optionally adds it to the parent, then calls bind. bind finds each child
 * and calls the private constructor only after all five are present; otherwise it throws, naming
 * the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;
import com.garterel.android.views.verifycodelib.VerifyCodeView;

/**
 * View binding of R.layout.activity_verify_code, written by hand like the generated ones: the code and new password of a reset (ForgotPasswordVerifyCodeActivity).
 */
public final class VerifyCodeBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final ImageView ivClose;
   public final TextView tvSendTo;
   public final VerifyCodeView verifyCodeView;
   public final EditText input;
   public final TextView tvSubmit;

   /**
    * Private, so any instance has passed every check in bind and holds no null view.
    */
   private VerifyCodeBinding(LinearLayout rootView, ImageView ivClose, TextView tvSendTo, VerifyCodeView verifyCodeView, EditText input, TextView tvSubmit) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.tvSendTo = tvSendTo;
      this.verifyCodeView = verifyCodeView;
      this.input = input;
      this.tvSubmit = tvSubmit;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static VerifyCodeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * A true attachToParent with a null parent throws from addView; the binding's root stays the
    * inflated LinearLayout either way.
    */
   public static VerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static VerifyCodeBinding bind(View rootView) {
      int id;
      // The lookup order decides which id is reported when several are absent: with both input and
      // tv_submit missing, the message names input.
      missingId: {
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.tv_send_to;
         TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
         if (tvSendTo == null) {
            break missingId;
         }

         id = R.id.verify_code_view;
         VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
         if (verifyCodeView == null) {
            break missingId;
         }

         id = R.id.input;
         EditText input = ViewBindings.findChildViewById(rootView, id);
         if (input == null) {
            break missingId;
         }

         id = R.id.tv_submit;
         TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
         if (tvSubmit == null) {
            break missingId;
         }

         // A root view other than LinearLayout fails this cast with a ClassCastException.
         return new VerifyCodeBinding((LinearLayout) rootView, ivClose, tvSendTo, verifyCodeView, input, tvSubmit);
      }
      // Reached only through a break, so id names the view whose lookup returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
