/*
 * Callbacks the chat presenter uses to deliver messages and toggle progress.
 */
package com.br.galrorex.mobdrivecliente.chat;

import com.br.galrorex.mobdrivecliente.model.entity.chat.Message;

public interface ChatView {
    void newMessage(Message message);

    void createProgress();
    void hideProgress();
}
