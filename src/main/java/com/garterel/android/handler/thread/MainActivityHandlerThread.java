/*
 * Sends one message with a caller-chosen what code and an optional object to the main activity's
 * handler from a separate thread. The two-argument constructor passes a null object.
 */
package com.garterel.android.handler.thread;

import android.os.Message;

import com.garterel.android.MainActivity;

public class MainActivityHandlerThread extends Thread {
    private final MainActivity mainActivity;
    private final Integer what;
    private final Object obj;

    public MainActivityHandlerThread(MainActivity mainActivity, Integer what) {
        this(mainActivity, what, null);
    }

    public MainActivityHandlerThread(MainActivity mainActivity, Integer what, Object obj) {
        this.mainActivity = mainActivity;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        Message message = new Message();
        // The code is stored as an Integer, so a null code unboxes here and throws.
        message.what = what;
        message.obj = obj;
        mainActivity.handler.sendMessage(message);
    }
}
