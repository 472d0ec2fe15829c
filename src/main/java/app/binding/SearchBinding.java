/*
 * The constructor stores caller-supplied views, many of them under two or three field names; for
 * example, etSearchTerm, keywordInput and searchInput are one EditText. It then searches rootView
 * for view_listings_line. rootView serves only that search and is not kept, so the class offers no
 * getRoot. A missing line throws before the constructor returns, so no partly filled binding
 * reaches the caller.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Views of R.layout.activity_search, looked up by SearchActivity itself. The result callbacks read
 * some of them under other names (the precon header, list and line, the listings header and list,
 * the "Show More" row and its text, the keyword field, its clear icon and the history panel); those
 * fields hold the same views. The line under the listings is found here.
 */
public final class SearchBinding {
    public final EditText etSearchTerm;
    public final EditText keywordInput;
    public final EditText searchInput;
    public final ImageView ivClose;
    public final ImageView ivDel;
    public final ImageView clearIcon;
    public final LinearLayout showMoreButton;
    public final RelativeLayout rlEmpty;
    public final RelativeLayout historyLayout;
    public final RecyclerView rvCommunity;
    public final RecyclerView rvListings;
    public final RecyclerView resultRecycler;
    public final RecyclerView rvOpenInMap;
    public final RecyclerView rvPreconstruction;
    public final RecyclerView preconRecycler;
    public final RecyclerView rvSearchHistory;
    public final TextView tvCommunity;
    public final TextView tvDisclaimer;
    public final TextView showMoreText;
    public final TextView showMore;
    public final TextView tvListings;
    public final TextView resultHeader;
    public final View resultDivider;
    public final TextView tvOpenInMap;
    public final TextView tvPreconstruction;
    public final TextView preconHeader;
    public final View preconDivider;

    public SearchBinding(LinearLayout rootView, EditText etSearchTerm, ImageView ivClose, ImageView ivDel,
                         LinearLayout llListViewShowMoreMunicipalities, RelativeLayout rlEmpty,
                         RecyclerView rvCommunity, RecyclerView rvListings, RecyclerView rvOpenInMap,
                         RecyclerView rvPreconstruction, RecyclerView rvSearchHistory, TextView tvCommunity,
                         TextView tvDisclaimer, TextView tvListViewShowMoreMunicipalities, TextView tvListings,
                         TextView tvOpenInMap, TextView tvPreconstruction, View viewPreconLine) {
        this.etSearchTerm = etSearchTerm;
        this.keywordInput = etSearchTerm;
        this.searchInput = etSearchTerm;
        this.ivClose = ivClose;
        this.ivDel = ivDel;
        this.clearIcon = ivDel;
        this.showMoreButton = llListViewShowMoreMunicipalities;
        this.rlEmpty = rlEmpty;
        // historyLayout is the same RelativeLayout as rlEmpty, so showing or hiding one shows or
        // hides the other.
        this.historyLayout = rlEmpty;
        this.rvCommunity = rvCommunity;
        this.rvListings = rvListings;
        this.resultRecycler = rvListings;
        this.rvOpenInMap = rvOpenInMap;
        this.rvPreconstruction = rvPreconstruction;
        this.preconRecycler = rvPreconstruction;
        this.rvSearchHistory = rvSearchHistory;
        this.tvCommunity = tvCommunity;
        this.tvDisclaimer = tvDisclaimer;
        // showMoreText and showMore both take the same TextView. showMoreButton holds the
        // LinearLayout passed as llListViewShowMoreMunicipalities.
        this.showMoreText = tvListViewShowMoreMunicipalities;
        this.showMore = tvListViewShowMoreMunicipalities;
        this.tvListings = tvListings;
        this.resultHeader = tvListings;
        this.tvOpenInMap = tvOpenInMap;
        this.tvPreconstruction = tvPreconstruction;
        this.preconHeader = tvPreconstruction;
        // preconDivider comes from the caller, unlike resultDivider below, and is stored as given
        // without a null check.
        this.preconDivider = viewPreconLine;
        // The search runs after every other field is set. resultDivider, being final, must be
        // assigned on every path that returns normally; the throw satisfies this because it never
        // returns.
        View line = ViewBindings.findChildViewById(rootView, com.garterel.android.R.id.view_listings_line);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(com.garterel.android.R.id.view_listings_line));
        }
        this.resultDivider = line;
    }
}
