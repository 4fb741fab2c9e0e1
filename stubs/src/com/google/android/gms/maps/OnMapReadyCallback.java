// Stand-in for Google Maps (com.google.android.gms:play-services-maps): called on the main thread with
// the GoogleMap of a MapView once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
