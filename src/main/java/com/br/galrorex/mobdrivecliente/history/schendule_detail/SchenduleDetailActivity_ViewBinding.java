/*
 * Fills the activity's @BindView fields by looking up each id in a view tree and casting the view
 * to the field's type, then clears them again on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one accepts any root. After unbind the fields are
 * null and the binding refuses a second unbind.
 */
package com.br.galrorex.mobdrivecliente.history.schendule_detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class SchenduleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SchenduleDetailActivity target;

  public SchenduleDetailActivity_ViewBinding(SchenduleDetailActivity target) {
    // The decor view is the window's root, so views anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public SchenduleDetailActivity_ViewBinding(SchenduleDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife fails when the id is absent or the view has another
    // type, and the quoted field name appears in that failure. Fields bound before a failing
    // lookup stay set.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.mapImageView = Utils.findRequiredViewAsType(source, R.id.history_detail_map_image_view, "field 'mapImageView'", ImageView.class);
    target.detailButton = Utils.findRequiredViewAsType(source, R.id.history_detail_detail_button, "field 'detailButton'", Button.class);
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.history_detail_help_button, "field 'helpButton'", Button.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.schendule_detail_fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_help_layout, "field 'helpLayout'", ViewGroup.class);
    target.helpSmallRecycler = Utils.findRequiredViewAsType(source, R.id.help_small_recycler, "field 'helpSmallRecycler'", RecyclerView.class);
    target.helpSmallSendMessage = Utils.findRequiredViewAsType(source, R.id.help_small_send_message, "field 'helpSmallSendMessage'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_detail_layout, "field 'detailLayout'", ViewGroup.class);
    target.detailDayText = Utils.findRequiredViewAsType(source, R.id.detail_day_text, "field 'detailDayText'", TextView.class);
    target.detailDistanceText = Utils.findRequiredViewAsType(source, R.id.detail_distance_text, "field 'detailDistanceText'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.cancelSchenduledTravel = Utils.findRequiredViewAsType(source, R.id.cancel_schenduled_travel, "field 'cancelSchenduledTravel'", TextView.class);
    target.points_details_recycler = Utils.findRequiredViewAsType(source, R.id.recycler_history_detail, "field 'points_details_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchenduleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the check above and throws.
    this.target = null;

    // Nulling every field drops the activity's hold on its views; any later use of them in the
    // activity meets null.
    target.back = null;
    target.title = null;
    target.mapImageView = null;
    target.detailButton = null;
    target.helpButton = null;
    target.fragmentLayout = null;
    target.helpLayout = null;
    target.helpSmallRecycler = null;
    target.helpSmallSendMessage = null;
    target.detailLayout = null;
    target.detailDayText = null;
    target.detailDistanceText = null;
    target.ivProgress = null;
    target.cancelSchenduledTravel = null;
    target.points_details_recycler = null;
  }
}
