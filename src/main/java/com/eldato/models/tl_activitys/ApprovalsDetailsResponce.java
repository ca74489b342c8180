/*
 * Holds a parsed JSON reply for a single approval's details. It has a message, a status flag and
 * one nested Result object carrying location, check-in and check-out, shift, branch, remark and
 * rejection-reason data. Gson fills fields by their SerializedName keys. getResult and
 * getRejectReasons create and store empty objects when nothing was set, and most scalar getters
 * route through PojoUtils helpers.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level object for the details reply. Result is a non-static inner class, so each Result holds
 * a reference to one of these.
 */
public class ApprovalsDetailsResponce {

    /**
     * Stays null when the reply has no result key, until getResult fills it with an empty Result.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Raw Boolean with no PojoUtils call, so it can be null when the status key is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    /**
     * The new Result is built with this object as its enclosing instance and stored. Later calls
     * return the same object, and after setResult(null) the next call builds a fresh empty one.
     */
    public Result getResult() {
        if (result == null)
            result = new Result();
        return result;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Holds the fields under the result key. Nearly all are Strings, including coordinates and
     * times, so parsing them to numbers or dates falls to the caller.
     */
    public class Result {

        /**
         * latitude and longitude are read from their own keys, apart from base_latitude and
         * base_longitude. Nothing in this class compares the two pairs.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;

        @SerializedName("longitude")
        @Expose
        private String longitude;

        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;

        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;

        @SerializedName("address")
        @Expose
        private String address;

        @SerializedName("late_grace_time")
        @Expose
        private String lateGraceTime;

        @SerializedName("employee_name")
        @Expose
        private String employeeName;

        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        @SerializedName("employee_id")
        @Expose
        private String employeeId;

        @SerializedName("reason")
        @Expose
        private String reason;

        @SerializedName("shift_name")
        @Expose
        private String shiftName;

        @SerializedName("shift_from")
        @Expose
        private String shiftFrom;

        @SerializedName("shift_to")
        @Expose
        private String shiftTo;

        @SerializedName("branch")
        @Expose
        private String branch;

        @SerializedName("timing_remarks")
        @Expose
        private String timingRemarks;

        @SerializedName("distance_remarks")
        @Expose
        private String distanceRemarks;

        @SerializedName("selfie")
        @Expose
        private String selfie;

        @SerializedName("base_latitude")
        @Expose
        private String baseLatitude;

        @SerializedName("base_longitude")
        @Expose
        private String baseLongitude;

        /**
         * The only numeric measurement in Result. It comes straight from location_distance and is
         * not computed from the coordinate fields.
         */
        @SerializedName("location_distance")
        @Expose
        private Integer locationDistance;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Reuses ListDialogResponse as its element type, the same type as the reasons list of
         * ApprovalesLeavesResponce.
         */
        @SerializedName("reject_reasons")
        @Expose
        private List<ListDialogResponse> rejectReasons = null;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;

        /**
         * Passed through PojoUtils.checkResultAsInt like the other Integer getters in this file.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        /**
         * A null field is replaced by a stored empty list, so the returned list is the live field
         * and changes to it persist.
         */
        public List<ListDialogResponse> getRejectReasons() {
            if (rejectReasons == null)
                rejectReasons = new ArrayList<>();
            return rejectReasons;
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public void setRejectReasons(List<ListDialogResponse> rejectReasons) {
            this.rejectReasons = rejectReasons;
        }

        public String getAddress() {
            return PojoUtils.checkResult(address);
        }

        public String getBaseLatitude() {
            return PojoUtils.checkResult(baseLatitude);
        }

        public String getBaseLongitude() {
            return PojoUtils.checkResult(baseLongitude);
        }

        public String getBranch() {
            return PojoUtils.checkResult(branch);
        }

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        public String getDistanceRemarks() {
            return PojoUtils.checkResult(distanceRemarks);
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public String getLateGraceTime() {
            return PojoUtils.checkResult(lateGraceTime);
        }

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        /**
         * Unlike the String getters, this uses checkResultAsInt, matching the Integer type of
         * locationDistance.
         */
        public Integer getLocationDistance() {
            return PojoUtils.checkResultAsInt(locationDistance);
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public String getSelfie() {
            return PojoUtils.checkResult(selfie);
        }

        public String getShiftFrom() {
            return PojoUtils.checkResult(shiftFrom);
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public String getShiftTo() {
            return PojoUtils.checkResult(shiftTo);
        }

        public String getTimingRemarks() {
            return PojoUtils.checkResult(timingRemarks);
        }

        /**
         * type comes from its own key under result and is independent of the outer status and
         * message fields.
         */
        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBaseLatitude(String baseLatitude) {
            this.baseLatitude = baseLatitude;
        }

        public void setBaseLongitude(String baseLongitude) {
            this.baseLongitude = baseLongitude;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public void setDistanceRemarks(String distanceRemarks) {
            this.distanceRemarks = distanceRemarks;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public void setLateGraceTime(String lateGraceTime) {
            this.lateGraceTime = lateGraceTime;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLocationDistance(Integer locationDistance) {
            this.locationDistance = locationDistance;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSelfie(String selfie) {
            this.selfie = selfie;
        }

        public void setShiftFrom(String shiftFrom) {
            this.shiftFrom = shiftFrom;
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public void setShiftTo(String shiftTo) {
            this.shiftTo = shiftTo;
        }

        public void setTimingRemarks(String timingRemarks) {
            this.timingRemarks = timingRemarks;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
