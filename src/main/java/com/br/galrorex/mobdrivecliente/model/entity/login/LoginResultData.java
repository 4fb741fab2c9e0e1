/*
 * Gson-mapped payload of a login response: the user's identity, account and block flags, numeric
 * balances and rating, the session token, recent addresses and travel references. Every flag and
 * number is a wrapper type, so a key missing from the JSON leaves the field null rather than false
 * or 0, and unboxing such a value, for example from isBlocked(), throws NullPointerException. Each
 * Boolean flag has an is-style and a get-style accessor that read the same field. Only Gson or the
 * setters fill travelId, travelIdCopy and idWallStatus, because the constructor takes no parameter
 * for them.
 */
package com.br.galrorex.mobdrivecliente.model.entity.login;

import com.br.galrorex.mobdrivecliente.model.entity.travel.Address;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResultData {

    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("hasAccount")
    @Expose
    private Boolean hasAccount;
    /**
     * Number keeps whatever numeric form the JSON holds, so a rating of 4.5 and a count of 12 both
     * fit without choosing int or double here. Callers read it through intValue() or
     * doubleValue().
     */
    @SerializedName("rate")
    @Expose
    private Number rate;
    @SerializedName("inDebt")
    @Expose
    private Number inDebt;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The JSON key isAvailable maps here; its accessors are isIsAvailable and getAvailable, and
     * its setter is setAvailable.
     */
    @SerializedName("isAvailable")
    @Expose
    private Boolean isAvailable;
    @SerializedName("readyToStart")
    @Expose
    private Boolean readyToStart;
    /**
     * A null here means the server sent no blocked key; it does not mean false.
     */
    @SerializedName("blocked")
    @Expose
    private Boolean blocked;
    @SerializedName("blockedByCNH")
    @Expose
    private Boolean blockedByCNH;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("cpf")
    @Expose
    private String cpf;
    @SerializedName("travelBonusTotal")
    @Expose
    private Number travelBonusTotal;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("newPhone")
    @Expose
    private String newPhone;
    @SerializedName("profileStage")
    @Expose
    private String profileStage;
    @SerializedName("indicationCode")
    @Expose
    private String indicationCode;
    @SerializedName("missingFields")
    @Expose
    private Boolean missingFields;
    @SerializedName("womenPassengerOnly")
    @Expose
    private Boolean womenPassengerOnly;
    @SerializedName("womenOnly")
    @Expose
    private Boolean womenOnly;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("sessionToken")
    @Expose
    private String sessionToken;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("plan")
    @Expose
    private String plan;
    /**
     * The key is spelled recentAddressess and must match the server's JSON exactly for the list to
     * be filled. The explicit null is the same value the field would default to.
     */
    @SerializedName("recentAddressess")
    @Expose
    private List<Address> recentAddressess = null;
    /**
     * travelId and travelIdCopy are two separate keys, each read on its own; the class never
     * copies one into the other.
     */
    @SerializedName("travelId")
    @Expose
    private String travelId;
    @SerializedName("travelIdCopy")
    @Expose
    private String travelIdCopy;
    /**
     * Kept as the raw String the server sends, with no mapping to fixed values.
     */
    @SerializedName("idWallStatus")
    @Expose
    private String idWallStatus;

    /**
     * Takes all fields in declaration order except travelId, travelIdCopy and idWallStatus, which
     * stay null. Because the class has no no-argument constructor, Gson allocates instances
     * without calling this one, so the values it fills come only from the JSON.
     */
    public LoginResultData(String objectId, String name, Boolean hasAccount, Number rate, Number inDebt, String phone, Boolean isAvailable, Boolean readyToStart, Boolean blocked, Boolean blockedByCNH, String lastName, String cpf, Number travelBonusTotal, String email, String gender, String newPhone, String profileStage, String indicationCode, Boolean missingFields, Boolean womenPassengerOnly, Boolean womenOnly, String userType, String sessionToken, String profileImage, String plan, List<Address> recentAddressess) {
        this.objectId = objectId;
        this.name = name;
        this.hasAccount = hasAccount;
        this.rate = rate;
        this.inDebt = inDebt;
        this.phone = phone;
        this.isAvailable = isAvailable;
        this.readyToStart = readyToStart;
        this.blocked = blocked;
        this.blockedByCNH = blockedByCNH;
        this.lastName = lastName;
        this.cpf = cpf;
        this.travelBonusTotal = travelBonusTotal;
        this.email = email;
        this.gender = gender;
        this.newPhone = newPhone;
        this.profileStage = profileStage;
        this.indicationCode = indicationCode;
        this.missingFields = missingFields;
        this.womenPassengerOnly = womenPassengerOnly;
        this.womenOnly = womenOnly;
        this.userType = userType;
        this.sessionToken = sessionToken;
        this.profileImage = profileImage;
        this.plan = plan;
        this.recentAddressess = recentAddressess;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed value, which is null when the key was absent; getHasAccount further down
     * returns the same field.
     */
    public Boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(Boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public Number getRate() {
        return rate;
    }

    /**
     * The parameter is Integer while the field is Number, so this setter can only store a whole
     * number; a fractional rating can come only from the JSON or the constructor. setInDebt and
     * setTravelBonusTotal follow the same rule.
     */
    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public Number getInDebt() {
        return inDebt;
    }

    public void setInDebt(Integer inDebt) {
        this.inDebt = inDebt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean isIsAvailable() {
        return isAvailable;
    }

    /**
     * Writes the field that isIsAvailable and getAvailable both read.
     */
    public void setAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Boolean isReadyToStart() {
        return readyToStart;
    }

    public void setReadyToStart(Boolean readyToStart) {
        this.readyToStart = readyToStart;
    }

    public Boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Boolean isBlockedByCNH() {
        return blockedByCNH;
    }

    public void setBlockedByCNH(Boolean blockedByCNH) {
        this.blockedByCNH = blockedByCNH;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Number getTravelBonusTotal() {
        return travelBonusTotal;
    }

    public void setTravelBonusTotal(Integer travelBonusTotal) {
        this.travelBonusTotal = travelBonusTotal;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getProfileStage() {
        return profileStage;
    }

    public void setProfileStage(String profileStage) {
        this.profileStage = profileStage;
    }

    public String getIndicationCode() {
        return indicationCode;
    }

    public void setIndicationCode(String indicationCode) {
        this.indicationCode = indicationCode;
    }

    public Boolean isMissingFields() {
        return missingFields;
    }

    public void setMissingFields(Boolean missingFields) {
        this.missingFields = missingFields;
    }

    public Boolean isWomenPassengerOnly() {
        return womenPassengerOnly;
    }

    public void setWomenPassengerOnly(Boolean womenPassengerOnly) {
        this.womenPassengerOnly = womenPassengerOnly;
    }

    public Boolean isWomenOnly() {
        return womenOnly;
    }

    public void setWomenOnly(Boolean womenOnly) {
        this.womenOnly = womenOnly;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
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

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it are seen by every other
     * holder of this object; it is null when the key was absent.
     */
    public List<Address> getRecentAddressess() {
        return recentAddressess;
    }

    public void setRecentAddressess(List<Address> recentAddressess) {
        this.recentAddressess = recentAddressess;
    }

    /**
     * These get-style accessors return the same fields as the is-style ones above, so either name
     * yields the same value, null included.
     */
    public Boolean getHasAccount() {
        return hasAccount;
    }

    public Boolean getAvailable() {
        return isAvailable;
    }

    public Boolean getReadyToStart() {
        return readyToStart;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public Boolean getBlockedByCNH() {
        return blockedByCNH;
    }

    public Boolean getMissingFields() {
        return missingFields;
    }

    public Boolean getWomenPassengerOnly() {
        return womenPassengerOnly;
    }

    public Boolean getWomenOnly() {
        return womenOnly;
    }

    /**
     * Holds whatever the server sent under travelId, or null when the key is absent; setTravelId
     * replaces it.
     */
    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getTravelIdCopy() {
        return travelIdCopy;
    }

    public void setTravelIdCopy(String travelIdCopy) {
        this.travelIdCopy = travelIdCopy;
    }

    public String getIdWallStatus() {
        return idWallStatus;
    }

    public void setIdWallStatus(String idWallStatus) {
        this.idWallStatus = idWallStatus;
    }
}
