package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.activity_signup_terms_of_use (SignUpTermsOfUseActivity), written by hand. The activity
 * looks its views up itself and hands them to the constructor.
 */
public final class TermsOfUseBinding implements ViewBinding {
   private final LinearLayout rootView;

   public final ImageView ivClose;
   public final TextView tvAccept;
   public final TextView tvReject;
   public final TextView tvTerms;
   public final TextView tvTerms2;

   public TermsOfUseBinding(LinearLayout rootView, ImageView ivClose, TextView tvAccept, TextView tvReject,
                            TextView tvTerms, TextView tvTerms2) {
      this.rootView = rootView;
      this.ivClose = ivClose;
      this.tvAccept = tvAccept;
      this.tvReject = tvReject;
      this.tvTerms = tvTerms;
      this.tvTerms2 = tvTerms2;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }
}
