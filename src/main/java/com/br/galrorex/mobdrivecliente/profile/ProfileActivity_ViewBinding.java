/*
 * Connects ProfileActivity's @BindView fields to the views in its layout and releases them again.
 * Each lookup finds a view by id, checks its class and assigns it straight into the activity's
 * field, and unbind later sets those same fields back to null. The binding keeps a reference to
 * the activity until unbind, which may run only once.
 */
package com.br.galrorex.mobdrivecliente.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.br.galrorex.mobdrivecliente.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. A null value marks a binding that has
     * already been released.
     */
    private ProfileActivity target;

    /**
     * Searches from the window's decor view, so any view in the activity's content hierarchy can
     * be found. The activity's content view must already be set when this runs.
     */
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws, with a message naming the field from its string argument,
     * when an id is missing or the view is not of the declared class. A layout change that drops
     * or retypes one of these views therefore fails here, when the binding is created.
     */
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.layoutProfileImage = Utils.findRequiredViewAsType(source, R.id.profilefragment_image_layout, "field 'layoutProfileImage'", ViewGroup.class);
        target.editFoto = Utils.findRequiredViewAsType(source, R.id.edit_foto, "field 'editFoto'", ImageView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profilefragment_image, "field 'profileImage'", CircleImageView.class);
        target.textviewName = Utils.findRequiredViewAsType(source, R.id.profilefragment_textview_name, "field 'textviewName'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.profilefragment_star_rating, "field 'ratingBar'", RatingBar.class);
        target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.profile_email_layout, "field 'layoutEmail'", ViewGroup.class);
        // profile_email must be an AppCompatTextView here to match the activity's field, whereas
        // ProfileFragment_ViewBinding binds the same id as a plain TextView.
        target.textEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'textEmail'", AppCompatTextView.class);
        target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.profile_phone_layout, "field 'layoutPhone'", ViewGroup.class);
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'textPhone'", TextView.class);
        target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.profile_password_layout, "field 'layoutPassword'", ViewGroup.class);
        target.textPassword = Utils.findRequiredViewAsType(source, R.id.profile_password, "field 'textPassword'", TextView.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
        target.profileToplayout = Utils.findRequiredViewAsType(source, R.id.profile_toplayout, "field 'profileToplayout'", RelativeLayout.class);
        target.profileCpf = Utils.findRequiredViewAsType(source, R.id.profile_cpf, "field 'profileCpf'", TextView.class);
        target.profileCpfLayout = Utils.findRequiredViewAsType(source, R.id.profile_cpf_layout, "field 'profileCpfLayout'", LinearLayout.class);
        target.emailIc = Utils.findRequiredViewAsType(source, R.id.email_ic, "field 'emailIc'", ImageView.class);
        target.phoneIc = Utils.findRequiredViewAsType(source, R.id.phone_ic, "field 'phoneIc'", ImageView.class);
        target.passwordIc = Utils.findRequiredViewAsType(source, R.id.password_ic, "field 'passwordIc'", ImageView.class);
        target.profileCashback = Utils.findRequiredViewAsType(source, R.id.profile_cashback, "field 'profileCashback'", TextView.class);
        // The cashback and enrollment ids are cast to MaterialRippleLayout, so in the layout they
        // must belong to that ripple wrapper and not to a view inside it.
        target.profileCashbackLayout = Utils.findRequiredViewAsType(source, R.id.profile_cashback_layout, "field 'profileCashbackLayout'", MaterialRippleLayout.class);
        target.profileEnrollment = Utils.findRequiredViewAsType(source, R.id.profile_enrollment, "field 'profileEnrollment'", TextView.class);
        target.profileEnrollmentLayout = Utils.findRequiredViewAsType(source, R.id.profile_enrollment_layout, "field 'profileEnrollmentLayout'", MaterialRippleLayout.class);
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field assigned in the constructor. A field added to the constructor must
        // also be added here, or the activity keeps that view reference after unbinding.
        target.layoutProfileImage = null;
        target.editFoto = null;
        target.profileImage = null;
        target.textviewName = null;
        target.ratingBar = null;
        target.layoutEmail = null;
        target.textEmail = null;
        target.layoutPhone = null;
        target.textPhone = null;
        target.layoutPassword = null;
        target.textPassword = null;
        target.buttonBack = null;
        target.profileToplayout = null;
        target.profileCpf = null;
        target.profileCpfLayout = null;
        target.emailIc = null;
        target.phoneIc = null;
        target.passwordIc = null;
        target.profileCashback = null;
        target.profileCashbackLayout = null;
        target.profileEnrollment = null;
        target.profileEnrollmentLayout = null;
    }
}
