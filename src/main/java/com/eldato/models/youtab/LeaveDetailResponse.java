/*
 * Models a leave reply whose "response" array holds one Response per leave entry, together with a
 * status flag and a "reasons" list of ListDialogResponse entries. When Gson leaves either list
 * field null, its getter creates an empty ArrayList and stores it. Callers can therefore loop over
 * both lists without null checks, and changes made to a returned list persist on this object.
 * Inside Response, most getters pass the field through PojoUtils.checkResult or checkResultAsInt.
 * getRequest_type and getCancel_flag return the raw field, and getLabel_color trims the helper's
 * result.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class LeaveDetailResponse {


    /**
     * Null until Gson finds a "response" array; getResponse is the null-free way to read it.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;
    /**
     * Boxed Boolean that getStatus returns raw, so a missing key gives null, and unboxing that
     * null in a condition throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Entries reuse ListDialogResponse from the dashboard models, so changes to that class change
     * how these reasons are parsed.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;

    /**
     * Same lazy pattern as getResponse: the first call on a null field stores a new empty list,
     * and setReasons(null) lets the next call create another one.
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

    /**
     * Returns the stored list itself. A reply with "response": [] or with no such key gives the
     * caller an empty list, while a reply with two elements gives both Response objects in array
     * order.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Non-static inner class describing one entry; each instance holds a reference to the
     * enclosing LeaveDetailResponse, so creating one by hand needs outer.new Response().
     */
    public class Response {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("customer_id")
        @Expose
        private String customerId;
        @SerializedName("request_type")
        @Expose
        private String request_type;
        @SerializedName("cancel_flag")
        @Expose
        private String cancel_flag;

        @SerializedName("leave_type_name")
        @Expose
        private String leaveTypeName;
        @SerializedName("leave_type")
        @Expose
        private Integer leaveType;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        /**
         * Kept as the server's text, like no_of_days and the date fields, so any arithmetic or
         * date comparison needs an explicit parse first.
         */
        @SerializedName("available_leaves")
        @Expose
        private String availableLeaves;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        @SerializedName("all_date")
        @Expose
        private String allDate;
        /**
         * Integer flag that its getter reads through checkResultAsInt, like id, employee_id,
         * leave_type, approval_flag and active_flag.
         */
        @SerializedName("is_half_day_flag")
        @Expose
        private Integer isHalfDayFlag;
        @SerializedName("no_of_days")
        @Expose
        private String noOfDays;
        @SerializedName("reason")
        @Expose
        private String reason;
        /**
         * Read through getLabel_color, which trims surrounding whitespace.
         */
        @SerializedName("label_color")
        @Expose
        private String label_color;
        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;
        /**
         * approval_flag is an Integer while cancel_flag is a String, so checks on the two need
         * different kinds of comparison.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("assigned_to")
        @Expose
        private String assignedTo;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("created_by")
        @Expose
        private String createdBy;
        @SerializedName("modified_by")
        @Expose
        private String modifiedBy;
        /**
         * created_at and updated_at are plain strings in whatever format the server sends, and
         * nothing here parses them.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        /**
         * attendance_reason is separate from reason and rejection_reason; each has its own getter,
         * and none falls back to another.
         */
        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }


        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public String getRejectionReason() {
            return PojoUtils.checkResult(rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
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


        public String getAvailableLeaves() {
            return PojoUtils.checkResult(availableLeaves);
        }

        public void setAvailableLeaves(String availableLeaves) {
            this.availableLeaves = availableLeaves;
        }


        public String getAllDate() {
            return PojoUtils.checkResult(allDate);
        }

        public void setAllDate(String allDate) {
            this.allDate = allDate;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getAssignedTo() {
            return PojoUtils.checkResult(assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedBy() {
            return PojoUtils.checkResult(createdBy);
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public String getCustomerId() {
            return PojoUtils.checkResult(customerId);
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public Integer getEmployeeId() {
            return PojoUtils.checkResultAsInt(employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getFromDate() {
            return PojoUtils.checkResult(fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIsHalfDayFlag() {
            return PojoUtils.checkResultAsInt(isHalfDayFlag);
        }

        public void setIsHalfDayFlag(Integer isHalfDayFlag) {
            this.isHalfDayFlag = isHalfDayFlag;
        }

        public Integer getLeaveType() {
            return PojoUtils.checkResultAsInt(leaveType);
        }

        public void setLeaveType(Integer leaveType) {
            this.leaveType = leaveType;
        }

        public String getLeaveTypeName() {
            return PojoUtils.checkResult(leaveTypeName);
        }

        public void setLeaveTypeName(String leaveTypeName) {
            this.leaveTypeName = leaveTypeName;
        }

        public String getModifiedBy() {
            return PojoUtils.checkResult(modifiedBy);
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public String getNoOfDays() {
            return PojoUtils.checkResult(noOfDays);
        }

        public void setNoOfDays(String noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * Returns the raw field without going through PojoUtils.checkResult, so a missing
         * "request_type" comes back as null.
         */
        public String getRequest_type() {
            return request_type;
        }

        public void setRequest_type(String request_type) {
            this.request_type = request_type;
        }

        /**
         * Also raw, so call equals on a literal rather than on this result, which avoids a
         * NullPointerException when "cancel_flag" was absent.
         */
        public String getCancel_flag() {
            return cancel_flag;
        }

        public void setCancel_flag(String cancel_flag) {
            this.cancel_flag = cancel_flag;
        }

        /**
         * Trims the value returned by checkResult, so a stored " #4CAF50 " comes back as
         * "#4CAF50"; trim removes only leading and trailing whitespace, not spaces inside the
         * value.
         */
        public String getLabel_color() {
            return PojoUtils.checkResult(label_color).trim();
        }

        public void setLabel_color(String label_color) {
            this.label_color = label_color;
        }
    }

}
