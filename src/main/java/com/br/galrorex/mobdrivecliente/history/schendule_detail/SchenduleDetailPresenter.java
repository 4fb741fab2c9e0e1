/*
 * Actions the detail screen requests; results come back through SchenduleDetailView.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

public interface SchenduleDetailPresenter {

    void getTravelById(String objectId);

    void listHelpItens();

    void deleteSchenduledTravel(String travelId);
}
