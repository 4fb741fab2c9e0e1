// Stand-in for Google Maps (com.google.android.gms:play-services-maps): the map of a MapView, without
// tiles. It keeps what the app gives it (markers, polylines, camera, listeners), calls the camera-idle
// listener when the camera has moved (moveCamera/animateCamera, or a drag on the MapView) and the
// marker-click listener on a tap near a marker. Listeners are called on the main thread.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;
    /** How close (dp) a tap must be to a marker's position to click it. */
    private static final float MARKER_TOUCH_DP = 24.0f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private int nextMarkerId;
    private int nextPolylineId;
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0.0f, 0.0f);
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    /** The end of the camera animation in progress, if any. */
    private Runnable animationEnd;
    private boolean dragging;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Jumps to the new camera at once; the idle listener follows on the main thread. */
    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = clamp(update.applyTo(this));
        handler.post(this::idle);
    }

    /** Moves to the new camera on the next main-thread turn, unless another camera change comes first. */
    public void animateCamera(CameraUpdate update) {
        cancelAnimation();
        CameraPosition target = clamp(update.applyTo(this));
        // Unlike the real map, nothing is animated: the camera jumps to the target in one step,
        // posted to the main thread, and a later cancelAnimation (from a move, drag, animateCamera
        // or onDestroy) drops it, so the idle listener is never called for it.
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (animationEnd == this) {
                    animationEnd = null;
                    camera = target;
                    idle();
                }
            }
        };
        animationEnd = end;
        handler.post(end);
    }

    void cancelAnimation() {
        if (animationEnd != null) {
            handler.removeCallbacks(animationEnd);
            animationEnd = null;
        }
    }

    private CameraPosition clamp(CameraPosition c) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom));
        return zoom == c.zoom ? c : new CameraPosition(c.target, zoom, c.tilt, c.bearing);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    // ---- shapes ----

    public Marker addMarker(MarkerOptions options) {
        Marker[] holder = new Marker[1];
        holder[0] = new Marker("m" + nextMarkerId++, options, () -> markers.remove(holder[0]));
        markers.add(holder[0]);
        return holder[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline("pl" + nextPolylineId++, options, () -> polylines.remove(holder[0]));
        polylines.add(holder[0]);
        return holder[0];
    }

    /** Stand-in only: the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in only: the polylines now on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    // ---- settings and listeners ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION granted, like the real map. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only the flag is kept; unlike the real map, no location dot or my-location button
        // appears.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    private void idle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    // ---- touch input from the MapView ----

    /** A drag on the view: moves the camera with the finger. */
    void onDrag(float dxPx, float dyPx) {
        cancelAnimation();
        dragging = true;
        Projection projection = getProjection();
        Point center = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(
                new Point(Math.round(center.x - dxPx), Math.round(center.y - dyPx)));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
    }

    void onDragEnd() {
        if (dragging) {
            dragging = false;
            idle();
        }
    }

    /** A tap on the view: the nearest marker close enough gets it. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float reach = MARKER_TOUCH_DP * density();
        Marker hit = null;
        double best = Double.MAX_VALUE;
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= reach && d < best) {
                best = d;
                hit = m;
            }
        }
        // With no listener, or one that returns false, only the camera moves to the marker; the
        // real map also opens the marker's info window.
        if (hit != null && (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit))) {
            // Default behaviour: bring the marker to the middle.
            animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
        }
    }

    // ---- view size ----

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The view's width, or the screen's before the view is laid out. */
    int viewWidth() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }
}
