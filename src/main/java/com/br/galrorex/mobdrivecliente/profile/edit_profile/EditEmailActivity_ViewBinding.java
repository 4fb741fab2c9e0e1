/*
 * ButterKnife binding for EditEmailActivity. The constructor looks up each view by id under the
 * given root and stores it in the matching package-private field, and unbind clears those fields
 * again. The one-argument constructor uses the activity window's decor view as that root.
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

public class EditEmailActivity_ViewBinding implements Unbinder {
  private EditEmailActivity target;

  public EditEmailActivity_ViewBinding(EditEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditEmailActivity_ViewBinding(EditEmailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted field name appears in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.oldEmail = Utils.findRequiredViewAsType(source, R.id.edit_email_old, "field 'oldEmail'", TextView.class);
    target.newEmail = Utils.findRequiredViewAsType(source, R.id.edit_email_new, "field 'newEmail'", MaskedEditText.class);
    target.buttonConfirm = Utils.findRequiredViewAsType(source, R.id.edit_email_confirm, "field 'buttonConfirm'", Button.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditEmailActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.oldEmail = null;
    target.newEmail = null;
    target.buttonConfirm = null;
    target.ivProgress = null;
  }
}
