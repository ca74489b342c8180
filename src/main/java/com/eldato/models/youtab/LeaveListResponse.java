/*
 * Holds one leave-list reply as Gson reads it from JSON: the attendance cycle bounds, the
 * employee's details, per-type counts, the selectable leave types, the leave entries and the texts
 * for the upload and empty states. Each field is bound to its JSON key by @SerializedName, and
 * @Expose keeps it when Gson is built to skip unexposed fields. Getters do not hand fields back
 * raw. Strings and integers go through PojoUtils, and the nested object and the lists are created
 * on first read, so callers can walk them without null checks. The two inner classes describe the
 * nested employee object and one leave entry.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class LeaveListResponse {
    /**
     * The cycle bounds arrive as plain strings. Nothing here parses them as dates or checks that
     * start comes before end, so their format and order are whatever the JSON holds.
     */
    @SerializedName("attendance_end_cycle")
    @Expose
    private String attendanceEndCycle;
    @SerializedName("attendance_start_cycle")
    @Expose
    private String attendanceStartCycle;
    /**
     * Left null when the key is absent or explicitly null. getEmployeeDetails fills it on first
     * read, not at construction.
     */
    @SerializedName("employee_details")
    @Expose
    private EmployeeDetails employeeDetails = null;
    @SerializedName("leave_type_count")
    @Expose
    private List<HorizontalCountResponse> leaveTypeCount = null;
    /**
     * A wrapper type, so a missing key stays null instead of 0. It is taken from the JSON as sent,
     * not computed from the list, so it need not match getList().size().
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    /**
     * leave_type and list are separate keys. This field holds ListDialogResponse options, while
     * list holds PendingList entries whose own leaveType is a plain integer.
     */
    @SerializedName("leave_type")
    @Expose
    private List<ListDialogResponse> leaveType = null;
    @SerializedName("list")
    @Expose
    private List<PendingList> list = null;
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * These four use snake_case Java names that match their keys. Gson binds by the annotation, so
     * renaming a Java field here would not change the JSON key.
     */
    @SerializedName("upload_title")
    @Expose
    private String upload_title;
    @SerializedName("upload_note")
    @Expose
    private String upload_note;
    @SerializedName("empty_state_icon")
    @Expose
    private String empty_state_icon;
    @SerializedName("empty_state_text")
    @Expose
    private String empty_state_text;

    /**
     * Getter names mirror the field names. Gson reads and writes fields directly, so these
     * accessors play no part in parsing.
     */
    public String getUpload_title() {
        return PojoUtils.checkResult(upload_title);
    }

    public void setUpload_title(String upload_title) {
        this.upload_title = upload_title;
    }

    public String getUpload_note() {
        return PojoUtils.checkResult(upload_note);
    }

    public void setUpload_note(String upload_note) {
        this.upload_note = upload_note;
    }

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

    public EmployeeDetails getEmployeeDetails() {
        // Creates and stores an EmployeeDetails on first read, so repeated calls return the same
        // object and edits to it stay with this response. Because EmployeeDetails is an inner
        // class, the instance made here is bound to this response.
        if (employeeDetails == null) {
            employeeDetails = new EmployeeDetails();
        }
        return employeeDetails;
    }

    /**
     * Null is accepted here; the next getEmployeeDetails call then replaces it with a new empty
     * object.
     */
    public void setEmployeeDetails(EmployeeDetails employeeDetails) {
        this.employeeDetails = employeeDetails;
    }

    public String getAttendanceEndCycle() {
        return PojoUtils.checkResult(attendanceEndCycle);
    }

    public void setAttendanceEndCycle(String attendanceEndCycle) {
        this.attendanceEndCycle = attendanceEndCycle;
    }

    public String getAttendanceStartCycle() {
        return PojoUtils.checkResult(attendanceStartCycle);
    }

    public void setAttendanceStartCycle(String attendanceStartCycle) {
        this.attendanceStartCycle = attendanceStartCycle;
    }

    public List<ListDialogResponse> getLeaveType() {
        // A null list, whether from a missing key or from setLeaveType(null), becomes a fresh
        // ArrayList that is stored and returned. Items a caller adds are therefore kept.
        if (leaveType == null) {
            leaveType = new ArrayList<>();
        }
        return leaveType;
    }

    public void setLeaveType(List<ListDialogResponse> leaveType) {
        this.leaveType = leaveType;
    }

    /**
     * Returns the stored list itself, not a copy, so sorting or clearing it changes this response.
     */
    public List<HorizontalCountResponse> getLeaveTypeCount() {
        if (leaveTypeCount == null) {
            leaveTypeCount = new ArrayList<>();
        }
        return leaveTypeCount;
    }

    public void setLeaveTypeCount(List<HorizontalCountResponse> leaveTypeCount) {
        this.leaveTypeCount = leaveTypeCount;
    }

    /**
     * For example, if the JSON has no list key, this returns an empty list of size 0, while
     * getTotalCount still reports whatever total_count held.
     */
    public List<PendingList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<PendingList> list) {
        this.list = list;
    }

    /**
     * Returns the raw Boolean, which is null when status was absent. Unboxing that into a boolean
     * would throw NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Unlike getStatus, the count goes through PojoUtils.checkResultAsInt rather than being
     * returned as stored.
     */
    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * A non-static inner class, so any instance made outside LeaveListResponse needs an enclosing
     * instance. Its one field, doj, is kept as an unparsed string.
     */
    public class EmployeeDetails {
        @SerializedName("doj")
        @Expose
        private String doj;

        public String getDoj() {
            return PojoUtils.checkResult(doj);
        }

        public void setDoj(String doj) {
            this.doj = doj;
        }

    }

    /**
     * One leave entry. Dates, the day count and the audit fields stay as strings exactly as sent.
     * Ids and flags are Integer, so an absent key stays null until the getter passes it through
     * PojoUtils.
     */
    public class PendingList {
        @Expose
        @SerializedName("all_date")
        private String allDate;
        /**
         * No flag values are defined or checked in this class, so their meaning is set by the JSON
         * source and by the callers.
         */
        @Expose
        @SerializedName("approval_flag")
        private Integer approvalFlag;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("created_by")
        private String createdBy;
        @Expose
        @SerializedName("customer_id")
        private String customerId;
        @Expose
        @SerializedName("employee_id")
        private Integer employeeId;
        @Expose
        @SerializedName("from_date")
        private String fromDate;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("is_half_day_flag")
        private Integer isHalfDayFlag;
        /**
         * leaveType holds the numeric id and leaveTypeName the label. They come from separate
         * keys, and nothing here keeps the two consistent.
         */
        @Expose
        @SerializedName("leave_type")
        private Integer leaveType;
        @Expose
        @SerializedName("leave_type_name")
        private String leaveTypeName;
        @Expose
        @SerializedName("modified_by")
        private String modifiedBy;
        /**
         * Kept as a string, not a number, so fractional text such as "1.5" is held exactly as
         * sent. Callers must convert it themselves before doing arithmetic.
         */
        @Expose
        @SerializedName("no_of_days")
        private String noOfDays;
        @Expose
        @SerializedName("reason")
        private String reason;
        @Expose
        @SerializedName("to_date")
        private String toDate;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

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

        /**
         * Declared to return Object although the field is a String. Callers therefore need a cast
         * or toString to use the checked value as text.
         */
        public Object getModifiedBy() {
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
    }
}
