// Stand-in for Tovuti (com.androidstudy:networkmanager): the listener of connectivity changes.
package com.androidstudy.networkmanager;

public interface Monitor {

    interface ConnectivityListener {
        /**
         * @param connectionType ConnectivityManager.TYPE_* of the active network, -1 when there is none
         * @param isConnected    whether the active network is connected
         * @param isFast         whether it is Wi-Fi/Ethernet or a 3G-or-better mobile network
         */
        void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast);
    }
}
