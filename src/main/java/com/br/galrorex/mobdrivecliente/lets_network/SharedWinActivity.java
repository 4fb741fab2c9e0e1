/*
 * Shows the shared-earnings layout opened from the image on LetsNetwork, and installs its toolbar
 * as the support action bar.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.galrorex.mobdrivecliente.R;

public class SharedWinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_win);
        // The toolbar id is taken from the R class of the com.br.galrorex.onecliente package, not
        // this app's R.
        Toolbar toolbar = findViewById(com.br.galrorex.onecliente.R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
