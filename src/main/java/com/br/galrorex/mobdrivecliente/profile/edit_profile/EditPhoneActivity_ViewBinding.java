/*
 * ButterKnife binding for EditPhoneActivity. It resolves the six bound views under a root view
 * into the activity's fields, and unbind clears them. Without a root argument it uses the activity
 * window's decor view.
 */
package com.br.galrorex.mobdrivecliente.profile.edit_profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPhoneActivity_ViewBinding(EditPhoneActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.oldPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_old, "field 'oldPhone'", TextView.class);
    // The view with this id must be a MaskedEditText, because setUpLayout calls setMask on it; any
    // other class makes the lookup throw IllegalStateException.
    target.newPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone_new, "field 'newPhone'", MaskedEditText.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.edit_phone_confirm, "field 'buttonConfirm'", Button.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditPhoneActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.oldPhone = null;
    target.newPhone = null;
    target.buttonConfirm = null;
    target.ivProgress = null;
  }
}
