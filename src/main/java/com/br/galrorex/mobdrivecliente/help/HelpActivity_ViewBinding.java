/*
 * Connects HelpActivity's four annotated view fields to views found by ID under a root view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as the
 * root. findRequiredViewAsType fails, naming the field, when an ID is missing or the view has
 * another type. unbind may run once only, and a second call throws IllegalStateException because
 * the target has already been nulled.
 */
package com.br.galrorex.mobdrivecliente.help;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.helpRecycler = Utils.findRequiredViewAsType(source, R.id.help_recycler, "field 'helpRecycler'", RecyclerView.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.help_send_message_button, "field 'sendMessageButton'", Button.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.buttonBack = null;
    target.title = null;
    target.helpRecycler = null;
    target.sendMessageButton = null;
  }
}
