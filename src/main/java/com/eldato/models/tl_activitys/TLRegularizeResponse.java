/*
 * Holds the parsed form of a JSON reply that carries a list of attendance regularization rows
 * together with an empty-state icon and text, a filter name, a list of reasons, a status flag and
 * a total. Gson fills the private fields by the key in each @SerializedName, and @Expose keeps
 * them in play when Gson is built to require that annotation. Callers read values back through
 * getters. String and number getters pass the stored value through PojoUtils before returning it.
 * List getters create and keep an empty list when the field is null, and the status getter hands
 * back the raw Boolean. Each list element is an instance of the inner AttendanceRegularizationList
 * class.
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
 * No constructor is declared, so the implicit no-argument one is used, and every field stays null
 * until Gson or a setter assigns it.
 */
public class TLRegularizeResponse {
    /**
     * Read back through getEmpty_state_icon, which routes the stored value through
     * PojoUtils.checkResult instead of returning it unchanged; the text field below works the same
     * way.
     */
    @SerializedName("empty_state_icon")
    @Expose
    private String empty_state_icon;
    @SerializedName("empty_state_text")
    @Expose
    private String empty_state_text;

    /**
     * Starts as null; the getter below turns a missing or null JSON array into a stored empty list
     * on first access.
     */
    @SerializedName("attendance_regularization_list")
    @Expose
    private List<AttendanceRegularizationList> attendanceRegularizationList = null;

