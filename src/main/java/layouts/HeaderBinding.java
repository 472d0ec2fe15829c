package layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of R.layout.header_search_history (the search history header), looked up by SearchActivity. */
public final class HeaderBinding {
    public final LinearLayout rootView;
    public final TextView tvClearSearch;

    public HeaderBinding(LinearLayout rootView, TextView tvClearSearch) {
        this.rootView = rootView;
        this.tvClearSearch = tvClearSearch;
    }
}
