/*
 * Lets the rider choose a trip origin and destination and returns the choice to the caller as a
 * result code. The choice can come from a typed place search, the current location, a recent
 * address or a hand-off to a map. Typing in either field is debounced by a timer, and then
 * getPlaces asks the presenter for predictions near the stored current location; the presenter
 * answers through successAutoComplete, which fills the list. A picked prediction or the current
 * location goes through saveAddress, which either fills the origin or asks the presenter for a
 * route. successGetRoute writes the route into the current travel and the application-wide fields,
 * then finishes with code 1. The isEditOrigin flag, set by whichever field searched last, decides
 * whether a pick fills the origin or completes the destination.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.route.Result;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class SearchLocationActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, SearchLocationView, LocationListener {
    /**
     * Returned by toBounds when its computation throws; the corners span latitudes -34 to 5 and
     * longitudes about -74 to -29.
     */
    public static final LatLngBounds BOUNDS_BRAZIL = new LatLngBounds(
            new LatLng(-34.0891, -73.982817), new LatLng(5.2717863, -28.650543));
    /**
     * Replaced by a new instance on each successAutoComplete, and cleared when an origin search
     * fires while the destination field has focus.
     */
    SearchLocationAdapter adapter;
    SearchLocationAdapterFavorites adapterFavorites;
    /**
     * Recent addresses from the "address" extra; it stays null when no extras were passed, and
     * then the recent section is hidden.
     */
    ArrayList<Address> addresses;
    /**
     * Debounce delay in milliseconds, shared by both search fields.
     */
    private final long DELAY = 1000;
    @BindView(R.id.button_back)
    ImageView back;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.title_toolbar)
    TextView title;
    @BindView(R.id.search_origin)
    TextInputEditText originEditText;
    @BindView(R.id.search_destiny)
    TextInputEditText destinyEditText;
    @BindView(R.id.search_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.search_recycle_favorite)
    RecyclerView recyclerView_favorite;
    @BindView(R.id.ultimos_locais)
    ViewGroup lastLocations;
    @BindView(R.id.find_in_map)
    ViewGroup findInMap;
    @BindView(R.id.select_current_location)
    ViewGroup selectCurrentLocation;
    @BindView(R.id.layout_current_location_and_select_map)
    ViewGroup layoutCurrentLocationAndSelectMap;
    @BindView(R.id.iv_line)
    ImageView ivProgress;

    /**
     * Created in onCreate; getPlaces and saveAddress call it, so neither may run before it is set.
     */
    SearchLocationPresenter presenter;

    /**
     * Set from the route result just before finishing; the coordinates of selectedDestiny go into
     * the result intent.
     */
    LatLng selectedOrigin;
    LatLng selectedDestiny;
    LocationManager locationManager;
    /**
     * True after the origin field searched and false after the destination field did. saveAddress
     * reads it to choose the branch and resets it to false once the origin is filled.
     */
    boolean isEditOrigin = false;
    /**
     * An empty originPlaceId means the origin is known only by coordinates, so saveAddress sends
     * origin as a point instead of an id.
     */
    String originPlaceId = "", destinyPlaceId = "";
    /**
     * origin is filled from the current travel in onCreate, from a current-location pick or from a
     * route result; originIntent holds the lat and lng extras and is the last fallback in
     * saveAddress.
     */
    LatLng origin, originIntent;
    private boolean isSelectCurrentLocation = false;
    GoogleApiClient mGoogleApiClient;
    /**
     * A box around the current location, computed in onCreate and passed to both adapters.
     */
    public LatLngBounds closestBounds;
    /**
     * The pending searches of the two fields; onDestroy cancels them.
     */
    private Timer destinyTimer = new Timer(), originTimer = new Timer();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the bound view fields below.
        ButterKnife.bind(this);

        // Gives the shared helper the progress image that showProgress and hideProgress animate.
        if (TipoUberClienteApplication.mobUtils != null && ivProgress != null ) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }

        back.setOnClickListener(view -> {
            // onBackPressed then sets the result to -2 before finishing, so the caller receives
            // -2.
            setResult(RESULT_OK);
            onBackPressed();
        });

        title.setText(R.string.local);
        title.setTextColor(Color.argb(255, 0, 0, 0));
        appBar.setBackgroundColor(ContextCompat.getColor(this, R.color.mobWhite));
        back.setColorFilter(Color.argb(255, 0, 0, 0));
        // With the shared origin cleared, the origin below comes from the current travel, if it
        // has one.
        TipoUberClienteApplication.currentOrigin = null;
        layoutCurrentLocationAndSelectMap.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Whenever any extras are passed, "lat" and "lng" must both be present as doubles, or
            // the cast and unboxing fail.
            double latitude = (double) bundle.get("lat");
            double longitude = (double) bundle.get("lng");
            addresses = bundle.getParcelableArrayList("address");
            originIntent = new LatLng(latitude, longitude);
        }
        // Shows the recent addresses, or hides that section when none were passed.
        showFavoritesRecycle();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Each fix, at most every 1 ms or 1 m, is stored through onLocationChanged. GPS needs
            // the fine permission; with only the coarse one the network provider is asked.
            // getPlaces needs that stored location before it will search.
            locationManager.requestLocationUpdates(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 1, 1, this);
        }
        presenter = new SearchLocationPresenterImp(this);

        if (TipoUberClienteApplication.currentDestiny != null) {
            destinyEditText.setText(TipoUberClienteApplication.currentDestiny.getAddress());
        }

        if (TipoUberClienteApplication.currentOrigin != null) {
            originEditText.setText(TipoUberClienteApplication.currentOrigin.getAddress());
            origin = TipoUberClienteApplication.currentOrigin.getLatLng();
        } else {
            if (MobUtils.getCurrentTravel() != null) {
                if (MobUtils.getCurrentTravel().getOrigin() != null) {
                    origin = MobUtils.getCurrentTravel().getOrigin().getLatLng();
                    originEditText.setText(MobUtils.getCurrentTravel().getOrigin().getAddressComplete());
                }
            }
        }

        // Result code 5 with an empty intent hands the choice over to the caller's map.
        findInMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                SearchLocationActivity.this.setResult(5, returnIntent);
                SearchLocationActivity.this.finish();
            }
        });

        selectCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null place id and prediction with a non-null point takes the current-location
                // branches of saveAddress, whose effect depends on isEditOrigin.
                saveAddress(null, null, MobUtils.getCurrentLocation());
            }
        });

        // A tap on the right compound drawable clears the field
        originEditText.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getRawX() >= (originEditText.getRight() - originEditText.getCompoundDrawables()[2].getBounds().width())) {
                originEditText.setText("");
                originEditText.requestFocus();
                // Returning true consumes the touch, so the clearing tap does not also go to the
                // text field.
                return true;
            }
            return false;
        });

        destinyEditText.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getRawX() >= (destinyEditText.getRight() - destinyEditText.getCompoundDrawables()[2].getBounds().width())) {
                destinyEditText.setText("");
                destinyEditText.requestFocus();
                return true;
            }
            return false;
        });

        // The half-side is 50, as traced in toBounds; if the stored location is missing, the
        // computation throws and BOUNDS_BRAZIL is used.
        closestBounds = toBounds(MobUtils.getCurrentLocation(), 50);
        // An empty adapter, so that the origin timer can call adapter.clear() before any
        // predictions arrive.
        adapter = new SearchLocationAdapter(this, closestBounds, new ArrayList<>(), false);
        Travel travel = MobUtils.getCurrentTravel();
        if (travel != null) {
            if (travel.getDestination() != null) {
                String address = travel.getDestination().getAddress();
                destinyEditText.setText(address);
                // This setText runs before the destination watcher is added, so the prefilled text
                // is searched once here and does not schedule a second search.
                getPlaces(address);
            }
        }
        destinyEditText.requestFocus();
        // Searches only after typing has paused for DELAY milliseconds
        destinyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A cancelled Timer cannot take new tasks, so the previous pending search is
                // dropped and a fresh Timer is made for each edit.
                destinyTimer.cancel();
                destinyTimer = new Timer();
                destinyTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the views and the presenter
                        // are used on the UI thread.
                        runOnUiThread(() -> {
                            isEditOrigin = false;
                            // The Editable is read when the task runs, so the search uses the text
                            // as of the latest pause.
                            getPlaces(editable.toString());
                        });
                    }
                }, DELAY);
            }
        });

        destinyEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // The search key searches at once, without waiting for the debounce; returning false
        // leaves the default editor-action handling in place.
        destinyEditText.setOnEditorActionListener((v, actionId, event) -> {
            isEditOrigin = false;
            getPlaces(Objects.requireNonNull(destinyEditText.getText()).toString());
            return false;
        });

        originEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        originEditText.setOnEditorActionListener((v, actionId, event) -> {
            isEditOrigin = true;
            getPlaces(Objects.requireNonNull(originEditText.getText()).toString());
            return false;
        });


        originEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                originTimer.cancel();
                originTimer = new Timer();
                originTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            // If focus has moved to the destination field, a late origin search is
                            // dropped and the list is cleared instead.
                            if (destinyEditText.hasFocus()) {
                                adapter.clear();
                            } else {
                                isEditOrigin = true;
                                getPlaces(editable.toString());
                            }
                        });
                    }
                }, DELAY);
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Stored globally; getPlaces, saveAddress and the current-location button read it back
            // through MobUtils.getCurrentLocation.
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

    /**
     * A null pointsAddress means placeId and prediction describe a picked prediction; a non-null
     * one is the current location. Nothing happens unless a current travel exists. The origin
     * branch only fills local fields, while the destination branch asks for a route whose success
     * finishes the screen. Any exception ends in the retry toast.
     */
    public void saveAddress(String placeId, Prediction prediction, LatLng pointsAddress) {
        // With focus on the destination, an origin timer that fires later clears the list instead
        // of searching.
        destinyEditText.requestFocus();
        try {
            if (MobUtils.getCurrentTravel() != null) {
                if (isEditOrigin) {
                    if (pointsAddress == null) {
                        originPlaceId = placeId;
                        // prediction must be non-null on this path, or the call throws into the
                        // catch below.
                        originEditText.setText(prediction.getStructuredFormatting().getMainText());
                        if (TipoUberClienteApplication.currentOrigin == null) {
                            TipoUberClienteApplication.currentOrigin = new Address();
                        }
                        TipoUberClienteApplication.currentOrigin.setAddress(prediction.getStructuredFormatting().getMainText());
                        TipoUberClienteApplication.currentOrigin.setPlaceId(originPlaceId);
                    } else {
                        // The field shows the "current location" label, while the coordinates go
                        // into currentOrigin and origin.
                        originEditText.setText(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.localizacao_atual));
                        if (TipoUberClienteApplication.currentOrigin == null) {
                            TipoUberClienteApplication.currentOrigin = new Address();
                        }
                        TipoUberClienteApplication.currentOrigin.setLat(pointsAddress.latitude);
                        TipoUberClienteApplication.currentOrigin.setLng(pointsAddress.longitude);

                        origin = pointsAddress;
                    }
                    // The next pick goes to the destination.
                    isEditOrigin = false;
                    hideProgress();
                } else {
                    if (pointsAddress == null) {
                        destinyPlaceId = placeId;
                        // Records origin as it was before the fallbacks below.
                        selectedOrigin = origin;
                        // No origin, or a latitude or longitude of exactly 0, counts as "no fix".
                        // The fallbacks are tried in order: the stored current location, the GPS
                        // last known fix, then the origin passed in the intent.
                        if (originPlaceId.equals("")) {
                            // For example, an origin of (0, -46.6) counts as missing; with a
                            // stored location of (-23.5, -46.6) that location is used. Otherwise
                            // the GPS last known fix is read, and if that yields no Location the
                            // call throws into the catch.
                            if (origin == null || origin.longitude == 0 || origin.latitude == 0) {
                                if (MobUtils.getCurrentLocation()!= null && MobUtils.getCurrentLocation().latitude != 0 && MobUtils.getCurrentLocation().longitude != 0){
                                    origin = MobUtils.getCurrentLocation();
                                }else {
                                    origin = new LatLng(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude(),
                                            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude());
                                }
                            }
                            // A fallback fix can still have a zero coordinate. The intent origin
                            // replaces it only if both of its coordinates are non-zero; otherwise
                            // the route is asked for with whatever origin holds.
                            if (origin.latitude == 0 || origin.longitude == 0) {
                                if (originIntent != null && originIntent.latitude != 0 && originIntent.longitude != 0) {
                                    origin = originIntent;
                                }
                            }

                            // getRoute takes origin point, destination point, origin id and
                            // destination id. Each end is given either as a point or as an id,
                            // with the other left null.
                            presenter.getRoute(origin, null, null, destinyPlaceId);
                        } else if (!originPlaceId.equals("")) {
                            presenter.getRoute(null, null, originPlaceId, destinyPlaceId);
                        }
                    } else {
                        if (originPlaceId.equals("")) {
                            // Here the current location is the destination point, paired with the
                            // origin as a point or as an id.
                            presenter.getRoute(origin, MobUtils.getCurrentLocation(), null, null);
                        } else {
                            presenter.getRoute(null, MobUtils.getCurrentLocation(), originPlaceId, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, including a missing fix, ends here without finishing the screen.
            MobUtils.showToast(SearchLocationActivity.this, "Problema ao recuperar sua localização, tente novamente");
        }
    }

    @Override
    public void showProgress(boolean showProgress) {
        if (showProgress) {
            disableButtons();
        }

        if (TipoUberClienteApplication.mobUtils != null){
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void disableButtons() {
        back.setClickable(false);
        originEditText.setClickable(false);
        destinyEditText.setClickable(false);
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null){
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }

        enableButtons();
    }

    private void enableButtons() {
        back.setClickable(true);
        originEditText.setClickable(true);
        destinyEditText.setClickable(true);
    }

    @Override
    public void showError(String error) {
        MobUtils.showToast(SearchLocationActivity.this, error);
    }

    @Override
    public void successAutoComplete(List<Prediction> predictions) {
        // Each result set gets a new adapter, and the list is made visible again after
        // showFavoritesRecycle hid it.
        adapter = new SearchLocationAdapter(SearchLocationActivity.this, closestBounds, predictions, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchLocationActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void successGetRoute(NewRouteResult newRouteResult) {
        // Needs a current travel; saveAddress asks for a route only when one exists.
        Travel travel = MobUtils.getCurrentTravel();
        travel.setOrigin(MobUtils.convertAddress(newRouteResult.getResult().getOrigin().getInfo()));
        TipoUberClienteApplication.currentOrigin = MobUtils.convertAddress(newRouteResult.getResult().getOrigin().getInfo());
        // The route's origin replaces any earlier origin, both in the saved travel and in
        // currentOrigin.
        origin = new LatLng(newRouteResult.getResult().getOrigin().getInfo().getLatitude().floatValue(), newRouteResult.getResult().getOrigin().getInfo().getLongitude().floatValue());


        travel.setDestination(MobUtils.convertAddress(newRouteResult.getResult().getDestiny().getInfo()));
        MobUtils.saveCurrentTravel(travel);
        TipoUberClienteApplication.currentDestiny = MobUtils.convertAddress(newRouteResult.getResult().getDestiny().getInfo());
        selectedDestiny = new LatLng(newRouteResult.getResult().getDestiny().getInfo().getLatitude().floatValue(), newRouteResult.getResult().getDestiny().getInfo().getLongitude().floatValue());
        selectedOrigin = origin;
        // Divides the raw values, so a duration of 900 becomes 15.0 and a distance of 12500
        // becomes 12.5.
        TipoUberClienteApplication.travelTime = newRouteResult.getResult().getDuration().doubleValue() / 60;
        TipoUberClienteApplication.travelDistance = newRouteResult.getResult().getDistance().doubleValue() / 1000;
        // Turns the encoded polyline into the list of points kept in directions.
        TipoUberClienteApplication.directions = MobUtils.decodePoly(newRouteResult.getResult().getPolyline());
        Intent returnIntent = new Intent();
        returnIntent.putExtra("time", TipoUberClienteApplication.travelTime);
        returnIntent.putExtra("distance", TipoUberClienteApplication.travelDistance);
        returnIntent.putExtra("latDestiny", selectedDestiny.latitude);
        returnIntent.putExtra("lonDestiny", selectedDestiny.longitude);
        returnIntent.putExtra("city", newRouteResult.getResult().getOrigin().getInfo().getCity());
        returnIntent.putExtra("state", newRouteResult.getResult().getOrigin().getInfo().getState());
        hideProgress();
        // Result code 1 with the time, distance, latDestiny, lonDestiny, city and state extras
        // tells the caller that a route is ready.
        SearchLocationActivity.this.setResult(1, returnIntent);
        SearchLocationActivity.this.finish();

    }

    @Override
    public void successGetRouteStops(Result route) {

    }

    @Override
    public void successEditPoints(TravelResult travelResult) {

    }

    @Override
    public void showFavoritesRecycle() {
        if (addresses != null) {
            if (addresses.size() == 0) {
                hideRecentAddresses();
            }
            adapterFavorites = new SearchLocationAdapterFavorites(SearchLocationActivity.this, closestBounds, addresses, 3);
            recyclerView_favorite.setAdapter(adapterFavorites);
            recyclerView_favorite.setLayoutManager(new LinearLayoutManager(SearchLocationActivity.this));
            recyclerView_favorite.setItemAnimator(new DefaultItemAnimator());
            // The prediction list is hidden while the recent addresses show.
            recyclerView.setVisibility(View.GONE);
            recyclerView_favorite.setVisibility(View.VISIBLE);
        } else {
            hideRecentAddresses();
        }
    }

    void hideRecentAddresses() {
        recyclerView_favorite.setVisibility(View.GONE);
        lastLocations.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The location updates and the pending searches end with the screen.
        locationManager.removeUpdates(this);
        // Stops pending searches, so no task runs getPlaces after the screen is gone.
        destinyTimer.cancel();
        originTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // -2 is the result for leaving without a choice.
        setResult(-2);
        super.onBackPressed();
    }

    /**
     * Builds a square around center by moving radius·√2 along the diagonals. With radius 50 the
     * corners lie about 70.71 away at bearings 225 (southwest) and 45 (northeast), giving a box
     * about 100 on a side. Any exception, such as a null center, returns BOUNDS_BRAZIL.
     */
    public LatLngBounds toBounds(LatLng center, double radius) {
        try {
            LatLng northeast, southwest;
            double distanceFromCenterToCorner = radius * Math.sqrt(2.0);
            southwest = SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
            northeast = SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
            return new LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            return BOUNDS_BRAZIL;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void getPlaces(String string) {
        // The location counts only if both coordinates are non-zero; otherwise the user is asked
        // to wait and nothing is searched.
        if (MobUtils.getCurrentLocation() != null && MobUtils.getCurrentLocation().latitude != 0 && MobUtils.getCurrentLocation().longitude != 0) {
            presenter.getPredictions(string, MobUtils.getCurrentLocation().latitude, MobUtils.getCurrentLocation().longitude, 50.0);
        } else {
            MobUtils.showToast(SearchLocationActivity.this, "Aguarde enquanto estamos buscando sua localização");
        }
    }

    /**
     * Result code RECENT_ADDRESS_CODE carries only the tapped position, and the caller resolves
     * the address from it.
     */
    public void onRecentAddressSelected(int pos) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("position", pos);
        setResult(MobUtils.RECENT_ADDRESS_CODE, returnIntent);
        this.finish();
    }
}
