/*
 * Renders listing results on the map, as round count bubbles for clusters or as label tags for
 * single listings. setListingPois removes all previous markers. For each point it then chooses
 * icons by type, sale status and whether the listing was seen before, and stores them in a
 * MarkerTag so other code can switch between the initial, visited and highlight looks. Shared
 * paints and five base bitmaps are prepared once in the constructor and reused for every icon. The
 * text paint's colour is set before each draw.
 */
package com.garterel.android.map.content.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.MarkerTag;
import com.garterel.android.map.bean.ListingPoi;
import com.garterel.android.map.content.Hideable;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListingMarkers implements Hideable {
    private final WeakReference<MainActivity> wActivity;
    /**
     * Base images are loaded once from assets, and each detail icon stretches one of them over its
     * whole canvas.
     */
    private final Bitmap listingYellow;
    private final Bitmap listingGreen;
    private final Bitmap listingGreenLight;
    private final Bitmap listingPurple;
    private final Bitmap listingPurpleLight;
    private final Paint clusterBorderPaint;
    private final Paint clusterFillPaint;
    private final Paint detailFillPaint;
    private final Paint textPaint;

    private final List<Marker> markers = new ArrayList<>();
    /**
     * Carried over to the markers created by later setListingPois calls.
     */
    private boolean visible = true;

    public ListingMarkers(MainActivity activity) {
        wActivity = new WeakReference<>(activity);

        clusterBorderPaint = new Paint();
        clusterBorderPaint.setAntiAlias(true);
        clusterBorderPaint.setStyle(Paint.Style.FILL);
        clusterBorderPaint.setColor(Color.WHITE);
        clusterFillPaint = new Paint();
        clusterFillPaint.setAntiAlias(true);
        clusterFillPaint.setStyle(Paint.Style.FILL);
        clusterFillPaint.setColor(Color.parseColor("#fa5928"));
        detailFillPaint = new Paint();
        detailFillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(HSUtils.dip2px(activity, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);

        listingYellow = HSUtils.getBitmap(activity, "marker/listing_yellow.png");
        listingGreen = HSUtils.getBitmap(activity, "marker/listing_green.png");
        listingGreenLight = HSUtils.getBitmap(activity, "marker/listing_green_light.png");
        listingPurple = HSUtils.getBitmap(activity, "marker/listing_purple.png");
        listingPurpleLight = HSUtils.getBitmap(activity, "marker/listing_purple_light.png");
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Marker m : markers) {
            m.setVisible(visible);
        }
    }

    public void setListingPois(ListingPoi[] pois) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) return;
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        for (ListingPoi poi : pois) {
            MarkerOptions mo = new MarkerOptions().position(new LatLng(poi.getLocation().getLat(), poi.getLocation().getLon())).anchor(0.5F, 0.5F);
            BitmapDescriptor highlightIcon;
            BitmapDescriptor visitedIcon = null;
            BitmapDescriptor initIcon;
            // Types other than cluster and marker get no map marker at all.
            switch (poi.getType()) {
                case "cluster":
                    // Clusters have no visited state, so the tag's visited icon stays null and the
                    // initial and highlight states share one bitmap.
                    highlightIcon = initIcon = createListingClusterIcon(poi.getCount(), poi.getLabel());
                    break;
                case "marker":
                    // Visited status is looked up by the first id only.
                    boolean visited = activity.markerDBHelper.has("listing", poi.getIds()[0]);
                    // Only a marker value of active counts as for sale or lease. Any other value,
                    // including null, takes the sold or leased colours.
                    boolean forSaleOrForLease = "active".equals(poi.getMarker());
                    highlightIcon = createListingDetailIcon(poi.getLabel(), Status.HIGHLIGHT);
                    visitedIcon = createListingDetailIcon(poi.getLabel(), forSaleOrForLease ? Status.FOR_SALE_OR_FOR_LEASE_VISITED : Status.SOLD_OR_LEASED_VISITED);
                    // A visited listing starts with its visited icon, so the lighter colour shows
                    // from the first draw.
                    initIcon = visited ? visitedIcon : createListingDetailIcon(poi.getLabel(), forSaleOrForLease ? Status.FOR_SALE_OR_FOR_LEASE_INIT : Status.SOLD_OR_LEASED_INIT);
                    break;
                default:
                    continue;
            }
            mo.icon(initIcon);
            Marker m = activity.googleMap.addMarker(mo);
            m.setTag(new MarkerTag().setInitIcon(initIcon).setVisitedIcon(visitedIcon).setHighlightIcon(highlightIcon).setPayload(poi));
            m.setVisible(visible);
            markers.add(m);
        }
    }

    private BitmapDescriptor createListingClusterIcon(int count, String label) {
        int size = HSUtils.dip2px(wActivity.get(), sizer(count));
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Half the bitmap side; the shift rounds odd sizes down.
        int radius = size >> 1;
        c.drawCircle(radius, radius, radius, clusterBorderPaint);
        // The fill disc is 2 px smaller, which leaves a white border 2 px wide.
        c.drawCircle(radius, radius, radius - 2, clusterFillPaint);
        textPaint.setColor(Color.WHITE);
        c.drawText(label, size / 2F, size / 2F - (textPaint.descent() + textPaint.ascent()) / 2F, textPaint);
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

    // Cluster diameter in dp, growing more slowly as the count rises.
    private int sizer(int x) {
        // Worked values: a count of 500 gives 35 + sqrt(400) = 55, and 1000 gives 65 because the
        // cube-root term is 0 there. A count of 9000 gives 65 + about 19.9, truncated to 84, and
        // 10000 or more adds 10 to the capped level, giving 95. Counts are clamped, so each term
        // stops growing at the upper edge of its band.
        if (x < 100) return 35;
        int lvl1 = (int) (35 + Math.pow(Math.min(x, 1000) - 100, 0.5));
        if (x < 1000) return lvl1;
        int lvl2 = (int) (lvl1 + Math.pow(Math.min(x, 10000) - 1000, 0.333));
        if (x < 10000) return lvl2;
        int lvl3 = lvl2 + 10;
        return lvl3;
    }

    private BitmapDescriptor createListingDetailIcon(String label, Status status) {
        MainActivity activity = wActivity.get();
        Bitmap base;
        int width = HSUtils.dip2px(activity, 64);
        int height = HSUtils.dip2px(activity, 27);
        // The bitmap is 10 dp taller than the label area. The base image is stretched over the
        // full height, while the label is centred in the top 27 dp.
        Bitmap bmp = Bitmap.createBitmap(width, height + HSUtils.dip2px(activity, 10), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        switch (status) {
            case HIGHLIGHT:
                base = listingYellow;
                break;
            case FOR_SALE_OR_FOR_LEASE_INIT:
                base = listingGreen;
                break;
            case FOR_SALE_OR_FOR_LEASE_VISITED:
                base = listingGreenLight;
                break;
            case SOLD_OR_LEASED_INIT:
                base = listingPurple;
                break;
            case SOLD_OR_LEASED_VISITED:
                base = listingPurpleLight;
                break;
            default:
                base = listingGreen;
        }
        // The clip bounds here are the whole bitmap, so the base image is scaled from its own size
        // to width by height plus 10 dp.
        c.drawBitmap(base, new Rect(0, 0, base.getWidth(), base.getHeight()), c.getClipBounds(), detailFillPaint);
        textPaint.setColor(Color.WHITE);
        c.drawText(label, width / 2F, height / 2F - (textPaint.descent() + textPaint.ascent()) / 2F, textPaint);
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

    private enum Status {
        HIGHLIGHT,
        FOR_SALE_OR_FOR_LEASE_INIT,
        FOR_SALE_OR_FOR_LEASE_VISITED,
        SOLD_OR_LEASED_INIT,
        SOLD_OR_LEASED_VISITED
    }
}
