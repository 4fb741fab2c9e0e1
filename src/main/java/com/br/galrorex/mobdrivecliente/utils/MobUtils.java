/*
 * Mostly static helpers that share three pieces of process-wide state: the Gson instance, the
 * lazily built realtime database and the one modal progress dialog. Session values pass through
 * read and write, which keep JSON strings under fixed keys in one preferences file. The getters
 * therefore return fresh objects, and null stands for data that is absent or unreadable. Routing
 * methods combine that stored user with the Parse session to pick the next screen, and always
 * start it on a cleared task. Each instance only animates the ImageView given to it and holds the
 * hideProgress flag.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.connection.ConnectionInterface;
import com.br.galrorex.mobdrivecliente.connection.FactoryConnection;
import com.br.galrorex.mobdrivecliente.connection.UpdatesManager;
import com.br.galrorex.mobdrivecliente.factory.FactoryImageLoader;
import com.br.galrorex.mobdrivecliente.factory.ImageLoader;
import com.br.galrorex.mobdrivecliente.home.HomeActivity;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.history.FeeDetail;
import com.br.galrorex.mobdrivecliente.model.entity.route.Result;
import com.br.galrorex.mobdrivecliente.model.entity.route.RoutePoint;
import com.br.galrorex.mobdrivecliente.model.entity.route.RouteInfo;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.br.galrorex.mobdrivecliente.model.entity.travel.AddressStops;
import com.br.galrorex.mobdrivecliente.model.entity.travel.GetRouteStopsBody;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.phone_confirm.PhoneConfirmActivity;
import com.br.galrorex.mobdrivecliente.signup.SignUpActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide helpers. The static part keeps the session state (current user, travel, stops,
 * location and stop time) as Gson JSON in private SharedPreferences, routes screens, and shows
 * toasts, the modal progress dialog and images. An instance drives one screen's "line progress",
 * the iv_line ImageView that sweeps while a request runs.
 */
public class MobUtils {

    /**
     * Placeholder argument of loadImage meaning "no placeholder". Any value of 0 or below is
     * treated the same way, so callers passing -1 get the same result.
     */
    public static final int NO_PLACEHOLDER = -1;

    /**
     * Result code of SearchLocationActivity when a recent address was picked. It must differ from
     * the other result codes of that flow (RESULT_OK, RESULT_CANCELED, -2, 1 to 5).
     */
    public static final int RECENT_ADDRESS_CODE = 6;

    /**
     * Profile stage of an account whose phone number still has to be confirmed with the SMS code.
     */
    public static final String STAGE_PHONE_VALIDATION = "phoneValidation";

    /**
     * Every key lives in this one file, so logoutUser's clear() removes all of them, including the
     * stop warning and the last location.
     */
    private static final String PREFS_NAME = "mob_utils";
    private static final String KEY_USER = "currentUser";
    private static final String KEY_TRAVEL = "currentTravel";
    private static final String KEY_ADDRESS_STOPS = "currentListAddressStops";
    private static final String KEY_ADDRESS_STOPS_TRAVEL = "currentListAddressStopsTravel";
    private static final String KEY_LATITUDE = "currentLatitude";
    private static final String KEY_LONGITUDE = "currentLongitude";
    private static final String KEY_STOP_TIME = "stopTime";
    private static final String KEY_KNOWLEDGE_STOP = "knowledgeStop";

    /**
     * The 'Z' is a quoted literal, not a zone pattern, so the zone is never read from the text and
     * the formatter's own zone decides the meaning.
     */
    private static final String ISO_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Tag under which the modal progress fragment is added to its fragment manager.
     */
    private static final String PROGRESS_TAG = "mob_progress";

    /**
     * Gson keeps no state between conversions, so this one instance serves every read and write.
     */
    private static final Gson gson = new Gson();
    private static FirebaseDatabase database;
    /**
     * The dialog last created by createProgress, or null; only one exists across all screens at a
     * time.
     */
    private static ProgressDialogFragment progressDialog;

