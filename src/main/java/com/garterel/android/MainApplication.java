/*
 * Until a "fixed" flag exists in a private preferences file, each app start deletes
 * ZoomTables.data from the files directory and then sets the flag; an exception skips setting it,
 * so the next start tries again.
 */
package com.garterel.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        clearAppDataOnce();
    }

    private void clearAppDataOnce() {
        try {
            SharedPreferences pref = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);
            if (pref.contains("fixed")) {
                return;
            }

            File ZoomTable = new File(getFilesDir(), "ZoomTables.data");
            ZoomTable.delete();

            pref.edit().putBoolean("fixed", true).apply();
        } catch (Exception e) {
            return;
        }
    }
}
