package com.br.galrorex.mobdrivecliente.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.galrorex.mobdrivecliente.R;
import com.br.galrorex.mobdrivecliente.model.entity.user.User;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditEmailActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditPasswordActivity;
import com.br.galrorex.mobdrivecliente.profile.edit_profile.EditPhoneActivity;
import com.br.galrorex.mobdrivecliente.utils.MobUtils;
import com.vicmikhailau.maskededittext.MaskedEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The profile of the logged-in user as a fragment: picture, name, rating, e-mail and phone from the
 * stored user, with the e-mail, phone and password rows opening their edit screens, as in
 * ProfileActivity.
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.profilefragment_image_layout)
    ViewGroup layoutProfileImage;
    @BindView(R.id.profilefragment_image)
    CircleImageView profileImage;
    @BindView(R.id.profilefragment_textview_name)
    TextView textviewName;
    @BindView(R.id.profilefragment_star_rating)
    RatingBar ratingBar;
    @BindView(R.id.profile_email_layout)
    ViewGroup layoutEmail;
    @BindView(R.id.profile_email)
    TextView textEmail;
    @BindView(R.id.profile_phone_layout)
    ViewGroup layoutPhone;
    @BindView(R.id.profile_phone)
    TextView textPhone;
    @BindView(R.id.profile_password_layout)
    ViewGroup layoutPassword;
    @BindView(R.id.profile_password)
    TextView textPassword;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // ProfileFragment_ViewBinding looks the fields up in this view.
        unbinder = ButterKnife.bind(this, view);

        layoutEmail.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditEmailActivity.class)));
        layoutPhone.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditPhoneActivity.class)));
        layoutPassword.setOnClickListener(v -> startActivity(new Intent(getActivity(), EditPasswordActivity.class)));
        return view;
    }

    /**
     * Runs again when coming back from an edit screen, so the rows follow the stored user.
     */
    @Override
    public void onStart() {
        super.onStart();
        setUpLayout();
    }

    private void setUpLayout() {
        User user = MobUtils.getCurrentUser();
        // Without a stored user the rows keep their layout text.
        if (user == null) {
            return;
        }
        textviewName.setText(user.getName());
        textEmail.setText(user.getEmail());
        if (user.getPhone() != null) {
            // Not attached to the layout: it only formats the phone before it is copied.
            MaskedEditText maskedPhone = new MaskedEditText(requireContext(), null);
            maskedPhone.setMask("(##) #####-####");
            maskedPhone.setText(user.getPhone());
            textPhone.setText(maskedPhone.getText());
        }
        ratingBar.setRating(user.getRate());
        MobUtils.loadImage(profileImage, user.getProfileImage(), R.drawable.blankprofilepic);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
