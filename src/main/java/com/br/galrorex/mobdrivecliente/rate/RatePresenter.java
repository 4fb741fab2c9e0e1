package com.br.galrorex.mobdrivecliente.rate;

/**
 * Actions the rating screen requests; results come back through RateView.
 */
public interface RatePresenter {
    void rateTravel(String travelId, float rating, String annotation);
    void confirmCancellment(String travelId);
    void getTravelById(String travelId);
}
