/*
 * Holds a menu layout reply: two integer flags, a status, and a list of Dashboard sections. Each
 * section has a type string and a list of ExploreList entries with a title, icon, type and color.
 * Both list getters create and store an empty ArrayList when the JSON lacked the key, so callers
 * can loop over sections and entries without null checks. String values pass through checkResult
 * and the two flags through checkResultAsInt.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static com.eldato.models.PojoUtils.checkResult;
import static com.eldato.models.PojoUtils.checkResultAsInt;

public class ExploreMenuResponce {

    /**
     * Both flags are Integers read through checkResultAsInt. What each value means is decided by
     * the callers.
     */
    @SerializedName("announcement_flag")
    @Expose
    private Integer announcementFlag;

    @SerializedName("event_flag")
    @Expose
    private Integer eventFlag;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("dashboard")
    @Expose
    private List<Dashboard> dashboard = null;

    public Integer getAnnouncementFlag() {
        return checkResultAsInt(announcementFlag);
    }

    public void setAnnouncementFlag(Integer announcementFlag) {
        this.announcementFlag = announcementFlag;
    }

    public Integer getEventFlag() {
        return checkResultAsInt(eventFlag);
    }

    public void setEventFlag(Integer eventFlag) {
        this.eventFlag = eventFlag;
    }

    /**
     * Returned raw, so the result is null when "status" is absent from the reply.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Example: a reply without "dashboard" gives an empty, stored list on the first call, and
     * later calls return that same list.
     */
    public List<Dashboard> getDashboard() {
        if (dashboard == null) {
            dashboard = new ArrayList<>();
        }
        return dashboard;

    }

    public void setDashboard(List<Dashboard> dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * One menu section. getType tells sections apart, and getList holds its entries; both classes
     * are inner classes that need an enclosing ExploreMenuResponce.
     */
    public class Dashboard {

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("list")
        @Expose
        private List<ExploreList> list = null;

        public String getType() {
            return checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Lazy creation here means a section without "list" yields zero entries rather than null.
         */
        public List<ExploreList> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;

        }

        public void setList(List<ExploreList> list) {
            this.list = list;
        }

    }

    public class ExploreList {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("icon")
        @Expose
        private String icon;

        /**
         * The type getter and setter come before the type field they use, which has no effect on
         * mapping.
         */
        public String getType() {
            return checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("color")
        @Expose
        private String color;

        public String getTitle() {
            return checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * This color goes through plain checkResult, not checkResultAsColor as the colour fields
         * in AttendanceYouResponce do, so the string comes back as checkResult leaves it.
         */
        public String getColor() {
            return checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

    }

}
