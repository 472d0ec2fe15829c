/*
 * Turns Google Map events into work for the main activity. When the camera goes idle, its centre,
 * zoom and visible bounds are pushed to the web view as JavaScript calls. Map clicks, polygon
 * clicks and camera moves are forwarded as handler messages 901, 902 and 903. Marker clicks are
 * dispatched by the payload in their MarkerTag. The last clicked marker is remembered so it can be
 * switched back to its visited or initial icon before the new one is highlighted. Listing clicks
 * are stored in MarkerDBHelper and their ids sent to the page, while large clusters zoom the map
 * in instead.
 */
package com.garterel.android.map;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.VisibleRegion;
import com.garterel.android.MainActivity;
import com.garterel.android.handler.thread.EvaluateJavascriptThread;
import com.garterel.android.handler.thread.MainActivityHandlerThread;
import com.garterel.android.handler.thread.MoveGoogleMapCameraThread;
import com.garterel.android.map.bean.ListingPoi;
import com.garterel.android.map.bean.SchoolPoi;

import java.lang.ref.WeakReference;

public class MapEventListener implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnPolygonClickListener {
    private final String TAG = "MapEventListener";

    private final WeakReference<MainActivity> wActivity;

    /**
     * Last clicked marker, kept so its icon can be restored on the next click.
     */
    private Marker previous;


    public MapEventListener(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
    }

