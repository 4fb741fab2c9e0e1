/*
 * Each call starts one request and returns at once; HelpPresenterImp reports the results to
 * HelpView.
 */
package com.br.galrorex.mobdrivecliente.help;

/**
 * Actions of the help screens; results come back through HelpView.
 */
public interface HelpPresenter {

    /**
     * Loads the whole list in one request, with no paging.
     */
    void listHelpItens();

    /**
     * Tells the server whether the help item with this objectId answered the user's question.
     */
    void sendFeedback(String objectId, boolean useful);
}
