/*
 * Connects a MapFragment to the views of its layout. The constructor looks up each view by
 * resource ID under the given source view and stores it in the matching fragment field, and unbind
 * releases those references again. The constructor must run once the layout is inflated and before
 * the fragment touches any of these fields. unbind may be called at most once, and afterwards the
 * fields are null. The target field is the only state kept between the two calls, and unbind
 * clears it first so that a second call fails immediately.
 */
package com.br.galrorex.mobdrivecliente.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the library's Unbinder contract, so the caller can keep this object and later release
 * every view reference with one unbind call.
 */
public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. It is non-null from construction until unbind,
   * and its null state is what marks the bindings as cleared.
   */
  private MapFragment target;

  /**
   * The source view is the root under which every ID is searched, so it must be the inflated
   * hierarchy that contains all of these IDs. Lookups run in field order. The first missing or
   * mistyped view aborts the constructor with an exception, and the fields assigned before it stay
   * set on the fragment.
   */
  public MapFragment_ViewBinding(MapFragment target, View source) {
    // This is stored before any lookup so that unbind can reach the fragment. If a later lookup
    // throws, the constructor does not complete, and the caller never receives this binding
    // object.
    this.target = target;

    // findRequiredViewAsType finds the view by ID and casts it to the given class. A missing ID,
    // or a view of an unrelated class, makes it throw an IllegalStateException whose message
    // includes the quoted description. That text should therefore name the field it fills.
    target.mapsBg = Utils.findRequiredViewAsType(source, R.id.maps_bg, "field 'mapsBg'", ViewGroup.class);
    target.infoDialogImage = Utils.findRequiredViewAsType(source, R.id.info_dialog_image, "field 'infoDialogImage'", ImageView.class);
    target.infoDialogText = Utils.findRequiredViewAsType(source, R.id.info_dialog_text, "field 'infoDialogText'", TextView.class);
    target.infoDialogButton = Utils.findRequiredViewAsType(source, R.id.info_dialog_button, "field 'infoDialogButton'", TextView.class);
    target.infoDialogButtonStart = Utils.findRequiredViewAsType(source, R.id.info_dialog_button_start, "field 'infoDialogButtonStart'", Button.class);
    target.layoutDialogInfo = Utils.findRequiredViewAsType(source, R.id.layout_dialog_info, "field 'layoutDialogInfo'", RelativeLayout.class);
    target.addressDialogButton = Utils.findRequiredViewAsType(source, R.id.address_dialog_button, "field 'addressDialogButton'", TextView.class);
    target.layoutDialogAddress = Utils.findRequiredViewAsType(source, R.id.layout_dialog_address, "field 'layoutDialogAddress'", RelativeLayout.class);
    target.locationsLayout = Utils.findRequiredViewAsType(source, R.id.locations_layout, "field 'locationsLayout'", ViewGroup.class);
    // findRequiredView returns a plain View without a cast. Only the view's presence is checked
    // here, and a view of any class is accepted.
    target.viewLineAboveCancel = Utils.findRequiredView(source, R.id.view_above_cancel, "field 'viewLineAboveCancel'");
    target.viewLineAboveLocationsLayout = Utils.findRequiredView(source, R.id.view_line_above_locations_layout, "field 'viewLineAboveLocationsLayout'");
    // Only the reference is stored. This binding never calls MapView's lifecycle methods.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mapShadow = Utils.findRequiredViewAsType(source, R.id.map_shadow, "field 'mapShadow'", ImageView.class);
    // The map toolbar is bound as a generic ViewGroup, so any container type in the layout passes
    // the cast. The search toolbar further down is different: it must be an androidx Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.map_toolbar, "field 'toolbar'", ViewGroup.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.map_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.map_toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarMessage = Utils.findRequiredViewAsType(source, R.id.map_toolbar_message, "field 'toolbarMessage'", ImageView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.map_address_layout, "field 'addressLayout'", CardView.class);
    target.destinyAddressText = Utils.findRequiredViewAsType(source, R.id.maps_destiny_address, "field 'destinyAddressText'", TextView.class);
    target.numStopText = Utils.findRequiredViewAsType(source, R.id.map_num_stop, "field 'numStopText'", TextView.class);
    target.callDriverLayout = Utils.findRequiredViewAsType(source, R.id.map_call_driver_layout, "field 'callDriverLayout'", ViewGroup.class);
    target.vehicleViewPager = Utils.findRequiredViewAsType(source, R.id.vehicle_view_pager, "field 'vehicleViewPager'", ViewPager.class);
    // The page indicator's class comes from a third-party library, so the layout element under
    // this ID must be that class or a subclass of it for the cast to pass.
    target.indicatorPager = Utils.findRequiredViewAsType(source, R.id.indicator_vehicle_pager, "field 'indicatorPager'", CirclePageIndicator.class);
    target.buttonRequestDriver = Utils.findRequiredViewAsType(source, R.id.map_call_driver_button, "field 'buttonRequestDriver'", Button.class);
    target.callDriverCardLayout = Utils.findRequiredViewAsType(source, R.id.map_call_driver_cards, "field 'callDriverCardLayout'", ViewGroup.class);
    target.callDriverCardLayoutYes = Utils.findRequiredViewAsType(source, R.id.map_call_driver_cards_yes, "field 'callDriverCardLayoutYes'", ViewGroup.class);
    target.callDriverCardImg = Utils.findRequiredViewAsType(source, R.id.map_card_img, "field 'callDriverCardImg'", ImageView.class);
    target.callDriverCardText = Utils.findRequiredViewAsType(source, R.id.map_card_text, "field 'callDriverCardText'", TextView.class);
    target.callDriverCoupon = Utils.findRequiredViewAsType(source, R.id.map_call_driver_coupon, "field 'callDriverCoupon'", TextView.class);
    target.callDriverCouponLayout = Utils.findRequiredViewAsType(source, R.id.layout_map_call_driver_coupon, "field 'callDriverCouponLayout'", RelativeLayout.class);
    target.progressRideLayout = Utils.findRequiredViewAsType(source, R.id.map_ride_progress_layout, "field 'progressRideLayout'", ViewGroup.class);
    target.timeRideText = Utils.findRequiredViewAsType(source, R.id.map_time_text, "field 'timeRideText'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.map_time_layout, "field 'timeLayout'", ViewGroup.class);
    target.driverInfoLayout = Utils.findRequiredViewAsType(source, R.id.map_driver_info_layout, "field 'driverInfoLayout'", ViewGroup.class);
    target.nameDriverText = Utils.findRequiredViewAsType(source, R.id.map_driver_info_name, "field 'nameDriverText'", TextView.class);
    target.carDriverText = Utils.findRequiredViewAsType(source, R.id.map_driver_info_car, "field 'carDriverText'", TextView.class);
    // The cast here is to CircleImageView, not ImageView. A plain ImageView under this ID would
    // make the lookup throw, even though the two views look alike in the layout.
    target.imgDriver = Utils.findRequiredViewAsType(source, R.id.map_driver_info_img, "field 'imgDriver'", CircleImageView.class);
    target.messageDriverButton = Utils.findRequiredViewAsType(source, R.id.map_driver_info_message, "field 'messageDriverButton'", ImageView.class);
    target.callDriverButton = Utils.findRequiredViewAsType(source, R.id.map_driver_info_call, "field 'callDriverButton'", ImageView.class);
    target.callDriverAlertMessage = Utils.findRequiredViewAsType(source, R.id.map_driver_alert_message, "field 'callDriverAlertMessage'", ImageView.class);
    target.closeAddress = Utils.findRequiredViewAsType(source, R.id.close_address, "field 'closeAddress'", ImageView.class);
    target.buttonCancelRide = Utils.findRequiredViewAsType(source, R.id.map_cancel_ride_button, "field 'buttonCancelRide'", TextView.class);
    target.layoutStopDelay = Utils.findRequiredViewAsType(source, R.id.layout_stop_delay, "field 'layoutStopDelay'", RelativeLayout.class);
    target.clockStop = Utils.findRequiredViewAsType(source, R.id.clock_stops, "field 'clockStop'", TextView.class);
    target.newMessageLayout = Utils.findRequiredViewAsType(source, R.id.new_message_layout, "field 'newMessageLayout'", ViewGroup.class);
    target.progressLocationLayout = Utils.findRequiredViewAsType(source, R.id.map_progress_location_layout, "field 'progressLocationLayout'", CardView.class);
    target.progressLocationImg = Utils.findRequiredViewAsType(source, R.id.map_progress_location_img, "field 'progressLocationImg'", ImageView.class);
    target.progressLocationAddress = Utils.findRequiredViewAsType(source, R.id.map_progress_location_address, "field 'progressLocationAddress'", TextView.class);
    target.progressLocationCity = Utils.findRequiredViewAsType(source, R.id.map_progress_location_city, "field 'progressLocationCity'", TextView.class);
    // Field names with underscores, such as expand_arrow and colapse_arrow, are assigned exactly
    // as written. Renaming one in MapFragment means changing this assignment, its description
    // string and its matching line in unbind.
    target.expand_arrow = Utils.findRequiredViewAsType(source, R.id.expand_arrow, "field 'expand_arrow'", ImageView.class);
    target.colapse_arrow = Utils.findRequiredViewAsType(source, R.id.colapse_arrow, "field 'colapse_arrow'", ImageView.class);
    target.cancelCoupon = Utils.findRequiredViewAsType(source, R.id.cancel_coupon, "field 'cancelCoupon'", ImageView.class);
    target.mapSos = Utils.findRequiredViewAsType(source, R.id.map_sos, "field 'mapSos'", TextView.class);
    target.navigationButton = Utils.findRequiredViewAsType(source, R.id.navigation_button, "field 'navigationButton'", FloatingActionButton.class);
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", ViewGroup.class);
    target.animatedLayout = Utils.findRequiredViewAsType(source, R.id.animated_layout, "field 'animatedLayout'", ViewGroup.class);
    target.callDriverText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callDriverText'", TextView.class);
    // This resource is named plainly view. Like viewLineAboveCancel and
    // viewLineAboveLocationsLayout above, it is checked only for presence, with no cast.
    target.viewCallDriver = Utils.findRequiredView(source, R.id.view, "field 'viewCallDriver'");
    target.chatDriverText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'chatDriverText'", TextView.class);
    target.headerRateUser = Utils.findRequiredViewAsType(source, R.id.header_rate_user, "field 'headerRateUser'", RatingBar.class);
    // These text fields are cast to AppCompatTextView. The inflated view under each ID must be
    // that class or a subclass of it, or the lookup throws.
    target.originText = Utils.findRequiredViewAsType(source, R.id.origin_text_travel, "field 'originText'", AppCompatTextView.class);
    target.stopsText = Utils.findRequiredViewAsType(source, R.id.stops_text, "field 'stopsText'", AppCompatTextView.class);
    target.destinationText = Utils.findRequiredViewAsType(source, R.id.destination_text_travel, "field 'destinationText'", AppCompatTextView.class);
    // The Ubx variants of origin and destination are separate views from the origin and
    // destination views just above. Both sets must exist in the inflated layout at the same time,
    // each under its own ID.
    target.destinationTextUbx = Utils.findRequiredViewAsType(source, R.id.destination_text_travel_ubx, "field 'destinationTextUbx'", AppCompatTextView.class);
    target.originTextUbx = Utils.findRequiredViewAsType(source, R.id.origin_text_travel_ubx, "field 'originTextUbx'", AppCompatTextView.class);
    target.pathLine = Utils.findRequiredViewAsType(source, R.id.path_line_travel, "field 'pathLine'", ImageView.class);
    target.bottomSheetClick = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_click, "field 'bottomSheetClick'", RelativeLayout.class);
    target.layoutInfoDrive = Utils.findRequiredViewAsType(source, R.id.layout_info_drive, "field 'layoutInfoDrive'", LinearLayout.class);
    target.driverNumInfo = Utils.findRequiredViewAsType(source, R.id.map_driver_info_number, "field 'driverNumInfo'", TextView.class);
    target.plateTextView = Utils.findRequiredViewAsType(source, R.id.map_driver_plate_car, "field 'plateTextView'", TextView.class);
    target.carColorImg = Utils.findRequiredViewAsType(source, R.id.car_color_img, "field 'carColorImg'", ImageView.class);
    target.commomLayout = Utils.findRequiredViewAsType(source, R.id.commom_layout, "field 'commomLayout'", ViewGroup.class);
    // The commom, mova and ubx layouts are all required lookups. Nothing here chooses between
    // them, so each one must be present in the inflated layout.
    target.movaLayout = Utils.findRequiredViewAsType(source, R.id.mova_layout, "field 'movaLayout'", ViewGroup.class);
    target.ubxLayout = Utils.findRequiredViewAsType(source, R.id.ubx_layout, "field 'ubxLayout'", ViewGroup.class);
    target.driverAlertMessageMova = Utils.findRequiredViewAsType(source, R.id.map_driver_alert_message_mova, "field 'driverAlertMessageMova'", ImageView.class);
    target.callDriverUbx = Utils.findRequiredViewAsType(source, R.id.map_driver_info_call_ubx, "field 'callDriverUbx'", ImageView.class);
    target.callDriverTextUbx = Utils.findRequiredViewAsType(source, R.id.call_text_ubx, "field 'callDriverTextUbx'", TextView.class);
    target.chatUbx = Utils.findRequiredViewAsType(source, R.id.map_driver_info_message_ubx, "field 'chatUbx'", ImageView.class);
    target.messageChatUbx = Utils.findRequiredViewAsType(source, R.id.map_driver_alert_message_ubx, "field 'messageChatUbx'", ImageView.class);
    target.messageTextUbx = Utils.findRequiredViewAsType(source, R.id.message_text_ubx, "field 'messageTextUbx'", TextView.class);
    target.editDestinyUbx = Utils.findRequiredViewAsType(source, R.id.map_driver_info_edit_destiny_ubx, "field 'editDestinyUbx'", ImageView.class);
    target.editDestinyTextUbx = Utils.findRequiredViewAsType(source, R.id.call_text_edit_destiny_ubx, "field 'editDestinyTextUbx'", TextView.class);
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialog_text, "field 'dialogText'", TextView.class);
    // Both location_button and navigationButton are cast to the material FloatingActionButton.
    // Each of their IDs must point at that class or a subclass of it.
    target.location_button = Utils.findRequiredViewAsType(source, R.id.location_button, "field 'location_button'", FloatingActionButton.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.ivProgressOnTheWay = Utils.findRequiredViewAsType(source, R.id.iv_line_on_the_way, "field 'ivProgressOnTheWay'", ImageView.class);
    target.ivProgressCallDriver = Utils.findRequiredViewAsType(source, R.id.iv_line_call_driver, "field 'ivProgressCallDriver'", ImageView.class);
    target.schenduleTravelLayout = Utils.findRequiredViewAsType(source, R.id.schendule_travel_layout, "field 'schenduleTravelLayout'", ViewGroup.class);
    target.btnSchendule = Utils.findRequiredViewAsType(source, R.id.btn_schendule, "field 'btnSchendule'", Button.class);
    // btnBack is a Button bound to btn_back. It is a different field from buttonBack at the end,
    // which is an ImageView bound to button_back. Mixing up the two IDs would fail the cast.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.dataSchendule = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dataSchendule'", TextView.class);
    target.hourSchendule = Utils.findRequiredViewAsType(source, R.id.hour_text_view, "field 'hourSchendule'", TextView.class);
    // The date picker is bound next to the date and hour text views. The binding only stores the
    // references and reads no values from any of them.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.bonus_info = Utils.findRequiredViewAsType(source, R.id.bonus_info, "field 'bonus_info'", ImageView.class);
    target.schendule_imageview = Utils.findRequiredViewAsType(source, R.id.schendule_imageview, "field 'schendule_imageview'", ImageView.class);
    target.originTextSchendule = Utils.findRequiredViewAsType(source, R.id.origin_text_schedule, "field 'originTextSchendule'", AppCompatTextView.class);
    target.destinationTextSchendule = Utils.findRequiredViewAsType(source, R.id.destination_text_schendule, "field 'destinationTextSchendule'", AppCompatTextView.class);
    target.readyButton = Utils.findRequiredViewAsType(source, R.id.ready_button, "field 'readyButton'", Button.class);
    // This is cast to the androidx Toolbar class, so a framework android.widget.Toolbar under this
    // ID would fail the check.
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'searchToolbar'", Toolbar.class);
    target.searchOrigin = Utils.findRequiredViewAsType(source, R.id.search_origin, "field 'searchOrigin'", TextView.class);
    target.searchDestiny = Utils.findRequiredViewAsType(source, R.id.search_destiny, "field 'searchDestiny'", TextView.class);
    // The field name layoutSearch differs from its ID, layout_destiny. The ID alone decides which
    // view is found; the field name appears only in the error text.
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_destiny, "field 'layoutSearch'", ViewGroup.class);
    // This is the last lookup. If the constructor gets here without throwing, every listed field
    // on the fragment holds a view of the expected type.
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
  }

  /**
   * Releases the view references so the fragment stops pointing at this layout's views. It must be
   * called at most once per binding.
   */
  @Override
  public void unbind() {
    // The target is copied to a local variable first, because the field is cleared before the view
    // fields are released through this copy.
    MapFragment target = this.target;
    // A second unbind finds target null and throws. Calling it twice is therefore treated as an
    // error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the view fields means the binding has already dropped its own link to
    // the fragment, while the fragment's fields are still nulled through the local copy.
    this.target = null;

    // Every field the constructor assigned is set to null here, in the same order. A field added
    // to the constructor needs a matching line in this list, or the fragment keeps that view after
    // unbind.
    target.mapsBg = null;
    target.infoDialogImage = null;
    target.infoDialogText = null;
    target.infoDialogButton = null;
    target.infoDialogButtonStart = null;
    target.layoutDialogInfo = null;
    target.addressDialogButton = null;
    target.layoutDialogAddress = null;
    target.locationsLayout = null;
    target.viewLineAboveCancel = null;
    target.viewLineAboveLocationsLayout = null;
    // Only the MapView reference is dropped here. This method does not pause or destroy the map
    // itself.
    target.mapView = null;
    target.mapShadow = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.toolbarMessage = null;
    target.addressLayout = null;
    target.destinyAddressText = null;
    target.numStopText = null;
    target.callDriverLayout = null;
    target.vehicleViewPager = null;
    target.indicatorPager = null;
    target.buttonRequestDriver = null;
    target.callDriverCardLayout = null;
    target.callDriverCardLayoutYes = null;
    target.callDriverCardImg = null;
    target.callDriverCardText = null;
    target.callDriverCoupon = null;
    target.callDriverCouponLayout = null;
    target.progressRideLayout = null;
    target.timeRideText = null;
    target.timeLayout = null;
    target.driverInfoLayout = null;
    target.nameDriverText = null;
    target.carDriverText = null;
    target.imgDriver = null;
    target.messageDriverButton = null;
    target.callDriverButton = null;
    target.callDriverAlertMessage = null;
    target.closeAddress = null;
    target.buttonCancelRide = null;
    target.layoutStopDelay = null;
    target.clockStop = null;
    target.newMessageLayout = null;
    target.progressLocationLayout = null;
    target.progressLocationImg = null;
    target.progressLocationAddress = null;
    target.progressLocationCity = null;
    target.expand_arrow = null;
    target.colapse_arrow = null;
    target.cancelCoupon = null;
    target.mapSos = null;
    target.navigationButton = null;
    target.rootFrame = null;
    target.animatedLayout = null;
    target.callDriverText = null;
    // The presence-only field from the constructor is cleared the same way as the cast fields,
    // since both kinds are plain references on the fragment.
    target.viewCallDriver = null;
    target.chatDriverText = null;
    target.headerRateUser = null;
    target.originText = null;
    target.stopsText = null;
    target.destinationText = null;
    target.destinationTextUbx = null;
    target.originTextUbx = null;
    target.pathLine = null;
    target.bottomSheetClick = null;
    target.layoutInfoDrive = null;
    target.driverNumInfo = null;
    target.plateTextView = null;
    target.carColorImg = null;
    target.commomLayout = null;
    target.movaLayout = null;
    target.ubxLayout = null;
    target.driverAlertMessageMova = null;
    target.callDriverUbx = null;
    target.callDriverTextUbx = null;
    target.chatUbx = null;
    target.messageChatUbx = null;
    target.messageTextUbx = null;
    target.editDestinyUbx = null;
    target.editDestinyTextUbx = null;
    target.dialogImg = null;
    target.dialogTitle = null;
    target.dialogText = null;
    target.location_button = null;
    target.ivProgress = null;
    target.ivProgressOnTheWay = null;
    target.ivProgressCallDriver = null;
    target.schenduleTravelLayout = null;
    target.btnSchendule = null;
    target.btnBack = null;
    target.dataSchendule = null;
    target.hourSchendule = null;
    target.datePicker = null;
    target.bonus_info = null;
    target.schendule_imageview = null;
    target.originTextSchendule = null;
    target.destinationTextSchendule = null;
    target.readyButton = null;
    target.searchToolbar = null;
    target.searchOrigin = null;
    target.searchDestiny = null;
    target.layoutSearch = null;
    // This is the last cleared field, matching the final lookup in the constructor. After this
    // point, any fragment code that dereferences these fields gets a NullPointerException.
    target.buttonBack = null;
  }
}