    @Override
    public void onCameraIdle() {
        MainActivity mainActivity = this.wActivity.get();
        if (mainActivity != null && mainActivity.googleMap != null && mainActivity.webview != null) {
            LatLng center = mainActivity.googleMap.getCameraPosition().target;
            float zoom = mainActivity.googleMap.getCameraPosition().zoom;
            // A centre of 43.6, -79.4 at zoom 12 becomes the string "43.6,-79.4,12.0".
            String centerAndZoom = center.latitude + "," + center.longitude + "," + zoom;
            Log.d(TAG, "onCameraIdle centerAndZoom: " + centerAndZoom);
            new EvaluateJavascriptThread(mainActivity, "cb.googleMapCenterAndZoom('" + centerAndZoom + "')").start();

            VisibleRegion projectionBounds = mainActivity.googleMap.getProjection().getVisibleRegion();
            // The order is farLeft latitude, nearRight latitude, farLeft longitude, nearRight
            // longitude. On an unrotated, untilted map these are the north, south, west and east
            // edges.
            String bounds = projectionBounds.farLeft.latitude + "," + projectionBounds.nearRight.latitude + "," +
                    projectionBounds.farLeft.longitude + "," + projectionBounds.nearRight.longitude;
            Log.d(TAG, "onCameraIdle bounds: " + bounds);
            new EvaluateJavascriptThread(mainActivity, "cb.googleMapBounds('" + bounds + "')").start();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MainActivity mainActivity = this.wActivity.get();
        if (mainActivity == null || mainActivity.googleMap == null) {
            // Every return in this method is true, which consumes the event, so the map never
            // applies its default marker behaviour.
            return true;
        }

        Log.d(TAG, "onMarkerClick marker id: " + marker.getId());

        // The old marker is restored before previous is replaced. Swapping these steps would leave
        // the old marker highlighted.
        resumePreviousMarker();
        this.previous = marker;

        Object markerTag;
        try {
            // Any exception while reading the tag ends handling with the event consumed.
            markerTag = marker.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        // A marker with no MarkerTag, including a null tag, still becomes previous but gets no
        // highlight and triggers nothing.
        if (!(markerTag instanceof MarkerTag)) {
            return true;
        }
        MarkerTag tag = (MarkerTag) markerTag;

        marker.setIcon(tag.getHighlightIcon());

        Object payload = tag.getPayload();
        if (payload instanceof ListingPoi) {
            ListingPoi listingPoi = (ListingPoi) payload;
            // An untyped listing acts only when its marker is "feature", and it is then handled
            // like a detail click.
            if (listingPoi.getType() == null) {
                if ("feature".equals(listingPoi.getMarker())) {
                    this.onListingDetailClick(listingPoi);
                }
                return true;
            }
            // A type string not listed here falls through the switch with no action.
            switch (listingPoi.getType()) {
                case "cluster":
                    onListingClusterClick(listingPoi, marker.getPosition());
                    break;

                case "marker":
                case "focus":
                    onListingDetailClick(listingPoi);
                    break;

                case "tiny_marker":
                    onListingSoldClick(listingPoi);
                    break;
            }
        } else if (payload instanceof SchoolPoi) {
            onSchoolMarkerClick((SchoolPoi) payload);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        MainActivity mainActivity = this.wActivity.get();
        if (mainActivity == null || mainActivity.googleMap == null) {
            return;
        }

        // The clicked coordinates travel as the message object under code 901.
        new MainActivityHandlerThread(mainActivity, 901, latLng).start();
    }

    private void resumePreviousMarker() {
        if (this.previous == null) {
            return;
        }

        MarkerTag tag;
        try {
            // The cast sits inside the try, so a tag of another type raises ClassCastException and
            // the marker is left as it is.
            tag = (MarkerTag) this.previous.getTag();
            if (tag == null) {
                return;
            }
        } catch (Exception ignored) {
            return;
        }

        // The visited icon takes priority over the initial one.
        if (tag.getVisitedIcon() != null) {
            this.previous.setIcon(tag.getVisitedIcon());
        } else if (tag.getInitIcon() != null) {
            this.previous.setIcon(tag.getInitIcon());
        } else {
            Log.d(TAG, "NO ICON FOUND");
        }
    }

    private void onListingClusterClick(ListingPoi listingPoi, LatLng position) {
        // Called only from onMarkerClick, which has just checked the activity and the map.
        MainActivity mainActivity = this.wActivity.get();

        int count = listingPoi.getCount();
        float zoom = mainActivity.googleMap.getCameraPosition().zoom;

        // For example, 25 listings at zoom 14 zoom in to 16, and the same 25 at zoom 16 zoom in to
        // 17. 15 listings at zoom 15 are shown directly because the zoom is at least 15 and the
        // count is under 20. At zoom 18 or more, any cluster is shown directly.
        if (count < 10 || (zoom >= 15f && count < 20) || zoom >= 18f) {
            this.handleCluster(listingPoi);
        } else {
            // At exactly zoom 15 the step is still 2.
            int zoomStep = zoom <= 15f ? 2 : 1;
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(position)
                    .zoom(zoom + zoomStep)
                    .build();
            new MoveGoogleMapCameraThread(mainActivity, CameraUpdateFactory.newCameraPosition(cameraPosition), 200).start();
        }
    }

    private void onListingDetailClick(ListingPoi listingPoi) {
        this.handleCluster(listingPoi);
    }

    private void onListingSoldClick(ListingPoi listingPoi) {
        MainActivity mainActivity = this.wActivity.get();

        // Ids such as {"a","b"} become "a,b". Unlike handleCluster, this path stores nothing in
        // the history table.
        String ids = TextUtils.join(",", listingPoi.getIds());
        new EvaluateJavascriptThread(mainActivity, "cb.googleMapListings('" + ids + "')").start();
    }

    private void onSchoolMarkerClick(SchoolPoi schoolPoi) {
        MainActivity mainActivity = this.wActivity.get();
        int schoolId = schoolPoi.getId();
        new EvaluateJavascriptThread(mainActivity, "cb.googleMapSchool('" + schoolId + "')").start();
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        MainActivity mainActivity = this.wActivity.get();
        if (mainActivity == null || mainActivity.googleMap == null) {
            return;
        }

        // The clicked Polygon object travels under code 902.
        new MainActivityHandlerThread(mainActivity, 902, polygon).start();
    }

    private void handleCluster(ListingPoi listingPoi) {
        MainActivity mainActivity = this.wActivity.get();

        // The ids are stored in the history table before the page is asked to show them.
        mainActivity.markerDBHelper.record(MarkerDBHelper.CATEGORY_LISTING, listingPoi.getIds());

        String ids = TextUtils.join(",", listingPoi.getIds());
        new EvaluateJavascriptThread(mainActivity, "cb.googleMapListings('" + ids + "')").start();
    }

    @Override
    public void onCameraMove() {
        MainActivity mainActivity = this.wActivity.get();
        if (mainActivity == null || mainActivity.googleMap == null) {
            return;
        }

        // onCameraMove fires repeatedly while the camera moves, so each call starts its own thread
        // and sends a 903 message with no object.
        new MainActivityHandlerThread(mainActivity, 903).start();
    }
}
