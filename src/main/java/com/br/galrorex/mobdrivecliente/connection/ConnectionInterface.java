/*
 * Base type for the update connections: every observe, listener-removal, restart and timer method
 * here does nothing, so each subclass overrides only what it supports, and the retry flag and
 * timer length are shared from here.
 */
package com.br.galrorex.mobdrivecliente.connection;

/*
    Interface Class for all connection implementations
 */

public abstract class ConnectionInterface {

    static int MAX_TIME = 6000; // max time in miliseconds for the connection timer
    boolean retry;

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * The error argument carries the reason an earlier connection failed; the socket subclass
     * forwards it, the Firebase one ignores it.
     */
    public void startObserveUser(String userId, String error) {
    }

    public void startObserveTravel(String travelId, String error) {
    }

    public void removeUserListener() {
    }

    public void removeTravelListener() {
    }

    public void removeConnectionListener() {
    }

    public void restartConnection() {
    }

    public void startUserTimer() {
    }

    public void stopUserTimer() {
    }

    public void userTimeOut() {
    }

    public void startTravelTimer() {
    }

    public void stopTravelTimer() {
    }

    public void travelTimeOut() {
    }
}
