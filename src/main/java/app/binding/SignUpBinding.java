/*
 * Binds the first sign-up layout and exposes it as a ViewBinding, with getRoot narrowed to return
 * the LinearLayout root. bind looks up sixteen children one at a time inside a labeled block and
 * stores each candidate id in id before searching for it. The first null result breaks out, and
 * the code after the block turns the id still held into a resource name for the exception. Only
 * when all sixteen are found does the block construct and return the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/**
 * View binding of R.layout.activity_sign_up, written by hand like the generated ones: the first sign-up step (SignUpActivity).
 */
public final class SignUpBinding implements ViewBinding {
   /**
    * rootView is private, unlike the child fields, and is reached only through getRoot.
    */
   private final LinearLayout rootView;

   public final ImageView ivClose;
   public final LinearLayout llEmail;
   public final TextView tvEmailTab;
   public final View vLineEmail;
   public final LinearLayout llPhone;
   public final TextView tvPhoneTab;
   public final View vLinePhone;
   public final EditText etName;
   public final EditText etEmail;
   public final LinearLayout llInputPhone;
   public final TextView tvCountryCode;
   public final EditText etPhone;
   public final EditText etPassword;
   public final TextView tvNext;
   public final RelativeLayout rlSignInGoogle;
   public final TextView tvSignIn;

   /**
    * The constructor is private, so bind is the only way in, and every argument has already passed
    * its null check there.
    */
   private SignUpBinding(LinearLayout rootView, ImageView ivClose, LinearLayout llEmail, TextView tvEmailTab, View vLineEmail, LinearLayout llPhone, TextView tvPhoneTab, View vLinePhone, EditText etName, EditText etEmail, LinearLayout llInputPhone, TextView tvCountryCode, EditText etPhone, EditText etPassword, TextView tvNext, RelativeLayout rlSignInGoogle, TextView tvSignIn) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.llEmail = llEmail;
      this.tvEmailTab = tvEmailTab;
      this.vLineEmail = vLineEmail;
      this.llPhone = llPhone;
      this.tvPhoneTab = tvPhoneTab;
      this.vLinePhone = vLinePhone;
      this.etName = etName;
      this.etEmail = etEmail;
      this.llInputPhone = llInputPhone;
      this.tvCountryCode = tvCountryCode;
      this.etPhone = etPhone;
      this.etPassword = etPassword;
      this.tvNext = tvNext;
      this.rlSignInGoogle = rlSignInGoogle;
      this.tvSignIn = tvSignIn;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static SignUpBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false lets a non-null parent supply layout params without
      // attaching. The optional addView then attaches, and parent must be non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static SignUpBinding bind(View rootView) {
      // id is declared outside the block so that, after any break, it still holds the id whose
      // lookup just returned null. Its value is read only on the failure path.
      int id;
      // Each break leaves the block and skips the constructor call, landing on the throw below;
      // the block never loops.
      missingId: {
         id = R.id.iv_close;
         // findChildViewById is generic in its return type, so this assignment casts the result. A
         // view of another class at this id throws ClassCastException here instead of reaching the
         // null check.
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
         // vLineEmail is typed as plain View, so any view class at v_line_email is accepted.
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

         id = R.id.et_name;
         EditText etName = ViewBindings.findChildViewById(rootView, id);
         if (etName == null) {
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

         id = R.id.et_password;
         EditText etPassword = ViewBindings.findChildViewById(rootView, id);
         if (etPassword == null) {
            break missingId;
         }

         id = R.id.tv_next;
         TextView tvNext = ViewBindings.findChildViewById(rootView, id);
         if (tvNext == null) {
            break missingId;
         }

         id = R.id.rl_sign_in_google;
         RelativeLayout rlSignInGoogle = ViewBindings.findChildViewById(rootView, id);
         if (rlSignInGoogle == null) {
            break missingId;
         }

         id = R.id.tv_sign_in;
         TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
         if (tvSignIn == null) {
            break missingId;
         }

         // This line is reached only when every lookup above returned non-null. The root cast
         // requires the layout's root to be a LinearLayout.
         return new SignUpBinding((LinearLayout) rootView, ivClose, llEmail, tvEmailTab, vLineEmail, llPhone, tvPhoneTab, vLinePhone, etName, etEmail, llInputPhone, tvCountryCode, etPhone, etPassword, tvNext, rlSignInGoogle, tvSignIn);
      }
      // Example: if et_phone is absent, id was last set to R.id.et_phone and the break skips the
      // return. The message then ends with that id's full resource name, in package:type/entry
      // form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
