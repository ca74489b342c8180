/*
 * Holds one decoded JSON reply with a status flag, one employee profile and a list of menu
 * entries, each entry carrying a name, an icon and a type. Gson fills the private fields from the
 * JSON keys named in @SerializedName, and callers then read them through the getters. The String
 * getters in both inner classes pass the stored value through PojoUtils.checkResult instead of
 * returning it as stored. getStatus, getProfile and getPlaceLocation return the raw field.
 * MenuArray and Profile are inner, non-static classes, so any instance built in code needs an
 * enclosing MenuListResponse.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Any key missing from the reply leaves its field at its initial value, which is null for every
 * field here.
 */
public class MenuListResponse {

    /**
     * This is a boxed Boolean, so a reply without "status" leaves it null; getStatus returns it
     * unchanged, and unboxing it in a condition then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("profile")
    @Expose
    private Profile profile;

    /**
     * The explicit null matches the default value; getMenuArray swaps it for an empty list when it
     * is first read.
     */
    @SerializedName("menu_array")
    @Expose
    private List<MenuArray> menuArray = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Unlike getMenuArray, this has no fallback and returns null when the reply had no "profile",
     * so check it before calling the Profile getters.
     */
    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Returns the live field rather than a copy. With no data, the first call stores a new empty
     * ArrayList, so later calls return that same list and items the caller adds are kept. For
     * example, a reply without menu_array gives getMenuArray().size() == 0 instead of a
     * NullPointerException. After setMenuArray(null), the next call creates a fresh empty list.
     */
    public List<MenuArray> getMenuArray() {
        if (menuArray == null) {
            menuArray = new ArrayList<>();
        }
        return menuArray;
    }

    public void setMenuArray(List<MenuArray> menuArray) {
        this.menuArray = menuArray;
    }

    /**
     * One menu entry. All three values are plain strings from the reply, and nothing here checks
     * or converts them.
     */
    public class MenuArray {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("type")
        @Expose
        private String type;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Employee details from the "profile" key. It has both split first and last names and a
     * separate employee_name, and nothing here keeps them consistent.
     */
    public class Profile {

        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        /**
         * Because the declared type is Object, Gson stores whatever JSON value arrives under
         * place_location, such as a string, number, list or map. The real type is therefore only
         * known at runtime.
         */
        @SerializedName("place_location")
        @Expose
        private Object placeLocation;
        @SerializedName("manager_name")
        @Expose
        private String managerName;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("role_name")
        @Expose
        private String roleName;

        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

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

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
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

        /**
         * Latitude and longitude are kept as text, so any numeric use needs the caller to parse
         * them.
         */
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

        /**
         * Returned without PojoUtils.checkResult, unlike the String getters, so callers must
         * handle null and test the runtime type before casting.
         */
        public Object getPlaceLocation() {
            return placeLocation;
        }

        public void setPlaceLocation(Object placeLocation) {
            this.placeLocation = placeLocation;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

    }



}
