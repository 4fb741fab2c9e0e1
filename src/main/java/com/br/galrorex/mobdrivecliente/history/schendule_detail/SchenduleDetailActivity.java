/*
 * Shows one travel, fetched by the "objectId" intent extra, with a detail tab and a help tab, and
 * lets the user cancel it. onCreate binds the views, creates the presenter and fires two
 * asynchronous requests, one for help items and one for the travel. The presenter answers later
 * through successListItens and successGetTravel. The cancel button sends the same objectId to
 * deleteSchenduledTravel, and successDeleteSchenduledTravel shows a toast and leaves the screen.
 * The screen also publishes a MobUtils built on its iv_line view as the static
 * TipoUberClienteApplication.mobUtils, and withdraws it in onDestroy.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.help.contact_us.ContactUsActivity;
import com.br.galrorex.mobdrivecliente.history.history_detail.HelpSmallAdapter;
import com.br.galrorex.mobdrivecliente.history.history_detail.HistoryDetailAdapter;
import com.br.galrorex.mobdrivecliente.model.entity.help.ListHelpItens;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SchenduleDetailActivity extends BaseActivity implements SchenduleDetailView {

    @BindView(R.id.schendule_detail_fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.history_detail_map_image_view)
    ImageView mapImageView;
    @BindView(R.id.history_detail_detail_button)
    Button detailButton;
    @BindView(R.id.history_detail_help_button)
    Button helpButton;

    @BindView(R.id.history_detail_help_layout)
    ViewGroup helpLayout;
    @BindView(R.id.help_small_recycler)
    RecyclerView helpSmallRecycler;
    @BindView(R.id.help_small_send_message)
    TextView helpSmallSendMessage;
    @BindView(R.id.cancel_schenduled_travel)
    TextView cancelSchenduledTravel;
    @BindView(R.id.history_detail_detail_layout)
    ViewGroup detailLayout;
    @BindView(R.id.detail_day_text)
    TextView detailDayText;
    @BindView(R.id.detail_distance_text)
    TextView detailDistanceText;
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.recycler_history_detail)
    RecyclerView points_details_recycler;
    /**
     * Rebuilt in successGetTravel with the travel's points whenever the travel carries a point
     * list.
     */
    private HistoryDetailAdapter historyDetailAdapter;
    LinearLayoutManager layoutManager;

    SchenduleDetailPresenter presenter;
    Travel travel;
    HelpSmallAdapter adapter;
    ArrayList<ListHelpItens> listHelp;
    MobUtils mobUtils;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_schendule_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every line below, since all of them use the bound fields.
        ButterKnife.bind(this);

        title.setText(R.string.detalhes_da_viajem);

        presenter = new SchenduleDetailPresenterImp(this);

        // Replaces the application-wide MobUtils with one built on this screen's iv_line view;
        // onDestroy clears it.
        mobUtils = new MobUtils(ivProgress);
        TipoUberClienteApplication.mobUtils = mobUtils;
        // The help recycler gets its layout manager here, so successListItens only needs to attach
        // an adapter.
        helpSmallRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Both requests are asynchronous and each reply is routed by its own tag, so they may come
        // back in either order; each callback only touches its own views.
        presenter.listHelpItens();
        presenter.getTravelById(getIntent().getStringExtra("objectId"));

        layoutManager = new LinearLayoutManager(this);
        points_details_recycler.setLayoutManager(layoutManager);
        // Holds an empty list; successGetTravel replaces it with an adapter over the travel's
        // points and attaches that one.
        historyDetailAdapter = new HistoryDetailAdapter(this, new ArrayList<>());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The two tab handlers keep one rule: the pressed button turns colorAccent, the other
        // turns mobTextColorBlack, and exactly one of detailLayout and helpLayout is visible.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailButton.setTextColor(getResources().getColor(R.color.colorAccent));
                helpButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));

                helpLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);

            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpButton.setTextColor(getResources().getColor(R.color.colorAccent));
                detailButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));

                helpLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);

            }
        });

        helpSmallSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchenduleDetailActivity.this,ContactUsActivity.class);
                startActivity(intent);
            }
        });

        cancelSchenduledTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same extra as the load; the request is only sent when a Parse user is
                // signed in, and otherwise no callback arrives.
                presenter.deleteSchenduledTravel(getIntent().getStringExtra("objectId"));
            }
        });
        ClickGuard.guard(helpSmallSendMessage);
    }

    @Override
    public void showProgress(){
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition runs for the toolbar back button and after a successful delete
        // too, since both go through this method.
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
    public void successGetTravel(Travel travel) {
        this.travel = travel;

        // Without a point list the recycler keeps no adapter and shows nothing.
        if (travel.getPoints() != null) {
            historyDetailAdapter = new HistoryDetailAdapter(this, travel.getPoints());
            points_details_recycler.setAdapter(historyDetailAdapter);
        }

        // The map is loaded by Picasso from the big map value; when either the map or that value
        // is null, the image view is hidden instead.
        if (travel.getMap() != null && travel.getMap().getBigMap() != null){
            Picasso.get().load(travel.getMap().getBigMap()).into(mapImageView);
        }
        else {
            mapImageView.setVisibility(View.GONE);
        }

        // The day text is set only when an appointment date exists. With fee details present, the
        // date is converted only if the travel has an api version; without fee details it is
        // always converted. Conversion writes the new value back into the appointment date before
        // getDayMonth is read, and a failed conversion is printed while the stored date is kept.
        if (travel.getFeeDetails() != null){
            if (travel.getAppointmentDate() != null){
                if (travel.getApiVersion() != null){
                    try {
                        String date = MobUtils.getConvertedDate(travel.getAppointmentDate().getDate());
                        travel.getAppointmentDate().setDate(date);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    detailDayText.setText(travel.getAppointmentDate().getDayMonth());
                }else {
                    detailDayText.setText(travel.getAppointmentDate().getDayMonth());
                }


            }

        }
        else {
            if (travel.getAppointmentDate() != null){
                if (travel.getAppointmentDate() != null){
                    try {
                        String date = MobUtils.getConvertedDate(travel.getAppointmentDate().getDate());
                        travel.getAppointmentDate().setDate(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    detailDayText.setText(travel.getAppointmentDate().getDayMonth());
                }

            }
        }
        // The distance is shown with a comma as the decimal separator: a distance of 12.5 becomes
        // "12.5 km" and then "12,5 km", since every dot in the text is replaced.
        detailDistanceText.setText(travel.getDistance() + " km");
        String stringDistance = detailDistanceText.getText().toString();
        stringDistance = stringDistance.replace(".",",");
        detailDistanceText.setText(stringDistance);

        // Each travel reply puts the screen back on the detail tab, whichever tab was open.
        detailButton.setTextColor(getResources().getColor(R.color.colorAccent));
        helpButton.setTextColor(getResources().getColor(R.color.mobTextColorBlack));

        helpLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void error(String message) {
        
    }

    @Override
    public void successListItens(ArrayList<ListHelpItens> listItens) {
        // Kept in a field and wrapped in a new adapter each time the list arrives.
        listHelp = listItens;
        adapter = new HelpSmallAdapter(this, listHelp);
        helpSmallRecycler.setAdapter(adapter);
    }

    @Override
    public void successDeleteSchenduledTravel() {
        // The application context is used so the toast is not tied to this screen, which closes
        // right after.
        Toast.makeText(getApplicationContext(),"Viagem deletada com sucesso.", Toast.LENGTH_SHORT).show();
        onBackPressed();
    }


}
