/*
 * Holds the parsed JSON of a claim approval detail reply, filled by Gson through the
 * @SerializedName key on each field. The top level carries a status flag, a list of
 * ListDialogResponse items under the key "reaons", and a list of Response records. Each Response
 * holds a list of Field entries, and each Field may hold a list of ArrayValue attachments. List
 * getters replace a null list with an empty ArrayList kept in the field, and most scalar getters
 * route the stored value through PojoUtils.checkResult or checkResultAsInt. The nested types are
 * non-static inner classes, so creating one with new needs an enclosing
 * ClaimsApprovalDetailResponse instance.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object. getStatus returns the Boolean as stored, so it is null when the JSON has
 * no "status" key, and unboxing it in a plain if would then throw NullPointerException.
 */
public class ClaimsApprovalDetailResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Bound to the JSON key spelled exactly "reaons"; changing the key string would leave this
     * list unfilled by Gson.
     */
    @SerializedName("reaons")
    @Expose
    private List<ListDialogResponse> reaons = null;
    /**
     * Starts as null and stays null when the reply omits "response" or sends it as JSON null;
     * getResponse hides that case from callers.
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
     * When the list is null, creates an empty ArrayList and stores it in the field, so repeated
     * calls return the same list and anything a caller adds stays in this object.
     */
    public List<ListDialogResponse> getReaons() {
        if (reaons == null) {
            reaons = new ArrayList<>();
        }
        return reaons;
    }

    /**
     * Null is accepted here; the next getReaons call then stores a fresh empty list in its place.
     */
    public void setReaons(List<ListDialogResponse> reaons) {
        this.reaons = reaons;
    }

    /**
     * Same lazy pattern as getReaons: with no "response" key this returns an empty list, so a loop
     * over it runs zero times instead of failing.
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

    /**
     * One element of a Field's "array_value" array, holding a single "attachment" string.
     */
    public class ArrayValue {

        @SerializedName("attachment")
        @Expose
        private String attachment;

        /**
         * Returns the value passed through PojoUtils.checkResult rather than the raw field, so
         * callers see whatever that helper yields for a missing attachment.
         */
        public String getAttachment() {
            return PojoUtils.checkResult(attachment);
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

    }

    /**
     * One entry of a Response's "fields" array: a title, a type string, a single value and an
     * optional list of attachments. Nothing in this class ties the type to whether value or
     * arrayValue is filled.
     */
    public class Field {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("array_value")
        @Expose
        private List<ArrayValue> arrayValue = null;

        /**
         * Unlike getType and getValue, returns the raw field without PojoUtils.checkResult, so it
         * is null when the JSON omits "title".
         */
        public String getTitle() {
            return title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * An absent "array_value" gives an empty list that is then kept in the field, so a Field
         * with no attachments still iterates safely.
         */
        public List<ArrayValue> getArrayValue() {
            if (arrayValue == null) {
                arrayValue = new ArrayList<>();
            }
            return arrayValue;
        }

        public void setArrayValue(List<ArrayValue> arrayValue) {
            this.arrayValue = arrayValue;
        }

    }

    /**
     * One claim record in the "response" array. Every Integer getter goes through
     * PojoUtils.checkResultAsInt, and every String getter except getEmployeeName goes through
     * PojoUtils.checkResult.
     */
    public class Response {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Numeric "employee_id"; the String "emp_id" key further down is read into a separate
         * field.
         */
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        @SerializedName("sub_category_id")
        @Expose
        private Integer subCategoryId;
        @SerializedName("activity_date")
        @Expose
        private String activityDate;
        @SerializedName("bill_no")
        @Expose
        private String billNo;
        /**
         * The amount arrives as a JSON string, not a number, so any sum or comparison needs the
         * caller to parse it first.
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
        /**
         * Timestamps are kept as the raw strings from the reply; no parsing or time zone handling
         * happens in this class.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * Nested Field entries. Gson leaves this null when the key is absent, and getFields turns
         * that into a stored empty list.
         */
        @SerializedName("fields")
        @Expose
        private List<Field> fields = null;
        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("claim_no")
        @Expose
        private String claimNo;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("sub_category_name")
        @Expose
        private String subCategoryName;
        @SerializedName("emp_id")
        @Expose
        private String empId;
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
        @SerializedName("label_message")
        @Expose
        private String labelMessage;

        public String getClaimNo() {
            return PojoUtils.checkResult(claimNo);
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        /**
         * The first call on a null list stores a new ArrayList, so a later setFields(null)
         * followed by getFields returns a different, empty list.
         */
        public List<Field> getFields() {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            return fields;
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

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setFields(List<Field> fields) {
            this.fields = fields;
        }


        public void setSubCategoryName(String subCategoryName) {
            this.subCategoryName = subCategoryName;
        }

        /**
         * Returns the result of PojoUtils.checkResultAsInt rather than the raw Integer, as each
         * Integer getter in this class does.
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

        /**
         * Kept as the integer sent under "approval_flag"; this class gives no meaning to its
         * values.
         */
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

        /**
         * Returns the raw field without PojoUtils.checkResult, so it is null when "employee_name"
         * is absent.
         */
        public String getEmployeeName() {
            return employeeName;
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

        public String getAttendanceReason() {
            return PojoUtils.checkResult(attendanceReason);
        }

        public void setAttendanceReason(String attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        /**
         * Passes the stored label through PojoUtils.checkResult, like the other String getters
         * here apart from getEmployeeName.
         */
        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

    }
}
