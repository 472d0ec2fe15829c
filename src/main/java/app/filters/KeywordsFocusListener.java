/*
 * Logs an analytics event, category map_filters_click with label description_contains_keywords,
 * each time the watched view loses focus.
 */
package app.filters;

import android.view.View;

import com.garterel.android.utils.AnalyticsTracker;

public final class KeywordsFocusListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus is ignored, so only the focus-loss transition is reported.
        if (hasFocus) {
            return;
        }
        AnalyticsTracker.EventLogger.INSTANCE.logEvent2("map_filters_click", "description_contains_keywords", null, null);
    }
}
