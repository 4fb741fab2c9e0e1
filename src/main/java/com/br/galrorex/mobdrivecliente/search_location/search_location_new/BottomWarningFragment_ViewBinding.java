/*
 * Gives the fragment's @BindView fields the views with matching ids from its inflated layout, and
 * clears them again. ButterKnife.bind(this, view) in onCreateView creates it with the fragment and
 * the root it just inflated. After that, unbind must be called at most once, because a second call
 * throws.
 */
package com.br.galrorex.mobdrivecliente.search_location.search_location_new;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class BottomWarningFragment_ViewBinding implements Unbinder {
  private BottomWarningFragment target;

  @UiThread
  public BottomWarningFragment_ViewBinding(BottomWarningFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name is used in that error.
    target.locationAddCancel = Utils.findRequiredViewAsType(source, R.id.location_add_cancel, "field 'locationAddCancel'", Button.class);
    target.locationAddConfirm = Utils.findRequiredViewAsType(source, R.id.location_add_confirm, "field 'locationAddConfirm'", Button.class);
    target.descStop = Utils.findRequiredViewAsType(source, R.id.desc_stop, "field 'descStop'", TextView.class);
    target.layoutInfoStop = Utils.findRequiredViewAsType(source, R.id.layout_info_stop, "field 'layoutInfoStop'", LinearLayout.class);
    target.layoutAlterStop = Utils.findRequiredViewAsType(source, R.id.layout_alter_stop, "field 'layoutAlterStop'", LinearLayout.class);
    target.vehicleImg = Utils.findRequiredViewAsType(source, R.id.vehicle_img, "field 'vehicleImg'", ImageView.class);
    target.recyclerView_changed = Utils.findRequiredViewAsType(source, R.id.new_points_recycle, "field 'recyclerView_changed'", RecyclerView.class);
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", TextView.class);
    target.vehicleValue = Utils.findRequiredViewAsType(source, R.id.vehicle_value, "field 'vehicleValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before the fields are cleared, so a repeated unbind fails
    // fast instead of clearing fields twice.
    BottomWarningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views, so they are not held after
    // unbinding.
    target.locationAddCancel = null;
    target.locationAddConfirm = null;
    target.descStop = null;
    target.layoutInfoStop = null;
    target.layoutAlterStop = null;
    target.vehicleImg = null;
    target.recyclerView_changed = null;
    target.vehicleType = null;
    target.vehicleValue = null;
  }
}
