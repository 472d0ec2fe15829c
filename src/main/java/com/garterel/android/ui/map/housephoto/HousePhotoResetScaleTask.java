package com.garterel.android.ui.map.housephoto;

public final class HousePhotoResetScaleTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        int initialPosition = HousePhotoListDetailActivity.INITIAL_POSITION;
        v6.c_2.b("HousePhotoListDetailActivity - Sending ResetScaleEvent");
        // Logs first, then hands a fresh HousePhotoPlaceholder to k8.b_2 on every run.
        k8.b_2.b().f(new HousePhotoPlaceholder());
    }
}
