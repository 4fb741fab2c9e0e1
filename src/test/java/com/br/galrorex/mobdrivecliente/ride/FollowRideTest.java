/*
 * Robolectric tests that follow one requested ride through the client app while the driver's side
 * is played through ApiInterface test calls. requestRide logs in, places the user at a simulated
 * location, chooses the destination held in the destination field, stores the quoted fare and the
 * travel id, and returns the driver search intent; acceptedRide builds on it by having the driver
 * accept. driver() and onServer() both need travelId, so they only work after requestRide. Each
 * test then moves the travel through inform, init, complete or cancel and checks the map, dialogs,
 * chat, stops and rating screens and the server's travel.
 */
package com.br.galrorex.mobdrivecliente.ride;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.chat.ChatActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.DefaultTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TestTravelBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.GetUserInfoBody;
import com.br.galrorex.mobdrivecliente.model.remote.ApiInterface;
import com.br.galrorex.mobdrivecliente.rate.RateActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import retrofit2.Call;
import retrofit2.Response;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: following a requested ride as the driver (played through the app's ApiInterface) moves it on. */
@RunWith(RobolectricTestRunner.class)
public class FollowRideTest {
    /**
     * JUnit applies this rule around every test; the server calls below go through it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by requestRide; later steps poll its views for state changes.
     */
    private MainActivity main;
    /**
     * The id the server gave the requested travel; every driver step and every onServer read is
     * keyed on it.
     */
    private String travelId;
    /**
     * A test may replace this before acceptedRide, since requestRide types it into the search.
     */
    private String destination = "Ibirapuera";
    /** The fare the map showed for the requested category. */
    private String quoted;

    /** Ana, at MASP, plans a ride to Ibirapuera (or the destination set) on the map and requests it; the driver search screen opens. */
    private Intent requestRide() {
        // The cast holds because the logged-in flow starts on MainActivity.
        main = (MainActivity) Flow.startLoggedIn("ana@example.com", "senha123");
        // One-element array, so the async map callback can hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5614);
        here.setLongitude(-46.6559);
        here.setTime(System.currentTimeMillis());
        // Feeds the fix to the location manager the app listens to.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Waits until the map camera is centred exactly on the fix, so the origin is set before
        // the destination search.
        Flow.until(() -> map[0] != null && map[0].getCameraPosition().target.latitude == here.getLatitude());
        main.findViewById(R.id.search_destiny).performClick();
        Intent request = Flow.nextStarted();
        Activity search = Flow.open(request);
        ((TextView) search.findViewById(R.id.search_destiny)).setText(destination);
        pickFirst(search.findViewById(R.id.search_recycle));
        // Returns the search result to the main screen as the activity result for request.
        Flow.backTo(main, request, search);
        // The call button is enabled only once the route and fares are shown.
        Flow.until(() -> main.findViewById(R.id.map_call_driver_button).isEnabled());
        // The first category's fare as shown, such as "R$ 23,45", kept for the comparison after
        // completion.
        quoted = text(main, R.id.item_vehice_value1);
        main.findViewById(R.id.map_call_driver_button).performClick();
        // The travel id is known only after the server creates the travel.
        Flow.until(() -> MobUtils.getCurrentTravel().getTravelId() != null);
        travelId = MobUtils.getCurrentTravel().getTravelId();
        // The screen started by the call button, that is the driver search screen.
        return Flow.nextStarted();
    }

    /** A driver accepts the requested ride while the search screen shows; the map shows him on the way. */
    private void acceptedRide() throws IOException {
        Intent request = requestRide();
        Activity searching = Flow.open(request);
        // The driver accepts while the search screen is open.
        driver(ApiInterface::acceptTestTravel);
        Flow.backTo(main, request, searching);
        // Back on the map, the title turns to the driver-on-the-way text once the acceptance
        // arrives.
        Flow.until(() -> title().equals(main.getString(R.string.ride_motorista_a_caminho)));
    }

    private static void pickFirst(RecyclerView found) {
        // Search results load asynchronously; clicking before a row exists would fail.
        Flow.until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        Flow.row(found, 0).performClick();
    }

    /** One of the driver's steps on this travel. */
    private Travel driver(BiFunction<ApiInterface, TestTravelBody, Call<TravelResult>> step) throws IOException {
        // The driver's call is signed with the passenger's app id and token plus the travel id.
        TestTravelBody body = new TestTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), travelId);
        Response<TravelResult> answer = step.apply(TipoUberClienteApplication.getApiService(), body).execute();
        // A refused driver step fails the test here and not in a later wait.
        assertTrue(answer.isSuccessful());
        return answer.body().getResult();
    }

    private Travel onServer() throws IOException {
        return TipoUberClienteApplication.getApiService()
                .getTravelById(new DefaultTravelBody(MobUtils.getAppId(), MobUtils.getSessionToken(), travelId)).execute().body().getResult();
    }

    /**
     * The map toolbar's title, which names the ride's current stage.
     */
    private String title() {
        return text(main, R.id.map_toolbar_title);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown is true only if the view and all its ancestors are visible, so hidden containers
        // count as not shown.
        return main.findViewById(id).isShown();
    }

    private static String dialogMessage() {
        // The message text of the most recent dialog, read through Android's standard message id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static AlertDialog answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Presses the given button on the latest dialog, then runs what it posted.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void followsTheRideFromAcceptanceToCompletion() throws IOException {
        // An airport destination, so the fare includes the airport fee checked at the end.
        destination = "Congonhas";
        acceptedRide();
        assertEquals("Marcos Pereira", text(main, R.id.map_driver_info_name));
        assertEquals("ABC1D23", text(main, R.id.map_driver_plate_car));
        assertTrue(shown(R.id.map_cancel_ride_button));

        // informTestTravel marks the driver as arrived.
        driver(ApiInterface::informTestTravel);
        Flow.until(() -> title().equals(main.getString(R.string.ride_motorista_chegou)));
        assertTrue(shown(R.id.ready_button));
        main.findViewById(R.id.ready_button).performClick();
        // The ready button hides at once on tap and stays hidden after the server records the user
        // as ready.
        assertFalse(shown(R.id.ready_button));
        Flow.until(() -> MobUtils.getCurrentUser().isReadyToStart());
        assertFalse(shown(R.id.ready_button));

        // initTestTravel starts the trip; cancelling is no longer offered.
        driver(ApiInterface::initTestTravel);
        Flow.until(() -> title().equals(main.getString(R.string.ride_em_viagem)) && shown(R.id.map_time_text));
        assertFalse(shown(R.id.map_cancel_ride_button));
        assertFalse(shown(R.id.ready_button));
        // Remaining minutes as shown; more than one, so the one-minute drop below stays positive.
        int minutes = Integer.parseInt(text(main, R.id.map_time_text));
        assertTrue(minutes > 1);
        // Sixty seconds of looper time lower the count by one, for example 12 to 11.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(String.valueOf(minutes - 1), text(main, R.id.map_time_text));

        driver(ApiInterface::completeTestTravel);
        // Completion opens the rating screen for this travel.
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent rate = Flow.nextStarted();
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(travelId, rate.getStringExtra("objectId"));
        // The airport's fee that the map quoted is charged, and its line is in the receipt's details.
        Travel completed = onServer();
        // (The map's quote is of the route's rounded distance and time, so it may differ by a cent.)
        assertEquals(Double.parseDouble(quoted.replace("R$ ", "").replace(',', '.')), completed.getValue(), 0.02);
        // The fee list includes the airport line at 8.0.
        assertTrue(completed.getFeeDetails().stream().anyMatch(fee -> "Taxa aeroporto".equals(fee.getName()) && fee.getValue() == 8.0));
    }

    @Test
    public void editsTheStopsDuringTheRide() throws IOException {
        acceptedRide();
        // The stop time is 5, matching the clock pattern checked later.
        assertEquals(5, MobUtils.getStopTime());
        main.findViewById(R.id.locations_layout).performClick();
        Intent request = Flow.nextStarted();
        FragmentActivity stops = Flow.open(request);
        RecyclerView rows = stops.findViewById(R.id.recycler_location);
        // Three rows before any edit: origin, destination and the add row.
        assertEquals(3, rows.getAdapter().getItemCount());
        // The add row asks first to confirm the notice about the stop time.
        Flow.row(rows, 2).findViewById(R.id.close_search).performClick();
        // The add row first shows a notice about the stop time, which must be confirmed.
        confirmSheet(stops);
        // Row 1 is now the new stop's empty search field.
        Flow.row(rows, 1).findViewById(R.id.search_location_text).performClick();
        Intent addRequest = Flow.nextStarted();
        Activity add = Flow.open(addRequest);
        ((TextView) add.findViewById(R.id.search_location)).setText("Mercado Municipal");
        pickFirst(add.findViewById(R.id.search_recycle));
        Flow.backTo(stops, addRequest, add);
        // Finishing asks for confirmation of the new route and price.
        stops.findViewById(R.id.button_finish).performClick();
        // The new route and price are shown for confirmation before the ride changes.
        Flow.until(() -> sheet(stops) != null && sheet(stops).requireView().findViewById(R.id.layout_alter_stop).isShown());
        // Kept to compare with the value the server stores after confirmation.
        String price = text(sheet(stops).requireView(), R.id.vehicle_value);
        // Still two points: nothing changes on the server until the sheet is confirmed.
        assertEquals(2, onServer().getPoints().size());
        confirmSheet(stops);
        Flow.backTo(main, request, stops);
        Flow.until(() -> shown(R.id.stops_text));
        assertTrue(text(main, R.id.stops_text).contains("Mercado Municipal"));
        // The confirmed stop adds the third point.
        assertEquals(3, onServer().getPoints().size());
        // The confirmed price equals the server's new value with two decimals.
        assertEquals(new DecimalFormat("0.00").format(onServer().getValue()), price);

        // On the trip the driver reaches the stop: its clock counts the stop time down until he leaves.
        driver(ApiInterface::initTestTravel);
        // During the trip, informTestTravel marks arrival at the stop and the delay layout
        // appears.
        driver(ApiInterface::informTestTravel);
        Flow.until(() -> shown(R.id.layout_stop_delay));
        // The clock counts down from five minutes, so it reads 04:xx or 05:xx just after arrival.
        assertTrue(text(main, R.id.clock_stops).matches("0[45]:\\d\\d"));
        // A second initTestTravel means leaving the stop, so the delay layout hides.
        driver(ApiInterface::initTestTravel);
        Flow.until(() -> !shown(R.id.layout_stop_delay));

        // Past the stop, the destination is taken off and a new one asked for: the stop keeps its address.
        main.findViewById(R.id.locations_layout).performClick();
        // Reopens the stops screen, now with four rows.
        FragmentActivity again = Flow.open(Flow.nextStarted());
        RecyclerView list = again.findViewById(R.id.recycler_location);
        assertEquals(4, list.getAdapter().getItemCount());
        // Two taps on row 2's close button remove the destination and add an empty one; Flow.tap
        // is used for taps in a row.
        Flow.tap(Flow.row(list, 2).findViewById(R.id.close_search));
        Flow.tap(Flow.row(list, 2).findViewById(R.id.close_search));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(text(Flow.row(list, 1), R.id.search_location_text).contains("Mercado Municipal"));
        // The new destination row is empty, waiting for an address.
        assertEquals("", text(Flow.row(list, 2), R.id.search_location_text));
    }

    private static DialogFragment sheet(FragmentActivity screen) {
        // The bottom sheet is found by the tag it was shown with; null while none is shown.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet");
    }

    private static void confirmSheet(FragmentActivity screen) {
        // Waits until the sheet has a view, since requireView throws before that.
        Flow.until(() -> sheet(screen) != null && sheet(screen).getView() != null);
        sheet(screen).requireView().findViewById(R.id.location_add_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cancellingAfterTheFreeMinutesShowsTheChargeAndConfirmsIt() throws IOException {
        acceptedRide();
        // With no free minutes, this cancel is charged.
        BackendServer.setting("freeCancelMinutes", 0);
        main.findViewById(R.id.map_cancel_ride_button).performClick();
        // The first dialog asks whether to cancel with a fee.
        assertEquals(main.getString(R.string.ride_cancelar_pergunta_taxa), dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // After the first confirmation, a second dialog shows the charge.
        Flow.until(() -> dialogMessage().contains("R$"));
        assertTrue(dialogMessage().contains("R$ 5,00"));
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        Flow.until(() -> shown(R.id.search_toolbar));
        Travel cancelled = onServer();
        assertEquals("cancelled", cancelled.getStatus());
        // The cancelled travel keeps the 5.00 fee as its value.
        assertEquals(5.0, cancelled.getValue(), 0.001);
        // Realtime updates of the travel may still arrive after the confirmation; none is kept.
        Flow.until(() -> MobUtils.getCurrentTravel() == null);
    }

    @Test
    public void chatsWithTheDriver() throws IOException {
        acceptedRide();
        // The driver's greeting is unread until the chat opens.
        Flow.until(() -> shown(R.id.map_driver_alert_message));
        // Opening the chat marks the driver's greeting as read.
        main.findViewById(R.id.map_driver_info_message).performClick();
        ChatActivity chat = Flow.open(Flow.nextStarted());
        RecyclerView list = chat.findViewById(R.id.chat_recycler);
        // The greeting is the only message at first.
        Flow.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(text(Flow.row(list, 0), R.id.chat_client_message).startsWith("Olá! Sou Marcos"));
        Flow.until(() -> !shown(R.id.map_driver_alert_message));

        ((TextView) chat.findViewById(R.id.comment_input)).setText("Estou na portaria");
        chat.findViewById(R.id.send_cont).performClick();
        Flow.until(() -> list.getAdapter().getItemCount() == 2);
        // The passenger's own messages appear in the chat_professional_message view of their row.
        assertEquals("Estou na portaria", text(Flow.row(list, 1), R.id.chat_professional_message));

        // Arrival posts the driver's arrival message into the open chat.
        driver(ApiInterface::informTestTravel);
        Flow.until(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(text(Flow.row(list, 2), R.id.chat_client_message).startsWith("Cheguei ao local de embarque"));
    }

    private static String text(View row, int id) {
        // The same as text(Activity, int), for a list row's view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for a while, long enough for the realtime stand-in to poll again. */
    private static void idleFor(long millis) {
        // Uses wall-clock time, not looper time, and keeps running the main looper until that time
        // has passed.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aChatLeftWithTheBackKeyHearsNoMoreMessages() throws IOException {
        acceptedRide();
        Flow.until(() -> shown(R.id.map_driver_alert_message));
        main.findViewById(R.id.map_driver_info_message).performClick();
        // A controller, so the test can drive the chat through pause, stop and destroy itself.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Flow.nextStarted()).setup();
        RecyclerView list = chat.get().findViewById(R.id.chat_recycler);
        Flow.until(() -> list.getAdapter().getItemCount() == 1);
        // The system back key, not the toolbar's: the chat finishes and Android destroys it.
        chat.get().onBackPressed();
        // Completes the lifecycle the back key starts, so the chat is destroyed.
        chat.pause().stop().destroy();

        driver(ApiInterface::informTestTravel);
        Flow.until(() -> title().equals(main.getString(R.string.ride_motorista_chegou)));
        // Waits long enough for further messages to have arrived; the list of the destroyed chat
        // must keep its one row.
        idleFor(1500);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void afterTheUserChangedLeavingTheAppStopsEveryTravelUpdate() throws IOException {
        acceptedRide();
        // The passenger turns the women-only filter on and off during the ride: the user changes twice.
        DefaultBody body = new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken());
        // Turning the filter on and then off changes the user twice during the ride.
        assertTrue(TipoUberClienteApplication.getApiService().onWomenOnlyFilter(body).execute().isSuccessful());
        Flow.until(() -> Boolean.TRUE.equals(MobUtils.getCurrentUser().getWomenOnly()));
        assertTrue(TipoUberClienteApplication.getApiService().offWomenOnlyFilter(body).execute().isSuccessful());
        Flow.until(() -> Boolean.FALSE.equals(MobUtils.getCurrentUser().getWomenOnly()));
        // Lets updates for the two changes finish before the status is taken.
        idleFor(1000);
        // The status before the main screen goes away.
        String status = MobUtils.getCurrentTravel().getStatus();

        // The main screen goes away as on a device (its onDestroy closes the update connection).
        EventBus.getDefault().unregister(main);
        // Closes the update connection, as the main screen's onDestroy does.
        MobUtils.closeSocketConnection();
        driver(ApiInterface::informTestTravel);
        idleFor(1500);
        // The driver's arrival is not applied after the connection is closed.
        assertEquals(status, MobUtils.getCurrentTravel().getStatus());
    }

    @Test
    public void ratesTheDriverAfterTheRide() throws IOException {
        acceptedRide();
        driver(ApiInterface::initTestTravel);
        driver(ApiInterface::completeTestTravel);
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        RateActivity rate = Flow.open(Flow.nextStarted());
        assertEquals("Marcos Pereira", text(rate, R.id.rate_driver_name_textview));

        // Tapping rate without stars shows the toast and saves nothing.
        rate.findViewById(R.id.rate_button).performClick();
        assertEquals(rate.getString(R.string.escolha_uma_pontuacao), ShadowToast.getTextOfLatestToast());
        assertEquals(0.0, onServer().getUserRate(), 0.001);
        // Lets one second pass before the second tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RatingBar) rate.findViewById(R.id.rate_starrating)).setRating(4);
        ((TextView) rate.findViewById(R.id.rate_review_edittext)).setText("Motorista muito educado");
        rate.findViewById(R.id.rate_button).performClick();
        Flow.until(() -> shadowOf(rate).peekNextStartedActivity() != null);
        Intent next = Flow.nextStarted();
        // After rating, the main screen opens with fromRate set to the rated travel.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(travelId, next.getStringExtra("fromRate"));
        assertEquals(4.0, onServer().getUserRate(), 0.001);
        String driverId = onServer().getDriver().getObjectId();
        // The review text appears in the driver's profile reviews.
        assertTrue(TipoUberClienteApplication.getApiService().profileInfo(new GetUserInfoBody(MobUtils.getAppId(),
                MobUtils.getSessionToken(), driverId)).execute().body().getProfileInfo().getReviews().contains("Motorista muito educado"));

        MainActivity again = Flow.open(next);
        Flow.until(() -> again.findViewById(R.id.search_toolbar).isShown());
        // The reopened main screen does not start the rating screen again.
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void ratesATripThatIsNotStoredHereAfterLoadingItById() throws IOException {
        acceptedRide();
        driver(ApiInterface::initTestTravel);
        driver(ApiInterface::completeTestTravel);
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = Flow.nextStarted();
        // Only the screen's objectId names the trip.
        MobUtils.removeCurrentTravel();
        // Only the intent's objectId names the trip, since the local travel was removed.
        RateActivity rate = Flow.open(opened);
        // The driver's name appears once the screen has loaded the travel by id.
        Flow.until(() -> text(rate, R.id.rate_driver_name_textview).equals("Marcos Pereira"));
        // The screen stays open while it loads and does not redirect anywhere.
        assertNull(shadowOf(rate).peekNextStartedActivity());

        ((RatingBar) rate.findViewById(R.id.rate_starrating)).setRating(5);
        // Flow.tap is used here for the rate button tap.
        Flow.tap(rate.findViewById(R.id.rate_button));
        Flow.until(() -> shadowOf(rate).peekNextStartedActivity() != null);
        assertEquals(travelId, Flow.nextStarted().getStringExtra("fromRate"));
        assertEquals(5.0, onServer().getUserRate(), 0.001);
    }

    @Test
    public void cancellingInsideTheFreeMinutesIsNotCharged() throws IOException {
        acceptedRide();
        // Inside the free minutes there is a single confirmation and no charge dialog.
        main.findViewById(R.id.map_cancel_ride_button).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        Flow.until(() -> shown(R.id.search_toolbar));
        assertEquals(main.getString(R.string.viagem_cancelada), ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", onServer().getStatus());
        // A free cancel leaves the travel's value at zero.
        assertEquals(0.0, onServer().getValue(), 0.001);
    }

    @Test
    public void aCancellationByTheDriverIsShownAndConfirmed() throws IOException {
        acceptedRide();
        // The driver cancels; the passenger sees a dialog.
        driver(ApiInterface::cancelTestTravel);
        Flow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.viagem_cancelada_pelo_motorista), dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        Flow.until(() -> shown(R.id.search_toolbar));
        // After the confirmation, the server no longer links a travel to the user.
        assertNull(TipoUberClienteApplication.getApiService().getUserById(new DefaultBody(MobUtils.getAppId(),
                MobUtils.getSessionToken())).execute().body().getResult().getTravelId());
    }
}
