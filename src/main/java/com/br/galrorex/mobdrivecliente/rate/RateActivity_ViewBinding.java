/*
 * Links each view field of RateActivity to its layout view by id and later clears those links.
 * ButterKnife.bind on the activity uses the one-argument constructor, which searches the window's
 * decor view. Each lookup is required: a missing id, or a view of another type, raises an
 * exception whose message includes the quoted field description. Click listeners are set by the
 * activity itself, not here, and unbind works only once per instance.
 */
package com.br.galrorex.mobdrivecliente.rate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class RateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RateActivity target;

  @UiThread
  public RateActivity_ViewBinding(RateActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateActivity_ViewBinding(RateActivity target, View source) {
    this.target = target;

    // The id, the quoted description and the expected class must match the field's @BindView
    // annotation and declared type; rateFinanceRecycler is filled like the others even though its
    // annotation sits later in the field list.
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    target.driverImageview = Utils.findRequiredViewAsType(source, R.id.rate_driver_imageview, "field 'driverImageview'", CircleImageView.class);
    target.driverNameTextview = Utils.findRequiredViewAsType(source, R.id.rate_driver_name_textview, "field 'driverNameTextview'", TextView.class);
    target.driverCarTextview = Utils.findRequiredViewAsType(source, R.id.rate_driver_car_textview, "field 'driverCarTextview'", TextView.class);
    target.starRating = Utils.findRequiredViewAsType(source, R.id.rate_starrating, "field 'starRating'", RatingBar.class);
    target.reviewEdittext = Utils.findRequiredViewAsType(source, R.id.rate_review_edittext, "field 'reviewEdittext'", TextInputEditText.class);
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.rate_button, "field 'rateButton'", Button.class);
    target.reportTextView = Utils.findRequiredViewAsType(source, R.id.rate_report_text_view, "field 'reportTextView'", TextView.class);
    target.paymentType = Utils.findRequiredViewAsType(source, R.id.user_payment_type_textview, "field 'paymentType'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView_layout, "field 'cardView'", CardView.class);
    target.oneImageview = Utils.findRequiredViewAsType(source, R.id.one_imageview, "field 'oneImageview'", CircleImageView.class);
    target.oneName = Utils.findRequiredViewAsType(source, R.id.one_name, "field 'oneName'", TextView.class);
    target.rateOneLayout = Utils.findRequiredViewAsType(source, R.id.rate_one_layout, "field 'rateOneLayout'", ViewGroup.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.rateFinanceRecycler = Utils.findRequiredViewAsType(source, R.id.rate_finance_recycler, "field 'rateFinanceRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to its views, and a late presenter callback
    // that touches them would throw NullPointerException.
    target.buttonBack = null;
    target.driverImageview = null;
    target.driverNameTextview = null;
    target.driverCarTextview = null;
    target.starRating = null;
    target.reviewEdittext = null;
    target.rateButton = null;
    target.reportTextView = null;
    target.paymentType = null;
    target.cardView = null;
    target.oneImageview = null;
    target.oneName = null;
    target.rateOneLayout = null;
    target.ivProgress = null;
    target.rateFinanceRecycler = null;
  }
}
