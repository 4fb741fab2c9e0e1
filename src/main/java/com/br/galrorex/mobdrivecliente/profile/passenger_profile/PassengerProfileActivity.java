/*
 * Shows another user's profile. onCreate reads the "objectId" extra and asks a
 * PassengerProfilePresenterImp to load that user, and the presenter answers through the
 * PassengerProfileView methods this activity implements. successGetUser fills the name, date,
 * rating, trip count, photo and comment list, then shows extra rows only for certain app_type
 * string values. showProgress and hideProgress pass to MobUtils, and the empty-state group takes
 * the place of the comment list and its divider when there are no reviews.
 */
package com.br.galrorex.mobdrivecliente.profile.passenger_profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.user.ProfileInfoResult;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PassengerProfileActivity extends BaseActivity implements PassengerProfileView {

    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.passenget_photo)
    CircleImageView passengerPhoto;
    @BindView(R.id.passeger_name)
    TextView passegerName;
    @BindView(R.id.passeger_date)
    TextView passegerDate;
    @BindView(R.id.viagens_feitas_number_profile)
    TextView totalTravels;
    @BindView(R.id.avaliacao_number)
    TextView totalRate;
    @BindView(R.id.passeger_patent)
    TextView patent;
    @BindView(R.id.comments_recycler_user)
    RecyclerView commentsRecycler;
    @BindView(R.id.view_dois)
    View commentsDivider;
    @BindView(R.id.passeger_exam)
    TextView passegerExam;
    @BindView(R.id.passeger_check_car)
    TextView passegerCheckCar;
    @BindView(R.id.layout_exam)
    LinearLayout layoutExam;
    @BindView(R.id.image_status_exam)
    ImageView imageStatusExam;
    @BindView(R.id.layout_check_car)
    LinearLayout layoutCheckCar;
    @BindView(R.id.image_status_check_car)
    ImageView imageStatusCheckCar;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    ArrayList<String> comments;
    PassengerProfilePresenter presenter;
    /**
     * A new adapter is created on each successGetUser, and its item count decides whether the
     * empty view is shown.
     */
    CommentsAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from this activity's window, so it must come before any use
        // of those fields below.
        ButterKnife.bind(this);
        title.setText(R.string.perfil_do_motorista);
        presenter = new PassengerProfilePresenterImp(this);
        Bundle bundle = getIntent().getExtras();
        MobUtils.changeStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.biguBlack));
        // Without an "objectId" extra there is no user to load, so the screen backs out; the lines
        // after this still run, so the list layout and back button are set up either way.
        if (bundle != null && bundle.containsKey("objectId")) {
            presenter.getUser(bundle.getString("objectId"));
        } else {
            onBackPressed();
        }
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        back.setOnClickListener( v -> onBackPressed());
    }

    @Override protected int getLayoutResourceId() {
        return R.layout.activity_passenger_profile;
    }

    @Override public void error(String userError) {

    }

    @Override public void hideProgress() {
        MobUtils.hideProgress();
    }

    @Override public void successGetUser(ProfileInfoResult profileInfoResult) {
        passegerName.setText(profileInfoResult.getProfileInfo().getFullName());
        // Adding a float to an empty string prints Java's float text, so a rate of 5 shows as
        // "5.0" and 4.75 as "4.75".
        totalRate.setText(profileInfoResult.getProfileInfo().getRate().floatValue() + "");
        totalTravels.setText("" + profileInfoResult.getProfileInfo().getTotalTravels());
        passegerDate.setText(profileInfoResult.getProfileInfo().getDate());
        adapter = new CommentsAdapter(this, profileInfoResult.getProfileInfo().getReviews());
        commentsRecycler.setAdapter(adapter);
        MobUtils.loadImage(passengerPhoto, profileInfoResult.getProfileInfo().getProfileImage(), R.drawable.blankprofilepic);

        // The app_type string resource selects per-variant fields: for "dois" or "XXX" the patent
        // line gets a prefix and is set only when the profile has one; otherwise the view keeps
        // its layout text.
        if(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("dois")
                || TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("XXX")){
            if (profileInfoResult.getProfileInfo().getPatent() != null) {
                patent.setText("Graduação: " + profileInfoResult.getProfileInfo().getPatent());
            }
        }
        // For "podd" the exam and car-inspection rows are made visible with fixed label texts;
        // their status images are not changed here.
        if(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("podd")){
            layoutExam.setVisibility(View.VISIBLE);
            layoutCheckCar.setVisibility(View.VISIBLE);
            passegerExam.setText(R.string.status_exam);
            passegerCheckCar.setText(R.string.vistoria_car);
        }
        // With zero reviews the empty view replaces the list and divider; with one or more the
        // list is shown.
        if(adapter.getItemCount()>0){
            hideEmptyView();
        } else{
            showEmptyView();
        }
    }

    @Override public void showProgress() {
        MobUtils.createProgress(getSupportFragmentManager());
    }

    @Override
    public void showEmptyView() {
        // Hides both the list and its divider so only the empty-state group remains; hideEmptyView
        // is the exact reverse.
        emptyView.setVisibility(View.VISIBLE);
        commentsRecycler.setVisibility(View.GONE);
        commentsDivider.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        commentsRecycler.setVisibility(View.VISIBLE);
        commentsDivider.setVisibility(View.VISIBLE);
    }
}
