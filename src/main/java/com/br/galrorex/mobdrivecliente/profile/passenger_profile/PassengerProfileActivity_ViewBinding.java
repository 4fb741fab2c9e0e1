/*
 * Links each view field of PassengerProfileActivity to its layout view by id and later clears
 * those links. ButterKnife.bind on the activity uses the one-argument constructor, which searches
 * the window's decor view; the two-argument form takes any root view. Each lookup is required: a
 * missing id, or a view of another type, raises an exception whose message includes the quoted
 * field description. unbind sets every field back to null and works only once per instance.
 */
package com.br.galrorex.mobdrivecliente.profile.passenger_profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PassengerProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PassengerProfileActivity target;

  @UiThread
  public PassengerProfileActivity_ViewBinding(PassengerProfileActivity target) {
    // Uses the whole window as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerProfileActivity_ViewBinding(PassengerProfileActivity target, View source) {
    this.target = target;

    // The id, the quoted description and the expected class must match the @BindView annotation
    // and type of the field being filled.
    target.back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title'", TextView.class);
    target.passengerPhoto = Utils.findRequiredViewAsType(source, R.id.passenget_photo, "field 'passengerPhoto'", CircleImageView.class);
    target.passegerName = Utils.findRequiredViewAsType(source, R.id.passeger_name, "field 'passegerName'", TextView.class);
    target.passegerDate = Utils.findRequiredViewAsType(source, R.id.passeger_date, "field 'passegerDate'", TextView.class);
    target.totalTravels = Utils.findRequiredViewAsType(source, R.id.viagens_feitas_number_profile, "field 'totalTravels'", TextView.class);
    target.totalRate = Utils.findRequiredViewAsType(source, R.id.avaliacao_number, "field 'totalRate'", TextView.class);
    target.patent = Utils.findRequiredViewAsType(source, R.id.passeger_patent, "field 'patent'", TextView.class);
    target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.comments_recycler_user, "field 'commentsRecycler'", RecyclerView.class);
    // commentsDivider is declared as a plain View, so it is looked up without a type check.
    target.commentsDivider = Utils.findRequiredView(source, R.id.view_dois, "field 'commentsDivider'");
    target.passegerExam = Utils.findRequiredViewAsType(source, R.id.passeger_exam, "field 'passegerExam'", TextView.class);
    target.passegerCheckCar = Utils.findRequiredViewAsType(source, R.id.passeger_check_car, "field 'passegerCheckCar'", TextView.class);
    target.layoutExam = Utils.findRequiredViewAsType(source, R.id.layout_exam, "field 'layoutExam'", LinearLayout.class);
    target.imageStatusExam = Utils.findRequiredViewAsType(source, R.id.image_status_exam, "field 'imageStatusExam'", ImageView.class);
    target.layoutCheckCar = Utils.findRequiredViewAsType(source, R.id.layout_check_car, "field 'layoutCheckCar'", LinearLayout.class);
    target.imageStatusCheckCar = Utils.findRequiredViewAsType(source, R.id.image_status_check_car, "field 'imageStatusCheckCar'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerProfileActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to its views, and any later use of these fields
    // throws NullPointerException.
    target.back = null;
    target.title = null;
    target.passengerPhoto = null;
    target.passegerName = null;
    target.passegerDate = null;
    target.totalTravels = null;
    target.totalRate = null;
    target.patent = null;
    target.commentsRecycler = null;
    target.commentsDivider = null;
    target.passegerExam = null;
    target.passegerCheckCar = null;
    target.layoutExam = null;
    target.imageStatusExam = null;
    target.layoutCheckCar = null;
    target.imageStatusCheckCar = null;
    target.emptyView = null;
  }
}
