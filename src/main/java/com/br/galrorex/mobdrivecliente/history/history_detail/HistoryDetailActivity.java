/*
 * Shows the details of one past travel. The presenter is asked for the help items and for the
 * travel whose id comes in the intent extra "objectId", and it answers through the
 * HistoryDetailView callbacks below. The loaded travel is kept in the travel field, and the
 * receipt, share and rating handlers check it for null because it arrives asynchronously. Three
 * tabs (detail, help, receipt) switch layout visibility and mark the active tab in the accent
 * colour. A receipt is shared by asking the presenter to generate it, loading the returned image
 * with Picasso, saving it as a PNG and offering it through a share chooser.
 */
package com.br.galrorex.mobdrivecliente.history.history_detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.BuildConfig;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.help.contact_us.ContactUsActivity;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Vehicle;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.fabiomsr.moneytextview.MoneyTextView;

public class HistoryDetailActivity extends BaseActivity implements HistoryDetailView{

    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.cancelled_text_system)
    TextView cancelledTextSystem;

    @BindView(R.id.history_detail_item_price)
    MoneyTextView itemPrice;
    @BindView(R.id.detail_distance_text)
    TextView detailDistanceText;
    @BindView(R.id.detail_star_hour_text_view)
    TextView detailTimeText;
    @BindView(R.id.detail_day_text)
    TextView detailDayText;
    @BindView(R.id.detail_id_layout)
    RelativeLayout detailIdLayout;
    @BindView(R.id.os_text)
    TextView osText;
    @BindView(R.id.history_detail_driver_name)
    TextView driverNameTextView;
    @BindView(R.id.history_detail_driver_car)
    TextView driverCarTextView;
    @BindView(R.id.history_detail_driver_rate)
    TextView driverRateTextView;
    @BindView(R.id.history_detail_driver_enrollment)
    TextView driverEnrollmentTextView;
    @BindView(R.id.history_detail_driver_img)
    CircleImageView driverImage;
    @BindView(R.id.history_detail_travel_info_layout)
    ViewGroup travelLayout;
    @BindView(R.id.history_detail_help_layout)
    ViewGroup helpLayout;
    @BindView(R.id.history_detail_recibo_layout)
    ViewGroup reciboLayout;
    @BindView(R.id.history_detail_detail_layout)
    ViewGroup detailLayout;
    @BindView(R.id.history_detail_cancelled_layout)
    ViewGroup cancelledLayout;
    @BindView(R.id.history_detail_driver_layout)
    ViewGroup driverLayout;
    @BindView(R.id.history_detail_fragment_layout)
    FrameLayout fragmentLayout;

    @BindView(R.id.history_detail_detail_button)
    Button detailButton;
    @BindView(R.id.history_detail_help_button)
    Button helpButton;
    @BindView(R.id.history_detail_recibo_button)
    Button reciboButton;
    @BindView(R.id.help_small_send_message) TextView helpSmallSendMessage;


    @BindView(R.id.recycler_history_detail)
    RecyclerView points_details_recycler;
    @BindView(R.id.recibo_recycler)
    RecyclerView reciboRecycler;
    @BindView(R.id.help_small_recycler)
    RecyclerView helpSmallRecycler;

    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.title_toolbar)
    TextView title;

    @BindView(R.id.history_detail_value_text_view_constant)
    TextView textValue;

    @BindView(R.id.recibo_layout_infos) ViewGroup reciboLayoutInfo;
    @BindView(R.id.history_detail_map_image_view) ImageView mapImageView;
    @BindView(R.id.history_detail_star_rate) RatingBar starRating;

    @BindView(R.id.history_detail_is_rate_text_view) TextView isRating;
    @BindView(R.id.receipt_file) ImageView receiptFile;
    @BindView(R.id.recibo_share) TextView reciboShare;
    @BindView(R.id.recibo_cancelled) TextView cancelledText;

    @BindView(R.id.receipt_unavailable)
    LinearLayout receiptUnavailable;



    /**
     * Layout manager of the travel-points recycler only; the other two recyclers get their own
     * managers in onCreate.
     */
    LinearLayoutManager layoutManager;
    HelpSmallAdapter adapter;
    HistoryReciboAdapter adapterRecibo;

    /**
     * Help entries delivered by successListItens and handed to the help adapter.
     */
    ArrayList<ListHelpItens> listHelp;

    HistoryDetailPresenter presenter;

    /**
     * Created empty in onCreate, then replaced in successGetTravel when the travel has points;
     * only the replacement is attached to the recycler.
     */
    private HistoryDetailAdapter historyDetailAdapter;

    /**
     * Stays null until successGetTravel runs, which is why the click and rating handlers test it
     * first.
     */
    Travel travel = null;

    MobUtils mobUtils;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field, so it must run before any of those views is touched below.
        ButterKnife.bind(this);

        title.setText(R.string.detalhes_da_viajem);

        presenter = new HistoryDetailPresenterImp(this);
        mobUtils = new MobUtils(ivProgress);
        // The progress helper is kept in a static application field so showProgress and
        // hideProgress can reach it. Both null-check it before use; onDestroy clears it.
        TipoUberClienteApplication.mobUtils = mobUtils;

        helpSmallRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Two fixed decimals, so an amount of 12.5 is shown as 12.50.
        itemPrice.setDecimalFormat(new DecimalFormat("0.00"));

        // The currency symbol changes only when the app_type resource is "flip" and the current
        // language is "es"; every other case keeps the view's default symbol.
        if(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")){
            if(MobUtils.getCurrentLanguage(this).equals("es")){
                itemPrice.setSymbol("Bs ");
            }
        }

        // Both requests are sent before the adapters and listeners below are set up; their results
        // come back later through successListItens and successGetTravel.
        presenter.listHelpItens();
        presenter.getTravelById(getIntent().getStringExtra("objectId"));

        layoutManager = new LinearLayoutManager(this);
        points_details_recycler.setLayoutManager(layoutManager);
        historyDetailAdapter = new HistoryDetailAdapter(this, new ArrayList<>());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        reciboRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Entry animation; onBackPressed plays the matching pair when leaving.
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);

        // Tab handler: the chosen tab turns accent and the other two black, only the detail layout
        // stays visible and the receipt-unavailable notice is hidden.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailButton.setTextColor(getResources().getColor(R.color.colorAccent));
                helpButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
                reciboButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
                helpLayout.setVisibility(View.GONE);
                reciboLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                receiptUnavailable.setVisibility(View.GONE);
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpButton.setTextColor(getResources().getColor(R.color.colorAccent));
                detailButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
                reciboButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
                helpLayout.setVisibility(View.VISIBLE);
                reciboLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                receiptUnavailable.setVisibility(View.GONE);
            }
        });
        // Does nothing to the layouts until the travel has loaded. A cancelled travel (any
        // cancelBy value) shows the receipt-unavailable notice instead of the receipt;
        // travelLayout is already hidden for such travels by successGetTravel.
        reciboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reciboButton.setTextColor(getResources().getColor(R.color.colorAccent));
                detailButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
                helpButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));

                if (travel != null) {
                    if (travel.getCancelBy() != null) {
                        travelLayout.setVisibility(View.GONE);
                        helpLayout.setVisibility(View.GONE);
                        reciboLayout.setVisibility(View.GONE);
                        detailLayout.setVisibility(View.GONE);
                        receiptUnavailable.setVisibility(View.VISIBLE);
                    } else {
                        helpLayout.setVisibility(View.GONE);
                        reciboLayout.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        helpSmallSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryDetailActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });


        // First share handler, used until successGetTravel replaces it. It shares the receipt
        // image already shown in receiptFile and only acts when the travel has a receipt; an empty
        // image view gives a toast instead.
        reciboShare.setOnClickListener(view -> {
            if(travel != null) {
                if (travel.getReceipt() != null) {
                    if (receiptFile.getDrawable() != null) {
                        // The cast expects the loaded image to be a BitmapDrawable.
                        Bitmap icon = ((BitmapDrawable) receiptFile.getDrawable()).getBitmap();

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(icon));
                        startActivity(Intent.createChooser(share, getString(R.string.compartilhar_recibo)));
                    } else {
                        MobUtils.showToast(this, getString(R.string.imbossible_to_share_receipt));
                    }
                }
            }
        });

        starRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                try {
                    if (travel != null) {
                        // The rating is sent only while the stored user rate is null or 0, which
                        // means the travel was not rated yet. Any exception here is printed and
                        // ignored so the listener cannot crash the screen.
                        if (travel.getUserRate() == null || travel.getUserRate().floatValue() == 0.0) {
                            // Sends the chosen stars with an empty comment; the result arrives
                            // through successRateTravel or error.
                            presenter.rateTravel(travel.getTravelId(), rating, "");
                            starRating.setRating(rating);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ClickGuard.guard(reciboShare, new View[]{helpSmallSendMessage});
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the back animation after the activity starts finishing.
        overridePendingTransition(R.animator.animation_enterback, R.animator.animation_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static progress helper if it is still this screen's, so it keeps no view of it.
        if (TipoUberClienteApplication.mobUtils == mobUtils) {
            TipoUberClienteApplication.mobUtils = null;
        }
    }

    @Override
    public void successRateTravel() {
        // After a successful rating the bar becomes an indicator, so no further rating can be sent
        // from it.
        MobUtils.showToast(this, getString(R.string.avaliacao_enviada));
        isRating.setText(R.string.voce_avaliou_o_motorista);
        starRating.setIsIndicator(true);
    }

    @Override
    public void successGetTravel(Travel travel) {
        // Stored first so the click handlers can use the travel while the views below are filled.
        this.travel = travel;

        // Travels marked to hide payment lose the receipt tab, the value label and the price.
        if(travel.isHidePayment()){
            reciboButton.setVisibility(View.GONE);
            textValue.setVisibility(View.GONE);
            itemPrice.setVisibility(View.GONE);
        }

        // Without points the recycler keeps no adapter. The status string "cancelled" makes the
        // adapter draw the points as a cancelled travel.
        if (travel.getPoints() != null) {
            historyDetailAdapter = new HistoryDetailAdapter(this, travel.getPoints());
            if(travel.getStatus().equals("cancelled")){
                historyDetailAdapter.setTravelCancelled(true);
            }
            points_details_recycler.setAdapter(historyDetailAdapter);
        }

        if(travel.getFeeDetails() != null) {
            adapterRecibo = new HistoryReciboAdapter(this, travel.getFeeDetails());

            reciboRecycler.setAdapter(adapterRecibo);
        }

        // "ubx" builds show the service order number; "podd" builds show the driver enrollment
        // (empty text when it is null) and hide that field when there is no driver.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("ubx")) {
            detailIdLayout.setVisibility(View.VISIBLE);
            osText.setText(String.valueOf(travel.getServiceOrder()));
        }
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("podd")) {
            driverEnrollmentTextView.setVisibility(View.VISIBLE);
            if (travel.getDriver() != null) {
                driverEnrollmentTextView.setText(travel.getDriver().getEnrollment() == null ? "" : travel.getDriver().getEnrollment());
            } else {
                driverEnrollmentTextView.setVisibility(View.GONE);
            }
        }

        // The map image is shown only when a big map URL exists; otherwise its view is removed.
        if(travel.getMap() != null && travel.getMap().getBigMap() != null) {
            MobUtils.loadImage(mapImageView, travel.getMap().getBigMap(), -1);
        } else {
            mapImageView.setVisibility(View.GONE);
        }

        // Fee details decide whether the receipt section has content: the receipt image is
        // preloaded, the price, rating and start date are filled. Without them the receipt info
        // block is hidden.
        if (travel.getFeeDetails() != null) {
            if (travel.getReceipt() != null && !travel.getReceipt().isEmpty()){
                MobUtils.loadImage(receiptFile, travel.getReceipt(), -1);
            }

            itemPrice.setAmount((float)travel.getValue());
            // A non-zero user rate is shown as is. Zero or none leaves the bar editable so the
            // passenger can rate from this screen.
            if (travel.getUserRate() != null && travel.getUserRate().floatValue() != 0.0) {
                starRating.setRating(travel.getUserRate().floatValue());
            } else {
                starRating.setIsIndicator(false);
                isRating.setText(R.string.voce_nao_avaliou_o_motorista);
            }
            if (travel.getStartDate() != null) {

                String date = null;
                // With an API version the stored date is converted by getConvertedDate and written
                // back into the start date object, so later reads of that object see the converted
                // value. A failed conversion is printed and the stored date is used as it is.
                if (travel.getApiVersion() != null) {
                    try {
                        date = MobUtils.getConvertedDate(travel.getStartDate().getDate());
                        travel.getStartDate().setDate(date);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    detailTimeText.setText(travel.getStartDate().getHour());
                    detailDayText.setText(travel.getStartDate().getDayMonth());
                } else {
                    detailTimeText.setText(travel.getStartDate().getHour());
                    detailDayText.setText(travel.getStartDate().getDayMonth());
                }
            }
        } else {
            reciboLayoutInfo.setVisibility(View.GONE);
        }

        // Rebuilds the hour from the start date. The pattern expects ISO-style text with
        // milliseconds; the Z is quoted, so it is matched as a literal letter and the time is read
        // in the device's default zone. For example, text ending in T14:05:00.000Z gives 14:05.
        if (travel.getStartDate() != null) {
            Locale ptBr = new Locale("pt", "BR");

            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", ptBr);

            // The day text is set from the start date whether or not fee details exist.
            detailDayText.setText(travel.getStartDate().getDayMonth());

            String date = null;
            try {
                date = MobUtils.getConvertedDate(travel.getStartDate().getDate());
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                // A failed parse is printed and leaves the time text as it was.
                detailTimeText.setText(hourFormat.format(isoFormat.parse(date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Cancelled travels swap the travel info block for the cancelled block. The cancelled text
        // in the receipt area is made visible only when there are no fee details.
        if (travel.getCancelBy() != null) {

            if (travel.getFeeDetails() == null) {
                cancelledText.setVisibility(View.VISIBLE);
            }

            cancelledLayout.setVisibility(View.VISIBLE);
            travelLayout.setVisibility(View.GONE);
            // The two labels are chosen by who cancelled: "driver", "system" (shown as not
            // attended) or "passenger". Any other value gets the generic cancelled texts.
            switch (travel.getCancelBy()) {
                case "driver":
                    cancelledText.setText(getString(R.string.viagem_cancelada));
                    cancelledTextSystem.setText(getString(R.string.viagem_cancelada_pelo_motorista));

                    break;
                case "system":
                    cancelledText.setText(getString(R.string.ciagem_nao_atendida));
                    cancelledTextSystem.setText(getString(R.string.viagem_nao_atendida_title));
                    break;

                case "passenger":
                    cancelledText.setText(getString(R.string.viagem_cancelada));
                    cancelledTextSystem.setText(getString(R.string.viagem_cancelada_text));
                break;
                default:
                    cancelledText.setText(getString(R.string.viagem_cancelada));
                    cancelledTextSystem.setText(getString(R.string.viagem_cancelada_unique));
                break;
            }
        }

        // Driver details need both a driver and a vehicle; missing either shows the
        // unavailable-driver texts instead. The rate is turned into text by string concatenation,
        // so 4.8 shows as "4.8".
        if(travel.getDriver() != null && travel.getVehicle() != null){
            User driver = travel.getDriver();
            Vehicle vehicle = travel.getVehicle();

            driverNameTextView.setText(driver.getName());
            driverCarTextView.setText((vehicle.getInfo()));
            driverRateTextView.setText(driver.getRate() + "");

            // The blank profile picture is passed to the loader together with the driver's image
            // URL.
            MobUtils.loadImage(driverImage, driver.getProfileImage(), R.drawable.blankprofilepic);
        } else {
            driverNameTextView.setText(getString(R.string.motorista_indisponivel));
            driverCarTextView.setText(getString(R.string.corrida_nao_aceita_por_motorista));
        }

        // The distance gets a " km" suffix and every dot becomes a comma, so 3.5 is shown as "3,5
        // km".
        detailDistanceText.setText(travel.getDistance() + " km");
        String distanceText = detailDistanceText.getText().toString().replace(".", ",");
        detailDistanceText.setText(distanceText);

        // Set after the start-date branches above, so the formatted travel time is the value left
        // on screen.
        detailTimeText.setText(travel.getTimeFormated());
        // Each load resets the screen to the detail tab.
        detailButton.setTextColor(getResources().getColor(R.color.colorAccent));
        helpButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
        reciboButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));
        helpLayout.setVisibility(View.GONE);
        reciboLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);

        // Replaces the first share handler. Sharing now asks the presenter to generate a receipt,
        // and the share itself happens in successReceipt.
        reciboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (travel != null) {
                    presenter.generateReceipt(travel.getTravelId());
                }
            }
        });
    }

    @Override
    public void successListItens(ArrayList<ListHelpItens> listHelp) {
        // Kept in a field and handed to a new adapter each time the list arrives.
        this.listHelp = listHelp;

        adapter = new HelpSmallAdapter(this, this.listHelp);

        helpSmallRecycler.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        // Buttons are disabled even when no progress helper is registered, so hideProgress must
        // always follow to enable them again.
        disableButtons();
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void disableButtons() {
        detailButton.setEnabled(false);
        helpButton.setEnabled(false);
        reciboButton.setEnabled(false);
        back.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        // Buttons are enabled again even when no progress helper is registered.
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        enableButtons();
    }

    private void enableButtons() {
        detailButton.setEnabled(true);
        helpButton.setEnabled(true);
        reciboButton.setEnabled(true);
        back.setEnabled(true);
    }

    @Override
    public void error(String error) {
        // Every failure reported by the presenter ends as a toast with its message.
        MobUtils.showToast(this, error);
    }

    @Override
    public void successReceipt(String receiptUrl) {
        // Loads the generated receipt into receiptFile. Progress is hidden only here, once the
        // image has loaded or failed.
        Picasso.get()
                .load(receiptUrl)
                .into(receiptFile, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Same sharing steps as the first share handler, except that progress is
                        // hidden before the chooser opens.
                        Bitmap icon = ((BitmapDrawable) receiptFile.getDrawable()).getBitmap();

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(icon));
                        hideProgress();
                        startActivity(Intent.createChooser(share, getString(R.string.compartilhar_recibo)));
                    }

                    @Override
                    public void onError(Exception e) {
                        // Failure to load gives the receipt-generation error message instead of
                        // Picasso's own error.
                        hideProgress();
                        error(getString(R.string.erro_ao_gerar_recibo));
                    }
                });
    }

    // Saves the bitmap as a PNG in the app's pictures directory and returns a content URI for it
    // from the app's FileProvider, which the receiving app may read, or null on failure
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The timestamp in the name gives each share its own file in the app's external
            // pictures directory.
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority is the application id plus ".fileprovider" and has to match the
            // FileProvider the app declares.
            bmpUri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileprovider", file);
        } catch (IOException e) {
            // On an I/O failure the method returns null, and that null is what the share intent
            // receives as its stream.
            e.printStackTrace();
        }
        return bmpUri;
    }
}