    @SerializedName("filter_name")
    @Expose
    private String filterName;
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons = null;
    /**
     * Kept as a boxed Boolean so an absent key stays null; nothing in this class applies a
     * default.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Mapped from the JSON key total while the Java name is totalCount. Renaming the field leaves
     * parsing unchanged as long as the annotation value stays total.
     */
    @SerializedName("total")
    @Expose
    private Integer totalCount;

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
     * Replaces a null list with a new ArrayList and stores it, so the result is never null and
     * items a caller adds stay in this object. For example, after parsing a reply without the key,
     * two calls return the same empty list, and adding one entry makes the next call return a list
     * of size 1.
     */
    public List<AttendanceRegularizationList> getAttendanceRegularizationList() {
        if (attendanceRegularizationList == null) {
            attendanceRegularizationList = new ArrayList<>();
        }
        return attendanceRegularizationList;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through the
     * getter; passing null makes the next getter call create a fresh empty list.
     */
    public void setAttendanceRegularizationList(List<AttendanceRegularizationList> attendanceRegularizationList) {
        this.attendanceRegularizationList = attendanceRegularizationList;
    }

    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Same lazy behaviour as the regularization list: a null field becomes a stored empty
     * ArrayList, so iterating the reasons needs no null check.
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
     * Unlike the other getters this one returns the field without going through PojoUtils, so it
     * is null when the reply lacked status, and unboxing it into a boolean then throws a
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Uses PojoUtils.checkResultAsInt, the same helper every Integer getter in this class and its
     * inner class uses.
     */
    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One row of attendance_regularization_list. It is a non-static inner class, so each instance
     * is tied to an enclosing TLRegularizeResponse, and creating one by hand needs the outer.new
     * form.
     */
    public class AttendanceRegularizationList implements Serializable {

        /**
         * Kept as an Integer and read back through checkResultAsInt like the other numeric fields
         * of this row; this class assigns no meaning to its values.
         */
        @SerializedName("approval_flag")
        @Expose
        private Integer approvalFlag;
        @SerializedName("attendance_date")
        @Expose
        private String attendanceDate;
        /**
         * Typed as a String, unlike the Integer id fields of this row, so its getter goes through
         * checkResult rather than checkResultAsInt.
         */
        @SerializedName("attendance_log_id")
        @Expose
        private String attendanceLogId;
        @SerializedName("attendance_regularises_id")
        @Expose
        private Integer attendanceRegularisesId;
        @SerializedName("attendance_type_id")
        @Expose
        private Integer attendanceTypeId;
        /**
         * The check_in and check_out times sit apart from the regularise_ pair further down, so a
         * row carries both pairs side by side; all four are plain strings, and nothing here parses
         * or compares them.
         */
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        @SerializedName("customer_id")
        @Expose
        private String customerId;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("label_message")
        @Expose
        private String labelMessage;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("regularise_check_in_time")
        @Expose
        private String regulariseCheckInTime;
        @SerializedName("regularise_check_out_time")
        @Expose
        private String regulariseCheckOutTime;

        @SerializedName("regularization_reason")
        @Expose
        private String regularization_reason;

        @SerializedName("regularization_sub_reason")
        @Expose
        private String regularization_sub_reason;

        /**
         * Returns the reason text after PojoUtils.checkResult, as every other String getter of
         * this row does with its own field.
         */
        public String getRegularization_reason() {
            return PojoUtils.checkResult(regularization_reason);
        }

        public void setRegularization_reason(String regularization_reason) {
            this.regularization_reason = regularization_reason;
        }

        public String getRegularization_sub_reason() {
            return PojoUtils.checkResult(regularization_sub_reason);
        }

        public void setRegularization_sub_reason(String regularization_sub_reason) {
            this.regularization_sub_reason = regularization_sub_reason;
        }

        private boolean multipleSelectFlag;

        public boolean isMultipleSelectFlag() {
            return multipleSelectFlag;
        }

        /**
         * Changes this row object in place, so a list returned by getAttendanceRegularizationList
         * sees the new flag on the same element.
         */
        public void setMultipleSelectFlag(boolean multipleSelectFlag) {
            this.multipleSelectFlag = multipleSelectFlag;
        }

        /**
         * regularises_id is a separate key from attendance_regularises_id above; both are
         * Integers, and nothing in this class relates one to the other.
         */
        @SerializedName("regularises_id")
        @Expose
        private Integer regularisesId;
        @SerializedName("rejection_remarks")
        @Expose
        private String rejectionRemarks;
        @SerializedName("remarks")
        @Expose
        private String remarks;
        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;

        public Integer getApprovalFlag() {
            return PojoUtils.checkResultAsInt(approvalFlag);
        }

        public void setApprovalFlag(Integer approvalFlag) {
            this.approvalFlag = approvalFlag;
        }

        public String getAttendanceDate() {
            return PojoUtils.checkResult(attendanceDate);
        }

        public void setAttendanceDate(String attendanceDate) {
            this.attendanceDate = attendanceDate;
        }

        public String getAttendanceLogId() {
            return PojoUtils.checkResult(attendanceLogId);
        }

        public void setAttendanceLogId(String attendanceLogId) {
            this.attendanceLogId = attendanceLogId;
        }

        public Integer getAttendanceRegularisesId() {
            return PojoUtils.checkResultAsInt(attendanceRegularisesId);
        }

        public void setAttendanceRegularisesId(Integer attendanceRegularisesId) {
            this.attendanceRegularisesId = attendanceRegularisesId;
        }

        public Integer getAttendanceTypeId() {
            return PojoUtils.checkResultAsInt(attendanceTypeId);
        }

        public void setAttendanceTypeId(Integer attendanceTypeId) {
            this.attendanceTypeId = attendanceTypeId;
        }

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getCustomerId() {
            return PojoUtils.checkResult(customerId);
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        /**
         * employee_name is stored alongside first_name and last_name; no getter builds one from
         * the others, and each returns only its own field.
         */
        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLabelMessage() {
            return PojoUtils.checkResult(labelMessage);
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getRegulariseCheckInTime() {
            return PojoUtils.checkResult(regulariseCheckInTime);
        }

        public void setRegulariseCheckInTime(String regulariseCheckInTime) {
            this.regulariseCheckInTime = regulariseCheckInTime;
        }

        public String getRegulariseCheckOutTime() {
            return PojoUtils.checkResult(regulariseCheckOutTime);
        }

        public void setRegulariseCheckOutTime(String regulariseCheckOutTime) {
            this.regulariseCheckOutTime = regulariseCheckOutTime;
        }

        public Integer getRegularisesId() {
            return PojoUtils.checkResultAsInt(regularisesId);
        }

        public void setRegularisesId(Integer regularisesId) {
            this.regularisesId = regularisesId;
        }

        public String getRejectionRemarks() {
            return PojoUtils.checkResult(rejectionRemarks);
        }

        public void setRejectionRemarks(String rejectionRemarks) {
            this.rejectionRemarks = rejectionRemarks;
        }

        public String getRemarks() {
            return PojoUtils.checkResult(remarks);
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

    }

}
