/*
 * Hands a Google Maps camera update to the main activity's handler from a new thread, as a message
 * with what 201, the update as obj and a duration in arg1.
 */
package com.garterel.android.handler.thread;

import android.os.Message;

import com.google.android.gms.maps.CameraUpdate;
import com.garterel.android.MainActivity;

public class MoveGoogleMapCameraThread extends Thread {

    private final MainActivity mainActivity;
    private final CameraUpdate update;
    private final int duration;

    public MoveGoogleMapCameraThread(MainActivity mainActivity, CameraUpdate update) {
        this(mainActivity, update, 0);
    }

    public MoveGoogleMapCameraThread(MainActivity mainActivity, CameraUpdate update, Integer duration) {
        this.mainActivity = mainActivity;
        this.update = update;
        // The Integer is unboxed into an int field, so a null duration throws here. The
        // two-argument constructor supplies 0.
        this.duration = duration;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 201;
        message.obj = update;
        message.arg1 = duration;
        mainActivity.handler.sendMessage(message);
    }
}
