/*
 * Callbacks from the main presenter: progress around each filter request, then the on or off
 * success or an error message.
 */
package com.br.galrorex.mobdrivecliente.main;

/**
 * Screen side of the main screen's own requests (the women-only filter).
 */
public interface MainView {

    void successOnWomanOnly();

    void successOffWomanOnly();

    void error(String message);

    void showProgress();

    void hideProgress();

    void successChangePicture();
}
