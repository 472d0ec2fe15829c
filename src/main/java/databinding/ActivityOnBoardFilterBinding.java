/*
 * Binds the onboarding filter layout: bind only casts the root, and the constructor fills each
 * field through find, which throws on the first id it cannot resolve. A failure therefore surfaces
 * from the constructor, and no partly filled binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of R.layout.activity_on_board_filter (OnBoardFilterActivity), written by hand.
 */
public final class ActivityOnBoardFilterBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvSkip;
    public final RecyclerView rv;
    public final TextView tvNext;

    private ActivityOnBoardFilterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order, iv_close first, so that is the id reported when several are
        // missing; each cast throws ClassCastException if the view found has another class.
        this.ivClose = (ImageView) find(rootView, com.garterel.android.R.id.iv_close);
        this.tvSkip = (TextView) find(rootView, com.garterel.android.R.id.tv_skip);
        this.rv = (RecyclerView) find(rootView, com.garterel.android.R.id.rv);
        this.tvNext = (TextView) find(rootView, com.garterel.android.R.id.tv_next);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOnBoardFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnBoardFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only gives layout params; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(com.garterel.android.R.layout.activity_on_board_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be the layout's root view; a missing child fails with its resource name. */
    public static ActivityOnBoardFilterBinding bind(View root) {
        return new ActivityOnBoardFilterBinding((LinearLayout) root);
    }

    /**
     * Returns the view with this id under root, or throws NullPointerException naming the
     * resource, so callers never receive null.
     */
    static View find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
