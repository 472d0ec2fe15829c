package com.garterel.android.ui.map.housephoto;

public final class HousePhotoResetScaleAltTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        int initialPosition = HousePhotoListDetailActivity.INITIAL_POSITION;
        v6.c_2.b("HousePhotoListDetailActivity - Sending ResetScaleEvent");
        // Same steps as HousePhotoResetScaleTask: log, then pass on a fresh HousePhotoPlaceholder.
        k8.b_2.b().f(new HousePhotoPlaceholder());
    }
}
