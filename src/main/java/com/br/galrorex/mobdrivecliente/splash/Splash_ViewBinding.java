/*
 * ButterKnife binding with a single field: splash_cnpj, a TextView, is stored in Splash.splashCnpj
 * on construction and set to null on unbind.
 */
package com.br.galrorex.mobdrivecliente.splash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

/**
 * Fills the view field of a Splash screen, and clears it on unbind.
 */
public class Splash_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  private Splash target;

  @UiThread
  public Splash_ViewBinding(Splash target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Splash_ViewBinding(Splash target, View source) {
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.splashCnpj = Utils.findRequiredViewAsType(source, R.id.splash_cnpj, "field 'splashCnpj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The only bound field; the splash screen must not use it after unbind.
    target.splashCnpj = null;
  }
}
