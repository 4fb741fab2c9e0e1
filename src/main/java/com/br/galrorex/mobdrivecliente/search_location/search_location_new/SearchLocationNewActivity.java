/*
 * Lets the rider build or edit an ordered list of route stops, asks the presenter for a route
 * through them, and turns the answer into shared travel state. onCreate reads the origin and
 * favorites from the intent and any stored stop list, which switches on edit mode. It fills the
 * list through mountFirstAddress and shows it in a RecyclerView with an ItemTouchHelper attached.
 * callSearchNewLocation opens SearchLocationAddActivity for a row, and its answer returns through
 * onActivityResult and replaces that row; verifyEnableButton re-checks the finish button after
 * each change. Finish calls getRoute, the presenter answers in successGetRouteStops, and
 * returnRoute rewrites the static fields of TipoUberClienteApplication before the result goes back
 * to the caller, or to a warning sheet in edit mode.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.route.Result;
import com.br.galrorex.mobdrivecliente.model.entity.route.Routes;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.GetRouteStopsBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationAdapterFavorites;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationPresenter;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationPresenterImp;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationView;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.parse.ParseGeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SearchLocationNewActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        SearchLocationView, LocationListener, OnStartDragListener {

    /**
     * Fallback search bounds, with the south-west corner first and then the north-east, returned
     * by toBounds when it cannot build a box around the current location.
     */
    public static final LatLngBounds BOUNDS_BRAZIL = new LatLngBounds(
            new LatLng(-34.0891, -73.982817), new LatLng(5.2717863, -28.650543));

    GoogleApiClient mGoogleApiClient;
    List<Address> addresses;
    LocationManager locationManager;


    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.button_back_edit)
    ImageView back_edit;
    @BindView(R.id.search_recycle_favorite_new)
    RecyclerView recyclerView_favorite;
    @BindView(R.id.recycler_location)
    RecyclerView recyclerView;
    @BindView(R.id.button_finish)
    Button buttonFinish;
    @BindView(R.id.ultimos_locais)
    TextView lastLocations;
    @BindView(R.id.recenteLocationsLayout)
    LinearLayout localRecent;
    @BindView(R.id.layout_current_location_and_select_map)
    LinearLayout layoutCurrentLocation;
    @BindView(R.id.appBar)
    FrameLayout appBar;
    @BindView(R.id.text_menu_editable)
    TextView menuEditable;
    @BindView(R.id.iv_line)
    ImageView ivProgress;

    private final long DELAY = 1000;
    LatLng selectedOrigin;
    /**
     * Set by returnRoute from the first leg's destination; its coordinates pass through
     * floatValue, so they keep only float precision.
     */
    LatLng selectedDestiny;

    SearchLocationAdapterFavorites adapterFavorites;
    SearchLocationNewAdapter adapter;
    SearchLocationPresenter presenter;
    /**
     * Favorite addresses passed in under the "address" extra; forwarded to
     * SearchLocationAddActivity and shown by showFavoritesRecycle.
     */
    ArrayList<Address> addressesFavorites;
    /**
     * Working list of stops shown in the recycler; verifyEnableButton repoints it at whatever
     * adapter.getList returns.
     */
    ArrayList<AddressStops> addressesLocation;
    public LatLngBounds closestBounds;
    /**
     * True only when a stored stop list existed when the screen opened; it switches the header,
     * the back button, what successGetRouteStops does and the extra row added in onActivityResult.
     */
    boolean isEditable;
    /**
     * Origin read from the "lat" and "lng" extras and forwarded to SearchLocationAddActivity; it
     * stays null when the intent has no extras.
     */
    LatLng originIntent;
    /**
     * Created in showLocationRecycle, so onStartDrag works only after that has run.
     */
    ItemTouchHelper touchHelper;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search_location_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (TipoUberClienteApplication.mobUtils != null && ivProgress != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }
        back.setOnClickListener(view -> onBackPressed());
        back_edit.setOnClickListener(view -> onBackPressed());
        layoutCurrentLocation.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both extras must be present as doubles, because the casts unbox them; a missing key
            // fails at this line.
            originIntent = new LatLng((double) extras.get("lat"), (double) extras.get("lng"));
            addressesFavorites = extras.getParcelableArrayList("address");
            // Stops saved earlier through MobUtils mean an existing trip is being edited, which
            // the next check records.
            addressesLocation = MobUtils.getCurrentListAddressStops() == null ? null : MobUtils.getCurrentListAddressStops().getAddressStops();
            if (addressesLocation != null) {
                isEditable = true;
            }
        }
        // Edit mode swaps the normal back button and progress line for the edit header and its own
        // back button.
        if (isEditable) {
            menuEditable.setBackgroundColor(TipoUberClienteApplication.getAppContext().getResources().getColor(R.color.colorPrimaryDark));
            menuEditable.setVisibility(View.VISIBLE);
            ivProgress.setVisibility(View.GONE);
            back_edit.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS updates (min 1 ms, 1 m) are requested only when at least one location permission is
        // held. Each fix is stored through onLocationChanged, until onDestroy removes the updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
        }
        presenter = new SearchLocationPresenterImp(this);
        // A box about 100 m on a side around the current location (see toBounds), used by the
        // favorites adapter.
        closestBounds = toBounds(MobUtils.getCurrentLocation(), 50);
        // The order matters: showLocationRecycle fills addressesLocation and creates the adapter,
        // which verifyEnableButton reads and whose list size showFavoritesRecycle checks.
        showLocationRecycle();
        verifyEnableButton();
        showFavoritesRecycle();
        buttonFinish.setOnClickListener(v -> getRoute());

        ClickGuard.guard(buttonFinish);
    }

    /**
     * Acts only in edit mode with a current travel and exactly 3 stops whose last entry has
     * getLastLine 0. It then adds a row at position 2 through the adapter, hides the recents and
     * opens the add screen for position 2.
     */
    public void callSearchLocation() {
        if (MobUtils.getCurrentTravel() != null && addressesLocation.size() == 3) {
            if (addressesLocation.get(addressesLocation.size() - 1).getAddress().getLastLine().equals(0) &&
                    isEditable) {
                adapter.addLastPosition(2);
                hideRecentAddresses();
                if (MobUtils.getCurrentTravel() != null) {
                    callSearchNewLocation(2, addressesLocation.size());
                }
            }
        }
    }

    public void setVibrate() {
        Vibrator vibrator = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * Shows one BottomWarningFragment for the given key, route and stops. Any sheet already under
     * the same tag is removed first, so this method does not stack two sheets.
     */
    public void callWarningRoutes(int key, Result result, ArrayList<AddressStops> addressesStops) {
        FragmentTransaction ft = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet");
        if (prev != null) {
            ft.remove(prev);
        }
        BottomWarningFragment bottomWarningFragment = BottomWarningFragment.getInstance(this, key, result, addressesStops);
        // Showing through the transaction commits it, so the previous sheet goes in the same step.
        bottomWarningFragment.show(ft, "Custom Bottom Sheet");
    }

    /**
     * Fills addressesLocation before the adapter is built. On a fresh, non-editing screen an empty
     * list gets the current-location address as the first stop plus a new Address(1) entry.
     * Otherwise one Address(0) entry is appended while there are fewer than 5 entries, so this
     * step never grows the list past 5. Example: an edited trip with 3 stops grows to 4, and one
     * with 5 stays at 5.
     */
    private void mountFirstAddress() {
        if (addressesLocation == null) {
            addressesLocation = new ArrayList<>();
        }
        if (addressesLocation.size() == 0 && !isEditable) {
            Address address = new Address();
            // On IOException the blank Address is kept, but it still receives a known location below.
            try {
                address = MobUtils.convertAddressOld(MobUtils.getAddress(Objects.requireNonNull(getBaseContext()), MobUtils.getCurrentLocation().latitude, MobUtils.getCurrentLocation().longitude));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A current location of exactly (0, 0) is treated as unknown, and the last GPS fix, if
            // there is one yet, is used instead.
            if (MobUtils.getCurrentLocation().latitude == 0.0 && MobUtils.getCurrentLocation().longitude == 0.0) {
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLocation != null) {
                    address.setLocation(new ParseGeoPoint(gpsLocation.getLatitude(), gpsLocation.getLongitude()));
                }
            } else {
                address.setLocation(new ParseGeoPoint(MobUtils.getCurrentLocation().latitude, MobUtils.getCurrentLocation().longitude));
            }
            addressesLocation.add(new AddressStops(address, false));
            addressesLocation.add(new AddressStops(new Address(1), false));
        } else {
            if (addressesLocation.size() < 5) {
                addressesLocation.add(new AddressStops(new Address(0), false));
            }
        }
    }

    /**
     * The row position is both the request code and an extra, which onActivityResult reads back.
     * originIntent must be set, which happens only when the screen opened with extras.
     */
    public void callSearchNewLocation(int position, int sizeList) {
        Intent intent = new Intent(this, SearchLocationAddActivity.class);
        intent.putExtra("lat", originIntent.latitude);
        intent.putExtra("lng", originIntent.longitude);
        intent.putExtra("position", position);
        intent.putExtra("sizeList", sizeList);
        intent.putParcelableArrayListExtra("addressListFavorite", addressesFavorites);
        startActivityForResult(intent, position);
    }

    /**
     * Adds a row, records the stop through MobUtils and greys out finish until verifyEnableButton
     * next finds the list complete.
     */
    public void addListAdapter(int addressPosition) {
        adapter.addList(addressPosition);
        MobUtils.saveKnowledgeStop();
        buttonFinish.setClickable(false);
        buttonFinish.setBackground(getResources().getDrawable(R.drawable.rounder_border_button_gray));
        hideRecentAddresses();
    }

    /**
     * Builds a square box centered on center whose half-side is radiusCenter meters. Its corners
     * lie on the diagonal, radius times sqrt 2 away, at headings 225 (south-west) and 45
     * (north-east). Example: radius 50 gives corners about 70.7 m away and a box about 100 m wide.
     * Any failure, such as a null center, yields BOUNDS_BRAZIL.
     */
    public LatLngBounds toBounds(LatLng center, double radiusCenter) {
        try {
            double radiusInMeters = radiusCenter * Math.sqrt(2.0);
            LatLng southwestCalculated = SphericalUtil.computeOffset(center, radiusInMeters, 225.0);
            LatLng northeastCalculated = SphericalUtil.computeOffset(center, radiusInMeters, 45.0);
            return new LatLngBounds(southwestCalculated, northeastCalculated);
        } catch (Exception e) {
            return BOUNDS_BRAZIL;
        }
    }

    /**
     * Sends the stops to the presenter for routing, and does nothing when there is no current
     * travel. A trailing entry whose getLastLine is 0 is dropped first so it is not routed. Any
     * exception, including one from an empty list, is logged and shown as a toast.
     */
    public void getRoute() {
        try {
            if (MobUtils.getCurrentTravel() != null) {
                if (addressesLocation.get(addressesLocation.size() - 1).getAddress().getLastLine() == 0) {
                    addressesLocation.remove(addressesLocation.size() - 1);
                }
                presenter.getRouteStops(addressesLocation, MobUtils.getCurrentTravel().getTravelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobUtils.showToast(this, "Problema ao recuperar sua localização, tente novamente");
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    public void showError(String message) {
    }

    @Override
    public void showProgress(boolean show) {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Each GPS fix becomes the shared current location, which mountFirstAddress and toBounds read
     * through MobUtils.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            MobUtils.saveCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void successGetRoute(NewRouteResult response) {
    }

    /**
     * Ignored when the answer has no routes. In edit mode with a saved travel id, the route state
     * is rebuilt, updatePoints restores the reached stops and the warning sheet opens with key 0.
     * Otherwise the stops are saved and the screen closes with its result.
     */
    @Override
    public void successGetRouteStops(Result result) {
        if (result.getRoutes() != null) {
            if (isEditable && MobUtils.getCurrentTravel() != null &&
                    MobUtils.getCurrentTravel().getTravelId() != null) {
                returnRoute(result);
                updatePoints(TipoUberClienteApplication.addressesLocation, MobUtils.getCurrentTravel());
                callWarningRoutes(0, result, TipoUberClienteApplication.addressesLocation);
            } else {
                returnRoute(result);
                MobUtils.saveCurrentListAddressStopsTravel(result);
                returnBackActivity();
            }
        }
    }

    /**
     * Runs after presenter.editPoints succeeds. The returned travel and its points become the
     * stored state, so a later edit screen starts from them, and onBackPressed then closes with
     * RESULT_OK.
     */
    @Override
    public void successEditPoints(TravelResult travel) {
        MobUtils.saveCurrentTravel(travel.getResult());
        if (travel.getResult().getPoints() != null) {
            MobUtils.saveCurrentListAddressStops(new GetRouteStopsBody(travel.getResult().getPoints()));
        }
        onBackPressed();
    }

    /**
     * Rebuilds and saves the route, then sends the stops with the distance, the time and the
     * device's UTC offset in minutes; a current travel must exist.
     */
    public void editPoints(Result result) {
        returnRoute(result);
        MobUtils.saveCurrentListAddressStopsTravel(result);
        Calendar calendar = Calendar.getInstance();
        // Zone offset plus daylight-saving offset in milliseconds. Example: UTC-3 with no DST
        // gives -10,800,000 ms, which converts to -180 minutes.
        int offsetMillis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        int timeZone = (int) TimeUnit.MINUTES.convert(offsetMillis, TimeUnit.MILLISECONDS);
        presenter.editPoints(TipoUberClienteApplication.addressesLocation, MobUtils.getCurrentTravel().getTravelId(),
                TipoUberClienteApplication.travelDistance, TipoUberClienteApplication.travelTime, timeZone);
    }

    @Override
    public void successAutoComplete(List<Prediction> predictions) {
    }

    /**
     * Rewrites the shared route state in TipoUberClienteApplication from the presenter's legs, and
     * needs a current travel. Time, distance, polyline and stop list are reset, then each leg
     * appends its decoded polyline. MobUtils.mountListAddress builds the stops in order: legs A→B,
     * B→C and C→D give origin A, points B and C, and destination D. A single leg gives just an
     * origin and a destination.
     */
    private void returnRoute(Result result) {
        Travel travel = MobUtils.getCurrentTravel();
        TipoUberClienteApplication.travelTime = 0;
        TipoUberClienteApplication.travelDistance = 0;
        TipoUberClienteApplication.directions = new ArrayList<>();
        TipoUberClienteApplication.addressesLocation = new ArrayList<>();
        for (int i = 0; i < result.getRoutes().size(); i++) {
            Routes routes = result.getRoutes().get(i);
            // Only the first leg sets the travel's origin and destination and saves it, so with
            // several legs this destination is the first leg's end.
            if (i == 0) {
                travel.setOrigin(MobUtils.convertAddress(routes.getOrigin().getInfo()));
                TipoUberClienteApplication.currentOrigin =
                        MobUtils.convertAddress(routes.getOrigin().getInfo());
                travel.setDestination(MobUtils.convertAddress(routes.getDestiny().getInfo()));
                MobUtils.saveCurrentTravel(travel);
                TipoUberClienteApplication.currentDestiny =
                        MobUtils.convertAddress(routes.getDestiny().getInfo());
                selectedDestiny = new LatLng(routes.getDestiny().getInfo().getLatitude().floatValue(),
                        routes.getDestiny().getInfo().getLongitude().floatValue());
            }
            TipoUberClienteApplication.directions.addAll(MobUtils.decodePoly(routes.getPolyline()));
            if (result.getRoutes().size() == 1) {
                MobUtils.mountListAddress(routes.getOrigin(), null, "origin");
                MobUtils.mountListAddress(null, routes.getDestiny(), "destination");
                break;
            } else {
                if (i == result.getRoutes().size() - 1) {
                    MobUtils.mountListAddress(null, routes.getDestiny(), "destination");
                } else {
                    if (i == 0) {
                        MobUtils.mountListAddress(routes.getOrigin(), null, "origin");
                        MobUtils.mountListAddress(null, routes.getDestiny(), "points");
                    } else {
                        MobUtils.mountListAddress(null, routes.getDestiny(), "points");
                    }
                }
            }
        }
        // The totals are divided by 60 and 1000. Example: 1800 and 12500 give 30.0 and 12.5.
        TipoUberClienteApplication.travelTime = result.getTotalTime() / 60.0;
        TipoUberClienteApplication.travelDistance = result.getTotalDistance() / 1000.0;
        updatePoints(TipoUberClienteApplication.addressesLocation, travel);

    }

    /**
     * Rebuilds the shared stop list only when the travel has points. Entries up to and including
     * getCurrentStep come from the travel's stored points, and later ones from the given list.
     * Example: step 1 with 4 entries takes indexes 0 and 1 from the travel and 2 and 3 from the
     * list. The travel needs at least that many points.
     */
    public void updatePoints(List<AddressStops> addressesLocation, Travel travel) {
        if (travel.getPoints() != null) {
            // The shared field is replaced before the loop, but the parameter still refers to the
            // old list, so passing TipoUberClienteApplication.addressesLocation as the argument
            // works.
            TipoUberClienteApplication.addressesLocation = new ArrayList<>();
            for (int i = 0; i < addressesLocation.size(); i++) {
                if (i <= travel.getCurrentStep()) {
                    TipoUberClienteApplication.addressesLocation.add(travel.getPoints().get(i));
                } else {
                    TipoUberClienteApplication.addressesLocation.add(addressesLocation.get(i));
                }
            }
        }
    }

    /**
     * Result code 4 carries the time, the distance, the stop list and positionStop, which is the
     * list size minus 2; example: 4 stops give 2.
     */
    public void returnBackActivity() {
        Intent intent = new Intent();
        intent.putExtra("time", TipoUberClienteApplication.travelTime);
        intent.putExtra("distance", TipoUberClienteApplication.travelDistance);
        intent.putExtra("positionStop", TipoUberClienteApplication.addressesLocation.size() - 2);
        intent.putParcelableArrayListExtra("addressAddress", TipoUberClienteApplication.addressesLocation);
        hideProgress();
        setResult(4, intent);
        finish();
    }

    /**
     * Favorites show only while there are fewer than 3 entries and a non-empty favorites list was
     * passed in.
     */
    @Override
    public void showFavoritesRecycle() {
        if (addressesLocation.size() < 3) {
            if (addressesFavorites != null) {
                if (addressesFavorites.size() == 0) {
                    hideRecentAddresses();
                    return;
                }
                adapterFavorites = new SearchLocationAdapterFavorites(this, closestBounds, addressesFavorites, 1);
                recyclerView_favorite.setAdapter(adapterFavorites);
                recyclerView_favorite.setLayoutManager(new LinearLayoutManager(this));
                recyclerView_favorite.setItemAnimator(new DefaultItemAnimator());
                recyclerView_favorite.setVisibility(View.VISIBLE);
                localRecent.setVisibility(View.VISIBLE);
            } else {
                hideRecentAddresses();
            }
        } else {
            hideRecentAddresses();
        }
    }

    /**
     * Each back press, including the one in successEditPoints, reports RESULT_OK to the caller.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * mountFirstAddress must run first so the adapter gets a filled list; the ItemTouchHelper
     * built here is the one onStartDrag uses.
     */
    public void showLocationRecycle() {
        mountFirstAddress();
        adapter = new SearchLocationNewAdapter(this, addressesLocation, this, isEditable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        verifyEnableButton();
    }

    /**
     * Re-checks the finish button each time this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        verifyEnableButton();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the GPS updates requested in onCreate, so this activity gets no more fixes.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Copies the adapter's list into addressesLocation and walks it. The first entry with an empty
     * getAddressComplete disables finish and ends the loop, unless the last entry has getLastLine
     * 0, in which case blanks are ignored and finish is enabled. Example: stops [filled, blank,
     * filled] whose last entry has getLastLine 1 end disabled at index 1. An empty list leaves the
     * button as it was.
     */
    public void verifyEnableButton() {
        if (adapter != null) {
            addressesLocation = adapter.getList();
            if (addressesLocation != null) {
                for (int i = 0; i < addressesLocation.size(); i++) {
                    if (addressesLocation.get(i).getAddress().getAddressComplete().equals("") && !addressesLocation.get(addressesLocation.size() - 1).getAddress().getLastLine().equals(0)) {
                        buttonFinish.setClickable(false);
                        buttonFinish.setBackground(getResources().getDrawable(R.drawable.rounder_border_button_gray));
                        break;
                    } else {
                        buttonFinish.setClickable(true);
                        buttonFinish.setBackground(getResources().getDrawable(R.drawable.rounder_border_button_orange));
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results other than RESULT_OK are read as a chosen place.
        if (resultCode != RESULT_OK) {
            if (data.getExtras() != null) {
                int position = (int) data.getExtras().get("position");
                String placeId = (String) data.getExtras().get("placeId");
                Address address = (Address) data.getExtras().get("address");
                // In edit mode a trailing row is added first while there are fewer than 5 rows.
                // Then the row at the returned position gets the address with its place id.
                if (isEditable && adapter.getList().size() < 5) {
                    adapter.addListLast();
                }
                address.setPlaceId(placeId);
                AddressStops addressStops = new AddressStops();
                addressStops.setAddress(address);
                adapter.alterList(position, addressStops);
                verifyEnableButton();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void hideRecentAddresses() {
        recyclerView_favorite.setVisibility(View.GONE);
        lastLocations.setVisibility(View.GONE);
        localRecent.setVisibility(View.GONE);
    }

    /**
     * A picked favorite or recent address always replaces the last row of the list.
     */
    public void onRecentAddressSelected(Address address, String placeId) {
        address.setPlaceId(placeId);
        adapter.alterList(adapter.getItemCount() - 1,
                new AddressStops(address, false));
        verifyEnableButton();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a swipe, not a drag, through the helper built in showLocationRecycle.
        touchHelper.startSwipe(viewHolder);
    }
}
