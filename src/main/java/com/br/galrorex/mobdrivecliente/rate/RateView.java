/*
 * Callbacks the rate presenter drives: progress display, success for each request, and error
 * messages.
 */
package com.br.galrorex.mobdrivecliente.rate;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

public interface RateView {
    void successRateTravel();
    void successConfirmCancellment();
    void successGetTravel(Travel data);
    void showProgress();
    void hideProgress();
    void error(String message);
    void errorNoTravel(String message);
}
