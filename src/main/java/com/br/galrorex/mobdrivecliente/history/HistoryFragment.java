/*
 * Fragment that fades in and out, inflates the history layout and binds its recycler, empty view,
 * swipe-refresh layout and next-page progress through ButterKnife. It implements HistoryView, so
 * it can be handed to a presenter as the target of list, refresh, empty-view, progress and error
 * callbacks. The bindings made in onCreateView are held in an Unbinder and released in
 * onDestroyView, so the bound view fields are only usable between those two calls.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.travel.Travel;

import java.util.ArrayList;

public class HistoryFragment extends Fragment implements HistoryView {

  @BindView(R.id.history_recycler) RecyclerView historyRecycler;
  @BindView(R.id.history_empty_view) LinearLayout emptyView;
  @BindView(R.id.swipe_history) SwipeRefreshLayout swipeHistory;
  @BindView(R.id.add_progress) ViewGroup progressAddPage;
  Unbinder unbinder;
  LinearLayoutManager layoutManager;
  private boolean loading = true;
  int pastVisiblesItems, visibleItemCount, totalItemCount;
  HistoryAdapter adapter;
  ArrayList<Travel> histories;
  HistoryPresenter presenter;
  boolean isFirstTime = true;
  /**
   * Fade transitions are used whenever this fragment enters or leaves the screen, and
   * setHasOptionsMenu(true) lets it take part in the host's options menu callbacks.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setEnterTransition(new Fade());
    setExitTransition(new Fade());
    setHasOptionsMenu(true);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history, container, false);
    // Binding has to follow inflation, because the views are looked up by id inside the inflated
    // tree; the returned Unbinder is kept for onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the view references bound in onCreateView, so this fragment does not keep the
    // destroyed view tree alive after the view is gone.
    unbinder.unbind();
  }

  @Override public void showProgress() {

  }

  @Override public void hideProgress() {

  }

  @Override public void error(String message) {

  }

  @Override public void successListHistory(ArrayList<Travel> travels) {

  }

  @Override public void showEmptyView() {

  }

  @Override public void showAddPageProgress() {

  }

  @Override public void hideAddPageProgress() {

  }

  @Override public void refresh(ArrayList<Travel> travels) {

  }

  @Override public void hideRefreshProgress() {

  }

  @Override public void successDeleteSchenduledTravel() {

  }

  @Override public void successListSchenduleTravels(ArrayList<Travel> travels) {

  }
}
