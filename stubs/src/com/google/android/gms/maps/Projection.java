// Stand-in for Google Maps (com.google.android.gms:play-services-maps): converts between screen pixels
// of the MapView and LatLng for the camera it was taken at (Web Mercator, 256 dp world at zoom 0;
// tilt and bearing are not taken into account).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double TILE_DP = 256.0;

    private final CameraPosition camera;
    private final double centerX;
    private final double centerY;
    private final double worldPx;

    Projection(GoogleMap map) {
        camera = map.getCameraPosition();
        centerX = map.viewWidth() / 2.0;
        centerY = map.viewHeight() / 2.0;
        worldPx = TILE_DP * map.density() * Math.pow(2.0, camera.zoom);
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = project(camera.target);
        double x = c[0] + (point.x - centerX) / worldPx;
        double y = c[1] + (point.y - centerY) / worldPx;
        x -= Math.floor(x);
        return unproject(x, Math.max(0.0, Math.min(1.0, y)));
    }

    public Point toScreenLocation(LatLng location) {
        double[] c = project(camera.target);
        double[] p = project(location);
        double dx = p[0] - c[0];
        if (dx > 0.5) {
            dx -= 1.0;
        } else if (dx < -0.5) {
            dx += 1.0;
        }
        return new Point((int) Math.round(centerX + dx * worldPx), (int) Math.round(centerY + (p[1] - c[1]) * worldPx));
    }

    /** The point as fractions of the world square: x from 180W eastward, y from the north edge. */
    static double[] project(LatLng latLng) {
        double x = (latLng.longitude + 180.0) / 360.0;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
        return new double[]{x, y};
    }

    static LatLng unproject(double x, double y) {
        double lng = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return new LatLng(lat, lng);
    }
}
