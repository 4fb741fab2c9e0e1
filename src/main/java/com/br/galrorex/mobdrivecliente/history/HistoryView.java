/*
 * Callbacks the history presenter uses to drive a screen: progress indicators, list results that
 * append or replace, the empty state, refresh, errors and the result of deleting a scheduled trip.
 */
package com.br.galrorex.mobdrivecliente.history;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

import java.util.ArrayList;

public interface HistoryView {

    void showProgress();

    void hideProgress();

    void error(String errorMessage);

    void successListHistory(ArrayList<Travel> list);

    void showEmptyView();

    void showAddPageProgress();

    void hideAddPageProgress();

    void refresh(ArrayList<Travel> travels);

    void hideRefreshProgress();

    void successDeleteSchenduledTravel();

    void successListSchenduleTravels(ArrayList<Travel> histories);
}
