// Stand-in for AndroidAutoSize (me.jessyan.autosize): adaptation applied to a Resources object.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (!config.isInitialized() || config.isStop()) {
            return;
        }
        AutoSize.applyDensity(resources);
    }
}
