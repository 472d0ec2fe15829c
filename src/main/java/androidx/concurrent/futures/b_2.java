package androidx.concurrent.futures;

import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

/**
 * The app's own string outlines and a label click listener (R8 merges that landed in this
 * package).
 */
public final class b_2 implements LabelsView.OnLabelClickListener {

    /** Joins three pieces, as {@code a + b + c} does. */
    public static String b(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The stored-setting key of a map filter for the sale or the lease map, as {@link a_2#e}
     * builds it; {@code name} is the name the key is checked under.
     */
    public static String c(String key, String name, boolean isSale) {
        if (key == null) {
            throw new NullPointerException(name);
        }
        return a_2.e(key, isSale);
    }

    /**
     * For labels whose selection is read only when the filter is applied: a click needs nothing
     * beyond the selection LabelsView itself keeps.
     */
    @Override
    public void onLabelClick(TextView label, Object data, int position) {
    }
}
