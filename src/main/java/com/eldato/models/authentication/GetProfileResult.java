/*
 * Gson model for a profile response holding the user's Profile, a status flag and a list of
 * BaseLocation choices. getProfile and getBaseLocations create and store empty defaults when the
 * JSON lacked those keys, so callers can read fields or iterate without null checks, though status
 * itself can still be null. Both nested types are non-static inner classes, so each instance is
 * tied to an enclosing GetProfileResult. Their string getters pass values through
 * PojoUtils.checkResult and id through PojoUtils.checkResultAsInt.
 */
package com.eldato.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class GetProfileResult {

    @Expose
    @SerializedName("profile")
    private Profile profile;

    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("base_locations")
    private List<BaseLocation> baseLocations = null;

    /**
     * When no profile was parsed, this substitutes a blank Profile, created inside this instance
     * so it is bound to it, and all its fields are null before PojoUtils.checkResult sees them.
     * The substitute is stored, so later calls return the same object.
     */
    public Profile getProfile() {
        if (profile == null) {
            profile = new Profile();
        }

        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Lazily stores an empty list, and the returned list is the live field, so adding to it
     * changes this result.
     */
    public List<BaseLocation> getBaseLocations() {
        if (baseLocations == null) {
            baseLocations = new ArrayList<>();
        }

        return baseLocations;
    }

    public void setBaseLocations(List<BaseLocation> baseLocations) {
        this.baseLocations = baseLocations;
    }

    public class BaseLocation {

        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("place_name")
        private String placeName;

        /**
         * Not annotated, so it falls outside the JSON mapping when Gson excludes unexposed fields;
         * unlike in GeoLocation, its getter uses PojoUtils.checkResult rather than
         * checkResultFlag.
         */
        private String selectedFlag;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getPlaceName() {
            return PojoUtils.checkResult(placeName);
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getSelectedFlag() {
            return PojoUtils.checkResult(selectedFlag);
        }

        public void setSelectedFlag(String selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

    }

    /**
     * Employee profile read from "profile"; every field is a string and every getter passes it
     * through PojoUtils.checkResult.
     */
    public class Profile {

        @Expose
        @SerializedName("emp_id")
        private String empId;

        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        @Expose
        @SerializedName("email_id")
        private String emailId;

        @Expose
        @SerializedName("contact_no")
        private String contactNo;

        /**
         * Latitude and longitude arrive as text, not numbers, so any numeric use has to parse the
         * strings returned by their getters.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;

        @Expose
        @SerializedName("longitude")
        private String longitude;

        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getEmailId() {
            return PojoUtils.checkResult(emailId);
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

    }
}
