/*
 * Holds the parsed JSON reply of a week-off listing: status, a total, the attendance start cycle,
 * an available count, per-category counts (WeekOffCount), the week-off records (WeekOffList) and
 * category entries as ListDialogResponse. Gson fills each field from the key in its
 * @SerializedName, so the JSON key, not the Java name, must match the reply. All three list
 * getters create and keep an empty ArrayList when their list is null, so callers can iterate
 * without null checks, and anything they add stays on this object. Scalar getters pass values
 * through PojoUtils helpers, except getStatus, which returns the raw Boolean.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class WeekOffListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Comes from its own "total" key. Nothing here checks it against the size of the parsed list,
     * so the two can hold different numbers.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("attendance_start_cycle")
    @Expose
    private String attendanceStartCycle;
    /**
     * The Java field is weekOffCount, but the JSON key is "weekoff_count"; it holds a list of
     * per-category count rows, not a single number.
     */
    @SerializedName("weekoff_count")
    @Expose
    private List<WeekOffCount> weekOffCount = null;
    /**
     * JSON key "list"; Gson or setClaimsList fills it, and getweekOffList reads it.
     */
    @SerializedName("list")
    @Expose
    private List<WeekOffList> weekOffLists = null;
    /**
     * JSON key "categories"; read through getCategoriesList, which never returns null.
     */
    @SerializedName("categories")
    @Expose
    private List<ListDialogResponse> categoriesList = null;
    @SerializedName("available_weekoff_count")
    @Expose
    private Integer availableWeekoffCount;

    public String getAttendanceStartCycle() {
        return PojoUtils.checkResult(attendanceStartCycle);
    }

    public void setAttendanceStartCycle(String attendanceStartCycle) {
        this.attendanceStartCycle = attendanceStartCycle;
    }

    public Integer getAvailableWeekoffCount() {
        return PojoUtils.checkResultAsInt(availableWeekoffCount);
    }

    public void setAvailableWeekoffCount(Integer availableWeekoffCount) {
        this.availableWeekoffCount = availableWeekoffCount;
    }

    /**
     * If no categories were parsed, stores and returns a new empty list, so a second call returns
     * the same instance rather than a fresh one.
     */
    public List<ListDialogResponse> getCategoriesList() {
        if (categoriesList == null) {
            categoriesList = new ArrayList<>();
        }
        return categoriesList;
    }

    public void setCategoriesList(List<ListDialogResponse> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Same lazy pattern as getCategoriesList: a missing list becomes a stored empty ArrayList, and
     * the exact method name getweekOffCount is what callers must use.
     */
    public List<WeekOffCount> getweekOffCount() {
        if (weekOffCount == null) {
            weekOffCount = new ArrayList<>();
        }
        return weekOffCount;
    }

    /**
     * setClaimCount writes the weekOffCount field, the one getweekOffCount reads. Passing null is
     * accepted; the next getweekOffCount call then replaces it with an empty list.
     */
    public void setClaimCount(List<WeekOffCount> weekOffCount) {
        this.weekOffCount = weekOffCount;
    }

    public List<WeekOffList> getweekOffList() {
        if (weekOffLists == null) {
            weekOffLists = new ArrayList<>();
        }
        return weekOffLists;
    }

    /**
     * setClaimsList writes weekOffLists, the field getweekOffList reads. A null argument is turned
     * into an empty list on the next getter call.
     */
    public void setClaimsList(List<WeekOffList> weekOffLists) {
        this.weekOffLists = weekOffLists;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One per-category count row: an id and a name as strings, plus an Integer count read through
     * checkResultAsInt.
     */
    public class WeekOffCount {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("count")
        @Expose
        private Integer count;

        /**
         * The id here is a String, unlike the Integer ids of WeekOffList, so it must be matched as
         * text.
         */
        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return PojoUtils.checkResultAsInt(count);
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }

    /**
     * One week-off record. It shares most keys with WeekOffDetailResponse.Response, but it has
     * only "rejection_reason" (no "reject_reason" or "label_message") and adds
     * "attendance_reason". All getters go through the PojoUtils helpers.
     */
    public class WeekOffList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * Date fields stay as the raw strings from the JSON; no parsing or validation happens
         * here.
         */
        @SerializedName("from_date")
        @Expose
        private String fromDate;
        @SerializedName("to_date")
        @Expose
        private String toDate;
        /**
         * Stored as sent; this class computes nothing from fromDate and toDate.
         */
        @SerializedName("no_of_days")
        @Expose
        private Integer noOfDays;
        @SerializedName("reason")
        @Expose
        private String reason;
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

        /**
         * Integer getters return the checkResultAsInt result for the field, and String getters
         * return the checkResult result, so callers never read a field directly.
         */
        public Integer getId () {
            return PojoUtils.checkResultAsInt(this.id);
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

        /**
         * Declared after the accessors but parsed like every other field, because Gson matches on
         * the annotation and not on the field's position in the class.
         */
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }
    }
}
