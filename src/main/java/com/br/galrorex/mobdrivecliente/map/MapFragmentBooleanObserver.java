/*
 * Observes a stream of Boolean values on behalf of a MapFragment. Whether the stream completes,
 * fails or emits, each callback writes the same error-level log line, tagged MainActivity.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.util.Log;

import rx.Observer;

class MapFragmentBooleanObserver implements Observer<Boolean> {
    /**
     * Fragment this observer was created for, set once in the constructor.
     */
    final MapFragment fragment;

    MapFragmentBooleanObserver(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public void onCompleted() {
        Log.e("MainActivity", "Error opening settings activity_select_item.");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MainActivity", "Error opening settings activity_select_item.");
    }

    @Override
    public void onNext(Boolean status) {
        Log.e("MainActivity", "Error opening settings activity_select_item.");
    }
}
