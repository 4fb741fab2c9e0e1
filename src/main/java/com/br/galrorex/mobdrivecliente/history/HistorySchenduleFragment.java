/*
 * Shows the user's scheduled trips in a swipe-to-refresh list and serves as the HistoryView that
 * the presenter calls back. onCreateView binds the views, points the application-wide progress
 * helper at this layout, shows progress and the empty view, builds the presenter and adapter, and
 * then asks for the scheduled trips. Results come back through successListSchenduleTravels or
 * refresh, which swap in a new adapter on the returned list, or through successListHistory, which
 * appends to the current adapter. Swipe refresh and a successful delete both request the list
 * again, and the shared progress helper is hidden on pause and stop.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.application.TipoUberClienteApplication;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;

import java.util.ArrayList;

/**
 * Lista de viagens agendadas
 */
public class HistorySchenduleFragment extends Fragment implements HistoryView {
    @BindView(R.id.swipe_history_schendule)
    SwipeRefreshLayout swipeHistory;
    @BindView(R.id.history_recycler_schendule)
    RecyclerView historyRecycler;
    @BindView(R.id.history_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.add_progress)
    ViewGroup progressAddPage;
    @BindView(R.id.iv_line)
    ImageView ivProgress;

    /**
     * Created in onCreateView and passed to every adapter, so each row's delete action reaches
     * this same presenter.
     */
    HistoryPresenter presenter;
    SchenduleAdapter adapter;

    /**
     * Handed to the first adapter, so the adapter's addAll writes into this list until refresh or
     * successListSchenduleTravels replaces the adapter.
     */
    ArrayList<Travel> histories;
    /**
     * Kept as a field because the scroll listener reads child count, item count and first visible
     * position from it.
     */
    LinearLayoutManager layoutManager;

    int totalItemCount;
    int visibleItemCount;
    int pastVisiblesItems;
    /**
     * Set again by every list callback and cleared when a downward scroll reaches the end of the
     * list. The scheduled list has no pages, so reaching its end requests nothing.
     */
    private boolean loading = true;

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_schendule, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Replaces the static helper in the application class with one that drives this fragment's
        // ivProgress, so showProgress and hideProgress act on this screen's indicator; it has to
        // be set before the showProgress call below.
        TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

        showProgress();
        //colocar emptyview
        showEmptyView();


        // The presenter is created before the request, which is sent only after the adapter
        // exists.
        presenter = new HistoryPresenterImp(this);

        histories = new ArrayList<>();
        adapter = new SchenduleAdapter(getContext(), histories, this.presenter);
        presenter.listSchenduleTravels();

        layoutManager = new LinearLayoutManager(getContext());
        historyRecycler.setLayoutManager(layoutManager);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        historyRecycler.setAdapter(adapter);

        historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; the scheduled list has no next page to load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // Worked case: with 5 rows visible, the first visible at position 15 and 20
                    // items in total, 5 + 15 >= 20, so loading becomes false until the next list
                    // callback.
                    if (loading) {
                        if ( (visibleItemCount+pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                        }
                    }
                }
            }
        });

        // The spinner started by the swipe is stopped by whichever list callback answers, or by
        // hideRefreshProgress.
        swipeHistory.setOnRefreshListener(() -> presenter.listSchenduleTravels());

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showProgress() {
        // The static helper can be null before onCreateView has set it, and this method can be
        // called then.
        if(TipoUberClienteApplication.mobUtils != null) {
            TipoUberClienteApplication.mobUtils.setHideProgress(false);
            TipoUberClienteApplication.mobUtils.showProgressNew();
        }
    }

    @Override
    public void hideProgress() {
        if(TipoUberClienteApplication.mobUtils != null)
            TipoUberClienteApplication.mobUtils.hideProgressNew();
    }

    @Override
    public void error(String errorMessage) {
    }

    /**
     * Appends a page to the current adapter; an empty page shows the empty view only when nothing
     * is listed yet. The null checks cover views that unbind has already cleared.
     */
    @Override
    public void successListHistory(ArrayList<Travel> travelList) {
        hideAddPageProgress();
        if(historyRecycler != null) {
            if(!travelList.isEmpty()) {
                adapter.addAll(travelList);
                if(emptyView != null)
                    emptyView.setVisibility(View.GONE);
                historyRecycler.setVisibility(View.VISIBLE);
            } else if(adapter.getItemCount() == 0) {
                historyRecycler.setVisibility(View.GONE);
                if(emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            }
        }
        swipeHistory.setRefreshing(false);
        this.loading = true;
    }

    @Override
    public void showEmptyView() {
        historyRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddPageProgress() {
        if(progressAddPage != null)
            progressAddPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddPageProgress() {
        if(progressAddPage != null)
            progressAddPage.setVisibility(View.GONE);
    }

    @Override
    public void refresh(ArrayList<Travel> arrayList) {
        // An empty result leaves the visibility as it was, so whatever was showing stays on
        // screen.
        if(arrayList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
        }
        // A new adapter is bound instead of clearing the old one, so the recycler rebinds every
        // row from arrayList and later appends go into that list.
        adapter = new SchenduleAdapter(getContext(), arrayList, presenter);
        historyRecycler.setAdapter(adapter);
        swipeHistory.setRefreshing(false);
        this.loading = true;
    }

    @Override
    public void hideRefreshProgress() {
        swipeHistory.setRefreshing(false);
    }

    @Override
    public void successDeleteSchenduledTravel() {
        Toast.makeText(getContext(), "Viagem deletada com sucesso.", Toast.LENGTH_SHORT).show();
        // The list is requested again so the deleted trip is removed once the presenter answers
        // with the new list.
        presenter.listSchenduleTravels();
    }

    @Override
    public void successListSchenduleTravels(ArrayList<Travel> histories) {
        // As in refresh, an empty result keeps the current visibility rather than showing the
        // empty view.
        if(histories.size() > 0) {
            emptyView.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.VISIBLE);
        }

        adapter = new SchenduleAdapter(getContext(), histories, presenter);
        historyRecycler.setAdapter(adapter);
        swipeHistory.setRefreshing(false);
        this.loading = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The progress is hidden in both onPause and onStop, and hideProgress ignores a helper
        // that was never set.
        hideProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgress();
    }
}
