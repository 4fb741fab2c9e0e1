// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a line on a GoogleMap; made by
// GoogleMap.addPolyline, gone from the map after remove().
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final String id;
    private final Runnable onRemove;
    private final List<LatLng> points;
    private boolean removed;

    /** Made by GoogleMap.addPolyline; onRemove takes the line off its map. */
    public Polyline(String id, PolylineOptions options, Runnable onRemove) {
        this.id = id;
        this.onRemove = onRemove;
        points = new ArrayList<>(options.getPoints());
    }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.run();
        }
    }

    /** A copy of the points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Polyline && id.equals(((Polyline) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
