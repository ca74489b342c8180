/*
 * Holds a parsed JSON reply listing team members, each with a name, role, picture, attendance
 * status and color code, plus team statistics, a status flag and a total count. Gson fills the
 * fields by their @SerializedName keys. List getters replace a null list with a stored empty one,
 * and the member getters pass values through PojoUtils before returning them.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.DashboardResult;

import java.util.ArrayList;
import java.util.List;

public class TLTeamListResponse {

 @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Gson reads this from either total_count or total, so replies using either key fill the same
     * field. When a reply contains both, the value read last wins, and serializing writes
     * total_count.
     */
    @SerializedName(value="total_count",alternate ="total")
    @Expose
    private Integer total_count;

    public Integer getTotal_count() {
        return PojoUtils.checkResultAsInt(total_count);
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the raw Boolean, which is null when the reply has no status, so unboxing it needs a
     * null check first.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @SerializedName("team_list")
    @Expose
    private List<TeamList> teamList = null;

    @SerializedName("team_stats")
    @Expose
    private List<DashboardResult.TeamStat> teamStats = null;

    /**
     * Creates and stores an empty list on first access when the field is null, so repeated calls
     * return the same list object and additions persist; getTeamList below works the same way.
     */
    public List<DashboardResult.TeamStat> getTeamStats() {
        if (teamStats == null) {
            teamStats = new ArrayList<>();
        }
        return teamStats;
    }

    public void setTeamStats(List<DashboardResult.TeamStat> teamStats) {
        this.teamStats = teamStats;
    }

    public List<TeamList> getTeamList() {
        if (teamList == null) {
            teamList = new ArrayList<>();
        }
        return teamList;
    }

    public void setTeamList(List<TeamList> teamList) {
        this.teamList = teamList;
    }

    /**
     * Non-static inner class, so each member row belongs to an enclosing TLTeamListResponse
     * instance.
     */
    public class TeamList {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("attendance_status")
        @Expose
        private String attendanceStatus;
        @SerializedName("color_code")
        @Expose
        private String colorCode;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getAttendanceStatus() {
            return PojoUtils.checkResult(attendanceStatus);
        }

        public void setAttendanceStatus(String attendanceStatus) {
            this.attendanceStatus = attendanceStatus;
        }

        /**
         * Unlike the other getters of this row, which use checkResult, this one passes the value
         * through PojoUtils.checkResultAsColor. Its result therefore depends on that helper rather
         * than being the raw color_code string.
         */
        public String getColorCode() {
            return PojoUtils.checkResultAsColor(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

    }
}
