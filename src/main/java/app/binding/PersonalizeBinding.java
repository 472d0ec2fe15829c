/*
 * Looks up the views of the personalize-listings layout once and keeps them in final fields, so
 * handlers read fields instead of searching the tree again. Both inflate overloads end in bind.
 * bind casts the root to LinearLayout, and the constructor then fetches each child through find. A
 * missing id stops construction with a NullPointerException that names the resource.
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
 * View binding of R.layout.activity_personalize_listings (PersonalizeListingsActivity), written by hand. The save
 * handler reads the house type labels and the price bar as houseTypeLabels and priceSeekBar.
 */
public final class PersonalizeBinding {
    public final LinearLayout rootView;
    public final ImageView ivClose;
    public final RecyclerView rv;
    public final LabelsView labels;
    public final LabelsView houseTypeLabels;
    public final TextView tvPrice;
    public final SaleSeekBar saleSb;
    public final SaleSeekBar priceSeekBar;
    public final TextView tvClear;
    public final TextView tvSave;

    /**
     * Lookups run in field order, so the first id that find cannot resolve is the one reported. A
     * view of the wrong class fails its cast with ClassCastException instead.
     */
    private PersonalizeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivClose = (ImageView) find(rootView, com.garterel.android.R.id.iv_close);
        this.rv = (RecyclerView) find(rootView, com.garterel.android.R.id.rv);
        this.labels = (LabelsView) find(rootView, com.garterel.android.R.id.labels);
        this.houseTypeLabels = labels;
        this.tvPrice = (TextView) find(rootView, com.garterel.android.R.id.tv_price);
        this.saleSb = (SaleSeekBar) find(rootView, com.garterel.android.R.id.sale_sb);
        this.priceSeekBar = saleSb;
        this.tvClear = (TextView) find(rootView, com.garterel.android.R.id.tv_clear);
        this.tvSave = (TextView) find(rootView, com.garterel.android.R.id.tv_save);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PersonalizeBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so the
        // root's layout width and height attributes are not applied until something adds it to a
        // parent.
        return inflate(inflater, null, false);
    }

    public static PersonalizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand returns the layout's own
        // root for bind to cast. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(com.garterel.android.R.layout.activity_personalize_listings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be the layout's root view; a missing child fails with its resource name. */
    public static PersonalizeBinding bind(View root) {
        return new PersonalizeBinding((LinearLayout) root);
    }

    static View find(View root, int id) {
        // findChildViewById returns null rather than throwing when no view under root has the id,
        // so the check below turns that null into the named failure.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
