/*
 * ButterKnife binding for ContactUsActivity: the constructor looks up each annotated id in the
 * source view and assigns it to the activity's field, and unbind later nulls those fields.
 */
package com.br.galrorex.mobdrivecliente.help.contact_us;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // With no view given, ids are searched in the activity window's whole decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.subjectEditText = Utils.findRequiredViewAsType(source, R.id.contact_us_subject, "field 'subjectEditText'", EditText.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.contact_us_message, "field 'messageEditText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.contact_us_send_button, "field 'sendButton'", Button.class);
  }

  @Override
  public void unbind() {
    ContactUsActivity target = this.target;
    // A second unbind throws instead of doing nothing, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.title = null;
    target.ivProgress = null;
    target.subjectEditText = null;
    target.messageEditText = null;
    target.sendButton = null;
  }
}
