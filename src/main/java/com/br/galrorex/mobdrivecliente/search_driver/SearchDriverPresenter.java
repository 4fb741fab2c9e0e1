/*
 * Two asynchronous operations on a travel still waiting for a driver: cancel it, or watch its
 * status until that status changes.
 */
package com.br.galrorex.mobdrivecliente.search_driver;

public interface SearchDriverPresenter {

    /**
     * @param timeZoneOffsetMinutes the device's offset from UTC in minutes, daylight saving included
     */
    void cancelTravel(String travelId, int timeZoneOffsetMinutes);

    /**
     * Follows travels/travelId in the realtime database until the travel leaves "waiting".
     */
    void startFirebaseStatusListener(String travelId);
}
