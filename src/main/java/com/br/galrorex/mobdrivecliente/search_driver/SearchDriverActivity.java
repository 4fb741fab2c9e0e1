/*
 * Waiting screen shown while a driver is searched for the current travel. It starts the
 * presenter's status listener, lets the user cancel, and closes when the presenter reports
 * cancellation or acceptance. It also closes when a sticky PassTravelUpdate shows the travel no
 * longer waiting. On acceptance it returns result code 3 to the caller.
 */
package com.br.galrorex.mobdrivecliente.search_driver;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.PassTravelUpdate;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDriverActivity extends BaseActivity implements SearchDriverView{

    @BindView(R.id.search_driver_cancell) TextView searchDriverCancell;
    @BindView(R.id.progress_view) FrameLayout progressView;

    SearchDriverPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter = new SearchDriverPresenterImp(this);

        searchDriverCancell.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            // Milliseconds from UTC, including daylight saving, converted to minutes. For example,
            // UTC-3 without DST gives -10800000 / 60000 = -180.
            int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
            int timeZoneOffset = offset/60000;
            if (MobUtils.getCurrentTravel() != null && MobUtils.getCurrentTravel().getTravelId() != null) {
                presenter.cancelTravel(MobUtils.getCurrentTravel().getTravelId(), timeZoneOffset);
            } else {
                // Without a current travel id, the screen closes and a generic error toast is
                // shown.
                finish();
                MobUtils.showToast(this, getString(R.string.ocorreu_um_erro_tente_mais_tarde));
            }
        });
        ClickGuard.guard(searchDriverCancell);

        // The status listener starts only when a current travel exists.
        if(MobUtils.getCurrentTravel() != null)
            presenter.startFirebaseStatusListener(MobUtils.getCurrentTravel().getTravelId());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search_driver;
    }

    @Override
    public void successCancel() {
        finish();
    }

    @Override
    public void showError(String message) {
        MobUtils.showToast(this, message);
    }

    @Override
    public void travelAccepted() {
        // Result code 3 with an empty Intent marks acceptance for the calling screen.
        setResult(3, new Intent());
        finish();
    }

    @Override
    public void travelCancelled() {
        finish();
    }

    @Override
    public void onStart() {
        // Registering delivers the most recently posted sticky PassTravelUpdate at once, so a
        // status change made while stopped is still seen.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering stops updates while the screen is not visible.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PassTravelUpdate travelUpdate) {
        if(travelUpdate != null){
            runOnUiThread(() -> {
                if(travelUpdate.getTravel() != null){
                    // If the update matches the current travel, its status decides; otherwise the
                    // stored current travel's status does. Any status other than "waiting" closes
                    // the screen, and so does a missing status or no stored travel.
                    if(MobUtils.isJsonObjectsEquals(travelUpdate.getTravel(), MobUtils.getCurrentTravel())){
                        if(!"waiting".equals(travelUpdate.getTravel().getStatus())){
                            finish();
                        }
                    }else{
                        if(MobUtils.getCurrentTravel() == null || !"waiting".equals(MobUtils.getCurrentTravel().getStatus())){
                            finish();
                        }
                    }
                }
            });
        }
    }
}
