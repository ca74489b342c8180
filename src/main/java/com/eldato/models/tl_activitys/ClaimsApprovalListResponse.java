/*
 * Holds the parsed JSON of a claims approval list reply: a status flag, a filter name, a total
 * count, a "reaons" list of ListDialogResponse items and an "approval_filterlist" array of
 * ApprovalFilterlist rows. Gson fills each field by its @SerializedName key. The list getters swap
 * a null list for an empty ArrayList kept in the field, while filterName and total are returned
 * through PojoUtils.checkResult and checkResultAsInt. Each ApprovalFilterlist row resembles the
 * claim record of the detail reply, with extra claim_reason and rejection_reason keys but no
 * fields array, emp_id or label_message, and every getter on it goes through a PojoUtils helper.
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
 * Only getStatus returns its field raw. A missing "status" key leaves it null, and unboxing it
 * directly in an if would then throw NullPointerException.
 */
public class ClaimsApprovalListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    /**
     * Count sent under "total"; nothing here compares it with the size of approvalFilterlist.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Read from the JSON key spelled exactly "reaons"; the key string must match the server's
     * spelling for the list to be filled.
     */
    @SerializedName("reaons")
    @Expose
    private List<ListDialogResponse> reaons = null;
    @SerializedName("approval_filterlist")
    @Expose
    private List<ApprovalFilterlist> approvalFilterlist = null;

    /**
     * Returns the name passed through PojoUtils.checkResult, not the raw field.
     */
    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public Boolean getStatus() {
        return status;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }


    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * When null, stores and returns a new empty ArrayList, so later calls share that list and
     * anything a caller adds to it stays in this object.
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
     * If the JSON omits "approval_filterlist" or sends null, the first call stores an empty
     * ArrayList, so size() gives 0 instead of throwing.
     */
    public List<ApprovalFilterlist> getApprovalFilterlist() {
        if (approvalFilterlist == null) {
            approvalFilterlist = new ArrayList<>();
        }
        return approvalFilterlist;
    }

    public void setApprovalFilterlist(List<ApprovalFilterlist> approvalFilterlist) {
        this.approvalFilterlist = approvalFilterlist;
    }

    /**
     * Returns the result of PojoUtils.checkResultAsInt rather than the raw Integer, so its
     * handling of a missing "total" is set by that helper.
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }


    /**
     * One row of "approval_filterlist". It is marked Serializable, but as a non-static inner class
     * each instance is tied to an enclosing ClaimsApprovalListResponse when created with new.
     */
    public class ApprovalFilterlist implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("sub_category_id")
        @Expose
        private Integer subCategoryId;
        @SerializedName("activity_date")
        @Expose
        private String activityDate;
        /**
         * Reason text sent with the claim; this row type has it and the detail reply's Response
         * does not.
         */
        @SerializedName("claim_reason")
        @Expose
        private String claimReason;
        @SerializedName("bill_no")
        @Expose
        private String billNo;
        /**
         * The amount is kept as a string from the JSON, so a caller must parse it before any
         * arithmetic.
         */
        @SerializedName("claim_amount")
        @Expose
        private String claimAmount;
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("created_by")
        @Expose
        private Integer createdBy;
        @SerializedName("modified_by")
        @Expose
        private Integer modifiedBy;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        /**
         * Rejection text sent under "rejection_reason"; this class does not relate it to
         * approvalFlag.
         */
        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;
        @SerializedName("claim_no")
        @Expose
        private String claimNo;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("sub_category_name")
        @Expose
        private String subCategoryName;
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
        @SerializedName("attendance_reason")
        @Expose
        private String attendanceReason;

        public String getClaimNo() {
            return PojoUtils.checkResult(claimNo);
        }

        public void setClaimNo(String claimNo) {
            this.claimNo = claimNo;
        }

        public String getCategoryName() {
            return PojoUtils.checkResult(categoryName);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSubCategoryName() {
            return PojoUtils.checkResult(subCategoryName);
        }

        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }

        /**
         * Returns the id passed through PojoUtils.checkResultAsInt, as each Integer getter in this
         * row does.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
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

        public Integer getSubCategoryId() {
            return PojoUtils.checkResultAsInt(subCategoryId);
        }

        public void setSubCategoryId(Integer subCategoryId) {
            this.subCategoryId = subCategoryId;
        }

        public String getActivityDate() {
            return PojoUtils.checkResult(activityDate);
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public String getClaimReason() {
            return PojoUtils.checkResult(claimReason);
        }

        public void setClaimReason(String claimReason) {
            this.claimReason = claimReason;
        }

        public String getBillNo() {
            return PojoUtils.checkResult(billNo);
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getClaimAmount() {
            return PojoUtils.checkResult(claimAmount);
        }

        public void setClaimAmount(String claimAmount) {
            this.claimAmount = claimAmount;
        }

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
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

        public Integer getCategoryId() {
            return PojoUtils.checkResultAsInt(categoryId);
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public String getRejectionReason() {
            return PojoUtils.checkResult(rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        /**
         * Goes through PojoUtils.checkResult, unlike getEmployeeName in the detail reply's
         * Response, which returns the raw field.
         */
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
         * Like every getter in this row, returns the value passed through a PojoUtils helper
         * rather than the raw field.
         */
        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }


    }
}
