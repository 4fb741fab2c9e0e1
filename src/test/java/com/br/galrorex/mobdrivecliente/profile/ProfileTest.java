package com.br.galrorex.mobdrivecliente.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @Rule
    public Backend backend = new Backend();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int centre(Drawable d) {
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void profileShowsTheUserAndANewPhotoReachesProfileAndDrawer() throws Exception {
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        main.findViewById(R.id.nav_profile).performClick();
        ProfileActivity profile = Flow.open(Flow.nextStarted());
        assertEquals("Ana Souza", text(profile, R.id.profilefragment_textview_name));
        assertEquals("ana@example.com", text(profile, R.id.profile_email));
        assertEquals("(11) 98765-4321", text(profile, R.id.profile_phone));
        assertEquals(4.9f, ((RatingBar) profile.findViewById(R.id.profilefragment_star_rating)).getRating(), 0.05f);

        File picked = new File(profile.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("RED " + Integer.toHexString(red.getPixel(1,1)) + " file " + picked.length() + " decoded " + android.graphics.BitmapFactory.decodeFile(picked.getPath()) + " mode " + org.robolectric.shadows.ShadowView.useRealGraphics());
        Bitmap dec = android.graphics.BitmapFactory.decodeFile(picked.getPath());
        System.out.println("DEC " + dec.getWidth() + " " + Integer.toHexString(dec.getPixel(5,5)));
        String before = MobUtils.getCurrentUser().getProfileImage();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.profilefragment_image_layout).performClick();
        Intent chooser = Flow.nextStarted();
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = Flow.nextStarted();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        ImageView photo = profile.findViewById(R.id.profilefragment_image);
        Bitmap pb = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        System.out.println("PB " + pb.getWidth() + "x" + pb.getHeight() + " " + Integer.toHexString(pb.getPixel(5,5)));
        System.out.println("PROFILE centre " + Integer.toHexString(centre(photo.getDrawable())) + " " + photo.getDrawable());
        Flow.until(() -> !before.equals(MobUtils.getCurrentUser().getProfileImage()));
        System.out.println("NEW URL " + MobUtils.getCurrentUser().getProfileImage());
        ImageView header = main.findViewById(R.id.header_img_user);
        try {
            Flow.until(() -> centre(header.getDrawable()) == Color.RED);
        } finally {
            System.out.println("HEADER centre " + Integer.toHexString(centre(header.getDrawable())) + " " + header.getDrawable());
        }
    }
}
