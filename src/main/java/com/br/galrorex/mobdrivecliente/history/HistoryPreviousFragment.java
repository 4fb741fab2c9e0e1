/*
 * Shows past travels in a paged, pull-to-refresh list driven by HistoryPresenterImp. onCreateView
 * binds the views, installs a MobUtils built on the progress image as the application-wide
 * progress helper, requests the first page and wires up the swipe and scroll listeners; results
 * come back through the HistoryView callbacks. The loading flag gates paging: the scroll listener
 * clears it when it asks for the next page, and successListHistory and refresh set it again. The
 * adapter starts on this fragment's own histories list and is swapped for a new one on refresh.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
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

public class HistoryPreviousFragment extends Fragment implements HistoryView {

  @BindView(R.id.history_recycler_previous)
  RecyclerView historyRecycler;
  @BindView(R.id.history_empty_view)
  LinearLayout emptyView;
  @BindView(R.id.swipe_history_previous)
  SwipeRefreshLayout swipeHistory;
  @BindView(R.id.add_progress)
  ViewGroup progressAddPage;
  @BindView(R.id.linear_layout_previous)
  LinearLayout linearLayoutPrevious;
  @BindView(R.id.iv_line)
  ImageView ivProgress;
  Unbinder unbinder;
  LinearLayoutManager layoutManager;
  private boolean loading = true;
  int pastVisiblesItems, visibleItemCount, totalItemCount;
  HistoryAdapter adapter;
  ArrayList<Travel> histories;
  HistoryPresenter presenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history_previous, container, false);
    unbinder = ButterKnife.bind(this, view);
    // showProgress and hideProgress reach the progress image only through this static application
    // field, which is why they check it for null.
    TipoUberClienteApplication.mobUtils = new MobUtils(ivProgress);

    // The empty view starts visible and the list hidden until a non-empty page arrives.
    showProgress();
    showEmptyView();

    presenter = new HistoryPresenterImp(this);
    histories = new ArrayList<>();
    adapter = new HistoryAdapter(getContext(), histories);
    // With a fresh presenter, restart false still requests page 0, because the new interactor's
    // counter starts at zero.
    presenter.listHistory(false);

    layoutManager = new LinearLayoutManager(getContext());
    historyRecycler.setLayoutManager(layoutManager);
    historyRecycler.setItemAnimator(new DefaultItemAnimator());
    historyRecycler.setAdapter(adapter);

    String key_corporativa = TipoUberClienteApplication.getAppContext()
            .getResources().getString(R.string.app_type);
    // When the app_type string resource equals this value, the container fills its parent with a
    // 120-pixel top margin; otherwise its layout params stay as inflated.
    if(key_corporativa.equals("one_corporativa")){
      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.MATCH_PARENT,
                      LinearLayout.LayoutParams.MATCH_PARENT
              );
      params.setMargins(0,120,0,0);

      linearLayoutPrevious.setLayoutParams(params);
    }

    swipeHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        presenter.listHistory(true);
      }
    });

    // Only downward scrolls are checked, and the next page is requested once the last item is in
    // view while paging is open. Example: 10 items, the first visible at position 4 and 6 children
    // on screen give 4 + 6 = 10 >= 10, so loading is cleared and the next page is requested.
    // Scrolling then asks for nothing more until successListHistory or refresh sets loading again;
    // an empty page, which reaches only hideAddPageProgress, leaves it cleared.
    historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
          visibleItemCount = layoutManager.getChildCount();
          totalItemCount = layoutManager.getItemCount();
          pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
          if (loading) {

            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

              loading = false;

              showAddPageProgress();
              presenter.listHistory(false);
            }
          }
        }
      }
    });

    // Setting the refresh listener again replaces the one set above; both request page 0 with
    // restart true.
    swipeHistory.setOnRefreshListener(() -> presenter.listHistory(true));
    return view;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  /**
   * Nothing happens while the static progress helper is unset.
   */
  @Override public void showProgress() {
    if(TipoUberClienteApplication.mobUtils!=null) {
      TipoUberClienteApplication.mobUtils.setHideProgress(false);
      TipoUberClienteApplication.mobUtils.showProgressNew();
    }
  }

  @Override public void hideProgress() {
    if(TipoUberClienteApplication.mobUtils!=null) {
      TipoUberClienteApplication.mobUtils.hideProgressNew();
    }
  }

  @Override public void error(String message) {

  }

  /**
   * Appends to the current adapter, then stops the swipe indicator and reopens paging. An empty
   * page shows the empty view only when nothing is listed yet.
   */
  @Override public void successListHistory(ArrayList<Travel> histories) {
    hideAddPageProgress();
    if (historyRecycler != null) {
      if (!histories.isEmpty()) {
        adapter.addAll(histories);

        if (emptyView != null) emptyView.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.VISIBLE);
      } else if (adapter.getItemCount() == 0) {
        historyRecycler.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
      }
    }

    swipeHistory.setRefreshing(false);
    loading = true;
  }

  /**
   * Unlike the other view updates, this does not check the bound views for null, so it must only
   * run while the view is bound.
   */
  @Override public void showEmptyView() {
    historyRecycler.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override public void showAddPageProgress() {
    if (progressAddPage != null) {
      progressAddPage.setVisibility(View.VISIBLE);
    }
  }

  @Override public void hideAddPageProgress() {
    if (progressAddPage != null) {
      progressAddPage.setVisibility(View.GONE);
    }
  }

  /**
   * A new adapter over the given list replaces the old one, so pages appended before are dropped.
   * An empty list leaves the visibility of the list and the empty view as they were.
   */
  @Override public void refresh(ArrayList<Travel> travels) {

    if (travels.size() > 0) {
      emptyView.setVisibility(View.GONE);
      historyRecycler.setVisibility(View.VISIBLE);
    }
    adapter = new HistoryAdapter(getContext(), travels);
    historyRecycler.setAdapter(adapter);

    swipeHistory.setRefreshing(false);
    loading = true;
  }

  /**
   * Stops only the swipe indicator; the next-page progress and paging flag are left alone.
   */
  @Override public void hideRefreshProgress() {
    swipeHistory.setRefreshing(false);
  }

  @Override public void successDeleteSchenduledTravel() {

  }

  @Override public void successListSchenduleTravels(ArrayList<Travel> travels) {

  }

  /**
   * The shared progress helper is asked to hide whenever this fragment stops, as it also is on
   * pause.
   */
  @Override public void onStop() {
    super.onStop();
    hideProgress();
  }

  @Override public void onPause() {
    super.onPause();
    hideProgress();
  }
}
