package com.br.galrorex.mobdrivecliente.ride;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TestTravelBody;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RideScratchTest {
    @Rule
    public Backend backend = new Backend();

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? "<none>" : ((TextView) v).getText().toString() + (v.isShown() ? "" : " (hidden)");
    }

    @Test
    public void explore() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5614);
        here.setLongitude(-46.6559);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        System.out.println("MAIN " + main + " dest=" + text(main, R.id.search_destiny));
        main.findViewById(R.id.search_destiny).performClick();
        Intent search = Flow.nextStarted();
        System.out.println("OPENED " + search);
        Activity s = Flow.open(search);
        ((EditText) s.findViewById(R.id.search_destiny)).setText("Parque Ibirapuera");
        RecyclerView rv = s.findViewById(R.id.search_recycle);
        Flow.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Flow.until(s::isFinishing);
        shadowOf(main).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        ShadowLooper.idleMainLooper();
        Flow.until(() -> main.findViewById(R.id.map_call_driver_button).isEnabled());
        System.out.println("CARD " + text(main, R.id.map_card_text) + " dest " + text(main, R.id.maps_destiny_address));
        main.findViewById(R.id.map_call_driver_button).performClick();
        Flow.until(() -> MobUtils.getCurrentTravel() != null && MobUtils.getCurrentTravel().getTravelId() != null);
        Intent sd = Flow.nextStarted();
        System.out.println("SEARCH DRIVER " + sd + " title=" + text(main, R.id.map_toolbar_title));
        Activity searchDriver = Flow.open(sd);
        String id = MobUtils.getCurrentTravel().getTravelId();
        TestTravelBody body = new TestTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), id);
        System.out.println("ACCEPT " + TipoUberClienteApplication.getApiService().acceptTestTravel(body).execute().code());
        Flow.until(searchDriver::isFinishing);
        shadowOf(main).receiveResult(sd, shadowOf(searchDriver).getResultCode(), shadowOf(searchDriver).getResultIntent());
        Flow.until(() -> text(main, R.id.map_driver_info_name).length() > 0 && !text(main, R.id.map_driver_info_name).contains("hidden"));
        System.out.println("RIDE title=" + text(main, R.id.map_toolbar_title) + " name=" + text(main, R.id.map_driver_info_name) + " car=" + text(main, R.id.map_driver_info_car) + " plate=" + text(main, R.id.map_driver_plate_car));
        System.out.println("ARRIVE " + TipoUberClienteApplication.getApiService().informTestTravel(body).execute().code());
        Flow.until(() -> text(main, R.id.map_toolbar_title).equals(main.getString(R.string.ride_motorista_chegou)));
        System.out.println("ARRIVED ready=" + main.findViewById(R.id.ready_button).isShown());
        System.out.println("INIT " + TipoUberClienteApplication.getApiService().initTestTravel(body).execute().code());
        Flow.until(() -> text(main, R.id.map_toolbar_title).equals(main.getString(R.string.ride_em_viagem)));
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("INTRAVEL time=" + text(main, R.id.map_time_text) + " cancel=" + main.findViewById(R.id.map_cancel_ride_button).isShown());
        System.out.println("COMPLETE " + TipoUberClienteApplication.getApiService().completeTestTravel(body).execute().code());
        Flow.until(() -> { Intent n = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity(); return n != null; });
        Intent rate = Flow.nextStarted();
        System.out.println("RATE " + rate + " toasts " + ShadowToast.getTextOfLatestToast());
    }
}