    // Line progress (instance part)

    private ImageView ivProgress;
    /**
     * true while no progress is running. Screens reset it to false before showing or hiding, and
     * VehiclePagerAdapter keeps its slots unclickable while it is false.
     */
    private boolean hideProgress = true;

    public MobUtils(ImageView ivProgress) {
        this.ivProgress = ivProgress;
        if (ivProgress != null) {
            // INVISIBLE rather than GONE keeps the line's space in the layout, so showing it later
            // does not shift the screen.
            ivProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves this helper to another progress view. A running sweep moves with it.
     */
    public void setIvProgress(ImageView ivProgress) {
        // Read before the old view is cleared, because the new view must resume the sweep only if
        // one was running.
        boolean running = !hideProgress;
        if (this.ivProgress != null) {
            this.ivProgress.clearAnimation();
            this.ivProgress.setVisibility(View.INVISIBLE);
        }
        this.ivProgress = ivProgress;
        if (running) {
            showProgressNew();
        }
    }

    /**
     * Shows the line and sweeps it from left to right until hideProgressNew is called.
     */
    public void showProgressNew() {
        hideProgress = false;
        if (ivProgress == null) {
            return;
        }
        if (ivProgress.getDrawable() == null) {
            ivProgress.setImageResource(R.drawable.progress_line);
        }
        ivProgress.setVisibility(View.VISIBLE);
        // The line moves from one parent width left of its laid-out place to one parent width
        // right of it, with no vertical offset, so each pass crosses the whole parent.
        TranslateAnimation sweep = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        // Each pass takes 1000 ms at constant speed and starts again from the left, without end.
        sweep.setDuration(1000);
        sweep.setInterpolator(new LinearInterpolator());
        sweep.setRepeatCount(Animation.INFINITE);
        sweep.setRepeatMode(Animation.RESTART);
        // A repeated call replaces the running animation with a new one instead of adding a
        // second.
        ivProgress.startAnimation(sweep);
    }

    /**
     * Stops the sweep and hides the line.
     */
    public void hideProgressNew() {
        hideProgress = true;
        if (ivProgress == null) {
            return;
        }
        ivProgress.clearAnimation();
        ivProgress.setVisibility(View.INVISIBLE);
    }

    public boolean isHideProgress() {
        return hideProgress;
    }

    /**
     * Only the flag changes; the line stays as it is until showProgressNew or hideProgressNew
     * runs.
     */
    public void setHideProgress(boolean hideProgress) {
        this.hideProgress = hideProgress;
    }

    // Modal progress

    /**
     * Blocking progress: a non-cancelable dialog with a spinner. A dialog already added to the
     * same screen is kept, so repeated calls do not stack dialogs; one left on another screen is
     * dismissed first.
     */
    public static void createProgress(FragmentManager fragmentManager) {
        // Nothing is added to a missing or destroyed manager, and the static field keeps its old
        // value.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        if (progressDialog != null) {
            // A dialog already added to this same manager is on this screen, so the call ends here
            // without stacking a second one.
            if (progressDialog.getFragmentManager() == fragmentManager) {
                return;
            }
            hideProgress();
        }
        progressDialog = new ProgressDialogFragment();
        progressDialog.setCancelable(false);
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, where commit would throw; a dialog added that late may not come back if the
        // activity is recreated.
        fragmentManager.beginTransaction().add(progressDialog, PROGRESS_TAG).commitAllowingStateLoss();
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.getFragmentManager() != null) {
                // Dismissed only while it is still attached to a manager; the reference is dropped
                // either way, so the next createProgress builds a new dialog.
                progressDialog.dismissAllowingStateLoss();
            }
            progressDialog = null;
        }
    }

    /**
     * Dialog of createProgress. Public with a no-argument constructor so the fragment manager can
     * recreate it.
     */
    public static class ProgressDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            FrameLayout frame = new FrameLayout(requireContext());
            ProgressBar bar = new ProgressBar(requireContext());
            bar.setIndeterminate(true);
            frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(frame);
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the spinner visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Together with setCancelable(false) from createProgress, neither back nor an outside
            // tap closes it, so it stays until hideProgress dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    // Session

    public static String getAppId() {
        return TipoUberClienteApplication.getAppId();
    }

    /**
     * The Parse session when one is active, otherwise the token of the stored user.
     */
    public static String getSessionToken() {
        // The Parse token is preferred; the stored user's copy is used only when Parse has no user
        // or no token, and null comes back when neither has one.
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser != null && parseUser.getSessionToken() != null) {
            return parseUser.getSessionToken();
        }
        User user = getCurrentUser();
        return user == null ? null : user.getSessionToken();
    }

    /**
     * Looked up on every call; Android keeps one instance per file name, so all callers see the
     * same values.
     */
    private static SharedPreferences prefs() {
        return TipoUberClienteApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        // JSON that no longer fits the type is logged and read as null, the same result as a
        // missing key.
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(String key, Object value) {
        if (value == null) {
            // Writing null removes the key, so the next read returns null rather than parsing the
            // JSON text "null".
            prefs().edit().remove(key).apply();
        } else {
            // apply changes the in-memory values at once and writes to disk in the background, so
            // a read right after already sees the new value.
            prefs().edit().putString(key, gson.toJson(value)).apply();
        }
    }

    /**
     * A fresh copy of the stored user on every call; changes reach storage only through
     * saveCurrentUser.
     */
    public static User getCurrentUser() {
        return read(KEY_USER, User.class);
    }

    public static void saveCurrentUser(User user) {
        write(KEY_USER, user);
    }

    public static Travel getCurrentTravel() {
        // Like getCurrentUser, each call returns a new copy; changes are kept only after
        // saveCurrentTravel.
        return read(KEY_TRAVEL, Travel.class);
    }

    /**
     * Also makes its id the travel the update fallback asks for.
     */
    public static void saveCurrentTravel(Travel travel) {
        write(KEY_TRAVEL, travel);
        // A null travel clears the id as well.
        UpdatesManager.setCurrentTravelId(travel == null ? null : travel.getTravelId());
    }

    public static void removeCurrentTravel() {
        write(KEY_TRAVEL, null);
        UpdatesManager.setCurrentTravelId(null);
    }

    public static GetRouteStopsBody getCurrentListAddressStops() {
        return read(KEY_ADDRESS_STOPS, GetRouteStopsBody.class);
    }

    public static void saveCurrentListAddressStops(GetRouteStopsBody addressStops) {
        write(KEY_ADDRESS_STOPS, addressStops);
    }

    public static void removeCurrentListAddressStops() {
        write(KEY_ADDRESS_STOPS, null);
    }

    /**
     * Kept under a key of its own, apart from the stops list above, so removing one leaves the
     * other in place.
     */
    public static void saveCurrentListAddressStopsTravel(Result result) {
        write(KEY_ADDRESS_STOPS_TRAVEL, result);
    }

    public static void removeCurrentListAddressStopsTravel() {
        write(KEY_ADDRESS_STOPS_TRAVEL, null);
    }

    /**
     * The last stored position, or (0, 0) when none is known.
     */
    public static LatLng getCurrentLocation() {
        SharedPreferences preferences = prefs();
        // Both keys must exist; a point with only one stored coordinate counts as unknown.
        if (!preferences.contains(KEY_LATITUDE) || !preferences.contains(KEY_LONGITUDE)) {
            return new LatLng(0, 0);
        }
        // Doubles are kept as their raw 64 bits in a long, since the preferences have no double
        // type and a float would lose precision; the round trip returns the exact value.
        double latitude = Double.longBitsToDouble(preferences.getLong(KEY_LATITUDE, 0));
        double longitude = Double.longBitsToDouble(preferences.getLong(KEY_LONGITUDE, 0));
        return new LatLng(latitude, longitude);
    }

    public static void saveCurrentLocation(LatLng latLng) {
        // A null position clears both keys, so getCurrentLocation returns (0, 0) again.
        if (latLng == null) {
            clearCurrentLocation();
            return;
        }
        prefs().edit()
                .putLong(KEY_LATITUDE, Double.doubleToRawLongBits(latLng.latitude))
                .putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(latLng.longitude))
                .apply();
    }

    public static void clearCurrentLocation() {
        prefs().edit().remove(KEY_LATITUDE).remove(KEY_LONGITUDE).apply();
    }

    /**
     * Minutes a stop may last before it is charged, as last reported by updateData; 0 when unknown.
     */
    public static int getStopTime() {
        return prefs().getInt(KEY_STOP_TIME, 0);
    }

    public static void saveStopTime(Number stopTime) {
        // intValue truncates, so 4.9 is stored as 4; null stores 0, the value that stands for
        // unknown.
        prefs().edit().putInt(KEY_STOP_TIME, stopTime == null ? 0 : stopTime.intValue()).apply();
    }

    /**
     * Whether the user has already confirmed the stop warning.
     */
    public static boolean getKnowledgeStop() {
        return prefs().getBoolean(KEY_KNOWLEDGE_STOP, false);
    }

    public static void saveKnowledgeStop() {
        // Only ever set to true here; it goes back to false only when logoutUser clears the
        // preferences.
        prefs().edit().putBoolean(KEY_KNOWLEDGE_STOP, true).apply();
    }

    // Update connection (Firebase with the REST fallback)

    /**
     * The realtime database at the URL of R.string.firebase_database_url, created once until
     * resetDatabase.
     */
    public static FirebaseDatabase getDatabase() {
        // Built on first use and then shared by every caller until resetDatabase drops it.
        if (database == null) {
            database = FirebaseDatabase.getInstance(TipoUberClienteApplication.getAppContext()
                    .getString(R.string.firebase_database_url));
        }
        return database;
    }

    /**
     * Drops the database instance and restarts the Firebase connection on a new one, so the
     * observers attach again after the network came back.
     */
    public static void resetDatabase() {
        // The instance is dropped even without a logged-in user, so the next getDatabase builds a
        // new one either way; the connection restarts only with a Parse user.
        database = null;
        if (ParseUser.getCurrentUser() != null) {
            ConnectionInterface connection = FactoryConnection.getConnection(FactoryConnection.FIREBASE);
            if (connection != null) {
                connection.restartConnection();
            }
        }
    }

    /**
     * Opens the update connection. Its first creation already observes the logged-in user;
     * startObserveUser does nothing while that observation is in place.
     */
    public static void openSocketConnection() {
        ConnectionInterface connection = FactoryConnection.getConnection(FactoryConnection.FIREBASE);
        // The current connection is set to Firebase even with no user logged in; observation
        // starts only with a Parse user.
        UpdatesManager.setCurrentConnection(FactoryConnection.FIREBASE);
        if (connection != null && ParseUser.getCurrentUser() != null) {
            connection.startObserveUser(ParseUser.getCurrentUser().getObjectId(), "");
        }
    }

    /**
     * Removes every listener and stops the timeouts, so no fallback request follows.
     */
    public static void closeSocketConnection() {
        ConnectionInterface connection = FactoryConnection.getConnection(FactoryConnection.FIREBASE);
        if (connection != null) {
            connection.removeUserListener();
            connection.removeTravelListener();
            connection.removeConnectionListener();
            connection.stopUserTimer();
            connection.stopTravelTimer();
        }
    }

    // Routing

    /**
     * Sends a logged-in user on by profile stage: an unconfirmed phone to PhoneConfirmActivity, an
     * incomplete profile to SignUpActivity in its missing-fields mode, everyone else to
     * MainActivity (after the user observer starts). The calling screen is finished and the new one
     * starts a fresh task.
     */
    public static void checkUserStage(String profileStage, Activity activity) {
        User user = getCurrentUser();
        Intent intent;
        // The profileStage argument is checked before the stored user, so an account still waiting
        // for phone confirmation goes there even if it also has missing fields.
        if (STAGE_PHONE_VALIDATION.equals(profileStage)) {
            intent = new Intent(activity, PhoneConfirmActivity.class);
        } else if (user != null && user.isMissingFields()) {
            intent = missingFieldsIntent(activity, user);
        } else {
            // Called for its effect of starting the user observer; the returned value is not used.
            TipoUberClienteApplication.getUserObserver();
            intent = new Intent(activity, MainActivity.class);
        }
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the new screen leaves the
        // app instead of returning here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Each field extra is true when the field is missing, otherwise the stored value, the same
     * contract MainActivity uses and SignUpActivity reads.
     */
    private static Intent missingFieldsIntent(Activity activity, User user) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.putExtra("missingFields", true);
        putField(intent, "profile_image", user.getProfileImage(), false);
        putField(intent, "name", user.getName(), false);
        // Only gender treats an empty string as missing; an empty name or phone is passed on as an
        // empty value.
        putField(intent, "gender", user.getGender(), true);
        putField(intent, "cpf", user.getCpf(), false);
        putField(intent, "email", user.getEmail(), false);
        putField(intent, "phone", user.getPhone(), false);
        putField(intent, "indicationCode", user.getIndicationCode(), false);
        return intent;
    }

    private static void putField(Intent intent, String key, String value, boolean emptyIsMissing) {
        // Example: an empty gender gives a boolean extra true, while a stored cpf gives a String
        // extra with its value, so the reader has to check each extra's type.
        if (value == null || (emptyIsMissing && value.isEmpty())) {
            intent.putExtra(key, true);
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * Ends the session: closes the update connection, logs out of Parse, forgets the stored
     * session data and sticky events, and opens HomeActivity on a new task.
     */
    public static void logoutUser(Context context) {
        closeSocketConnection();
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.logOut();
        }
        // clear() wipes every key of this file, not only the session ones, so the stop warning and
        // the last location are forgotten too.
        prefs().edit().clear().apply();
        UpdatesManager.setCurrentTravelId(null);
        // Sticky events would otherwise be delivered again to the next subscriber, even after a
        // new login.
        EventBus.getDefault().removeAllStickyEvents();
        // The static dialog may belong to the screen being left, so it is dismissed before the new
        // task starts.
        hideProgress();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the app of packageName, or its store page when it is not installed, and closes this
     * app's screens.
     */
    public static void leaveAppByIntent(String packageName, Activity activity) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // A market: link opens the installed store app on the details page of packageName.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app that handles market: links, the same details page opens on the store's
            // website.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // finishAffinity closes this activity and every activity below it with the same affinity,
        // so returning to the app starts it fresh.
        activity.finishAffinity();
    }

    // Device and UI

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network, or one that is not connected, counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void changeStatusBarColor(Window window, int color) {
        // setStatusBarColor takes effect only when the status bar is not translucent and the
        // window may draw system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Language of the context's configuration, e.g. "pt", "en" or "es".
     */
    public static String getCurrentLanguage(Context context) {
        // From Android N the configuration holds a locale list whose first entry is the primary
        // language; older versions have a single locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Long toast. A null context (a detached fragment) falls back to the application, and calls
     * from a background thread are moved to the main thread.
     */
    public static void showToast(Context context, String message) {
        // A null or empty message shows nothing.
        if (message == null || message.isEmpty()) {
            return;
        }
        Context target = context != null ? context : TipoUberClienteApplication.getAppContext();
        // A toast needs a thread with a Looper; off the main thread it is posted to the main
        // thread instead of shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, message, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(target, message, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Loads url into the view with Glide; a placeholder of 0 or below means none. Circular views
     * go through FactoryImageLoader.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        // Example: NO_PLACEHOLDER (-1) becomes 0 and 0 stays 0, both meaning none, while a real
        // drawable id is positive and passes unchanged.
        int placeholderId = Math.max(placeholder, 0);
        // Circular views go through the factory's loader with the same url and clamped
        // placeholder.
        if (imageView instanceof CircleImageView) {
            ImageLoader loader = new FactoryImageLoader().getImageLoader((CircleImageView) imageView, url, placeholderId, "glide");
            loader.loadImage();
        } else {
            // Glide is bound to the application context, so the load is not cancelled with any
            // screen's lifecycle.
            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(TipoUberClienteApplication.getAppContext()).load(url);
            if (placeholderId != 0) {
                request = request.placeholder(placeholderId);
            }
            request.into(imageView);
        }
    }

    /**
     * Deletes everything in the app's cache directory.
     */
    public static void deleteCache(Context context) {
        // Only the contents go, and the cache directory itself stays; listFiles gives null when
        // the directory cannot be read, and then nothing is deleted.
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static void deleteRecursively(File file) {
        // Depth first: children are removed before their parent, because File.delete fails on a
        // non-empty directory; a plain file lists as null and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * True under an instrumented or Robolectric test run.
     */
    public static boolean isRunningTest() {
        // Each class exists only when its test library is on the classpath, and the first one
        // found ends the loop with true.
        for (String name : new String[]{"androidx.test.espresso.Espresso", "org.robolectric.RuntimeEnvironment"}) {
            try {
                Class.forName(name);
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }

    /**
     * A square photo stand-in used in place of the image picker under tests.
     */
    public static Bitmap generateBitmap() {
        // 200 by 200 pixels in ARGB_8888, filled with one opaque color.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(0x30, 0x60, 0x90));
        return bitmap;
    }

    // Data conversion

    /**
     * Shifts a server date (UTC, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") to the device time zone in the
     * same pattern, so callers parse it back as local time.
     */
    public static String getConvertedDate(String isoDate) throws ParseException {
        if (isoDate == null) {
            throw new ParseException("null date", 0);
        }
        SimpleDateFormat utc = new SimpleDateFormat(ISO_DATE, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The text is read as UTC wall time, because 'Z' is matched literally and the zone is set
        // explicitly on this formatter.
        Date date = utc.parse(isoDate);
        SimpleDateFormat local = new SimpleDateFormat(ISO_DATE, Locale.US);
        // The second formatter keeps the device's default zone, so the same instant is written as
        // local wall time. Example: 12:00 UTC on a device at UTC-3 comes out as 09:00, still
        // followed by the literal Z.
        return local.format(date);
    }

    /**
     * Decodes a Google encoded polyline into its points.
     */
    public static ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<>();
        // A null string gives an empty list, not an exception.
        if (encoded == null) {
            return poly;
        }
        int index = 0;
        int length = encoded.length();
        int lat = 0;
        int lng = 0;
        while (index < length) {
            int shift = 0;
            int result = 0;
            int b;
            do {
                // Each character carries 5 bits once 63 is subtracted; a value of 32 or more (bit
                // 0x20) means another chunk of the same number follows, and the chunks fill result
                // from the low bits upward.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < length);
            // The lowest bit is the sign, so odd values are negative and decoded as ~(result >>
            // 1). Values are deltas from the previous point, hence +=. Example: "A" is 65, minus
            // 63 gives 2, so lat grows by 1, while "@" gives 1 and lat falls by 1.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < length);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            // Coordinates are encoded times 1E5, so "AA" decodes to the single point (0.00001,
            // 0.00001).
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    /**
     * Builds the app's Address from the place details of a route end.
     */
    public static Address convertAddress(RouteInfo info) {
        Address address = new Address();
        if (info == null) {
            return address;
        }
        address.setAddress(info.getAddress());
        address.setAddressNumber(info.getAddressNumber());
        // The full text falls back to the short address, so a route end with any address always
        // has a display line.
        if (info.getAddressComplete() != null) {
            address.setAddressComplete(info.getAddressComplete());
        } else if (info.getAddress() != null) {
            address.setAddressComplete(info.getAddress());
        }
        address.setPlaceId(info.getPlaceId());
        address.setCity(info.getCity());
        address.setState(info.getState());
        // Coordinates are copied only as a pair; with either one missing, the Address keeps its
        // default lat and lng.
        if (info.getLatitude() != null && info.getLongitude() != null) {
            address.setLat(info.getLatitude().doubleValue());
            address.setLng(info.getLongitude().doubleValue());
        }
        return address;
    }

    /**
     * Appends the origin (when given) or else the destiny of a leg to
     * TipoUberClienteApplication.addressesLocation as a stop of the given type ("origin",
     * "points" or "destination").
     */
    public static void mountListAddress(RoutePoint origin, RoutePoint destiny, String type) {
        // The origin wins when both are given; with neither, nothing is added.
        RoutePoint point = origin != null ? origin : destiny;
        if (point == null) {
            return;
        }
        // The shared list is created on first use, and this method never clears it, so each call
        // appends one more stop in call order.
        if (TipoUberClienteApplication.addressesLocation == null) {
            TipoUberClienteApplication.addressesLocation = new ArrayList<>();
        }
        // Each stop is built through convertAddress, so a point without info still adds an empty
        // Address.
        TipoUberClienteApplication.addressesLocation.add(new AddressStops(convertAddress(point.getInfo()), false, type));
    }

    /**
     * Reverse geocodes a position; null when nothing is found there.
     */
    public static android.location.Address getAddress(Context context, double latitude, double longitude) throws IOException {
        // At most one result is asked for; the IOException that Geocoder throws when its service
        // fails reaches the caller.
        List<android.location.Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
        if (found == null || found.isEmpty()) {
            return null;
        }
        return found.get(0);
    }

    /**
     * Converts a Geocoder address; null gives an empty Address.
     */
    public static Address convertAddressOld(android.location.Address geocoded) {
        Address address = new Address();
        if (geocoded == null) {
            return address;
        }
        // getMaxAddressLineIndex is -1 when there are no address lines, and then the thoroughfare
        // stands in for the street line.
        String street = geocoded.getMaxAddressLineIndex() >= 0 ? geocoded.getAddressLine(0) : geocoded.getThoroughfare();
        // The street name prefers the thoroughfare and falls back to the first address line.
        address.setAddress(geocoded.getThoroughfare() != null ? geocoded.getThoroughfare() : street);
        address.setAddressNumber(geocoded.getSubThoroughfare());
        if (street != null) {
            address.setAddressComplete(street);
        }
        // The city prefers the sub-admin area and falls back to the locality.
        address.setCity(geocoded.getSubAdminArea() != null ? geocoded.getSubAdminArea() : geocoded.getLocality());
        address.setState(geocoded.getAdminArea());
        if (geocoded.hasLatitude() && geocoded.hasLongitude()) {
            address.setLat(geocoded.getLatitude());
            address.setLng(geocoded.getLongitude());
        }
        return address;
    }

    /**
     * Parses a travel's fee details, sent as a JSON array string.
     */
    public static List<FeeDetail> getFeeDetailsObject(String json) {
        // The TypeToken keeps the List's element type at run time, which a plain List.class would
        // lose, so each entry becomes a FeeDetail.
        List<FeeDetail> details = gson.fromJson(json, new TypeToken<List<FeeDetail>>() {
        }.getType());
        // A null result from Gson, as for a null or empty string, becomes an empty list so callers
        // can iterate without a check.
        return details == null ? new ArrayList<>() : details;
    }

    /**
     * Compares two travels by their JSON form.
     */
    public static boolean isJsonObjectsEquals(Travel first, Travel second) {
        if (first == null || second == null) {
            // Two nulls count as equal, and a null against a travel does not.
            return first == second;
        }
        // JsonElement equality compares the trees member by member, so two travels match when
        // every serialized field has the same value; fields Gson skips, such as transient ones,
        // play no part.
        return gson.toJsonTree(first).equals(gson.toJsonTree(second));
    }
}
