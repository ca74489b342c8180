/*
 * Holds the parsed JSON reply of a week-off flag request: a status, a count flag, an apply-date
 * flag string, the attendance start cycle string and an available week-off count. Every getter
 * except getStatus returns its field through PojoUtils.checkResult or checkResultAsInt. Setters
 * store values unchanged, and no field is derived from another.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class WeekOffFlagResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("weekoff_count_flag")
    @Expose
    private Integer weekoffCountFlag;
    /**
     * Kept as a String, unlike the Integer weekoffCountFlag, so it must be compared as text.
     */
    @SerializedName("apply_date_flag")
    @Expose
    private String applyDateFlag;
    @SerializedName("attendance_start_cycle")
    @Expose
    private String attendanceStartCycle;
    @SerializedName("available_weekoff_count")
    @Expose
    private Integer availableWeekoffCount;

    public String getAttendanceStartCycle() {
        return PojoUtils.checkResult(attendanceStartCycle);
    }

    public Integer getWeekoffCountFlag() {
        return PojoUtils.checkResultAsInt(weekoffCountFlag);
    }

    public void setAttendanceStartCycle(String attendanceStartCycle) {
        this.attendanceStartCycle = attendanceStartCycle;
    }

    /**
     * Returns the raw Boolean, which is null if the "status" key was absent.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getApplyDateFlag() {
        return PojoUtils.checkResult(applyDateFlag);
    }

    public void setApplyDateFlag(String applyDateFlag) {
        this.applyDateFlag = applyDateFlag;
    }

    public Integer getAvailableWeekoffCount() {
        return PojoUtils.checkResultAsInt(availableWeekoffCount);
    }

    public void setAvailableWeekoffCount(Integer availableWeekoffCount) {
        this.availableWeekoffCount = availableWeekoffCount;
    }

    public void setWeekoffCountFlag(Integer weekoffCountFlag) {
        this.weekoffCountFlag = weekoffCountFlag;
    }
}
