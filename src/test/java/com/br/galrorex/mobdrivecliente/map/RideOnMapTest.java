/*
 * Drives the passenger's ride flow end to end under Robolectric: logging in, getting a map fix,
 * choosing a destination and stops, applying coupons and payment, requesting and cancelling a
 * ride, and scheduling one. Most tests call start() first, which fills the main, map and googleMap
 * fields that the other helpers read. Each screen the app opens is caught as an intent with
 * Flow.nextStarted, opened with Flow.open, driven through its views, and then its result is handed
 * back with back(). Assertions check both what the map screen shows and the travel records the
 * backend has stored, which travelsOfAna reads as JSON.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.PassTravelUpdate;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.search_driver.SearchDriverActivity;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationActivity;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SearchLocationNewActivity;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SearchLocationNewAdapter;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SimpleItemTouchHelperCallback;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Planning, requesting and scheduling a ride from the map of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RideOnMapTest {
    /**
     * JUnit builds a new test instance for each test method, so every test runs with its own
     * Backend rule.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * The coordinates of the simulated GPS fix. start() waits until the camera target equals them
     * exactly, and the test of the stops screen passes them as the lat and lng extras.
     */
    private static final double LAT = -23.5660;
    private static final double LNG = -46.6500;

    /**
     * These three fields are set only by start(). The tests that skip it must not call openSearch,
     * waitForFares, fare, enterCoupon or setTime, because those read them.
     */
    private MainActivity main;
    private MapFragment map;
    private GoogleMap googleMap;

    /** Ana logs in; the main screen's map gets a GPS fix on Avenida Paulista. */
    private void start() {
        start("ana@example.com");
    }

    /**
     * Logs in with the given account, finds the map fragment, feeds it one GPS fix and returns
     * once the camera has moved onto that fix.
     */
    private void start(String email) {
        main = (MainActivity) Flow.startLoggedIn(email, "senha123");
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.main_layout);
        // The map fragment is taken as the primary navigation fragment of the child fragment
        // manager of the fragment in main_layout. A different arrangement would fail here with a
        // cast error or a null.
        map = (MapFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // googleMap stays null until the async callback runs, which is why the wait below tests
        // for null before it reads the camera.
        map.mapView.getMapAsync(m -> googleMap = m);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager passes this fix to the listeners the app has registered for
        // GPS updates.
        shadowOf((LocationManager) map.requireContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // LatLng.equals compares the doubles exactly, so the camera must be centred on the fix's
        // coordinates with no change at all.
        Flow.until(() -> googleMap != null && googleMap.getCameraPosition().target.equals(new LatLng(LAT, LNG)));
    }

    /** A user's tap, a moment after the last one (the app drops taps that come too fast). */
    private static void tap(View view) {
        // Moving the main looper's clock forward by 1100 ms before each click keeps the taps of
        // one test far enough apart.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // performClick returns true only when a click listener is attached, so tapping a view the
        // app doesn't listen to fails the test here.
        assertTrue(view.performClick());
        // The condition is true at once, so this call returns as soon as Flow.until first checks
        // it.
        Flow.until(() -> true);
    }

    private static View item(RecyclerView list, int position) {
        // The RecyclerView creates view holders only for rows it has laid out. Measuring and
        // laying it out at a fixed 1080 by 2400 size makes the rows exist before the lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        // findViewHolderForAdapterPosition returns null for a row that wasn't laid out, so a
        // position outside the laid-out area throws a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    /**
     * Reads the text of view id in every row, in adapter order. Each row lookup measures and lays
     * out the list again.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i, id)).getText().toString());
        }
        return out;
    }

    /** Hands the finished screen's result to the screen that opened it, as Android does. */
    private static void back(Activity caller, Intent request, Activity screen) {
        // Waits until the opened screen has called finish, so its result code and result intent
        // are already set.
        Flow.until(screen::isFinishing);
        // receiveResult sends that result to the caller's onActivityResult, matched to the request
        // intent the caller started.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Flow.until(() -> true);
    }

    /** Types in a search field and taps the first place the server suggests. */
    private static void searchAndPick(Activity screen, int field, int results, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
        // Waits until the server's suggestions reach the list. Only the first one is tapped, so
        // the search text must bring the wanted place to the top.
        RecyclerView found = screen.findViewById(results);
        Flow.until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        tap(item(found, 0));
    }

    /** Taps the destination bar: the request that opens the search screen. */
    private Intent openSearch() {
        tap(map.searchDestiny);
        // Returns the intent the tap started, which the caller opens as the search screen.
        return Flow.nextStarted();
    }

    private void waitForFares() {
        // The fares have arrived once the vehicle pager has an adapter and at least one page view.
        Flow.until(() -> map.vehicleViewPager.getAdapter() != null && map.vehicleViewPager.getChildCount() > 0);
    }

    /** The price shown for the category in the vehicle pager. */
    private double fare(String type) {
        // Only the first page is searched. A category in a slot past the third, on a later page,
        // ends in the AssertionError below.
        ViewGroup page = (ViewGroup) map.vehicleViewPager.getChildAt(0);
        // Each page has three slots, each a pair of ids: the category name and its price.
        int[][] slots = {{R.id.item_vehice_type1, R.id.item_vehice_value1}, {R.id.item_vehice_type2, R.id.item_vehice_value2},
                {R.id.item_vehice_type3, R.id.item_vehice_value3}};
        for (int[] slot : slots) {
            if (type.equals(((TextView) page.findViewById(slot[0])).getText().toString())) {
                // Turns the shown price into a double. For example, "R$ 20,50" loses its prefix,
                // its comma becomes a dot, and "20.50" parses to 20.5.
                return Double.parseDouble(((TextView) page.findViewById(slot[1])).getText().toString().replace("R$ ", "").replace(',', '.'));
            }
        }
        throw new AssertionError("no fare for " + type);
    }

    /**
     * Parses every stored travel record and keeps those whose passenger id and status match.
     */
    private static List<JsonObject> travelsOfAna(String status) {
        List<JsonObject> out = new ArrayList<>();
        for (String record : BackendServer.records("travels")) {
            JsonObject travel = JsonParser.parseString(record).getAsJsonObject();
            if ("pAna000001".equals(travel.get("passenger").getAsString()) && status.equals(travel.get("status").getAsString())) {
                out.add(travel);
            }
        }
        return out;
    }

    private static String placeOf(JsonObject travel, String end) {
        // end is the member name of the travel, "origin" or "destination", whose placeId is
        // returned.
        return travel.getAsJsonObject(end).get("placeId").getAsString();
    }

    private void enterCoupon(String code) {
        tap(map.callDriverCouponLayout);
        // Taking the latest dialog relies on the tap above opening the coupon dialog last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Writes the code into the edit field in the dialog's view tree, then confirms with the
        // positive button.
        Flow.editText(dialog.getWindow().getDecorView()).setText(code);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void planARideWithStopsCouponAndPayment() {
        start();
        assertTrue(googleMap.isMyLocationEnabled());
        // With no address chosen yet, the origin field shows the current-location text.
        assertEquals(main.getString(R.string.localizacao_atual), map.searchOrigin.getText().toString());

        // Destination by typing its name.
        Intent request = openSearch();
        Activity search = Flow.open(request);
        searchAndPick(search, R.id.search_destiny, R.id.search_recycle, "Ibirapuera");
        back(main, request, search);
        waitForFares();
        assertTrue(map.destinyAddressText.getText().toString().startsWith("Parque Ibirapuera"));
        // The server's straight leg to the park (-23.5874, -46.6576), driven at 30 km/h.
        assertEquals(2.5, TipoUberClienteApplication.travelDistance.doubleValue(), 0.05);
        assertEquals(TipoUberClienteApplication.travelDistance.doubleValue() * 2, TipoUberClienteApplication.travelTime.doubleValue(), 0.05);
        List<LatLng> line = googleMap.getPolylines().get(0).getPoints();
        // The last point of the first polyline drawn lies at the destination's latitude.
        assertEquals(-23.5874, line.get(line.size() - 1).latitude, 1e-5);
        // The single-destination Comum price is kept here, to compare against the price once the
        // stop is added.
        double common = fare("Comum");
        assertTrue(fare("VIP") > common);
        assertTrue(fare("Mulher") > 0);
        // The preselected category's drivers nearby (Marcos, at MASP) are on the map.
        assertTrue(googleMap.getMarkers().stream().anyMatch(m -> "common".equals(m.getTitle())));
        // Before any choice the payment shows the account's default card, whose number ends in
        // 4242.
        assertTrue(map.callDriverCardText.getText().toString().contains("4242"));

        // Stops: the first one is confirmed in the bottom warning, then chosen by search.
        tap(map.addressLayout);
        // Tapping the address bar opens the stops screen. Its intent is kept so that back() can
        // return the result to main.
        Intent stopsRequest = Flow.nextStarted();
        FragmentActivity stops = Flow.open(stopsRequest);
        RecyclerView list = stops.findViewById(R.id.recycler_location);
        // The first tap on row 2's button opens the bottom-sheet notice about stops. A stop is
        // added only after it is confirmed.
        tap(row(list, 2, R.id.close_search));
        androidx.fragment.app.DialogFragment warning =
                (androidx.fragment.app.DialogFragment) stops.getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet");
        tap(warning.getDialog().findViewById(R.id.location_add_confirm));
        chooseStop(stops, list, 1, "MASP");
        // The next add goes on without the notice, as the assertNull below shows.
        tap(row(list, 3, R.id.close_search));
        assertNull(stops.getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet"));
        chooseStop(stops, list, 2, "Pacaembu");
        // Dragged: Pacaembu before MASP; then MASP is removed.
        new SimpleItemTouchHelperCallback((SearchLocationNewAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        assertTrue(texts(list, R.id.search_location_text).get(1).contains("Pacaembu"));
        // After the swap row 2 holds the first stop, so its button removes that stop.
        tap(row(list, 2, R.id.close_search));
        List<String> left = texts(list, R.id.search_location_text);
        // Four rows are left: the origin, the remaining stop, the destination and one more row
        // after them.
        assertEquals(4, left.size());
        assertTrue(left.get(1).contains("Pacaembu") && left.get(2).startsWith("Parque Ibirapuera"));
        tap(stops.findViewById(R.id.button_finish));
        back(main, stopsRequest, stops);
        waitForFares();
        // The plural resource with quantity 1 is the text for a single stop.
        assertEquals(main.getResources().getQuantityString(R.plurals.ride_paradas, 1, 1), map.numStopText.getText().toString());
        assertTrue(map.destinyAddressText.getText().toString().startsWith("Parque Ibirapuera"));
        // With the detour the route is longer than 5 km, up from about 2.5 km, and the Comum fare
        // rises above the value saved earlier.
        assertTrue(TipoUberClienteApplication.travelDistance.doubleValue() > 5);
        assertTrue(fare("Comum") > common);

        // Coupons: an expired one is refused with the server's reason, a valid one is applied.
        enterCoupon("VENCIDO");
        // The toast shows the server's own refusal text, and the coupon label below stays at its
        // empty-state text.
        Flow.until(() -> "Este cupom expirou.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.map_adicionar_cupom), map.callDriverCoupon.getText().toString());
        enterCoupon("DESCONTO10");
        // A cancel control appears only once a coupon is applied. It becomes visible after the
        // server's answer, hence the wait.
        Flow.until(() -> map.cancelCoupon.getVisibility() == View.VISIBLE);
        assertTrue(map.callDriverCoupon.getText().toString().contains("DESCONTO10"));

        // Payment: the Mastercard instead of the primary Visa.
        tap(map.callDriverCardLayout);
        Intent cardsRequest = Flow.nextStarted();
        Activity cards = Flow.open(cardsRequest);
        RecyclerView cardList = cards.findViewById(R.id.payment_recycler);
        Flow.until(() -> cardList.getAdapter() != null);
        List<String> numbers = texts(cardList, R.id.cards_inflater_number);
        // Finds the index of the first card number containing 5454 and taps that row's cell. If no
        // such card exists, get() throws NoSuchElementException.
        tap(row(cardList, numbers.indexOf(numbers.stream().filter(n -> n.contains("5454")).findFirst().get()), R.id.cards_inflater_cell));
        back(main, cardsRequest, cards);
        assertTrue(map.callDriverCardText.getText().toString().contains("5454"));
    }

    @Test
    public void theStopsScreenKeepsItsNoticeOnATurnAndItsRowsAfterADrag() {
        start();
        Intent request = openSearch();
        Activity search = Flow.open(request);
        searchAndPick(search, R.id.search_destiny, R.id.search_recycle, "Ibirapuera");
        back(main, request, search);
        waitForFares();

        // The phone is turned while the notice about stops is open: the notice comes back and still adds the stop.
        tap(map.addressLayout);
        Intent stopsRequest = Flow.nextStarted();
        // A controller-built screen, unlike one from Flow.open, can be recreated below the way a
        // rotation does it.
        ActivityController<SearchLocationNewActivity> screen = Robolectric.buildActivity(SearchLocationNewActivity.class, stopsRequest).setup();
        SearchLocationNewActivity before = screen.get();
        // This opens the notice before the turn, so the test can check that it survives the
        // recreation.
        tap(row(before.findViewById(R.id.recycler_location), 2, R.id.close_search));
        // The LocationManager is taken from the old activity, so it can be checked after that
        // activity is gone.
        LocationManager gps = (LocationManager) before.getSystemService(Context.LOCATION_SERVICE);
        screen.recreate();
        Flow.until(() -> true);
        // The destroyed activity must no longer be one of the GPS listeners.
        assertFalse(shadowOf(gps).getRequestLocationUpdateListeners().contains(before));
        SearchLocationNewActivity stops = screen.get();
        DialogFragment warning = (DialogFragment) stops.getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet");
        // The fragment manager restores the notice under its tag, and its stop information is
        // still visible.
        assertEquals(View.VISIBLE, warning.getDialog().findViewById(R.id.layout_info_stop).getVisibility());
        tap(warning.getDialog().findViewById(R.id.location_add_confirm));
        RecyclerView list = stops.findViewById(R.id.recycler_location);
        // Confirming the restored notice adds the stop row, which brings the count to three.
        assertEquals(3, list.getAdapter().getItemCount());
        chooseStop(stops, list, 1, "MASP");

        // The origin and the add row stay put; the destination dragged above the stop becomes the stop.
        SearchLocationNewAdapter adapter = (SearchLocationNewAdapter) list.getAdapter();
        SimpleItemTouchHelperCallback gestures = new SimpleItemTouchHelperCallback(adapter);
        // Lays the list out so that the view holders read below exist.
        item(list, 0);
        // Movement flags of 0 make a row neither draggable nor swipeable. The first row and the
        // one at position 3 are both fixed.
        assertEquals(0, gestures.getMovementFlags(list, list.findViewHolderForAdapterPosition(0)));
        assertEquals(0, gestures.getMovementFlags(list, list.findViewHolderForAdapterPosition(3)));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END),
                gestures.getMovementFlags(list, list.findViewHolderForAdapterPosition(2)));
        // Dragging the destination row above the stop moves its text to position 1.
        gestures.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        assertTrue(texts(list, R.id.search_location_text).get(1).startsWith("Parque Ibirapuera"));
        // The types stay tied to the positions: after the drag, position 1 is the stop ("points")
        // and position 2 the destination.
        assertEquals("points", adapter.getItem(1).getType());
        assertEquals("destination", adapter.getItem(2).getType());
    }

    @Test
    public void theStopsScreenOpensBeforeTheFirstFix() {
        // Logs in without start(), so no fix has been delivered and the main-screen fields stay
        // null.
        Flow.logIn("ana@example.com", "senha123");
        // Granting fine location lets the stops screen ask for fixes without a permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationNewActivity.class)
                .putExtra("lat", LAT).putExtra("lng", LNG).putParcelableArrayListExtra("address", new ArrayList<>());
        FragmentActivity stops = Flow.open(intent);
        RecyclerView list = stops.findViewById(R.id.recycler_location);
        // Given an empty address list, the screen shows two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutACardThePaymentIsChosenBeforeTheRequest() {
        // This account, as the assertions show, has no card chosen, so the payment field asks for
        // one.
        start("eva@example.com");
        Intent request = openSearch();
        Activity search = Flow.open(request);
        searchAndPick(search, R.id.search_destiny, R.id.search_recycle, "Congonhas");
        back(main, request, search);
        waitForFares();
        assertEquals(main.getString(R.string.ride_escolha_pagamento), map.callDriverCardText.getText().toString());

        tap(map.buttonRequestDriver);
        // Requesting a ride with no payment shows the same prompt as a toast and opens the payment
        // screen instead of requesting.
        assertEquals(main.getString(R.string.ride_escolha_pagamento), ShadowToast.getTextOfLatestToast());
        Intent cardsRequest = Flow.nextStarted();
        Activity cards = Flow.open(cardsRequest);
        RecyclerView cardList = cards.findViewById(R.id.payment_recycler);
        Flow.until(() -> cardList.getAdapter() != null);
        // The cash row is found by its name. indexOf gives -1 when it is missing, and the row
        // lookup then fails.
        int cash = texts(cardList, R.id.cards_inflater_name).indexOf(main.getString(R.string.dinheiro));
        tap(row(cardList, cash, R.id.cards_inflater_cell));
        back(main, cardsRequest, cards);
        assertEquals(main.getString(R.string.dinheiro), map.callDriverCardText.getText().toString());

        // Searching again starts from the planned destination's name.
        Activity again = Flow.open(openSearch());
        // The reopened search field already holds the planned destination's name.
        assertEquals("Aeroporto de Congonhas", ((TextView) again.findViewById(R.id.search_destiny)).getText().toString());
    }

    @Test
    public void requestARideNowAndCancelWhileSearching() {
        start();
        // Destination from the saved (recent) addresses: the newest is Catedral da Sé.
        Intent request = openSearch();
        // Built with a controller so the test can destroy this screen later and count the location
        // requests.
        ActivityController<SearchLocationActivity> screen = Robolectric.buildActivity(SearchLocationActivity.class, request).setup();
        Activity search = screen.get();
        RecyclerView recent = search.findViewById(R.id.search_recycle_favorite);
        // The recent addresses list the newest first.
        assertEquals("Catedral da Sé", ((TextView) row(recent, 0, R.id.item_search_text1)).getText().toString());
        ShadowLocationManager locations = shadowOf(search.getSystemService(LocationManager.class));
        // The number of GPS requests open before the screen closes, used as the baseline below.
        int listening = locations.getLocationRequests(LocationManager.GPS_PROVIDER).size();
        tap(item(recent, 0));
        back(main, request, search);
        // The closed search screen no longer asks for fixes.
        screen.pause().stop().destroy();
        // Destroying the search screen takes away exactly one GPS request.
        assertEquals(listening - 1, locations.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        waitForFares();
        assertTrue(map.destinyAddressText.getText().toString().startsWith("Catedral da Sé"));

        tap(map.buttonRequestDriver);
        // peekNextStartedActivity leaves the intent in the queue, so Flow.nextStarted below can
        // still take it.
        Flow.until(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent searchingRequest = Flow.nextStarted();
        assertEquals(SearchDriverActivity.class.getName(), searchingRequest.getComponent().getClassName());
        // Requesting stores a travel with status "waiting". The checks are its destination place,
        // its default card, the preselected category and a price within 0.02 of the one shown.
        JsonObject travel = travelsOfAna("waiting").get(0);
        assertEquals("plSe000007", placeOf(travel, "destination"));
        assertEquals("cAnaVisa01", travel.get("card").getAsString());
        assertEquals("catCommon1", travel.get("categoryId").getAsString());
        assertEquals(fare("Comum"), travel.get("value").getAsDouble(), 0.02);

        Activity searching = Flow.open(searchingRequest);
        tap(searching.findViewById(R.id.search_driver_cancell));
        back(main, searchingRequest, searching);
        // After cancelling, the map goes back to the search toolbar, hides the request panel and
        // clears the destination field.
        Flow.until(() -> map.searchToolbar.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, map.callDriverLayout.getVisibility());
        assertEquals("", map.searchDestiny.getText().toString());
        // The stored travel becomes "cancelled" with cancelBy set to passenger, and no waiting
        // travel is left.
        travel = travelsOfAna("cancelled").stream().filter(t -> t.has("cancelBy") && "passenger".equals(t.get("cancelBy").getAsString()))
                .findFirst().get();
        assertEquals("plSe000007", placeOf(travel, "destination"));
        assertTrue(travelsOfAna("waiting").isEmpty());
    }

    @Test
    public void driverSearchClosesWhenItsTravelIsNoLongerStored() {
        start();
        Intent request = openSearch();
        Activity search = Flow.open(request);
        // Picks the first recent address as the destination.
        tap(item(search.findViewById(R.id.search_recycle_favorite), 0));
        back(main, request, search);
        waitForFares();
        tap(map.buttonRequestDriver);
        Flow.until(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SearchDriverActivity> searching = Robolectric.buildActivity(SearchDriverActivity.class, Flow.nextStarted()).setup();
        // The sticky PassTravelUpdate stays on the default EventBus, which is what the screen gets
        // again once it resumes.
        Flow.until(() -> EventBus.getDefault().getStickyEvent(PassTravelUpdate.class) != null);

        // The passenger leaves the screen; meanwhile the stored travel is dropped. Back on it, the last update comes again.
        searching.pause().stop();
        // Removing the stored travel while the screen is stopped means that the update delivered
        // again on resume finds no travel, and the screen finishes.
        MobUtils.removeCurrentTravel();
        searching.start().resume();
        Flow.until(() -> true);
        assertTrue(searching.get().isFinishing());
    }

    /** Fares past the third are on the next page: a single tap on its first slot selects it and asks nothing more. */
    @Test
    public void oneTapOnTheNextPagesFirstFareIsNotADoubleTap() {
        // Four fares fill three slots on the first page, so the fourth, Moto, is in the first slot
        // of the second page.
        List<Fare> fares = new ArrayList<>();
        fares.add(new Fare("catCommon1", "Comum", 20, "common", null));
        fares.add(new Fare("catVip0002", "VIP", 30, "vip", null));
        fares.add(new Fare("catWomen03", "Mulher", 22, "women", null));
        fares.add(new Fare("catMoto004", "Moto", 12, "moto", null));
        // The adapter's double-tap callback appends the tapped index to this list, so its size
        // counts the double taps.
        List<Integer> doubleTaps = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VehiclePagerAdapter adapter = new VehiclePagerAdapter(screen, fares, doubleTaps::add, false);
        // Pages are created straight into a plain FrameLayout with no ViewPager, and page 1 is the
        // one being tested.
        FrameLayout pager = new FrameLayout(screen);
        adapter.instantiateItem(pager, 0);
        View second = (View) adapter.instantiateItem(pager, 1);

        // The first tap only selects Moto. The second, 1100 ms later through tap(), counts as a
        // double tap because it lands on the fare already selected.
        tap(second.findViewById(R.id.item_vehice_layout1));
        assertEquals("Moto", adapter.getTypeSelected());
        assertTrue(doubleTaps.isEmpty());
        tap(second.findViewById(R.id.item_vehice_layout1));
        assertEquals(1, doubleTaps.size());
    }

    @Test
    public void scheduleARideForLaterAndNotForThePast() {
        start();
        // Destination picked on the map: the camera is moved over the Pacaembu stadium.
        Intent request = openSearch();
        Activity search = Flow.open(request);
        // Choosing to pick the place on the map closes the search screen and shows the map's
        // location-picking panel.
        tap(search.findViewById(R.id.find_in_map));
        back(main, request, search);
        assertEquals(View.VISIBLE, map.progressLocationLayout.getVisibility());
        // Moving the camera makes the panel show the new centre's coordinates, which the wait
        // checks as the text "-23.547".
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(-23.5475, -46.6653)));
        Flow.until(() -> map.progressLocationAddress.getText().toString().startsWith("-23.547"));
        // Tapping the panel confirms the camera centre as the destination, and the fares load.
        tap(map.progressLocationLayout);
        waitForFares();
        tap(map.schendule_imageview);
        assertEquals(View.VISIBLE, map.schenduleTravelLayout.getVisibility());
        // The count of scheduled travels before the attempts, so the checks below see only what
        // each attempt adds.
        int scheduled = travelsOfAna("scheduled").size();

        // Today, at this very minute: the server refuses it and the app shows why.
        tap(map.dataSchendule);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tap(day.getButton(DialogInterface.BUTTON_POSITIVE));
        Calendar now = Calendar.getInstance();
        setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        tap(map.btnSchendule);
        Flow.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Agende com pelo menos 30 minutos"));
        // The refused attempt stores nothing.
        assertEquals(scheduled, travelsOfAna("scheduled").size());

        // Tomorrow at 10:00, from the calendar under the panel.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        // The date is set on the panel's calendar directly, instead of through the date dialog.
        map.datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        setTime(10, 0);
        tap(map.btnSchendule);
        Flow.until(() -> travelsOfAna("scheduled").size() == scheduled + 1);
        // The expected appointment is tomorrow at 10:00 local time, formatted in UTC with a
        // literal Z. In a UTC−3 zone, for example, it reads "…T13:00:00.000Z". A match requires
        // the app to send the local time converted to UTC.
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject travel = travelsOfAna("scheduled").stream()
                .filter(t -> t.get("appointmentDate").getAsString().equals(iso.format(when.getTime()))).findFirst().get();
        // The origin stays at the place of the GPS fix. The destination is the place picked on the
        // map, and the default card is kept.
        assertEquals("plPacae011", placeOf(travel, "destination"));
        assertEquals("plPauli010", placeOf(travel, "origin"));
        assertEquals("cAnaVisa01", travel.get("card").getAsString());
        // After a successful schedule, the map goes back to the search toolbar.
        Flow.until(() -> map.searchToolbar.getVisibility() == View.VISIBLE);
    }

    /** Sets the time in the time dialog the date choice opened. */
    private void setTime(int hour, int minute) {
        // Only works after a date confirmation has opened map.timePickerDialog, and fails here
        // otherwise.
        assertTrue(map.timePickerDialog.isShowing());
        // The typed-hour field gives the focus up, as when the hour is taken from the clock face.
        View typing = map.timePickerDialog.getCurrentFocus();
        if (typing != null) {
            typing.clearFocus();
        }
        // updateTime sets both fields before the positive button confirms them.
        map.timePickerDialog.updateTime(hour, minute);
        tap(map.timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** From the stop list: taps the row's address, picks a place in the add screen, comes back. */
    private static void chooseStop(Activity stops, RecyclerView list, int position, String text) {
        // Tapping a row's address text opens the screen for adding a place, whose intent is kept
        // for back().
        tap(row(list, position, R.id.search_location_text));
        Intent request = Flow.nextStarted();
        Activity add = Flow.open(request);
        // Picks the first suggestion for text and hands the result back to the stops screen, not
        // to main.
        searchAndPick(add, R.id.search_location, R.id.search_recycle, text);
        back(stops, request, add);
    }
}
