/*
 * Does the same work as the Alt task: writes a debug log line, then posts a HousePhotoPlaceholder
 * on the default EventBus when run.
 */
package com.garterel.android.ui.map.housephoto;

public final class HousePhotoResetScaleTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        int initialPosition = HousePhotoListDetailActivity.INITIAL_POSITION;
        logging.Logger.debug("HousePhotoListDetailActivity - Sending ResetScaleEvent");
        org.greenrobot.eventbus.EventBus.getDefault().post(new HousePhotoPlaceholder());
    }
}
