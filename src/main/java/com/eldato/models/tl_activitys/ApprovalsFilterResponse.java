/*
 * Carries one parsed reply listing the approval requests that match a filter. It holds a status
 * flag, a total and a list of ApprovalFilterlist entries, and each entry is a flat record of one
 * request's ids, dates, flags, names and location. Gson fills every field by reflection, straight
 * from the JSON key named in its @SerializedName, so the getters and setters play no part in
 * parsing and only shape what callers read afterwards. Eight entry getters pass their value
 * through PojoUtils.checkResult. Every other getter hands back the raw field, which is null
 * whenever its key is absent from the reply.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.List;

public class ApprovalsFilterResponse {

    /**
     * Boxed, so it stays null when the reply has no "status" key; a caller that unboxes
     * getStatus() directly in a condition must guard against that null first.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Gson fills this one list from either "approval_filterlist" or
     * "attendance_regularization_approval_list", so the same type reads both reply shapes. If a
     * reply carried both keys, the value processed last is kept. Serializing writes only
     * "approval_filterlist". With neither key present the field stays null.
     */
    @SerializedName(value = "approval_filterlist", alternate = "attendance_regularization_approval_list")
    @Expose
    private List<ApprovalFilterlist> approvalFilterlist = null;

    /**
     * Read from "total", whereas ApprovalsListResponce and AttendanceApprovalResponse read their
     * count from "total_count"; null when the key is missing.
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Returns the field unchanged, with no empty-list fallback like the lazily created lists in
     * ApprovalsListResponce and AttendanceApprovalResponse, so code iterating it needs a null
     * check for replies that had neither list key.
     */
    public List<ApprovalFilterlist> getApprovalFilterlist() {
        return approvalFilterlist;
    }

    public void setApprovalFilterlist(List<ApprovalFilterlist> approvalFilterlist) {
        this.approvalFilterlist = approvalFilterlist;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Mirrors one element of the list key by key; any field whose key the element lacks, or whose
     * JSON value is null, is left null.
     */
    public class ApprovalFilterlist {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * leave_type keeps the numeric type while leave_type_name carries its text; only
         * getLeaveTypeName routes its value through PojoUtils.checkResult, getLeaveType returns
         * the raw Integer.
         */
        @SerializedName("leave_type")
        @Expose
        private Integer leaveType;
        @SerializedName("leave_type_name")
        @Expose
        private String leaveTypeName;
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        /**
         * The Java field keeps the snake_case key, which is why its accessors are named
         * getShow_date and setShow_date.
         */
        @SerializedName("show_date")
        @Expose
        private String show_date;
        @SerializedName("is_half_day_flag")
        @Expose
        private Integer isHalfDayFlag;
        /**
         * Declared String rather than a number, and Gson's string reading also accepts a JSON
         * number, so 1.5 arrives as the text "1.5"; any arithmetic on it needs parsing first, and
         * the same holds for days_difference.
         */
        @SerializedName("no_of_days")
        @Expose
        private String noOfDays;
        @SerializedName("reason")
        @Expose
        private String reason;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        /**
         * Typed Object, so Gson picks the Java type from the JSON value itself: a string gives
         * String, a number gives Double, an object gives a map and an array gives a list, so a
         * customer_id of 7 reads back as 7.0. Callers must check the runtime type before casting,
         * and the same applies to every Object field below.
         */
        @SerializedName("customer_id")
        @Expose
        private Object customerId;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("leave_action_date")
        @Expose
        private Object leaveActionDate;
        @SerializedName("rejection_reason")
        @Expose
        private Object rejectionReason;
        @SerializedName("file_upload_link")
        @Expose
        private Object fileUploadLink;
        @SerializedName("session_id")
        @Expose
        private Integer sessionId;
        @SerializedName("cancel_flag")
        @Expose
        private Integer cancelFlag;
        @SerializedName("cancel_leave_rejection_reason")
        @Expose
        private Object cancelLeaveRejectionReason;
        @SerializedName("temp_token")
        @Expose
        private String tempToken;
        @SerializedName("approved_by")
        @Expose
        private Object approvedBy;
        /**
         * Filled from "approved_on" or its alternate "approved_date"; serializing writes it back
         * under "approved_on" only.
         */
        @SerializedName(value = "approved_on",alternate = "approved_date")
        @Expose
        private String approvedOn;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private Object profilePicture;
        @SerializedName("assigned_to")
        @Expose
        private String assignedTo;
        /**
         * City and branch each arrive as an id plus a name under separate keys; all four getters
         * return their fields raw.
         */
        @SerializedName("city_id")
        @Expose
        private Integer cityId;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("attendance_reason")
        @Expose
        private Object attendanceReason;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("request_type")
        @Expose
        private String requestType;
        @SerializedName("show_from_date")
        @Expose
        private String showFromDate;
        @SerializedName("show_to_date")
        @Expose
        private String showToDate;
        @SerializedName("show_created_at")
        @Expose
        private String showCreatedAt;
        @SerializedName("days_difference")
        @Expose
        private String daysDifference;

        @SerializedName("attendance_date")
        @Expose
        private String attendance_date;

        /**
         * Accepts "rejected_on" or the alternate "rejected_date", the same pattern as approved_on,
         * and is serialized as "rejected_on".
         */
        @SerializedName(value = "rejected_on",alternate = "rejected_date")
        @Expose
        private String rejected_on;

        /**
         * Returns PojoUtils.checkResult(show_date) rather than the field itself, so the value a
         * caller reads may differ from what Gson or setShow_date stored. The rejected_on,
         * attendance_date, from_date, updated_at, approved_on, leave_type_name and employee_name
         * getters use the same routing.
         */
        public String getShow_date() {
            return PojoUtils.checkResult(show_date);
        }

        public void setShow_date(String show_date) {
            this.show_date = show_date;
        }

        public String getRejected_on() {
            return PojoUtils.checkResult(rejected_on);
        }

        public void setRejected_on(String rejected_on) {
            this.rejected_on = rejected_on;
        }

        public String getAttendance_date() {
            return PojoUtils.checkResult(attendance_date);
        }

        public void setAttendance_date(String attendance_date) {
            this.attendance_date = attendance_date;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public Integer getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(Integer leaveType) {
            this.leaveType = leaveType;
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        /**
         * Unlike getFromDate, this returns to_date untouched, so the two ends of a date range are
         * not handled alike and a missing to_date reaches the caller as null.
         */
        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public Integer getIsHalfDayFlag() {
            return isHalfDayFlag;
        }

        public void setIsHalfDayFlag(Integer isHalfDayFlag) {
            this.isHalfDayFlag = isHalfDayFlag;
        }

        public String getNoOfDays() {
            return noOfDays;
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getApprovalFlag() {
            return approvalFlag;
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Object getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        /**
         * Returned raw, while getUpdatedAt passes its value through PojoUtils.checkResult.
         */
        public String getCreatedAt() {
            return createdAt;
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

        public Integer getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        public Integer getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(Integer modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Integer getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public Object getLeaveActionDate() {
            return leaveActionDate;
        }

        public void setLeaveActionDate(Object leaveActionDate) {
            this.leaveActionDate = leaveActionDate;
        }

        public Object getRejectionReason() {
            return rejectionReason;
        }

        public void setRejectionReason(Object rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public Object getFileUploadLink() {
            return fileUploadLink;
        }

        public void setFileUploadLink(Object fileUploadLink) {
            this.fileUploadLink = fileUploadLink;
        }

        public Integer getSessionId() {
            return sessionId;
        }

        public void setSessionId(Integer sessionId) {
            this.sessionId = sessionId;
        }

        public Integer getCancelFlag() {
            return cancelFlag;
        }

        public void setCancelFlag(Integer cancelFlag) {
            this.cancelFlag = cancelFlag;
        }

        public Object getCancelLeaveRejectionReason() {
            return cancelLeaveRejectionReason;
        }

        public void setCancelLeaveRejectionReason(Object cancelLeaveRejectionReason) {
            this.cancelLeaveRejectionReason = cancelLeaveRejectionReason;
        }

        public String getTempToken() {
            return tempToken;
        }

        public void setTempToken(String tempToken) {
            this.tempToken = tempToken;
        }

        public Object getApprovedBy() {
            return approvedBy;
        }

        public void setApprovedBy(Object approvedBy) {
            this.approvedBy = approvedBy;
        }

        public String getApprovedOn() {
            return PojoUtils.checkResult(approvedOn);
        }

        public void setApprovedOn(String approvedOn) {
            this.approvedOn = approvedOn;
        }

        public String getLeaveTypeName() {
            return PojoUtils.checkResult(leaveTypeName);
        }

        public void setLeaveTypeName(String leaveTypeName) {
            this.leaveTypeName = leaveTypeName;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public Object getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(Object profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getAssignedTo() {
            return assignedTo;
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getBranchId() {
            return branchId;
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public Object getAttendanceReason() {
            return attendanceReason;
        }

        public void setAttendanceReason(Object attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        /**
         * emp_id is a String under its own key, separate from the Integer employee_id; neither
         * value is derived from the other here.
         */
        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        /**
         * show_from_date, show_to_date and show_created_at are returned raw, unlike show_date,
         * whose getter goes through PojoUtils.checkResult.
         */
        public String getShowFromDate() {
            return showFromDate;
        }

        public void setShowFromDate(String showFromDate) {
            this.showFromDate = showFromDate;
        }

        public String getShowToDate() {
            return showToDate;
        }

        public void setShowToDate(String showToDate) {
            this.showToDate = showToDate;
        }

        public String getShowCreatedAt() {
            return showCreatedAt;
        }

        public void setShowCreatedAt(String showCreatedAt) {
            this.showCreatedAt = showCreatedAt;
        }

        public String getDaysDifference() {
            return daysDifference;
        }

        public void setDaysDifference(String daysDifference) {
            this.daysDifference = daysDifference;
        }
    }
}
