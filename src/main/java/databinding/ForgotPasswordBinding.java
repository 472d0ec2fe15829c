/*
 * Binds the forgot password layout: the inflate overloads build the tree, attach it only on
 * request and pass it to bind, which resolves twelve views in a fixed order and hands them to a
 * private constructor. Implementing ViewBinding lets getRoot return the LinearLayout root through
 * the shared interface. Since bind is the only way to construct one, each public field of a
 * returned binding is non-null.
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

/**
 * View binding of R.layout.activity_forgot_password, written by hand like the generated ones: the reset-code request (ForgotPasswordActivity).
 */
public final class ForgotPasswordBinding implements ViewBinding {
   /**
    * Private; callers reach the root only through getRoot.
    */
   private final LinearLayout rootView;

   public final ImageView ivClose;
   public final LinearLayout llEmail;
   public final TextView tvEmailTab;
   /**
    * Plain View type, so any view class with the id v_line_email passes; vLinePhone works the same
    * way.
    */
   public final View vLineEmail;
   public final LinearLayout llPhone;
   public final TextView tvPhoneTab;
   public final View vLinePhone;
   public final EditText etEmail;
   public final LinearLayout llInputPhone;
   public final TextView tvCountryCode;
   public final EditText etPhone;
   public final TextView tvSendCode;

   private ForgotPasswordBinding(LinearLayout rootView, ImageView ivClose, LinearLayout llEmail, TextView tvEmailTab, View vLineEmail, LinearLayout llPhone, TextView tvPhoneTab, View vLinePhone, EditText etEmail, LinearLayout llInputPhone, TextView tvCountryCode, EditText etPhone, TextView tvSendCode) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.llEmail = llEmail;
      this.tvEmailTab = tvEmailTab;
      this.vLineEmail = vLineEmail;
      this.llPhone = llPhone;
      this.tvPhoneTab = tvPhoneTab;
      this.vLinePhone = vLinePhone;
      this.etEmail = etEmail;
      this.llInputPhone = llInputPhone;
      this.tvCountryCode = tvCountryCode;
      this.etPhone = etPhone;
      this.tvSendCode = tvSendCode;
   }

   /**
    * Narrows the View return of ViewBinding to LinearLayout.
    */
   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static ForgotPasswordBinding inflate(LayoutInflater inflater) {
      // A null parent and false mean the root gets no parent layout params and stays detached.
      return inflate(inflater, null, false);
   }

   public static ForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params here; addView below needs it non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static ForgotPasswordBinding bind(View rootView) {
      int id;
      // break missingId skips the return and lands on the throw with id set to the lookup that
      // failed; iv_close is checked first, so a missing close icon is reported before any tab or
      // field.
      missingId: {
         id = R.id.iv_close;
         // The view type is inferred from the variable, so a view of another class under this id
         // throws ClassCastException here instead of the missing-view exception.
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break missingId;
         }

         id = R.id.ll_email;
         LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
         if (llEmail == null) {
            break missingId;
         }

         id = R.id.tv_email_tab;
         TextView tvEmailTab = ViewBindings.findChildViewById(rootView, id);
         if (tvEmailTab == null) {
            break missingId;
         }

         id = R.id.v_line_email;
         View vLineEmail = ViewBindings.findChildViewById(rootView, id);
         if (vLineEmail == null) {
            break missingId;
         }

         id = R.id.ll_phone;
         LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
         if (llPhone == null) {
            break missingId;
         }

         id = R.id.tv_phone_tab;
         TextView tvPhoneTab = ViewBindings.findChildViewById(rootView, id);
         if (tvPhoneTab == null) {
            break missingId;
         }

         id = R.id.v_line_phone;
         View vLinePhone = ViewBindings.findChildViewById(rootView, id);
         if (vLinePhone == null) {
            break missingId;
         }

         id = R.id.et_email;
         EditText etEmail = ViewBindings.findChildViewById(rootView, id);
         if (etEmail == null) {
            break missingId;
         }

         id = R.id.ll_input_phone;
         LinearLayout llInputPhone = ViewBindings.findChildViewById(rootView, id);
         if (llInputPhone == null) {
            break missingId;
         }

         id = R.id.tv_country_code;
         TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
         if (tvCountryCode == null) {
            break missingId;
         }

         id = R.id.et_phone;
         EditText etPhone = ViewBindings.findChildViewById(rootView, id);
         if (etPhone == null) {
            break missingId;
         }

         id = R.id.tv_send_code;
         TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
         if (tvSendCode == null) {
            break missingId;
         }

         // Reached only after all twelve lookups succeed; a root that is not a LinearLayout fails
         // this cast.
         return new ForgotPasswordBinding((LinearLayout) rootView, ivClose, llEmail, tvEmailTab, vLineEmail, llPhone, tvPhoneTab, vLinePhone, etEmail, llInputPhone, tvCountryCode, etPhone, tvSendCode);
      }
      // Resolves the failing id to its full resource name for the message; the local shares the
      // label's name, which Java allows because labels and variables are separate namespaces.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
