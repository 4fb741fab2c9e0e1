/*
 * Runs the main rider screen. It hosts the map through a navigation controller, fills the drawer
 * header from the stored user, and sends drawer taps to other activities. onCreate binds the views
 * and picks which drawer entries show from the app_type string resource. It also registers a
 * connectivity receiver and starts an update check. Between onStart and onStop the activity is
 * registered with EventBus, so sticky user-update and server-restart events reach
 * successGetUserProfile. That method saves the user and refreshes the header, and it can redirect
 * the user to SignUpActivity or ask for an enrollment.
 */
package com.br.galrorex.mobdrivecliente.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.PassUserUpdate;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.coupon.CouponActivity;
import com.br.galrorex.mobdrivecliente.help.HelpActivity;
import com.br.galrorex.mobdrivecliente.history.HistoryActivity;
import com.br.galrorex.mobdrivecliente.lets_network.LetsNetwork;
import com.br.galrorex.mobdrivecliente.map.MapFragment;
import com.br.galrorex.mobdrivecliente.model.ErrorHandler;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.coupon.TextResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.model.remote.ApiTipoUber;
import com.br.galrorex.mobdrivecliente.model.remote.PassRestartServer;
import com.br.galrorex.mobdrivecliente.networks.NetworksActivity;
import com.br.galrorex.mobdrivecliente.payment.PaymentActivity;
import com.br.galrorex.mobdrivecliente.profile.ProfileActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.br.galrorex.mobdrivecliente.utils.network_utils.NetworkStateReceiver;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three roles: navigation-item selection, view callbacks for MainPresenter, and
 * connectivity-change listener for networkStateReceiver.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainView, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Toggling calls the presenter's on or off women-only method. successGetUserProfile also calls
     * setChecked on it, and that fires this listener whenever the stored value differs from the
     * current state.
     */
    @BindView(R.id.woman_switch)
    SwitchCompat womanSwitch;
    /**
     * Shown only for the app types listed in successGetUserProfile, and only when the stored
     * gender is "f" in any letter case.
     */
    @BindView(R.id.nav_woman)
    RelativeLayout navWoman;
    /**
     * Holds the navigation host. onCreate finds the NavController through this id, and
     * onBackPressed looks up the host fragment by it.
     */
    @BindView(R.id.main_layout)
    public ViewGroup mainLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.nav_icon)
    ImageView drawerControll;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.nav_map)
    LinearLayout navMap;
    @BindView(R.id.nav_map_img)
    ImageView navMapImg;
    @BindView(R.id.nav_map_text)
    TextView navMapText;
    @BindView(R.id.nav_history)
    RelativeLayout navHistory;
    @BindView(R.id.nav_history_text)
    TextView navHistoryText;
    @BindView(R.id.nav_history_img)
    ImageView navHistoryImg;
    @BindView(R.id.nav_network)
    RelativeLayout navNetwork;
    @BindView(R.id.nav_network_text)
    TextView navNetworkText;
    @BindView(R.id.nav_network_img)
    ImageView navNetworkImg;
    @BindView(R.id.nav_lets_network)
    RelativeLayout navLetsNetwork;
    @BindView(R.id.nav_lets_text)
    TextView navLetsText;
    @BindView(R.id.nav_lets_img)
    ImageView navLetsImg;
    @BindView(R.id.nav_profile)
    RelativeLayout navProfile;
    @BindView(R.id.nav_profile_img)
    ImageView navProfileImg;
    @BindView(R.id.nav_profile_text)
    TextView navProfileText;
    @BindView(R.id.nav_pay)
    RelativeLayout navPay;
    @BindView(R.id.nav_pay_img)
    ImageView navPayImg;
    @BindView(R.id.nav_pay_text)
    TextView navPayText;
    @BindView(R.id.nav_coupon)
    RelativeLayout navCoupon;
    @BindView(R.id.nav_coupon_img)
    ImageView navCouponImg;
    @BindView(R.id.nav_coupon_text)
    TextView navCouponText;
    @BindView(R.id.nav_support)
    RelativeLayout navSupport;
    @BindView(R.id.nav_support_img)
    ImageView navSupportImg;
    @BindView(R.id.nav_support_text)
    TextView navSupportText;
    @BindView(R.id.nav_share)
    RelativeLayout navShare;
    /**
     * Filled in onCreate only when ApiTipoUber.isDev is false.
     */
    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.nav_exit)
    RelativeLayout navExit;
    @BindView(R.id.header_img_user)
    CircleImageView headerImgUser;
    @BindView(R.id.header_name_user)
    AppCompatTextView headerNameUser;
    @BindView(R.id.header_rate_user)
    RatingBar headerRateBar;
    @BindView(R.id.maps_bg)
    public ViewGroup mapsBg;
    @BindView(R.id.fragment_map_container)
    ViewGroup fragmentMapContainer;
    /**
     * Handed to a new MobUtils in onCreate, which showProgress and hideProgress then drive through
     * the application's static field.
     */
    @BindView(R.id.iv_line)
    ImageView ivProgress;
    @BindView(R.id.rootFrame)
    ViewGroup rootFrame;

    /**
     * Not bound by ButterKnife but looked up in onCreate. Every drawer entry's click listener
     * closes it before acting.
     */
    DrawerLayout drawerLayout;

    /**
     * Inside onCreate a local variable with the same name shadows this field, so the null check on
     * the navigation icon there uses the local lookup.
     */
    @BindView(com.br.galrorex.onecliente.R.id.toolbar)
    Toolbar toolbar;

    AppUpdater appUpdater;

    String packageName;

    /**
     * Holds the drawer entry currently highlighted by changeColorMenu. It is null until the first
     * call. The three fields are always assigned together, so the image and text are set whenever
     * the layout is.
     */
    ViewGroup currentLayout;
    ImageView currentImage;
    TextView currentText;

    /**
     * Created in onCreate after the header is filled and before any switch change can reach it.
     */
    MainPresenter presenter;

    /**
     * Set when connectivity drops and cleared after the next reconnect resets the database. The
     * reset therefore runs once per outage, not on every available broadcast.
     */
    private boolean needsReset = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    /**
     * Becomes false only when setMapFragment's navigation throws. onResume then retries it.
     */
    boolean hasContext = true;
    /**
     * Guards setMapFragment so navigation to the map happens at most once. It is set back to false
     * on failure so a retry can proceed.
     */
    boolean firstTime;

    Fragment currentFragment;
    /**
     * Starts as a new MapFragment from onCreate. onBackPressed replaces it with the navigation
     * host's primary fragment when that fragment is a MapFragment.
     */
    Fragment mapFragment;

    NavController navController;

    /**
     * Empty by default. It is set from the "fromRate" intent extra when one is present.
     */
    public String lastTravelId = "";

    /**
     * Returns the layout whose views ButterKnife.bind expects to exist right after super.onCreate.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before mainSetUp and every listener below, since they all use the
        // bound views.
        ButterKnife.bind(this);
        // Replaces the application-wide MobUtils each time this activity is created, so the
        // progress indicator follows the newest instance.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        Toolbar toolbar = findViewById(com.br.galrorex.onecliente.R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar exists. setSupportActionBar on the previous line
        // has just installed the toolbar as one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getString(R.string.aguardando));
        mapsBg.setVisibility(View.VISIBLE);

        mainSetUp();

        // Throws if main_layout holds no navigation host, so the layout must keep one under that
        // id.
        navController = Navigation.findNavController(this, R.id.main_layout);
        // The action bar stays hidden; the screen title is shown through toolbarTitle instead.
        getSupportActionBar().hide();

        packageName = getPackageName();

        drawerLayout = findViewById(R.id.drawer_layout);

        // For example, extras holding "fromRate" = "abc" set lastTravelId to "abc". Without
        // extras, or without that key, it stays empty.
        Bundle args = getIntent().getExtras();

        if (args != null) {
            if (args.containsKey("fromRate")) {
                lastTravelId = args.getString("fromRate");
            }
        }

        // Uses the locally stored user, so the header shows data before any server update arrives.
        populateUserDetails(MobUtils.getCurrentUser());

        // Init presenter
        presenter = new MainPresenterImp(this);
        // The listener is added before registering, so a broadcast delivered on registration
        // already reaches this activity.
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        appUpdater = new AppUpdater(this)
                .setDisplay(Display.DIALOG)
                .setTitleOnUpdateAvailable(R.string.nova_versao)
                .setContentOnUpdateAvailable(R.string.confira_mais_nova_versao)
                .setButtonUpdate(R.string.atualizar_agora)
                .setButtonUpdateClickListener((dialog, which) -> {
                    // Tries the store app through a market: URI first. If no activity handles
                    // that, it falls back to the store's web page.
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                })
                .setCancelable(true)
                .setButtonDoNotShowAgain("")
                .setButtonDismiss(R.string.mais_tarde)
                .setButtonDismissClickListener((dialog, which) -> dialog.dismiss());
        appUpdater.start();

        // Example: app_name "Foo" and versionName "2.1" give the label "Foo v2.1c". Dev builds
        // leave the label as laid out.
        if (!ApiTipoUber.isDev) {
            String text = TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_name) + " v" + TipoUberClienteApplication.versionName + "c";
            appVersion.setText(text);
        }

        // The nav icon toggles the start-side drawer open or closed based on its current state.
        drawerControll.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        womanSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                presenter.onWomanOnly();
            } else {
                presenter.offWomanOnly();
            }
        });

        navNetwork.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, NetworksActivity.class));
        });

        navLetsNetwork.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, LetsNetwork.class));
        });

        mapFragment = new MapFragment();

        MobUtils.changeStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorAppBar));

        currentFragment = mapFragment;

        // Highlights the map entry as selected at start, except for app type "bigu".
        if (!TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("bigu"))
            changeColorMenu(navMapImg, navMapText, navMap);

        // Tints the toolbar's navigation icon white only when one is set; getNavigationIcon
        // returns null otherwise.
        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setTint(Color.WHITE);

        // Menu Drawer Listeners
        navProfile.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, ProfileActivity.class));
        });

        // The map is already the main content, so this entry only closes the drawer.
        navMap.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        navHistory.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, HistoryActivity.class));
        });

        navPay.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, PaymentActivity.class));
        });

        navCoupon.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, CouponActivity.class));
        });

        navSupport.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, HelpActivity.class));
        });

        // Asks the API for the share text, sending the app id and the Parse session token, and
        // shows progress until a response or failure arrives.
        navShare.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            showProgress();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            String sessionToken = ParseUser.getCurrentUser().getSessionToken();
            String appId = TipoUberClienteApplication.getAppId();
            DefaultBody bodyObtainText = new DefaultBody(appId, sessionToken);
            TipoUberClienteApplication.getApiService().textToShare(bodyObtainText).enqueue(new Callback<TextResult>() {
                @Override
                public void onResponse(Call<TextResult> call, Response<TextResult> response) {
                    // Only HTTP 200 counts as success. The share sheet opens only when the stored
                    // user has an indication code and the body is present; otherwise progress is
                    // hidden with no message.
                    if (response.raw().code() == 200) {
                        hideProgress();
                        if (MobUtils.getCurrentUser().getIndicationCode() != null) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            if (response.body() != null) {
                                sendIntent.putExtra(Intent.EXTRA_TEXT, response.body().getResult().getText());
                                sendIntent.setType("text/plain");
                                startActivity(sendIntent);
                            }
                        }
                    } else {
                        // Any other status code hides progress and shows a generic error toast.
                        try {
                            hideProgress();
                            MobUtils.showToast(MainActivity.this, getString(R.string.ocorreu_um_erro));
                        } catch (Exception e) {
                            hideProgress();
                            MobUtils.showToast(MainActivity.this, getString(R.string.ocorreu_um_erro));
                        }
                    }
                }

                @Override
                public void onFailure(Call<TextResult> call, Throwable t) {
                    hideProgress();
                    MobUtils.showToast(MainActivity.this, getString(R.string.ocorreu_um_erro));
                }
            });
        });

        // Logout happens only after the user confirms in showLogoutDialog.
        navExit.setOnClickListener(v -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            showLogoutDialog();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Drawer entries use their own click listeners, so this only closes the drawer. Returning true
     * marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any pending sticky events to the @Subscribe methods on the main
        // thread. Pairs with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // The map on screen is the one the navigation host made, not the instance built in onCreate.
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.main_layout);
        if (host != null && host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MapFragment)
            mapFragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // If the no-address dialog is showing, back only hides it and the activity stays open.
        // Otherwise the travel configuration is reset before finishing.
        if (mapFragment != null) {
            if (((MapFragment) mapFragment).isNoAddressShowing)
                ((MapFragment) mapFragment).hideNoDriversDialog();
            else {
                ((MapFragment) mapFragment).resetTravelConfig();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here keeps events from arriving while the activity is stopped. Sticky ones
        // are redelivered on the next onStart.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PassUserUpdate passUserUpdate) {
        if (passUserUpdate != null) {
            successGetUserProfile(passUserUpdate.getUser());
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Highlights one drawer entry and resets the previous one. Type "ubx" gets a selectedMenu
     * background with white icon and text; every other type gets a mobWhite background with
     * colorPrimary icon and text.
     */
    public void changeColorMenu(ImageView navImg, TextView navText, ViewGroup navLayout) {
        if (!TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("ubx")) {
            navLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mobWhite));
            navImg.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            navText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            navLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.selectedMenu));
            navImg.setColorFilter(ContextCompat.getColor(this, R.color.mobWhite));
            navText.setTextColor(ContextCompat.getColor(this, R.color.mobWhite));
        }

        // The previous entry goes back to a transparent background (color 0) with a white icon and
        // text. This is skipped on the first call, when nothing is highlighted yet.
        if (currentLayout != null) {
            currentLayout.setBackgroundColor(0);
            currentImage.setColorFilter(ContextCompat.getColor(this, R.color.mobWhite));
            currentText.setTextColor(ContextCompat.getColor(this, R.color.mobWhite));
        }

        currentLayout = navLayout;
        currentImage = navImg;
        currentText = navText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries map navigation only after an earlier attempt failed.
        if (!hasContext)
            setMapFragment();

        // Dev builds get a red status bar; other builds use the app bar color.
        if (!ApiTipoUber.isDev) {
            MobUtils.changeStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorAppBar));
        } else {
            MobUtils.changeStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.mobRed));
        }
    }

    public void showLogoutDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.desej_sair));
        alertDialog.setMessage(getString(R.string.deseja_realmente_sair));
        alertDialog.setPositiveButton(getString(R.string.sim), (dialog, which) -> {
            // Logout runs with the application context, not this activity.
            MobUtils.logoutUser(TipoUberClienteApplication.getAppContext());
        });
        alertDialog.setNegativeButton(getString(R.string.nao), (dialog, which) -> dialog.dismiss());
        alertDialog.create().show();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared location and closes the socket before unregistering the receiver.
        // Unregistering an unregistered receiver throws, and registration happens only in
        // onCreate.
        MobUtils.clearCurrentLocation();
        MobUtils.closeSocketConnection();
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Example: drop, then drop again, then reconnect gives a single reset, because the flag is
        // cleared here.
        if (needsReset) {
            MobUtils.resetDatabase();
            needsReset = false;
        }
    }

    @Override
    public void networkUnavailable() {
        needsReset = true;
    }

    /**
     * Presenter results for the women-only toggle and error messages cause no UI change here.
     */
    @Override
    public void successOnWomanOnly() {

    }

    @Override
    public void successOffWomanOnly() {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void showProgress() {
        // Does nothing when no MobUtils has been created yet.
        if (TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    @Override
    public void hideProgress() {
        // Any exception while hiding is caught and printed, so network callbacks that call this
        // keep running.
        try {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            if (TipoUberClienteApplication.mobUtils != null) {
                TipoUberClienteApplication.mobUtils.hideProgressNew();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the user locally and refreshes the header, the women-only entry and the corporate
     * enrollment check. It may leave for SignUpActivity when profile fields are missing.
     */
    public void successGetUserProfile(User user) {
        if (user != null) {
            // A user without a session token takes the current Parse session's token before
            // saving, so the stored copy keeps a token.
            if (user.getSessionToken() == null) {
                user.setSessionToken(ParseUser.getCurrentUser().getSessionToken());
            }

            MobUtils.saveCurrentUser(user);
            headerNameUser.setText(user.getName());
            if (user.getProfileImage() != null && !user.getProfileImage().isEmpty()) {
                MobUtils.loadImage(headerImgUser, user.getProfileImage(), R.drawable.blankprofilepic);
            }
            headerRateBar.setRating(user.getRate());

            // The women-only entry can appear only for these app types; every other type always
            // hides it.
            if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("mob") ||
                    TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("XXX") ||
                    TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("zero") ||
                    TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("up") ||
                    TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("podd") ||
                    TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("ubx")
                    || TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
                // Reads from the stored user, which is the copy saved a few lines above. A null
                // gender leaves both the entry visibility and the switch untouched.
                if (MobUtils.getCurrentUser().getGender() != null) {
                    if (MobUtils.getCurrentUser().getGender().toLowerCase().equals("f")) {
                        navWoman.setVisibility(View.VISIBLE);
                    } else {
                        navWoman.setVisibility(View.GONE);
                    }

                    if (MobUtils.getCurrentUser().getWomenOnly() != null)
                        womanSwitch.setChecked(MobUtils.getCurrentUser().getWomenOnly());
                }
            } else {
                navWoman.setVisibility(View.GONE);
            }

            // For "one_corporativa", a user without an enrollment gets the enrollment dialog.
            // Returning here skips the missing-fields redirect.
            if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("one_corporativa")) {
                navHistoryText.setText("Viagens");
                if (user.getEnrollment() == null) {
                    showEnrollmentDialog();
                    return;
                }
            }

            // Each extra carries true when its field is missing, or the field's value otherwise.
            // For example, a null name gives "name" = true. Gender is also treated as missing when
            // it is an empty string.
            if (user.isMissingFields()) {
                Intent intent = new Intent(this, SignUpActivity.class);

                intent.putExtra("missingFields", true);

                if (user.getProfileImage() == null) {
                    intent.putExtra("profile_image", true);
                } else {
                    intent.putExtra("profile_image", user.getProfileImage());
                }

                if (user.getName() == null) {
                    intent.putExtra("name", true);
                } else {
                    intent.putExtra("name", user.getName());
                }

                if (user.getGender() == null || user.getGender().equals("")) {
                    intent.putExtra("gender", true);
                } else {
                    intent.putExtra("gender", user.getGender());
                }

                if (user.getCpf() == null) {
                    intent.putExtra("cpf", true);
                } else {
                    intent.putExtra("cpf", user.getCpf());
                }

                if (user.getEmail() == null) {
                    intent.putExtra("email", true);
                } else {
                    intent.putExtra("email", user.getEmail());
                }

                if (user.getPhone() == null) {
                    intent.putExtra("phone", true);
                } else {
                    intent.putExtra("phone", user.getPhone());
                }

                if (user.getIndicationCode() == null) {
                    intent.putExtra("indicationCode", true);
                } else {
                    intent.putExtra("indicationCode", user.getIndicationCode());
                }
                // Finishing removes this screen, so back from sign-up does not return to it.
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog with one margined text field for the enrollment code.
     */
    void showEnrollmentDialog() {
        EditText editText = new EditText(this);
        editText.setSingleLine();
        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        editText.setLayoutParams(params);
        container.addView(editText);

        editText.setHint(getString(R.string.hint_digite_seu_codigo));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Matrícula")
                .setMessage("Insira sua matrícula")
                .setView(container)
                .setPositiveButton("Confirmar", null)
                .setCancelable(false)
                .create();

        dialog.show();
        // The button's own listener is set after show, so a tap does not dismiss the dialog by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {

                    // Empty input shows a field error and keeps the dialog open. Otherwise the
                    // value is sent to the "updateUser" cloud function.
                    if (!editText.getText().toString().isEmpty()) {
                        showProgress();
                        HashMap<String, Object> enrollmentParams = new HashMap<>();
                        enrollmentParams.put("enrollment", editText.getText().toString());
                        ParseCloud.callFunctionInBackground("updateUser", enrollmentParams, (object, e) -> {
                            hideProgress();
                            // On error the handler reports it and the dialog stays open for
                            // another try. Only a successful call dismisses it.
                            if (e != null) {
                                ErrorHandler.handleParseError(e);
                            } else {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        editText.setError("Campo obrigatório");
                    }
                });
    }

    /**
     * Reloads the stored user's image into a profile view found in this activity's hierarchy and
     * into the drawer header.
     */
    @Override
    public void successChangePicture() {
        User user = MobUtils.getCurrentUser();
        CircleImageView profileImage = findViewById(R.id.profilefragment_image);
        MobUtils.loadImage(profileImage, user.getProfileImage(), R.drawable.blankprofilepic);
        MobUtils.loadImage(headerImgUser, user.getProfileImage(), R.drawable.blankprofilepic);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PassRestartServer passRestartServer) {
        // Re-runs profile handling with the stored user only on a restart event while a Parse
        // session exists.
        if (passRestartServer != null && passRestartServer.isRestart()) {
            if (ParseUser.getCurrentUser() != null) {
                successGetUserProfile(MobUtils.getCurrentUser());
            }
        }
        // Clears every sticky event, including any pending PassUserUpdate.
        EventBus.getDefault().removeAllStickyEvents();
    }

    void setMapFragment() {
        try {
            if (!firstTime) {
                firstTime = true;
                toolbarTitle.setText(getString(R.string.aguardando));
                // navigate throws when the destination cannot be reached from the current state.
                // The catch then resets firstTime and clears hasContext so onResume retries.
                navController.navigate(R.id.mapFragment);
                currentFragment = mapFragment;
            }
        } catch (Exception e) {
            firstTime = false;
            hasContext = false;
        }
    }

    public void mainSetUp() {

        // The "lets" network entry starts hidden; only app types "lets" and "XXX" show it again.
        navLetsNetwork.setVisibility(View.GONE);
        switch (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type)) {
            case "bigu":
                navNetwork.setVisibility(View.VISIBLE);
                break;
            case "podd":
                navCouponText.setText(R.string.cuponsedesconto);
                break;
            case "yes":
                navNetworkText.setText("Cashback");
                navNetworkImg.setImageResource(R.drawable.money_bag);
                navNetwork.setVisibility(View.VISIBLE);
                break;
            case "flip":
                // For "flip", payments are hidden only when the current language is "es".
                if (MobUtils.getCurrentLanguage(getApplicationContext()).equals("es")) {
                    navPay.setVisibility(View.GONE);
                }
                navNetwork.setVisibility(View.GONE);
                break;
            case "one_corporativa":
                navPay.setVisibility(View.GONE);
                navCoupon.setVisibility(View.GONE);
                break;
             case "lets":
             case "XXX":
                 navLetsNetwork.setVisibility(View.VISIBLE);
                 break;
            case "blue":
                navNetwork.setVisibility(View.GONE);
                break;
            case "mob":
                navCoupon.setVisibility(View.GONE);
                navNetwork.setVisibility(View.GONE);
                break;
            case "up":
                navPay.setVisibility(View.GONE);
                break;
            // Any app type not listed hides the network entry.
            default:
                navNetwork.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Name and rating come from the given user, but the image is read from the stored current
     * user. The image loads only when that stored user has a non-empty image value.
     */
    void populateUserDetails(User user) {
        if (user != null) {
            headerNameUser.setText(user.getName());
            headerRateBar.setRating(user.getRate());
            if (MobUtils.getCurrentUser().getProfileImage() != null && !MobUtils.getCurrentUser().getProfileImage().isEmpty()) {
                MobUtils.loadImage(headerImgUser, MobUtils.getCurrentUser().getProfileImage(), R.drawable.blankprofilepic);
            }
        }
    }

}
