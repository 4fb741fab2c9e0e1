/*
 * ButterKnife view binding for HomeActivity. The constructor looks up each view by id under a root
 * view, checks its type and stores it in the activity's field. unbind clears those fields and
 * drops the target, and a second call fails.
 */
package com.br.galrorex.mobdrivecliente.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no root given, the lookup searches the window's decor view, which is the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not the given class; the
    // quoted text names the field in that error.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.home_login_button, "field 'loginButton'", TextView.class);
    target.signupButton = Utils.findRequiredViewAsType(source, R.id.home_signup_button, "field 'signupButton'", Button.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logoImageView'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.homeCnpj = Utils.findRequiredViewAsType(source, R.id.numbers, "field 'homeCnpj'", TextView.class);
    target.homeSwitchAppTextView = Utils.findRequiredViewAsType(source, R.id.home_switch_app_text_view, "field 'homeSwitchAppTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is nulled on the first unbind, so this check makes a repeated unbind throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.signupButton = null;
    target.logoImageView = null;
    target.relativeLayout = null;
    target.version = null;
    target.homeCnpj = null;
    target.homeSwitchAppTextView = null;
  }
}
