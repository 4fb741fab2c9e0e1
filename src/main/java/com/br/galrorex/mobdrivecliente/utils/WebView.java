/*
 * Activity that loads one URL from the "url" intent extra into a WebView under a toolbar titled
 * "Rede". JavaScript, file access, DOM storage, database and app cache are turned on before
 * loading, the last ones through reflection. If the extra is missing, the activity backs out
 * without loading; the toolbar's up button also goes back.
 */
package com.br.galrorex.mobdrivecliente.utils;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.onecliente.R;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class WebView extends AppCompatActivity {
    @BindView(com.br.galrorex.mobdrivecliente.R.id.web_view)
    android.webkit.WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read once from the intent extras in onCreate.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.br.galrorex.mobdrivecliente.R.layout.activity_web_view);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull relies on setSupportActionBar just above having installed the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Rede");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Missing extras or a null url both call onBackPressed, which closes the activity without
        // loading anything.
        if (bundle != null) {
            url = bundle.getString("url");
            if (url !=null){
                loadWebViewData(webView,  url);
            }else{
                onBackPressed();
            }

        } else {
            onBackPressed();
        }

    }
    private void loadWebViewData(android.webkit.WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);

        try {
            Log.e("WEB_VIEW_JS", "Enabling HTML5-Features");
            // Each setter is looked up by name at run time; the first one that is missing or fails
            // throws, the error is logged, and the calls after it in the block are skipped.
            WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE).invoke(settings, true);
            WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE).invoke(settings, true);
            WebSettings.class.getMethod("setDatabasePath", String.class).invoke(settings, "/data/data/2131886136/databases/");
            // 1024*1024*8 is 8388608 bytes, an 8 MiB cache limit.
            WebSettings.class.getMethod("setAppCacheMaxSize", Long.TYPE).invoke(settings, 1024*1024*8);
            WebSettings.class.getMethod("setAppCachePath", String.class).invoke(settings, "/data/data/2131886136/cache/");
            WebSettings.class.getMethod("setAppCacheEnabled", Boolean.TYPE).invoke(settings, true);

            Log.e("WEB_VIEW_JS", "Enabled HTML5-Features");
        } catch (NoSuchMethodException e) {
            Log.e("WEB_VIEW_JS", "Reflection fail", e);
        } catch (InvocationTargetException e) {
            Log.e("WEB_VIEW_JS", "Reflection fail", e);
        } catch (IllegalAccessException e) {
            Log.e("WEB_VIEW_JS", "Reflection fail", e);
        }

        // The URL is loaded last, so all settings above are in place for the first page.
        webView.loadUrl(url);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       return super.onCreateOptionsMenu(menu);
    }
}
