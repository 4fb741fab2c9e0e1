/*
 * Holds ten view references and no behaviour: it declares no layout, lifecycle method or listener,
 * so every field stays null unless a binder sets it.
 */
package com.br.galrorex.mobdrivecliente.profile;

import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The fields the committed ProfileFragment_ViewBinding fills. Nothing in the app shows this
 * fragment: the drawer's profile entry opens ProfileActivity, which has these views and their
 * behaviour (photo, name, rating and the e-mail, phone and password rows).
 */
public class ProfileFragment extends Fragment {
    /**
     * Each ViewGroup is a row container paired with the TextView declared after it, for example
     * layoutEmail with textEmail.
     */
    ViewGroup layoutProfileImage;
    CircleImageView profileImage;
    TextView textviewName;
    RatingBar ratingBar;
    ViewGroup layoutEmail;
    TextView textEmail;
    ViewGroup layoutPhone;
    TextView textPhone;
    ViewGroup layoutPassword;
    TextView textPassword;
}
