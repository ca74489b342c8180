package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/flash_operations_list reply shown in the flash dialog. The class was
 * missing from the tree; its keys were chosen from the getters its callers use.
 */
public class FlashListResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Same entries as the dashboard's attendance_type list; the check-in buttons of the dialog use
     * them.
     */
    @SerializedName("attendance_type")
    @Expose
    private List<DashboardResult.AttendanceType> attendanceType = null;
    /**
     * Returned raw, so it is null when the key is absent.
     */
    @SerializedName("flash_operations_list")
    @Expose
    private FlashOperationsList flashOperationsList;

    public Boolean getStatus() {
        return status;
    }

    public String getName() {
        return PojoUtils.checkResult(name);
    }

    public List<DashboardResult.AttendanceType> getAttendanceType() {
        if (attendanceType == null) {
            attendanceType = new ArrayList<>();
        }
        return attendanceType;
    }

    public FlashOperationsList getFlashOperationsList() {
        return flashOperationsList;
    }

    public class FlashOperationsList {

        @SerializedName("flash_list")
        @Expose
        private List<FlashList> flashList = null;

        public List<FlashList> getFlashList() {
            if (flashList == null) {
                flashList = new ArrayList<>();
            }
            return flashList;
        }
    }

    /**
     * One flash entry. Non-static, so the dialog creates its own attendance header with
     * flashListResponse.new FlashList().
     */
    public class FlashList {

        /**
         * "attendance" or "survey"; the dialog adds an attendance header of its own when the first
         * entry is not one.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Not sent by the server: the dialog sets "Y" to show its attendance row expanded, "N"
         * collapsed.
         */
        private String subType;
        /**
         * Not sent by the server: the dialog puts the reply's name here for its attendance row.
         */
        private String empName;
        @SerializedName("legend")
        @Expose
        private String legend;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("content")
        @Expose
        private List<Content> content = null;
        /**
         * The employee's shifts in the dashboard's shape; the dialog reads the sessions of the
         * first.
         */
        @SerializedName("shits")
        @Expose
        private List<DashboardResult.Dashboard> shits = null;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubType() {
            return PojoUtils.checkResult(subType);
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getEmpName() {
            return PojoUtils.checkResult(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getLegend() {
            return PojoUtils.checkResult(legend);
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public List<Content> getContent() {
            if (content == null) {
                content = new ArrayList<>();
            }
            return content;
        }

        public List<DashboardResult.Dashboard> getShits() {
            if (shits == null) {
                shits = new ArrayList<>();
            }
            return shits;
        }
    }

    public class Content {

        /**
         * 1 lets the user skip the item; a single 0 makes the dialog non-cancelable.
         */
        @SerializedName("skip_flag")
        @Expose
        private Integer skipFlag;
        @SerializedName("content_title")
        @Expose
        private String contentTitle;
        @SerializedName("content_description")
        @Expose
        private String contentDescription;
        @SerializedName("content_button")
        @Expose
        private String contentButton;
        /**
         * Returned as int because the survey screen reads the extra with getIntExtra.
         */
        @SerializedName("survey_id")
        @Expose
        private Integer surveyId;

        public int getSkipFlag() {
            return PojoUtils.checkResultAsInt(skipFlag);
        }

        public String getContentTitle() {
            return PojoUtils.checkResult(contentTitle);
        }

        public String getContentDescription() {
            return PojoUtils.checkResult(contentDescription);
        }

        public String getContentButton() {
            return PojoUtils.checkResult(contentButton);
        }

        public int getSurveyId() {
            return PojoUtils.checkResultAsInt(surveyId);
        }
    }
}
