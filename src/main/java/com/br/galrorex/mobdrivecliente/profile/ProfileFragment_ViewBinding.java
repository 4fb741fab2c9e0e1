/*
 * Connects ten view fields of ProfileFragment to views found under a given root view and releases
 * them in unbind. Unlike the activity binding, it has only the constructor that takes an explicit
 * source view.
 */
package com.br.galrorex.mobdrivecliente.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.galrorex.mobdrivecliente.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    /**
     * Fields are assigned directly, so ProfileFragment must declare them non-private and with
     * types that accept these views. Here profile_email is bound as a plain TextView.
     */
    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.layoutProfileImage = Utils.findRequiredViewAsType(source, R.id.profilefragment_image_layout, "field 'layoutProfileImage'", ViewGroup.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profilefragment_image, "field 'profileImage'", CircleImageView.class);
        target.textviewName = Utils.findRequiredViewAsType(source, R.id.profilefragment_textview_name, "field 'textviewName'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.profilefragment_star_rating, "field 'ratingBar'", RatingBar.class);
        target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.profile_email_layout, "field 'layoutEmail'", ViewGroup.class);
        target.textEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'textEmail'", TextView.class);
        target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.profile_phone_layout, "field 'layoutPhone'", ViewGroup.class);
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'textPhone'", TextView.class);
        target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.profile_password_layout, "field 'layoutPassword'", ViewGroup.class);
        target.textPassword = Utils.findRequiredViewAsType(source, R.id.profile_password, "field 'textPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutProfileImage = null;
        target.profileImage = null;
        target.textviewName = null;
        target.ratingBar = null;
        target.layoutEmail = null;
        target.textEmail = null;
        target.layoutPhone = null;
        target.textPhone = null;
        target.layoutPassword = null;
        target.textPassword = null;
    }
}
