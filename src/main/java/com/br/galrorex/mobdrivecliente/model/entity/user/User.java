/*
 * Models the user as exchanged in JSON through Gson, with each field bound to the key in its
 * SerializedName annotation, including session token, profile stage, verification status and trip
 * identifiers. A set of constructors of growing length lets callers fill more and more fields;
 * each one sets the first twelve, and any field past a constructor's parameters keeps its Java
 * default. Getters and setters read and replace single fields with no checks or derived values, so
 * a User is plain mutable state shared by whoever holds the reference.
 */
package com.br.galrorex.mobdrivecliente.model.entity.user;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("sessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    /**
     * Primitive float, so a missing key or a JSON null leaves 0.0, because Gson does not write
     * null into a primitive; a zero here cannot be told apart from an absent value.
     */
    @SerializedName("rate")
    @Expose
    private float rate;
    /**
     * Boxed, unlike readyToStart and missingFields, so it has three states: true, false, or null
     * when the key is missing; unboxing the result of getWomenOnly into a boolean while it is null
     * throws NullPointerException.
     */
    @SerializedName("womenOnly")
    @Expose
    private Boolean womenOnly;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("cpf")
    @Expose
    private String cpf;
    @SerializedName("profileStage")
    @Expose
    private String profileStage;
    @SerializedName("indicationCode")
    @Expose
    private String indicationCode;
    @SerializedName("newPhone")
    @Expose
    private String newPhone;
    @SerializedName("travelId")
    @Expose
    private String travelId;
    @SerializedName("idWallStatus")
    @Expose
    private String idWallStatus;
    @SerializedName("readyToStart")
    @Expose
    private boolean readyToStart;
    @SerializedName("missingFields")
    @Expose
    private boolean missingFields;
    @SerializedName("travelIdCopy")
    @Expose
    private String travelIdCopy;
    /**
     * Set only by the two constructors that take it as a float, by its setter, or by
     * deserialization; every other constructor leaves it at 0.0.
     */
    @SerializedName("travelBonusTotal")
    @Expose
    private float travelBonusTotal;

    /**
     * Only the twenty-argument constructor sets this; every other constructor leaves it null.
     */
    @SerializedName("enrollment")
    @Expose
    private String enrollment;

    /**
     * Gson uses this when building a User from JSON; it sets nothing, so recentAddressess starts
     * null through its initializer and each other field keeps its default until a JSON key fills
     * it.
     */
    public User() {
    }

    /**
     * The parameters list indicationCode before profileStage, the reverse of the field order, so
     * arguments must follow this parameter list; both are Strings, so a swap compiles without
     * error.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email, String profileImage, float rate, Boolean womenOnly, String phone, String cpf, String indicationCode, String profileStage) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.profileImage = profileImage;
        this.rate = rate;
        this.womenOnly = womenOnly;
        this.phone = phone;
        this.cpf = cpf;
        this.profileStage = profileStage;
        this.indicationCode = indicationCode;
    }

    /**
     * The only constructor that delegates: it runs the twelve-argument form and then sets four
     * more fields, leaving missingFields false and travelIdCopy, travelBonusTotal, enrollment and
     * recentAddressess unset.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email, String profileImage, float rate, Boolean womenOnly, String phone, String cpf, String indicationCode, String profileStage, String newPhone, String travelId, String idWallStatus, boolean readyToStart) {
        this(objectId, sessionToken, name, gender, email, profileImage, rate, womenOnly, phone, cpf, indicationCode, profileStage);
        this.newPhone = newPhone;
        this.travelId = travelId;
        this.idWallStatus = idWallStatus;
        this.readyToStart = readyToStart;
    }

    /**
     * Assigns every field directly rather than chaining, so a change to how a shared field is set
     * must be repeated in each of the longer constructors.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email, String profileImage, float rate, Boolean womenOnly, String phone, String cpf, String indicationCode, String profileStage, String newPhone, String travelId, String idWallStatus, boolean readyToStart, boolean missingFields) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.profileImage = profileImage;
        this.rate = rate;
        this.womenOnly = womenOnly;
        this.phone = phone;
        this.cpf = cpf;
        this.indicationCode = indicationCode;
        this.profileStage = profileStage;
        this.newPhone = newPhone;
        this.travelId = travelId;
        this.idWallStatus = idWallStatus;
        this.readyToStart = readyToStart;
        this.missingFields = missingFields;
    }

    /**
     * Adds travelIdCopy; travelBonusTotal stays 0.0 and enrollment null.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email, String profileImage, float rate, Boolean womenOnly, String phone, String cpf, String indicationCode, String profileStage, String newPhone, String travelId, String idWallStatus, boolean readyToStart, boolean missingFields, String travelIdCopy) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.profileImage = profileImage;
        this.rate = rate;
        this.womenOnly = womenOnly;
        this.phone = phone;
        this.cpf = cpf;
        this.indicationCode = indicationCode;
        this.profileStage = profileStage;
        this.newPhone = newPhone;
        this.travelId = travelId;
        this.idWallStatus = idWallStatus;
        this.readyToStart = readyToStart;
        this.missingFields = missingFields;
        this.travelIdCopy = travelIdCopy;
    }

    /**
     * Shares its first eighteen parameters with the recentAddressess constructor and differs only
     * in the last type; a call ending in 12.5f picks this one, while a trailing null can only
     * match the List form because a float cannot be null.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email, String profileImage, float rate, Boolean womenOnly, String phone, String cpf, String indicationCode, String profileStage, String newPhone, String travelId, String idWallStatus, boolean readyToStart, boolean missingFields, String travelIdCopy, float travelBonusTotal) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.profileImage = profileImage;
        this.rate = rate;
        this.womenOnly = womenOnly;
        this.phone = phone;
        this.cpf = cpf;
        this.indicationCode = indicationCode;
        this.profileStage = profileStage;
        this.newPhone = newPhone;
        this.travelId = travelId;
        this.idWallStatus = idWallStatus;
        this.readyToStart = readyToStart;
        this.missingFields = missingFields;
        this.travelIdCopy = travelIdCopy;
        this.travelBonusTotal = travelBonusTotal;
    }

    /**
     * The widest constructor, setting every field except recentAddressess, which stays null.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email,
                String profileImage, float rate, Boolean womenOnly, String phone,
                String cpf, String indicationCode, String profileStage, String newPhone,
                String travelId, String idWallStatus, boolean readyToStart,
                boolean missingFields, String travelIdCopy, float travelBonusTotal,
                String enrollment) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.profileImage = profileImage;
        this.rate = rate;
        this.womenOnly = womenOnly;
        this.phone = phone;
        this.cpf = cpf;
        this.indicationCode = indicationCode;
        this.profileStage = profileStage;
        this.newPhone = newPhone;
        this.travelId = travelId;
        this.idWallStatus = idWallStatus;
        this.readyToStart = readyToStart;
        this.missingFields = missingFields;
        this.travelIdCopy = travelIdCopy;
        this.travelBonusTotal = travelBonusTotal;
        this.enrollment = enrollment;
    }

    /**
     * Private and reachable only through the constructor below and Gson's reflection; no getter or
     * setter covers it.
     */
    @SerializedName("recentAddressess")
    @Expose
    private List<Address> recentAddressess = null;

    /**
     * Takes recentAddressess in place of travelBonusTotal and enrollment, leaving those at 0.0 and
     * null; the list reference is stored as passed, so later changes the caller makes to that list
     * show through this User.
     */
    public User(String objectId, String sessionToken, String name, String gender, String email,
                String profileImage, float rate, Boolean womenOnly, String phone,
                String cpf, String indicationCode, String profileStage, String newPhone,
                String travelId, String idWallStatus, boolean readyToStart,
                boolean missingFields, String travelIdCopy, List<Address> recentAddressess) {

        this.objectId = objectId;
        this.sessionToken = sessionToken;
        this.name = name;
        this.gender = gender;
        this.email = email;
        this.profileImage = profileImage;
        this.rate = rate;
        this.womenOnly = womenOnly;
        this.phone = phone;
        this.cpf = cpf;
        this.indicationCode = indicationCode;
        this.profileStage = profileStage;
        this.newPhone = newPhone;
        this.travelId = travelId;
        this.idWallStatus = idWallStatus;
        this.readyToStart = readyToStart;
        this.missingFields = missingFields;
        this.travelIdCopy = travelIdCopy;
        this.recentAddressess = recentAddressess;
    }

    public String getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(String enrollment) {
        this.enrollment = enrollment;
    }

    public float getTravelBonusTotal() {
        return travelBonusTotal;
    }

    public void setTravelBonusTotal(float travelBonusTotal) {
        this.travelBonusTotal = travelBonusTotal;
    }

    public String getTravelIdCopy() {
        return travelIdCopy;
    }

    public void setTravelIdCopy(String travelIdCopy) {
        this.travelIdCopy = travelIdCopy;
    }

    /**
     * Gson binds by field, not by accessor, so renaming this or the other is-prefixed methods does
     * not change the JSON keys.
     */
    public boolean isMissingFields() {
        return missingFields;
    }

    public void setMissingFields(boolean missingFields) {
        this.missingFields = missingFields;
    }

    public boolean isReadyToStart() {
        return readyToStart;
    }

    public void setReadyToStart(boolean readyToStart) {
        this.readyToStart = readyToStart;
    }

    public String getIdWallStatus() {
        return idWallStatus;
    }

    public void setIdWallStatus(String idWallStatus) {
        this.idWallStatus = idWallStatus;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Nothing in this class clears the token; it changes only through this setter, a constructor
     * or deserialization.
     */
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public Boolean getWomenOnly() {
        return womenOnly;
    }

    public void setWomenOnly(Boolean womenOnly) {
        this.womenOnly = womenOnly;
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

    public String getIndicationCode() {
        return indicationCode;
    }

    public void setIndicationCode(String indicationCode) {
        this.indicationCode = indicationCode;
    }

    public String getProfileStage() {
        return profileStage;
    }

    public void setProfileStage(String profileStage) {
        this.profileStage = profileStage;
    }
}
