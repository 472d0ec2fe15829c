/*
 * Wraps the account tab's inflated layout so callers reach its views through typed fields instead
 * of repeated lookups. inflate builds the view tree and hands its root to bind. bind finds each
 * child by id and either returns a fully populated instance or throws naming the first id it could
 * not find. Every field is set once in the constructor and never changes, so a binding only points
 * at the view tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.garterel.android.R;

/** Binding of the account tab (fragment_account). */
public final class AccountBinding {
   /**
    * The view passed to bind, cast to LinearLayout; a layout whose root is another type fails that
    * cast in bind.
    */
   public final LinearLayout root;

   public final LinearLayout topBar;
   public final LinearLayout profileLayout;
   public final TextView nameText;
   public final TextView emailText;
   public final TextView phoneText;
   public final TextView premiumText;
   public final LinearLayout aboutLayout;
   public final LinearLayout feedbackLayout;
   public final LinearLayout languageLayout;
   public final TextView languageText;
   public final LinearLayout recommendLayout;
   public final LinearLayout watchedLayout;
   public final LinearLayout careerLayout;
   public final LinearLayout shareLayout;
   public final LinearLayout myAgentLayout;
   public final LinearLayout liveChatLayout;

   /**
    * Arguments are positional and many share a type, so swapping two LinearLayout or TextView
    * arguments still compiles yet wires the wrong view; bind passes them in this order, not in its
    * lookup order.
    */
   public AccountBinding(LinearLayout root, LinearLayout topBar, LinearLayout profileLayout, TextView nameText, TextView emailText, TextView phoneText, TextView premiumText, LinearLayout aboutLayout, LinearLayout feedbackLayout, LinearLayout languageLayout, TextView languageText, LinearLayout recommendLayout, LinearLayout watchedLayout, LinearLayout careerLayout, LinearLayout shareLayout, LinearLayout myAgentLayout, LinearLayout liveChatLayout) {
      this.root = root;
      this.topBar = topBar;
      this.profileLayout = profileLayout;
      this.nameText = nameText;
      this.emailText = emailText;
      this.phoneText = phoneText;
      this.premiumText = premiumText;
      this.aboutLayout = aboutLayout;
      this.feedbackLayout = feedbackLayout;
      this.languageLayout = languageLayout;
      this.languageText = languageText;
      this.recommendLayout = recommendLayout;
      this.watchedLayout = watchedLayout;
      this.careerLayout = careerLayout;
      this.shareLayout = shareLayout;
      this.myAgentLayout = myAgentLayout;
      this.liveChatLayout = liveChatLayout;
   }

   public static AccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflater always receives false, so the root is created with the parent's layout params
      // but not yet attached; attaching is done by hand on the next lines.
      View root = inflater.inflate(R.layout.fragment_account, parent, false);
      if (attachToParent) {
         // attachToParent true needs a non-null parent, or this call throws a NullPointerException
         // before bind runs.
         parent.addView(root);
      }
      return bind(root);
   }

   /** Looks up each view by id; the first one missing is named in the exception. */
   public static AccountBinding bind(View rootView) {
      // Holds the id being checked, so when a break leaves the loop it still names the view that
      // was missing, for the message below.
      int id;
      // The do-while(false) runs once; each break skips the return and falls through to the throw
      // after the loop.
      do {
         // Ids are checked in alphabetical order of their names, not in field order: if email_text
         // and name_text are both missing, email_text is the one reported and the later lookups
         // never run.
         id = R.id.about_layout;
         LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
         if (aboutLayout == null) {
            break;
         }
         id = R.id.career_layout;
         LinearLayout careerLayout = ViewBindings.findChildViewById(rootView, id);
         if (careerLayout == null) {
            break;
         }
         id = R.id.email_text;
         TextView emailText = ViewBindings.findChildViewById(rootView, id);
         if (emailText == null) {
            break;
         }
         id = R.id.feedback_layout;
         LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
         if (feedbackLayout == null) {
            break;
         }
         id = R.id.language_layout;
         LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
         if (languageLayout == null) {
            break;
         }
         id = R.id.language_text;
         TextView languageText = ViewBindings.findChildViewById(rootView, id);
         if (languageText == null) {
            break;
         }
         id = R.id.live_chat_layout;
         LinearLayout liveChatLayout = ViewBindings.findChildViewById(rootView, id);
         if (liveChatLayout == null) {
            break;
         }
         id = R.id.my_agent_layout;
         LinearLayout myAgentLayout = ViewBindings.findChildViewById(rootView, id);
         if (myAgentLayout == null) {
            break;
         }
         id = R.id.name_text;
         TextView nameText = ViewBindings.findChildViewById(rootView, id);
         if (nameText == null) {
            break;
         }
         id = R.id.phone_text;
         TextView phoneText = ViewBindings.findChildViewById(rootView, id);
         if (phoneText == null) {
            break;
         }
         id = R.id.premium_text;
         TextView premiumText = ViewBindings.findChildViewById(rootView, id);
         if (premiumText == null) {
            break;
         }
         id = R.id.profile_layout;
         LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
         if (profileLayout == null) {
            break;
         }
         id = R.id.recommend_layout;
         LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
         if (recommendLayout == null) {
            break;
         }
         id = R.id.share_layout;
         LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
         if (shareLayout == null) {
            break;
         }
         id = R.id.top_bar;
         LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
         if (topBar == null) {
            break;
         }
         id = R.id.watched_layout;
         LinearLayout watchedLayout = ViewBindings.findChildViewById(rootView, id);
         if (watchedLayout == null) {
            break;
         }
         // Reached only when all sixteen lookups succeeded; the root itself is cast, not looked
         // up.
         return new AccountBinding((LinearLayout) rootView, topBar, profileLayout, nameText, emailText, phoneText, premiumText, aboutLayout, feedbackLayout, languageLayout, languageText, recommendLayout, watchedLayout, careerLayout, shareLayout, myAgentLayout, liveChatLayout);
      } while (false);
      // id still holds the last id tried, which is the one whose lookup returned null;
      // getResourceName turns it into a readable package:type/name string.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
