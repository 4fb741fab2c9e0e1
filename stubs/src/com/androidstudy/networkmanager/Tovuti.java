// Stand-in for Tovuti (com.androidstudy:networkmanager): reports connectivity from ConnectivityManager.
// monitor() registers a CONNECTIVITY_ACTION receiver on the given context and reports the current
// state at once (the real broadcast is sticky); each later broadcast reports the state again. The
// receivers go away on stop(), or when the context (an activity) is destroyed.
package com.androidstudy.networkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class Tovuti {
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    private Tovuti(Context context) {
        this.context = context;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stop();
                }
            });
        }
    }

    public static Tovuti from(Context context) {
        return new Tovuti(context);
    }

    @SuppressWarnings("deprecation")
    public Tovuti monitor(Monitor.ConnectivityListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                report(listener);
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (receivers.contains(receiver)) {
                report(listener);
            }
        });
        return this;
    }

    /** Unregisters every receiver made by monitor(). */
    public void stop() {
        for (BroadcastReceiver r : receivers) {
            try {
                context.unregisterReceiver(r);
            } catch (IllegalArgumentException alreadyGone) {
                // unregistered by the system with its context
            }
        }
        receivers.clear();
    }

    @SuppressWarnings("deprecation")
    private void report(Monitor.ConnectivityListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        int type = info == null ? -1 : info.getType();
        listener.onConnectivityChanged(type, connected, connected && isFast(info));
    }

    @SuppressWarnings("deprecation")
    private static boolean isFast(NetworkInfo info) {
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return false;
                    default:
                        return true;
                }
            default:
                return false;
        }
    }
}
