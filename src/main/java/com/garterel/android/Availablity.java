/*
 * Probes whether Google Play services is usable and whether the Maps JavaScript endpoint can be
 * reached, then reports the outcome to the web page. check() runs the Play services test on the
 * calling thread and, only if it passes, connects on a background thread; GOOGLE_API is added to
 * the shared list only when that connect succeeds. report() joins the list with commas and passes
 * it to cb.availablity in the page, so it reflects only probes already finished. The activity is
 * held weakly, and both methods return quietly once it is gone.
 */
package com.garterel.android;

import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garterel.android.handler.thread.EvaluateJavascriptThread;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Availablity {
    private final WeakReference<MainActivity> mActivity;
    /**
     * Written by the probe thread and read by report(); the explicit lock in report() is needed
     * because iterating a synchronized list is not covered by its per-call locking.
     */
    private List<String> result = Collections.synchronizedList(new ArrayList<>());

    private static final String GOOGLE_API = "GOOGLE_API";

    Availablity(MainActivity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    void check() {
        checkGooglePlay();
    }

    public void report() {
        MainActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }

        String items;
        synchronized (result) {
            items = TextUtils.join(",", result);
        }
        new EvaluateJavascriptThread(activity, "cb.availablity('" + items + "')").start();
    }

    private void checkGooglePlay() {
        MainActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }

        boolean googlePlayServiceAvaiable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        if (!googlePlayServiceAvaiable) {
            result.remove(GOOGLE_API);
            return;
        }

        new Thread(() -> {
            try {
                // Any failure to open or connect, such as no network, lands in the catch and keeps
                // GOOGLE_API out; the connection is closed whether or not connect succeeds.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL("https://maps.googleapis.com/maps/api/js").openConnection();
                try {
                    urlConnection.connect();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                result.remove(GOOGLE_API);
                return;
            }
            result.add(GOOGLE_API);
        }).start();
    }
}
