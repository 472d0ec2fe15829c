/*
 * Static helpers for Android drawing and data work. They convert between density-independent
 * pixels and screen pixels, turn a Bundle into a JSON string, and build a small triangular Path.
 * They also load a Bitmap from the app's assets. The methods are independent of each other and
 * share no state.
 */
package com.garterel.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HSUtils {

    public static int dip2px(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dip at
        // density 1.5 gives 15.5, which truncates to 15.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same round-to-nearest step, dividing by density instead of multiplying.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getJson(Bundle bundle){
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                // wrap turns nested values into JSON-compatible types; a failed put abandons the
                // whole object and returns null rather than a partial result.
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch(JSONException e) {
                return null;
            }
        }
        return json.toString();
    }

    // Downward-pointing triangle whose tip sits below the horizontal center of the given width
    public static Path createProtrusion(int locationX, int locationY, int length) {
        Path protusion = new Path();
        // Starts at half of locationX, so callers pass a full width. With width 200, y 0 and
        // length 10, the base runs from x 90 to 110 and the tip sits at (100, 10).
        protusion.moveTo(locationX / 2.0f, locationY);
        protusion.rLineTo(-length, 0f);
        protusion.rLineTo(length, length);
        protusion.rLineTo(length, -length);
        protusion.rLineTo(-length, 0f);
        protusion.close();
        return protusion;
    }

    public static Bitmap getBitmap(Context context, String imageName) {
        try (InputStream inputStream = context.getAssets().open(imageName)) {
            // try-with-resources closes the asset stream; a missing asset or read error falls
            // through to null, as does data that decodeStream cannot decode.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
