package com.br.galrorex.mobdrivecliente.web;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.utils.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, opened from a network's row. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void itLoadsTheGivenUrlAndItsBackArrowClosesIt() {
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        main.findViewById(R.id.nav_network).performClick();
        Activity networks = Flow.open(Flow.nextStarted());
        RecyclerView list = networks.findViewById(R.id.networks_recycler);
        Flow.until(list::isShown);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity page = Flow.open(Flow.nextStarted());
        assertTrue(page instanceof WebView);
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://one.example/rede/"));
        assertFalse(page.isFinishing());

        Toolbar toolbar = page.findViewById(com.br.galrorex.onecliente.R.id.toolbar);
        View arrow = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                arrow = toolbar.getChildAt(i);
            }
        }
        arrow.performClick();
        assertTrue(page.isFinishing());
    }
}
