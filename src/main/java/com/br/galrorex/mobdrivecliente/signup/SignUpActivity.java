/*
 * Runs a sign-up screen in one of two modes, chosen by a "missingFields" intent extra: a full
 * registration of a new user, or the completion of an existing profile that lacks some fields.
 * onCreate shapes the form from the app_type string resource, which sets isBigu (referral code
 * collected, gender optional) and decides which fields show. The sign-up button goes through
 * checkSignUp: check() validates every field in a fixed order and calls presenter.signUp, while
 * the completion path validates only flagged fields and calls presenter.updateUserCredentials. The
 * photo comes from a pick, permission and crop flow that ends in onActivityResult. The presenter
 * answers through the SignUpView callbacks for errors, progress and success.
 */
package com.br.galrorex.mobdrivecliente.signup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.main.MainActivity;
import com.br.galrorex.mobdrivecliente.model.entity.user.UpdateUserCredentials;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.ClickGuard;
import com.br.galrorex.mobdrivecliente.utils.CpfValidator;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.br.galrorex.mobdrivecliente.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vicmikhailau.maskededittext.MaskedEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class SignUpActivity extends BaseActivity implements SignUpView {

    /**
     * Built in onCreate with this activity as its view; every validated submission ends in a call
     * on it.
     */
    SignupPresenter presenter;

    @BindView(R.id.signup_back) ImageButton back;
    @BindView(R.id.signup_login_textview) ViewGroup loginTextview;

    @BindView(R.id.signup_photo_layout) ViewGroup signupPhotoLayout;
    @BindView(R.id.signup_photo) CircleImageView signupPhoto;

    @BindView(R.id.signup_name_edittext) EditText editName;

    @BindView(R.id.signup_email_edittext) EditText editEmail;
    @BindView(R.id.signup_password_edittext) EditText editPassword;
    @BindView(R.id.signup_phone_edittext) MaskedEditText editPhone;
    @BindView(R.id.signup_cpf_edittext) MaskedEditText editCpf;
    @BindView(R.id.signup_indication_edittext) TextInputEditText signupIndicationEdittext;
    @BindView(R.id.layout_enrollment)
    FrameLayout enrollmentLayout;
    @BindView(R.id.signup_enrollment_edittext)
    TextView enrollment;
    @BindView(R.id.signup_spinner) Spinner spinnerSignup;
    @BindView(R.id.spinner_layout) FrameLayout spinnerLayout;
    @BindView(R.id.signup_button) Button buttonSignup;
    @BindView(R.id.iv_line) ImageView ivProgress;
    @BindView(R.id.spinner_textview)
    TextView spinnerTextView;

    /**
     * Stays null until a crop result, or a test run, stores a bitmap; both submission paths refuse
     * to continue while it is null.
     */
    private Bitmap newImageUser = null;
    ArrayList<String> genres;
    SpinnerAdapter spinnerAdapter;

    /**
     * isBigu is set by the app_type switch in onCreate; when true, the gender placeholder is
     * accepted and the referral code field is read.
     */
    boolean fromLogin = false, isBigu = false, missingFields = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_up;
    }

    /* Intent picker */
    private Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Replaces the application-wide MobUtils instance with one built around this screen's
        // progress view.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);
        presenter = new SignupPresenterImp(this);
        // The placeholder goes first, so the spinner's default selection is "gender not chosen",
        // which check() rejects when isBigu is false.
        genres = new ArrayList<>();
        genres.add(getString(R.string.genero));
        genres.add(getString(R.string.masculino));
        genres.add(getString(R.string.feminino));

        // Only flip builds get the shorter Spanish masks, and setUpLayout applies them only when
        // the language is "es".
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
            setUpLayout();
        }

        // Each build flavour decides here whether the referral field, the enrollment field and the
        // gender spinner show. Flavours that hide the spinner also set isBigu, so the untouched
        // placeholder is accepted there. one_corporativa leaves isBigu false and shows the
        // enrollment field, which check() then requires.
        switch (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type)) {
            case "uai":
                signupIndicationEdittext.setVisibility(View.VISIBLE);
                isBigu = true;
                break;

            case "lets":
                spinnerLayout.setVisibility(View.GONE);
                signupIndicationEdittext.setVisibility(View.VISIBLE);
                signupIndicationEdittext.setHint("Código de indicação");
                isBigu = true;
                break;

            case "bigu":
                spinnerLayout.setVisibility(View.GONE);
                signupIndicationEdittext.setVisibility(View.VISIBLE);
                isBigu = true;
                break;

            case "cheguei":
                signupIndicationEdittext.setVisibility(View.VISIBLE);
                isBigu = true;
                break;
            case "one_corporativa":
                signupIndicationEdittext.setVisibility(View.GONE);
                enrollmentLayout.setVisibility(View.VISIBLE);
                break;
            case "up":
                isBigu = true;
                signupIndicationEdittext.setVisibility(View.VISIBLE);
                break;
            case "yes":
                isBigu = true;
                signupIndicationEdittext.setVisibility(View.VISIBLE);
                break;
            default:
                signupIndicationEdittext.setVisibility(View.GONE);
                enrollmentLayout.setVisibility(View.GONE);
                spinnerLayout.setVisibility(View.VISIBLE);
                isBigu = false;
                break;
        }


        // Without extras the screen stays a plain sign-up, with both flags false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromLogin = extras.getBoolean("fromLogin");
            // missingFields is the flag's value: a flag set to false opens a normal sign-up.
            missingFields = extras.getBoolean("missingFields");
        }


        spinnerAdapter = new SpinnerAdapter(this, genres);
        spinnerSignup.setAdapter(spinnerAdapter);
        //default settings
        buttonSignup.setText(getString(R.string.cadastrar));
        // Tapping the terms text asks for confirmation before the terms URL from resources is
        // opened in a browser.
        loginTextview.setOnClickListener(view -> showBrowserDialog(TipoUberClienteApplication.getAppContext().getResources().getString(R.string.termos_de_uso)));

        buttonSignup.setOnClickListener(view -> checkSignUp());

        back.setOnClickListener(v -> onBackPressed());

        // Under tests the picker is skipped and a generated bitmap satisfies the photo
        // requirement.
        signupPhotoLayout.setOnClickListener(v -> {
            if (!MobUtils.isRunningTest()) {
                // When the crop library says the camera permission must be requested explicitly,
                // the picker waits for onRequestPermissionsResult; otherwise it opens at once.
                if (CropImage.isExplicitCameraPermissionRequired(this)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
                } else {
                    CropImage.startPickImageActivity(this);
                }
            } else {
                newImageUser = MobUtils.generateBitmap();
                signupPhoto.setImageBitmap(newImageUser);
            }
        });


        ClickGuard.guard(signupPhotoLayout, back, buttonSignup, loginTextview);
        // In completion mode the user first gets a prompt, then verifySignUp locks and fills the
        // fields that already have values.
        if (missingFields) {
            showDialog();
            verifySignUp();
        }
    }

    /**
     * The 7-slot CPF mask and 8-slot phone mask match the lengths that check() and checkSignUp
     * accept for Spanish flip builds.
     */
    private void setUpLayout() {
        if (MobUtils.getCurrentLanguage(getApplicationContext()).equals("es")) {
            editCpf.setMask("#######");
            editPhone.setMask("########");
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure, showing a toast or a field error.
     * Gender is resolved before the empty-field check, so on princess builds a non-female choice
     * shows its dialog even when the form is blank.
     */
    public void check() {
        int checkGender = -1;
        // Maps both Portuguese and English labels to codes, e.g. "Male" gives 3, which becomes "m"
        // below. The placeholder matches no case, leaves the code at -1 and leaves uberGenre as
        // "".
        switch (spinnerSignup.getSelectedItem().toString()) {
            case "Masculino":
                checkGender = 2;
                break;
            case "Feminino":
                checkGender = 4;
                break;
            case "Other":
                checkGender = 1;
                break;
            case "Outro":
                checkGender = 0;
                break;
            case "Male":
                checkGender = 3;
                break;
            case "Female":
                checkGender = 5;
                break;
        }

        String uberGenre = "";

        // Codes 0 and 1 give "other", 2 and 3 give "m", 4 and 5 give "f". A princess build accepts
        // only "f" and aborts the sign-up for anything else.
        switch (checkGender) {
            case 0:
            case 1:
                if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("princess")) {
                    showFemaleDialog();
                    return;
                } else {
                    uberGenre = "other";
                }
                break;
            case 2:
            case 3:
                if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("princess")) {
                    showFemaleDialog();
                    return;
                } else {
                    uberGenre = "m";
                }
                break;
            case 4:
            case 5:
                uberGenre = "f";
                break;
        }

        // The masked fields can return null text, hence requireNonNull. A blank form fails here
        // before any per-field rule runs.
        boolean empty = editName.getText().toString().isEmpty() || editEmail.getText().toString().isEmpty() ||
                editPassword.getText().toString().isEmpty() || Objects.requireNonNull(editPhone.getText()).toString().isEmpty() ||
                Objects.requireNonNull(editCpf.getText()).toString().isEmpty();

        if (empty) {
            error(getString(R.string.preencha_todos_os_campos));
            return;
        }

        if (editName.getText().toString().length() < 3) {
            error(getString(R.string.nome_muito_pequeno));
            return;
        }

        // Spaces are stripped only for matching; the raw email text is still what gets sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString().replace(" ", "")).matches()) {
            editEmail.setError(getString(R.string.email_invalido));
            return;
        }

        if (editPassword.getText().toString().length() < 6) {
            editPassword.setError(getString(R.string.senha_deve_ter_seis));
            return;
        }

        // A phone must be at least 8 characters long on Spanish flip builds and at least 14
        // elsewhere, counted on the text as displayed.
        if (MobUtils.getCurrentLanguage(this).equals("es") &&
                TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
            if (editPhone.getText().toString().length() < 8) {
                editPhone.setError(getString(R.string.telefone_invalido));
                return;
            }
        } else {
            if (editPhone.getText().toString().length() < 14) {
                editPhone.setError(getString(R.string.telefone_invalido));
                return;
            }
        }

        // On isBigu builds an untouched placeholder passes, and the empty gender string is sent.
        if(!isBigu) {
            if (spinnerSignup.getSelectedItem().toString().equals(getString(R.string.genero))) {
                error(getString(R.string.selecione_o_genero));
                return;
            }
        }

        if (newImageUser == null) {
            error(getString(R.string.foto_obrigatoria));
            return;
        }
        // Enrollment is required only on one_corporativa; other builds send whatever the hidden
        // field holds.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("one_corporativa")){
            if (enrollment.getText().toString().isEmpty()){
                enrollment.setError("Campo obrigatório");
                return;
            }
        }

        // The referral code is optional on every isBigu build except "lets"; a blank code is sent
        // as "".
        String codigoIndicacao = "";
        if (isBigu) {
            if (signupIndicationEdittext.getText() != null && !signupIndicationEdittext.getText().toString().equals("")) {
                codigoIndicacao = signupIndicationEdittext.getText().toString();
            } else {
                if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("lets")) {
                    signupIndicationEdittext.setError("Campo obrigatório");
                    return;
                }
            }
        }


        CpfValidator cpfValidator = new CpfValidator();
        // Spanish flip builds only need a 7-character unmasked document, matching the mask from
        // setUpLayout. Everything else must pass CpfValidator on the unmasked digits.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip") &&
                MobUtils.getCurrentLanguage(this).equals("es")) {
            if (editCpf.getUnMaskedText().length() != 7) {
                editCpf.setError(getString(R.string.cpf_invalido));
                return;
            }
        } else {
            if ((!cpfValidator.cpfValidator(editCpf.getUnMaskedText()))) {
                editCpf.setError(getString(R.string.cpf_invalido));
                return;
            }
        }

        // Phone and CPF are sent through getText rather than getUnMaskedText, so they carry what
        // the masked field shows.
        presenter.signUp(editName.getText().toString(), editPhone.getText().toString(),
                editEmail.getText().toString(), editPassword.getText().toString(), uberGenre,
                editCpf.getText().toString(),
                newImageUser, codigoIndicacao,enrollment.getText().toString());

    }

    /**
     * Chooses the full sign-up or the profile completion path. In completion mode, each extras key
     * holds either a boolean true, meaning "ask for this field", or the stored string value.
     * Bundle.getBoolean returns false for a string entry, so only the fields flagged true are
     * validated and copied into the credentials.
     */
    public void checkSignUp() {

        if (!missingFields) {
            check();
        } else {
            // Starts from the session's app id and token with the other fields null; only
            // validated fields are set, and the rest reach the presenter as null.
            UpdateUserCredentials credentials = new UpdateUserCredentials(MobUtils.getAppId(), MobUtils.getSessionToken(), null, null, null, null, null, null, true);
            Bundle extras = getIntent().getExtras();

            // verifySignUp has already filled the locked fields, including the "******" password,
            // so this check only bites on the editable fields left blank.
            boolean empty = editName.getText().toString().isEmpty() || editEmail.getText().toString().isEmpty() ||
                    editPassword.getText().toString().isEmpty() || Objects.requireNonNull(editPhone.getText()).toString().isEmpty() ||
                    Objects.requireNonNull(editCpf.getText()).toString().isEmpty();

            if (empty) {
                error(getString(R.string.preencha_todos_os_campos));
                return;
            }
            if (extras.getBoolean("name")) {
                if (editName.getText().toString().length() < 3) {
                    error(getString(R.string.nome_muito_pequeno));
                    return;
                } else {
                    credentials.setName(editName.getText().toString());
                }
            }
            if (extras.getBoolean("email")) {
                if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString().replace(" ", "")).matches()) {
                    editEmail.setError(getString(R.string.email_invalido));
                    return;
                }
            }

            // Applies the same 8-character or 14-character phone rule as check().
            if (extras.getBoolean("phone")) {
                // Flip builds in Spanish use the 8-slot mask, as in check().
                if (editPhone.getText().toString().length() < (MobUtils.getCurrentLanguage(this).equals("es")
                        && TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip") ? 8 : 14)) {
                    editPhone.setError(getString(R.string.telefone_invalido));
                    return;
                } else {
                    credentials.setPhone(editPhone.getText().toString());
                }
            }
            String uberGenre = extras.getString("gender");
            // The gender is asked for when it is flagged true, or when the stored value is an
            // empty string. If the flag is true, the || short-circuits and the string is never
            // read.
            if (extras.getBoolean("gender") || extras.getString("gender").equals("")) {
                if(!isBigu) {
                    if (spinnerSignup.getSelectedItem().toString().equals(getString(R.string.genero))) {
                        error(getString(R.string.selecione_o_genero));
                        return;
                    }
                }
                int checkGender = -1;
                switch (spinnerSignup.getSelectedItem().toString()) {
                    case "Masculino":
                        checkGender = 2;
                        break;
                    case "Feminino":
                        checkGender = 4;
                        break;
                    case "Other":
                        checkGender = 1;
                        break;
                    case "Outro":
                        checkGender = 0;
                        break;
                    case "Male":
                        checkGender = 3;
                        break;
                    case "Female":
                        checkGender = 5;
                        break;
                }

                // Same code-to-gender mapping and princess rule as check(); the result replaces
                // the stored value taken from extras.
                switch (checkGender) {
                    case 0:
                    case 1:
                        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("princess")) {
                            showFemaleDialog();
                            return;
                        } else {
                            uberGenre = "other";
                        }
                        break;
                    case 2:
                    case 3:
                        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("princess")) {
                            showFemaleDialog();
                            return;
                        } else {
                            uberGenre = "m";
                        }
                        break;
                    case 4:
                    case 5:
                        uberGenre = "f";
                        break;
                }
                credentials.setGender(uberGenre);
            }
            if (extras.getBoolean("profile_image")) {
                if (newImageUser == null) {
                    error(getString(R.string.foto_obrigatoria));
                    return;
                }
                credentials.setProfileImage(newImageUser.toString());
            }
            String codigoIndicacao = extras.getString("indicationCode");
            // On "lets" builds a blank code blocks the update. The credentials take the field's
            // current text in either case.
            if (extras.getBoolean("indicationCode")) {
                if (isBigu) {
                    if (signupIndicationEdittext.getText() != null && !signupIndicationEdittext.getText().toString().equals("")) {
                        codigoIndicacao = signupIndicationEdittext.getText().toString();
                    } else {
                        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("lets")) {
                            signupIndicationEdittext.setError("Campo obrigatório");
                            return;
                        }
                    }
                }
                credentials.setIndicationCode(signupIndicationEdittext.getText().toString());
            }
            // Unlike check(), completion has no Spanish flip exception: the unmasked CPF must be
            // exactly 11 characters and pass CpfValidator.
            if (extras.getBoolean("cpf")) {
                CpfValidator cpfValidator = new CpfValidator();
                if (editCpf.getUnMaskedText().length() != 11 || !cpfValidator.cpfValidator(editCpf.getUnMaskedText())) {
                    editCpf.setError(getString(R.string.cpf_invalido));
                    return;
                } else {
                    credentials.setCpf(editCpf.getText().toString());
                }
            }
            // The bitmap is passed directly, alongside the credential values that were filled
            // above.
            presenter.updateUserCredentials(newImageUser, credentials.getName(), credentials.getGender(), credentials.getCpf(), credentials.getPhone(), credentials.getIndicationCode());
        }
    }

    /**
     * For each key whose entry is not a boolean true, the stored string is shown in a disabled,
     * greyed field. The entry then counts as already known, and checkSignUp skips it.
     */
    public void verifySignUp() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Reads the flag's boolean value again, as onCreate does.
            missingFields = extras.getBoolean("missingFields");

            // The photo area stops being clickable and shows the stored image link, loaded without
            // a placeholder.
            if (!extras.getBoolean("profile_image")) {
                signupPhoto.setFocusable(false);
                signupPhoto.setClickable(false);

                signupPhotoLayout.setFocusable(false);
                signupPhotoLayout.setClickable(false);
                String stringLink = extras.getString("profile_image");
                MobUtils.loadImage(signupPhoto, stringLink, MobUtils.NO_PLACEHOLDER);
                signupPhoto.setColorFilter(ContextCompat.getColor(this, R.color.colortextDisable));
            }
            if (!extras.getBoolean("name")) {
                editName.setEnabled(false);
                editName.setText(extras.getString("name"));
                editName.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
            }
            // Only "m" and "f" can be shown as fixed text. Any other stored value re-enables the
            // spinner so the user can still choose.
            if (!extras.getBoolean("gender")) {
                spinnerSignup.setEnabled(false);
                spinnerSignup.setVisibility(View.GONE);
                spinnerTextView.setVisibility(View.VISIBLE);
                switch (extras.getString("gender")) {
                    case "m":
                        spinnerTextView.setText("Masculino");
                        spinnerTextView.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
                        break;

                    case "f":
                        spinnerTextView.setText("Feminino");
                        spinnerTextView.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
                        break;

                    default:
                        spinnerSignup.setEnabled(true);
                        spinnerSignup.setVisibility(View.VISIBLE);
                        spinnerTextView.setVisibility(View.GONE);
                        break;

                }

            }
            if (!extras.getBoolean("cpf")) {
                editCpf.setEnabled(false);
                editCpf.setText(extras.getString("cpf"));
                editCpf.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
            }
            if (!extras.getBoolean("phone")) {
                editPhone.setEnabled(false);
                editPhone.setText(extras.getString("phone"));
                editPhone.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
            }
            if (!extras.getBoolean("indicationCode")) {
                signupIndicationEdittext.setEnabled(false);
                signupIndicationEdittext.setText(extras.getString("indicationCode"));
                signupIndicationEdittext.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
            }

            // Password and email are always locked here. The masked password only keeps the
            // empty-field check in checkSignUp from failing.
            editPassword.setText("******");
            editPassword.setEnabled(false);
            editPassword.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));

            editEmail.setText(extras.getString("email"));
            editEmail.setEnabled(false);
            editEmail.setTextColor(ContextCompat.getColor(this, R.color.colortextDisable));
            // The button label changes to reflect that the screen now completes a profile rather
            // than creating one.
            buttonSignup.setText("Continuar");
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Para continuar preencha os campos necessários")
                .setTitle("Cadastro incompleto")
                .setPositiveButton("Ok", (dialogInterface, i) -> {
                })
                .create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the reverse transition applies to the screen that is
        // closing.
        overridePendingTransition(R.animator.animation_enterback, R.animator.animation_back);
    }

    /**
     * Start crop image activity for the given image.
     */
    public void startCropImageActivity(Uri imageUri) {
        // API 28 and above get a rectangular crop window and older versions an oval one; in both,
        // the aspect ratio is fixed.
        CropImage.activity(imageUri)
                .setCropShape(Build.VERSION.SDK_INT >= 28 ? CropImageView.CropShape.RECTANGLE : CropImageView.CropShape.OVAL)
                .setFixAspectRatio(true)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both request codes are checked independently. Camera permission reopens the picker;
        // storage permission crops the URI saved in mCropImageUri, and without that URI it shows
        // the denial toast.
        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CropImage.startPickImageActivity(this);
            } else {
                MobUtils.showToast(this, getString(R.string.sem_permissao));
            }
        }
        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(mCropImageUri);
            } else {
                MobUtils.showToast(this, getString(R.string.sem_permissao));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picked image either waits in mCropImageUri for the storage permission or goes straight
        // to cropping.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                startCropImageActivity(imageUri);
            }
        }

        // A successful crop becomes the new photo. On a read failure the previous bitmap, or null,
        // is kept, so the photo requirement still applies.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                try {
                    newImageUser = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                    signupPhoto.setImageBitmap(newImageUser);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Called last so the superclass still sees every result after this screen has handled the
        // crop flow.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void error(String message) {
        MobUtils.showToast(this, message);
    }

    /**
     * Opens the socket, then routes the user according to the profile stage the presenter stored
     * on the current user.
     */
    @Override
    public void successSignUp() {
        MobUtils.openSocketConnection();
        MobUtils.checkUserStage(MobUtils.getCurrentUser().getProfileStage(), this);
    }

    @Override
    public void successUpdateUser() {
        missingFields = false;
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task makes MainActivity the new root, so Back cannot return to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress() {
        MobUtils.createProgress(getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
        MobUtils.hideProgress();
    }


    /**
     * Opens the URL only after the user confirms. If no activity can handle the intent, the
     * exception is printed and the dialog simply closes.
     */
    private void showBrowserDialog (String url){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(R.string.voce_sera_direcionado);

        alertDialog.setPositiveButton(R.string.sim, (dialog, id) -> {
            try{
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browser);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        });

        alertDialog.setNegativeButton(R.string.nao, (dialog, id) -> dialog.dismiss());

        AlertDialog alert = alertDialog.create();
        // Button colours are set in the show listener because AlertDialog creates its buttons only
        // when the dialog is shown.
        alert.setOnShowListener(dialog -> {
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        });
        alert.show();
    }

    /**
     * Shown when a princess build gets a non-female gender; it only informs the user, and check()
     * has already returned.
     */
    private void showFemaleDialog (){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.cadastro_interrompido);
        alertDialog.setMessage(R.string.esse_app_e_feminino);

        alertDialog.setPositiveButton("Ok", (dialog, id) -> dialog.dismiss());

        AlertDialog alert = alertDialog.create();
        alert.setOnShowListener(dialog -> {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        });
        alert.show();
    }
}
