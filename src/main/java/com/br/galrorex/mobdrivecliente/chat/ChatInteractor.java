/*
 * Every result or failure of these calls arrives asynchronously through the onFinishedListener
 * passed in; all methods return void.
 */
package com.br.galrorex.mobdrivecliente.chat;

import com.br.galrorex.mobdrivecliente.model.entity.chat.Message;

/**
 * Reads and writes the messages of chat/<travelId> in the realtime database; ChatInteractorImp
 * implements it.
 */
public interface ChatInteractor {
    /**
     * The text and the travel id travel together; success or failure is reported only through the
     * listener.
     */
    void sendMessage(String message, String travelId, onFinishedListener listener);

    void startObserveNewMessages(String travelId, onFinishedListener listener);

    void stopObserveNewMessages(onFinishedListener listener);

    void setMessageRead(String travelId, onFinishedListener listener);

    /**
     * Callbacks of the interactor; ChatPresenterImp implements them.
     */
    interface onFinishedListener {
        /**
         * Failures arrive as a text message, with no code.
         */
        void error(String msg);

        void newMessage(Message message);
    }
}
