// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): the view a MapFragment shows.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A blank area that passes taps and one-finger drags to its GoogleMap, with the map's controls as
 * children, found by tag as on the real map: the my-location button "GoogleMapMyLocationButton"
 * (top right) and the zoom buttons "GoogleMapZoomInButton" / "GoogleMapZoomOutButton" (bottom right).
 */
final class MapLayout extends RelativeLayout {
    private final GoogleMap map;
    private final View myLocationButton;
    private final View zoomControls;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapLayout(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int size = Math.round(40 * getResources().getDisplayMetrics().density);

        TextView myLocation = button(context, "\u25CE", "GoogleMapMyLocationButton");
        myLocation.setOnClickListener(v -> map.myLocationButtonClicked());
        LayoutParams locationParams = new LayoutParams(size, size);
        locationParams.addRule(ALIGN_PARENT_TOP);
        locationParams.addRule(ALIGN_PARENT_RIGHT);
        addView(myLocation, locationParams);
        myLocationButton = myLocation;

        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        TextView zoomIn = button(context, "+", "GoogleMapZoomInButton");
        zoomIn.setOnClickListener(v -> map.zoomBy(1f));
        TextView zoomOut = button(context, "\u2212", "GoogleMapZoomOutButton");
        zoomOut.setOnClickListener(v -> map.zoomBy(-1f));
        zoom.addView(zoomIn, new LinearLayout.LayoutParams(size, size));
        zoom.addView(zoomOut, new LinearLayout.LayoutParams(size, size));
        LayoutParams zoomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zoomParams.addRule(ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(ALIGN_PARENT_RIGHT);
        addView(zoom, zoomParams);
        zoomControls = zoom;
    }

    private static TextView button(Context context, String text, String tag) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTag(tag);
        return button;
    }

    void showControls(boolean myLocation, boolean zoom) {
        myLocationButton.setVisibility(myLocation ? VISIBLE : GONE);
        zoomControls.setVisibility(zoom ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled: pinch zoom, double-tap zoom and flings,
        // which the real map view supports, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    map.tapped(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnded();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
