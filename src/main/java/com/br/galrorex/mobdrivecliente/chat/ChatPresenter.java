/*
 * Mirrors ChatInteractor without the listener argument; all methods return void, so results reach
 * the activity some other way.
 */
package com.br.galrorex.mobdrivecliente.chat;

/**
 * Actions ChatActivity asks of its presenter; ChatPresenterImp implements it.
 */
public interface ChatPresenter {
    void sendMessage(String message, String travelId);

    void startObserveNewMessages(String travelId);

    void stopObserveNewMessages();

    void setMessageRead(String travelId);
}
