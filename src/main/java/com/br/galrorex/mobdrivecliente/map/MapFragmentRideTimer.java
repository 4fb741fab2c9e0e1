package com.br.galrorex.mobdrivecliente.map;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Countdown that shows the remaining ride time in whole minutes on the fragment's text view.
 */
class MapFragmentRideTimer extends CountDownTimer {
    final MapFragment fragment;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    MapFragmentRideTimer(MapFragment mapFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = mapFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view can be gone by the time a tick arrives. That tick is then skipped.
        if (fragment.timeRideText != null) {
            fragment.timeRideText.setVisibility(View.VISIBLE);
            // Integer division truncates. 119999 ms shows 1, and anything under 60000 ms shows 0.
            long minutes = millisUntilFinished/60000;

            fragment.timeRideText.setText("" + minutes);
            if (fragment.timeRideText.getText().toString().isEmpty()) {
                fragment.timeRideText.setText("1");
            }

        }
    }

    @Override
    public void onFinish() {}
}
