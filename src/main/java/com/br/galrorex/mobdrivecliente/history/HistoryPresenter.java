/*
 * User actions on the travel history screen, handed on to the interactor.
 */
package com.br.galrorex.mobdrivecliente.history;

public interface HistoryPresenter {
  void listHistory(boolean restart);
  void listSchenduleTravels();
  void deleteSchenduledTravel(String travelId);
}
