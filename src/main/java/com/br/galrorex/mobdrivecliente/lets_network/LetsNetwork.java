/*
 * Screen that shows the user's total earnings and a list of network users. onCreate binds views,
 * creates a LetsPresenterImp with this activity as its view and asks it for the data at once. The
 * presenter reports back through the LetsView callbacks: successNetworkPassenger fills the total,
 * the link and the list, while showEmptyView keeps the empty state. networkUrl is shared between
 * those callbacks and the driver-option button, which opens it in the app's WebView. A scroll
 * listener asks the presenter again when the list is scrolled down to its last item, gated by the
 * loading flag.
 */
package com.br.galrorex.mobdrivecliente.lets_network;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.lets_network.NetworkResult;
import com.br.galrorex.mobdrivecliente.model.entity.lets_network.User;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.br.galrorex.mobdrivecliente.utils.WebView;

import java.util.ArrayList;

import org.fabiomsr.moneytextview.MoneyTextView;

public class LetsNetwork extends AppCompatActivity implements LetsView {


    @BindView(R.id.button_back)
    ImageView buttonBack;

    @BindView(R.id.title_toolbar)
    TextView title;

    @BindView(R.id.lets_driver_option)
    Button letsDriverOption;

    @BindView(R.id.lets_total_win_textview)
    MoneyTextView letsTotalWinTextview;

    @BindView(R.id.lets_total_win_textview_constant)
    TextView letsTotalWinTextviewConstant;

    @BindView(R.id.finance_image)
    ImageView financeImage;

    @BindView(R.id.lets_finance)
    CardView letsFinance;

    @BindView(R.id.lets_recycler)
    RecyclerView letsRecycler;


    @BindView(R.id.lets_recycler_layout)
    CardView letsRecyclerLayout;

    @BindView(R.id.has_ganho_img)
    ImageView hasGanhoImg;

    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;


    NetworkAdapter adapter;
    LetsPresenter presenter;
    ArrayList<User> users;

    String networkUrl;


    LinearLayoutManager layoutManager;
    /**
     * Starts true so the first scroll to the end can trigger a request; the listener sets it false
     * when it fires.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_network);

        ButterKnife.bind(this);


        title.setText("Ganhos e Redes");

        presenter = new LetsPresenterImp(this);

        presenter.networkPassengersLets();
        users = new ArrayList<>();


        layoutManager = new LinearLayoutManager(this);
        letsRecycler.setLayoutManager(layoutManager);
        // The list starts hidden behind the empty layout, and only a success with at least one
        // user swaps them.
        letsRecyclerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);


        buttonBack.setOnClickListener(view -> onBackPressed());
        hasGanhoImg.setOnClickListener(view -> startActivity(new Intent(this, SharedWinActivity.class)));

        letsDriverOption.setOnClickListener(view -> {
                    // networkUrl stays null until a presenter callback sets it, so a tap before
                    // that does nothing.
                    if (networkUrl != null) {
                        Intent intent = new Intent(this, WebView.class);

                        intent.putExtra("url", networkUrl);

                        startActivity(intent);
                    }
                }
        );

        letsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 6 children visible, first visible at position 14, 20 items in
                        // total; 6 + 14 = 20 >= 20, so the end is reached and the presenter is
                        // called.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request, so further scroll events past the end do
                            // not call the presenter again while the flag stays false.
                            loading = false;
                            presenter.networkPassengersLets();

                        }
                    }
                }
            }
        });

        letsFinance.setVisibility(View.GONE);

    }

    @Override
    public void successNetworkPassenger(NetworkResult networkResult) {

        // MoneyTextView takes a float, so the total is narrowed with floatValue.
        letsTotalWinTextview.setAmount(networkResult.getResult().getTotal().floatValue());
        networkUrl = networkResult.getResult().getNetworkLink();

        // A null or empty user list leaves the current views as they are.
        if (networkResult.getResult().getUsers() != null && networkResult.getResult().getUsers().size() > 0) {


            // A new adapter is built from this result alone, so each success replaces the list
            // shown rather than adding to it.
            adapter = new NetworkAdapter(this, networkResult.getResult().getUsers());

            letsRecycler.setAdapter(adapter);

            emptyLayout.setVisibility(View.GONE);
            letsRecyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void showProgress() {
        MobUtils.createProgress(getSupportFragmentManager());
    }

    @Override
    public void hideProgress() {
        MobUtils.hideProgress();
    }

    @Override
    public void showEmptyView(NetworkResult networkResult) {
        // The link is kept even when there are no users, so the driver-option button still works
        // in the empty state.
        networkUrl = networkResult.getResult().getNetworkLink();

        letsRecyclerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
