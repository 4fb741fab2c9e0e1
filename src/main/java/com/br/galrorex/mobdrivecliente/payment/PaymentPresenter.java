/*
 * Three card requests a screen can start; each one ends in a PaymentView callback instead of a
 * return value.
 */
package com.br.galrorex.mobdrivecliente.payment;

/**
 * Card actions of the payment screens; results come back through PaymentView.
 */
public interface PaymentPresenter {

    void listCards();

    void setPrimaryCard(String cardObjectId);

    void deleteCard(String cardObjectId);
}
