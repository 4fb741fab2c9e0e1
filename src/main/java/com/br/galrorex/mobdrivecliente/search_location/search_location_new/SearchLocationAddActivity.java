/*
 * Lets the user pick an address for one point of a route and returns it to the calling screen. The
 * position and sizeList extras decide whether that point is the origin, a stop or the destination.
 * The addressListFavorite extra fills the favourites list. Edits are debounced into getPlaces,
 * which asks the presenter for predictions, and successAutoComplete shows them in a second list;
 * both lists' adapters get closestBounds. onRecentAddressSelected, or saveAddress for a
 * prediction, finishes with the address, its place id and the position, while going back finishes
 * with RESULT_OK and no data.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
import com.br.galrorex.mobdrivecliente.model.entity.travel.TravelResult;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationAdapter;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationAdapterFavorites;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationPresenter;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationPresenterImp;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationView;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchLocationAddActivity extends BaseActivity implements SearchLocationView, LocationListener {

    @BindView(R.id.button_back)
    ImageView back;

    @BindView(R.id.search_location)
    TextInputEditText searchLocation;

    @BindView(R.id.search_recycle_favorite_new)
    RecyclerView recyclerViewFavorite;

    @BindView(R.id.search_recycle)
    RecyclerView recyclerViewAutoComplete;

    @BindView(R.id.iv_line)
    ImageView ivProgress;

    SearchLocationPresenter presenter;
    ArrayList<Address> addressesFavorite;
    SearchLocationAdapterFavorites adapterFavorites;
    SearchLocationAdapter adapterComplete;
    /**
     * Quiet period after the last edit before a search starts.
     */
    private final long DELAY = 1000; // in ms
    public LatLngBounds closestBounds;
    /**
     * Index of the point being edited; it is sent back in the result extras.
     */
    int position = 0;
    /**
     * Total number of points, used only to tell a stop from the destination.
     */
    int sizeList = 0;
    /**
     * Starts as a live Timer, so the first afterTextChanged and onDestroy can cancel it without a
     * null check.
     */
    private Timer timer = new Timer();


    /**
     * South-west and north-east corners of the fixed box that toBounds returns when its
     * computation throws.
     */
    public static final LatLngBounds BOUNDS_BRAZIL = new LatLngBounds(
            new LatLng(-34.0891, -73.982817), new LatLng(5.2717863, -28.650543));


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search_location_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The shared progress helper may be null, so each use in this class checks it first; here
        // it is given this screen's progress image.
        if (TipoUberClienteApplication.mobUtils != null) {
            if (ivProgress != null)
                TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }

        back.setOnClickListener(view -> {
            // Marks a return without an address; onBackPressed sets the same result again before
            // finishing.
            setResult(RESULT_OK);

            onBackPressed();
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When there is a bundle, both "position" and "sizeList" must be in it, because their
            // values are unboxed straight to int.
            position = (int) bundle.get("position");
            sizeList = (int) bundle.get("sizeList");
            addressesFavorite = bundle.getParcelableArrayList("addressListFavorite");
        }

        // With sizeList 4, position 0 gets the origin hint, 1 and 2 get the stop hint, and 3 gets
        // the destination hint.
        if (position == 0) {
            searchLocation.setHint(R.string.add_local);

        } else if (position < sizeList - 1) {
            searchLocation.setHint(R.string.add_parada);

        } else {
            searchLocation.setHint(R.string.add_destino);

        }

        // The radius is in metres, giving a 100 m wide square centred on the current location.
        // Computed first, since the favourites adapter is built with it.
        closestBounds = toBounds(MobUtils.getCurrentLocation(), 50);

        showFavoritesRecycle();

        presenter = new SearchLocationPresenterImp(this);

        // tapping the right-hand drawable clears the field
        searchLocation.setOnTouchListener((view, event) -> {
            // Returning true consumes the tap, so the field does not also handle it; false leaves
            // the normal cursor and keyboard handling to run.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap counts when its x is within one drawable width of the field's right edge;
                // index 2 of getCompoundDrawables() is the right-hand drawable.
                if (event.getRawX() >= (searchLocation.getRight() - searchLocation.getCompoundDrawables()[2].getBounds().width())) {
                    searchLocation.setText("");
                    searchLocation.requestFocus();

                    return true;
                }
            }

            return false;
        });

        searchLocation.requestFocus();

        searchLocation.addTextChangedListener(new TextWatcher() {
            // Every edit cancels the pending timer (the activity's field, cancelled again in
            // onDestroy) and starts a new one, because a cancelled Timer cannot be reused. As a
            // result, getPlaces runs once, with the final text, after 1 s without changes.

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The task runs on the timer's own thread, so it switches to the
                                // UI thread before it reaches the presenter and the views. The
                                // Editable is read at run time and gives the text as it is then.
                                runOnUiThread(() -> getPlaces(editable.toString()));
                            }
                        },
                        DELAY
                );
            }
        });
    }


    /**
     * A square with half-side r has its corners r·√2 from the centre at headings 45° and 225°. So
     * a radius of 50 puts each corner about 70.7 m away, north-east and south-west.
     */
    public LatLngBounds toBounds(LatLng center, double radius) {
        try {
            LatLng southwest = SphericalUtil.computeOffset(center, radius * Math.sqrt(2.0), 225);
            LatLng northeast = SphericalUtil.computeOffset(center, radius * Math.sqrt(2.0), 45);
            return new LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            // If the offset computation throws, the fixed box is returned so callers always get
            // usable bounds.
            return BOUNDS_BRAZIL;
        }
    }

    /**
     * The LocationListener callbacks do nothing here; the location this screen uses comes from
     * MobUtils.getCurrentLocation().
     */
    @Override
    public void onLocationChanged(Location location) {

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
    public void showProgress(boolean cancelable) {
        // Only a cancelable progress disables back; hideProgress re-enables it in either case.
        if (cancelable) {
            disableButtons();
        }

        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    private void disableButtons() {
        back.setClickable(false);
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }

        enableButtons();

    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void successGetRoute(NewRouteResult routeResult) {
    }

    @Override
    public void successEditPoints(TravelResult travelResult) {
    }

    private void enableButtons() {
        back.setClickable(true);

    }

    @Override
    public void successAutoComplete(List<Prediction> predictionList) {
        // Each response gets a new adapter and layout manager, replacing the previous predictions
        // completely.
        adapterComplete = new SearchLocationAdapter(this, closestBounds, predictionList, true);

        recyclerViewAutoComplete.setAdapter(adapterComplete);
        recyclerViewAutoComplete.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAutoComplete.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAutoComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void successGetRouteStops(Result result) {

    }

    @Override
    public void showFavoritesRecycle() {

        // A null or empty favourites list hides that list, so only the predictions list can
        // appear.
        if (addressesFavorite != null) {
            if (addressesFavorite.size() == 0) {
                hideRecentAddresses();
                return;
            }

            adapterFavorites = new SearchLocationAdapterFavorites(this, closestBounds, addressesFavorite, 2);

            recyclerViewFavorite.setAdapter(adapterFavorites);
            recyclerViewFavorite.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewFavorite.setItemAnimator(new DefaultItemAnimator());
            recyclerViewFavorite.setVisibility(View.VISIBLE);

        } else {
            hideRecentAddresses();
        }
    }


    void hideRecentAddresses() {
        recyclerViewFavorite.setVisibility(View.GONE);
    }

    public void getPlaces(String place) {
        // A latitude or longitude of exactly 0 is taken to mean no location yet, so no search is
        // sent and a toast asks the user to wait.
        if (MobUtils.getCurrentLocation() != null && MobUtils.getCurrentLocation().latitude != 0 && MobUtils.getCurrentLocation().longitude != 0) {
            presenter.getPredictions(place, MobUtils.getCurrentLocation().latitude, MobUtils.getCurrentLocation().longitude, 50d);
        } else {
            MobUtils.showToast(this, "Aguarde enquanto estamos buscando sua localização");
        }

    }

    public void onRecentAddressSelected(Address address, String placeId) {
        Intent value = new Intent();
        value.putExtra("position", position);
        value.putExtra("address", address);
        value.putExtra("placeId", placeId);
        // The chosen address goes back with RESULT_CANCELED, which keeps it apart from back
        // navigation and its RESULT_OK without data; the caller reads position, address and
        // placeId from the extras.
        setResult(RESULT_CANCELED, value);
        finish();
    }

    public void saveAddress(String placeId, Prediction prediction) {
        try {
            // Any exception here, such as a prediction without structured formatting, is caught:
            // it shows a toast and keeps the screen open instead of returning.
            Address newAddress = new Address(placeId, prediction.getStructuredFormatting().getSecondaryText(), 1);

            onRecentAddressSelected(newAddress, placeId);
        } catch (Exception ex) {
            ex.printStackTrace();
            MobUtils.showToast(this, "Problema ao recuperar sua localização, tente novamente");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops a search still pending when the screen is destroyed, so getPlaces is not called
        // afterwards.
        timer.cancel();
        super.onDestroy();
    }
}
