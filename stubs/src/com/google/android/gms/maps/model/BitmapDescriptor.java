// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a marker image; here the hue of
// the default marker pin it shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{defaultMarker hue=" + hue + "}";
    }
}
