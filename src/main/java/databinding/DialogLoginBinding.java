/*
 * Binds the sign-in dialog layout: inflate builds the tree, optionally attaches it, and passes it
 * to bind, which resolves twenty views in a fixed order and hands them to a private constructor.
 * The class implements ViewBinding, so getRoot gives callers the LinearLayout root under the
 * shared interface. Because the constructor is private, bind is the only way to get an instance,
 * and every field of one it returns is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/**
 * View binding of R.layout.dialog_login, written by hand like the generated ones: the sign-in dialog (LoginFragment).
 */
public final class DialogLoginBinding implements ViewBinding {
   /**
    * Private and exposed only through getRoot, unlike the child views, which are public fields.
    */
   private final LinearLayout rootView;

   public final LinearLayout llLogin;
   public final TextView tvLoginTitle;
   public final TextView tvExplainText;
   public final TextView tvExplainSubtext;
   public final LinearLayout llEmail;
   public final TextView tvEmailTab;
   /**
    * Kept as a plain View, so any view class with the id v_line_email is accepted; vLinePhone and
    * keyboardView are held the same way.
    */
   public final View vLineEmail;
   public final LinearLayout llPhone;
   public final TextView tvPhoneTab;
   public final View vLinePhone;
   public final EditText etEmail;
   public final LinearLayout llInputPhone;
   public final TextView tvCountryCode;
   public final EditText etPhone;
   public final EditText etPassword;
   public final TextView tvForgotPassword;
   public final TextView tvSignIn;
   public final RelativeLayout rlSignInGoogle;
   public final LinearLayout llSignUp;
   /**
    * The last view looked up, so it is named in the exception only when every earlier view was
    * found.
    */
   public final View keyboardView;

   private DialogLoginBinding(LinearLayout rootView, LinearLayout llLogin, TextView tvLoginTitle, TextView tvExplainText, TextView tvExplainSubtext, LinearLayout llEmail, TextView tvEmailTab, View vLineEmail, LinearLayout llPhone, TextView tvPhoneTab, View vLinePhone, EditText etEmail, LinearLayout llInputPhone, TextView tvCountryCode, EditText etPhone, EditText etPassword, TextView tvForgotPassword, TextView tvSignIn, RelativeLayout rlSignInGoogle, LinearLayout llSignUp, View keyboardView) {
      this.rootView = rootView;
      this.llLogin = llLogin;
      this.tvLoginTitle = tvLoginTitle;
      this.tvExplainText = tvExplainText;
      this.tvExplainSubtext = tvExplainSubtext;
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
      this.etPassword = etPassword;
      this.tvForgotPassword = tvForgotPassword;
      this.tvSignIn = tvSignIn;
      this.rlSignInGoogle = rlSignInGoogle;
      this.llSignUp = llSignUp;
      this.keyboardView = keyboardView;
   }

   /**
    * The return type narrows the View of ViewBinding to LinearLayout, so callers need no cast.
    */
   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   /**
    * There is no single-argument overload here; passing a null parent and false inflates without a
    * container.
    */
   public static DialogLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching the view; parent only supplies layout params, and
      // a true attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.dialog_login, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view is required: the first one missing is named in the NullPointerException. */
   public static DialogLoginBinding bind(View rootView) {
      int id;
      // A labelled block takes the place of a loop: break missingId jumps past the return to the
      // throw with id still holding the failed id. The label shares its name with the String
      // declared after the block without conflict, since labels and variables live in separate
      // namespaces.
      missingId: {
         id = R.id.ll_login;
         // The result type is inferred from the variable, so a view with this id but another class
         // throws ClassCastException here rather than being reported missing.
         LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
         if (llLogin == null) {
            break missingId;
         }

         id = R.id.tv_login_title;
         TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvLoginTitle == null) {
            break missingId;
         }

         id = R.id.tv_explain_text;
         TextView tvExplainText = ViewBindings.findChildViewById(rootView, id);
         if (tvExplainText == null) {
            break missingId;
         }

         id = R.id.tv_explain_subtext;
         TextView tvExplainSubtext = ViewBindings.findChildViewById(rootView, id);
         if (tvExplainSubtext == null) {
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

         // The input fields come after both tab rows, so with ll_email and et_email both missing
         // the exception names ll_email.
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

         id = R.id.tv_forgot_password;
         TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
         if (tvForgotPassword == null) {
            break missingId;
         }

         id = R.id.tv_sign_in;
         TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
         if (tvSignIn == null) {
            break missingId;
         }

         id = R.id.rl_sign_in_google;
         RelativeLayout rlSignInGoogle = ViewBindings.findChildViewById(rootView, id);
         if (rlSignInGoogle == null) {
            break missingId;
         }

         id = R.id.ll_sign_up;
         LinearLayout llSignUp = ViewBindings.findChildViewById(rootView, id);
         if (llSignUp == null) {
            break missingId;
         }

         id = R.id.keyboard_view;
         View keyboardView = ViewBindings.findChildViewById(rootView, id);
         if (keyboardView == null) {
            break missingId;
         }

         // Reached only when all twenty lookups succeed; the root cast throws ClassCastException
         // if the layout root is not a LinearLayout.
         return new DialogLoginBinding((LinearLayout) rootView, llLogin, tvLoginTitle, tvExplainText, tvExplainSubtext, llEmail, tvEmailTab, vLineEmail, llPhone, tvPhoneTab, vLinePhone, etEmail, llInputPhone, tvCountryCode, etPhone, etPassword, tvForgotPassword, tvSignIn, rlSignInGoogle, llSignUp, keyboardView);
      }
      // getResourceName gives the full resource name, in package, type and entry form, for the id
      // that broke out of the block.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
