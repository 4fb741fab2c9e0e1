/*
 * Shows the user's indication code and the discounts earned through it, with CouponPresenterImp
 * doing the work and answering through the CouponView methods. onCreate binds the views and
 * applies per-app variations read from the app_type string resource. It then asks the presenter
 * for the discount list, and results come back through successListDiscounts, successGetText,
 * successEditCode or error. showProgress and hideProgress pair the shared static
 * TipoUberClienteApplication.mobUtils indicator with disabling and re-enabling the interactive
 * views. The empty view stays up until a non-empty list arrives.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.Discount;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.ListDiscounts;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements CouponView {

    @BindView(R.id.button_back)
    ImageView buttonBack;

    @BindView(R.id.title_toolbar)
    TextView title;

    @BindView(R.id.iv_line)
    ImageView ivProgress;

    @BindView(R.id.discounts_list)
    RecyclerView discountsRecycler;

    @BindView(R.id.discount_button)
    Button buttonShare;

    @BindView(R.id.discount_code)
    TextView codeText;

    @BindView(R.id.discount_total)
    TextView totalConfirmText;

    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * Both are created together in successListDiscounts, so they stay null until a non-empty list
     * has been received.
     */
    CouponAdapter adapter;
    CouponPresenter presenter;
    ArrayList<Discount> discountsList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; each view access after this line depends on it.
        ButterKnife.bind(this);

        // The screen opens in its empty state, and only successListDiscounts with at least one
        // discount swaps the list in.
        discountsRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById(com.br.galrorex.onecliente.R.id.toolbar);

        title.setText(R.string.c_digo_de_indica_o);

        // Replaces the application-wide progress helper with one built on this screen's
        // ivProgress; showProgress and hideProgress reach it through the static field.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("ubx")) {

            if(buttonShare != null){
                buttonShare.setBackgroundResource(R.drawable.rounder_border_button_orange);
            }

        }
        setSupportActionBar(toolbar);

        buttonBack.setOnClickListener(view -> {
            onBackPressed();
        });

        presenter = new CouponPresenterImp(this);

        // With no current user the code text keeps whatever the layout gives it.
        if (MobUtils.getCurrentUser() != null) {
            codeText.setText(MobUtils.getCurrentUser().getIndicationCode());
        }

        discountsRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The answer lands in successListDiscounts or error, wrapped by showProgress and
        // hideProgress as the presenter calls them.
        presenter.listUserDiscounts();

        buttonShare.setOnClickListener(view -> {
            // The presenter builds the share text and returns it through successGetText.
            presenter.getText();
        });

        codeText.setOnClickListener(view -> {
            // Only app types "lets", "yes" and "XXX" open the edit dialog on tap; for any other
            // type the tap does nothing.
            if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("lets")
                    || TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("yes")
                    || TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("XXX")
            ) {
                showEditCodeDialog();
            }
        });

        codeText.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the click listener does not also open the
            // edit dialog after a copy.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("indicationCode", codeText.getText().toString());
            clipboard.setPrimaryClip(clip);

            MobUtils.showToast(this, "Copiado para a área de transferência");
            return true;
        });

        ClickGuard.guard(buttonShare);

        // Same app-type test as the tap listener, negated: types that cannot edit the code have
        // the text view's compound drawables removed.
        if (!TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("lets")
                && !TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("yes")
                && !TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("XXX")
        ) {
            codeText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void error(String message) {
        MobUtils.showToast(this, message);
    }

    @Override
    public void successListDiscounts(ListDiscounts discounts) {
        // getDiscounts() must be non-null here, because size() is called on it directly.
        if(discounts.getDiscounts().size() > 0) {
            emptyView.setVisibility(View.GONE);
            discountsRecycler.setVisibility(View.VISIBLE);
            discountsList = discounts.getDiscounts();
            adapter = new CouponAdapter(CouponActivity.this, discountsList);
            discountsRecycler.setAdapter(adapter);
            // getTotalDiscounts picks the label, not the list size. A total of 3 gives "3 " plus
            // the confirmed string, and 0 or 1 gives the other string, e.g. "1 " plus
            // confirmadooo.
            if (discounts.getTotalDiscounts() > 1){
                totalConfirmText.setText(discounts.getTotalDiscounts() + " " + getString(R.string.confirmed));
            } else {
                totalConfirmText.setText(discounts.getTotalDiscounts() + " " + getString(R.string.confirmadooo));
            }
        } else {
            // An empty response puts the screen back in its initial state even if a list was shown
            // before.
            emptyView.setVisibility(View.VISIBLE);
            discountsRecycler.setVisibility(View.GONE);
        }

    }

    @Override
    public void showProgress() {
        // Share, back and code taps stay off while a request runs; hideProgress turns them back
        // on.
        disableButtons();
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }

    }

    /**
     * Both the enabled and clickable flags are cleared; enableButtons sets exactly the same flags
     * back.
     */
    private void disableButtons() {
        buttonShare.setEnabled(false);
        buttonBack.setEnabled(false);
        buttonBack.setClickable(false);
        codeText.setEnabled(false);
        codeText.setClickable(false);
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        // The buttons come back even when no progress helper exists, so the screen cannot stay
        // locked on that path.
        enableButtons();
    }

    private void enableButtons() {
        buttonShare.setEnabled(true);
        buttonBack.setEnabled(true);
        buttonBack.setClickable(true);
        codeText.setEnabled(true);
        codeText.setClickable(true);
    }

    @Override
    public void successGetText(String value) {
        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app on every
        // share.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, value);
        shareIntent.setType("text/plain");


        startActivity(Intent.createChooser(shareIntent, "Compartilhar usando"));
    }

    @Override
    public void successEditCode(String newCode) {
        // Only the label changes; the edit dialog prefills from the current user's code, not from
        // this text.
        codeText.setText(newCode);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Together with onPause this means a request still in flight when the screen leaves the
        // foreground does not leave the buttons disabled.
        hideProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
    }

    private void showEditCodeDialog() {
        // The EditText sits inside a FrameLayout so the dialog_margin side margins from its layout
        // params take effect inside the dialog.
        EditText input = new EditText(this);
        input.setSingleLine();
        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        input.setLayoutParams(params);
        container.addView(input);
        // The field is prefilled only when both the user and their code exist; otherwise it starts
        // empty.
        if (MobUtils.getCurrentUser() != null && MobUtils.getCurrentUser().getIndicationCode() != null) {
            input.setText(MobUtils.getCurrentUser().getIndicationCode());
        }

        new AlertDialog.Builder(this)
                .setTitle("Editar código de indicação")
                .setMessage("Insira o novo código")
                .setView(container)
                .setPositiveButton("ok", (dialogInterface, i) -> {
                    // The text goes to the presenter as typed, with no trimming or empty check
                    // here; the outcome returns through successEditCode or error.
                    presenter.updateCode(input.getText().toString());
                })
                .setNegativeButton(getString(R.string.cancelar), null)
                .create()
                .show();

    }
}
