// Stand-in for the toast library (not served): the app's entry point that shows a ToastMessage through the strategy and style set up in HSApp.
package toast;

import android.app.Application;
import toaststyle.IToastStyle;

public final class Toaster {
    public static Application application;
    public static ToastStrategy strategy;
    public static IToastStyle style;

    private Toaster() {}

    public static void show(ToastMessage message) {
        if (strategy == null || message.text == null || message.text.length() == 0) {
            return;
        }
        strategy.show(message);
    }
}
