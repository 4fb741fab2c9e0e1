// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a camera change made by
// CameraUpdateFactory, worked out against the map's camera and size when it is applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Step {
        CameraPosition apply(GoogleMap map);
    }

    private final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }

    CameraPosition applyTo(GoogleMap map) {
        return step.apply(map);
    }
}
