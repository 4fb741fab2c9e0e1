/*
 * Connects the activity's view fields to the views of its layout and later clears them. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each id
 * in the given root, failing when a view is absent or of the wrong type. unbind nulls every field
 * and may run only once; a second call throws IllegalStateException.
 */
package com.br.galrorex.mobdrivecliente.search_location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchLocationActivity target;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.originEditText = Utils.findRequiredViewAsType(source, R.id.search_origin, "field 'originEditText'", TextInputEditText.class);
    target.destinyEditText = Utils.findRequiredViewAsType(source, R.id.search_destiny, "field 'destinyEditText'", TextInputEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycle, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_favorite = Utils.findRequiredViewAsType(source, R.id.search_recycle_favorite, "field 'recyclerView_favorite'", RecyclerView.class);
    target.lastLocations = Utils.findRequiredViewAsType(source, R.id.ultimos_locais, "field 'lastLocations'", ViewGroup.class);
    target.findInMap = Utils.findRequiredViewAsType(source, R.id.find_in_map, "field 'findInMap'", ViewGroup.class);
    target.selectCurrentLocation = Utils.findRequiredViewAsType(source, R.id.select_current_location, "field 'selectCurrentLocation'", ViewGroup.class);
    target.layoutCurrentLocationAndSelectMap = Utils.findRequiredViewAsType(source, R.id.layout_current_location_and_select_map, "field 'layoutCurrentLocationAndSelectMap'", ViewGroup.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.back = null;
    target.appBar = null;
    target.title = null;
    target.originEditText = null;
    target.destinyEditText = null;
    target.recyclerView = null;
    target.recyclerView_favorite = null;
    target.lastLocations = null;
    target.findInMap = null;
    target.selectCurrentLocation = null;
    target.layoutCurrentLocationAndSelectMap = null;
    target.ivProgress = null;
  }
}
