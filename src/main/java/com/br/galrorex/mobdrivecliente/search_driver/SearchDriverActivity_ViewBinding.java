/*
 * ButterKnife binding for SearchDriverActivity. The constructor looks up the cancel label and the
 * progress frame under the given root and writes them into the activity's fields, and unbind nulls
 * them. The content view has to be set before construction, because the lookups need the layout
 * inflated. Each binding takes exactly one unbind call.
 */
package com.br.galrorex.mobdrivecliente.search_driver;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

/**
 * Fills the view fields of a SearchDriverActivity, and clears them on unbind.
 */
public class SearchDriverActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how a second unbind is detected.
   */
  private SearchDriverActivity target;

  @UiThread
  public SearchDriverActivity_ViewBinding(SearchDriverActivity target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDriverActivity_ViewBinding(SearchDriverActivity target, View source) {
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.searchDriverCancell = Utils.findRequiredViewAsType(source, R.id.search_driver_cancell, "field 'searchDriverCancell'", TextView.class);
    // progress_view must be a FrameLayout in the layout, or the type check fails and names
    // progressView.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDriverActivity target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDriverCancell = null;
    target.progressView = null;
  }
}
