/*
 * Contract for the screen's three backend calls; each reports its outcome asynchronously to the
 * given listener.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;

public interface SchenduleDetailInteractor {
    void getTravelById(String objectId, NetworkResponseListener networkResponseListener);

    void listHelpItens(NetworkResponseListener networkResponseListener);

    void deleteSchenduledTravel(String travelId, NetworkResponseListener networkResponseListener);
}
