/*
 * Shows the user's saved payment methods in a list and lets them add one, reloading the list from
 * the presenter whenever it may have changed. onCreate binds the views, stores a progress helper
 * in the application-wide mobUtils field, shows it, and asks the presenter for cards, which
 * answers through the PaymentView callbacks. successListCards feeds the adapter, and set-primary
 * or delete successes call listCards again. showProgress disables the add and back buttons, and
 * hideProgress turns them back on.
 */
package com.br.galrorex.mobdrivecliente.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.payment.add_card.AddCardActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

public class PaymentActivity extends BaseActivity implements PaymentView {

    ArrayList<Card> paymentItens;
    PaymentAdapter adapter;
    PaymentPresenter presenter;

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.payment_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.payment_recycler)
    RecyclerView paymentRecycler;
    @BindView(R.id.pay_button)
    Button addPayButton;
    @BindView(R.id.iv_line)
    ImageView ivProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any line below, since each of them touches a bound field.
        ButterKnife.bind(this);
        title.setText(R.string.pagamento);
        buttonBack.setOnClickListener(view -> onBackPressed());

        // The helper is kept in a static application field, so it is shared with any other screen
        // that writes it; showProgress and hideProgress read it from there and skip it when null.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);
        showProgress();

        addPayButton.setVisibility(View.VISIBLE);
        addPayButton.setText(getString(R.string.adicionar_pagamento));

        presenter = new PaymentPresenterImp(this);
        paymentRecycler.setLayoutManager(new LinearLayoutManager(this));

        addPayButton.setOnClickListener(view -> {
            Intent addPayIntent = new Intent(PaymentActivity.this, AddCardActivity.class);
            startActivityForResult(addPayIntent, 1);
        });
        presenter.listCards();
        ClickGuard.guard(addPayButton);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_payment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every request and result code, so coming back from the add screen refreshes
        // the list even when nothing was added.
        presenter.listCards();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void successListCards(ArrayList<Card> cards) {
        // The first response builds the adapter around the received list; later ones clear and
        // refill the adapter's own list in place, while paymentItens is pointed at the newly
        // received list.
        if (paymentItens != null) {
            adapter.clear();
            adapter.addAll(cards);
            paymentItens = cards;
        } else {
            paymentItens = cards;
            adapter = new PaymentAdapter(this, presenter, paymentItens);

            paymentRecycler.setAdapter(adapter);
        }
        // Exactly one entry shows the empty view alongside the list; any other count hides it and
        // leaves the recycler's visibility as it was.
        if (cards.size() == 1) {
            emptyView.setVisibility(View.VISIBLE);
            paymentRecycler.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void successSetCard() {
        presenter.listCards();
    }

    @Override
    public void successGetCard(Card card) {

    }

    @Override
    public void successDeleteCard() {
        presenter.listCards();
    }

    @Override
    public void error(String messageToast) {
        MobUtils.showToast(this, messageToast);
    }

    @Override
    public void showProgress() {
        // Buttons are disabled before the indicator appears so the add and back actions can't fire
        // while a request is pending.
        disableButtons();
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void disableButtons() {
        addPayButton.setEnabled(false);
        buttonBack.setEnabled(false);
        buttonBack.setClickable(false);
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        enableButtons();
    }

    private void enableButtons() {
        addPayButton.setEnabled(true);
        buttonBack.setEnabled(true);
        buttonBack.setClickable(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding on pause and stop also re-enables the buttons, so the screen does not come back
        // with them disabled.
        hideProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
    }
}
