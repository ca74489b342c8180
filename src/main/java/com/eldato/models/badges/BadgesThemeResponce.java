/*
 * Holds a Gson-deserialised JSON reply: a status flag and a Response whose "badge" array maps to
 * Badge records of type id, type, image, background image, colour and message. getResponse and
 * Response.getBadge return a fresh empty object or list when the key is missing, without storing
 * it. Every Badge getter reads through PojoUtils.checkResult or checkResultAsInt.
 */
package com.eldato.models.badges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class BadgesThemeResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Builds a new, unsaved Response on each call when "response" was absent, so values set on
     * that returned object are lost on the next call.
     */
    public Response getResponse() {
        return response==null?new Response():response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }


    /**
     * One element of the "badge" array. Because it is an inner class, creating one outside this
     * class needs an enclosing BadgesThemeResponce instance.
     */
    public class Badge {

        @SerializedName("badge_type_id")
        @Expose
        private Integer badgeTypeId;
        @SerializedName("badge_type")
        @Expose
        private String badgeType;
        @SerializedName("badge_image")
        @Expose
        private String badgeImage;
        @SerializedName("badge_bg_image")
        @Expose
        private String badgeBgImage;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("badge_message")
        @Expose
        private String badge_message;

        public String getBadge_message() {
            return PojoUtils.checkResult(badge_message);
        }

        public void setBadge_message(String badge_message) {
            this.badge_message = badge_message;
        }

        public Integer getBadgeTypeId() {
            return PojoUtils.checkResultAsInt(badgeTypeId);
        }

        public void setBadgeTypeId(Integer badgeTypeId) {
            this.badgeTypeId = badgeTypeId;
        }

        public String getBadgeType() {
            return PojoUtils.checkResult(badgeType);
        }

        public void setBadgeType(String badgeType) {
            this.badgeType = badgeType;
        }

        public String getBadgeImage() {
            return PojoUtils.checkResult(badgeImage);
        }

        public void setBadgeImage(String badgeImage) {
            this.badgeImage = badgeImage;
        }

        public String getBadgeBgImage() {
            return PojoUtils.checkResult(badgeBgImage);
        }

        public void setBadgeBgImage(String badgeBgImage) {
            this.badgeBgImage = badgeBgImage;
        }

        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

    }

    public class Response {

        @SerializedName("badge")
        @Expose
        private List<Badge> badge = null;

        /**
         * Returns a new empty list per call when "badge" was absent. Additions to it are not kept,
         * so use setBadge to attach a list.
         */
        public List<Badge> getBadge() {
            return badge == null ? new ArrayList<>():badge;
        }

        public void setBadge(List<Badge> badge) {
            this.badge = badge;
        }

    }

}
