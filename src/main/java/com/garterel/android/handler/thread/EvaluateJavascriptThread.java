/*
 * Posts a JavaScript string to the main activity's handler from a new thread, as a message with
 * what code 101 and the script as its object.
 */
package com.garterel.android.handler.thread;

import android.os.Message;

import com.garterel.android.MainActivity;

public class EvaluateJavascriptThread extends Thread {

    private final MainActivity mainActivity;
    private final String js;

    public EvaluateJavascriptThread(MainActivity mainActivity, String js) {
        this.mainActivity = mainActivity;
        this.js = js;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 101;
        message.obj = js;
        mainActivity.handler.sendMessage(message);
    }
}
