/*
 * The fragment's view fields hold views only between construction and unbind(); the binder keeps
 * the fragment reference for exactly that span and drops it on unbind.
 */
package com.br.galrorex.mobdrivecliente.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

/**
 * Fills the view fields of a CouponFragment from its inflated view, and clears them on unbind.
 */
public class CouponFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state marks the binder as spent.
   */
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    // Stored first, so unbind can later reach the same fragment.
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.discountsRecycler = Utils.findRequiredViewAsType(source, R.id.discounts_list, "field 'discountsRecycler'", RecyclerView.class);
    target.buttonShare = Utils.findRequiredViewAsType(source, R.id.discount_button, "field 'buttonShare'", Button.class);
    target.codeText = Utils.findRequiredViewAsType(source, R.id.discount_code, "field 'codeText'", TextView.class);
    target.totalConfirmText = Utils.findRequiredViewAsType(source, R.id.discount_total, "field 'totalConfirmText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is already null.
    CouponFragment target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the null check instead of clearing
    // twice.
    this.target = null;

    target.discountsRecycler = null;
    target.buttonShare = null;
    target.codeText = null;
    target.totalConfirmText = null;
  }
}
