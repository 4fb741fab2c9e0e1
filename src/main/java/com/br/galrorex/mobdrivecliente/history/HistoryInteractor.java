/*
 * Contract for the history network calls, each reporting its outcome through the given
 * NetworkResponseListener.
 */
package com.br.galrorex.mobdrivecliente.history;

import com.br.galrorex.mobdrivecliente.callback.NetworkResponseListener;

public interface HistoryInteractor {
  void listHistory(boolean restart,NetworkResponseListener networkResponseListener);
  void deleteSchenduledTravel(String travelId,NetworkResponseListener networkResponseListener);
  void listSchenduleTravels(NetworkResponseListener networkResponseListener);
}
