/*
 * Callbacks for map updates: a new driver position, unread-message state and a cancelled travel.
 */
package com.br.galrorex.mobdrivecliente.map;

import com.google.android.gms.maps.model.LatLng;

public interface MapFinishedListener {
    void updateDriverLatLng(LatLng latLng);
    void newUnreadMessage();
    void setHaveMessage(boolean have);
    void travelCancelled();
}
