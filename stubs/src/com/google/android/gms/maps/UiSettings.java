// Stand-in for Google Maps (com.google.android.gms:play-services-maps): which of the map's own buttons
// are shown.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /**
     * All setters here are empty; the real ones show or hide the map's buttons.
     */
    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
