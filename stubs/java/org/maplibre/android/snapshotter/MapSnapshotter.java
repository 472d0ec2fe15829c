// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the off-screen map snapshotter (the code only names the type).
package org.maplibre.android.snapshotter;

public class MapSnapshotter {
    private MapSnapshotter() {
    }
}
