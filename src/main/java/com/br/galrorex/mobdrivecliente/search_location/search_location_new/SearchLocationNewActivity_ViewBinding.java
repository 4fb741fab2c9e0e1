/*
 * Binds and clears the view fields of SearchLocationNewActivity for ButterKnife. The constructor
 * looks up each id under the source view, checks its type and stores it in the matching field.
 * unbind sets all of those fields back to null and can run only once per binding.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class SearchLocationNewActivity_ViewBinding implements Unbinder {
  private SearchLocationNewActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's layout must already be set when
   * binding happens.
   */
  public SearchLocationNewActivity_ViewBinding(SearchLocationNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLocationNewActivity_ViewBinding(SearchLocationNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.back_edit = Utils.findRequiredViewAsType(source, R.id.button_back_edit, "field 'back_edit'", ImageView.class);
    target.recyclerView_favorite = Utils.findRequiredViewAsType(source, R.id.search_recycle_favorite_new, "field 'recyclerView_favorite'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_location, "field 'recyclerView'", RecyclerView.class);
    target.buttonFinish = Utils.findRequiredViewAsType(source, R.id.button_finish, "field 'buttonFinish'", Button.class);
    target.lastLocations = Utils.findRequiredViewAsType(source, R.id.ultimos_locais, "field 'lastLocations'", TextView.class);
    target.localRecent = Utils.findRequiredViewAsType(source, R.id.recenteLocationsLayout, "field 'localRecent'", LinearLayout.class);
    target.layoutCurrentLocation = Utils.findRequiredViewAsType(source, R.id.layout_current_location_and_select_map, "field 'layoutCurrentLocation'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", FrameLayout.class);
    target.menuEditable = Utils.findRequiredViewAsType(source, R.id.text_menu_editable, "field 'menuEditable'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchLocationNewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.back_edit = null;
    target.recyclerView_favorite = null;
    target.recyclerView = null;
    target.buttonFinish = null;
    target.lastLocations = null;
    target.localRecent = null;
    target.layoutCurrentLocation = null;
    target.appBar = null;
    target.menuEditable = null;
    target.ivProgress = null;
  }
}
