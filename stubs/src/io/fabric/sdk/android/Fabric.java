// Stand-in for Fabric (io.fabric.sdk.android:fabric): starts the given kits once per process; nothing
// is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static Fabric singleton;

    private final Map<String, Kit> kits = new LinkedHashMap<>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Later calls still start new kits here; the real Fabric.with keeps only its first call's
        // kits.
        for (Kit kit : kits) {
            if (!singleton.kits.containsKey(kit.getIdentifier())) {
                singleton.kits.put(kit.getIdentifier(), kit);
                kit.onInit(app);
                Log.d("Fabric", "Initialized " + kit.getIdentifier() + " " + kit.getVersion());
            }
        }
        return singleton;
    }
}
