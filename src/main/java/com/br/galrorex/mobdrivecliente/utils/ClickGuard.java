/*
 * guard reads each view's current click listener by reflection and replaces it with a
 * GuardedListener that forwards only taps at least WATCH_PERIOD_MILLIS apart. Each view gets its
 * own wrapper and its own last-tap time, so guarding two buttons in one call does not let one
 * block the other. A listener set on the view after guard runs replaces the wrapper and is not
 * guarded.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Keeps a button from acting twice when it is tapped repeatedly: a tap that comes within
 * WATCH_PERIOD_MILLIS of the last accepted one is dropped. Call guard after the click listener is
 * set; the listener then set on the view is wrapped.
 */
public final class ClickGuard {

    public static final long WATCH_PERIOD_MILLIS = 1000L;

    private ClickGuard() {
    }

    public static void guard(View view, View... others) {
        guardView(view);
        // others may be empty, so guard(view) on its own covers a single button.
        for (View other : others) {
            guardView(other);
        }
    }

    /**
     * A view without a click listener, or one already guarded, is left as it is.
     */
    private static void guardView(View view) {
        View.OnClickListener listener = getOnClickListener(view);
        // Wrapping an already guarded listener would nest two timers; the instanceof check makes a
        // repeated guard call do nothing.
        if (listener == null || listener instanceof GuardedListener) {
            return;
        }
        view.setOnClickListener(new GuardedListener(listener));
    }

    /**
     * View has no getter for its click listener, so it is read from the field where
     * setOnClickListener keeps it.
     */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the fields cannot be found or read, the view is treated as having no listener and
            // stays unguarded.
            return null;
        }
    }

    private static final class GuardedListener implements View.OnClickListener {
        private final View.OnClickListener delegate;
        /**
         * -1 means no tap yet; elapsedRealtime never goes below 0, so the first tap always passes.
         */
        private long lastClick = -1;

        GuardedListener(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            // elapsedRealtime counts from boot and keeps counting in sleep, so a change of the
            // wall clock cannot open or close the window.
            long now = SystemClock.elapsedRealtime();
            // Dropped taps do not move lastClick. Example: taps at 5000, 5400 and 6000 ms run, are
            // dropped and run again, since 400 < 1000 but 1000 is not.
            if (lastClick >= 0 && now - lastClick < WATCH_PERIOD_MILLIS) {
                return;
            }
            lastClick = now;
            delegate.onClick(v);
        }
    }
}
