/*
 * Looks up the activity's four views by id, casting each to its field type, either from the
 * window's decor view or from a given root; unbind() clears them, and only once.
 */
package com.br.galrorex.mobdrivecliente.forgot_password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // With no explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.forgot_password_back, "field 'back'", ImageButton.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.emailEdittext = Utils.findRequiredViewAsType(source, R.id.forgot_password_email_edittext, "field 'emailEdittext'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'sendButton'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.back = null;
    target.ivProgress = null;
    target.emailEdittext = null;
    target.sendButton = null;
  }
}
