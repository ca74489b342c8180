/*
 * Holds a parsed JSON reply for an approvals listing. It carries a status flag, the name of a
 * filter, empty-state text and icon, a total, a list of filter options, a list of approval entries
 * and a list of reason entries. Gson fills each field by its SerializedName key, and the nested
 * classes shape the array elements. FilterOption holds Value items, and ApprovalList holds one
 * request record. List getters other than getFilterOptions create and keep an empty list when none
 * is set. Most scalar getters pass their field through PojoUtils helpers.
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
 * Top-level response object; the three nested classes are non-static, so each instance of them is
 * bound to an enclosing ApprovalesLeavesResponce.
 */
public class ApprovalesLeavesResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("filter_name")
    @Expose
    private String filterName;

    /**
     * Unlike the camelCase fields, these two keep the JSON key spelling as their Java names, and
     * their accessors follow that spelling.
     */
    @SerializedName("empty_state_icon")
    @Expose
    private String empty_state_icon;

    @SerializedName("empty_state_text")
    @Expose
    private String empty_state_text;

    /**
     * Starts as null, and getFilterOptions does not replace it, so it stays null unless the reply
     * or setFilterOptions supplies a list.
     */
    @SerializedName("filter_options")
    @Expose
    private List<FilterOption> filterOptions = null;

    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * The JSON key approval_filterlist differs from the field name, so renaming the field is safe
     * but changing the annotation changes what Gson reads.
     */
    @SerializedName("approval_filterlist")
    @Expose
    private List<ApprovalList> approvalList = null;

    /**
     * Uses the element type ListDialogResponse from the dashboard package, so the reason objects
     * share that type's shape and not one declared here.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;

    public String getEmpty_state_icon() {
        return PojoUtils.checkResult(empty_state_icon);
    }

    public void setEmpty_state_icon(String empty_state_icon) {
        this.empty_state_icon = empty_state_icon;
    }

    public String getEmpty_state_text() {
        return PojoUtils.checkResult(empty_state_text);
    }

    public void setEmpty_state_text(String empty_state_text) {
        this.empty_state_text = empty_state_text;
    }

    /**
     * Stores the empty list it creates, so repeated calls return the same mutable instance.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null)
            reasons = new ArrayList<>();
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
    }

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Read straight from the total key, independent of getApprovalList().size().
     */
    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Returns the field as is, so callers get null, not an empty list, when no filter options were
     * received.
     */
    public List<FilterOption> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(List<FilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Same lazy pattern as getReasons: the first call on a null field stores a new empty list, and
     * changes to it stay with this response.
     */
    public List<ApprovalList> getApprovalList() {
        if (approvalList == null) {
            this.approvalList = new ArrayList<>();
        }
        return approvalList;
    }

    public void setApprovalList(List<ApprovalList> approvalList) {
        this.approvalList = approvalList;
    }

    /**
     * One record of the approval list. It implements Serializable, but as a non-static inner class
     * it still holds a reference to its enclosing response.
     */
    public class ApprovalList implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;

        /**
         * A String kept under the key emp_id, separate from the Integer employeeId under
         * employee_id. The two come from different JSON keys and are never reconciled here.
         */
        @SerializedName("emp_id")
        @Expose
        private String emp_id;

        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;

        @SerializedName("leave_type")
        @Expose
        private Integer leaveType;

        @SerializedName("from_date")
        @Expose
        private String fromDate;

        @SerializedName("to_date")
        @Expose
        private String toDate;

        /**
         * The show_ date fields are held apart from from_date and to_date. Each pair is read from
         * its own key, and no conversion between them exists in this class.
         */
        @SerializedName("show_from_date")
        @Expose
        private String show_from_date;

        @SerializedName("show_to_date")
        @Expose
        private String show_to_date;


        /**
         * Both days_difference and no_of_days are kept as Strings, so any arithmetic on them
         * requires parsing by the caller.
         */
        @SerializedName("days_difference")
        @Expose
        private String days_difference;

        /**
         * Has no SerializedName or Expose annotation, so a Gson instance that skips unexposed
         * fields never reads or writes it. It then starts as false and changes only through
         * setMultipleSelectFlag.
         */
        private boolean multipleSelectFlag;


        /**
         * An Integer flag, unlike cancel_flag, which is stored as a String.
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

        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;

        @SerializedName("available_leaves")
        @Expose
        private String availableLeaves;

        /**
         * Typed as Object, so Gson picks the runtime type from the JSON value: a String, Double,
         * Boolean, map or list, or null.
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
        private Object createdBy;

        @SerializedName("modified_by")
        @Expose
        private Object modifiedBy;

        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;

        @SerializedName("leave_action_date")
        @Expose
        private Object leaveActionDate;

        @SerializedName("rejection_reason")
        @Expose
        private String rejectionReason;

        @SerializedName("leave_type_name")
        @Expose
        private String leaveTypeName;

        @SerializedName("employee_name")
        @Expose
        private String employeeName;

        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        @SerializedName("request_type")
        @Expose
        private String request_type;

        @SerializedName("cancel_flag")
        @Expose
        private String cancel_flag;


        public String getEmp_id() {
            return PojoUtils.checkResult(emp_id);
        }

        public void setEmp_id(String emp_id) {
            this.emp_id = emp_id;
        }

        public String getShow_from_date() {
            return PojoUtils.checkResult(show_from_date);
        }

        public void setShow_from_date(String show_from_date) {
            this.show_from_date = show_from_date;
        }

        public String getShow_to_date() {
            return PojoUtils.checkResult(show_to_date);
        }

        public void setShow_to_date(String show_to_date) {
            this.show_to_date = show_to_date;
        }

        public String getDays_difference() {
            return PojoUtils.checkResult(days_difference);
        }

        public void setDays_difference(String days_difference) {
            this.days_difference = days_difference;
        }

        /**
         * Only setMultipleSelectFlag changes this value after construction, so it reflects what
         * client code set and not what the reply held.
         */
        public boolean isMultipleSelectFlag() {
            return multipleSelectFlag;
        }

        public void setMultipleSelectFlag(boolean multipleSelectFlag) {
            this.multipleSelectFlag = multipleSelectFlag;
        }

        public String getAvailableLeaves() {
            return PojoUtils.checkResult(availableLeaves);
        }

        public void setAvailableLeaves(String availableLeaves) {
            this.availableLeaves = availableLeaves;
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

        public Integer getLeaveType() {
            return PojoUtils.checkResultAsInt(leaveType);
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

        public String getToDate() {
            return PojoUtils.checkResult(toDate);
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public Integer getIsHalfDayFlag() {
            return PojoUtils.checkResultAsInt(isHalfDayFlag);
        }

        public void setIsHalfDayFlag(Integer isHalfDayFlag) {
            this.isHalfDayFlag = isHalfDayFlag;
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

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        /**
         * The Object-typed getters return the field unchanged, so callers must check its runtime
         * type before casting.
         */
        public Object getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        /**
         * createdAt and updatedAt are returned unchanged, without the PojoUtils call applied to
         * fromDate and toDate.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Object getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(Object createdBy) {
            this.createdBy = createdBy;
        }

        public Object getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(Object modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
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

        public String getRejectionReason() {
            return PojoUtils.checkResult(rejectionReason);
        }

        public void setRejectionReason(String rejectionReason) {
            this.rejectionReason = rejectionReason;
        }

        public String getLeaveTypeName() {
            return PojoUtils.checkResult(leaveTypeName);
        }

        public void setLeaveTypeName(String leaveTypeName) {
            this.leaveTypeName = leaveTypeName;
        }

        /**
         * Returned without PojoUtils, unlike getLeaveTypeName and getProfilePicture, so a missing
         * employee_name key yields null.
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

        /**
         * request_type and cancel_flag are also returned unchanged, without PojoUtils, and can be
         * null when absent from the reply.
         */
        public String getRequest_type() {
            return request_type;
        }

        public void setRequest_type(String request_type) {
            this.request_type = request_type;
        }

        public String getCancel_flag() {
            return cancel_flag;
        }

        public void setCancel_flag(String cancel_flag) {
            this.cancel_flag = cancel_flag;
        }

    }

    /**
     * One entry of filter_options. It pairs a type string with the list of Value items under the
     * key values.
     */
    public class FilterOption {

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("values")
        @Expose
        private List<Value> values = null;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * On first read it stores a new empty list in the field, so callers never receive null
         * here, unlike from the outer getFilterOptions.
         */
        public List<Value> getValues() {
            if (values == null) {
                this.values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<Value> values) {
            this.values = values;
        }

    }

    /**
     * Declared at the outer level, not inside FilterOption, yet used only as FilterOption's
     * element type. Its instances are therefore bound to an ApprovalesLeavesResponce.
     */
    public class Value {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("value")
        @Expose
        private String value;

        @SerializedName("tag")
        @Expose
        private String tag;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Each Value holds title, value and tag as independent strings. No lookup between them is
         * done in this class.
         */
        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTag() {
            return PojoUtils.checkResult(tag);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

    }
}
