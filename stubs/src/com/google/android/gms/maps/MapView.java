// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the served MapView needs the
// Google Play services app; this one is a plain FrameLayout that makes a GoogleMap in onCreate, hands
// it to getMapAsync callbacks on the main thread, keeps its camera across onSaveInstanceState, and
// turns drags into camera moves and taps into map/marker clicks. The owner forwards the lifecycle
// calls (onCreate ... onDestroy) as with the real view.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.camera";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private boolean destroyed;
    private boolean resumed;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (map == null) {
            map = new GoogleMap(this);
        }
        Bundle saved = savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_KEY);
        if (saved != null) {
            CameraPosition camera = new CameraPosition(
                    new LatLng(saved.getDouble("lat"), saved.getDouble("lng")),
                    saved.getFloat("zoom"), saved.getFloat("tilt"), saved.getFloat("bearing"));
            map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
        }
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    /** Hands the map to the callback on the main thread, once onCreate has made it. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (map != null && !destroyed) {
                callback.onMapReady(map);
            }
        });
    }

    public void onStart() {
        Log.d("MapView", "started");
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
        if (map != null) {
            map.onDragEnd();
        }
    }

    public void onStop() {
        Log.d("MapView", "stopped");
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
        if (map != null) {
            map.cancelAnimation();
        }
    }

    public void onLowMemory() {
        Log.d("MapView", "low memory: no tiles or caches held by the stand-in");
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        Bundle b = new Bundle();
        b.putDouble("lat", camera.target.latitude);
        b.putDouble("lng", camera.target.longitude);
        b.putFloat("zoom", camera.zoom);
        b.putFloat("tilt", camera.tilt);
        b.putFloat("bearing", camera.bearing);
        outState.putBundle(STATE_KEY, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || destroyed || !resumed) {
            return super.onTouchEvent(event);
        }
        // Only one-finger drags and taps are handled; the pinch and double-tap zoom, rotate and
        // tilt gestures of the real map do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.onDrag(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.onDragEnd();
                } else {
                    performClick();
                    map.onTap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                map.onDragEnd();
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
