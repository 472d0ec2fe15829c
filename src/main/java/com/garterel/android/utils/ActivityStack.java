/*
 * Keeps a process-wide, lazily created list of activities so that code can finish one given
 * activity or every activity of one exact class. Activities enter only through addActivity. Both
 * finish methods remove their targets from the list, and drop any null entries they pass, before
 * calling finish on them.
 */
package com.garterel.android.utils;

import android.app.Activity;

import com.garterel.android.base.BaseActivity;

import java.util.Iterator;
import java.util.LinkedList;

public final class ActivityStack {

    public static ActivityStack instance;

    public LinkedList activities;

    /**
     * The second null test inside the lock stops two threads that both saw null from each building
     * a stack.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public final void addActivity(Activity activity) {
        // The list is created on the first add, so until then both finish methods find it null and
        // do nothing.
        if (activities == null) {
            activities = new LinkedList();
        }

        activities.add(activity);
    }

    public final void finishActivity(BaseActivity activity) {
        // Nothing happens unless the activity is listed; when it is, every entry that is the same
        // object is removed, so an activity added twice leaves no copy.
        if (activities != null && activities.contains(activity)) {
            for (Iterator iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity item = (Activity) iterator.next();
                if (item == null) {
                    iterator.remove();
                    continue;
                }
                if (item == activity) {
                    iterator.remove();
                }
            }
            activity.finish();
        }
    }

    public final void finishActivitiesByClass(Class<?> clazz) {
        if (activities != null) {
            for (Iterator iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity activity = (Activity) iterator.next();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                // Exact class match: an instance of a subclass of clazz is kept and not finished.
                if (activity.getClass().equals(clazz)) {
                    iterator.remove();
                    activity.finish();
                }

            }
        }
    }
}
