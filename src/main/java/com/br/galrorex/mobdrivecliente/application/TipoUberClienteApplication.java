/*
 * Holds app-wide state in static fields and sets up the SDKs once per process in onCreate:
 * Crashlytics through Fabric, Firebase Analytics, Parse, the API service built from ApiTipoUber's
 * connection, the cache directory, AndroidNetworking and the Parse live query client. The static
 * getters return whatever onCreate stored, so they return null if called before it runs.
 * getLanguage, getDeviceInfo and getDeviceInfoObj read the locale through getAppContext, so they
 * also need onCreate to have set the context. getUserObserver and stopObserver start and stop the
 * Firebase user observer through FactoryConnection.
 */
package com.br.galrorex.mobdrivecliente.application;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.br.galrorex.mobdrivecliente.BuildConfig;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.connection.FactoryConnection;
import com.br.galrorex.mobdrivecliente.model.entity.login.DeviceInfo;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.remote.ApiInterface;
import com.br.galrorex.mobdrivecliente.model.remote.ApiTipoUber;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseLiveQueryClient;
import com.parse.ParseUser;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * class for configuration of application, including dependency on androidnetworking and parse configuration
 *
 */
public class TipoUberClienteApplication extends Application {
    /**
     * Assigned in onCreate and read by every helper here that needs resources, so those helpers
     * depend on onCreate having run first.
     */
    private static Context appContext;
    private static ApiInterface apiService;
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static ArrayList<Address> addressArrayList;
    public static ArrayList<AddressStops> addressesLocation;

    public static String language;

    /**
     * Static slot written by the instance method setCurrentActivity; it keeps the last activity
     * passed in, and nothing in this class clears it.
     */
    public static AppCompatActivity mCurrentActivity;

    public static boolean isRate;

    public static Address currentDestiny;

    public static Address currentOrigin;

    public static String version;
    public static String manufacturer;
    public static String deviceType;
    public static String model;
    /**
     * Filled once, when the class loads, from the build's version name; getDeviceInfo sends it as
     * appVersion.
     */
    public static String versionName = BuildConfig.VERSION_NAME;

    public static ArrayList<LatLng> directions;
    public static Number travelTime;
    public static Number travelDistance;
    private static String appDir;
    public static PlacesClient placesClient;

    public static boolean onTravel;
    public static String objectId;

    public static MobUtils mobUtils;

    public static boolean waitingTokenUpdate;

    public static ParseLiveQueryClient parseLiveQueryClient;

    /*
    * Returns language
    * @return String with abbreviation of language, e.g. pt=portuguese, en=english
    * */
    public static String getLanguage() {
        // Also overwrites the static language field as a side effect. For example, locale "en"
        // with app_type other than "dois" returns "pt", "en" with app_type "dois" returns "en",
        // and "es" returns "es" unchanged.
        language = getAppContext().getResources().getConfiguration().locale.getLanguage();
        if (language.equals("en") && !getAppContext().getResources().getString(R.string.app_type).equals("dois")) {
            return "pt";
        }
        return language;
    }

    /*
    * Register a listener for the logged user
    * */
    public static void getUserObserver(){
        // Does nothing when no Parse user is logged in. Otherwise the socket is opened before the
        // Firebase observer starts for the user's objectId, with an empty string as the second
        // argument.
        if(ParseUser.getCurrentUser() != null){
            MobUtils.openSocketConnection();
            // requireNonNull throws a NullPointerException if the factory has no FIREBASE
            // connection, rather than failing later inside the call.
            Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.FIREBASE)).startObserveUser(ParseUser.getCurrentUser().getObjectId(), "");
        }
    }

    /*
    * Returns device information
    * */
    public static HashMap<String, String> getDeviceInfo() {
        // Each call rewrites the shared static fields, so they always hold the values from the
        // most recent call of either device-info method.
        version = Build.VERSION.RELEASE;
        manufacturer = Build.MANUFACTURER;
        deviceType = "android";
        model = Build.MODEL;
        language = getAppContext().getResources().getConfiguration().locale.getLanguage();
        // Keys are version, manufacturer, platform (always "android"), model, language and
        // appVersion. Unlike getLanguage, language here is the raw locale code, with no mapping
        // from "en" to "pt".
        HashMap<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("version", version);
        deviceInfo.put("manufacturer", manufacturer);
        deviceInfo.put("platform", deviceType);
        deviceInfo.put("model", model);
        deviceInfo.put("language", language);
        deviceInfo.put("appVersion", versionName);
        return deviceInfo;
    }

    /*
     * Returns device information
     * @return DeviceInfo object with informations about device
     * */
    public static DeviceInfo getDeviceInfoObj() {
        version = Build.VERSION.RELEASE;
        manufacturer = Build.MANUFACTURER;
        deviceType = "android";
        model = Build.MODEL;
        language = getAppContext().getResources().getConfiguration().locale.getLanguage();

        // Carries the same values as the map from getDeviceInfo, passed in constructor order:
        // version, manufacturer, platform, model, language, appVersion.
        return new DeviceInfo(version, manufacturer, deviceType, model, language, versionName);
    }

    /*
    * unsubscribe the current user and travel listeners
    * */
    public static void stopObserver(){
        // Both listeners are removed, user first and then travel. Each call fetches the connection
        // again and throws if the factory returns null.
        Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.FIREBASE)).removeUserListener();
        Objects.requireNonNull(FactoryConnection.getConnection(FactoryConnection.FIREBASE)).removeTravelListener();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /*
    * Returns instance of apiService
    * @return Returns instance of apiService
    * */
    public static ApiInterface getApiService() {return apiService;}

    /*
    * Returns instance saved in mCurrentActivity
    * @return Returns instance saved in mCurrentActivity
    * */
    public static AppCompatActivity getCurrentActivity(){
        return mCurrentActivity;
    }

    /*
    * Save reference to mCurrentActivity
    * @param currentActivity register to current activity
    * */
    public void setCurrentActivity(AppCompatActivity currentActivity){
        mCurrentActivity = currentActivity;
    }

    /*
    * @return Returns instance firebaseAnalytics
    * */
    public static FirebaseAnalytics getFirebaseAnalytisInstance() {return mFirebaseAnalytics; }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Set before AndroidNetworking.initialize(getAppContext()) below, which would otherwise
        // receive null.
        appContext = this;
        //init firebase object
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //init parse configuration
        ApiTipoUber.initializeParse();
        // Built once here; getApiService returns this single instance to every caller.
        apiService = ApiTipoUber.getConnection().create(ApiInterface.class);
        // The trailing slash lets callers append a file name directly. mkdirs creates the folder
        // if needed and does nothing if it already exists.
        appDir = getCacheDir().getAbsolutePath()+"/";
        File dir = new File(appDir);
        dir.mkdirs();

        //initialize third party lib
        AndroidNetworking.initialize(getAppContext());
        // A builder with no detections enabled, so this replaces any earlier VM policy with one
        // that checks nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Cancel all notifications
        ((NotificationManager) Objects.requireNonNull(getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))).cancelAll();

        // Created last, after Parse has been initialized above.
        parseLiveQueryClient = ParseLiveQueryClient.Factory.getClient();
    }

    /*
    * Returns application cache dir
    * @return Return string with cache dir
    * */
    public static String getAppDir() {
        return appDir;
    }

    /*
    * @return return Application id
    * */
    public static String getAppId() {
        // Delegates to ApiTipoUber, so the id comes from the Parse setup there.
        return ApiTipoUber.getAppId();
    }
}
