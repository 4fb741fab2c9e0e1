/*
 * ButterKnife binder for ChatActivity. It looks up each @BindView field by its view ID and assigns
 * it to the activity, and unbind sets them back to null. findRequiredViewAsType fails at bind time
 * if an ID is absent or has the wrong view type.
 */
package com.br.galrorex.mobdrivecliente.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.textfield.TextInputEditText;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no view given, lookups run against the window's decor view, so this form needs the
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // The string names the field in the error message raised when the view cannot be found or
    // cast.
    target.nameDriver = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'nameDriver'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'backButton'", ImageView.class);
    target.chatRecycler = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'chatRecycler'", RecyclerView.class);
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", TextInputEditText.class);
    target.sendCont = Utils.findRequiredViewAsType(source, R.id.send_cont, "field 'sendCont'", ImageButton.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ViewGroup.class);
    target.prevButton1 = Utils.findRequiredViewAsType(source, R.id.prev_button_1, "field 'prevButton1'", Button.class);
    target.prevButton2 = Utils.findRequiredViewAsType(source, R.id.prev_button_2, "field 'prevButton2'", Button.class);
    target.prevButton3 = Utils.findRequiredViewAsType(source, R.id.prev_button_3, "field 'prevButton3'", Button.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameDriver = null;
    target.backButton = null;
    target.chatRecycler = null;
    target.commentInput = null;
    target.sendCont = null;
    target.chatLayout = null;
    target.prevButton1 = null;
    target.prevButton2 = null;
    target.prevButton3 = null;
  }
}
