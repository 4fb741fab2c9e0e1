/*
 * Base for the app's activities: it sets the layout given by each subclass, adds the enter and
 * back transitions, and adjusts the status bar for one app type. It also wraps the base context in
 * a locale picked from the device language, and watches connectivity with a Tovuti monitor. The
 * monitor shows a persistent bar while offline and removes it when the connection returns, and
 * onDestroy stops it.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidstudy.networkmanager.Tovuti;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.MyContextWrapper;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;

import java.util.Locale;

import org.aviran.cookiebar2.CookieBar;

public abstract class BaseActivity extends AppCompatActivity {
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, because it sets the tovuti field that onDestroy uses.
        checkNetwork();
        int layoutRes = getLayoutResourceId();
        // Setting the content view here lets subclasses bind views right after calling
        // super.onCreate.
        setContentView(layoutRes);
        overridePendingTransition(R.animator.animation_enter, R.animator.animation_leave);

        // Only the "uai" app type changes the status bar: on API 23 and up it uses dark icons, and
        // below that it is tinted mobRed.
        if (TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("uai")){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                MobUtils.changeStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.mobRed));
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale current;

        // On API 24 and up the first locale in the list is used; the language is read from the
        // application context's configuration, not from newBase.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            current = TipoUberClienteApplication.getAppContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            current = TipoUberClienteApplication.getAppContext().getResources().getConfiguration().locale;
        }
        // For any app_type other than "flip", only English and Portuguese are used; "flip" adds
        // Spanish. Every other language falls back to "pt".
        if (!TipoUberClienteApplication.getAppContext().getResources().getString(R.string.app_type).equals("flip")) {
            if (current.getLanguage().equals("en")) {
                  super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
            }else{
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "pt"));
            }
        } else {

            if (current.getLanguage().equals("en")) {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
            } else if (current.getLanguage().equals("pt")) {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "pt"));
            } else if (current.getLanguage().equals("es")) {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "es"));
            } else {
                super.attachBaseContext(MyContextWrapper.wrap(newBase, "pt"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The monitor holds this activity, so it is released with it.
        tovuti.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back animation is set after the activity has started finishing.
        overridePendingTransition(R.animator.animation_enterback, R.animator.animation_back);
    }
    /**
     * Returns the layout resource id of this base activity
     */
    protected abstract int getLayoutResourceId();

    /**
     * The callback shows the bar when the connection drops and dismisses it when it comes back.
     */
    public void checkNetwork(){
        tovuti = Tovuti.from(this);
        tovuti.monitor((connectionType, isConnected, isFast) -> {
            if(!isConnected){
                // Any exception from showing or dismissing is printed and swallowed, so the
                // monitor callback never throws.
                try{
                    showNoInternetCookie();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                try{
                    CookieBar.dismiss(this);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    public void showNoInternetCookie(){
    CookieBar.build(this)
            .setTitle("Opss...")
            .setMessage("Sem conexão com a internet")
            .setCookiePosition(CookieBar.BOTTOM) // Cookie will be displayed at the bottom
            .setIcon(R.drawable.error_img)
            .setEnableAutoDismiss(false)
            .setSwipeToDismiss(false)
            .setBackgroundColor(R.color.mobRed)
            .show();

    }
}
