package com.br.galrorex.mobdrivecliente.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RideOnMapTest {
    @Rule
    public Backend backend = new Backend();

    private MainActivity main;
    private MapFragment map;
    private GoogleMap googleMap;

    private void startAt(double lat, double lng) {
        main = (MainActivity) Flow.startLoggedIn("ana@example.com", "senha123");
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        map = (MapFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        map.mapView.getMapAsync(m -> googleMap = m);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.requireContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Flow.until(() -> googleMap != null && googleMap.getCameraPosition().target.latitude == lat);
    }

    /** Lays the list out and taps its row. */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the finished screen's result back to the map, as Android does. */
    private void returnToMap(Intent request, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Flow.until(() -> true);
    }

    @Test
    public void planARide() {
        startAt(-23.5660, -46.6500);
        map.searchDestiny.performClick();
        Intent request = Flow.nextStarted();
        SearchLocationActivity search = Flow.open(request);
        search.destinyEditText.setText("Ibirapuera");
        Flow.until(() -> search.recyclerView.getAdapter() != null && search.recyclerView.getAdapter().getItemCount() > 0);
        tapRow(search.recyclerView, 0);
        Flow.until(search::isFinishing);
        returnToMap(request, search);
        Flow.until(() -> map.vehicleViewPager.getAdapter() != null);
        System.out.println("dest=" + map.destinyAddressText.getText() + " time=" + TipoUberClienteApplication.travelTime + " dist=" + TipoUberClienteApplication.travelDistance
                + " polylines=" + googleMap.getPolylines().size() + " card=" + map.callDriverCardText.getText());
    }
}
