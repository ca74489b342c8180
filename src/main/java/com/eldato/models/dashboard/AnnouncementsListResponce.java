/*
 * Holds the parsed JSON for a list of announcements. Gson fills each private field from the key
 * named in its @SerializedName, and callers read the values back through getters. The outer object
 * carries page-level values (title, empty-state icon and text, status, total count) plus a list of
 * Response items, one per announcement. Most getters return what PojoUtils.checkResult or
 * checkResultAsInt makes of the stored field rather than the field itself, while every setter
 * stores its argument unchanged. Response is a non-static inner class, so an instance created in
 * code needs an enclosing AnnouncementsListResponce, as in outer.new Response().
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import static com.eldato.models.PojoUtils.checkResult;
import static com.eldato.models.PojoUtils.checkResultAsInt;

public class AnnouncementsListResponce {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("empty_state_icon")
    @Expose
    private String empty_state_icon;

    @SerializedName("empty_state_text")
    @Expose
    private String empty_state_text;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    /**
     * Left null when the JSON has no "response" key, because nothing here supplies a default.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public String getTitle() {
        return checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmpty_state_icon() {
        return checkResult(empty_state_icon);
    }

    public void setEmpty_state_icon(String empty_state_icon) {
        this.empty_state_icon = empty_state_icon;
    }

    public String getEmpty_state_text() {
        return checkResult(empty_state_text);
    }

    public void setEmpty_state_text(String empty_state_text) {
        this.empty_state_text = empty_state_text;
    }

    /**
     * Returned as the boxed value with no check, so a reply without "status" gives null, and
     * writing if (r.getStatus()) then throws a NullPointerException on unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Declared as Integer, so the caller receives whatever checkResultAsInt returns for a missing
     * or null count rather than the raw null.
     */
    public Integer getTotalCount() {
        return checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Unlike the list getters in the other dashboard models, this returns the field as stored.
     * Callers must null-check it: a reply without "response" makes getResponse().size() throw.
     */
    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }


    /**
     * Holds one announcement. Its values are read only through the getters below, which pass each
     * field through checkResult or checkResultAsInt first.
     */
    public class Response implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("subject")
        @Expose
        private String subject;

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * The numeric flags here (app_notification, read_flag, user_clap, expand_flag) are plain
         * Integers. Whatever values the server sends are passed through unchanged apart from
         * checkResultAsInt in the getters.
         */
        @SerializedName("app_notification")
        @Expose
        private Integer appNotification;

        @SerializedName("announcement_image")
        @Expose
        private String announcementImage;

        @SerializedName("created_at")
        @Expose
        private String createdAt;

        @SerializedName("employee_id")
        @Expose
        private String employeeId;

        @SerializedName("read_flag")
        @Expose
        private Integer readFlag;

        @SerializedName("claps_count")
        @Expose
        private Integer clapsCount;

        @SerializedName("comments_count")
        @Expose
        private Integer commentsCount;

        @SerializedName("user_clap")
        @Expose
        private Integer userClap;

        @SerializedName("wish_icon")
        @Expose
        private String wishIcon;

        @SerializedName("wish_filled_icon")
        @Expose
        private String wish_filled_icon;

        @SerializedName("expand_flag")
        @Expose
        private Integer expand_flag;

        /**
         * The getter and setter come before the commentIcon field they use; member order has no
         * effect on Java or on Gson's mapping.
         */
        public String getCommentIcon() {
            return checkResult(commentIcon);
        }

        public void setCommentIcon(String commentIcon) {
            this.commentIcon = commentIcon;
        }

        @SerializedName("comment_icon")
        @Expose
        private String commentIcon;

        public Integer getClapsCount() {
            return checkResultAsInt(clapsCount);
        }

        public void setClapsCount(Integer clapsCount) {
            this.clapsCount = clapsCount;
        }

        public Integer getCommentsCount() {
            return checkResultAsInt(commentsCount);
        }

        public void setCommentsCount(Integer commentsCount) {
            this.commentsCount = commentsCount;
        }

        public Integer getUserClap() {
            return checkResultAsInt(userClap);
        }

        public void setUserClap(Integer userClap) {
            this.userClap = userClap;
        }

        public String getWishIcon() {
            return checkResult(wishIcon);
        }

        public void setWishIcon(String wishIcon) {
            this.wishIcon = wishIcon;
        }

        public String getWish_filled_icon() {
            return checkResult(wish_filled_icon);
        }

        public void setWish_filled_icon(String wish_filled_icon) {
            this.wish_filled_icon = wish_filled_icon;
        }


        /**
         * Maps the "description" key. It is declared apart from the other fields but is read
         * through checkResult like the rest.
         */
        @SerializedName("description")
        @Expose
        private String description;

        public Integer getExpand_flag() {
            return checkResultAsInt(expand_flag);
        }

        public void setExpand_flag(Integer expand_flag) {
            this.expand_flag = expand_flag;
        }

        public String getDescription() {
            return checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * The id is exposed as Integer via checkResultAsInt, whereas employeeId below is a String
         * and goes through checkResult.
         */
        public Integer getId() {
            return checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSubject() {
            return checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Integer getAppNotification() {
            return checkResultAsInt(appNotification);
        }

        public void setAppNotification(Integer appNotification) {
            this.appNotification = appNotification;
        }

        public String getAnnouncementImage() {
            return checkResult(announcementImage);
        }

        public void setAnnouncementImage(String announcementImage) {
            this.announcementImage = announcementImage;
        }

        public String getCreatedAt() {
            return checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getEmployeeId() {
            return checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public Integer getReadFlag() {
            return checkResultAsInt(readFlag);
        }

        public void setReadFlag(Integer readFlag) {
            this.readFlag = readFlag;
        }

    }
}
