// Stand-in for the toast library's strategy: shows a toast on the main thread with the style of the message or the global one.
package toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import toaststyle.IToastStyle;

public class ToastStrategy {
    public Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Shown at once on the main thread; from another thread it is posted there. */
    public void show(ToastMessage message) {
        Runnable show = () -> {
            Context context = application;
            IToastStyle style = message.style != null ? message.style : Toaster.style;
            Toast toast = new Toast(context);
            View view = style.createView(context);
            TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            if (text != null) {
                text.setText(message.text);
            }
            toast.setView(view);
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
            toast.setDuration(message.text != null && message.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
