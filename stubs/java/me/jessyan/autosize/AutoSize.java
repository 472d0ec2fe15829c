// Stand-in for AndroidAutoSize (me.jessyan.autosize): rescales display density so the design width fills the screen.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized() || config.isStop()) {
            return;
        }
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        applyDensity(activity.getResources());
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    /** Sets the design-width density on these resources and on the application's. */
    static void applyDensity(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        // Density here always comes from the screen width; the library can also base it on the
        // height (setBaseOnWidth false), but this stub has no way to choose that.
        float density = (float) config.getScreenWidth() / config.designWidthInDp;
        float scaledDensity = config.isExcludeFontScale()
                ? density
                : density * (config.initScaledDensity / config.initDensity);
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        setDensity(resources.getDisplayMetrics(), density, densityDpi, scaledDensity);
        setDensity(config.application.getResources().getDisplayMetrics(), density, densityDpi, scaledDensity);
    }

    static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        setDensity(activity.getResources().getDisplayMetrics(),
                config.initDensity, config.initDensityDpi, config.initScaledDensity);
        setDensity(config.application.getResources().getDisplayMetrics(),
                config.initDensity, config.initDensityDpi, config.initScaledDensity);
    }

    private static void setDensity(DisplayMetrics dm, float density, int densityDpi, float scaledDensity) {
        dm.density = density;
        dm.densityDpi = densityDpi;
        dm.scaledDensity = scaledDensity;
    }
}
