/*
 * Links PaymentActivity's view fields to the views in its layout and releases them again. The
 * one-argument constructor searches the window's decor view; the other looks up each id under the
 * given root, requiring a view of the stated class, and assigns it to the matching field. unbind
 * nulls the target and every field.
 */
package com.br.galrorex.mobdrivecliente.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.payment_empty_view, "field 'emptyView'", LinearLayout.class);
    target.paymentRecycler = Utils.findRequiredViewAsType(source, R.id.payment_recycler, "field 'paymentRecycler'", RecyclerView.class);
    target.addPayButton = Utils.findRequiredViewAsType(source, R.id.pay_button, "field 'addPayButton'", Button.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Clearing target first means a binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.title = null;
    target.emptyView = null;
    target.paymentRecycler = null;
    target.addPayButton = null;
    target.ivProgress = null;
  }
}
