/*
 * Shows the signed-in user's cached profile and lets the user change the profile photo or open the
 * email, phone and password edit screens. In onCreate, setUpProfile first picks which optional
 * rows are visible from the app_type resource, and then setUpLayout fills the views from
 * MobUtils.getCurrentUser(). A photo change is a chain of callbacks. The click asks for camera
 * permission or opens the picker, onActivityResult passes the picked image to the cropper, and the
 * cropped result is shrunk and uploaded as a ParseFile whose URL is then sent to the API. The
 * mCropImageUri field holds the picked image across the storage-permission request, so
 * onRequestPermissionsResult can resume the crop.
 */
package com.br.galrorex.mobdrivecliente.profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.DefaultResult;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdatePhotoBody;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditEmailActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditPasswordActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditPhoneActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vicmikhailau.maskededittext.MaskedEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.profilefragment_image_layout)
    ViewGroup layoutProfileImage;
    @BindView(R.id.edit_foto)
    ImageView editFoto;
    @BindView(R.id.profilefragment_image)
    CircleImageView profileImage;
    @BindView(R.id.profilefragment_textview_name)
    TextView textviewName;
    @BindView(R.id.profilefragment_star_rating)
    RatingBar ratingBar;
    @BindView(R.id.profile_email_layout)
    ViewGroup layoutEmail;
    @BindView(R.id.profile_email)
    AppCompatTextView textEmail;
    @BindView(R.id.profile_phone_layout)
    ViewGroup layoutPhone;
    @BindView(R.id.profile_phone)
    TextView textPhone;
    @BindView(R.id.profile_password_layout)
    ViewGroup layoutPassword;
    @BindView(R.id.profile_password)
    TextView textPassword;
    @BindView(R.id.button_back)
    ImageView buttonBack;
    @BindView(R.id.profile_toplayout)
    RelativeLayout profileToplayout;
    @BindView(R.id.profile_cpf)
    TextView profileCpf;
    @BindView(R.id.profile_cpf_layout)
    LinearLayout profileCpfLayout;
    @BindView(R.id.email_ic)
    ImageView emailIc;
    @BindView(R.id.phone_ic)
    ImageView phoneIc;
    @BindView(R.id.password_ic)
    ImageView passwordIc;
    @BindView(R.id.profile_cashback)
    TextView profileCashback;

    @BindView(R.id.profile_cashback_layout)
    MaterialRippleLayout profileCashbackLayout;

    @BindView(R.id.profile_enrollment)
    TextView profileEnrollment;

    @BindView(R.id.profile_enrollment_layout)
    MaterialRippleLayout profileEnrollmentLayout;


    /**
     * Formats the cashback total with at most two decimals and no trailing zeros. For example,
     * 12.5 gives "12.5", 10.0 gives "10" and 3.456 gives "3.46".
     */
    private static DecimalFormat cashbackFormat = new DecimalFormat("#.##");

    /**
     * This editor is never added to the screen. It is created without attributes and used only to
     * apply a mask to the phone and CPF strings, whose formatted text is then copied into the
     * visible TextViews.
     */
    MaskedEditText maskedEditText;

    //Camera
    private Bitmap newImageUser = null;
    /**
     * Holds the picked image URI while READ_EXTERNAL_STORAGE is being requested.
     * onRequestPermissionsResult resumes cropping only when this is non-null.
     */
    private Uri mCropImageUri;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the bound fields, since setUpProfile and setUpLayout both
        // touch them.
        ButterKnife.bind(this);

        // Row visibility is settled before any data is written into the rows.
        setUpProfile();
        // The filter is installed before setUpLayout and onStart call setText, because TextView
        // applies its filters inside setText. An email longer than 40 characters is therefore
        // shown cut to its first 40.
        int maxLength = 40;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        textEmail.setFilters(fArray);

        MobUtils.changeStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));

        buttonBack.setOnClickListener(v -> onBackPressed());

        // Must exist before setUpLayout, which sets its mask and reads its text.
        maskedEditText = new MaskedEditText(this, null);

        setUpLayout();

        //Upload Image Profile.
        layoutProfileImage.setOnClickListener(v -> {
            // When this returns true, the picker is not opened here. The permission result comes
            // back to onRequestPermissionsResult, which opens the picker once the permission is
            // granted.
            if (CropImage.isExplicitCameraPermissionRequired(ProfileActivity.this)) {
                // request the camera permission first
                ActivityCompat.requestPermissions(ProfileActivity.this, new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
            } else {
                // no permissions required or already granted, can start the image picker
                CropImage.startPickImageActivity(ProfileActivity.this);
            }
        });


        // Each edit row only starts its screen and expects no result back. The email is read from
        // the cached user again in onStart when this activity becomes visible again.
        layoutEmail.setOnClickListener(v -> {
            Intent intent = new Intent(ProfileActivity.this, EditEmailActivity.class);
            startActivity(intent);
        });
        layoutPhone.setOnClickListener(v -> {
            Intent intent = new Intent(ProfileActivity.this, EditPhoneActivity.class);
            startActivity(intent);
        });
        layoutPassword.setOnClickListener(v -> {
            Intent intent = new Intent(ProfileActivity.this, EditPasswordActivity.class);
            startActivity(intent);
        });

    }

    /**
     * Fills the views from the cached user inside a single try block. Any exception, for example
     * from a null current user, is only logged, and every view after the failing step keeps its
     * previous content.
     */
    private void setUpLayout() {
        try {
            User user = MobUtils.getCurrentUser();
            // The phone mask is applied unless the app type is "flip" and the app language is "es"
            // at the same time. In that one case the phone is copied without formatting.
            if (!TipoUberClienteApplication
                    .getAppContext()
                    .getResources()
                    .getString(R.string.app_type)
                    .equals("flip") || !MobUtils
                    .getCurrentLanguage(getApplicationContext())
                    .equals("es")
            )
                maskedEditText.setMask("(##) #####-####");

            textviewName.setText(user.getName());
            textEmail.setText(user.getEmail());
            // The phone is read from the cached user again. Its masked text must be copied out
            // now, before the same editor is re-masked for the CPF below.
            maskedEditText.setText(MobUtils.getCurrentUser().getPhone());
            textPhone.setText(maskedEditText.getText());
            if (user.getEnrollment() != null)
                profileEnrollment.setText(user.getEnrollment());
            // A total of exactly zero counts as no cashback. Instead of an amount, a fixed message
            // is shown with the text size lowered to 10.
            if (user.getTravelBonusTotal() != 0) {

                // For example, a total of 15.5 is shown as "R$ 15.5".
                profileCashback.setText("R$ " + cashbackFormat.format(user.getTravelBonusTotal()));
            } else {
                profileCashback.setTextSize(10);
                profileCashback.setText("Você ainda não tem cashback disponível");
            }


            // Passes the blank profile drawable as the fallback image for the stored URL.
            MobUtils.loadImage(profileImage, user.getProfileImage(), R.drawable.blankprofilepic);
            // The CPF row is filled only when a CPF exists. Switching the mask replaces the phone
            // mask, so this block has to stay after the phone text has been copied.
            if (MobUtils.getCurrentUser().getCpf() != null) {
                maskedEditText.setMask("###.###.###-##");
                maskedEditText.setText(MobUtils.getCurrentUser().getCpf());
                profileCpf.setText(maskedEditText.getText());
            }
            ratingBar.setRating(user.getRate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the cached email each time the activity becomes visible, so a value saved while
     * another screen was open shows on return. The null check covers a missing user, which
     * setUpLayout handles with its catch instead.
     */
    @Override
    public void onStart() {
        if (MobUtils.getCurrentUser() != null)
            textEmail.setText(MobUtils.getCurrentUser().getEmail());

        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because each request in this class asks for a single
        // permission. A denial simply ends the photo flow with no message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The photo steps that waited for a permission go on once it is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
                CropImage.startPickImageActivity(this);
            } else if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE && mCropImageUri != null) {
                startCropImageActivity(mCropImageUri);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // This switch handles only the picker's result, and the crop result is handled by the if
        // below. The picker result and the crop result arrive in separate calls, in that order.
        switch (requestCode) {
            // handle result of pick image chooser
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:

                if (resultCode == RESULT_OK) {
                    // Resolves either a camera capture or a gallery pick into one URI.
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    // check whether reading the picked image needs the external storage permission
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        // keep the uri and request the permission
                        mCropImageUri = imageUri;
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);

                    } else {
                        // no permissions required or already granted, can start crop image activity
                        startCropImageActivity(imageUri);

                    }
                }

        }

        // The cropper was started with start(this), so its result returns here. When the result is
        // not RESULT_OK, nothing changes and the current photo stays.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                try {
                    //Converte Uri para Bitmap
                    newImageUser = MediaStore.Images.Media.getBitmap(getContentResolver(),
                            result.getUri());
                    // The new photo is shown before the upload finishes. The error paths below
                    // reload the stored URL to put the old photo back.
                    profileImage.setImageBitmap(newImageUser);

                    // Read now and captured by the callbacks below to build the API request body.
                    String sessionToken = ParseUser.getCurrentUser().getSessionToken();
                    String appId = TipoUberClienteApplication.getAppId();


                    //Conversao de Bitmap para Byte Array.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Whatever the crop size, the upload is a 150x150 JPEG at quality 80. A
                    // 1000x1000 crop is scaled down and a 100x100 one is scaled up.
                    Bitmap tempImage = Bitmap.createScaledBitmap(newImageUser, 150, 150, true);
                    tempImage.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    byte[] byteArray = stream.toByteArray();

                    // Create the ParseFile
                    String fileName = "file.jpg";
                    // Every upload uses this same file name. The server-side URL returned after
                    // saving is what gets stored.
                    ParseFile file = new ParseFile(fileName, byteArray);

                    // Upload the image into Parse Cloud
                    file.saveInBackground((SaveCallback) saveException -> {
                        // If the file save fails, the API is not called: the user is told and the
                        // stored photo is shown again.
                        if (saveException != null) {
                            MobUtils.showToast(ProfileActivity.this, getString(R.string.ocorreu_um_erro_tente_mais_tarde));
                            MobUtils.loadImage(profileImage, MobUtils.getCurrentUser().getProfileImage(), R.drawable.blankprofilepic);
                            return;
                        }
                        // Read only after a successful save, when the file has its server URL.
                        final String url = file.getUrl();
                        final UpdatePhotoBody updatePhotoBody = new UpdatePhotoBody(appId, sessionToken, url);
                        // Retrofit on Android delivers these callbacks on the main thread, so they
                        // can update views directly.
                        TipoUberClienteApplication.getApiService().updatePhotoUser(updatePhotoBody).enqueue(new Callback<DefaultResult>() {
                            @Override
                            public void onResponse(Call<DefaultResult> call, Response<DefaultResult> response) {
                                // Only status 200 writes the new URL into the cached user, so
                                // later screens load it. Any other status leaves both the cache
                                // and the displayed bitmap unchanged.
                                if (response.raw().code() == 200) {
                                    if (MobUtils.getCurrentUser() != null) {
                                        User user = MobUtils.getCurrentUser();
                                        user.setProfileImage(url);
                                        MobUtils.saveCurrentUser(user);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<DefaultResult> call, Throwable t) {
                                // A network or conversion failure reloads the photo from the
                                // cached user's URL.
                                MobUtils.showToast(ProfileActivity.this, getString(R.string.ocorreu_um_erro_tente_mais_tarde));
                                MobUtils.loadImage(profileImage, MobUtils.getCurrentUser().getProfileImage(), R.drawable.blankprofilepic);
                            }
                        });
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Opens the cropper with a fixed aspect ratio, guidelines shown and multi-touch enabled. The
     * crop outline is a rectangle on Android 9 (API 28) and later and an oval on earlier versions.
     * The result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCropImageActivity(Uri imageUri) {
        CropImageView.CropShape cropShape;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cropShape = CropImageView.CropShape.RECTANGLE;
        } else {
            cropShape = CropImageView.CropShape.OVAL;
        }
        CropImage.activity(imageUri).setCropShape(cropShape)
                .setFixAspectRatio(true)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Shows or hides optional rows based on the app_type string resource. Each case sets only the
     * views it names, so every other row keeps the visibility given in the layout XML, and
     * unmatched values take the default branch.
     */
    public void setUpProfile() {

        // profile fields shown depend on the app type
        switch (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type)) {

            // These three app types share one branch through case fall-through, which only reveals
            // the CPF row.
            case "mob":
            case "blue":
            case "princess":
                profileCpfLayout.setVisibility(View.VISIBLE);
                break;
            // Besides showing the CPF row, this branch hides the email, password and phone icons.
            case "bigu":
                emailIc.setVisibility(View.GONE);
                passwordIc.setVisibility(View.GONE);
                phoneIc.setVisibility(View.GONE);
                profileCpfLayout.setVisibility(View.VISIBLE);
                break;

            case "uai":
                profileCashbackLayout.setVisibility(View.VISIBLE);
                break;

            // Replaces the cashback row with the enrollment row.
            case "XXX":
                profileCashbackLayout.setVisibility(View.GONE);
                profileEnrollmentLayout.setVisibility(View.VISIBLE);
                break;
            // Shows the enrollment row and leaves the cashback and CPF rows at their layout
            // visibility.
            case "one_corporativa":

                profileEnrollmentLayout.setVisibility(View.VISIBLE);
                break;

            default:
                profileCashbackLayout.setVisibility(View.GONE);
                profileCpfLayout.setVisibility(View.VISIBLE);
                profileEnrollmentLayout.setVisibility(View.GONE);
                break;

        }
    }

}
