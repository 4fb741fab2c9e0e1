package com.br.galrorex.mobdrivecliente.main;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void drawerHeaderShowsTheUser() {
        Activity main = Flow.startLoggedIn("ana@example.com", "senha123");
        assertTrue(main instanceof MainActivity);
        assertEquals("Ana Souza", ((TextView) main.findViewById(R.id.header_name_user)).getText().toString());
        RatingBar rb = main.findViewById(R.id.header_rate_user);
        System.out.println("RB max=" + rb.getMax() + " prog=" + rb.getProgress() + " stars=" + rb.getNumStars() + " step=" + rb.getStepSize() + " user=" + new com.google.gson.Gson().toJson(com.br.galrorex.mobdrivecliente.utils.MobUtils.getCurrentUser()));
        assertEquals(4.9f, ((RatingBar) main.findViewById(R.id.header_rate_user)).getRating(), 0.05f);
        CircleImageView img = main.findViewById(R.id.header_img_user);
        Drawable d0 = img.getDrawable();
        Flow.until(() -> img.getDrawable() != d0);
        System.out.println("DRAWABLE " + img.getDrawable());
    }
}
