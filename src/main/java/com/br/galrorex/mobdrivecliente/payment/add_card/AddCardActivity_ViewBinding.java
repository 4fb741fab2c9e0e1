/*
 * Links AddCardActivity's eight view fields to the views with matching ids, and clears them on
 * unbind. Each lookup fails at once when the id is missing from the searched views or the view has
 * another class, so the layout must keep every id with the declared type.
 */
package com.br.galrorex.mobdrivecliente.payment.add_card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Uses the window's decor view as the root, so a view anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.numberEditText = Utils.findRequiredViewAsType(source, R.id.add_card_number, "field 'numberEditText'", EditText.class);
    target.holderEditText = Utils.findRequiredViewAsType(source, R.id.add_card_holder, "field 'holderEditText'", EditText.class);
    target.expiryEditText = Utils.findRequiredViewAsType(source, R.id.add_card_expiry, "field 'expiryEditText'", EditText.class);
    target.cvvEditText = Utils.findRequiredViewAsType(source, R.id.add_card_cvv, "field 'cvvEditText'", EditText.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_card_button, "field 'addButton'", Button.class);
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind meets the check above and throws
    // instead of clearing twice.
    this.target = null;

    target.buttonBack = null;
    target.title = null;
    target.ivProgress = null;
    target.numberEditText = null;
    target.holderEditText = null;
    target.expiryEditText = null;
    target.cvvEditText = null;
    target.addButton = null;
  }
}
