/*
 * Holds one parsed reply for the approvals list: a status flag, a total count, and a list of
 * ApprovalList entries giving each request's employee, branch, shift date, check-in and check-out
 * details. Gson fills the fields by reflection from the @SerializedName keys, and the getters then
 * shape what callers read. The outer list getter never returns null, and every entry getter passes
 * its value through PojoUtils.checkResult or checkResultAsInt instead of returning the raw field.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalsListResponce {

    /**
     * Boxed and returned raw by getStatus, so it is null when the reply omits "status".
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    /**
     * Left null by the initializer and by any reply without "approval_list"; getApprovalList
     * replaces that null on first read.
     */
    @SerializedName("approval_list")
    @Expose
    private List<ApprovalList> approvalList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Hands total_count to PojoUtils.checkResultAsInt instead of returning the raw field, unlike
     * getStatus.
     */
    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Stores a new empty ArrayList when the field is null, whether the key was absent or
     * setApprovalList(null) was called, and then returns the field. Later calls return that same
     * list, so items a caller adds stay part of this response.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    public void setApprovalList(List<ApprovalList> approvalList) {
        this.approvalList = approvalList;
    }

    /**
     * One element of approval_list, distinct from AttendanceApprovalResponse.ApprovalList despite
     * the shared simple name. It carries the check-out flags, selfie and time plus the check-in
     * time, but has no check-in flags or check-in selfie.
     */
    public class ApprovalList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("attendance_approval_id")
        @Expose
        private Integer attendanceApprovalId;
        /**
         * employee_id is a String here but an Integer in ApprovalsFilterResponse entries, so the
         * same key parses to different Java types across these models.
         */
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("action")
        @Expose
        private Integer action;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        @SerializedName("shift_date")
        @Expose
        private String shiftDate;
        /**
         * Two separate flags from distinct keys, checked_out_approval_flag and checked_out_flag,
         * both boxed and both read through checkResultAsInt.
         */
        @SerializedName("checked_out_approval_flag")
        @Expose
        private Integer checkedOutApprovalFlag;
        @SerializedName("checked_out_flag")
        @Expose
        private Integer checkedOutFlag;
        @SerializedName("checked_in_time")
        @Expose
        private String checkedInTime;
        @SerializedName("checked_out_time")
        @Expose
        private String checkedOutTime;
        @SerializedName("checked_out_selfie")
        @Expose
        private String checkedOutSelfie;

        @SerializedName("type")
        @Expose
        private String type;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAttendanceApprovalId() {
            return PojoUtils.checkResultAsInt(attendanceApprovalId);
        }

        public void setAttendanceApprovalId(Integer attendanceApprovalId) {
            this.attendanceApprovalId = attendanceApprovalId;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public Integer getAction() {
            return PojoUtils.checkResultAsInt(action);
        }

        public void setAction(Integer action) {
            this.action = action;
        }

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public Integer getCheckedOutApprovalFlag() {
            return PojoUtils.checkResultAsInt(checkedOutApprovalFlag);
        }

        public void setCheckedOutApprovalFlag(Integer checkedOutApprovalFlag) {
            this.checkedOutApprovalFlag = checkedOutApprovalFlag;
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        public String getCheckedOutSelfie() {
            return PojoUtils.checkResult(checkedOutSelfie);
        }

        public void setCheckedOutSelfie(String checkedOutSelfie) {
            this.checkedOutSelfie = checkedOutSelfie;
        }
    }
}
