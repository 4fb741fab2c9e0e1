/*
 * Gives the activity's @BindView fields the views with matching ids from its window, and clears
 * them again. ButterKnife.bind(this) in onCreate, called after the layout is set, creates it with
 * the activity alone. unbind may then be called only once.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.textfield.TextInputEditText;

public class SearchLocationAddActivity_ViewBinding implements Unbinder {
  private SearchLocationAddActivity target;

  @UiThread
  public SearchLocationAddActivity_ViewBinding(SearchLocationAddActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationAddActivity_ViewBinding(SearchLocationAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the error.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.searchLocation = Utils.findRequiredViewAsType(source, R.id.search_location, "field 'searchLocation'", TextInputEditText.class);
    target.recyclerViewFavorite = Utils.findRequiredViewAsType(source, R.id.search_recycle_favorite_new, "field 'recyclerViewFavorite'", RecyclerView.class);
    target.recyclerViewAutoComplete = Utils.findRequiredViewAsType(source, R.id.search_recycle, "field 'recyclerViewAutoComplete'", RecyclerView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationAddActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchLocation = null;
    target.recyclerViewFavorite = null;
    target.recyclerViewAutoComplete = null;
    target.ivProgress = null;
  }
}
