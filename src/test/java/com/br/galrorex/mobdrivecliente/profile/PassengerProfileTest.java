/*
 * Runs a whole ride request in the passenger app to reach the profile of the driver who accepted
 * it, then checks what that profile shows. driverOfTheRide() logs in, optionally turns on the
 * women-only option, fixes the location, picks a destination and calls a driver. It then has the
 * server accept the ride through a test endpoint and taps the driver's picture on the main screen.
 * The two tests differ only in that option, which leads either to a driver with comments or to one
 * without.
 */
package com.br.galrorex.mobdrivecliente.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TestTravelBody;
import com.br.galrorex.mobdrivecliente.profile.passenger_profile.PassengerProfileActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, job 5: the profile of the driver who took the ride, opened from the ride's driver card. */
@RunWith(RobolectricTestRunner.class)
public class PassengerProfileTest {
    @Rule
    public Backend backend = new Backend();

    private MainActivity main;

    /** Ana, at MASP, asks for a ride to Ibirapuera; a driver accepts it; she taps the driver on the ride card. */
    private PassengerProfileActivity driverOfTheRide(boolean womenOnly) throws IOException {
        main = (MainActivity) Flow.startLoggedIn("ana@example.com", "senha123");
        if (womenOnly) {
            ((CompoundButton) main.findViewById(R.id.woman_switch)).setChecked(true);
            // Waiting until the current user's women-only flag is true keeps the later ride
            // request from going out before the change has taken effect.
            Flow.until(() -> Boolean.TRUE.equals(MobUtils.getCurrentUser().getWomenOnly()));
        }
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5614);
        here.setLongitude(-46.6559);
        here.setTime(System.currentTimeMillis());
        // Robolectric's shadow LocationManager reports this fix to the app's location listeners.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The wait ends once the map exists and its camera is centered on the simulated latitude,
        // which shows the app has moved to the fix.
        Flow.until(() -> map[0] != null && map[0].getCameraPosition().target.latitude == here.getLatitude());
        main.findViewById(R.id.search_destiny).performClick();
        Intent request = Flow.nextStarted();
        Activity search = Flow.open(request);
        ((TextView) search.findViewById(R.id.search_destiny)).setText("Ibirapuera");
        RecyclerView places = search.findViewById(R.id.search_recycle);
        // The adapter can be null until the first results arrive, so it is checked before its
        // count is read.
        Flow.until(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
        Flow.row(places, 0).performClick();
        Flow.backTo(main, request, search);
        // Waiting for the call button to become enabled shows that the chosen destination has
        // reached the main screen.
        Flow.until(() -> main.findViewById(R.id.map_call_driver_button).isEnabled());
        main.findViewById(R.id.map_call_driver_button).performClick();
        // The ride id is set once the server has created the ride, and the accept call below needs
        // that id.
        Flow.until(() -> MobUtils.getCurrentTravel().getTravelId() != null);
        Intent searching = Flow.nextStarted();
        Activity driverSearch = Flow.open(searching);
        // The driver's app accepts the ride.
        assertTrue(TipoUberClienteApplication.getApiService().acceptTestTravel(new TestTravelBody(MobUtils.getAppId(),
                MobUtils.getSessionToken(), MobUtils.getCurrentTravel().getTravelId())).execute().isSuccessful());
        Flow.backTo(main, searching, driverSearch);
        // The driver picture is waited for because the accepted ride reaches the app only after
        // the search screen has been left.
        Flow.until(() -> main.findViewById(R.id.map_driver_info_img).isShown());
        main.findViewById(R.id.map_driver_info_img).performClick();
        PassengerProfileActivity profile = Flow.open(Flow.nextStarted());
        // The ride count is filled when the profile's data arrives, so a non-empty value means the
        // screen has loaded.
        Flow.until(() -> text(profile, R.id.viagens_feitas_number_profile).length() > 0);
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theDriversRatingRidesAndCommentsAreShown() throws IOException {
        PassengerProfileActivity profile = driverOfTheRide(false);
        assertEquals("Marcos Pereira", text(profile, R.id.passeger_name));
        assertEquals("4.8", text(profile, R.id.avaliacao_number));
        assertEquals("321", text(profile, R.id.viagens_feitas_number_profile));
        assertEquals("01/11/2022", text(profile, R.id.passeger_date));
        RecyclerView comments = profile.findViewById(R.id.comments_recycler_user);
        // Exactly one comment is listed, and while comments are present the empty view stays
        // hidden.
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("Motorista muito educado e carro limpo.", ((TextView) Flow.row(comments, 0).findViewById(R.id.comment_text)).getText().toString());
        assertFalse(profile.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void aDriverWithoutCommentsShowsTheEmptyView() throws IOException {
        PassengerProfileActivity profile = driverOfTheRide(true);
        assertEquals("Juliana Alves", text(profile, R.id.passeger_name));
        // With no comments, the empty view is shown in place of the comment list.
        assertTrue(profile.findViewById(R.id.empty_view).isShown());
        assertFalse(profile.findViewById(R.id.comments_recycler_user).isShown());
    }
}
