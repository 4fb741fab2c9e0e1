/*
 * Binds nine view fields of a HelpDetailActivity: the question and answer texts, the toolbar title
 * and back button, the two vote images with their labels, and the progress line. The views come
 * either from the window's decor view or from a given root. unbind() nulls all nine, and only
 * once.
 */
package com.br.galrorex.mobdrivecliente.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

/**
 * Fills the view fields of a HelpDetailActivity, and clears them on unbind.
 */
public class HelpDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state marks the binder as spent.
   */
  private HelpDetailActivity target;

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
    // Stored first, so unbind can later reach the same activity.
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.question = Utils.findRequiredViewAsType(source, R.id.helpdetail_textview_question, "field 'question'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.helpdetail_textview_answer, "field 'answer'", TextView.class);
    // The back control is bound as an ImageView, so the layout's button_back must be one.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.helpdetail_imageview_yes, "field 'yes'", ImageView.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.helpdetail_imageview_no, "field 'no'", ImageView.class);
    // Text labels next to the no and yes images, looked up separately from the images.
    target.helpdetailTextviewNo = Utils.findRequiredViewAsType(source, R.id.helpdetail_textview_no, "field 'helpdetailTextviewNo'", TextView.class);
    target.helpdetailTextviewYes = Utils.findRequiredViewAsType(source, R.id.helpdetail_textview_yes, "field 'helpdetailTextviewYes'", TextView.class);
    // The shared iv_line progress view, bound like the others.
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetailActivity target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the null check.
    this.target = null;

    target.question = null;
    target.answer = null;
    target.back = null;
    target.title = null;
    target.yes = null;
    target.no = null;
    target.helpdetailTextviewNo = null;
    target.helpdetailTextviewYes = null;
    target.ivProgress = null;
  }
}
