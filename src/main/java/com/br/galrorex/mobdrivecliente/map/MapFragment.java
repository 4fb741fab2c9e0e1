/*
 * Drives one screen through the screenState field (idle, pick on map, route, schedule, searching,
 * ride). Each show*State method first hides every panel through hideAllPanels and then shows its
 * own. Planning data lives in static fields of TipoUberClienteApplication and in the travel stored
 * by MobUtils; the search, stops and cards screens also write there, and onActivityResult reads it
 * back. Presenter callbacks and sticky EventBus events both funnel into applyTravel, which
 * remembers the last travel id and status so that repeated updates only refresh the ride card. The
 * map, location updates and EventBus registration follow the fragment lifecycle.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.PassTravelUpdate;
import com.br.galrorex.mobdrivecliente.application.PassUserUpdate;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.chat.ChatActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.card.Card;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.Coupon;
import com.br.galrorex.mobdrivecliente.model.entity.route.NewRouteResult;
import com.br.galrorex.mobdrivecliente.model.entity.route.Routes;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Fare;
import com.br.galrorex.mobdrivecliente.model.entity.travel.GetRouteStopsBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.LocationModel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Prediction;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Result;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Vehicle;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.profile.passenger_profile.PassengerProfileActivity;
import com.br.galrorex.mobdrivecliente.rate.RateActivity;
import com.br.galrorex.mobdrivecliente.search_driver.SearchDriverActivity;
import com.br.galrorex.mobdrivecliente.search_location.SearchLocationActivity;
import com.br.galrorex.mobdrivecliente.search_location.search_location_new.SearchLocationNewActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * The main ride screen. It plans a ride (current location, origin and destination from the
 * search screens or from the map, stops, route, vehicle categories with fares, coupon and
 * payment), requests it or schedules it, and follows it through the travel updates (searching,
 * driver on the way, arrived, on trip, completed or cancelled) with the driver card, the ride
 * timer, the stop time, chat, stop editing, cancellation and rating.
 *
 * <p>Network work goes through MapPresenterImp; the travel updates arrive as sticky EventBus
 * events (PassTravelUpdate, PassUserUpdate, PassSelectedCategory).
 */
