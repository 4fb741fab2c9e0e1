/*
 * Callbacks the presenter drives: a progress pair around each request, one success method per
 * request kind, and error with the failure message.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

import java.util.ArrayList;

public interface SchenduleDetailView  {
    void showProgress();

    void hideProgress();

    void successGetTravel(Travel travel);

    void error(String message);

    void successListItens(ArrayList<ListHelpItens> data);

    void successDeleteSchenduledTravel();
}
