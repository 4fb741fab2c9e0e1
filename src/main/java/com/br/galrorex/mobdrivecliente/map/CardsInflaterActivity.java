/*
 * Shows the user's saved payment cards in a list and lets them pick one for the current travel or
 * open the screen that adds a card. onCreate wires the views and asks the presenter for the cards,
 * and the presenter answers through the PaymentView callbacks. A created card, a set card or a
 * deleted card each triggers another listCards call, so the list is reloaded after every change.
 * selectCard stores the chosen card on the saved current Travel, returns RESULT_CARD_SELECTED to
 * the caller and closes the screen.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.payment.PaymentPresenter;
import com.br.galrorex.mobdrivecliente.payment.PaymentPresenterImp;
import com.br.galrorex.mobdrivecliente.payment.PaymentView;
import com.br.galrorex.mobdrivecliente.payment.add_card.AddCardActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

public class CardsInflaterActivity extends AppCompatActivity implements PaymentView {
    @BindView(R.id.payment_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.payment_recycler)
    RecyclerView paymentRecycler;
    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.title_toolbar)
    TextView title;

    @BindView(R.id.button_add)
    ImageView add;
    @BindView(R.id.pay_button)
    Button addPayButton;

    PaymentPresenter presenter;
    /**
     * Stays null until the first list arrives; successListCards uses that null to decide whether
     * the adapter still has to be created.
     */
    ArrayList<Card> paymentItens;
    CardsInflaterAdapter adapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards_inflater);
        // Binding must run after setContentView and before any view field is used, because the
        // fields are null until this call fills them.
        ButterKnife.bind(this);
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);
        title.setText(getString(R.string.pagamento));
        presenter = new PaymentPresenterImp(this);
        // The pay button starts hidden and is shown only by successListCards, when the list has
        // exactly one entry.
        addPayButton.setVisibility(View.GONE);
        paymentRecycler.setLayoutManager(new LinearLayoutManager(this));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardsInflaterActivity.this, AddCardActivity.class);
                // Request code 1 is not checked on return; onActivityResult reacts to the result
                // code alone.
                CardsInflaterActivity.this.startActivityForResult(intent, 1);
            }
        });
        addPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardsInflaterActivity.this, AddCardActivity.class);
                CardsInflaterActivity.this.startActivityForResult(intent, 1);
            }
        });

        presenter.listCards();
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a newly created card reloads the list; any other result, including a cancel, leaves
        // it as it is.
        if (resultCode == AddCardActivity.RESULT_CARD_CREATED) {
            this.presenter.listCards();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void successListCards(ArrayList<Card> currentPayments) {

        // On later loads the existing adapter is cleared and refilled rather than replaced, so the
        // RecyclerView keeps the same adapter instance.
        if(paymentItens !=null){
            adapter.clear();
            adapter.addAll(currentPayments);
            this.paymentItens = currentPayments;
        }else{
            this.paymentItens = currentPayments;
            adapter = new CardsInflaterAdapter(this, this.paymentItens);
            paymentRecycler.setAdapter(adapter);
        }

        // The empty view and add button are shown only for exactly one entry: a size of 1 shows
        // them, while sizes 0 or 2 hide them.
        if (currentPayments.size() ==1){
            emptyView.setVisibility(View.VISIBLE);
            addPayButton.setText(getString(R.string.adicionar_pagamento));
            addPayButton.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
            addPayButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void successGetCard(Card item) {

    }

    @Override
    public void successSetCard() {
        // Any change to the saved cards reloads the list so the screen matches the presenter's
        // data.
        presenter.listCards();
    }

    @Override
    public void successDeleteCard() {
        presenter.listCards();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error(String error) {
        // Errors reported by the presenter are shown to the user as a toast.
        MobUtils.showToast(this, error);
    }

    @Override
    public void onBackPressed() {
        // The caller receives result code -2 when this screen is left with back.
        setResult(-2);
        super.onBackPressed();
    }

    /**
     * The card is written to the saved travel before the result is set and the screen finishes, so
     * the travel already holds it when the caller gets RESULT_CARD_SELECTED.
     */
    public void selectCard(Card card) {
        Travel currentTravel = MobUtils.getCurrentTravel();
        currentTravel.setCard(card);
        MobUtils.saveCurrentTravel(currentTravel);
        setResult(MapFragment.RESULT_CARD_SELECTED);
        finish();
    }
}
