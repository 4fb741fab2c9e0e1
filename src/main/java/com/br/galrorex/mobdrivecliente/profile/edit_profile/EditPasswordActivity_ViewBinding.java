/*
 * ButterKnife binding for EditPasswordActivity. It resolves the eight bound views under a root
 * view into the activity's package-private fields, and unbind sets them back to null. The
 * one-argument constructor takes the root from the activity window's decor view.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has a different class; the quoted field name is used in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'buttonConfirm'", Button.class);
    // The TextInputLayout wrappers receive the error text, while the EditText fields inside them
    // hold the typed passwords.
    target.currentPasswordInput = Utils.findRequiredViewAsType(source, R.id.currentpassword_input, "field 'currentPasswordInput'", TextInputLayout.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentpassword_edittext, "field 'currentPassword'", EditText.class);
    target.newPasswordInput = Utils.findRequiredViewAsType(source, R.id.newpassword_input, "field 'newPasswordInput'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newpassword_edittext, "field 'newPassword'", EditText.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.buttonConfirm = null;
    target.currentPasswordInput = null;
    target.currentPassword = null;
    target.newPasswordInput = null;
    target.newPassword = null;
    target.ivProgress = null;
  }
}
