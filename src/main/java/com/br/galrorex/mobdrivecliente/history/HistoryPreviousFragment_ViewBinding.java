/*
 * Connects HistoryPreviousFragment's annotated fields to views found by id under the given root
 * view, and clears them again on unbind. Each lookup is required and cast to the field's type, and
 * the description string names the field in any failure message.
 */
package com.br.galrorex.mobdrivecliente.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class HistoryPreviousFragment_ViewBinding implements Unbinder {
  private HistoryPreviousFragment target;

  @UiThread
  public HistoryPreviousFragment_ViewBinding(HistoryPreviousFragment target, View source) {
    this.target = target;

    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler_previous, "field 'historyRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.history_empty_view, "field 'emptyView'", LinearLayout.class);
    target.swipeHistory = Utils.findRequiredViewAsType(source, R.id.swipe_history_previous, "field 'swipeHistory'", SwipeRefreshLayout.class);
    target.progressAddPage = Utils.findRequiredViewAsType(source, R.id.add_progress, "field 'progressAddPage'", ViewGroup.class);
    target.linearLayoutPrevious = Utils.findRequiredViewAsType(source, R.id.linear_layout_previous, "field 'linearLayoutPrevious'", LinearLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPreviousFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecycler = null;
    target.emptyView = null;
    target.swipeHistory = null;
    target.progressAddPage = null;
    target.linearLayoutPrevious = null;
    target.ivProgress = null;
  }
}
