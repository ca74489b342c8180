/*
 * Models a reply with a status flag, a total count, a list of ApprovalList records and a list of
 * reasons as ListDialogResponse items. Each record holds employee identifiers, current picture and
 * location fields, old_* counterparts, a new location, two Integer flags and a rejection reason,
 * all keyed by @SerializedName for Gson. Both list getters lazily replace a null field with a
 * stored empty list. Most getters pass their value through PojoUtils.checkResult or
 * checkResultAsInt, but getStatus and ApprovalList.getEmployeeId return the raw field.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class ProfilePictureResponce {

    /**
     * This is a boxed Boolean, so it is null when the key is missing, and getStatus returns it
     * unchanged.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("approval_lists")
    @Expose
    private List<ApprovalList> approvalLists = null;
    /**
     * The server sends "total" separately, and nothing here ties it to approvalLists.size().
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;

    /**
     * On first call with no data, this stores a new empty list, so later calls and caller
     * additions share that same list. A later setReasons(null) makes the next call create a fresh
     * one.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Same lazy pattern: a reply without approval_lists gives an empty, stored list, so
     * getApprovalLists().size() is 0, not a NullPointerException.
     */
    public List<ApprovalList> getApprovalLists() {
        if (approvalLists == null) {
            approvalLists = new ArrayList<>();
        }
        return approvalLists;
    }

    public void setApprovalLists(List<ApprovalList> approvalLists) {
        this.approvalLists = approvalLists;
    }

    /**
     * Unlike getStatus, this goes through PojoUtils.checkResultAsInt instead of returning the
     * boxed field.
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One record from approval_lists. Every field is optional in the JSON and stays null when its
     * key is absent.
     */
    public class ApprovalList {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        /**
         * Three identifiers arrive per record: id and employee_id as Integer, and emp_id as
         * String. They are stored separately and never compared.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("place_id")
        @Expose
        private Integer placeId;
        /**
         * activeFlag and profilePicApprovalFlag are Integer codes, and nothing in this class
         * defines what their values mean.
         */
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        /**
         * Both timestamps are kept as the raw strings received, with no parsing or time-zone
         * handling.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("profile_pic")
        @Expose
        private String profilePic;
        /**
         * Current coordinates are kept as strings, like oldLatitude and oldLongitude, so comparing
         * old and new positions needs parsing by the caller.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("place_name")
        @Expose
        private String placeName;
        @SerializedName("profile_pic_approval_flag")
        @Expose
        private Integer profilePicApprovalFlag;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * The old_* fields come next to profilePic, latitude, longitude, placeName and newLocation
         * from the same record, so both sets of values can be read from one object.
         */
        @SerializedName("old_profile_pic")
        @Expose
        private String oldProfilePic;
        @SerializedName("old_location")
        @Expose
        private String oldLocation;
        @SerializedName("old_latitude")
        @Expose
        private String oldLatitude;
        @SerializedName("old_longitude")
        @Expose
        private String oldLongitude;
        @SerializedName("new_location")
        @Expose
        private String newLocation;



        /**
         * The text arrives as the server sends it, and nothing here links it to an entry in the
         * reasons list.
         */
        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;

        public String getPlaceName() {
            return PojoUtils.checkResult(placeName);
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getPlaceId() {
            return PojoUtils.checkResultAsInt(placeId);
        }

        public void setPlaceId(Integer placeId) {
            this.placeId = placeId;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getProfilePic() {
            return PojoUtils.checkResult(profilePic);
        }

        public void setProfilePic(String profilePic) {
            this.profilePic = profilePic;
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

        /**
         * This goes through checkResultAsInt like the other flag, so callers get the helper's
         * result rather than the raw boxed value.
         */
        public Integer getProfilePicApprovalFlag() {
            return PojoUtils.checkResultAsInt(profilePicApprovalFlag);
        }

        public void setProfilePicApprovalFlag(Integer profilePicApprovalFlag) {
            this.profilePicApprovalFlag = profilePicApprovalFlag;
        }

        public String getRejectionReason() {
            return PojoUtils.checkResult(rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        /**
         * Unlike every other Integer getter in this class, this returns the raw field, so it is
         * null when employee_id was missing, and unboxing it then throws NullPointerException.
         */
        public Integer getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getOldLocation() {
            return PojoUtils.checkResult(oldLocation);
        }

        public void setOldLocation(String oldLocation) {
            this.oldLocation = oldLocation;
        }

        public String getOldLatitude() {
            return PojoUtils.checkResult(oldLatitude);
        }

        public void setOldLatitude(String oldLatitude) {
            this.oldLatitude = oldLatitude;
        }

        public String getOldLongitude() {
            return PojoUtils.checkResult(oldLongitude);
        }

        public void setOldLongitude(String oldLongitude) {
            this.oldLongitude = oldLongitude;
        }

        public String getNewLocation() {
            return PojoUtils.checkResult(newLocation);
        }

        public void setNewLocation(String newLocation) {
            this.newLocation = newLocation;
        }

        /**
         * Returned through PojoUtils.checkResult, matching getProfilePic, so the old and current
         * picture values are handled the same way.
         */
        public String getOldProfilePic() {
            return PojoUtils.checkResult(oldProfilePic);
        }

        public void setOldProfilePic(String oldProfilePic) {
            this.oldProfilePic = oldProfilePic;
        }
    }
}
