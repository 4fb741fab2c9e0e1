/*
 * Binds MainActivity's view fields to the views found by id under a root view, and releases them
 * again in unbind. The one-argument constructor uses the window's decor view as that root, so the
 * whole window is searched. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws when an id is absent or the view has another type, so every bound id must exist in the
 * inflated layout. unbind nulls the same fields and can succeed only once per binding.
 */
package com.br.galrorex.mobdrivecliente.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, and that null is the marker that the
   * bindings are cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view only contains the layout after the activity's content view is set, so this
    // constructor must run after that or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order listed, and the first failing one throws, leaving the fields after it
   * unassigned.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The "field '...'" text is used only in the exception message, to name which binding failed,
    // for example when a view with this id is not a TextView.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fragmentMapContainer = Utils.findRequiredViewAsType(source, R.id.fragment_map_container, "field 'fragmentMapContainer'", ViewGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.headerImgUser = Utils.findRequiredViewAsType(source, R.id.header_img_user, "field 'headerImgUser'", CircleImageView.class);
    target.headerRateBar = Utils.findRequiredViewAsType(source, R.id.header_rate_user, "field 'headerRateBar'", RatingBar.class);
    target.headerNameUser = Utils.findRequiredViewAsType(source, R.id.header_name_user, "field 'headerNameUser'", AppCompatTextView.class);
    target.navMap = Utils.findRequiredViewAsType(source, R.id.nav_map, "field 'navMap'", LinearLayout.class);
    target.navProfile = Utils.findRequiredViewAsType(source, R.id.nav_profile, "field 'navProfile'", RelativeLayout.class);
    target.navHistory = Utils.findRequiredViewAsType(source, R.id.nav_history, "field 'navHistory'", RelativeLayout.class);
    target.navPay = Utils.findRequiredViewAsType(source, R.id.nav_pay, "field 'navPay'", RelativeLayout.class);
    target.navCoupon = Utils.findRequiredViewAsType(source, R.id.nav_coupon, "field 'navCoupon'", RelativeLayout.class);
    target.navSupport = Utils.findRequiredViewAsType(source, R.id.nav_support, "field 'navSupport'", RelativeLayout.class);
    target.navShare = Utils.findRequiredViewAsType(source, R.id.nav_share, "field 'navShare'", RelativeLayout.class);
    target.navWoman = Utils.findRequiredViewAsType(source, R.id.nav_woman, "field 'navWoman'", RelativeLayout.class);
    target.navExit = Utils.findRequiredViewAsType(source, R.id.nav_exit, "field 'navExit'", RelativeLayout.class);
    target.navLetsNetwork = Utils.findRequiredViewAsType(source, R.id.nav_lets_network, "field 'navLetsNetwork'", RelativeLayout.class);
    target.navNetwork = Utils.findRequiredViewAsType(source, R.id.nav_network, "field 'navNetwork'", RelativeLayout.class);
    target.navMapImg = Utils.findRequiredViewAsType(source, R.id.nav_map_img, "field 'navMapImg'", ImageView.class);
    target.navMapText = Utils.findRequiredViewAsType(source, R.id.nav_map_text, "field 'navMapText'", TextView.class);
    target.navProfileImg = Utils.findRequiredViewAsType(source, R.id.nav_profile_img, "field 'navProfileImg'", ImageView.class);
    target.navProfileText = Utils.findRequiredViewAsType(source, R.id.nav_profile_text, "field 'navProfileText'", TextView.class);
    target.navHistoryImg = Utils.findRequiredViewAsType(source, R.id.nav_history_img, "field 'navHistoryImg'", ImageView.class);
    target.navHistoryText = Utils.findRequiredViewAsType(source, R.id.nav_history_text, "field 'navHistoryText'", TextView.class);
    target.navPayImg = Utils.findRequiredViewAsType(source, R.id.nav_pay_img, "field 'navPayImg'", ImageView.class);
    target.navPayText = Utils.findRequiredViewAsType(source, R.id.nav_pay_text, "field 'navPayText'", TextView.class);
    target.navCouponImg = Utils.findRequiredViewAsType(source, R.id.nav_coupon_img, "field 'navCouponImg'", ImageView.class);
    target.navCouponText = Utils.findRequiredViewAsType(source, R.id.nav_coupon_text, "field 'navCouponText'", TextView.class);
    target.navSupportImg = Utils.findRequiredViewAsType(source, R.id.nav_support_img, "field 'navSupportImg'", ImageView.class);
    target.navSupportText = Utils.findRequiredViewAsType(source, R.id.nav_support_text, "field 'navSupportText'", TextView.class);
    // The NavigationView is bound separately from the custom nav_* rows above, which are plain
    // layouts looked up by their own ids.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.navNetworkText = Utils.findRequiredViewAsType(source, R.id.nav_network_text, "field 'navNetworkText'", TextView.class);
    target.navNetworkImg = Utils.findRequiredViewAsType(source, R.id.nav_network_img, "field 'navNetworkImg'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // This id comes from com.br.galrorex.onecliente.R, not the R imported above. The toolbar in
    // the inflated layout must carry that id.
    target.toolbar = Utils.findRequiredViewAsType(source, com.br.galrorex.onecliente.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.womanSwitch = Utils.findRequiredViewAsType(source, R.id.woman_switch, "field 'womanSwitch'", SwitchCompat.class);
    target.mapsBg = Utils.findRequiredViewAsType(source, R.id.maps_bg, "field 'mapsBg'", ViewGroup.class);
    target.navLetsImg = Utils.findRequiredViewAsType(source, R.id.nav_lets_img, "field 'navLetsImg'", ImageView.class);
    target.navLetsText = Utils.findRequiredViewAsType(source, R.id.nav_lets_text, "field 'navLetsText'", TextView.class);
    // The field name and the id differ, so this field is filled from R.id.nav_icon.
    target.drawerControll = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'drawerControll'", ImageView.class);
    // Uses the same iv_line id that LoginActivity binds for its own progress view.
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.rootFrame = Utils.findRequiredViewAsType(source, R.id.rootFrame, "field 'rootFrame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the field nulling below works on the local copy and any
    // later unbind sees the cleared state.
    this.target = null;

    // Nulling every field drops the activity's references to the views, so code that touches these
    // fields after unbind gets null.
    target.toolbarTitle = null;
    target.fragmentMapContainer = null;
    target.mainLayout = null;
    target.headerImgUser = null;
    target.headerRateBar = null;
    target.headerNameUser = null;
    target.navMap = null;
    target.navProfile = null;
    target.navHistory = null;
    target.navPay = null;
    target.navCoupon = null;
    target.navSupport = null;
    target.navShare = null;
    target.navWoman = null;
    target.navExit = null;
    target.navLetsNetwork = null;
    target.navNetwork = null;
    target.navMapImg = null;
    target.navMapText = null;
    target.navProfileImg = null;
    target.navProfileText = null;
    target.navHistoryImg = null;
    target.navHistoryText = null;
    target.navPayImg = null;
    target.navPayText = null;
    target.navCouponImg = null;
    target.navCouponText = null;
    target.navSupportImg = null;
    target.navSupportText = null;
    target.navView = null;
    target.navNetworkText = null;
    target.navNetworkImg = null;
    target.appBar = null;
    target.toolbar = null;
    target.appVersion = null;
    target.womanSwitch = null;
    target.mapsBg = null;
    target.navLetsImg = null;
    target.navLetsText = null;
    target.drawerControll = null;
    target.ivProgress = null;
    target.rootFrame = null;
  }
}
