/*
 * Turns connectivity broadcasts into available or unavailable callbacks, keeping the last known
 * state in a three-valued Boolean. onReceive compares the fresh state with the stored one and
 * notifies every listener only when it differs. addListener replays the stored state to the
 * newcomer, and both paths share one notify step.
 */
package com.br.galrorex.mobdrivecliente.utils.network_utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Receives the connectivity broadcasts (ConnectivityManager.CONNECTIVITY_ACTION, registered at run
 * time) and tells its listeners when the connection is lost and when it is back. Each listener
 * hears only changes, plus the current state once when it is added after the first broadcast.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * A set, so adding the same listener twice keeps one entry, though addListener still replays
     * the state to it again.
     */
    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();
    /**
     * Null until the first broadcast, so a listener added before then hears nothing until a real
     * state is known.
     */
    private Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and having no active network both end up counting as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean now = info != null && info.isConnected();
        // A repeated state, such as two connected broadcasts in a row, stops here, so listeners
        // never get the same callback twice running.
        if (connected != null && connected == now) {
            return;
        }
        connected = now;
        for (NetworkStateReceiverListener listener : listeners) {
            notifyState(listener);
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
        notifyState(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        if (connected == null) {
            return;
        }
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
