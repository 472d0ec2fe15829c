// Stand-in for the toast library's style contract (the app's Toaster set-up in HSApp): what a toast looks like and where it sits.
package toaststyle;

import android.content.Context;
import android.view.View;

public interface IToastStyle {
    View createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();

    float getHorizontalMargin();

    float getVerticalMargin();
}
