package com.br.galrorex.mobdrivecliente.history;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    @Rule
    public Backend backend = new Backend();

    private static HistoryActivity openHistory(String email) {
        Activity main = Flow.startLoggedIn(email, "senha123");
        main.findViewById(R.id.nav_history).performClick();
        return Flow.open(Flow.nextStarted());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pastRides() {
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = history.findViewById(R.id.history_recycler_previous);
        Flow.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        System.out.println("ROW0 " + text(list.getChildAt(0), R.id.history_item_origin) + " " + text(list.getChildAt(0), R.id.history_item_value)
                + " " + text(list.getChildAt(0), R.id.history_item_date) + " " + text(list.getChildAt(0), R.id.history_item_hour));
        System.out.println("ROW1 " + text(list.getChildAt(1), R.id.history_item_origin) + " " + text(list.getChildAt(1), R.id.history_item_value));
    }

    @Test
    public void detail() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.br.galrorex.onecliente.com.squareup.picasso");
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = history.findViewById(R.id.history_recycler_previous);
        Flow.until(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.history_item_cell).performClick();
        Intent i = Flow.nextStarted();
        System.out.println("DETAIL " + i);
        com.br.galrorex.mobdrivecliente.history.history_detail.HistoryDetailActivity d = Flow.open(i);
        Flow.until(() -> ((TextView) d.findViewById(R.id.history_detail_driver_name)).getText().length() > 0);
        RecyclerView points = d.findViewById(R.id.recycler_history_detail);
        RecyclerView fees = d.findViewById(R.id.recibo_recycler);
        Flow.until(() -> points.getChildCount() > 0);
        System.out.println("DRV " + text(d.getWindow().getDecorView(), R.id.history_detail_driver_name) + " / " + text(d.getWindow().getDecorView(), R.id.history_detail_driver_car)
            + " points " + points.getAdapter().getItemCount() + " fees " + (fees.getAdapter() == null ? -1 : fees.getAdapter().getItemCount()));
        System.out.println("P0 " + text(points.getChildAt(0), R.id.detail_item_title) + " " + text(points.getChildAt(0), R.id.detail_item_street));
        d.findViewById(R.id.history_detail_recibo_button).performClick();
        Flow.until(() -> fees.getChildCount() > 0);
        System.out.println("F0 " + text(fees.getChildAt(0), R.id.recibo_total_constant) + " " + text(fees.getChildAt(0), R.id.recibo_travel_value) + " price " + text(d.getWindow().getDecorView(), R.id.history_detail_item_price));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.squareup.picasso.Picasso.get().setLoggingEnabled(true);
        d.findViewById(R.id.recibo_share).performClick();
        final Intent[] shared = new Intent[1];
        Flow.until(() -> (shared[0] = org.robolectric.Shadows.shadowOf(d).getNextStartedActivity()) != null);
        System.out.println("SHARE " + shared[0] + " " + shared[0].getExtras());
        d.findViewById(R.id.history_detail_help_button).performClick();
        RecyclerView help = d.findViewById(R.id.help_small_recycler);
        Flow.until(() -> help.getChildCount() > 0);
        help.getChildAt(0).performClick();
        Intent h = Flow.nextStarted();
        System.out.println("HELP " + h + " " + h.getExtras());
        Activity hd = Flow.open(h);
        hd.findViewById(R.id.helpdetail_imageview_yes).performClick();
        Flow.until(() -> hd.isFinishing());
        System.out.println("VOTES " + BackendServer.records("helpVotes"));
    }

    @Test
    public void scheduled() {
        HistoryActivity history = openHistory("ana@example.com");
        ViewPager pager = history.findViewById(R.id.history_view_pager);
        pager.setCurrentItem(1);
        Flow.until(() -> history.findViewById(R.id.history_recycler_schendule) != null);
        RecyclerView list = history.findViewById(R.id.history_recycler_schendule);
        Flow.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        System.out.println("SROW " + text(row, R.id.origin_text) + " " + text(row, R.id.destination_text) + " " + text(row, R.id.item_date) + " " + text(row, R.id.item_hour));
        row.findViewById(R.id.delete_schendule_imageview).performClick();
        Flow.until(() -> list.getAdapter().getItemCount() == 0);
        System.out.println("TRAVELS " + BackendServer.records("travels").size());
        System.out.println("EMPTY " + history.findViewById(R.id.history_empty_view).isShown());
    }
}
