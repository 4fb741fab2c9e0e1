/*
 * Robolectric tests of the ride history opened from the drawer. They cover past rides with paging
 * and pull-to-refresh, empty lists, and a ride's detail with route, receipt, shared receipt image
 * and help feedback. They also cover a cancelled ride and scheduled rides shown and deleted.
 * openHistory logs in and opens the screen; pastRides and scheduledRides wait for a given row
 * count on the two ViewPager pages. scrollToEnd shrinks a list so it can scroll, and pullToRefresh
 * calls the layout's refresh listener directly instead of swiping.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.br.galrorex.mobdrivecliente.Backend;
import com.br.galrorex.mobdrivecliente.Flow;
import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.help.HelpDetailActivity;
import com.br.galrorex.mobdrivecliente.history.history_detail.HistoryDetailActivity;
import com.br.galrorex.mobdrivecliente.history.schendule_detail.SchenduleDetailActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: past rides, their detail (receipt, help feedback) and scheduled rides, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    @Rule
    public Backend backend = new Backend();

    /** Android creates the image loader's provider the manifest declares before the app starts; Robolectric doesn't. */
    @Before
    public void imageLoaderProvider() {
        // Picasso.get() takes its context from this provider, so it must be registered with the
        // authority the manifest gives it before any screen loads a picture.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.br.galrorex.onecliente.com.squareup.picasso");
    }

    /**
     * Starts logged in as the given passenger, taps the drawer's history entry and returns the
     * screen that entry started.
     */
    private static HistoryActivity openHistory(String email) {
        Activity main = Flow.startLoggedIn(email, "senha123");
        main.findViewById(R.id.nav_history).performClick();
        return Flow.open(Flow.nextStarted());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The past rides list, once its first page has arrived. */
    private static RecyclerView pastRides(HistoryActivity history, int rows) {
        RecyclerView list = history.findViewById(R.id.history_recycler_previous);
        // Waits for exactly this many laid-out rows, not just some.
        Flow.until(() -> list.getChildCount() == rows);
        return list;
    }

    private static RecyclerView scheduledRides(HistoryActivity history, int rows) {
        ((ViewPager) history.findViewById(R.id.history_view_pager)).setCurrentItem(1);
        Flow.until(() -> history.findViewById(R.id.history_recycler_schendule) != null);
        RecyclerView list = history.findViewById(R.id.history_recycler_schendule);
        Flow.until(() -> list.getChildCount() == rows);
        return list;
    }

    /** Makes the list shorter than its rows, as on a small screen, and scrolls it to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // The list's parent is its SwipeRefreshLayout. 40 px of height leaves the rows taller than
        // the viewport, so the list can scroll.
        View swipe = (View) list.getParent();
        swipe.getLayoutParams().height = 40;
        swipe.requestLayout();
        // Lays out with the new height first; otherwise the list keeps its old size and scrollBy
        // has nothing to scroll.
        ShadowLooper.idleMainLooper();
        // 2000 px is more than the rows' height, so the list reaches its end, which is what asks
        // for the next page.
        list.scrollBy(0, 2000);
    }

    /** Pulls the list to refresh and waits for the answer. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The listener lives in SwipeRefreshLayout's private mListener field; reflection lets the
        // test fire the same callback a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, as a real pull does, so the wait below sees the app turn the
        // spinner off once its answer is handled.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Flow.until(() -> !swipe.isRefreshing());
    }

    /** The empty notice beside a list's pull-to-refresh layout. */
    private static View emptyView(HistoryActivity history, int swipeId) {
        // The empty notice is a sibling of the swipe layout with the same id on both pages, so it
        // is looked up from that layout's parent.
        return ((View) history.findViewById(swipeId).getParent()).findViewById(R.id.history_empty_view);
    }

    @Test
    public void pastRidesAreListedNewestFirstAndPullToRefreshReloadsThem() throws Exception {
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = pastRides(history, 2);
        // Newest first: the cancelled ride comes before the completed one.
        View cancelled = list.getChildAt(0);
        assertEquals("Mercado Municipal", text(cancelled, R.id.history_item_origin));
        assertEquals("Estação da Luz", text(cancelled, R.id.history_item_destination));
        assertEquals(history.getString(R.string.viagem_cancelada), text(cancelled, R.id.history_item_value));
        View completed = list.getChildAt(1);
        assertEquals("MASP", text(completed, R.id.history_item_origin));
        assertEquals("Parque Ibirapuera", text(completed, R.id.history_item_destination));
        // Only the end is checked, with a comma decimal; the currency prefix is left out.
        assertTrue(text(completed, R.id.history_item_value).endsWith("10,43"));

        // Kept so the check below can show that refreshing built a new adapter instead of reusing
        // the old one, still with two rides.
        RecyclerView.Adapter<?> firstLoad = list.getAdapter();
        pullToRefresh(history.findViewById(R.id.swipe_history_previous));
        assertTrue(list.getAdapter() != firstLoad);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageOnly() {
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = pastRides(history, 2);
        View pageProgress = history.findViewById(R.id.linear_layout_previous).findViewById(R.id.add_progress);
        scrollToEnd(list);
        // Reaching the end shows the next-page spinner at once. When the page brings no more rides
        // it hides, and the count stays at two.
        assertTrue(pageProgress.isShown());
        Flow.until(() -> !pageProgress.isShown());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadStopsTheRefreshAndNextPageSpinners() throws Exception {
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = pastRides(history, 2);
        // With the server stopped, both the refresh and the next page fail, and each spinner must
        // still stop.
        BackendServer.stop();
        // pullToRefresh returns only once refreshing is false, so the failed load must end the
        // refresh.
        pullToRefresh(history.findViewById(R.id.swipe_history_previous));
        View pageProgress = history.findViewById(R.id.linear_layout_previous).findViewById(R.id.add_progress);
        scrollToEnd(list);
        assertTrue(pageProgress.isShown());
        Flow.until(() -> !pageProgress.isShown());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutRidesBothListsShowTheirEmptyView() throws Exception {
        // A passenger with no rides: refreshing shows the empty notice and hides the list.
        HistoryActivity history = openHistory("eva@example.com");
        pullToRefresh(history.findViewById(R.id.swipe_history_previous));
        assertTrue(emptyView(history, R.id.swipe_history_previous).isShown());
        assertFalse(history.findViewById(R.id.history_recycler_previous).isShown());

        // Zero rows on the scheduled page; its own refresh then shows its own empty notice.
        scheduledRides(history, 0);
        pullToRefresh(history.findViewById(R.id.swipe_history_schendule));
        assertTrue(emptyView(history, R.id.swipe_history_schendule).isShown());
    }

    @Test
    public void rideDetailShowsRouteFeesAndDriverSharesTheReceiptAndAHelpItemSendsFeedback() {
        HistoryActivity history = openHistory("ana@example.com");
        // The second row is the completed ride, and its cell takes the click.
        pastRides(history, 2).getChildAt(1).findViewById(R.id.history_item_cell).performClick();
        HistoryDetailActivity detail = Flow.open(Flow.nextStarted());
        View screen = detail.getWindow().getDecorView();
        RecyclerView route = detail.findViewById(R.id.recycler_history_detail);
        // Two route stops, origin first, then destination.
        Flow.until(() -> route.getChildCount() == 2);
        assertTrue(text(route.getChildAt(0), R.id.detail_item_street).startsWith("MASP, Avenida Paulista"));
        assertTrue(text(route.getChildAt(1), R.id.detail_item_street).startsWith("Parque Ibirapuera"));
        assertEquals("Marcos Pereira", text(screen, R.id.history_detail_driver_name));
        assertEquals("2,9 km", text(screen, R.id.detail_distance_text));

        // The receipt button reveals the fees list inside the same detail screen.
        detail.findViewById(R.id.history_detail_recibo_button).performClick();
        RecyclerView fees = detail.findViewById(R.id.recibo_recycler);
        Flow.until(() -> fees.getChildCount() == 4);
        assertEquals("Tarifa base", text(fees.getChildAt(0), R.id.recibo_total_constant));
        // Four fee rows, the last one holding the total, which here is written with a dot.
        assertTrue(text(fees.getChildAt(3), R.id.recibo_travel_value).endsWith("10.43"));
        assertTrue(text(screen, R.id.history_detail_item_price).endsWith("10.43"));

        // The receipt image the server draws is fetched and handed to a share chooser.
        detail.findViewById(R.id.recibo_share).performClick();
        // One-element holder for the intent, since getNextStartedActivity takes it off the queue
        // and it must not be lost between polls.
        Intent[] chooser = new Intent[1];
        Flow.until(() -> {
            // Each poll moves the main looper's clock 100 ms, so callbacks posted while the image
            // is fetched can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null;
        });
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image goes as a content URI of the app's FileProvider, which the receiving app reads.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Querying the URI through the content resolver reaches the provider that serves it. A
        // positive SIZE shows the image was written and is not empty.
        try (Cursor file = detail.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }

        // The help button shows a short help list in the detail screen, and its first item opens a
        // HelpDetailActivity.
        detail.findViewById(R.id.history_detail_help_button).performClick();
        RecyclerView help = detail.findViewById(R.id.help_small_recycler);
        Flow.until(() -> help.getChildCount() > 0);
        help.getChildAt(0).performClick();
        HelpDetailActivity item = Flow.open(Flow.nextStarted());
        assertEquals("Como cancelar uma viagem?", text(item.getWindow().getDecorView(), R.id.helpdetail_textview_question));
        // A yes vote finishes the item screen once it is sent.
        item.findViewById(R.id.helpdetail_imageview_yes).performClick();
        Flow.until(item::isFinishing);
        // The vote is stored as JSON; the regex requires the item id and then vote 1, in that
        // order.
        assertTrue(BackendServer.records("helpVotes").get(0).matches(".*\"item\":\"hlCancel01\".*\"vote\":1.*"));
    }

    @Test
    public void aCancelledRideShowsWhoCancelledItAndHasNoReceipt() {
        HistoryActivity history = openHistory("ana@example.com");
        // The first row is the cancelled ride.
        pastRides(history, 2).getChildAt(0).findViewById(R.id.history_item_cell).performClick();
        HistoryDetailActivity detail = Flow.open(Flow.nextStarted());
        Flow.until(() -> detail.findViewById(R.id.history_detail_cancelled_layout).isShown());
        assertEquals(detail.getString(R.string.viagem_cancelada_pelo_motorista),
                text(detail.getWindow().getDecorView(), R.id.cancelled_text_system));
        // For a cancelled ride the receipt button shows the unavailable notice instead of the
        // receipt layout.
        detail.findViewById(R.id.history_detail_recibo_button).performClick();
        assertTrue(detail.findViewById(R.id.receipt_unavailable).isShown());
        assertFalse(detail.findViewById(R.id.history_detail_recibo_layout).isShown());
    }

    @Test
    public void scheduledRideIsListedWithDateAndAddressesAndDeletedFromTheList() {
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = scheduledRides(history, 1);
        View row = list.getChildAt(0);
        // The stored time is UTC; converting it to the machine's zone keeps the expected day and
        // hour right in any time zone.
        ZonedDateTime at = ZonedDateTime.parse("2030-01-15T13:00:00Z").withZoneSameInstant(ZoneId.systemDefault());
        assertEquals("Shopping Eldorado", text(row, R.id.origin_text));
        assertEquals("Catedral da Sé", text(row, R.id.destination_text));
        // The date starts with the two-digit day and a short month name; the hour is two-digit
        // hours and minutes.
        assertTrue(text(row, R.id.item_date).startsWith(String.format("%02d jan", at.getDayOfMonth())));
        assertEquals(String.format("%02d:%02d", at.getHour(), at.getMinute()), text(row, R.id.item_hour));

        row.findViewById(R.id.schendule_item).performClick();
        SchenduleDetailActivity detail = Flow.open(Flow.nextStarted());
        // The distance appearing shows that the detail loaded this ride's route.
        Flow.until(() -> text(detail.getWindow().getDecorView(), R.id.detail_distance_text).equals("6,79 km"));
        // Closes the detail so the delete below acts on the list screen.
        detail.finish();

        // Deleting empties the list, shows the success toast and removes the ride from the
        // server's travels records.
        row.findViewById(R.id.delete_schendule_imageview).performClick();
        Flow.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Viagem deletada com sucesso.", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.records("travels").stream().anyMatch(t -> t.contains("tAna000003")));
    }

    @Test
    public void scrollingTheScheduledListToItsEndKeepsOnlyScheduledRides() {
        HistoryActivity history = openHistory("ana@example.com");
        RecyclerView list = scheduledRides(history, 1);
        scrollToEnd(list);
        // Scheduled rides come in one answer: the end of that list asks for no page of past rides.
        assertFalse(((View) list.getParent().getParent().getParent()).findViewById(R.id.add_progress).isShown());
        // After scrolling, the single scheduled row remains, and the adapter still holds one item.
        Flow.until(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
