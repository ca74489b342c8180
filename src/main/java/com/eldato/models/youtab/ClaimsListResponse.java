/*
 * Models the reply for a claims listing: an overall total, a status, a category list reused from
 * the dashboard's ListDialogResponse, per-category counts in ClaimCount, and the claims themselves
 * in ClaimsList. Gson maps each field from its snake_case key, and the Java name can differ from
 * the key; for example, the claims array arrives as "list" and is held in claimsListsms behind
 * getClaimsList. Each list getter turns a missing array into an empty ArrayList kept in its field,
 * so later calls and caller changes see the same list. Most getters route values through
 * PojoUtils; those that do not return the field as stored and may yield null.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class ClaimsListResponse {

    /**
     * Read from its own key rather than counted from the list, so nothing here keeps it equal to
     * getClaimsList().size().
     */
    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * On a null field this creates an ArrayList and stores it, so a caller adding categories to
     * the returned list changes this response.
     */
    public List<ListDialogResponse> getCategoriesList() {
        if (categoriesList == null) {
            categoriesList = new ArrayList<>();
        }
        return categoriesList;
    }

    /**
     * Raw Boolean with no PojoUtils pass; null when "status" is absent, and unboxing it would then
     * throw.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setCategoriesList(List<ListDialogResponse> categoriesList) {
        this.categoriesList = categoriesList;
    }


    public void setStatus(Boolean status) {
        this.status = status;
    }

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("categories")
    @Expose
    private List<ListDialogResponse> categoriesList = null;

    @SerializedName("claim_count")
    @Expose
    private List<ClaimCount> claimCount = null;

    public List<ClaimCount> getClaimCount() {
        if (claimCount == null) {
            claimCount = new ArrayList<>();
        }
        return claimCount;
    }

    public void setClaimCount(List<ClaimCount> claimCount) {
        this.claimCount = claimCount;
    }

    /**
     * The accessor pair uses the name ClaimsList while the field is claimsListsms; both read and
     * write the "list" array.
     */
    public List<ClaimsList> getClaimsList() {
        if (claimsListsms == null) {
            claimsListsms = new ArrayList<>();
        }
        return claimsListsms;
    }

    /**
     * Replaces the list reference outright; if null is passed, the next getClaimsList call swaps
     * in a new empty list.
     */
    public void setClaimsList(List<ClaimsList> list) {
        this.claimsListsms = list;
    }

    @SerializedName("list")
    @Expose
    private List<ClaimsList> claimsListsms = null;

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * One claim row: ids for the claim, employee, category, sub-category, city and branch, plus
     * names, dates, reason, bill number, amount and two flags.
     */
    public class ClaimsList {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;

        public String getCategoryName() {
            return PojoUtils.checkResult(categoryName);
        }

        /**
         * claimNo comes from "claim_no", a key separate from "id"; the two values are read
         * independently.
         */
        public Integer getClaimNo() {
            return PojoUtils.checkResultAsInt(claimNo);
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        @SerializedName("category_name")
        @Expose
        private String categoryName;

        @SerializedName("sub_category_name")
        @Expose
        private String subCategoryName;

        @SerializedName("sub_category_id")
        @Expose
        private Integer subCategoryId;

        public void setClaimNo(Integer claimNo) {
            this.claimNo = claimNo;
        }

        @SerializedName("claim_no")
        @Expose
        private Integer claimNo;

        public String getSubCategoryName() {
            return PojoUtils.checkResult(subCategoryName);
        }

        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }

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

        /**
         * The amount is kept as the String from the JSON, not a number, so callers must parse it
         * before any arithmetic.
         */
        public String getClaimAmount() {
            return PojoUtils.checkResult(claimAmount);
        }

        public void setClaimAmount(String claimAmount) {
            this.claimAmount = claimAmount;
        }

        /**
         * approvalFlag is an Integer read through checkResultAsInt, while activeFlag below is a
         * String read through checkResult; the two flags differ in type.
         */
        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getActiveFlag() {
            return PojoUtils.checkResult(activeFlag);
        }

        public void setActiveFlag(String activeFlag) {
            this.activeFlag = activeFlag;
        }

        /**
         * createdBy and modifiedBy are returned raw, without PojoUtils, so either can be null when
         * its key is absent.
         */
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

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * Unlike getCreatedAt, this returns updatedAt with no PojoUtils pass, so it may be null.
         */
        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        @SerializedName("activity_date")
        @Expose
        private String activityDate;

        @SerializedName("claim_reason")
        @Expose
        private String claimReason;

        @SerializedName("bill_no")
        @Expose
        private String billNo;

        @SerializedName("claim_amount")
        @Expose
        private String claimAmount;

        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;

        @SerializedName("active_flag")
        @Expose
        private String activeFlag;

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

        /**
         * categoryId is declared near the end of the class, but Gson matches fields by key, so
         * declaration order does not affect parsing.
         */
        public Integer getCategoryId() {
            return PojoUtils.checkResultAsInt(categoryId);
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        @SerializedName("category_id")
        @Expose
        private Integer categoryId;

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

        @SerializedName("employee_name")
        @Expose
        private String employeeName;

        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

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
    }

    /**
     * One count row: a String id, a name and an Integer count, each read through PojoUtils.
     */
    public class ClaimCount {

        /**
         * This id is a String while the ClaimsList ids are Integers, so joining a count to claims
         * by id needs a conversion.
         */
        @SerializedName("id")
        @Expose
        private String id;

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

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("count")
        @Expose
        private Integer count;
    }


}
