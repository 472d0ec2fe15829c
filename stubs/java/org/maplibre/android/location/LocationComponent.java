// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the user-location puck. It keeps its settings; with no
// location engine here it draws nothing and does not move the camera.
package org.maplibre.android.location;

public final class LocationComponent {
    private LocationComponentActivationOptions activationOptions;
    private boolean enabled;
    private int cameraMode = org.maplibre.android.location.modes.CameraMode.NONE;
    private int maxAnimationFps = Integer.MAX_VALUE;

    public LocationComponent() {
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activationOptions = options;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setMaxAnimationFps(int maxAnimationFps) {
        this.maxAnimationFps = maxAnimationFps;
    }
}
