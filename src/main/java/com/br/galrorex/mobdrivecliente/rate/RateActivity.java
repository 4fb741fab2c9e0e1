/*
 * Lets the passenger rate a finished trip and leave a review. onCreate takes the trip stored by
 * MobUtils, or asks RatePresenterImp to fetch one by the "objectId" extra, and keeps it in
 * travelToCancell. Submitting sends the rounded star value and review through the presenter, and
 * successRateTravel clears the stored trip's id and leaves through onBackPressed. onBackPressed
 * never finishes the screen directly: it asks the presenter to confirm the trip's closure, and
 * successConfirmCancellment then clears stored trip data and restarts MainActivity in a new task.
 */
package com.br.galrorex.mobdrivecliente.rate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.help.contact_us.ContactUsActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class RateActivity extends BaseActivity implements RateView {

    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.rate_driver_imageview)
    CircleImageView driverImageview;
    @BindView(R.id.rate_driver_name_textview)
    TextView driverNameTextview;
    @BindView(R.id.rate_driver_car_textview)
    TextView driverCarTextview;
    @BindView(R.id.rate_starrating)
    RatingBar starRating;
    @BindView(R.id.rate_review_edittext)
    TextInputEditText reviewEdittext;
    @BindView(R.id.rate_button)
    Button rateButton;
    @BindView(R.id.rate_report_text_view)
    TextView reportTextView;
    @BindView(R.id.user_payment_type_textview)
    TextView paymentType;
    @BindView(R.id.cardView_layout)
    CardView cardView;
    @BindView(R.id.one_imageview)
    CircleImageView oneImageview;
    @BindView(R.id.one_name)
    TextView oneName;
    @BindView(R.id.rate_one_layout)
    ViewGroup rateOneLayout;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    /**
     * The last star value from the bar; 0 means no choice yet and blocks submission.
     */
    float rate = 0;
    RatePresenter presenter;
    /**
     * The trip this screen acts on: set from storage in onCreate and replaced by each
     * successGetTravel; while it is null, back fetches the trip instead of confirming closure.
     */
    Travel travelToCancell = null;
    /**
     * Trip id from the "objectId" extra; it stays empty when the extra is missing and is used only
     * for fetches.
     */
    private String travelId = "";
    @BindView(R.id.rate_finance_recycler) RecyclerView rateFinanceRecycler;
    private RateAdapter rateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The static flag is true while this screen is open; the rate button and onBackPressed set
        // it back to false.
        TipoUberClienteApplication.isRate = true;
        presenter = new RatePresenterImp(this);
        // Hands this screen's iv_line image to the shared mobUtils, the same instance that
        // showProgress and hideProgress use.
        if (TipoUberClienteApplication.mobUtils != null && ivProgress != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("objectId")) {
                travelId = bundle.getString("objectId");
            }
        }
        // The stored trip is tried first; setLayout decides whether a fetch is needed, and
        // successGetTravel fills the driver card from it without waiting.
        Travel travel = MobUtils.getCurrentTravel();
        travelToCancell = travel;
        setLayout(travel);
        if (travel != null) {
            successGetTravel(travel);
        } else {
            onBackPressed();
        }
        // Only records the value; rounding happens when the button is pressed.
        starRating.setOnRatingBarChangeListener((ratingBar, rate, fromUser) -> {
            this.rate = rate;
        });
        buttonBack.setOnClickListener(v -> onBackPressed());
        rateButton.setOnClickListener(v -> {
            // Cleared even when no score was chosen, so a press with zero stars also resets
            // isRate.
            TipoUberClienteApplication.isRate = false;
            if (rate > 0) {
                if (travelToCancell != null) {
                    // Math.round rounds half up to whole stars: 3.5 becomes 4 and 2.4 becomes 2.
                    this.rate = Math.round(rate);
                    // A trip with no id cannot be rated, so the screen takes the closing path
                    // instead.
                    if (travelToCancell.getTravelId() == null || travelToCancell.getTravelId().equals("")) {
                        onBackPressed();
                    } else {
                        // requireNonNull throws if the field returns null text; an empty review is
                        // sent as an empty string.
                        presenter.rateTravel(travelToCancell.getTravelId(), this.rate, Objects.requireNonNull(reviewEdittext.getText()).toString());
                    }
                }
            } else {
                MobUtils.showToast(this, getString(R.string.escolha_uma_pontuacao));
            }
        });
        reportTextView.setOnClickListener(v -> {
            if (travelToCancell != null) {
                // The report screen gets the trip id under "travelId", a different key from the
                // "objectId" this screen reads.
                Intent intent = new Intent(RateActivity.this, ContactUsActivity.class);
                intent.putExtra("travelId", travelToCancell.getTravelId());
                startActivity(intent);
            }
        });
        ClickGuard.guard(reportTextView, rateButton);
    }

    /**
     * Decides what the fee list and header show. A missing trip, or one valued 0 that is not
     * flagged to force display, starts a fetch by travelId and leaves the layout unchanged; the
     * fetched trip then goes only to successGetTravel, not back here.
     */
    private void setLayout(Travel travel) {
        if (travel == null) {
            presenter.getTravelById(travelId);
            return;
        }
        if (travel.getValue() == 0 && !travel.isForceDisplayValue()) {
            presenter.getTravelById(travelId);
            return;
        }
        // The fee details arrive as a string that MobUtils turns into the list RateAdapter shows;
        // when they are null or empty the list gets no adapter.
        if (travel.getPassengerFeeDetails() != null && !travel.getPassengerFeeDetails().equals("")) {
            rateAdapter = new RateAdapter(this, MobUtils.getFeeDetailsObject(travel.getPassengerFeeDetails()));
            rateFinanceRecycler.setLayoutManager(new LinearLayoutManager(this));
            rateFinanceRecycler.setAdapter(rateAdapter);
        }
        // app_type "one_corporativa" uses a separate block with the driver's name and photo,
        // filled only when a driver is assigned.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("one_corporativa")) {
            rateOneLayout.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
            if (travel.getDriver() != null) {
                oneName.setText(travel.getDriver().getName());
                if (travel.getDriver().getProfileImage() != null && !travel.getDriver().getProfileImage().isEmpty()) {
                    MobUtils.loadImage(oneImageview, travel.getDriver().getProfileImage(), R.drawable.blankprofilepic);
                }
            }
        } else {
            // Every other app_type shows the standard driver card.
            cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing only the id keeps the stored trip while marking it as rated; onBackPressed then
     * confirms closure with travelToCancell's id.
     */
    @Override public void successRateTravel() {
        Travel travelReseted = MobUtils.getCurrentTravel();
        travelReseted.setTravelId(null);
        MobUtils.saveCurrentTravel(travelReseted);
        MobUtils.showToast(this, getString(R.string.avaliacao_enviada));
        onBackPressed();
    }

    @Override protected int getLayoutResourceId() {
        return R.layout.activity_rate;
    }

    /**
     * Locks all inputs while a request runs, so a second rate, back or report cannot start;
     * hideProgress unlocks them.
     */
    @Override public void showProgress() {
        disableButtons();
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void disableButtons() {
        starRating.setEnabled(false);
        buttonBack.setEnabled(false);
        buttonBack.setClickable(false);
        reviewEdittext.setEnabled(false);
        reviewEdittext.setClickable(false);
        rateButton.setEnabled(false);
        // setClickable(false) after the listener was set stops the report text's clicks without
        // disabling it.
        reportTextView.setClickable(false);
    }

    @Override public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        enableButtons();
    }

    private void enableButtons() {
        starRating.setEnabled(true);
        buttonBack.setEnabled(true);
        buttonBack.setClickable(true);
        reviewEdittext.setEnabled(true);
        reviewEdittext.setClickable(true);
        rateButton.setEnabled(true);
        reportTextView.setClickable(true);
    }

    /**
     * Both closing paths end here: the trip id, if known, goes to MainActivity as "fromRate", the
     * stored trip and stop lists are removed, and the new-task and clear-task flags drop this
     * screen and every activity under it.
     */
    @Override public void successConfirmCancellment() {
        Intent intent = new Intent(this, MainActivity.class);
        if (travelToCancell != null) {
            intent.putExtra("fromRate", travelToCancell.getTravelId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MobUtils.removeCurrentTravel();
        MobUtils.removeCurrentListAddressStopsTravel();
        MobUtils.removeCurrentListAddressStops();
        startActivity(intent);
        finish();
    }

    @Override public void successGetTravel(Travel travel) {
        // A fetched trip is kept as the screen's trip, as a stored one is, for rate, report and back.
        travelToCancell = travel;
        MobUtils.saveCurrentTravel(travel);
        // The driver card needs both a driver and a vehicle; otherwise it keeps its layout
        // defaults.
        if (travel.getDriver() != null && travel.getVehicle() != null) {
            driverNameTextview.setText(travel.getDriver().getName());
            driverCarTextview.setText(travel.getVehicle().getInfo());
            MobUtils.loadImage(driverImageview, travel.getDriver().getProfileImage(), R.drawable.ic_card_noimg);
        }
        // Only for Spanish on the "flip" app_type, a "Dinheiro" or "Dinero" payment shows the
        // localized cash string; in every other case the label stays as laid out.
        if (MobUtils.getCurrentLanguage(this).equals("es")
                && TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
            if ("Dinheiro".equals(travel.getPayment()) || "Dinero".equals(travel.getPayment())) {
                paymentType.setText(R.string.dinheiro);
            }
        }

        // A trip missing its id, payment or driver cannot be rated, so the screen starts closing;
        // travelToCancell is already set above, so this asks for closure.
        if (travel.getTravelId() == null || travel.getPayment() == null || travel.getDriver() == null) {
            onBackPressed();
        }
    }

    /**
     * With no trip to rate, the message is shown and the screen goes straight to the closing step
     * without waiting for a confirmation.
     */
    @Override public void errorNoTravel(String userError) {
        error(userError);
        successConfirmCancellment();
    }

    @Override public void error(String userError) {
        MobUtils.showToast(this, userError);
    }

    /**
     * Does not call super, so system back never just finishes the activity; the screen closes only
     * when the presenter answers.
     */
    @Override public void onBackPressed() {
        TipoUberClienteApplication.isRate = false;
        if (travelToCancell != null) {
            presenter.confirmCancellment(travelToCancell.getTravelId());
        } else {
            presenter.getTravelById(travelId);
        }
    }
}
