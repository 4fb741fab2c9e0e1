/*
 * ButterKnife binding for HistoryFragment: given the fragment's inflated view, it assigns the
 * recycler, empty view, swipe layout and page-loading progress to the fragment's fields, and
 * unbind sets them back to null.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

/**
 * Fills the view fields of a HistoryFragment from its inflated view, and clears them on unbind.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Unlike the activity bindings, there is no single-argument form, so the caller must supply the
   * fragment's own view.
   */
  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    // The fragment is kept so unbind knows whose fields to clear.
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.history_empty_view, "field 'emptyView'", LinearLayout.class);
    target.swipeHistory = Utils.findRequiredViewAsType(source, R.id.swipe_history, "field 'swipeHistory'", SwipeRefreshLayout.class);
    // The add_progress view only has to be some ViewGroup, so its layout may use any container
    // type.
    target.progressAddPage = Utils.findRequiredViewAsType(source, R.id.add_progress, "field 'progressAddPage'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, code in the fragment that touches these fields sees null until the next bind.
    target.historyRecycler = null;
    target.emptyView = null;
    target.swipeHistory = null;
    target.progressAddPage = null;
  }
}
