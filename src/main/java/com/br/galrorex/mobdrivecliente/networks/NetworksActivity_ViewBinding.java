/*
 * Links NetworksActivity's view fields to the views found by id, and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view, while the other searches any
 * root it is given. findRequiredViewAsType fails when an id is missing or its view has another
 * class, so every id and class must agree with the layout.
 */
package com.br.galrorex.mobdrivecliente.networks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class NetworksActivity_ViewBinding implements Unbinder {
  private NetworksActivity target;

  public NetworksActivity_ViewBinding(NetworksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworksActivity_ViewBinding(NetworksActivity target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.networksRecycler = Utils.findRequiredViewAsType(source, R.id.networks_recycler, "field 'networksRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.networks_empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NetworksActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.title = null;
    target.ivProgress = null;
    target.networksRecycler = null;
    target.emptyView = null;
  }
}
