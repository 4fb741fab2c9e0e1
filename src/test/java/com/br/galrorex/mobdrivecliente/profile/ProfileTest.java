/*
 * Robolectric tests that log a user in, open the profile from the drawer, and check the profile
 * screen, the photo change and the e-mail, phone and password edit screens against the server
 * behind the Backend rule. openProfile keeps the main screen in main, so a test can check the
 * drawer header after the profile changes the photo. Edits go through submit, which moves the
 * looper clock past ClickGuard's period before each tap so that taps in a row are not swallowed.
 * onServer reads the user with the session token held at that moment, so after a password change
 * it only works on the token the app adopted.
 */
package com.br.galrorex.mobdrivecliente.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.phone_confirm.PhoneConfirmActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditEmailActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditPasswordActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditPhoneActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.ParseUser;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, jobs 3 and 4: the profile from the drawer, its photo, and the e-mail, phone and password edits. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * JUnit applies this rule around every test, so the backend is in place before openProfile
     * logs in.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by openProfile; the photo test reads the drawer's header_img_user from it after the
     * change is made on the profile screen.
     */
    private Activity main;

    /**
     * Logs in, taps the drawer's profile entry and opens the activity that click started; the
     * result is typed only through Flow.open's generic return.
     */
    private ProfileActivity openProfile() {
        main = Flow.startLoggedIn("ana@example.com", "senha123");
        main.findViewById(R.id.nav_profile).performClick();
        return Flow.open(Flow.nextStarted());
    }

    /**
     * The generic return lets a caller assign straight to the edit screen's class; an id that
     * opens a different screen fails with a ClassCastException at that assignment.
     */
    private static <T extends Activity> T row(Activity profile, int id) {
        profile.findViewById(id).performClick();
        return Flow.open(Flow.nextStarted());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into a field and taps the button, past the click guard of the tap before. */
    private static void submit(Activity a, int field, String value, int button) {
        ((EditText) a.findViewById(field)).setText(value);
        // Advancing the main looper by the guard's period lets ClickGuard accept this tap even
        // when the tap before was a moment ago, as in the two password submits in a row.
        ShadowLooper.idleMainLooper(ClickGuard.WATCH_PERIOD_MILLIS, TimeUnit.MILLISECONDS);
        a.findViewById(button).performClick();
        // Runs the work the tap posted, so field errors are already set when submit returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null while the view has no drawable or a non-bitmap one, so Flow.until can poll
     * until a loaded photo appears.
     */
    private static Bitmap bitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * Asks the server for the current user with the app id and the session token held now.
     */
    private static User onServer() throws IOException {
        return TipoUberClienteApplication.getApiService()
                .getUserById(new DefaultBody(MobUtils.getAppId(), MobUtils.getSessionToken())).execute().body().getResult();
    }

    @Test
    public void profileShowsTheUserAndANewPhotoReachesProfileAndDrawer() throws Exception {
        // Checks the header data first, then drives the whole photo path: picker result, crop,
        // upload, and the drawer reload.
        ProfileActivity profile = openProfile();
        assertEquals("Ana Souza", text(profile, R.id.profilefragment_textview_name));
        assertEquals("ana@example.com", text(profile, R.id.profile_email));
        assertEquals("(11) 98765-4321", text(profile, R.id.profile_phone));
        assertEquals(4.9f, ((RatingBar) profile.findViewById(R.id.profilefragment_star_rating)).getRating(), 0.05f);

        // A 90x60 picture, wider than tall, so the centred square crop is 60x60 and differs from
        // the source.
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView photo = profile.findViewById(R.id.profilefragment_image);
        ImageView header = main.findViewById(R.id.header_img_user);
        // Waits for the first header photo, so oldPhoto holds the loaded bitmap and not null.
        Flow.until(() -> bitmap(header) != null);
        Bitmap oldPhoto = bitmap(header);
        // Snapshot of the stored photo value; the upload counts as done once the local user holds
        // a different one.
        String before = MobUtils.getCurrentUser().getProfileImage();
        // With the camera already granted, the tap goes straight to the picker without asking
        // (compare picturePickingGoesOnOnceCameraAndStorageAreGranted).
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.profilefragment_image_layout).performClick();
        // Answers the picker with the PNG's file URI, as a gallery pick would.
        shadowOf(profile).receiveResult(Flow.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropping = Flow.nextStarted();
        // Runs the cropper activity through setup, so it writes its own result, which is then
        // passed back to the profile.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The crop is the picture's centred square, a new file beside the picked one.
        CropImage.ActivityResult cropped = CropImage.getActivityResult(shadowOf(crop).getResultIntent());
        assertEquals(Uri.fromFile(picked), cropped.getOriginalUri());
        BufferedImage square = ImageIO.read(new File(cropped.getUri().getPath()));
        // A 90x60 source gives a centred square of side min(90, 60) = 60.
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());
        // A Robolectric bitmap's description ends with the path it was decoded from, so this
        // proves the profile image shows the cropped file.
        assertTrue(shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription().endsWith(cropped.getUri().getPath()));

        // The server keeps the uploaded file as the user's photo, and the drawer header loads it.
        Flow.until(() -> !before.equals(MobUtils.getCurrentUser().getProfileImage()));
        // The profile image value the server now holds for the user.
        String url = onServer().getProfileImage();
        assertEquals(url, MobUtils.getCurrentUser().getProfileImage());
        // Downloads the uploaded image from that URL to check it is still square.
        try (InputStream in = new URL(url).openStream()) {
            BufferedImage uploaded = ImageIO.read(in);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }
        // Compares by reference, so the wait ends only when the header has loaded a new bitmap.
        Flow.until(() -> bitmap(header) != null && bitmap(header) != oldPhoto);
    }

    @Test
    public void passwordEmailAndPhoneChangesAreSaved() throws Exception {
        // Runs the three edits one after another on the same profile, so each later edit uses the
        // session the password change produced.
        ProfileActivity profile = openProfile();
        // Taken before the change, to show that the server issued a new token.
        String oldToken = ParseUser.getCurrentUser().getSessionToken();
        EditPasswordActivity password = row(profile, R.id.profile_password_layout);
        ((EditText) password.findViewById(R.id.currentpassword_edittext)).setText("senha123");
        // Five-character passwords are refused on screen (see the invalid edits test);
        // "novaSenha1" passes and goes to the server.
        submit(password, R.id.newpassword_edittext, "novaSenha1", R.id.edit_password_confirm);
        // The edit screen finishes only after the server accepted the change.
        Flow.until(password::isFinishing);
        // The session the server answered is adopted; the old one is gone, and the next edit runs on the new one.
        String token = ParseUser.getCurrentUser().getSessionToken();
        assertNotEquals(oldToken, token);
        // The app's own copy of the user holds the same token as the Parse session.
        assertEquals(token, MobUtils.getCurrentUser().getSessionToken());

        EditEmailActivity email = row(profile, R.id.profile_email_layout);
        // The e-mail screen shows the current address before the edit.
        assertEquals("ana@example.com", text(email, R.id.edit_email_old));
        submit(email, R.id.edit_email_new, "ana.souza@example.com", R.id.edit_email_confirm);
        Flow.until(email::isFinishing);

        EditPhoneActivity phone = row(profile, R.id.profile_phone_layout);
        // Eleven digits, 11 + 955554444, are saved as "(11) 95555-4444".
        submit(phone, R.id.edit_phone_new, "11955554444", R.id.edit_phone_confirm);
        // A phone change is not final here; it opens PhoneConfirmActivity for the code.
        Flow.until(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals(PhoneConfirmActivity.class.getName(), Flow.nextStarted().getComponent().getClassName());

        User saved = onServer();
        assertEquals("ana.souza@example.com", saved.getEmail());
        // The new number is kept as newPhone, pending confirmation; the old phone field is not
        // asserted.
        assertEquals("(11) 95555-4444", saved.getNewPhone());
        // The local user picks up the server's new e-mail asynchronously, hence the wait.
        Flow.until(() -> "ana.souza@example.com".equals(MobUtils.getCurrentUser().getEmail()));
        // Logging in with the new e-mail and the new password shows that both were stored.
        Flow.logIn("ana.souza@example.com", "novaSenha1");
    }

    @Test
    public void invalidEditsAreRefusedOnTheScreenAndAWrongPasswordByTheServer() throws Exception {
        // Each invalid value must be stopped either on the screen or by the server, and nothing
        // may be saved.
        ProfileActivity profile = openProfile();
        EditEmailActivity email = row(profile, R.id.profile_email_layout);
        // An address without "@" gets a field error on screen.
        submit(email, R.id.edit_email_new, "ana.example.com", R.id.edit_email_confirm);
        assertNotNull(((EditText) email.findViewById(R.id.edit_email_new)).getError());

        EditPhoneActivity phone = row(profile, R.id.profile_phone_layout);
        // Nine digits are masked to "(11) 95555-44", two short of a full number, so the field
        // shows an error.
        submit(phone, R.id.edit_phone_new, "119555544", R.id.edit_phone_confirm);
        assertEquals("(11) 95555-44", text(phone, R.id.edit_phone_new));
        assertNotNull(((EditText) phone.findViewById(R.id.edit_phone_new)).getError());

        EditPasswordActivity password = row(profile, R.id.profile_password_layout);
        ((EditText) password.findViewById(R.id.currentpassword_edittext)).setText("senha123");
        // The current password is valid, so only the new-password field gets the error for
        // "abc12".
        submit(password, R.id.newpassword_edittext, "abc12", R.id.edit_password_confirm);
        assertNull(((TextInputLayout) password.findViewById(R.id.currentpassword_input)).getError());
        assertNotNull(((TextInputLayout) password.findViewById(R.id.newpassword_input)).getError());

        ((EditText) password.findViewById(R.id.currentpassword_edittext)).setText("errada12");
        // A valid new password with a wrong current one reaches the server, which refuses it; the
        // screen shows the server's message as a toast.
        submit(password, R.id.newpassword_edittext, "novaSenha1", R.id.edit_password_confirm);
        Flow.until(() -> "Senha atual incorreta.".equals(ShadowToast.getTextOfLatestToast()));
        // No edit screen finished, since none of the edits succeeded.
        assertFalse(password.isFinishing() || email.isFinishing() || phone.isFinishing());
        // The refused password change does not log the user out.
        assertNotNull(ParseUser.getCurrentUser());
        User unchanged = onServer();
        assertEquals("ana@example.com", unchanged.getEmail());
        // No pending phone was stored by the refused phone edit.
        assertNull(unchanged.getNewPhone());
    }

    /** Grants what the screen asked for last, as the user does in Android's permission dialog. */
    private static void grantAsked(Activity screen, String permission) {
        // Reads the last permission request the screen made and checks it asked for the expected
        // permission first.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Robolectric does not answer permission requests, so the result is delivered to the
        // screen by hand after the grant.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs whatever the screen posted in reaction, for example starting the picker.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picturePickingGoesOnOnceCameraAndStorageAreGranted() {
        ProfileActivity profile = openProfile();
        // Without the camera permission, the tap first asks for it instead of opening the picker.
        profile.findViewById(R.id.profilefragment_image_layout).performClick();
        grantAsked(profile, Manifest.permission.CAMERA);
        Intent picker = Flow.nextStarted();
        // The picker is offered as a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        // A picture on external storage can't be read before the storage permission is granted.
        Uri picked = Uri.fromFile(new File("/sdcard/DCIM/Camera/IMG_0001.jpg"));
        // A path under /sdcard is external storage, so the screen asks for READ_EXTERNAL_STORAGE
        // before reading it.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        grantAsked(profile, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent cropping = Flow.nextStarted();
        assertEquals(CropImageActivity.class.getName(), cropping.getComponent().getClassName());
        // After the grant, the crop starts with the picked URI as its source.
        assertEquals(picked, cropping.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
    }
}
