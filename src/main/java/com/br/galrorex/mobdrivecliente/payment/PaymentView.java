/*
 * Callbacks a payment screen supplies: showProgress and hideProgress bracket each request, and one
 * success method answers each kind of request.
 */
package com.br.galrorex.mobdrivecliente.payment;

import com.br.galrorex.mobdrivecliente.model.entity.card.Card;

import java.util.ArrayList;

/**
 * Screen callbacks for the payment methods list. PaymentActivity and map.CardsInflaterActivity
 * implement it; the presenter calls them when each request ends.
 */
public interface PaymentView {

    void successListCards(ArrayList<Card> cards);

    void successSetCard();

    void successGetCard(Card card);

    void successDeleteCard();

    void error(String message);

    void showProgress();

    void hideProgress();
}
