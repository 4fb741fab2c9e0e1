/*
 * Five calls the presenter makes on its screen: the accumulated user list, an error message,
 * progress on and off, and the empty state.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

import com.br.galrorex.mobdrivecliente.model.entity.lets_network.NetworkResult;

/**
 * Callbacks LetsPresenterImp uses to drive the earnings and network screen; LetsNetwork
 * implements it.
 */
public interface LetsView {
    void successNetworkPassenger(NetworkResult networkResult);

    void error(String msg);

    void showProgress();

    void hideProgress();

    void showEmptyView(NetworkResult networkResult);
}
