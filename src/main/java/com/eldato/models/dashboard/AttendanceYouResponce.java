/*
 * Holds the parsed attendance data for one user. It has top-level values (regularize note, summary
 * title, status, join date, regularization privilege) and several lists: count tiles, one
 * AttendanceDetail per day, a ColorType legend, and two ListDialogResponse option lists. Each list
 * getter except AttendanceDetail.getStatusKeyName swaps a null field for a new ArrayList and
 * stores it, so callers get an empty list instead of null, and items they add remain in this
 * object. Strings mostly pass through checkResult, colour codes through checkResultAsColor and
 * integers through checkResultAsInt, but status, employeeJoinDate and regularizationPrivilege are
 * returned exactly as stored.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.youtab.HorizontalCountResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.eldato.models.PojoUtils.checkResult;
import static com.eldato.models.PojoUtils.checkResultAsColor;
import static com.eldato.models.PojoUtils.checkResultAsInt;

public class AttendanceYouResponce {

    @SerializedName("regularize_note")
    @Expose
    private String regularize_note;

    @SerializedName("summary_title")
    @Expose
    private String summaryTitle;

    /**
     * Left null if the key is missing; getRegularization_reason_type fills it in on first read.
     */
    @SerializedName("regularization_reason_type")
    @Expose
    private List<ListDialogResponse> regularization_reason_type = null;

    @SerializedName("color_types")
    @Expose
    private List<ColorType> colorTypes = null;

    public String getRegularize_note() {
        return checkResult(regularize_note);
    }

    public void setRegularize_note(String regularize_note) {
        this.regularize_note = regularize_note;
    }

    /**
     * Example: for a reply without "regularization_reason_type", the first call stores and returns
     * an empty list of size 0. If a caller adds one item to it, the next call returns that same
     * list with size 1. A later setRegularization_reason_type(null) brings back the lazy creation.
     */
    public List<ListDialogResponse> getRegularization_reason_type() {
        if (regularization_reason_type == null) {
            regularization_reason_type = new ArrayList<>();
        }
        return regularization_reason_type;

    }

    public void setRegularization_reason_type(List<ListDialogResponse> regularization_reason_type) {
        this.regularization_reason_type = regularization_reason_type;
    }

    /**
     * Uses the same lazy pattern, so a missing "color_types" key yields an empty legend rather
     * than null.
     */
    public List<ColorType> getColorTypes() {
        if (colorTypes == null) {
            colorTypes = new ArrayList<>();
        }
        return colorTypes;
    }

    public void setColorTypes(List<ColorType> colorTypes) {
        this.colorTypes = colorTypes;
    }

    public String getSummaryTitle() {
        return checkResult(summaryTitle);
    }

    public void setSummaryTitle(String summaryTitle) {
        this.summaryTitle = summaryTitle;
    }

    /**
     * One legend entry: a title, a type string and a colour code. It is a non-static inner class,
     * so creating one in code needs an enclosing AttendanceYouResponce.
     */
    public class ColorType {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("code")
        @Expose
        private String code;

        public String getTitle() {
            return checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The colour code goes through checkResultAsColor rather than checkResult, so the value
         * returned can differ from the one passed to setCode.
         */
        public String getCode() {
            return checkResultAsColor(code);
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * These fields are declared after the ColorType class. That placement does not change how Gson
     * maps them.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("employee_join_date")
    @Expose
    private String employeeJoinDate;

    @SerializedName("regularization_privilege")
    @Expose
    private Integer regularizationPrivilege;

    @SerializedName("result_count")
    @Expose
    private List<HorizontalCountResponse> resultCount = null;

    @SerializedName("attendance_details")
    @Expose
    private List<AttendanceDetail> attendanceDetails = null;

    /**
     * The JSON key is literally "attendance_type_listg", and it must stay spelled that way to
     * match the server.
     */
    @SerializedName("attendance_type_listg")
    @Expose
    private List<ListDialogResponse> attendanceTypeListg = null;

    /**
     * Returns the boxed Boolean unchecked, so a missing "status" key gives null, and unboxing it
     * throws a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Unlike most string getters in this file, this one does not go through checkResult, so it can
     * return null.
     */
    public String getEmployeeJoinDate() {
        return employeeJoinDate;
    }

    public void setEmployeeJoinDate(String employeeJoinDate) {
        this.employeeJoinDate = employeeJoinDate;
    }

    /**
     * Returned raw as well. Comparing it with an int, as in getRegularizationPrivilege() == 1,
     * throws when the key was absent.
     */
    public Integer getRegularizationPrivilege() {
        return regularizationPrivilege;
    }

    public void setRegularizationPrivilege(Integer regularizationPrivilege) {
        this.regularizationPrivilege = regularizationPrivilege;
    }

    /**
     * Lazily creates and stores an empty list, the same as the other list getters here.
     */
    public List<HorizontalCountResponse> getResultCount() {
        if (resultCount == null) {
            resultCount = new ArrayList<>();
        }
        return resultCount;

    }

    public void setResultCount(List<HorizontalCountResponse> resultCount) {
        this.resultCount = resultCount;
    }

    public List<AttendanceDetail> getAttendanceDetails() {
        if (attendanceDetails == null) {
            attendanceDetails = new ArrayList<>();
        }
        return attendanceDetails;

    }

    public void setAttendanceDetails(List<AttendanceDetail> attendanceDetails) {
        this.attendanceDetails = attendanceDetails;
    }

    public List<ListDialogResponse> getAttendanceTypeListg() {
        if (attendanceTypeListg == null) {
            attendanceTypeListg = new ArrayList<>();
        }
        return attendanceTypeListg;

    }

    public void setAttendanceTypeListg(List<ListDialogResponse> attendanceTypeListg) {
        this.attendanceTypeListg = attendanceTypeListg;
    }

    /**
     * One day's attendance record: shift id and date, numeric active and allow_regularisation
     * values, a display colour, status keys and a list of Description rows.
     */
    public class AttendanceDetail implements Serializable {

        @SerializedName("status_text_color")
        @Expose
        private String status_text_color;

        @SerializedName("day_description")
        @Expose
        private String day_description;

        /**
         * This is the only list in the file without lazy creation; getStatusKeyName returns it as
         * stored, so it can be null.
         */
        @SerializedName("status_key_name")
        @Expose
        private List<String> statusKeyName = null;

        /**
         * The JSON key "shift_id" maps to a field spelled shiftid, and the getter and setter
         * follow that spelling.
         */
        @SerializedName("shift_id")
        @Expose
        private String shiftid;

        /**
         * status_text_color goes through plain checkResult, unlike color further down, which uses
         * checkResultAsColor.
         */
        public String getStatus_text_color() {
            return checkResult(status_text_color);
        }

        public void setStatus_text_color(String status_text_color) {
            this.status_text_color = status_text_color;
        }

        public String getDay_description() {
            return checkResult(day_description);
        }

        public void setDay_description(String day_description) {
            this.day_description = day_description;
        }

        public List<String> getStatusKeyName() {
            return statusKeyName;
        }

        public void setStatusKeyName(List<String> statusKeyName) {
            this.statusKeyName = statusKeyName;
        }

        public String getShiftid() {
            return checkResult(shiftid);
        }

        public void setShiftid(String shiftid) {
            this.shiftid = shiftid;
        }

        @SerializedName("shift_date")
        @Expose
        private String shiftDate;

        @SerializedName("active")
        @Expose
        private Integer active;

        @SerializedName("allow_regularisation")
        @Expose
        private Integer allowRegularisation;

        @SerializedName("color")
        @Expose
        private String color;

        @SerializedName("description")
        @Expose
        private List<Description> description = null;

        public String getShiftDate() {
            return checkResult(shiftDate);
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public Integer getActive() {
            return checkResultAsInt(active);
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public Integer getAllowRegularisation() {
            return checkResultAsInt(allowRegularisation);
        }

        public void setAllowRegularisation(Integer allowRegularisation) {
            this.allowRegularisation = allowRegularisation;
        }

        /**
         * Returns the day's colour through checkResultAsColor, the same helper that
         * ColorType.getCode uses.
         */
        public String getColor() {
            return checkResultAsColor(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        /**
         * Lazily stores an empty list, so a day with no "description" key shows zero rows rather
         * than failing.
         */
        public List<Description> getDescription() {
            if (description == null) {
                description = new ArrayList<>();
            }
            return description;

        }

        public void setDescription(List<Description> description) {
            this.description = description;
        }

        /**
         * A title/value pair for one day. As an inner class of AttendanceDetail, it needs an
         * enclosing AttendanceDetail when created in code.
         */
        public class Description implements Serializable {


            @SerializedName("title")
            @Expose
            private String title;

            @SerializedName("value")
            @Expose
            private String value;


            public String getTitle() {
                return checkResult(title);
            }

            public void setTitle(String title) {
                this.title = title;
            }


            public String getValue() {
                return checkResult(value);
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }
}
