package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of R.layout.activity_listing, looked up by ListingActivity itself (which also requires the
 * sr_header refresh header to be present). The refresh layout is read as sr.
 */
public final class ActivityListingBinding {
    public final ImageView ivClose;
    public final ImageView ivNotification;
    public final SmartRefreshLayout sr;
    public final RecyclerView rv;
    public final TextView tvTitle;

    public ActivityListingBinding(LinearLayout rootView, ImageView ivClose, ImageView ivNotification,
                                  SmartRefreshLayout refreshLayout, RecyclerView rv, TextView tvTitle) {
        this.ivClose = ivClose;
        this.ivNotification = ivNotification;
        this.sr = refreshLayout;
        this.rv = rv;
        this.tvTitle = tvTitle;
    }
}
