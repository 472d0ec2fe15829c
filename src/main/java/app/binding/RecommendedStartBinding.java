/*
 * Binds the recommended-start layout with nine lookups and seven extra references to views already
 * found. Both inflate overloads reach bind, which casts the root to LinearLayout. The constructor
 * then resolves each id through find, in field order. A missing id aborts the whole binding with
 * its resource name, so a returned binding has every field non-null.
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
import com.donkingliang.labels.LabelsView;
import com.garterel.android.views.SaleSeekBar;

/**
 * View binding of R.layout.activity_recommended_start (RecommendedStartActivity), written by hand. The Start and
 * select-all handlers read the two label groups, their select-all buttons and the price bar under other names
 * (propertyTypeLabels/priceLabels, investmentLabels/statusLabels, priceSeekBar ...); those fields hold the same views.
 */
public final class RecommendedStartBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView rv;
    public final LabelsView labelsHouseTypeFilter;
    public final LabelsView propertyTypeLabels;
    public final LabelsView priceLabels;
    public final TextView tvSelectAllPropertyType;
    public final TextView priceSelectAll;
    public final LabelsView labelsInvestmentRequirement;
    public final LabelsView investmentLabels;
    public final LabelsView statusLabels;
    public final TextView tvSelectAllInvestmentRequirement;
    public final TextView statusSelectAll;
    public final TextView tvPrice;
    public final SaleSeekBar saleSb;
    public final SaleSeekBar priceSeekBar;
    public final TextView tvStart;

    private RecommendedStartBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivClose = (ImageView) find(rootView, com.garterel.android.R.id.iv_close);
        this.rv = (RecyclerView) find(rootView, com.garterel.android.R.id.rv);
        this.labelsHouseTypeFilter = (LabelsView) find(rootView, com.garterel.android.R.id.labels_house_type_filter);
        // propertyTypeLabels and priceLabels both point at the house-type filter group. A
        // selection change made through either name is therefore seen through the other and
        // through labelsHouseTypeFilter.
        this.propertyTypeLabels = labelsHouseTypeFilter;
        this.priceLabels = labelsHouseTypeFilter;
        this.tvSelectAllPropertyType = (TextView) find(rootView, com.garterel.android.R.id.tv_select_all_property_type);
        // priceSelectAll is the same TextView as tvSelectAllPropertyType, so a listener set
        // through one replaces a listener set through the other.
        this.priceSelectAll = tvSelectAllPropertyType;
        this.labelsInvestmentRequirement = (LabelsView) find(rootView, com.garterel.android.R.id.labels_investment_requirement);
        // investmentLabels and statusLabels both refer to the investment-requirement group, and
        // statusSelectAll below is that group's select-all text. All of them share state with the
        // fields they copy.
        this.investmentLabels = labelsInvestmentRequirement;
        this.statusLabels = labelsInvestmentRequirement;
        this.tvSelectAllInvestmentRequirement = (TextView) find(rootView, com.garterel.android.R.id.tv_select_all_investment_requirement);
        this.statusSelectAll = tvSelectAllInvestmentRequirement;
        this.tvPrice = (TextView) find(rootView, com.garterel.android.R.id.tv_price);
        this.saleSb = (SaleSeekBar) find(rootView, com.garterel.android.R.id.sale_sb);
        // priceSeekBar and saleSb are one SaleSeekBar, so reading progress from either gives the
        // same value.
        this.priceSeekBar = saleSb;
        this.tvStart = (TextView) find(rootView, com.garterel.android.R.id.tv_start);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecommendedStartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendedStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent leaves the root's layout params unapplied. parent must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(com.garterel.android.R.layout.activity_recommended_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be the layout's root view; a missing child fails with its resource name. */
    public static RecommendedStartBinding bind(View root) {
        return new RecommendedStartBinding((LinearLayout) root);
    }

    static View find(View root, int id) {
        // The lookup returns null rather than throwing on a miss; turning that into an exception
        // here is what makes every field non-null after construction.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
