/*
 * Binds the recommended community layout: bind only casts the root, and the constructor resolves
 * eight children in field order through find, throwing on the first missing id. The map, refresh
 * and list views come back as MapView, SmartRefreshLayout and RecyclerView, so the layout must
 * declare those classes or subclasses of them.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.maplibre.android.maps.MapView;

/**
 * View binding of R.layout.activity_recommended_community (RecommendedCommunityActivity), written by hand.
 */
public final class ActivityRecommendedCommunityBinding {
    /**
     * Root passed to bind; a root that is not a LinearLayout fails the cast in bind before any
     * lookup runs.
     */
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final MapView mapView;
    public final TextView tvCommunityName;
    public final TextView tvListingsSize;
    public final TextView ivChart;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rv;

    private ActivityRecommendedCommunityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run in this order, so iv_close is named if it and later views are missing; a
        // view found under an id with another class throws ClassCastException from its cast.
        this.ivClose = (ImageView) find(rootView, com.garterel.android.R.id.iv_close);
        this.tvTitle = (TextView) find(rootView, com.garterel.android.R.id.tv_title);
        this.mapView = (MapView) find(rootView, com.garterel.android.R.id.map_view);
        this.tvCommunityName = (TextView) find(rootView, com.garterel.android.R.id.tv_community_name);
        this.tvListingsSize = (TextView) find(rootView, com.garterel.android.R.id.tv_listings_size);
        // iv_chart is cast to TextView as it stands, so the view with that id must be a TextView
        // or a subclass of it.
        this.ivChart = (TextView) find(rootView, com.garterel.android.R.id.iv_chart);
        this.refreshLayout = (SmartRefreshLayout) find(rootView, com.garterel.android.R.id.refreshLayout);
        this.rv = (RecyclerView) find(rootView, com.garterel.android.R.id.rv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRecommendedCommunityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRecommendedCommunityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.garterel.android.R.layout.activity_recommended_community, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be the layout's root view; a missing child fails with its resource name. */
    public static ActivityRecommendedCommunityBinding bind(View root) {
        return new ActivityRecommendedCommunityBinding((LinearLayout) root);
    }

    /**
     * Returns a non-null view or throws NullPointerException with the full resource name, so a
     * missing map_view, for example, is reported under that name.
     */
    static View find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
