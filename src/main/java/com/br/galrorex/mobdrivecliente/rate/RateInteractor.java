/*
 * Network calls behind the rate screen. Each takes a travel id and answers through the given
 * listener.
 */
package com.br.galrorex.mobdrivecliente.rate;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;

public interface RateInteractor {
    void rateTravel(String travelId, float rating, String annotation, NetworkResponseListener listener);
    void confirmCancellment(String travelId, NetworkResponseListener listener);
    void getTravelById(String travelId, NetworkResponseListener listener);
}
