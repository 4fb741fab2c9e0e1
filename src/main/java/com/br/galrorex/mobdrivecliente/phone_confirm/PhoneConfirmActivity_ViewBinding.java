/*
 * Links PhoneConfirmActivity's six view fields to the views with matching ids, and clears them on
 * unbind. A lookup fails at once when an id is absent or its view has another class; for example,
 * phone_confirm_back must be an ImageButton, not a plain ImageView.
 */
package com.br.galrorex.mobdrivecliente.phone_confirm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class PhoneConfirmActivity_ViewBinding implements Unbinder {
  private PhoneConfirmActivity target;

  public PhoneConfirmActivity_ViewBinding(PhoneConfirmActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneConfirmActivity_ViewBinding(PhoneConfirmActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.phone_confirm_back, "field 'back'", ImageButton.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_confirm_phone_text, "field 'phoneText'", TextView.class);
    target.codeEdittext = Utils.findRequiredViewAsType(source, R.id.phone_confirm_code_edittext, "field 'codeEdittext'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.phone_confirm_button, "field 'confirmButton'", Button.class);
    target.resendText = Utils.findRequiredViewAsType(source, R.id.phone_confirm_resend, "field 'resendText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneConfirmActivity target = this.target;
    // Stops a second unbind; target is set to null just after this check, so the fields are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ivProgress = null;
    target.phoneText = null;
    target.codeEdittext = null;
    target.confirmButton = null;
    target.resendText = null;
  }
}
