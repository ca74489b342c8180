/*
 * Holds one parsed attendance-approval reply: a status flag, a total count, a filter name, a list
 * of reject reasons as ListDialogResponse items, and a list of ApprovalList entries with each
 * request's check-in and check-out details. Gson fills the fields by reflection from the
 * @SerializedName keys, so the order and naming of the accessors play no part in parsing. Both
 * list getters create and store an empty list on first read when theirs is null. Every scalar
 * getter apart from getStatus routes its value through PojoUtils.checkResult or checkResultAsInt.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class AttendanceApprovalResponse {

    /**
     * Boxed and returned raw, so it is null when the reply has no "status" key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    /**
     * Stays null for a reply without "approval_list" until getApprovalList fills it.
     */
    @SerializedName("approval_list")
    @Expose
    private List<ApprovalList> approvalList = null;

    /**
     * Read as text from "filter_name"; getFilterName hands it to PojoUtils.checkResult before
     * returning.
     */
    @SerializedName("filter_name")
    @Expose
    private String filterName;

    /**
     * Parsed as ListDialogResponse elements from "reject_reasons"; null until getRejectReasons
     * fills it.
     */
    @SerializedName("reject_reasons")
    @Expose
    private List<ListDialogResponse> rejectReasons = null;

    /**
     * A null field, from an absent key or setApprovalList(null), is replaced by a new ArrayList
     * that is stored and returned. Repeated calls then give the same instance, so a caller's
     * additions persist in this response.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    /**
     * Follows the same lazy rule as getApprovalList, so a reply without reject_reasons yields a
     * stored, empty, writable list rather than null.
     */
    public List<ListDialogResponse> getRejectReasons() {
        if (rejectReasons == null) {
            rejectReasons = new ArrayList<>();
        }
        return rejectReasons;
    }

    /**
     * The only scalar getter here that returns its field raw.
     */
    public Boolean getStatus() {
        return status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setApprovalList(List<ApprovalList> approvalList) {
        this.approvalList = approvalList;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setRejectReasons(List<ListDialogResponse> rejectReasons) {
        this.rejectReasons = rejectReasons;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One approval_list element. Compared with ApprovalsListResponce.ApprovalList it adds the
     * check-in approval flag, check-in flag and check-in selfie, and every getter goes through
     * PojoUtils.checkResult or checkResultAsInt.
     */
    public class ApprovalList {

        @SerializedName("action")
        @Expose
        private Integer action;
        @SerializedName("attendance_approval_id")
        @Expose
        private Integer attendanceApprovalId;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        /**
         * checked_in_approval_flag and checked_in_flag parallel the checked_out pair below; all
         * four are boxed Integers read through checkResultAsInt.
         */
        @SerializedName("checked_in_approval_flag")
        @Expose
        private Integer checkedInApprovalFlag;
        @SerializedName("checked_in_flag")
        @Expose
        private Integer checkedInFlag;
        @SerializedName("checked_in_selfie")
        @Expose
        private String checkedInSelfie;
        @SerializedName("checked_in_time")
        @Expose
        private String checkedInTime;
        @SerializedName("checked_out_approval_flag")
        @Expose
        private Integer checkedOutApprovalFlag;
        @SerializedName("checked_out_flag")
        @Expose
        private Integer checkedOutFlag;
        @SerializedName("checked_out_selfie")
        @Expose
        private String checkedOutSelfie;
        @SerializedName("checked_out_time")
        @Expose
        private String checkedOutTime;
        /**
         * Kept as a String, matching ApprovalsListResponce entries but not the Integer employee_id
         * of ApprovalsFilterResponse.
         */
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("shift_date")
        @Expose
        private String shiftDate;
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Getters come first here and each wraps its field in a PojoUtils call, so what callers
         * read may differ from what Gson or a setter stored. The setters below store their
         * argument untouched.
         */
        public Integer getAction() {
            return PojoUtils.checkResultAsInt(action);
        }

        public Integer getAttendanceApprovalId() {
            return PojoUtils.checkResultAsInt(attendanceApprovalId);
        }

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public Integer getCheckedInApprovalFlag() {
            return PojoUtils.checkResultAsInt(checkedInApprovalFlag);
        }

        public Integer getCheckedInFlag() {
            return PojoUtils.checkResultAsInt(checkedInFlag);
        }

        public String getCheckedInSelfie() {
            return PojoUtils.checkResult(checkedInSelfie);
        }

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public Integer getCheckedOutApprovalFlag() {
            return PojoUtils.checkResultAsInt(checkedOutApprovalFlag);
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public String getCheckedOutSelfie() {
            return PojoUtils.checkResult(checkedOutSelfie);
        }

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public String getShiftDate() {
            return PojoUtils.checkResult(shiftDate);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setAction(Integer action) {
            this.action = action;
        }

        public void setAttendanceApprovalId(Integer attendanceApprovalId) {
            this.attendanceApprovalId = attendanceApprovalId;
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setCheckedInApprovalFlag(Integer checkedInApprovalFlag) {
            this.checkedInApprovalFlag = checkedInApprovalFlag;
        }

        public void setCheckedInFlag(Integer checkedInFlag) {
            this.checkedInFlag = checkedInFlag;
        }

        public void setCheckedInSelfie(String checkedInSelfie) {
            this.checkedInSelfie = checkedInSelfie;
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public void setCheckedOutApprovalFlag(Integer checkedOutApprovalFlag) {
            this.checkedOutApprovalFlag = checkedOutApprovalFlag;
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

        public void setCheckedOutSelfie(String checkedOutSelfie) {
            this.checkedOutSelfie = checkedOutSelfie;
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
