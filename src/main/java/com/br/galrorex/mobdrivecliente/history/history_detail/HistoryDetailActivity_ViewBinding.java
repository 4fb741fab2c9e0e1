/*
 * Looks up each view of the trip history detail screen by id and stores it in the matching field
 * of a HistoryDetailActivity, then clears those fields again on unbind. A binding fills every
 * field in its constructor, and unbind may be called only once, since a second call throws. After
 * unbind, all of the activity's view fields are null, so any later use of them has to happen
 * before unbind or check for null.
 */
package com.br.galrorex.mobdrivecliente.history.history_detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.fabiomsr.moneytextview.MoneyTextView;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; a null value marks the binding as
   * already cleared.
   */
  private HistoryDetailActivity target;

  /**
   * Searches the activity's window decor view, so the activity's content view must already be set
   * when this runs, or the required lookups below fail.
   */
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches the given root; each view below must exist under source with the named id and a type
   * assignable to the given class, or Butterknife throws an error whose message includes the
   * quoted field description.
   */
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.mapImageView = Utils.findRequiredViewAsType(source, R.id.history_detail_map_image_view, "field 'mapImageView'", ImageView.class);
    // Containers like this one are bound as plain ViewGroup, so the layout may use any ViewGroup
    // subclass for these ids without breaking the cast.
    target.driverLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_driver_layout, "field 'driverLayout'", ViewGroup.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.history_detail_driver_img, "field 'driverImage'", CircleImageView.class);
    target.driverNameTextView = Utils.findRequiredViewAsType(source, R.id.history_detail_driver_name, "field 'driverNameTextView'", TextView.class);
    target.driverEnrollmentTextView = Utils.findRequiredViewAsType(source, R.id.history_detail_driver_enrollment, "field 'driverEnrollmentTextView'", TextView.class);
    target.driverCarTextView = Utils.findRequiredViewAsType(source, R.id.history_detail_driver_car, "field 'driverCarTextView'", TextView.class);
    target.driverRateTextView = Utils.findRequiredViewAsType(source, R.id.history_detail_driver_rate, "field 'driverRateTextView'", TextView.class);
    target.cancelledLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_cancelled_layout, "field 'cancelledLayout'", ViewGroup.class);
    target.cancelledText = Utils.findRequiredViewAsType(source, R.id.recibo_cancelled, "field 'cancelledText'", TextView.class);
    target.travelLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_travel_info_layout, "field 'travelLayout'", ViewGroup.class);
    // MoneyTextView here and CircleImageView above come from view libraries; the layout must
    // declare those types, or subclasses of them, for the lookup to succeed.
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.history_detail_item_price, "field 'itemPrice'", MoneyTextView.class);
    target.starRating = Utils.findRequiredViewAsType(source, R.id.history_detail_star_rate, "field 'starRating'", RatingBar.class);
    target.detailButton = Utils.findRequiredViewAsType(source, R.id.history_detail_detail_button, "field 'detailButton'", Button.class);
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.history_detail_help_button, "field 'helpButton'", Button.class);
    target.reciboButton = Utils.findRequiredViewAsType(source, R.id.history_detail_recibo_button, "field 'reciboButton'", Button.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
    target.receiptUnavailable = Utils.findRequiredViewAsType(source, R.id.receipt_unavailable, "field 'receiptUnavailable'", LinearLayout.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_help_layout, "field 'helpLayout'", ViewGroup.class);
    target.helpSmallRecycler = Utils.findRequiredViewAsType(source, R.id.help_small_recycler, "field 'helpSmallRecycler'", RecyclerView.class);
    target.helpSmallSendMessage = Utils.findRequiredViewAsType(source, R.id.help_small_send_message, "field 'helpSmallSendMessage'", TextView.class);
    target.reciboLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_recibo_layout, "field 'reciboLayout'", ViewGroup.class);
    target.reciboLayoutInfo = Utils.findRequiredViewAsType(source, R.id.recibo_layout_infos, "field 'reciboLayoutInfo'", ViewGroup.class);
    target.reciboShare = Utils.findRequiredViewAsType(source, R.id.recibo_share, "field 'reciboShare'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.history_detail_detail_layout, "field 'detailLayout'", ViewGroup.class);
    target.detailDayText = Utils.findRequiredViewAsType(source, R.id.detail_day_text, "field 'detailDayText'", TextView.class);
    target.detailDistanceText = Utils.findRequiredViewAsType(source, R.id.detail_distance_text, "field 'detailDistanceText'", TextView.class);
    // Field names and ids do not always match: detailTimeText reads the start-hour view, and
    // ivProgress reads iv_line, so search by id rather than by field name when changing the
    // layout.
    target.detailTimeText = Utils.findRequiredViewAsType(source, R.id.detail_star_hour_text_view, "field 'detailTimeText'", TextView.class);
    target.receiptFile = Utils.findRequiredViewAsType(source, R.id.receipt_file, "field 'receiptFile'", ImageView.class);
    target.isRating = Utils.findRequiredViewAsType(source, R.id.history_detail_is_rate_text_view, "field 'isRating'", TextView.class);
    target.cancelledTextSystem = Utils.findRequiredViewAsType(source, R.id.cancelled_text_system, "field 'cancelledTextSystem'", TextView.class);
    target.reciboRecycler = Utils.findRequiredViewAsType(source, R.id.recibo_recycler, "field 'reciboRecycler'", RecyclerView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.history_detail_value_text_view_constant, "field 'textValue'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.detailIdLayout = Utils.findRequiredViewAsType(source, R.id.detail_id_layout, "field 'detailIdLayout'", RelativeLayout.class);
    target.osText = Utils.findRequiredViewAsType(source, R.id.os_text, "field 'osText'", TextView.class);
    // This is the last lookup; a field added to the activity needs a lookup here and a matching
    // null assignment in unbind.
    target.points_details_recycler = Utils.findRequiredViewAsType(source, R.id.recycler_history_detail, "field 'points_details_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are released through
    // it.
    HistoryDetailActivity target = this.target;
    // A second call to unbind fails here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the views means any later call to unbind reaches the check above.
    this.target = null;

    // Drops each view reference so the activity no longer holds the view tree after unbinding; the
    // fields are listed in the same order as in the constructor.
    target.back = null;
    target.title = null;
    target.mapImageView = null;
    target.driverLayout = null;
    target.driverImage = null;
    target.driverNameTextView = null;
    target.driverEnrollmentTextView = null;
    target.driverCarTextView = null;
    target.driverRateTextView = null;
    target.cancelledLayout = null;
    target.cancelledText = null;
    target.travelLayout = null;
    target.itemPrice = null;
    target.starRating = null;
    target.detailButton = null;
    target.helpButton = null;
    target.reciboButton = null;
    target.fragmentLayout = null;
    target.receiptUnavailable = null;
    target.helpLayout = null;
    target.helpSmallRecycler = null;
    target.helpSmallSendMessage = null;
    target.reciboLayout = null;
    target.reciboLayoutInfo = null;
    target.reciboShare = null;
    target.detailLayout = null;
    target.detailDayText = null;
    target.detailDistanceText = null;
    target.detailTimeText = null;
    target.receiptFile = null;
    target.isRating = null;
    target.cancelledTextSystem = null;
    target.reciboRecycler = null;
    target.textValue = null;
    target.ivProgress = null;
    target.detailIdLayout = null;
    target.osText = null;
    target.points_details_recycler = null;
  }
}
