/*
 * Binds the referral code layout: inflate builds the tree without attaching it, then bind resolves
 * five views and stores them with the root in public final fields. It returns only when all five
 * are found and throws otherwise.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the referral code screen (activity_referral_code). */
public final class ActivityReferralCodeBinding {
   /**
    * Root view; bind casts the given view to LinearLayout.
    */
   public final LinearLayout root;

   public final ImageView ivClose;
   public final RelativeLayout rlReferralCode;
   public final EditText etReferralCode;
   public final ImageView ivDel;
   public final TextView tvSave;

   public ActivityReferralCodeBinding(LinearLayout root, ImageView ivClose, RelativeLayout rlReferralCode, EditText etReferralCode, ImageView ivDel, TextView tvSave) {
      this.root = root;
      this.ivClose = ivClose;
      this.rlReferralCode = rlReferralCode;
      this.etReferralCode = etReferralCode;
      this.ivDel = ivDel;
      this.tvSave = tvSave;
   }

   public static ActivityReferralCodeBinding inflate(LayoutInflater inflater) {
      // No parent: the root is neither attached nor given parent layout params.
      return inflate(inflater, null, false);
   }

   public static ActivityReferralCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params; when attachToParent is true it must be non-null
      // because addView is called on it.
      View root = inflater.inflate(R.layout.activity_referral_code, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static ActivityReferralCodeBinding bind(View rootView) {
      int id;
      // Runs once. The lookup order is et_referral_code, iv_close, iv_del, rl_referral_code,
      // tv_save, so with iv_del and tv_save both missing, iv_del is reported; the constructor
      // takes the views in a different order.
      do {
         id = R.id.et_referral_code;
         EditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
         if (etReferralCode == null) {
            break;
         }
         id = R.id.iv_close;
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) {
            break;
         }
         id = R.id.iv_del;
         ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
         if (ivDel == null) {
            break;
         }
         id = R.id.rl_referral_code;
         RelativeLayout rlReferralCode = ViewBindings.findChildViewById(rootView, id);
         if (rlReferralCode == null) {
            break;
         }
         id = R.id.tv_save;
         TextView tvSave = ViewBindings.findChildViewById(rootView, id);
         if (tvSave == null) {
            break;
         }
         return new ActivityReferralCodeBinding((LinearLayout) rootView, ivClose, rlReferralCode, etReferralCode, ivDel, tvSave);
      } while (false);
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
