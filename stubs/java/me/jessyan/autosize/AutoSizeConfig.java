// Stand-in for AndroidAutoSize (me.jessyan.autosize): the global adaptation settings.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    Application application;
    float initDensity;
    int initDensityDpi;
    float initScaledDensity;
    int designWidthInDp = 360;
    private int screenWidth;
    private int screenHeight;
    private boolean customFragment;
    private boolean excludeFontScale;
    private boolean stop;
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * This only records the application and its metrics. The library's init also registers
     * activity lifecycle callbacks that adapt each activity as it is created, so here adaptation
     * happens only when autoConvertDensityOfGlobal is called.
     */
    AutoSizeConfig init(Application application) {
        this.application = application;
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        if (initDensity == 0f) {
            initDensity = dm.density;
            initDensityDpi = dm.densityDpi;
            initScaledDensity = dm.scaledDensity;
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("design_width_in_dp")) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return this;
    }

    boolean isInitialized() {
        return application != null;
    }

    /**
     * This flag is only stored here; in the library it turns on per-fragment adaptation.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public void setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public boolean isStop() {
        return stop;
    }

    /** Stops adaptation and gives the activity (and the application) back their original density. */
    public void stop(Activity activity) {
        stop = true;
        if (isInitialized()) {
            AutoSize.cancelAdapt(activity);
        }
    }

    public void restart() {
        stop = false;
    }
}
