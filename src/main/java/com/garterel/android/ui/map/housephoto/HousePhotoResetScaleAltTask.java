/*
 * Runnable that writes a debug log line and then posts a HousePhotoPlaceholder on the default
 * EventBus for whichever subscribers are registered.
 */
package com.garterel.android.ui.map.housephoto;

public final class HousePhotoResetScaleAltTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        int initialPosition = HousePhotoListDetailActivity.INITIAL_POSITION;
        logging.Logger.debug("HousePhotoListDetailActivity - Sending ResetScaleEvent");
        org.greenrobot.eventbus.EventBus.getDefault().post(new HousePhotoPlaceholder());
    }
}
