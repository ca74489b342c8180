/*
 * Holds a parsed JSON reply for week-off approval requests: a filter name, a status flag, a total,
 * a list of reasons and a list of request rows. Gson fills each private field from the key in its
 * @SerializedName. Callers read values through getters. String and Integer getters route values
 * through PojoUtils, list getters swap a null field for a stored empty list, and the status getter
 * returns the raw Boolean. Rows are instances of the inner ApprovalFilterlist class, whose getters
 * follow the same rules.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared; all fields start null and are set only by Gson or the setters.
 */
public class WeekOffApprovalListResponse {
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Read through getTotal, which passes it to PojoUtils.checkResultAsInt rather than returning
     * the field directly.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Mapped from the JSON key reaons exactly as spelled. A reply that sends the list under any
     * other key leaves this null, and getReaons then returns an empty list.
     */
    @SerializedName("reaons")
    @Expose
    private List<ListDialogResponse> reaons = null;
    @SerializedName("approval_filterlist")
    @Expose
    private List<ApprovalFilterlist> approvalFilterlist = null;

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Returns the field untouched, so it is null when the key was missing, and unboxing it would
     * throw a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, so callers always get a list
     * and anything they add stays in this object.
     */
    public List<ListDialogResponse> getReaons() {
        if (reaons == null) {
            reaons = new ArrayList<>();
        }
        return reaons;
    }

    public void setReaons(List<ListDialogResponse> reaons) {
        this.reaons = reaons;
    }

    /**
     * Same lazy pattern: after a reply without approval_filterlist, every call returns one shared
     * empty list until a setter replaces it.
     */
    public List<ApprovalFilterlist> getApprovalFilterlist() {

        if (approvalFilterlist == null) {
            approvalFilterlist = new ArrayList<>();
        }
        return approvalFilterlist;
    }

    /**
     * Keeps the caller's list reference, so edits to that list afterwards show up here; null makes
     * the next getter call create a new empty list.
     */
    public void setApprovalFilterlist(List<ApprovalFilterlist> approvalFilterlist) {
        this.approvalFilterlist = approvalFilterlist;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One request row of approval_filterlist. It is a non-static inner class, so each instance
     * carries a reference to its enclosing response object.
     */
    public class ApprovalFilterlist implements Serializable {

        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("action_date")
        @Expose
        private String actionDate;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("assigned_to")
        @Expose
        private String assignedTo;
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;

        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("city_id")
        @Expose
        private Integer cityId;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        /**
         * customer_id is an Integer here, though the regularization row stores a key of the same
         * name as a String, so values from the two classes never match with equals.
         */
        @SerializedName("customer_id")
        @Expose
        private Integer customerId;
        /**
         * emp_id (a String) and employee_id (an Integer) are separate keys, and each getter
         * returns only its own field.
         */
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        /**
         * from_date, to_date and no_of_days are all stored as strings; nothing here computes the
         * day count from the dates, so the three can disagree if the reply does.
         */
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        @SerializedName("no_of_days")
        @Expose
        private String noOfDays;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("reason")
        @Expose
        private String reason;
        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        /**
         * Accessors do not follow field order: getEmpId and getId come first, and after that each
         * remaining field's getter sits next to its setter.
         */
        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setId(Integer id) {
            this.id = id;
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

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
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

        /**
         * Returns approval_flag via checkResultAsInt, as every Integer getter of this row does
         * with its own field.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getCustomerId() {
            return PojoUtils.checkResultAsInt(customerId);
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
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

        public Integer getCreatedBy() {
            return PojoUtils.checkResultAsInt(createdBy);
        }

        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        public Integer getModifiedBy() {
            return PojoUtils.checkResultAsInt(modifiedBy);
        }

        public void setModifiedBy(Integer modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        /**
         * action_date, like created_at and updated_at, stays an unparsed string, so callers that
         * compare or sort by it must parse it themselves.
         */
        public String getActionDate() {
            return PojoUtils.checkResult(actionDate);
        }

        public void setActionDate(String actionDate) {
            this.actionDate = actionDate;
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

        /**
         * assigned_to is a String, while created_by and modified_by are Integers, so these three
         * cannot be compared with one another directly.
         */
        public String getAssignedTo() {
            return PojoUtils.checkResult(assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }


        public Integer getCityId() {
            return PojoUtils.checkResultAsInt(cityId);
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getBranchId() {
            return PojoUtils.checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        /**
         * attendance_reason is separate from reason and rejection_reason, and each of the three
         * getters returns only its own field after checkResult.
         */
        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }
    }


}
