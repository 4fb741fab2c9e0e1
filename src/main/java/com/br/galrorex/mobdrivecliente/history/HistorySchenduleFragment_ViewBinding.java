/*
 * Holds the ButterKnife bindings for HistorySchenduleFragment. The constructor looks up each of
 * the five views by id in the inflated layout and writes it into the fragment's package-private
 * field, and unbind sets those fields back to null. findRequiredViewAsType fails when a view is
 * missing or has the wrong type, so every field is non-null once binding succeeds.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class HistorySchenduleFragment_ViewBinding implements Unbinder {
  private HistorySchenduleFragment target;

  public HistorySchenduleFragment_ViewBinding(HistorySchenduleFragment target, View source) {
    this.target = target;

    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler_schendule, "field 'historyRecycler'", RecyclerView.class);
    target.swipeHistory = Utils.findRequiredViewAsType(source, R.id.swipe_history_schendule, "field 'swipeHistory'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.history_empty_view, "field 'emptyView'", LinearLayout.class);
    target.progressAddPage = Utils.findRequiredViewAsType(source, R.id.add_progress, "field 'progressAddPage'", ViewGroup.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistorySchenduleFragment target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so from now on any call to unbind takes the exception path
    // above.
    this.target = null;

    target.historyRecycler = null;
    target.swipeHistory = null;
    target.emptyView = null;
    target.progressAddPage = null;
    target.ivProgress = null;
  }
}
