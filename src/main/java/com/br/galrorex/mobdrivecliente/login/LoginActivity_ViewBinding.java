/*
 * ButterKnife binding for LoginActivity: it assigns the login form's views, the forgot-password
 * and signup entries, the back button, the progress image and the messaging text to the activity's
 * fields. unbind then nulls them.
 */
package com.br.galrorex.mobdrivecliente.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Fills the view fields of a LoginActivity, and clears them on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind clears this same activity; the first unbind sets it to null.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Marked for the UI thread because it reads from the view tree and writes the activity's view
   * fields.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.forgotPasswordTextview = Utils.findRequiredViewAsType(source, R.id.login_forgot_password_textview, "field 'forgotPasswordTextview'", TextView.class);
    // The signup entry is bound as a ViewGroup, so the layout's view at this id must be some
    // container.
    target.signupTextview = Utils.findRequiredViewAsType(source, R.id.login_signup_textview, "field 'signupTextview'", ViewGroup.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    // Both credential fields must be TextInputEditText views; a plain EditText at these ids would
    // make construction throw.
    target.emailEdittext = Utils.findRequiredViewAsType(source, R.id.login_email_edittext, "field 'emailEdittext'", TextInputEditText.class);
    target.passwordEdittext = Utils.findRequiredViewAsType(source, R.id.login_password_edittext, "field 'passwordEdittext'", TextInputEditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'back'", ImageButton.class);
    // ivProgress comes from the shared iv_line id, the same id that ContactUsActivity binds as its
    // progress image.
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.whatsappMessage = Utils.findRequiredViewAsType(source, R.id.whatsapp_message, "field 'whatsappMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight bound fields are cleared, matching the eight lookups in the constructor.
    target.forgotPasswordTextview = null;
    target.signupTextview = null;
    target.loginButton = null;
    target.emailEdittext = null;
    target.passwordEdittext = null;
    target.back = null;
    target.ivProgress = null;
    target.whatsappMessage = null;
  }
}
