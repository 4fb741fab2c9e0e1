// Stand-in for Google Maps (com.google.android.gms:play-services-maps): builds CameraUpdates (move to a
// point, with a zoom, or so that bounds fit the map, in Web Mercator like the real map).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    /** Fits the bounds in the map view, leaving padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before the view is laid out, the screen's size is used (see GoogleMap.viewWidth),
        // whereas the real update throws IllegalStateException on a map not yet laid out.
        return new CameraUpdate(map -> {
            double[] sw = Projection.project(bounds.southwest);
            double[] ne = Projection.project(bounds.northeast);
            double west = sw[0];
            double east = ne[0] < west ? ne[0] + 1.0 : ne[0]; // crossing the 180th meridian
            double north = ne[1];
            double south = sw[1];
            double centerX = (west + east) / 2.0;
            LatLng center = Projection.unproject(centerX >= 1.0 ? centerX - 1.0 : centerX, (north + south) / 2.0);
            double worldAtZoom0 = Projection.TILE_DP * map.density();
            double availableW = map.viewWidth() - 2.0 * padding;
            double availableH = map.viewHeight() - 2.0 * padding;
            double zoomW = east > west ? log2(availableW / ((east - west) * worldAtZoom0)) : GoogleMap.MAX_ZOOM;
            double zoomH = south > north ? log2(availableH / ((south - north) * worldAtZoom0)) : GoogleMap.MAX_ZOOM;
            float zoom = availableW > 0 && availableH > 0 ? (float) Math.min(zoomW, zoomH) : GoogleMap.MIN_ZOOM;
            return new CameraPosition(center, zoom, 0.0f, 0.0f);
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2.0);
    }
}
