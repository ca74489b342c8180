/*
 * Models the reply that lists employees for on-behalf attendance: a status flag plus an
 * OnBehalfDetails holding a total count, the employee rows and the attendance reasons as
 * ListDialogResponse items. Gson fills the fields from their JSON keys. getOnBehalfDetails and
 * both list getters create empty objects on demand, so a chain such as
 * result.getOnBehalfDetails().getEmployeeList().size() gives 0 rather than failing when the keys
 * are missing. Each EmployeeList row also keeps two boolean selection flags next to its JSON data.
 * String getters use PojoUtils.checkResult and Integer getters use PojoUtils.checkResultAsInt.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnBehalfAttendanceResult {


    @SerializedName("on_behalf_details")
    @Expose
    private OnBehalfDetails onBehalfDetails;
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * When the reply had no on_behalf_details, this creates an empty OnBehalfDetails and stores
     * it, so repeated calls return the same object. `new OnBehalfDetails()` compiles here because
     * the class is an inner class, and `this` supplies the enclosing instance.
     */
    public OnBehalfDetails getOnBehalfDetails() {
        if (onBehalfDetails == null) {
            onBehalfDetails = new OnBehalfDetails();
        }
        return onBehalfDetails;
    }

    /**
     * Returns the raw Boolean, which is null when the reply had no "status"; unboxing it then
     * throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setOnBehalfDetails(OnBehalfDetails onBehalfDetails) {
        this.onBehalfDetails = onBehalfDetails;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * One employee row. id is an Integer while emp_id is a String, and both are kept side by side
     * without being cross-checked.
     */
    public class EmployeeList implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("profile_picture")
        @Expose
        private String profile_picture;
        @SerializedName("role_name")
        @Expose
        private String role_name;
        @SerializedName("shift_id")
        @Expose
        private Integer shiftId;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;

        /**
         * Shift start and end times stay as the strings received; nothing here parses them or
         * compares them.
         */
        @SerializedName("shift_start_time")
        @Expose
        private String shiftStartTime;

        @SerializedName("shift_end_time")
        @Expose
        private String shiftEndTime;

        public String getShiftStartTime() {
            return PojoUtils.checkResult(shiftStartTime);
        }

        public void setShiftStartTime(String shiftStartTime) {
            this.shiftStartTime = shiftStartTime;
        }

        public String getShiftEndTime() {
            return PojoUtils.checkResult(shiftEndTime);
        }

        public void setShiftEndTime(String shiftEndTime) {
            this.shiftEndTime = shiftEndTime;
        }
        // Local selection state, not mapped from JSON
        private boolean allCheckFlag;
        /**
         * Both flags are primitives, so each new row starts with false and changes only through
         * its setter.
         */
        private boolean checkFlag;

        public boolean isAllCheckFlag() {
            return allCheckFlag;
        }

        public void setAllCheckFlag(boolean allCheckFlag) {
            this.allCheckFlag = allCheckFlag;

        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        /**
         * The numeric getters go through PojoUtils.checkResultAsInt rather than returning the
         * boxed field directly.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public String getProfile_picture() {
            return PojoUtils.checkResult(profile_picture);
        }

        public String getRole_name() {
            return PojoUtils.checkResult(role_name);
        }

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setProfile_picture(String profile_picture) {
            this.profile_picture = profile_picture;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }


    }

    /**
     * Container for the list data. Its lists are returned live, so changes made through the
     * getters stay in this object.
     */
    public class OnBehalfDetails {

        /**
         * The server sends total_count on its own, and nothing here keeps it equal to
         * employeeList.size().
         */
        @SerializedName("total_count")
        @Expose
        private Integer total_count;
        @SerializedName("employee_list")
        @Expose
        private List<EmployeeList> employeeList = null;
        @SerializedName("attendance_reason")
        @Expose
        private List<ListDialogResponse> attendanceReason = null;

        /**
         * Same lazy pattern as getEmployeeList: a missing attendance_reason becomes a stored empty
         * list, so the caller can iterate it without a null check.
         */
        public List<ListDialogResponse> getAttendanceReason() {
            if (attendanceReason == null) {
                attendanceReason = new ArrayList<>();
            }
            return attendanceReason;
        }

        /**
         * Returns the stored list itself, so toggling checkFlag on an item changes the object held
         * here, and the same selection is seen on later calls.
         */
        public List<EmployeeList> getEmployeeList() {
            if (employeeList == null) {
                employeeList = new ArrayList<>();
            }
            return employeeList;
        }

        public Integer getTotal_count() {
            return PojoUtils.checkResultAsInt(total_count);
        }

        public void setAttendanceReason(List<ListDialogResponse> attendanceReason) {
            this.attendanceReason = attendanceReason;
        }

        public void setEmployeeList(List<EmployeeList> employeeList) {
            this.employeeList = employeeList;
        }

        public void setTotal_count(Integer total_count) {
            this.total_count = total_count;
        }
    }

}
