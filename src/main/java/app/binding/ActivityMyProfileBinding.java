/*
 * Gives the profile screen typed access to its rows, text fields and icons, one final field per
 * view. inflate creates the layout and passes the root to bind. bind looks up twenty children one
 * at a time and either builds the binding or throws naming the first one it cannot find. The
 * instance holds only references, so it shows whatever the caller later writes into those views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the profile screen (activity_my_profile). */
public final class ActivityMyProfileBinding {
   /**
    * Not looked up: it is the view handed to bind, cast to LinearLayout.
    */
   public final LinearLayout root;

   public final ImageView ivClose;
   public final LinearLayout llName;
   public final TextView tvName;
   public final LinearLayout llEmail;
   public final TextView tvEmail;
   public final ImageView ivDelEmail;
   public final LinearLayout llPhoneNumber;
   public final TextView tvPhoneNumber;
   public final ImageView ivDelPhone;
   public final LinearLayout llPassword;
   public final LinearLayout llSignInUser;
   public final TextView tvSignInUser;
   public final LinearLayout llNotification;
   public final LinearLayout llReferralCode;
   public final LinearLayout llAgentInfo;
   public final LinearLayout llPremiumAccount;
   public final TextView tvPremiumAccount;
   public final TextView tvRegisterTime;
   public final LinearLayout llDelMyAccount;
   public final TextView tvSignOut;

   /**
    * Twenty-one positional arguments with repeated types; bind supplies them in this order, so a
    * swap between two LinearLayouts or TextViews compiles yet binds the wrong row.
    */
   public ActivityMyProfileBinding(LinearLayout root, ImageView ivClose, LinearLayout llName, TextView tvName, LinearLayout llEmail, TextView tvEmail, ImageView ivDelEmail, LinearLayout llPhoneNumber, TextView tvPhoneNumber, ImageView ivDelPhone, LinearLayout llPassword, LinearLayout llSignInUser, TextView tvSignInUser, LinearLayout llNotification, LinearLayout llReferralCode, LinearLayout llAgentInfo, LinearLayout llPremiumAccount, TextView tvPremiumAccount, TextView tvRegisterTime, LinearLayout llDelMyAccount, TextView tvSignOut) {
      this.root = root;
      this.ivClose = ivClose;
      this.llName = llName;
      this.tvName = tvName;
      this.llEmail = llEmail;
      this.tvEmail = tvEmail;
      this.ivDelEmail = ivDelEmail;
      this.llPhoneNumber = llPhoneNumber;
      this.tvPhoneNumber = tvPhoneNumber;
      this.ivDelPhone = ivDelPhone;
      this.llPassword = llPassword;
      this.llSignInUser = llSignInUser;
      this.tvSignInUser = tvSignInUser;
      this.llNotification = llNotification;
      this.llReferralCode = llReferralCode;
      this.llAgentInfo = llAgentInfo;
      this.llPremiumAccount = llPremiumAccount;
      this.tvPremiumAccount = tvPremiumAccount;
      this.tvRegisterTime = tvRegisterTime;
      this.llDelMyAccount = llDelMyAccount;
      this.tvSignOut = tvSignOut;
   }

   /**
    * Passes a null parent, so the root gets no layout params from a parent and is not attached.
    */
   public static ActivityMyProfileBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityMyProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // false here keeps the inflater from attaching; attaching, if asked for, happens on the next
      // lines, and bind runs either way.
      View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
      if (attachToParent) {
         // Requires a non-null parent when attachToParent is true; the one-argument inflate never
         // reaches this line.
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static ActivityMyProfileBinding bind(View rootView) {
      // Carries the id under check out of the loop so the exception can name it.
      int id;
      // A single-pass block: break is the early exit to the throw, and return is the success path.
      do {
         // Lookups run alphabetically by id name; with tv_name and tv_email both absent, tv_email
         // is reported because it comes first, and later ids are never checked.
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break;
         }
         id = R.id.iv_del_email;
         ImageView ivDelEmail = ViewBindings.findChildViewById(rootView, id);
         if (ivDelEmail == null) {
            break;
         }
         id = R.id.iv_del_phone;
         ImageView ivDelPhone = ViewBindings.findChildViewById(rootView, id);
         if (ivDelPhone == null) {
            break;
         }
         id = R.id.ll_agent_info;
         LinearLayout llAgentInfo = ViewBindings.findChildViewById(rootView, id);
         if (llAgentInfo == null) {
            break;
         }
         id = R.id.ll_del_my_account;
         LinearLayout llDelMyAccount = ViewBindings.findChildViewById(rootView, id);
         if (llDelMyAccount == null) {
            break;
         }
         id = R.id.ll_email;
         LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
         if (llEmail == null) {
            break;
         }
         id = R.id.ll_name;
         LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
         if (llName == null) {
            break;
         }
         id = R.id.ll_notification;
         LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
         if (llNotification == null) {
            break;
         }
         id = R.id.ll_password;
         LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
         if (llPassword == null) {
            break;
         }
         id = R.id.ll_phone_number;
         LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
         if (llPhoneNumber == null) {
            break;
         }
         id = R.id.ll_premium_account;
         LinearLayout llPremiumAccount = ViewBindings.findChildViewById(rootView, id);
         if (llPremiumAccount == null) {
            break;
         }
         id = R.id.ll_referral_code;
         LinearLayout llReferralCode = ViewBindings.findChildViewById(rootView, id);
         if (llReferralCode == null) {
            break;
         }
         id = R.id.ll_sign_in_user;
         LinearLayout llSignInUser = ViewBindings.findChildViewById(rootView, id);
         if (llSignInUser == null) {
            break;
         }
         // The TextView lookups follow the icons and layouts, so a missing text view is reported
         // only if every ImageView and LinearLayout above was found.
         id = R.id.tv_email;
         TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
         if (tvEmail == null) {
            break;
         }
         id = R.id.tv_name;
         TextView tvName = ViewBindings.findChildViewById(rootView, id);
         if (tvName == null) {
            break;
         }
         id = R.id.tv_phone_number;
         TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
         if (tvPhoneNumber == null) {
            break;
         }
         id = R.id.tv_premium_account;
         TextView tvPremiumAccount = ViewBindings.findChildViewById(rootView, id);
         if (tvPremiumAccount == null) {
            break;
         }
         id = R.id.tv_register_time;
         TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
         if (tvRegisterTime == null) {
            break;
         }
         id = R.id.tv_sign_in_user;
         TextView tvSignInUser = ViewBindings.findChildViewById(rootView, id);
         if (tvSignInUser == null) {
            break;
         }
         // tv_sign_out is last alphabetically, so it is named only when every other view is
         // present.
         id = R.id.tv_sign_out;
         TextView tvSignOut = ViewBindings.findChildViewById(rootView, id);
         if (tvSignOut == null) {
            break;
         }
         // Only reached after all twenty lookups returned views; argument order here follows the
         // constructor, not the lookup order above.
         return new ActivityMyProfileBinding((LinearLayout) rootView, ivClose, llName, tvName, llEmail, tvEmail, ivDelEmail, llPhoneNumber, tvPhoneNumber, ivDelPhone, llPassword, llSignInUser, tvSignInUser, llNotification, llReferralCode, llAgentInfo, llPremiumAccount, tvPremiumAccount, tvRegisterTime, llDelMyAccount, tvSignOut);
      } while (false);
      // id holds the failing lookup's id; getResourceName renders it as package:type/name, so the
      // message shows the id's name rather than its number.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
