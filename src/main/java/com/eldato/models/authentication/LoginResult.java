/*
 * Gson model for a login response carrying status and message, OTP and popup flags, company
 * branding, GPS and picture settings, a list of GeoLocation entries, an optional CompanyDetail and
 * a token. String getters run values through PojoUtils.checkResult and numeric getters through
 * PojoUtils.checkResultAsInt, while status and companyDetail are returned raw and can be null.
 * getGeoLocation creates and stores an empty list when none was parsed, so it never returns null.
 */
package com.eldato.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginResult {

    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Primitive int, so a response without "otp_flag" yields 0, while Integer fields below such as
     * setPassword stay null when their key is absent.
     */
    @Expose
    @SerializedName("otp_flag")
    private int otpFlag;

    @Expose
    @SerializedName("show_what_can_do_help_popup")
    private Integer show_what_can_do_help_popup;

    /**
     * Capitalised field name; setSmsHeader assigns it without this because the parameter smsHeader
     * differs only in case and so does not shadow it.
     */
    @Expose
    @SerializedName("sms_header")
    private String SmsHeader;

    @Expose
    @SerializedName("geo_location")
    private List<GeoLocation> geoLocation = null;

    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * Bound to the "gps_flag" key despite the field name, and getGpsGlag and setGpsGlag carry the
     * same spelling.
     */
    @Expose
    @SerializedName("gps_flag")
    private String gpsGlag;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("picture_flag")
    private String pictureFlag;

    @Expose
    @SerializedName("picture_required_flag")
    private String pictureRequiredFlag;

    @Expose
    @SerializedName("profile_picture")
    private String profilePicture;

    @Expose
    @SerializedName("set_password")
    private Integer setPassword;

    @Expose
    @SerializedName("set_profile")
    private Integer setProfile;

    @Expose
    @SerializedName("company_name")
    private String companyName;

    @Expose
    @SerializedName("reverse_geocode")
    private String reverseGeocode;

    /**
     * Nested object that stays null when "company_detail" is absent; getCompanyDetail returns it
     * without a default, unlike getGeoLocation.
     */
    @Expose
    @SerializedName("company_detail")
    private CompanyDetail companyDetail;

    /**
     * Read from "token" and returned through PojoUtils.checkResult like the other strings, and
     * only the setter changes it after parsing.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public Integer getShow_what_can_do_help_popup() {
        return PojoUtils.checkResultAsInt(show_what_can_do_help_popup);
    }

    public void setShow_what_can_do_help_popup(Integer show_what_can_do_help_popup) {
        this.show_what_can_do_help_popup = show_what_can_do_help_popup;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getOtpFlag() {
        return PojoUtils.checkResultAsInt(otpFlag);
    }

    public void setOtpFlag(int otpFlag) {
        this.otpFlag = otpFlag;
    }

    public String getSmsHeader() {
        return PojoUtils.checkResult(SmsHeader);
    }

    public void setSmsHeader(String smsHeader) {
        SmsHeader = smsHeader;
    }

    public String getReverseGeocode() {
        return PojoUtils.checkResult(reverseGeocode);
    }

    public void setReverseGeocode(String reverseGeocode) {
        this.reverseGeocode = reverseGeocode;
    }

    public String getCompanyName() {
        return PojoUtils.checkResult(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Stores a new empty list on the first call when the JSON had no "geo_location" array or null
     * was set, so the caller gets the live field and changes to it persist.
     */
    public List<GeoLocation> getGeoLocation() {
        if (geoLocation == null) {
            geoLocation = new ArrayList<>();
        }

        return geoLocation;
    }

    public void setGeoLocation(List<GeoLocation> geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getGpsGlag() {
        return PojoUtils.checkResult(gpsGlag);
    }

    public void setGpsGlag(String gpsGlag) {
        this.gpsGlag = gpsGlag;
    }

    public String getLogo() {
        return PojoUtils.checkResult(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPictureFlag() {
        return PojoUtils.checkResult(pictureFlag);
    }

    public void setPictureFlag(String pictureFlag) {
        this.pictureFlag = pictureFlag;
    }

    public String getPictureRequiredFlag() {
        return PojoUtils.checkResult(pictureRequiredFlag);
    }

    public void setPictureRequiredFlag(String pictureRequiredFlag) {
        this.pictureRequiredFlag = pictureRequiredFlag;
    }

    public String getProfilePicture() {
        return PojoUtils.checkResult(profilePicture);
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Integer getSetPassword() {
        return PojoUtils.checkResultAsInt(setPassword);
    }

    public void setSetPassword(Integer setPassword) {
        this.setPassword = setPassword;
    }

    public Integer getSetProfile() {
        return PojoUtils.checkResultAsInt(setProfile);
    }

    public void setSetProfile(Integer setProfile) {
        this.setProfile = setProfile;
    }

    /**
     * Boxed and returned raw, so unboxing a null status in a condition throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTimeZone() {
        return PojoUtils.checkResult(timeZone);
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public String getToken() {
        return PojoUtils.checkResult(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Non-static inner class holding only the user id; creating one outside LoginResult needs an
     * enclosing instance, and getUserId passes the value through PojoUtils.checkResult.
     */
    public class CompanyDetail implements Serializable {

        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
