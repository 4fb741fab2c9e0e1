package com.br.galrorex.mobdrivecliente.chat;

import com.br.galrorex.mobdrivecliente.model.entity.chat.Message;

/**
 * Forwards view actions to the interactor and drives the progress indicator from its callbacks.
 */
public class ChatPresenterImp implements ChatPresenter, ChatInteractor.onFinishedListener {
    private ChatView view;
    private ChatInteractor interactor;

    ChatPresenterImp(ChatView view) {
        this.view = view;
        interactor = new ChatInteractorImp();
    }

    /*
    * Interactor to send the new message to firebase
    * @param message text value of message
    * @param travelId id of current travel
    * */
    @Override
    public void sendMessage(String message, String travelId) {
        interactor.sendMessage(message, travelId, this);
    }

    /*
    * Interactor to register a new messages callback
    * @param travelId id of travel
    * */
    @Override
    public void startObserveNewMessages(String travelId) {
        // The progress shown here is hidden by the first message, an error, or the activity's
        // one-second timer.
        view.createProgress();
        interactor.startObserveNewMessages(travelId, this);
    }

    /*
    * Interactor to remove listener of  new messages and callback
    * */
    @Override
    public void stopObserveNewMessages() {
        view.hideProgress();
        interactor.stopObserveNewMessages(this);
    }

    /*
    * Interactor to set message as read and callback
    * */
    @Override
    public void setMessageRead(String travelId) {
        interactor.setMessageRead(travelId, this);
        // Hidden right after the write is requested, without waiting for Firebase.
        view.hideProgress();
    }

    /*
    * Callback on error
    * @param msg message error
    * */
    @Override
    public void error(String msg) {
        // The error text is not shown; only the progress is hidden.
        view.hideProgress();
    }

    /*
    * Callback to receive new message
    * @param message single message object
    * */
    @Override
    public void newMessage(Message message) {
        view.hideProgress();
        view.newMessage(message);
    }
}
