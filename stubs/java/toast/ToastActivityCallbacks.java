// Stand-in for the toast library's activity tracker: remembers the activity in front, whose window a toast is shown over.
package toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ToastActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final ToastActivityCallbacks INSTANCE = new ToastActivityCallbacks();
    private Activity front;

    public static ToastActivityCallbacks getInstance() { return INSTANCE; }

    public Activity getFrontActivity() { return front; }

    @Override public void onActivityResumed(Activity activity) { front = activity; }
    @Override public void onActivityDestroyed(Activity activity) { if (front == activity) front = null; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { front = activity; }
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
