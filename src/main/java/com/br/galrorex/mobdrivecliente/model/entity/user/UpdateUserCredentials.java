/*
 * Holds the fields a profile update may send: name, email, cpf, phone, password, gender,
 * indicationCode and the signUp flag. A caller builds it through the constructor, then sets gender
 * or indicationCode with their setters when needed. Fields left unset stay null.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of updateUser sent by sign up and by completing the profile. Null fields are left out
 * of the JSON, so only what was filled in is changed.
 */
public class UpdateUserCredentials {
    @SerializedName("_ApplicationId")
    @Expose
    private String applicationId;
    @SerializedName("_SessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("cpf")
    @Expose
    private String cpf;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Gender has no constructor parameter, like indicationCode, and is filled only by its setter.
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The constructor does not set this field. Only setIndicationCode fills it, so it stays null
     * without that call.
     */
    @SerializedName("indicationCode")
    @Expose
    private String indicationCode;
    /**
     * True when the update comes from the sign up flow.
     */
    @SerializedName("signUp")
    @Expose
    private boolean signUp;

    /**
     * Used by Gson.
     */
    public UpdateUserCredentials() {
    }

    /**
     * Sets every field except gender and indicationCode. Seven String parameters come in a row, so
     * the compiler cannot catch two swapped ones, such as email and password. signUp is a
     * primitive and is always part of the body, sent as false when the update is not from sign up.
     */
    public UpdateUserCredentials(String applicationId, String sessionToken, String profileImage, String phone, String cpf, String email, String password, String name, boolean signUp) {
        this.applicationId = applicationId;
        this.sessionToken = sessionToken;
        this.profileImage = profileImage;
        this.phone = phone;
        this.cpf = cpf;
        this.email = email;
        this.password = password;
        this.name = name;
        this.signUp = signUp;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Holds the password as plain text for the request body.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIndicationCode() {
        return indicationCode;
    }

    public void setIndicationCode(String indicationCode) {
        this.indicationCode = indicationCode;
    }

    /**
     * Primitive, so a body built with the empty constructor reports false until setSignUp(true) is
     * called.
     */
    public boolean isSignUp() {
        return signUp;
    }

    public void setSignUp(boolean signUp) {
        this.signUp = signUp;
    }
}
