/*
 * Single entry point that requests the next page of network passengers.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

/**
 * Asked by LetsNetwork for the network users: once on open and again when the list is scrolled
 * to its end.
 */
public interface LetsPresenter {
    void networkPassengersLets();
}
