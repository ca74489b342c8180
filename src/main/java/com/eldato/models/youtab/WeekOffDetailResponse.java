/*
 * Holds the parsed JSON reply of a week-off detail request: a status flag, a list of reason
 * options under the key "reaons", and a list of Response records. Each Response record carries one
 * request's employee, date range, day count, approval and rejection fields, plus city and branch
 * data. Gson fills the private fields through their @SerializedName keys, so a Java field can be
 * renamed without breaking parsing, but a key string cannot. Every Response getter returns its
 * field through PojoUtils.checkResult or checkResultAsInt, while setters store values unchanged.
 * The two top-level lists differ: getReaons creates and keeps an empty list on first call when
 * nothing was parsed, but getResponse returns the field as it is.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class WeekOffDetailResponse {

    /**
     * Boxed Boolean: it stays null when the JSON has no "status" key, and getStatus returns it
     * without any check, so unboxing it to boolean would then throw NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The JSON key is spelled "reaons" and Gson matches it exactly; changing the key string stops
     * this list from being filled, while the Java field name can change freely.
     */
    @SerializedName("reaons")
    @Expose
    private List<ListDialogResponse> reaons = null;
    /**
     * Parsed records in JSON array order; the field stays null when the reply has no "response"
     * key.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Lazily replaces a missing list with a new ArrayList and stores it. Repeated calls therefore
     * return the same instance, and items a caller adds stay on this object. Example: with no
     * "reaons" in the JSON, the first call gives size 0; after a caller adds 2 items, the next
     * call gives size 2.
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
     * Unlike getReaons, there is no empty-list fallback: this returns null when nothing was parsed
     * or set, so callers need a null check before iterating.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * One week-off record. It is a non-static inner class, so code that constructs it directly
     * needs an enclosing WeekOffDetailResponse instance.
     */
    public class Response {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * Dates and timestamps are kept as the raw strings from the JSON. No parsing or format
         * check happens in this class, so any date comparison or arithmetic is left to the caller.
         */
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        /**
         * The day count comes from its own key; nothing in this class computes it from fromDate
         * and toDate.
         */
        @SerializedName("no_of_days")
        @Expose
        private Integer noOfDays;
        @SerializedName("reason")
        @Expose
        private String reason;
        /**
         * Numeric flags are stored as sent; this class does not interpret their values.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("customer_id")
        @Expose
        private Integer customerId;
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
        @SerializedName("action_date")
        @Expose
        private String actionDate;
        /**
         * Two separate keys, "reject_reason" and "rejection_reason", fill two separate fields.
         * Each getter reads only its own field, so a value sent under one key is not visible
         * through the other getter.
         */
        @SerializedName("reject_reason")
        @Expose
        private String rejectReason;
        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("assigned_to")
        @Expose
        private String assignedTo;
        @SerializedName("city_id")
        @Expose
        private Integer cityId;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("branch_id")
        @Expose
        private Integer branchId;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;

        /**
         * Integer getters return what PojoUtils.checkResultAsInt yields for the stored field
         * rather than the field itself, and String getters do the same with PojoUtils.checkResult,
         * so any handling of absent values lives in those helpers.
         */
        public Integer getId () {
            return PojoUtils.checkResultAsInt(this.id);
        }

        public String getRejectReason () {
            // Reads rejectReason (key "reject_reason"), not rejectionReason (key
            // "rejection_reason").
            return PojoUtils.checkResult(this.rejectReason);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEmployeeId () {
            return PojoUtils.checkResultAsInt(this.employeeId);
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getFromDate () {
            return PojoUtils.checkResult(this.fromDate);
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate () {
            return PojoUtils.checkResult(this.toDate);
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public void setToDate( String toDate) {
            this.toDate = toDate;
        }

        public Integer getNoOfDays () {
            return PojoUtils.checkResultAsInt(this.noOfDays);
        }

        public void setNoOfDays(Integer noOfDays) {
            this.noOfDays = noOfDays;
        }

        public String getReason () {
            return PojoUtils.checkResult(this.reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getApprovalFlag () {
            return PojoUtils.checkResultAsInt(this.approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getCustomerId () {
            return PojoUtils.checkResultAsInt(this.customerId);
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        public String getCreatedAt () {
            return PojoUtils.checkResult(this.createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt () {
            return PojoUtils.checkResult(this.updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Integer getCreatedBy () {
            return PojoUtils.checkResultAsInt(this.createdBy);
        }

        public void setCreatedBy(Integer createdBy) {
            this.createdBy = createdBy;
        }

        public Integer getModifiedBy () {
            return PojoUtils.checkResultAsInt(this.modifiedBy);
        }

        public void setModifiedBy(Integer modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Integer getActiveFlag () {
            return PojoUtils.checkResultAsInt(this.activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getActionDate () {
            return PojoUtils.checkResult(this.actionDate);
        }

        public void setActionDate(String actionDate) {
            this.actionDate = actionDate;
        }

        /**
         * Reads rejectionReason (key "rejection_reason"), the counterpart of getRejectReason.
         */
        public String getRejectionReason () {
            return PojoUtils.checkResult(this.rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public String getEmployeeName () {
            return PojoUtils.checkResult(this.employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getProfilePicture () {
            return PojoUtils.checkResult(this.profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getAssignedTo () {
            return PojoUtils.checkResult(this.assignedTo);
        }

        public void setAssignedTo(String assignedTo) {
            this.assignedTo = assignedTo;
        }

        public Integer getCityId () {
            return PojoUtils.checkResultAsInt(this.cityId);
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getCityName () {
            return PojoUtils.checkResult(this.cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Integer getBranchId () {
            return PojoUtils.checkResultAsInt(this.branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }
    }
}
