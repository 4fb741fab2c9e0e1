/*
 * Four requests of the past travel screen: help items, one travel by id, a driver rating with a
 * comment, and the receipt.
 */
package com.br.galrorex.mobdrivecliente.history.history_detail;

/**
 * Actions of the past travel detail screen; results come back through HistoryDetailView.
 */
public interface HistoryDetailPresenter {

    void listHelpItens();

    void getTravelById(String objectId);

    void rateTravel(String travelId, float rating, String comment);

    void generateReceipt(String travelId);
}
