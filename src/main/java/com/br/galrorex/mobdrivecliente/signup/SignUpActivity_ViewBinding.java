/*
 * ButterKnife binding for the sign-up screen. The constructor finds seventeen views by id under
 * the given root, checks each one's type and stores it in the matching SignUpActivity field;
 * unbind sets the same fields back to null. The fields cannot be private in SignUpActivity,
 * because they are written from here. Every id must be in the inflated layout, or construction
 * stops at the first one missing.
 */
package com.br.galrorex.mobdrivecliente.signup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;
import com.google.android.material.textfield.TextInputEditText;
import com.vicmikhailau.maskededittext.MaskedEditText;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fills the view fields of a SignUpActivity, and clears them on unbind.
 */
public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that was already
   * released.
   */
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    // Kept only so that unbind can reach the activity again.
    this.target = target;

    // Each id must exist with the given type, or construction throws with the quoted field name.
    target.back = Utils.findRequiredViewAsType(source, R.id.signup_back, "field 'back'", ImageButton.class);
    // loginTextview is typed as a ViewGroup, so signup_login_textview must be a layout, not a
    // plain TextView, or the type check throws.
    target.loginTextview = Utils.findRequiredViewAsType(source, R.id.signup_login_textview, "field 'loginTextview'", ViewGroup.class);
    target.signupPhotoLayout = Utils.findRequiredViewAsType(source, R.id.signup_photo_layout, "field 'signupPhotoLayout'", ViewGroup.class);
    target.signupPhoto = Utils.findRequiredViewAsType(source, R.id.signup_photo, "field 'signupPhoto'", CircleImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.signup_name_edittext, "field 'editName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.signup_email_edittext, "field 'editEmail'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.signup_password_edittext, "field 'editPassword'", EditText.class);
    // Phone and CPF are MaskedEditText views, so their text can carry mask characters;
    // CpfValidator strips everything but digits before checking.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.signup_phone_edittext, "field 'editPhone'", MaskedEditText.class);
    target.editCpf = Utils.findRequiredViewAsType(source, R.id.signup_cpf_edittext, "field 'editCpf'", MaskedEditText.class);
    target.signupIndicationEdittext = Utils.findRequiredViewAsType(source, R.id.signup_indication_edittext, "field 'signupIndicationEdittext'", TextInputEditText.class);
    target.enrollmentLayout = Utils.findRequiredViewAsType(source, R.id.layout_enrollment, "field 'enrollmentLayout'", FrameLayout.class);
    target.enrollment = Utils.findRequiredViewAsType(source, R.id.signup_enrollment_edittext, "field 'enrollment'", TextView.class);
    target.spinnerSignup = Utils.findRequiredViewAsType(source, R.id.signup_spinner, "field 'spinnerSignup'", Spinner.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", FrameLayout.class);
    target.buttonSignup = Utils.findRequiredViewAsType(source, R.id.signup_button, "field 'buttonSignup'", Button.class);
    // ivProgress is bound to iv_line, the line that a MobUtils instance sweeps while a request
    // runs.
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivProgress'", ImageView.class);
    target.spinnerTextView = Utils.findRequiredViewAsType(source, R.id.spinner_textview, "field 'spinnerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // Unbind works only once, and later calls throw. The fields are then nulled to release the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor fills has a line here, so adding a binding above needs a matching
    // null below.
    target.back = null;
    target.loginTextview = null;
    target.signupPhotoLayout = null;
    target.signupPhoto = null;
    target.editName = null;
    target.editEmail = null;
    target.editPassword = null;
    target.editPhone = null;
    target.editCpf = null;
    target.signupIndicationEdittext = null;
    target.enrollmentLayout = null;
    target.enrollment = null;
    target.spinnerSignup = null;
    target.spinnerLayout = null;
    target.buttonSignup = null;
    target.ivProgress = null;
    target.spinnerTextView = null;
  }
}