public class MapFragment extends Fragment implements MapView, VehiclePagerAdapter.OnDoubleClickListener,
        OnMapReadyCallback, LocationListener {

    // Travel statuses as the server writes them.
    static final String STATUS_WAITING = "waiting";
    /**
     * applyTravel and isActive compare these with equals; any other status is only logged.
     */
    static final String STATUS_ON_THE_WAY = "onTheWay";
    static final String STATUS_ARRIVED = "arrived";
    static final String STATUS_IN_TRAVEL = "inTravel";
    static final String STATUS_COMPLETED = "completed";
    static final String STATUS_CANCELLED = "cancelled";

    // Request codes of the screens opened from here.
    static final int REQUEST_SEARCH_LOCATION = 10;
    static final int REQUEST_STOPS = 11;
    static final int REQUEST_CARDS = 12;
    static final int REQUEST_SEARCH_DRIVER = 13;

    // Result codes the opened screens answer with.
    static final int RESULT_ROUTE_FOUND = 1;
    static final int RESULT_CARD_SELECTED = 2;
    static final int RESULT_DRIVER_ACCEPTED = 3;
    static final int RESULT_STOPS_ROUTE = 4;
    /**
     * The search screen answers with this code when the passenger wants to place the point on the
     * map; onSearchLocationResult then switches to the pick state.
     */
    static final int RESULT_PICK_ON_MAP = 5;

    // Request codes handed to getRoute and back in successGetRoute.
    static final int ROUTE_PLAN = 0;
    /**
     * successGetRoute handles each code differently. ROUTE_RIDE draws and keeps the path of a
     * running ride. ROUTE_ETA restarts the timer with the driver-to-target duration. ROUTE_PLAN,
     * and any other code, becomes the new plan.
     */
    static final int ROUTE_RIDE = 1;
    static final int ROUTE_ETA = 2;

    // Screen states.
    static final int STATE_IDLE = 0;
    static final int STATE_PICK_ON_MAP = 1;
    static final int STATE_ROUTE = 2;
    static final int STATE_SCHEDULE = 3;
    static final int STATE_SEARCHING = 4;
    /**
     * progressLine picks the progress view by state, and several presenter callbacks drop results
     * that arrive in the wrong state.
     */
    static final int STATE_RIDE = 5;

    private static final float ZOOM_STREET = 16f;
    /**
     * Padding around a framed route, converted to pixels in fitCamera; for example, 64 dp at
     * density 2.0 gives 128 px.
     */
    private static final int ROUTE_PADDING_DP = 64;
    private static final float ROUTE_WIDTH_DP = 5f;
    /**
     * Each provider reports at most every 5 s, and only after a move of 10 m or more.
     */
    private static final long LOCATION_INTERVAL_MS = 5000;
    private static final float LOCATION_MIN_METERS = 10f;
    /**
     * Radius in metres around the picked point that the place search looks in.
     */
    private static final double PICK_SEARCH_RADIUS = 50.0;
    /**
     * Tick of both the ride timer and the stop clock.
     */
    private static final long TIMER_INTERVAL_MS = 1000;
    /**
     * The 'Z' is a literal and is not read as a zone, so parseIso and scheduleRide set UTC on the
     * formatter themselves.
     */
    private static final String ISO_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String SOS_PHONE = "190";
    /**
     * Three letters, an optional hyphen, a digit, a letter or digit, then two digits; both
     * "ABC-1234" and "ABC1D23" match. It is searched in the upper-cased vehicle text.
     */
    private static final Pattern PLATE = Pattern.compile("[A-Z]{3}-?[0-9][A-Z0-9][0-9]{2}");

    /**
     * View fields. Callbacks check hasView, which tests the unbinder and rootFrame, before
     * touching any of them.
     */
    ViewGroup mapsBg;
    ImageView infoDialogImage;
    TextView infoDialogText;
    TextView infoDialogButton;
    Button infoDialogButtonStart;
    RelativeLayout layoutDialogInfo;
    TextView addressDialogButton;
    RelativeLayout layoutDialogAddress;
    ViewGroup locationsLayout;
    View viewLineAboveCancel;
    View viewLineAboveLocationsLayout;
    com.google.android.gms.maps.MapView mapView;
    ImageView mapShadow;
    ViewGroup toolbar;
    TextView toolbarTitle;
    ImageView toolbarBack;
    ImageView toolbarMessage;
    CardView addressLayout;
    TextView destinyAddressText;
    TextView numStopText;
    ViewGroup callDriverLayout;
    ViewPager vehicleViewPager;
    CirclePageIndicator indicatorPager;
    Button buttonRequestDriver;
    ViewGroup callDriverCardLayout;
    ViewGroup callDriverCardLayoutYes;
    ImageView callDriverCardImg;
    TextView callDriverCardText;
    TextView callDriverCoupon;
    RelativeLayout callDriverCouponLayout;
    ViewGroup progressRideLayout;
    TextView timeRideText;
    ViewGroup timeLayout;
    ViewGroup driverInfoLayout;
    TextView nameDriverText;
    TextView carDriverText;
    CircleImageView imgDriver;
    ImageView messageDriverButton;
    ImageView callDriverButton;
    ImageView callDriverAlertMessage;
    ImageView closeAddress;
    TextView buttonCancelRide;
    RelativeLayout layoutStopDelay;
    TextView clockStop;
    ViewGroup newMessageLayout;
    CardView progressLocationLayout;
    ImageView progressLocationImg;
    TextView progressLocationAddress;
    TextView progressLocationCity;
    ImageView expand_arrow;
    ImageView colapse_arrow;
    ImageView cancelCoupon;
    TextView mapSos;
    FloatingActionButton navigationButton;
    ViewGroup rootFrame;
    ViewGroup animatedLayout;
    TextView callDriverText;
    View viewCallDriver;
    TextView chatDriverText;
    RatingBar headerRateUser;
    AppCompatTextView originText;
    AppCompatTextView stopsText;
    AppCompatTextView destinationText;
    AppCompatTextView destinationTextUbx;
    AppCompatTextView originTextUbx;
    ImageView pathLine;
    RelativeLayout bottomSheetClick;
    LinearLayout layoutInfoDrive;
    TextView driverNumInfo;
    TextView plateTextView;
    ImageView carColorImg;
    ViewGroup commomLayout;
    ViewGroup movaLayout;
    ViewGroup ubxLayout;
    ImageView driverAlertMessageMova;
    ImageView callDriverUbx;
    TextView callDriverTextUbx;
    ImageView chatUbx;
    ImageView messageChatUbx;
    TextView messageTextUbx;
    ImageView editDestinyUbx;
    TextView editDestinyTextUbx;
    ImageView dialogImg;
    TextView dialogTitle;
    TextView dialogText;
    FloatingActionButton location_button;
    ImageView ivProgress;
    ImageView ivProgressOnTheWay;
    ImageView ivProgressCallDriver;
    ViewGroup schenduleTravelLayout;
    Button btnSchendule;
    Button btnBack;
    TextView dataSchendule;
    TextView hourSchendule;
    DatePicker datePicker;
    ImageView bonus_info;
    ImageView schendule_imageview;
    AppCompatTextView originTextSchendule;
    AppCompatTextView destinationTextSchendule;
    Button readyButton;
    Toolbar searchToolbar;
    TextView searchOrigin;
    TextView searchDestiny;
    ViewGroup layoutSearch;
    ImageView buttonBack;

    /**
     * True while the no-driver / no-service notice or the address-not-found notice is showing;
     * MainActivity's back then hides it through hideNoDriversDialog.
     */
    public boolean isNoAddressShowing;

    /**
     * Day chosen for scheduling, "d-M-yyyy" as written by the date listeners; null until chosen.
     */
    String data_schendule;
    /**
     * Date and time the ride is scheduled for. The date listeners set the day, the time dialog the
     * hour.
     */
    Date dateToSchedule = new Date();
    /**
     * Built once in setUpSchedule, starting at the time the view was created; the chosen time goes
     * to onScheduleTimeSet.
     */
    TimePickerDialog timePickerDialog;

    private Unbinder unbinder;
    /**
     * Made per view in onCreateView; every network call and Firebase listener goes through it.
     */
    private MapPresenter presenter;
    private MapFragmentScheduleListener scheduleListener;
    private GoogleMap googleMap;
    private LocationManager locationManager;
    /**
     * True only while at least one provider is registered. stopLocationUpdates and
     * onProviderEnabled read it to know whether updates are running.
     */
    private boolean listeningLocation;
    private LatLng currentLocation;
    /**
     * Cleared by the first position, so updateData and the first camera move happen once per
     * fragment instance.
     */
    private boolean firstFix = true;

    /**
     * Changed only by the show*State methods; many callbacks read it to decide whether a result
     * still applies.
     */
    private int screenState = STATE_IDLE;
    private ArrayList<Address> recentAddresses;
    private VehiclePagerAdapter vehiclePagerAdapter;
    /**
     * The fares shown by the pager; cleared whenever a new route is asked for.
     */
    private ArrayList<Fare> fares;
    /**
     * From the fare response: when true, the coupon row is hidden and the price is left out of the
     * double-tap question.
     */
    private boolean hidePayment;
    /**
     * The payment choice. The primary card from successGetCard is used until the cards screen
     * returns another one; ensurePlanningTravel also writes it into the plan.
     */
    private Card selectedCard;
    private Coupon coupon;
    /**
     * The planned stop list (origin, stops, destination) when the route came from the stops
     * screen; null for a plain origin-destination route.
     */
    private ArrayList<AddressStops> stops;
    /**
     * Set by onScheduleTimeSet. scheduleRide refuses to send until it is true and data_schendule
     * is set.
     */
    private boolean scheduleTimeChosen;

    /**
     * Title of the nearby driver markers, taken from PassSelectedCategory.
     */
    private String selectedCategory;
    /**
     * Markers kept so they can be removed: nearby drivers on each category update, route points on
     * each redraw.
     */
    private final List<Marker> nearbyDriverMarkers = new ArrayList<>();
    private final List<Marker> routeMarkers = new ArrayList<>();
    private Polyline routeLine;
    private Marker driverMarker;
    /**
     * Last driver position from updateDriverLatLng. It is needed before an ETA can be asked for,
     * and stopRideUpdates clears it.
     */
    private LatLng driverPosition;

    /**
     * The camera target while picking on the map, and the place id of the best prediction for it.
     * The id is cleared at every camera stop, so a place from an earlier point is never confirmed.
     */
    private LatLng pickedPoint;
    private String pickedPlaceId;

    /**
     * applyTravel compares an incoming travel id and status with appliedTravelId and appliedStatus
     * to decide whether anything changed. Setting appliedStatus to null makes the next update
     * count as a change and redraw everything.
     */
    private Travel currentTravel;
    private String appliedTravelId;
    private String appliedStatus;
    /**
     * Travel id and driver id whose position and message listeners are running.
     */
    private String listeningKey;
    /**
     * Keeps showSearchingState from opening the search screen again while it is already open.
     */
    private boolean searchDriverOpen;
    /**
     * Set on each ride status change and cleared by the ETA answer, so only one ETA route is asked
     * for per status even though every driver position tries.
     */
    private boolean needEta;
    /**
     * Starts expanded; showRideState reapplies the remembered value so collapsing survives
     * updates.
     */
    private boolean panelExpanded = true;
    /**
     * Remembered unread state, so a ride panel rebuilt by showRideState shows the alert again.
     */
    private boolean haveMessage;
    /**
     * Travel cancelled with this screen's cancel button; its cancel response confirms it.
     */
    private String cancellingTravelId;
    /**
     * Travel whose driver search screen closed without a driver, i.e. cancelled there.
     */
    private String searchClosedTravelId;
    /**
     * Travel whose end is being confirmed with the server; later cancelled updates for it only
     * drop the stored copy.
     */
    private String confirmingTravelId;
    /**
     * Travel whose end dialog has been shown, so repeated updates show the dialog only once.
     */
    private String endDialogTravelId;
    /**
     * Path from the origin to the destination asked for a running ride whose planned path is not
     * known here (e.g. after the app restarted), and its travel.
     */
    private List<LatLng> ridePath;
    private String ridePathTravelId;
    /**
     * Completed travel whose rating screen was opened, so the rating screen opens only once for
     * it.
     */
    private String ratedTravelId;
    private MapFragmentRideTimer rideTimer;
    /**
     * Runs stopTick on the main thread every second; stopStopClock removes it.
     */
    private final Handler stopHandler = new Handler(Looper.getMainLooper());
    private Runnable stopTick;
    /**
     * Action of the notice's start button. hideNoDriversDialog clears it, so the click handler
     * reads it before hiding.
     */
    private Runnable infoRetry;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Binding comes first, because everything below uses the view fields.
        unbinder = ButterKnife.bind(this, view);

        // Made per view, so a recreated view gets a presenter and schedule listener bound to it.
        presenter = new MapPresenterImp(this);
        scheduleListener = new MapFragmentScheduleListener(this);

        // The embedded MapView needs the fragment's lifecycle calls forwarded, starting with
        // onCreate; the map itself arrives later in onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // The look comes first, then the listeners and schedule setup, then the idle panels, so
        // the first visible state is complete.
        setUpLook();
        setUpPlanningListeners();
        setUpRideListeners();
        setUpSchedule();
        showIdleState();

        // The progress helper is shared by the whole app: it is created once and afterwards only
        // pointed at this screen's progress view.
        if (TipoUberClienteApplication.mobUtils == null) {
            TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);
        } else {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }

        // Recent addresses are loaded early so that the search screens and
        // getRouteFromRecentAddress can use them.
        presenter.listRecentAddresses();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers the sticky travel, user and category events at once, so a
        // running ride is shown again on every return. EventBus throws if a subscriber registers
        // twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // The search screens move the shared progress helper to their own line; it comes back here.
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(progressLine());
        }
        // Location is only listened to while the screen is resumed; onPause removes the updates.
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        stopLocationUpdates();
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Events stop reaching a stopped screen; the sticky delivery in onStart catches up later.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        // Timers and Firebase listeners stop before the map and views go, since their callbacks
        // touch both.
        stopRideTimer();
        stopStopClock();
        if (presenter != null) {
            presenter.stopFirebase();
        }
        listeningKey = null;
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Markers and the polyline belonged to the destroyed map, so the references are only
        // dropped, not removed from it.
        googleMap = null;
        driverMarker = null;
        routeLine = null;
        routeMarkers.clear();
        nearbyDriverMarkers.clear();
        // A null unbinder is what hasView reads as "no view" from here on.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Guard for asynchronous callbacks that can arrive after the view is gone or the fragment is
     * detached.
     */
    private boolean hasView() {
        return unbinder != null && rootFrame != null && getContext() != null;
    }

    /**
     * Picks the ride-panel look of the app type: "ubx" has its own route and buttons, "mova"
     * the default buttons with its own message alert, every other type the default buttons.
     */
    private void setUpLook() {
        String appType = getString(R.string.app_type);
        boolean ubx = appType.equals("ubx");
        boolean mova = appType.equals("mova");
        // showSearchingState hides all three layouts; showRideState calls this method again to
        // restore them.
        ubxLayout.setVisibility(ubx ? View.VISIBLE : View.GONE);
        commomLayout.setVisibility(ubx ? View.GONE : View.VISIBLE);
        movaLayout.setVisibility(mova ? View.VISIBLE : View.GONE);
    }

    private void setUpPlanningListeners() {
        searchOrigin.setOnClickListener(v -> openSearchLocation());
        searchDestiny.setOnClickListener(v -> openSearchLocation());
        // Visible only while the origin is not the current location: goes back to it.
        buttonBack.setOnClickListener(v -> {
            TipoUberClienteApplication.currentOrigin = null;
            Travel travel = MobUtils.getCurrentTravel();
            // Only a plan, a travel without an id, gets its origin reset; a requested ride keeps
            // its own origin.
            if (travel != null && travel.getTravelId() == null) {
                travel.setOrigin(currentLocationAddress());
                MobUtils.saveCurrentTravel(travel);
            }
            showIdleState();
        });

        addressLayout.setOnClickListener(v -> openStops());
        // The close button on the destination card drops the whole plan and returns to idle.
        closeAddress.setOnClickListener(v -> resetTravelConfig());
        location_button.setOnClickListener(v -> {
            LatLng here = knownLocation();
            if (here != null) {
                animateCamera(here, ZOOM_STREET);
            } else {
                MobUtils.showToast(getContext(), getString(R.string.ride_aguardando_localizacao));
            }
        });
        navigationButton.setOnClickListener(v -> focusRide());

        // Choosing on the map: the card shows the place under the camera and confirms it.
        progressLocationLayout.setOnClickListener(v -> confirmPickedPoint());
        toolbarBack.setOnClickListener(v -> {
            if (screenState == STATE_PICK_ON_MAP) {
                showIdleState();
            }
        });

        callDriverCardLayout.setOnClickListener(v -> openCards());
        bonus_info.setOnClickListener(v -> showBonusBalance());
        callDriverCouponLayout.setOnClickListener(v -> askCoupon());
        cancelCoupon.setOnClickListener(v -> removeCoupon());
        buttonRequestDriver.setOnClickListener(v -> requestDriver());

        infoDialogButton.setOnClickListener(v -> hideNoDriversDialog());
        infoDialogButtonStart.setOnClickListener(v -> {
            // Read before hiding, because hideNoDriversDialog clears infoRetry.
            Runnable retry = infoRetry;
            hideNoDriversDialog();
            if (retry != null) {
                retry.run();
            }
        });
        // The address-not-found notice leads straight back to the search screen.
        addressDialogButton.setOnClickListener(v -> {
            hideNoDriversDialog();
            openSearchLocation();
        });

        ClickGuard.guard(buttonRequestDriver, callDriverCardLayout, callDriverCouponLayout, searchOrigin, searchDestiny);
    }

    private void setUpRideListeners() {
        View.OnClickListener chat = v -> openChat();
        messageDriverButton.setOnClickListener(chat);
        chatDriverText.setOnClickListener(chat);
        chatUbx.setOnClickListener(chat);
        messageTextUbx.setOnClickListener(chat);
        toolbarMessage.setOnClickListener(chat);

        View.OnClickListener call = v -> callDriver();
        callDriverButton.setOnClickListener(call);
        callDriverText.setOnClickListener(call);
        callDriverUbx.setOnClickListener(call);
        callDriverTextUbx.setOnClickListener(call);

        // All three controls open the stop list. fillRideLocations enables them only while a ride
        // is active and past waiting.
        View.OnClickListener edit = v -> openStops();
        editDestinyUbx.setOnClickListener(edit);
        editDestinyTextUbx.setOnClickListener(edit);
        locationsLayout.setOnClickListener(edit);

        imgDriver.setOnClickListener(v -> openDriverProfile());
        layoutInfoDrive.setOnClickListener(v -> openDriverProfile());
        mapSos.setOnClickListener(v -> dial(SOS_PHONE));
        buttonCancelRide.setOnClickListener(v -> askCancelRide());
        // The button hides at once so it is not tapped twice; a later user update can show it
        // again while the driver waits.
        readyButton.setOnClickListener(v -> {
            readyButton.setVisibility(View.GONE);
            presenter.markAsReady();
        });
        // The panel header toggles expansion; setPanelExpanded also decides whether the cancel
        // button shows.
        bottomSheetClick.setOnClickListener(v -> setPanelExpanded(!panelExpanded));
        // While searching, the toolbar brings the search screen back.
        toolbarTitle.setOnClickListener(v -> {
            if (screenState == STATE_SEARCHING && currentTravel != null) {
                openSearchDriver();
            }
        });

        ClickGuard.guard(buttonCancelRide, readyButton, mapSos, messageDriverButton, chatUbx);
    }

    private void setUpSchedule() {
        Calendar now = Calendar.getInstance();
        // A 24-hour picker that starts at the current time.
        timePickerDialog = new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> onScheduleTimeSet(hourOfDay, minute),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        datePicker.setVisibility(View.GONE);

        // The calendar icon opens the panel with the inline picker; the date text the date dialog.
        schendule_imageview.setOnClickListener(v -> {
            // Scheduling needs a category chosen from the fare list; without one the schedule
            // panel does not open.
            if (vehiclePagerAdapter == null || vehiclePagerAdapter.getFareSelected() == null) {
                MobUtils.showToast(getContext(), getString(R.string.ride_escolha_categoria));
                return;
            }
            showScheduleState();
            scheduleListener.onClick(v);
        });
        dataSchendule.setOnClickListener(scheduleListener);
        hourSchendule.setOnClickListener(v -> timePickerDialog.show());
        btnBack.setOnClickListener(v -> showRouteState());
        btnSchendule.setOnClickListener(v -> scheduleRide());
        ClickGuard.guard(btnSchendule);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map can arrive after the view is gone; it is then ignored.
        if (!hasView()) {
            return;
        }
        googleMap = map;
        mapsBg.setVisibility(View.VISIBLE);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        // The blue dot needs a location permission; without one, setMyLocationEnabled throws a
        // SecurityException.
        if (hasLocationPermission()) {
            googleMap.setMyLocationEnabled(true);
        }
        // Camera stops drive the place shown while picking on the map.
        googleMap.setOnCameraIdleListener(this::onCameraIdle);
        googleMap.setOnMarkerClickListener(marker -> {
            // A tap on the driver marker opens the driver's profile. Returning true consumes the
            // tap; other markers get the map's default info window and camera move.
            if (marker.equals(driverMarker)) {
                openDriverProfile();
                return true;
            }
            return false;
        });

        // Centres on a known position at once; a first fix that arrives later centres the map
        // through onNewPosition.
        LatLng here = knownLocation();
        if (here != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, ZOOM_STREET));
        }
        // Restoring waits for the map, because it draws routes and markers.
        restoreTravel();
    }

    /**
     * Brings the screen back to what is stored: a running ride, or a planned route.
     */
    private void restoreTravel() {
        Travel travel = MobUtils.getCurrentTravel();
        if (travel != null && travel.getTravelId() != null && travel.getStatus() != null) {
            // Everything is applied again now that the map can draw it.
            appliedStatus = null;
            applyTravel(travel);
            // Only an active ride is checked with the server; a finished one is applied from the
            // stored copy alone.
            if (isActive(travel.getStatus())) {
                presenter.verifyStatusOfTravel(travel.getTravelId());
            }
        } else if (TipoUberClienteApplication.currentDestiny != null && TipoUberClienteApplication.directions != null
                && screenState == STATE_IDLE) {
            // More than two stored addresses means an origin, at least one stop and a destination;
            // for example, 3 addresses is one stop.
            if (TipoUberClienteApplication.addressesLocation != null && TipoUberClienteApplication.addressesLocation.size() > 2) {
                stops = TipoUberClienteApplication.addressesLocation;
            }
            showRouteState();
            requestTravelOptions();
        }
    }

    private boolean hasLocationPermission() {
        Context context = getContext();
        // Either fine or coarse permission is enough.
        return context != null
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Listens to GPS and network fixes. The last known fix, or the stored one, is used at once.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        Context context = getContext();
        // Called from onResume and onProviderEnabled; a second call while updates run is ignored.
        if (context == null || listeningLocation) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without the location service or a permission, the stored position is the only one
        // available.
        if (locationManager == null || !hasLocationPermission()) {
            useStoredLocation();
            return;
        }
        boolean any = false;
        Location best = null;
        // Every enabled provider is registered, and the newest cached fix among them is used right
        // away. For example, a GPS fix 2 min old wins over a network fix 10 min old.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, LOCATION_INTERVAL_MS, LOCATION_MIN_METERS, this);
                any = true;
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        }
        // Stays false when no provider is on, so onProviderEnabled starts the updates once one is
        // switched on.
        listeningLocation = any;
        if (!any) {
            askToEnableLocation();
        }
        // Without any cached fix, the stored position is used.
        if (best != null) {
            onLocationChanged(best);
        } else {
            useStoredLocation();
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null && listeningLocation) {
            locationManager.removeUpdates(this);
        }
        listeningLocation = false;
    }

    private void useStoredLocation() {
        LatLng stored = MobUtils.getCurrentLocation();
        // Used only while nothing newer is known; a stored 0,0 counts as no position.
        if (currentLocation == null && stored != null && (stored.latitude != 0 || stored.longitude != 0)) {
            onNewPosition(stored);
        }
    }

    /**
     * Offers the location settings. The settings screen is opened through an Observable whose
     * observer only logs.
     */
    private void askToEnableLocation() {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.ride_ativar_localizacao))
                .setPositiveButton(getString(R.string.ride_configuracoes), (dialog, which) ->
                        Observable.fromCallable(() -> {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            return true;
                        }).subscribe(new MapFragmentBooleanObserver(this)))
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        onNewPosition(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        // A provider switched on in the settings starts the updates that could not start before.
        if (!listeningLocation) {
            startLocationUpdates();
        }
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        // Asks only when both providers are off; one that remains on is enough.
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            askToEnableLocation();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Only logged; no action is taken on a status change.
        Log.d("MapFragment", "location provider " + provider + " status " + status);
    }

    /**
     * Stores every fix. The first one also registers the device data with the server and, while
     * nothing is planned, centres the map.
     */
    private void onNewPosition(LatLng latLng) {
        currentLocation = latLng;
        MobUtils.saveCurrentLocation(latLng);
        if (firstFix) {
            firstFix = false;
            presenter.updateData(latLng);
            // Once a route or ride is shown, the camera is left where it is.
            if (googleMap != null && screenState == STATE_IDLE) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_STREET));
            }
        }
    }

    /**
     * The current position, or the stored one, or null while none is known.
     */
    private LatLng knownLocation() {
        if (currentLocation != null) {
            return currentLocation;
        }
        LatLng stored = MobUtils.getCurrentLocation();
        if (stored != null && (stored.latitude != 0 || stored.longitude != 0)) {
            return stored;
        }
        return null;
    }

    /**
     * Where the ride starts: the chosen origin, or else the current position.
     */
    private LatLng originLatLng() {
        Address origin = TipoUberClienteApplication.currentOrigin;
        if (origin != null && origin.getLatLng() != null) {
            return origin.getLatLng();
        }
        // Falls back to the stored travel's origin when the static origin is not set.
        Travel travel = MobUtils.getCurrentTravel();
        if (travel != null && travel.getOrigin() != null && travel.getOrigin().getLatLng() != null) {
            return travel.getOrigin().getLatLng();
        }
        return knownLocation();
    }

    private void animateCamera(LatLng target, float zoom) {
        if (googleMap != null && target != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        }
    }

    private void fitCamera(List<LatLng> points) {
        if (googleMap == null || points.isEmpty()) {
            return;
        }
        // A single point has no area to frame, so it gets the street zoom instead.
        if (points.size() == 1) {
            animateCamera(points.get(0), ZOOM_STREET);
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        // Padding from dp to pixels with the screen density.
        int padding = (int) (ROUTE_PADDING_DP * getResources().getDisplayMetrics().density);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
    }

    private void onCameraIdle() {
        // Every camera stop while picking reads the centre again, so the card always describes the
        // point under the camera.
        if (screenState == STATE_PICK_ON_MAP && googleMap != null) {
            pickedPoint = googleMap.getCameraPosition().target;
            describePickedPoint();
        }
    }

    /**
     * The stored plan: a travel without id whose origin starts at the current position. The
     * search screens and the payment choice write into it.
     */
    private Travel ensurePlanningTravel() {
        Travel travel = MobUtils.getCurrentTravel();
        // A travel that already has an id is a requested ride, and planning never writes into it;
        // a fresh travel is started and stored instead.
        if (travel == null || travel.getTravelId() != null) {
            travel = new Travel();
        }
        // The origin is filled in only when missing: the chosen origin if it has coordinates, else
        // the current position.
        if (travel.getOrigin() == null || travel.getOrigin().getLatLng() == null) {
            travel.setOrigin(TipoUberClienteApplication.currentOrigin != null && TipoUberClienteApplication.currentOrigin.getLatLng() != null
                    ? TipoUberClienteApplication.currentOrigin : currentLocationAddress());
        }
        if (selectedCard != null) {
            travel.setCard(selectedCard);
        }
        // Saved every time, so the search, stops and cards screens all read the same plan.
        MobUtils.saveCurrentTravel(travel);
        return travel;
    }

    /**
     * The current position as an address, with the geocoded street when one is found.
     */
    private Address currentLocationAddress() {
        LatLng here = knownLocation();
        Address address = new Address();
        // Without any position, the address is returned empty, with no coordinates.
        if (here == null) {
            return address;
        }
        try {
            // Reverse geocoding can throw IOException, for example without a network; the label
            // fallback below covers that.
            android.location.Address found = MobUtils.getAddress(requireContext(), here.latitude, here.longitude);
            if (found != null) {
                address = MobUtils.convertAddressOld(found);
            }
        } catch (IOException e) {
            Log.w("MapFragment", "no street for the current position: " + e.getMessage());
        }
        // When no street is found, both labels show the current-location text; the coordinates are
        // set either way.
        if (address.getAddressComplete() == null || address.getAddressComplete().isEmpty()) {
            address.setAddress(getString(R.string.localizacao_atual));
            address.setAddressComplete(getString(R.string.localizacao_atual));
        }
        address.setLat(here.latitude);
        address.setLng(here.longitude);
        return address;
    }

    private void openSearchLocation() {
        LatLng here = knownLocation();
        if (here == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_aguardando_localizacao));
            return;
        }
        // The plan must exist in storage before the search screen opens.
        ensurePlanningTravel();
        Intent intent = new Intent(getActivity(), SearchLocationActivity.class);
        intent.putExtra("lat", here.latitude);
        intent.putExtra("lng", here.longitude);
        intent.putParcelableArrayListExtra("address", recentAddresses != null ? recentAddresses : new ArrayList<>());
        startActivityForResult(intent, REQUEST_SEARCH_LOCATION);
    }

    /**
     * Opens the stop list. During a ride it edits the ride's points (only the ones not reached
     * yet can change); while planning it starts from the planned route.
     */
    private void openStops() {
        LatLng here = knownLocation();
        if (here == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_aguardando_localizacao));
            return;
        }
        Travel travel = MobUtils.getCurrentTravel();
        // Nothing opens while a driver is being searched for.
        if (screenState == STATE_SEARCHING) {
            return;
        }
        if (screenState == STATE_RIDE) {
            if (travel == null || travel.getPoints() == null || STATUS_COMPLETED.equals(travel.getStatus())) {
                return;
            }
            // During a ride the stops screen starts from the ride's own points; a completed ride
            // opens nothing.
            MobUtils.saveCurrentListAddressStops(new GetRouteStopsBody(travel.getPoints()));
        } else {
            ensurePlanningTravel();
            ArrayList<AddressStops> planned = plannedStops();
            if (planned != null) {
                MobUtils.saveCurrentListAddressStops(new GetRouteStopsBody(planned));
            } else {
                // With nothing planned, a list left from an earlier run is removed so the stops
                // screen starts empty.
                MobUtils.removeCurrentListAddressStops();
            }
        }
        Intent intent = new Intent(getActivity(), SearchLocationNewActivity.class);
        intent.putExtra("lat", here.latitude);
        intent.putExtra("lng", here.longitude);
        intent.putParcelableArrayListExtra("address", recentAddresses != null ? recentAddresses : new ArrayList<>());
        startActivityForResult(intent, REQUEST_STOPS);
    }

    /**
     * The planned points: the stop list when there is one, else origin and destination, else
     * null.
     */
    private ArrayList<AddressStops> plannedStops() {
        // Returns a copy, so callers may change it without touching stops.
        if (stops != null && stops.size() >= 2) {
            return new ArrayList<>(stops);
        }
        Address origin = TipoUberClienteApplication.currentOrigin;
        Address destiny = TipoUberClienteApplication.currentDestiny;
        // A plain route becomes a two-point list, the same shape the stops screen uses.
        if (origin != null && destiny != null) {
            ArrayList<AddressStops> list = new ArrayList<>();
            list.add(new AddressStops(origin, false, "origin"));
            list.add(new AddressStops(destiny, false, "destination"));
            return list;
        }
        return null;
    }

    /**
     * Where the planned ride ends: the last planned point (the stops screen keeps the first leg's
     * end as currentDestiny).
     */
    private Address plannedDestination() {
        ArrayList<AddressStops> planned = plannedStops();
        // For example, with origin, stop A and destination B, currentDestiny may be A, while this
        // returns B.
        return planned != null ? planned.get(planned.size() - 1).getAddress() : TipoUberClienteApplication.currentDestiny;
    }

    private void openCards() {
        ensurePlanningTravel();
        startActivityForResult(new Intent(getActivity(), CardsInflaterActivity.class), REQUEST_CARDS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the view is gone are dropped.
        if (!hasView()) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SEARCH_LOCATION:
                onSearchLocationResult(resultCode, data);
                break;
            case REQUEST_STOPS:
                onStopsResult(resultCode, data);
                break;
            case REQUEST_CARDS:
                if (resultCode == RESULT_CARD_SELECTED) {
                    // The cards screen writes its choice into the stored travel, so the card is
                    // read back from there.
                    Travel travel = MobUtils.getCurrentTravel();
                    if (travel != null && travel.getCard() != null) {
                        selectedCard = travel.getCard();
                        showCard(selectedCard);
                    }
                }
                break;
            case REQUEST_SEARCH_DRIVER:
                searchDriverOpen = false;
                Travel travel = MobUtils.getCurrentTravel();
                // Only a requested travel, one with an id, is checked again.
                if (travel != null && travel.getTravelId() != null) {
                    if (resultCode != RESULT_DRIVER_ACCEPTED && STATUS_WAITING.equals(travel.getStatus())) {
                        // Closed without a driver: the cancel there may already have ended it.
                        searchClosedTravelId = travel.getTravelId();
                    }
                    // The status and, once accepted, the driver and vehicle are asked for.
                    presenter.verifyStatusOfTravel(travel.getTravelId());
                }
                break;
        }
    }

    private void onSearchLocationResult(int resultCode, Intent data) {
        if (resultCode == RESULT_ROUTE_FOUND && data != null) {
            // The search screen already stored origin, destination and the route's path.
            TipoUberClienteApplication.travelTime = data.getDoubleExtra("time", 0);
            TipoUberClienteApplication.travelDistance = data.getDoubleExtra("distance", 0);
            // A new plain route drops any stop list, both here and in the shared static one.
            stops = null;
            TipoUberClienteApplication.addressesLocation = null;
            showRouteState();
            requestTravelOptions();
        } else if (resultCode == RESULT_PICK_ON_MAP) {
            showPickOnMapState();
        } else if (resultCode == MobUtils.RECENT_ADDRESS_CODE && data != null) {
            // -1 when the extra is missing, which getRouteFromRecentAddress ignores.
            getRouteFromRecentAddress(data.getIntExtra("position", -1));
        }
    }

    private void onStopsResult(int resultCode, Intent data) {
        if (screenState == STATE_RIDE) {
            // Edited points were saved with the travel by the stops screen.
            MobUtils.removeCurrentListAddressStops();
            // The edited travel is read back from storage.
            Travel travel = MobUtils.getCurrentTravel();
            if (travel != null && travel.getTravelId() != null) {
                // Clearing appliedStatus makes applyTravel treat the edit as a change, so the
                // points and route are redrawn.
                appliedStatus = null;
                applyTravel(travel);
            }
            return;
        }
        // The stored list only passes data into the stops screen, so it is removed on every
        // result.
        MobUtils.removeCurrentListAddressStops();
        if (resultCode == RESULT_STOPS_ROUTE && data != null) {
            TipoUberClienteApplication.travelTime = data.getDoubleExtra("time", 0);
            TipoUberClienteApplication.travelDistance = data.getDoubleExtra("distance", 0);
            // The shared static list wins; the intent extra is only the fallback.
            if (TipoUberClienteApplication.addressesLocation != null) {
                stops = new ArrayList<>(TipoUberClienteApplication.addressesLocation);
            } else {
                stops = data.getParcelableArrayListExtra("addressAddress");
            }
            showRouteState();
            requestTravelOptions();
        }
    }

    private void showPickOnMapState() {
        screenState = STATE_PICK_ON_MAP;
        hideAllPanels();
        toolbar.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.ride_escolha_no_mapa);
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarMessage.setVisibility(View.GONE);
        progressLocationLayout.setVisibility(View.VISIBLE);
        location_button.setVisibility(View.VISIBLE);
        progressLocationAddress.setText("");
        progressLocationCity.setText(R.string.ride_toque_para_confirmar);
        // The current centre is described at once instead of waiting for the first camera stop.
        if (googleMap != null) {
            pickedPoint = googleMap.getCameraPosition().target;
            describePickedPoint();
        }
    }

    /**
     * Shows the place under the camera: the geocoded street when there is one (and asks the place
     * search for it, to confirm by place id), else the coordinates.
     */
    private void describePickedPoint() {
        if (pickedPoint == null || !hasView()) {
            return;
        }
        // The old place id is dropped first, so confirming before new predictions arrive routes to
        // the raw coordinates.
        pickedPlaceId = null;
        // Coordinates with five decimals are shown until a street is found.
        progressLocationAddress.setText(String.format(Locale.US, "%.5f, %.5f", pickedPoint.latitude, pickedPoint.longitude));
        progressLocationCity.setText(R.string.ride_toque_para_confirmar);
        try {
            android.location.Address found = MobUtils.getAddress(requireContext(), pickedPoint.latitude, pickedPoint.longitude);
            if (found != null) {
                Address address = MobUtils.convertAddressOld(found);
                if (address.getAddressComplete() != null && !address.getAddressComplete().isEmpty()) {
                    progressLocationAddress.setText(address.getAddressComplete());
                    if (address.getCity() != null) {
                        progressLocationCity.setText(address.getCity());
                    }
                    // Predictions near the point within PICK_SEARCH_RADIUS metres;
                    // successAutoComplete takes the first one as the place to confirm.
                    presenter.getPredictions(address.getAddressComplete(), pickedPoint.latitude, pickedPoint.longitude, PICK_SEARCH_RADIUS);
                }
            }
        } catch (IOException e) {
            Log.w("MapFragment", "no street for the picked point: " + e.getMessage());
        }
    }

    private void confirmPickedPoint() {
        LatLng origin = originLatLng();
        if (origin == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_aguardando_localizacao));
            return;
        }
        ensurePlanningTravel();
        // A place id gives a named destination; without one, the raw point is routed with
        // ROUTE_PLAN. Either way, the answer becomes the plan in successGetRoute.
        if (pickedPlaceId != null) {
            presenter.getRoute(origin, null, null, pickedPlaceId);
        } else if (pickedPoint != null) {
            presenter.getRoute(origin, pickedPoint, ROUTE_PLAN);
        }
    }

    /**
     * Takes a planned route: origin, destination, path, time and distance become the plan, then
     * the fares are asked for.
     */
    private void applyPlannedRoute(Routes route) {
        // A route without both ends is ignored, leaving the current plan as it is.
        if (route == null || route.getOrigin() == null || route.getDestiny() == null) {
            return;
        }
        Travel travel = ensurePlanningTravel();
        Address origin = MobUtils.convertAddress(route.getOrigin().getInfo());
        Address destiny = MobUtils.convertAddress(route.getDestiny().getInfo());
        travel.setOrigin(origin);
        travel.setDestination(destiny);
        MobUtils.saveCurrentTravel(travel);
        TipoUberClienteApplication.currentOrigin = origin;
        TipoUberClienteApplication.currentDestiny = destiny;
        TipoUberClienteApplication.directions = MobUtils.decodePoly(route.getPolyline());
        // Duration and distance are converted to minutes and kilometres: 900 s becomes 15 min and
        // 12000 m becomes 12 km. The ride timer later turns the minutes back into milliseconds.
        TipoUberClienteApplication.travelTime = route.getDuration() == null ? 0 : route.getDuration() / 60;
        TipoUberClienteApplication.travelDistance = route.getDistance() == null ? 0 : route.getDistance() / 1000;
        // A route picked this way has no stops.
        stops = null;
        TipoUberClienteApplication.addressesLocation = null;
        showRouteState();
        requestTravelOptions();
    }

    private void requestTravelOptions() {
        LatLng origin = originLatLng();
        if (origin == null) {
            return;
        }
        // Fares of an earlier route no longer apply.
        fares = null;
        vehiclePagerAdapter = null;
        vehicleViewPager.setAdapter(null);
        // Requesting stays off until the new fares arrive in successListTravelOptions.
        buttonRequestDriver.setEnabled(false);
        // Missing time or distance is sent as zero.
        double distance = TipoUberClienteApplication.travelDistance == null ? 0 : TipoUberClienteApplication.travelDistance.doubleValue();
        double duration = TipoUberClienteApplication.travelTime == null ? 0 : TipoUberClienteApplication.travelTime.doubleValue();
        presenter.listTravelOptions(distance, duration, new LocationModel(origin.latitude, origin.longitude),
                placeName(TipoUberClienteApplication.currentOrigin), placeName(TipoUberClienteApplication.currentDestiny));
    }

    /**
     * The kind of important place (airport, bus station) an end of the route is, which adds its
     * fee to the fares; null for any other place.
     */
    private String placeName(Address address) {
        if (address == null) {
            return null;
        }
        // Accents are stripped and case is lowered before matching, so "Rodoviária" and
        // "RODOVIARIA" both match. Both the complete address and the short address are searched.
        String name = Normalizer.normalize(addressText(address) + " " + (address.getAddress() == null ? "" : address.getAddress()),
                Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
        if (name.contains("aeroporto")) {
            return "aeroporto";
        }
        if (name.contains("rodoviaria")) {
            return "rodoviária";
        }
        return null;
    }

    private void askCoupon() {
        if (getContext() == null) {
            return;
        }
        EditText input = new EditText(getContext());
        input.setSingleLine();
        // Single line, with capital letters by default.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        input.setHint(R.string.ride_digite_cupom);
        // The input is wrapped in a FrameLayout so its side margins take effect inside the dialog.
        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        input.setLayoutParams(params);
        container.addView(input);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ride_cupom)
                .setView(container)
                .setPositiveButton(R.string.ride_confirmar, (dialog, which) -> {
                    String code = input.getText().toString().trim();
                    // An empty code sends nothing.
                    if (!code.isEmpty()) {
                        presenter.verifyCoupon(code);
                    }
                })
                .setNegativeButton(R.string.cancelar, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void removeCoupon() {
        coupon = null;
        callDriverCoupon.setText(R.string.map_adicionar_cupom);
        cancelCoupon.setVisibility(View.GONE);
    }

    /**
     * The price after the coupon: a percentage or an amount off, never below zero.
     */
    private double priceWithCoupon(double price) {
        if (coupon == null) {
            return price;
        }
        // For example, price 30 with a 10 percent coupon gives 27; an amount coupon of 40 on the
        // same price is held at 0.
        double discount = coupon.isPercent() ? price * coupon.getValue() / 100.0 : coupon.getValue();
        return Math.max(0, price - discount);
    }

    private void showCard(Card card) {
        if (!hasView() || card == null) {
            return;
        }
        // A null id counts as an ordinary card.
        String id = card.getObjectId() == null ? "" : card.getObjectId();
        bonus_info.setVisibility(id.equals("bonus") ? View.VISIBLE : View.GONE);
        if (id.equals("money")) {
            callDriverCardText.setText(R.string.dinheiro);
            callDriverCardImg.setImageResource(R.drawable.ic_money);
        } else if (id.equals("bonus")) {
            callDriverCardText.setText(card.getName() != null ? card.getName() : getString(R.string.bonus));
            callDriverCardImg.setImageResource(R.drawable.bonus);
        } else {
            // The name and the getNumberCrip text are joined by a space; missing parts become
            // empty.
            String number = card.getNumberCrip() == null ? "" : " " + card.getNumberCrip();
            callDriverCardText.setText((card.getName() == null ? "" : card.getName()) + number);
            String brand = card.getBrand() == null ? "" : card.getBrand().toLowerCase();
            switch (brand) {
                case "mastercard":
                    callDriverCardImg.setImageResource(R.drawable.ic_master);
                    break;
                case "visa":
                    callDriverCardImg.setImageResource(R.drawable.ic_visa);
                    break;
                case "elo":
                    callDriverCardImg.setImageResource(R.drawable.ic_elo);
                    break;
                default:
                    callDriverCardImg.setImageResource(R.drawable.card_item);
                    break;
            }
        }
        // The bonus row is checked again whenever the payment display changes.
        showBonusRow();
    }

    /**
     * The "yes" app shows the bonus row while the passenger has bonus to spend.
     */
    private void showBonusRow() {
        User user = MobUtils.getCurrentUser();
        boolean show = getString(R.string.app_type).equals("yes") && user != null && user.getTravelBonusTotal() > 0;
        callDriverCardLayoutYes.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showBonusBalance() {
        User user = MobUtils.getCurrentUser();
        if (user != null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_saldo_bonus, formatMoney(user.getTravelBonusTotal())));
        }
    }

    private String formatMoney(double value) {
        // Always two decimals after the currency prefix; the decimal separator follows the default
        // locale.
        DecimalFormat df = new DecimalFormat("0.00");
        // Same currency rule as the vehicle pager.
        if (getString(R.string.app_type).equals("flip") && MobUtils.getCurrentLanguage(requireContext()).equals("es")) {
            return "Bs " + df.format(value);
        }
        return "R$ " + df.format(value);
    }

    private int timeZoneOffset() {
        Calendar cal = Calendar.getInstance();
        // Offset from UTC in minutes, daylight saving included; for example, UTC-3 gives -180.
        return (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);
    }

    /**
     * Asks for a driver with the selected category, payment and coupon. Without a category or a
     * payment choice nothing is sent.
     */
    private void requestDriver() {
        Fare fare = vehiclePagerAdapter == null ? null : vehiclePagerAdapter.getFareSelected();
        if (fare == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_escolha_categoria));
            return;
        }
        if (selectedCard == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_escolha_pagamento));
            // The cards screen opens so a payment can be chosen; the passenger then taps request
            // again.
            openCards();
            return;
        }
        Address origin = TipoUberClienteApplication.currentOrigin;
        // The last planned point, so a route with stops is requested to its real end.
        Address destiny = plannedDestination();
        LatLng here = knownLocation();
        if (origin == null || destiny == null || here == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_aguardando_localizacao));
            return;
        }
        double time = TipoUberClienteApplication.travelTime == null ? 0 : TipoUberClienteApplication.travelTime.doubleValue();
        double distance = TipoUberClienteApplication.travelDistance == null ? 0 : TipoUberClienteApplication.travelDistance.doubleValue();
        // Stops are sent only when there is at least one middle point; a two-point list is just
        // origin and destination.
        ArrayList<AddressStops> points = stops != null && stops.size() > 2 ? stops : null;
        // Both the discounted price and the full fare price are sent, plus the coupon code when
        // one is applied.
        presenter.requestTravel(origin,
                destiny,
                priceWithCoupon(fare.getPrice()),
                timeZoneOffset(),
                fare,
                selectedCard,
                time,
                distance,
                new LocationModel(here.latitude, here.longitude),
                coupon != null ? coupon.getCode() : null,
                fare.getPrice(),
                points);
    }

    /**
     * A double tap on a category asks to request it right away.
     */
    @Override
    public void onDoubleClick(int firstFareIndex) {
        Fare fare = vehiclePagerAdapter == null ? null : vehiclePagerAdapter.getFareSelected();
        if (fare == null || getContext() == null) {
            return;
        }
        // With payment hidden, the question leaves out the price.
        String price = hidePayment ? "" : " " + formatMoney(priceWithCoupon(fare.getPrice()));
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.ride_chamar_categoria, fare.getType(), price))
                .setPositiveButton(R.string.map_chamar_motorista, (dialog, which) -> requestDriver())
                .setNegativeButton(R.string.cancelar, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void onScheduleTimeSet(int hourOfDay, int minute) {
        if (data_schendule == null) {
            // Time first: the day stays the one already in dateToSchedule.
            Calendar day = Calendar.getInstance();
            day.setTime(dateToSchedule);
            // Calendar months start at zero, hence the +1.
            data_schendule = day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToSchedule);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed, so the booking is exactly the chosen minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dateToSchedule = calendar.getTime();
        scheduleTimeChosen = true;
        if (hasView()) {
            // The date label is redrawn too, because choosing the time first fills in the day.
            dataSchendule.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(dateToSchedule));
            hourSchendule.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
        }
    }

    /**
     * Books the planned route for the chosen date and time, in the selected category.
     */
    private void scheduleRide() {
        // Both a day and a time must have been chosen; the default date alone is not enough.
        if (data_schendule == null || !scheduleTimeChosen) {
            MobUtils.showToast(getContext(), getString(R.string.ride_escolha_data_hora));
            return;
        }
        Fare fare = vehiclePagerAdapter == null ? null : vehiclePagerAdapter.getFareSelected();
        Address origin = TipoUberClienteApplication.currentOrigin;
        Address destiny = plannedDestination();
        LatLng start = originLatLng();
        // Any missing piece gets the same choose-category message.
        if (fare == null || origin == null || destiny == null || start == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_escolha_categoria));
            return;
        }
        // Formatted in UTC, so the offset sent alongside lets the server place it in local time.
        SimpleDateFormat iso = new SimpleDateFormat(ISO_DATE, Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        double distance = TipoUberClienteApplication.travelDistance == null ? 0 : TipoUberClienteApplication.travelDistance.doubleValue();
        double time = TipoUberClienteApplication.travelTime == null ? 0 : TipoUberClienteApplication.travelTime.doubleValue();
        // The order follows ScheduleTravelBody: date, card, destination, distance, fare, location,
        // offset, origin, original value, time and value.
        presenter.scheduleTravel(iso.format(dateToSchedule),
                selectedCard != null ? selectedCard.getObjectId() : null,
                destiny,
                distance,
                fare.getObjectId(),
                new LocationModel(start.latitude, start.longitude),
                timeZoneOffset(),
                origin,
                fare.getPrice(),
                time,
                priceWithCoupon(fare.getPrice()));
    }

    /**
     * Every show*State method starts here, so none of these panels carries over from the previous
     * state.
     */
    private void hideAllPanels() {
        toolbar.setVisibility(View.GONE);
        searchToolbar.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        progressLocationLayout.setVisibility(View.GONE);
        callDriverLayout.setVisibility(View.GONE);
        schenduleTravelLayout.setVisibility(View.GONE);
        progressRideLayout.setVisibility(View.GONE);
        readyButton.setVisibility(View.GONE);
        navigationButton.setVisibility(View.GONE);
        mapShadow.setVisibility(View.GONE);
    }

    /**
     * Nothing planned: the search bar over the map.
     */
    private void showIdleState() {
        screenState = STATE_IDLE;
        hideAllPanels();
        searchToolbar.setVisibility(View.VISIBLE);
        layoutSearch.setVisibility(View.VISIBLE);
        location_button.setVisibility(View.VISIBLE);
        Address origin = TipoUberClienteApplication.currentOrigin;
        // A non-empty chosen origin is shown, together with the back button that returns to the
        // current position.
        boolean chosenOrigin = origin != null && origin.getAddressComplete() != null && !origin.getAddressComplete().isEmpty();
        searchOrigin.setText(chosenOrigin ? origin.getAddressComplete() : getString(R.string.localizacao_atual));
        buttonBack.setVisibility(chosenOrigin ? View.VISIBLE : View.GONE);
        searchDestiny.setText("");
        // Any route drawn for a plan or a ride is removed.
        clearRouteDrawing();
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }
    }

    /**
     * A route is planned: destination card, route on the map and the vehicle choice.
     */
    private void showRouteState() {
        screenState = STATE_ROUTE;
        hideAllPanels();
        location_button.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        destinyAddressText.setText(addressText(plannedDestination()));
        // The stop count leaves out origin and destination: 4 points give 2 stops, and 2 points
        // show the add-stops text instead.
        int stopCount = stops != null ? Math.max(0, stops.size() - 2) : 0;
        numStopText.setText(stopCount == 0 ? getString(R.string.ride_adicionar_paradas)
                : getResources().getQuantityString(R.plurals.ride_paradas, stopCount, stopCount));
        callDriverLayout.setVisibility(View.VISIBLE);
        // Requesting is enabled only once fares have built the pager.
        buttonRequestDriver.setEnabled(vehiclePagerAdapter != null);
        if (selectedCard != null) {
            showCard(selectedCard);
        }
        callDriverCouponLayout.setVisibility(hidePayment ? View.GONE : View.VISIBLE);
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgressCallDriver);
        }
        // Drawn on every entry, so returning from the schedule panel also redraws and reframes the
        // route.
        drawPlannedRoute();
    }

    private void showScheduleState() {
        screenState = STATE_SCHEDULE;
        hideAllPanels();
        schenduleTravelLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        originTextSchendule.setText(addressText(TipoUberClienteApplication.currentOrigin));
        destinationTextSchendule.setText(addressText(plannedDestination()));
        // Once a time has been chosen, the fields keep their text when the panel opens again.
        if (!scheduleTimeChosen) {
            dataSchendule.setText("");
            hourSchendule.setText("");
        }
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
        }
    }

    private String addressText(Address address) {
        // Prefers the complete address, then the short one, then the empty string; never null.
        if (address == null) {
            return "";
        }
        if (address.getAddressComplete() != null && !address.getAddressComplete().isEmpty()) {
            return address.getAddressComplete();
        }
        return address.getAddress() == null ? "" : address.getAddress();
    }

    /**
     * Applies a travel from an update or from the status check. Each status change is acted on
     * once; a repeat of the same status only refreshes the ride card.
     */
    private void applyTravel(Travel travel) {
        if (!hasView() || travel == null || travel.getTravelId() == null || travel.getStatus() == null) {
            return;
        }
        String id = travel.getTravelId();
        String status = travel.getStatus();
        // A travel already closed from the rating screen is not shown again.
        if (getActivity() instanceof MainActivity && id.equals(((MainActivity) getActivity()).lastTravelId)
                && !isActive(status)) {
            return;
        }
        // For example, a first update with waiting counts as changed, the same id with waiting
        // again does not, and a following onTheWay does.
        boolean changed = !id.equals(appliedTravelId) || !status.equals(appliedStatus);
        appliedTravelId = id;
        appliedStatus = status;
        currentTravel = travel;
        switch (status) {
            case STATUS_WAITING:
                showSearchingState(travel, changed);
                break;
            case STATUS_ON_THE_WAY:
            case STATUS_ARRIVED:
            case STATUS_IN_TRAVEL:
                showRideState(travel, changed);
                break;
            case STATUS_COMPLETED:
                // Completion and cancellation act only on a change, so a repeated sticky event
                // does not open the rating screen or the end dialog again.
                if (changed) {
                    travelCompleted(travel);
                }
                break;
            case STATUS_CANCELLED:
                if (changed) {
                    onCancelledUpdate(travel);
                }
                break;
            default:
                Log.d("MapFragment", "travel " + id + " in status " + status + " is not followed here");
                break;
        }
    }

    private boolean isActive(String status) {
        // The four statuses of a running ride; completed, cancelled, unknown and null are not
        // active.
        return STATUS_WAITING.equals(status) || STATUS_ON_THE_WAY.equals(status) || STATUS_ARRIVED.equals(status)
                || STATUS_IN_TRAVEL.equals(status);
    }

    private void showSearchingState(Travel travel, boolean changed) {
        screenState = STATE_SEARCHING;
        hideAllPanels();
        toolbar.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.ride_procurando_motorista);
        toolbarBack.setVisibility(View.GONE);
        toolbarMessage.setVisibility(View.GONE);
        progressRideLayout.setVisibility(View.VISIBLE);
        driverInfoLayout.setVisibility(View.GONE);
        // The driver layouts stay hidden while no driver is assigned; showRideState brings them
        // back through setUpLook.
        commomLayout.setVisibility(View.GONE);
        ubxLayout.setVisibility(View.GONE);
        movaLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        layoutStopDelay.setVisibility(View.GONE);
        fillRideLocations(travel);
        setPanelExpanded(true);
        buttonCancelRide.setVisibility(View.VISIBLE);
        viewLineAboveCancel.setVisibility(View.VISIBLE);
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgressOnTheWay);
        }
        drawRideRoute(travel);
        // The search screen opens once per change, and not while it is already open.
        if (changed && !searchDriverOpen) {
            openSearchDriver();
        }
    }

    private void openSearchDriver() {
        // Cleared again in onActivityResult when the screen returns.
        searchDriverOpen = true;
        startActivityForResult(new Intent(getActivity(), SearchDriverActivity.class), REQUEST_SEARCH_DRIVER);
    }

    /**
     * A driver has the ride: driver card, route, listeners for the driver's position and the chat,
     * and per status the title, the ready button, the timer and whether cancelling is possible.
     */
    private void showRideState(Travel travel, boolean changed) {
        screenState = STATE_RIDE;
        // Marks a ride in progress for the rest of the app; completion and reset clear it.
        TipoUberClienteApplication.onTravel = true;
        hideAllPanels();
        setUpLook();
        String status = travel.getStatus();
        toolbar.setVisibility(View.VISIBLE);
        toolbarBack.setVisibility(View.GONE);
        toolbarMessage.setVisibility(View.VISIBLE);
        progressRideLayout.setVisibility(View.VISIBLE);
        driverInfoLayout.setVisibility(View.VISIBLE);
        navigationButton.setVisibility(View.VISIBLE);
        location_button.setVisibility(View.VISIBLE);
        switch (status) {
            case STATUS_ARRIVED:
                toolbarTitle.setText(R.string.ride_motorista_chegou);
                break;
            case STATUS_IN_TRAVEL:
                toolbarTitle.setText(R.string.ride_em_viagem);
                break;
            default:
                toolbarTitle.setText(R.string.ride_motorista_a_caminho);
                break;
        }
        User user = MobUtils.getCurrentUser();
        // Shown only after the driver has arrived and while the stored user is not marked ready; a
        // missing user counts as not ready.
        readyButton.setVisibility(STATUS_ARRIVED.equals(status) && (user == null || !user.isReadyToStart())
                ? View.VISIBLE : View.GONE);
        // The server takes no cancellation once the ride has started.
        boolean canCancel = !STATUS_IN_TRAVEL.equals(status);
        fillDriverCard(travel);
        fillRideLocations(travel);
        // Reapplies the current expansion, so the ubx and cancel rules take effect on the rebuilt
        // panel.
        setPanelExpanded(panelExpanded);
        buttonCancelRide.setVisibility(canCancel && panelExpanded ? View.VISIBLE : View.GONE);
        viewLineAboveCancel.setVisibility(canCancel && panelExpanded ? View.VISIBLE : View.GONE);
        setMessageAlert(haveMessage);
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgressOnTheWay);
        }

        String driverId = travel.getDriver() != null ? travel.getDriver().getObjectId() : null;
        // For example "T1/D1": a new travel or a change of driver restarts the listeners, while
        // the same key leaves them running. Before a driver is known the key ends in "null".
        String key = travel.getTravelId() + "/" + driverId;
        if (!key.equals(listeningKey)) {
            presenter.stopFirebase();
            presenter.startFirebaseStatusListener(travel);
            listeningKey = key;
        }

        if (changed) {
            drawRideRoute(travel);
            stopRideTimer();
            needEta = true;
            // Once the ride starts, the planned minutes seed the timer (15 min gives 900000 ms)
            // until an ETA answer replaces it.
            if (STATUS_IN_TRAVEL.equals(status) && TipoUberClienteApplication.travelTime != null
                    && TipoUberClienteApplication.travelTime.doubleValue() > 0) {
                startRideTimer((long) (TipoUberClienteApplication.travelTime.doubleValue() * 60000));
            }
            // With a known driver position the ETA is asked for at once; otherwise the next
            // position update asks for it.
            if (driverPosition != null) {
                requestEta();
            }
        }
        // Runs on every update, since the visit and leave times of stops change without any status
        // change.
        updateStopDelay(travel);
    }

    private void fillDriverCard(Travel travel) {
        User driver = travel.getDriver();
        if (driver != null) {
            nameDriverText.setText(driver.getName());
            headerRateUser.setRating(driver.getRate());
            if (driver.getProfileImage() != null && !driver.getProfileImage().isEmpty()) {
                MobUtils.loadImage(imgDriver, driver.getProfileImage(), R.drawable.blankprofilepic);
            }
            boolean hasPhone = driver.getPhone() != null && !driver.getPhone().isEmpty();
            // The call buttons are disabled without a phone; callDriver checks the phone again.
            callDriverButton.setEnabled(hasPhone);
            callDriverUbx.setEnabled(hasPhone);
        }
        if (travel.getServiceOrder() != null) {
            driverNumInfo.setText(getString(R.string.ride_ordem_servico, travel.getServiceOrder()));
        }
        Vehicle vehicle = travel.getVehicle();
        if (vehicle != null && vehicle.getInfo() != null) {
            String info = vehicle.getInfo();
            Matcher plate = PLATE.matcher(info.toUpperCase(Locale.ROOT));
            if (plate.find()) {
                plateTextView.setText(plate.group());
                plateTextView.setVisibility(View.VISIBLE);
                // The plate is cut out, along with the separators just before it. For example,
                // "Onix Prata - ABC1D23" shows "Onix Prata", and ABC1D23 goes in the plate field.
                info = info.substring(0, plate.start()).replaceAll("[\\s,\\-·|]+$", "") + info.substring(plate.end());
            } else {
                plateTextView.setVisibility(View.GONE);
            }
            carDriverText.setText(info.trim());
            // The colour is searched in the full original text.
            Integer color = carColor(vehicle.getInfo());
            if (color != null) {
                carColorImg.setBackgroundColor(color);
                carColorImg.setVisibility(View.VISIBLE);
            } else {
                carColorImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The colour named in the vehicle description, or null when none is named.
     */
    private Integer carColor(String info) {
        String text = info.toLowerCase(Locale.ROOT);
        String[][] names = {
                {"branc", "#FFFFFF"}, {"pret", "#212121"}, {"prat", "#BDBDBD"}, {"cinza", "#757575"},
                {"vermelh", "#D32F2F"}, {"azul", "#1976D2"}, {"verde", "#388E3C"}, {"amarel", "#FBC02D"},
                {"marrom", "#6D4C41"}, {"bege", "#D7CCC8"}, {"vinho", "#7B1FA2"}};
        // The first stem found wins, in table order; for example, "Branco" matches the first
        // entry.
        for (String[] name : names) {
            if (text.contains(name[0])) {
                return Color.parseColor(name[1]);
            }
        }
        return null;
    }

    private void fillRideLocations(Travel travel) {
        String origin = addressText(travel.getOrigin());
        String destination = addressText(travel.getDestination());
        originText.setText(origin);
        destinationText.setText(destination);
        originTextUbx.setText(origin);
        destinationTextUbx.setText(destination);
        StringBuilder middle = new StringBuilder();
        ArrayList<AddressStops> points = travel.getPoints();
        if (points != null) {
            // Only the middle points are listed, numbered from 1; a travel with two middle points
            // gives two entries joined by " · ".
            for (int i = 1; i < points.size() - 1; i++) {
                if (middle.length() > 0) {
                    middle.append(" · ");
                }
                middle.append(getString(R.string.ride_parada_n, i, addressText(points.get(i).getAddress())));
            }
        }
        stopsText.setText(middle);
        stopsText.setVisibility(middle.length() > 0 ? View.VISIBLE : View.GONE);
        // The connecting line shows only when both ends have text.
        pathLine.setVisibility(origin.isEmpty() || destination.isEmpty() ? View.GONE : View.VISIBLE);
        // Points can be edited while the ride is not over.
        boolean editable = isActive(travel.getStatus()) && !STATUS_WAITING.equals(travel.getStatus());
        editDestinyUbx.setEnabled(editable);
        editDestinyTextUbx.setEnabled(editable);
        locationsLayout.setClickable(editable);
    }

    /**
     * Collapsed, the ride panel keeps the driver card and hides the route and the cancel button.
     */
    private void setPanelExpanded(boolean expanded) {
        panelExpanded = expanded;
        expand_arrow.setVisibility(expanded ? View.GONE : View.VISIBLE);
        colapse_arrow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        locationsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        viewLineAboveLocationsLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Cancel shows only while expanded and not yet in travel; with no travel at all it counts
        // as cancellable.
        boolean canCancel = currentTravel == null || !STATUS_IN_TRAVEL.equals(currentTravel.getStatus());
        buttonCancelRide.setVisibility(expanded && canCancel ? View.VISIBLE : View.GONE);
        viewLineAboveCancel.setVisibility(expanded && canCancel ? View.VISIBLE : View.GONE);
        mapShadow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // The ubx look shows its own route, so the common locations list stays hidden even when
        // expanded.
        if (ubxLayout.getVisibility() == View.VISIBLE) {
            locationsLayout.setVisibility(View.GONE);
        }
    }

    private void setMessageAlert(boolean unread) {
        // Stored even without a view, so the alert comes back once the ride panel is rebuilt.
        haveMessage = unread;
        if (!hasView()) {
            return;
        }
        String appType = getString(R.string.app_type);
        callDriverAlertMessage.setVisibility(unread && !appType.equals("mova") ? View.VISIBLE : View.GONE);
        driverAlertMessageMova.setVisibility(unread && appType.equals("mova") ? View.VISIBLE : View.GONE);
        messageChatUbx.setVisibility(unread ? View.VISIBLE : View.GONE);
        chatDriverText.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        messageTextUbx.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        newMessageLayout.setSelected(unread);
    }

    private void travelCompleted(Travel travel) {
        // Listeners, timers and the driver marker go first, so late positions do not redraw a
        // finished ride.
        stopRideUpdates();
        TipoUberClienteApplication.onTravel = false;
        clearRouteDrawing();
        // The finished ride's route is not planned again by the next map screen.
        TipoUberClienteApplication.currentDestiny = null;
        TipoUberClienteApplication.directions = null;
        // Rating opens once per travel, and not while the app is already rating; the finished
        // travel is stored before it opens.
        if (!TipoUberClienteApplication.isRate && !travel.getTravelId().equals(ratedTravelId)) {
            ratedTravelId = travel.getTravelId();
            MobUtils.saveCurrentTravel(travel);
            Intent intent = new Intent(getActivity(), RateActivity.class);
            intent.putExtra("objectId", travel.getTravelId());
            startActivity(intent);
        }
    }

    /**
     * A cancellation by the driver or the system is shown and confirmed by the passenger; one made
     * by the passenger is confirmed at once, unless this screen's own cancel call is handling it.
     */
    private void onCancelledUpdate(Travel travel) {
        stopRideUpdates();
        String id = travel.getTravelId();
        // The confirming check comes first, so late updates after a confirmation do nothing else.
        if (id.equals(confirmingTravelId)) {
            // A late update of the travel being confirmed is not kept as the current travel.
            if (MobUtils.getCurrentTravel() != null && id.equals(MobUtils.getCurrentTravel().getTravelId())) {
                MobUtils.removeCurrentTravel();
            }
            return;
        }
        // Order matters: driver and system cancellations always show the end dialog, even if this
        // screen was cancelling too. Only after those checks does this screen's own cancel defer
        // to its response.
        String by = travel.getCancelBy();
        if ("driver".equals(by)) {
            driverCancelTravel(travel);
        } else if ("system".equals(by)) {
            travelCancelled(travel);
        } else if (id.equals(cancellingTravelId)) {
            Log.d("MapFragment", "travel " + id + " cancelled here; the cancel response confirms it");
        } else if ("passenger".equals(by) || id.equals(searchClosedTravelId)) {
            // A passenger cancel made elsewhere, or from the search screen, is confirmed without a
            // dialog.
            confirmEnd(id);
        } else {
            travelCancelled(travel);
        }
    }

    private void confirmEnd(String travelId) {
        // From here on, cancelled updates for this travel are ignored; successConfirmCancellment
        // then clears everything.
        confirmingTravelId = travelId;
        presenter.confirmCancellment(travelId);
    }

    private void stopRideUpdates() {
        // Also clears listeningKey, so the next ride state starts its listeners again.
        presenter.stopFirebase();
        listeningKey = null;
        stopRideTimer();
        stopStopClock();
        needEta = false;
        if (driverMarker != null) {
            driverMarker.remove();
            driverMarker = null;
        }
        driverPosition = null;
    }

    private void openChat() {
        if (currentTravel != null && currentTravel.getTravelId() != null) {
            // Opening the chat counts as reading the messages.
            setMessageAlert(false);
            startActivity(new Intent(getActivity(), ChatActivity.class));
        }
    }

    private void callDriver() {
        if (currentTravel != null && currentTravel.getDriver() != null && currentTravel.getDriver().getPhone() != null
                && !currentTravel.getDriver().getPhone().isEmpty()) {
            dial(currentTravel.getDriver().getPhone());
        } else {
            MobUtils.showToast(getContext(), getString(R.string.ride_sem_telefone));
        }
    }

    private void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Without an app that can dial, the number is shown as a toast instead.
        if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            MobUtils.showToast(getContext(), phone);
        }
    }

    private void openDriverProfile() {
        if (currentTravel != null && currentTravel.getDriver() != null && currentTravel.getDriver().getObjectId() != null) {
            Intent intent = new Intent(getActivity(), PassengerProfileActivity.class);
            intent.putExtra("objectId", currentTravel.getDriver().getObjectId());
            startActivity(intent);
        }
    }

    /**
     * Before a driver accepts, cancelling is free and immediate; after that the server may charge
     * the cancellation fee, which it reports in its message.
     */
    private void askCancelRide() {
        if (currentTravel == null || currentTravel.getTravelId() == null || getContext() == null) {
            return;
        }
        // The id and status are taken when the dialog opens, so a later confirmation cancels that
        // same travel in the same way.
        String id = currentTravel.getTravelId();
        boolean waiting = STATUS_WAITING.equals(currentTravel.getStatus());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.map_cancelar_viagem)
                .setMessage(waiting ? R.string.ride_cancelar_pergunta : R.string.ride_cancelar_pergunta_taxa)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    // Set before the call, so a cancelled update that arrives in the meantime
                    // defers to the cancel response.
                    cancellingTravelId = id;
                    if (waiting) {
                        presenter.cancelTravel(id);
                    } else {
                        presenter.cancelWithCharge(id);
                    }
                })
                .setNegativeButton(R.string.nao, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void focusRide() {
        // Frames the driver and the place the driver is heading for; without a target, the
        // passenger's position is used.
        List<LatLng> points = new ArrayList<>();
        if (driverPosition != null) {
            points.add(driverPosition);
        }
        LatLng target = etaTarget();
        if (target != null) {
            points.add(target);
        } else if (knownLocation() != null) {
            points.add(knownLocation());
        }
        fitCamera(points);
    }

    private void clearRouteDrawing() {
        // Each drawn element is removed from the map before the references are dropped.
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        for (Marker marker : routeMarkers) {
            marker.remove();
        }
        routeMarkers.clear();
    }

    private int dp(float value) {
        // For example, 5 dp at density 3.0 is 15 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void drawPath(List<LatLng> path) {
        if (googleMap == null || path == null || path.isEmpty()) {
            return;
        }
        // Only one route line exists at a time; a new one replaces it.
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = googleMap.addPolyline(new PolylineOptions()
                .addAll(path)
                .width(dp(ROUTE_WIDTH_DP))
                .color(ContextCompat.getColor(requireContext(), R.color.colorPrimary)));
    }

    private void addPointMarker(LatLng position, String title, float hue) {
        if (googleMap == null || position == null) {
            return;
        }
        routeMarkers.add(googleMap.addMarker(new MarkerOptions()
                .position(position)
                .title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))));
    }

    /**
     * The planned path with markers on the origin, the stops and the destination, framed by the
     * camera.
     */
    private void drawPlannedRoute() {
        if (googleMap == null) {
            return;
        }
        clearRouteDrawing();
        List<LatLng> frame = new ArrayList<>();
        // The whole path goes into the frame, so the camera also fits bends that lie beyond the
        // end points.
        List<LatLng> path = TipoUberClienteApplication.directions;
        if (path != null) {
            drawPath(path);
            frame.addAll(path);
        }
        ArrayList<AddressStops> points = plannedStops();
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                Address address = points.get(i).getAddress();
                if (address == null || address.getLatLng() == null) {
                    continue;
                }
                // Green for the first point, red for the last, orange for the stops between.
                float hue = i == 0 ? BitmapDescriptorFactory.HUE_GREEN
                        : i == points.size() - 1 ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_ORANGE;
                addPointMarker(address.getLatLng(), addressText(address), hue);
                frame.add(address.getLatLng());
            }
        }
        fitCamera(frame);
    }

    /**
     * The ride's points with the planned path when it is still known, or else a route asked for
     * from the origin to the destination.
     */
    private void drawRideRoute(Travel travel) {
        if (googleMap == null) {
            return;
        }
        clearRouteDrawing();
        List<LatLng> frame = new ArrayList<>();
        ArrayList<AddressStops> points = travel.getPoints();
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                Address address = points.get(i).getAddress();
                if (address == null || address.getLatLng() == null) {
                    continue;
                }
                float hue = i == 0 ? BitmapDescriptorFactory.HUE_GREEN
                        : i == points.size() - 1 ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_ORANGE;
                addPointMarker(address.getLatLng(), addressText(address), hue);
                frame.add(address.getLatLng());
            }
        }
        List<LatLng> path = TipoUberClienteApplication.directions;
        // Path order: the planned directions, then a path fetched earlier for this same travel,
        // then a new origin-to-destination route whose answer comes back as ROUTE_RIDE.
        if (path != null && !path.isEmpty()) {
            drawPath(path);
        } else if (ridePath != null && travel.getTravelId().equals(ridePathTravelId)) {
            drawPath(ridePath);
        } else if (travel.getOrigin() != null && travel.getDestination() != null
                && travel.getOrigin().getLatLng() != null && travel.getDestination().getLatLng() != null) {
            presenter.getRoute(travel.getOrigin().getLatLng(), travel.getDestination().getLatLng(), ROUTE_RIDE);
        }
        // The driver is framed together with the points when a position is known.
        if (driverPosition != null) {
            frame.add(driverPosition);
        }
        fitCamera(frame);
    }

    private void showNearbyDrivers(List<LocationModel> drivers) {
        // Old markers are removed first, so an update during a search or ride still clears them.
        for (Marker marker : nearbyDriverMarkers) {
            marker.remove();
        }
        nearbyDriverMarkers.clear();
        if (googleMap == null || drivers == null || screenState == STATE_RIDE || screenState == STATE_SEARCHING) {
            return;
        }
        for (LocationModel driver : drivers) {
            nearbyDriverMarkers.add(googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(driver.getLat(), driver.getLng()))
                    .title(selectedCategory)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW))));
        }
    }

    /**
     * Where the driver is heading: the pickup before the ride starts, then the next point.
     */
    private LatLng etaTarget() {
        if (currentTravel == null) {
            return null;
        }
        // Once the ride has started, the target is the current step's point.
        if (STATUS_IN_TRAVEL.equals(currentTravel.getStatus())) {
            ArrayList<AddressStops> points = currentTravel.getPoints();
            int step = currentTravel.getCurrentStep();
            // getCurrentStep indexes the points: step 2 of 4 points targets the third point, and
            // step 0 or a step out of range falls back to the destination.
            if (points != null && step > 0 && step < points.size() && points.get(step).getAddress() != null) {
                return points.get(step).getAddress().getLatLng();
            }
            return currentTravel.getDestination() != null ? currentTravel.getDestination().getLatLng() : null;
        }
        return currentTravel.getOrigin() != null ? currentTravel.getOrigin().getLatLng() : null;
    }

    private void requestEta() {
        LatLng target = etaTarget();
        // Every driver position calls here, but needEta limits this to one route request per
        // status change.
        if (needEta && driverPosition != null && target != null) {
            presenter.getRoute(driverPosition, target, ROUTE_ETA);
        }
    }

    private void startRideTimer(long millis) {
        stopRideTimer();
        // Zero or negative durations leave the timer stopped and its layout as it was.
        if (millis <= 0) {
            return;
        }
        timeLayout.setVisibility(View.VISIBLE);
        rideTimer = new MapFragmentRideTimer(this, millis, TIMER_INTERVAL_MS);
        rideTimer.start();
    }

    private void stopRideTimer() {
        if (rideTimer != null) {
            rideTimer.cancel();
            rideTimer = null;
        }
    }

    /**
     * While the driver waits at a stop (reached, not yet left), shows how much of the free stop
     * time is left, or by how much it was exceeded.
     */
    private void updateStopDelay(Travel travel) {
        stopStopClock();
        // Free stop time in minutes.
        int allowed = MobUtils.getStopTime();
        ArrayList<AddressStops> points = travel.getPoints();
        long since = -1;
        if (STATUS_IN_TRAVEL.equals(travel.getStatus()) && points != null) {
            // Only the middle points count; when several are reached and not yet left, the last of
            // them in the list gives the start time.
            for (int i = 1; i < points.size() - 1; i++) {
                AddressStops stop = points.get(i);
                if (stop.isVisited() && stop.getVisitedAt() != null && stop.getLeftedAt() == null) {
                    since = parseIso(stop.getVisitedAt());
                }
            }
        }
        // Also covers an unreadable date, which parseIso returns as -1.
        if (since <= 0) {
            layoutStopDelay.setVisibility(View.GONE);
            return;
        }
        final long arrivedAt = since;
        layoutStopDelay.setVisibility(View.VISIBLE);
        stopTick = new Runnable() {
            @Override
            public void run() {
                if (!hasView()) {
                    return;
                }
                // For example, 5 allowed minutes and 6 min 30 s since arrival leave -90000 ms,
                // shown as "+01:30" in red.
                long left = allowed * 60000L - (System.currentTimeMillis() - arrivedAt);
                long seconds = Math.abs(left) / 1000;
                String clock = String.format(Locale.getDefault(), "%s%02d:%02d", left < 0 ? "+" : "", seconds / 60, seconds % 60);
                clockStop.setText(clock);
                clockStop.setTextColor(ContextCompat.getColor(requireContext(), left < 0 ? R.color.mobRed : R.color.mobTextColorBlack));
                // Posts itself again every second until stopStopClock removes it; once the view is
                // gone it stops posting.
                stopHandler.postDelayed(this, TIMER_INTERVAL_MS);
            }
        };
        // The first tick runs now, so the clock shows without waiting a second.
        stopTick.run();
    }

    private void stopStopClock() {
        if (stopTick != null) {
            stopHandler.removeCallbacks(stopTick);
            stopTick = null;
        }
    }

    private long parseIso(String date) {
        SimpleDateFormat iso = new SimpleDateFormat(ISO_DATE, Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Returns epoch milliseconds.
            return iso.parse(date).getTime();
        } catch (ParseException e) {
            Log.w("MapFragment", "unreadable date " + date);
            return -1;
        }
    }

    /**
     * Hides the no-driver / no-service notice and the address-not-found notice.
     */
    public void hideNoDriversDialog() {
        isNoAddressShowing = false;
        infoRetry = null;
        // The views may already be unbound when this is called, hence the null checks.
        if (layoutDialogInfo != null) {
            layoutDialogInfo.setVisibility(View.GONE);
        }
        if (layoutDialogAddress != null) {
            layoutDialogAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the plan: origin, destination, stops, route, coupon and the stored plan travel. A
     * requested ride (a travel with an id still running) is kept. Safe without a view.
     */
    public void resetTravelConfig() {
        TipoUberClienteApplication.currentOrigin = null;
        TipoUberClienteApplication.currentDestiny = null;
        TipoUberClienteApplication.addressesLocation = null;
        TipoUberClienteApplication.directions = null;
        TipoUberClienteApplication.travelTime = null;
        TipoUberClienteApplication.travelDistance = null;
        MobUtils.removeCurrentListAddressStops();
        MobUtils.removeCurrentListAddressStopsTravel();
        Travel travel = MobUtils.getCurrentTravel();
        // The stored travel is removed when it is a plan or no longer active.
        if (travel != null && (travel.getTravelId() == null || !isActive(travel.getStatus()))) {
            MobUtils.removeCurrentTravel();
        }
        stops = null;
        coupon = null;
        fares = null;
        vehiclePagerAdapter = null;
        pickedPoint = null;
        pickedPlaceId = null;
        data_schendule = null;
        scheduleTimeChosen = false;
        dateToSchedule = new Date();
        currentTravel = null;
        appliedStatus = null;
        appliedTravelId = null;
        TipoUberClienteApplication.onTravel = false;
        // Only this part needs a view; the data above is cleared either way.
        if (hasView()) {
            stopRideUpdates();
            hideNoDriversDialog();
            removeCoupon();
            vehicleViewPager.setAdapter(null);
            showIdleState();
        }
    }

    @Override
    public void showProgress() {
        if (!hasView()) {
            return;
        }
        if (TipoUberClienteApplication.mobUtils != null) {
            // The progress view follows the screen state, and the panel is disabled so nothing is
            // sent twice while waiting.
            TipoUberClienteApplication.mobUtils.setIvProgress(progressLine());
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
        setPanelEnabled(false);
    }

    @Override
    public void showOldProgress() {
        if (!hasView()) {
            return;
        }
        if (TipoUberClienteApplication.mobUtils != null) {
            // Uses the main progress view and leaves the panel enabled.
            TipoUberClienteApplication.mobUtils.setIvProgress(ivProgress);
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    @Override
    public void hideProgress() {
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.hideProgressNew();
        }
        // The panel is enabled again only when views exist.
        if (hasView()) {
            setPanelEnabled(true);
        }
    }

    /**
     * Each state has its own progress view: route uses the call-driver one, search and ride the
     * on-the-way one, and any other state the main one.
     */
    private ImageView progressLine() {
        switch (screenState) {
            case STATE_ROUTE:
                return ivProgressCallDriver;
            case STATE_SEARCHING:
            case STATE_RIDE:
                return ivProgressOnTheWay;
            default:
                return ivProgress;
        }
    }

    private void setPanelEnabled(boolean enabled) {
        // Request stays off after progress ends until fares have built the pager.
        buttonRequestDriver.setEnabled(enabled && vehiclePagerAdapter != null);
        schendule_imageview.setEnabled(enabled);
        callDriverCardLayout.setEnabled(enabled);
        callDriverCouponLayout.setEnabled(enabled);
        btnSchendule.setEnabled(enabled);
        buttonCancelRide.setEnabled(enabled);
        if (vehiclePagerAdapter != null) {
            vehiclePagerAdapter.setEnable(enabled);
        }
    }

    @Override
    public void error(String errorMsg) {
        MobUtils.showToast(getContext(), errorMsg);
    }

    @Override
    public void successListTravelOptions(ArrayList<Fare> result, boolean hidePayment) {
        // Fares that arrive after the plan has been left, for example once a ride began, are
        // dropped.
        if (!hasView() || screenState != STATE_ROUTE && screenState != STATE_SCHEDULE) {
            return;
        }
        // An empty list is treated as no drivers, and the notice offers a retry.
        if (result == null || result.isEmpty()) {
            noDriversOnRegion(getString(R.string.map_sem_motoristas));
            return;
        }
        this.fares = result;
        this.hidePayment = hidePayment;
        vehiclePagerAdapter = new VehiclePagerAdapter(requireContext(), fares, this, hidePayment);
        vehicleViewPager.setAdapter(vehiclePagerAdapter);
        indicatorPager.setViewPager(vehicleViewPager);
        // With one category the indicator stays INVISIBLE, keeping its space so the layout does
        // not shift.
        indicatorPager.setVisibility(vehiclePagerAdapter.getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        callDriverCouponLayout.setVisibility(hidePayment ? View.GONE : View.VISIBLE);
        buttonRequestDriver.setEnabled(true);
    }

    @Override
    public void successGetCard(Card card) {
        // The primary card is the default until the passenger picks another one.
        if (selectedCard == null && card != null) {
            selectedCard = card;
            Travel travel = MobUtils.getCurrentTravel();
            // Only a plan gets the card; a requested ride's payment is left as it is.
            if (travel != null && travel.getTravelId() == null) {
                travel.setCard(card);
                MobUtils.saveCurrentTravel(travel);
            }
            showCard(card);
        }
    }

    @Override
    public void noDriversOnRegion(String message) {
        if (!hasView()) {
            return;
        }
        // A retry button is offered only while the route panel is up; it asks for the fares again.
        showInfoDialog(message == null || message.isEmpty() ? getString(R.string.map_sem_motoristas) : message,
                screenState == STATE_ROUTE ? this::requestTravelOptions : null);
    }

    private void showInfoDialog(String message, Runnable retry) {
        // infoRetry holds the action for the start button until the notice is hidden.
        infoRetry = retry;
        infoDialogText.setText(message);
        infoDialogButtonStart.setVisibility(retry != null ? View.VISIBLE : View.GONE);
        // Shows the grey icon of the selected category, when one is selected.
        if (vehiclePagerAdapter != null && vehiclePagerAdapter.getFareSelected() != null) {
            infoDialogImage.setImageDrawable(vehiclePagerAdapter.getFareSelected().getGreyIcon());
        }
        layoutDialogInfo.setVisibility(View.VISIBLE);
        isNoAddressShowing = true;
    }

    @Override
    public void successGetRoute(NewRouteResult res, int requestCode) {
        if (!hasView() || res == null || res.getResult() == null) {
            return;
        }
        Routes route = res.getResult();
        switch (requestCode) {
            case ROUTE_ETA:
                // needEta is cleared even when the answer has no duration, so the next request
                // waits for a status change.
                needEta = false;
                if (route.getDuration() != null) {
                    // Seconds to milliseconds; for example, 420 starts a 7-minute timer that
                    // replaces the planned one.
                    startRideTimer((long) (route.getDuration() * 1000));
                }
                break;
            case ROUTE_RIDE:
                // A path that arrives after the ride has ended is not drawn.
                if ((screenState == STATE_RIDE || screenState == STATE_SEARCHING) && currentTravel != null) {
                    ridePath = MobUtils.decodePoly(route.getPolyline());
                    ridePathTravelId = currentTravel.getTravelId();
                    drawPath(ridePath);
                }
                break;
            default:
                // A planned route is not taken over a running ride.
                if (screenState != STATE_RIDE && screenState != STATE_SEARCHING) {
                    applyPlannedRoute(route);
                }
                break;
        }
    }

    @Override
    public void errorAddress() {
        if (!hasView()) {
            return;
        }
        dialogTitle.setText(R.string.map_endereco_nao_encontrado);
        dialogText.setText(R.string.map_endereco_nao_encontrado_texto);
        // Shares isNoAddressShowing with the info notice, so back hides either one.
        layoutDialogAddress.setVisibility(View.VISIBLE);
        isNoAddressShowing = true;
    }

    @Override
    public void successListAddresses(ArrayList<Address> addresses) {
        // Kept as received; openSearchLocation passes an empty list while this is null.
        recentAddresses = addresses;
    }

    @Override
    public void updateDriverLatLng(LatLng latLng) {
        // Positions are ignored outside a ride, so no driver marker appears while searching.
        if (!hasView() || googleMap == null || latLng == null || screenState != STATE_RIDE) {
            return;
        }
        driverPosition = latLng;
        // The marker is created once and then moved, rather than re-added on each update.
        if (driverMarker == null) {
            String name = currentTravel != null && currentTravel.getDriver() != null ? currentTravel.getDriver().getName() : null;
            driverMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(name)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        } else {
            driverMarker.setPosition(latLng);
        }
        requestEta();
    }

    @Override
    public void newUnreadMessage() {
        setMessageAlert(true);
    }

    @Override
    public void setHaveMessage(boolean unReadMessage) {
        setMessageAlert(unReadMessage);
    }

    @Override
    public void getRouteFromRecentAddress(int position) {
        // An out-of-range position, including the -1 default, is ignored.
        if (recentAddresses == null || position < 0 || position >= recentAddresses.size()) {
            return;
        }
        LatLng origin = originLatLng();
        if (origin == null) {
            MobUtils.showToast(getContext(), getString(R.string.ride_aguardando_localizacao));
            return;
        }
        ensurePlanningTravel();
        Address recent = recentAddresses.get(position);
        // Coordinates are preferred, and routed with ROUTE_PLAN; an address with only a place id
        // is routed by that id.
        if (recent.getLatLng() != null) {
            presenter.getRoute(origin, recent.getLatLng(), ROUTE_PLAN);
        } else if (recent.getPlaceId() != null) {
            presenter.getRoute(origin, null, null, recent.getPlaceId());
        }
    }

    @Override
    public void successVerifyCoupon(Coupon coupon) {
        if (!hasView() || coupon == null) {
            return;
        }
        this.coupon = coupon;
        // A percentage shows up to two decimals followed by "%", for example "10%"; an amount is
        // formatted as money.
        String discount = coupon.isPercent()
                ? new DecimalFormat("0.##").format(coupon.getValue()) + "%"
                : formatMoney(coupon.getValue());
        callDriverCoupon.setText(getString(R.string.ride_cupom_aplicado, coupon.getCode(), discount));
        cancelCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void successRequestTravel(Travel travel) {
        // The presenter shows progress again before this call; the search screen takes over now.
        hideProgress();
        if (!hasView() || travel == null) {
            return;
        }
        // The returned travel, which has an id, replaces the plan in storage; applyTravel then
        // shows the searching state.
        MobUtils.saveCurrentTravel(travel);
        MobUtils.removeCurrentListAddressStops();
        removeCoupon();
        applyTravel(travel);
    }

    @Override
    public void successCancelTravel() {
        if (!hasView()) {
            return;
        }
        MobUtils.showToast(getContext(), getString(R.string.viagem_cancelada));
        // The id set by askCancelRide comes first, then the current travel; with neither, the plan
        // is reset directly.
        String id = cancellingTravelId != null ? cancellingTravelId : currentTravel != null ? currentTravel.getTravelId() : null;
        cancellingTravelId = null;
        stopRideUpdates();
        if (id != null) {
            confirmEnd(id);
        } else {
            resetTravelConfig();
        }
    }

    @Override
    public void successCancelWithCharge(String message, String travelId) {
        if (!hasView()) {
            return;
        }
        stopRideUpdates();
        // The server's message is shown, and the end is confirmed only when the passenger taps OK.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.viagem_cancelada)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    cancellingTravelId = null;
                    confirmEnd(travelId);
                })
                .show();
    }

    @Override
    public void successConfirmCancellment() {
        // The travel is removed locally once the server confirms the end.
        MobUtils.removeCurrentTravel();
        // The ended travel is not handed again to a screen that registers later.
        EventBus.getDefault().removeStickyEvent(PassTravelUpdate.class);
        resetTravelConfig();
    }

    @Override
    public void successScheduleTravel() {
        if (!hasView()) {
            return;
        }
        // The time comes from dateToSchedule before resetTravelConfig replaces it with the current
        // date.
        String when = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(dateToSchedule);
        MobUtils.showToast(getContext(), getString(R.string.ride_viagem_agendada, when));
        resetTravelConfig();
    }

    @Override
    public void successVerifyStatusOfTravel(Result result) {
        Travel travel = MobUtils.getCurrentTravel();
        if (result == null || travel == null || travel.getTravelId() == null) {
            return;
        }
        // Cancel-by is updated together with the status because onCancelledUpdate decides by it.
        if (result.getStatus() != null) {
            travel.setStatus(result.getStatus());
            travel.setCancelBy(result.getCancelBy());
        }
        if (result.getDriver() != null) {
            travel.setDriver(result.getDriver());
        }
        if (result.getVehicle() != null) {
            travel.setVehicle(result.getVehicle());
        }
        // Saved before applying, so storage and screen agree if the view is gone.
        MobUtils.saveCurrentTravel(travel);
        applyTravel(travel);
    }

    @Override
    public void noServiceAvailable(String message) {
        if (!hasView()) {
            return;
        }
        // The retry sends the position again through updateData.
        showInfoDialog(message == null || message.isEmpty() ? getString(R.string.ride_sem_servico) : message, () -> {
            LatLng here = knownLocation();
            if (here != null) {
                presenter.updateData(here);
            }
        });
    }

    @Override
    public void successAutoComplete(List<Prediction> predictions) {
        // Predictions that arrive after the pick state was left are ignored.
        if (!hasView() || screenState != STATE_PICK_ON_MAP || predictions == null || predictions.isEmpty()) {
            return;
        }
        Prediction best = predictions.get(0);
        // The first prediction is taken as the place to confirm.
        pickedPlaceId = best.getPlaceId();
        if (best.getStructuredFormatting() != null) {
            progressLocationAddress.setText(best.getStructuredFormatting().getMainText());
            progressLocationCity.setText(best.getStructuredFormatting().getSecondaryText());
        }
    }

    @Override
    public void travelCancelled(Travel result) {
        if (!hasView()) {
            return;
        }
        // Without a driver the travel was never taken; otherwise it was ended by the system.
        int message = result.getDriver() == null ? R.string.corrida_nao_aceita_por_motorista : R.string.viagem_cancelada_unique;
        // showEndDialog shows this only once per travel.
        showEndDialog(result.getTravelId(), message);
    }

    @Override
    public void driverCancelTravel(Travel travel) {
        if (!hasView()) {
            return;
        }
        // Same single dialog per travel as the other cancellations.
        showEndDialog(travel.getTravelId(), R.string.viagem_cancelada_pelo_motorista);
    }

    private void showEndDialog(String travelId, int message) {
        // One dialog per travel.
        if (travelId == null || travelId.equals(endDialogTravelId)) {
            return;
        }
        endDialogTravelId = travelId;
        hideAllPanels();
        // It cannot be dismissed without OK, and OK confirms the end with the server.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.viagem_cancelada)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> confirmEnd(travelId))
                .show();
    }

    /**
     * Sticky: the latest travel update is delivered again on every registration in onStart, and
     * applyTravel's change check absorbs the repeat.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PassTravelUpdate travelUpdate) {
        if (travelUpdate != null && travelUpdate.getTravel() != null) {
            applyTravel(travelUpdate.getTravel());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PassUserUpdate userUpdate) {
        if (userUpdate == null || userUpdate.getUser() == null || !hasView()) {
            return;
        }
        User user = userUpdate.getUser();
        // The ready button follows the user's ready flag while the driver waits.
        if (screenState == STATE_RIDE && currentTravel != null) {
            readyButton.setVisibility(STATUS_ARRIVED.equals(currentTravel.getStatus()) && !user.isReadyToStart()
                    ? View.VISIBLE : View.GONE);
        }
        // The bonus row follows the user's bonus total while a route is planned.
        if (screenState == STATE_ROUTE) {
            showBonusRow();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PassSelectedCategory selected) {
        if (selected == null || !hasView()) {
            return;
        }
        // The category name becomes the title of the new nearby driver markers.
        selectedCategory = selected.getCategory();
        showNearbyDrivers(selected.getDrivers());
    }
}
