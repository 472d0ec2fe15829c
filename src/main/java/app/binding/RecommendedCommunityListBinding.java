/*
 * Binds the recommended-community list layout. Each inflate overload ends in bind, which casts the
 * root to LinearLayout, and the constructor fetches five children through find in field order. The
 * first id that is absent aborts the binding with a NullPointerException naming it. All fields are
 * final and set once, so the binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of R.layout.activity_recommended_community_list (RecommendedCommunityListActivity), written by hand.
 */
public final class RecommendedCommunityListBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    /**
     * The iv_edit view is cast to TextView, so the layout must declare a TextView or a subclass
     * under that id.
     */
    public final TextView ivEdit;
    public final TextView tvSummary;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rv;

    private RecommendedCommunityListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivClose = (ImageView) find(rootView, com.garterel.android.R.id.iv_close);
        this.ivEdit = (TextView) find(rootView, com.garterel.android.R.id.iv_edit);
        this.tvSummary = (TextView) find(rootView, com.garterel.android.R.id.tv_summary);
        this.refreshLayout = (SmartRefreshLayout) find(rootView, com.garterel.android.R.id.refreshLayout);
        this.rv = (RecyclerView) find(rootView, com.garterel.android.R.id.rv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecommendedCommunityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendedCommunityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView returns the layout's own root
        // for bind. A null parent leaves the root's layout params unapplied, and parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(com.garterel.android.R.layout.activity_recommended_community_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be the layout's root view; a missing child fails with its resource name. */
    public static RecommendedCommunityListBinding bind(View root) {
        return new RecommendedCommunityListBinding((LinearLayout) root);
    }

    static View find(View root, int id) {
        // findChildViewById reports a miss as null, so this check converts it into a
        // NullPointerException carrying the id's resource name.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
