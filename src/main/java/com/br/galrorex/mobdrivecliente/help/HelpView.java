/*
 * Contract a help presenter calls back on: the help item list, a feedback confirmation message,
 * progress on and off, and error text.
 */
package com.br.galrorex.mobdrivecliente.help;

import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;

import java.util.ArrayList;

/**
 * Callbacks of the help screens (HelpActivity and HelpDetailActivity).
 */
public interface HelpView {

    void successListItens(ArrayList<ListHelpItens> listItens);

    void successSendFeedback(String message);

    void showProgress();

    void hideProgress();

    void error(String error);
}
