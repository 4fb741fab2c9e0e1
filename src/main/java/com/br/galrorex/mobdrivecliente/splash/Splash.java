/*
 * Splash screen that waits one second, asks for fine and coarse location permission, and then
 * routes the user. With permission granted, a device with no logged-in Parse user goes to
 * HomeActivity with the task cleared; otherwise the stored user's profile stage decides the next
 * screen. A permanent denial shows a dialog that leads to the app's system settings or closes the
 * app.
 */
package com.br.galrorex.mobdrivecliente.splash;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.home.HomeActivity;
import com.br.galrorex.mobdrivecliente.utils.BaseActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.parse.ParseUser;

import java.util.List;

public class Splash extends BaseActivity {
    /**
     * Delay in milliseconds before the permission check starts.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    Intent intent;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    @BindView(R.id.splash_cnpj)
    TextView splashCnpj;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate works because BaseActivity has already set the content view
        // there.
        ButterKnife.bind(this);
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        Handler handler = new Handler();
        // The check is posted again on every resume, so coming back from the settings screen runs
        // it again.
        handler.postDelayed(this::checkPermission, SPLASH_DISPLAY_LENGTH);
        super.onResume();
    }

    public void checkPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // A denial that is not permanent does nothing here; the next resume asks again.
                if (report.areAllPermissionsGranted()) {
                    successPermission();
                } else {
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        showDialogPermission();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request goes on without showing any explanation of its own.
                token.continuePermissionRequest();
            }
        }).check();
    }


    void successPermission() {
        if (ParseUser.getCurrentUser() == null) {
            intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAfterTransition();
        } else {
            // With a Parse session but no stored user, nothing happens and the splash stays on
            // screen.
            if (MobUtils.getCurrentUser() != null){
                MobUtils.checkUserStage(MobUtils.getCurrentUser().getProfileStage(), this);
            }
        }

    }

    void showDialogPermission() {
        try {
            // The dialog is built only once; later permanent denials reuse the flag and show
            // nothing new.
            if (alertDialog == null) {
                builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permissao_necessaria));
                builder.setMessage(getString(R.string.permissao_para_abrir_o_app));
                // Not cancelable, so the user must choose between closing the app and opening
                // settings.
                builder.setCancelable(false);

                builder.setNegativeButton(getString(R.string.cancelar), (dialogInterface, i) -> finish());

                builder.setPositiveButton(getString(R.string.conceder_permissao), (dialogInterface, i) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package name comes from a string resource, so the settings page opened
                    // is the one that resource names.
                    Uri uri = Uri.fromParts("package", TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_package), null);
                    intent.setData(uri);
                    startActivity(intent);
                });


                alertDialog = builder.create();
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
