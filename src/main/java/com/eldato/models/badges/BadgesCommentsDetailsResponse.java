/*
 * Holds a Gson-deserialised JSON reply: a status flag, a top-level list of Comment records, a
 * nested Response whose "data" array also maps to Comment, several count fields and many display
 * strings. Gson fills the private fields through their @SerializedName keys. Callers read them
 * through getters, most of which pass the stored value through PojoUtils.checkResult or
 * checkResultAsInt instead of returning it raw. The collections handle null differently:
 * message_template and Response.comments are created and stored on first read, while the top-level
 * comments list is returned exactly as stored. Setters only assign, so any value a setter stores
 * is checked only when it is read back.
 */
package com.eldato.models.badges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class BadgesCommentsDetailsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Top-level "comments" array of Comment records. It stays null when the key is absent or JSON
     * null, and getComments hands that null straight back.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * "total_comments" and "total_claps" are different keys from "comments_total" and
     * "claps_total" further down, each bound to its own field. No getter falls back from one pair
     * to the other, so a reader must pick the getter that matches the key the payload carries.
     */
    @SerializedName("total_comments")
    @Expose
    private Integer totalComments;
    @SerializedName("total_claps")
    @Expose
    private Integer totalClaps;
    @SerializedName("badge_image")
    @Expose
    private String badgeImage;
    @SerializedName("employee_name")
    @Expose
    private String employee_name;
    @SerializedName("employee_image")
    @Expose
    private String employee_image;
    @SerializedName("receiver_profile_image")
    @Expose
    private String receiver_profile_image;
    @SerializedName("sender_profile_image")
    @Expose
    private String sender_profile_image;
    @SerializedName("sender_name")
    @Expose
    private String sender_name;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("user_image")
    @Expose
    private String user_image;
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("sender_message")
    @Expose
    private String sender_message;

    @SerializedName("sub_title")
    @Expose
    private String sub_title;

    @SerializedName("baloon_icon")
    @Expose
    private String baloon_icon;
    @SerializedName("empty_comment_message")
    @Expose
    private String empty_comment_message;
    @SerializedName("empty_clap_message")
    @Expose
    private String empty_clap_message;
    /**
     * Being an Integer, a missing "user_clap" key leaves it null rather than 0 until getUser_clap
     * passes it through PojoUtils.checkResultAsInt.
     */
    @SerializedName("user_clap")
    @Expose
    private Integer user_clap;
    @SerializedName("badge_sent_date")
    @Expose
    private String badge_sent_date;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    /**
     * JSON array of strings. It stays null when the key is absent until getMessage_template
     * replaces it with an empty list.
     */
    @SerializedName("message_template")
    @Expose
    private List<String> message_template = null;

    /**
     * Nested "response" object. Its "data" array is parsed into the same Comment type as the
     * top-level list.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    @SerializedName("header_name")
    @Expose
    private String header_name;

    /**
     * Primitive int, as is comments_total below: an absent key leaves the Java default 0, so these
     * can never be null the way totalClaps and totalComments can.
     */
    @SerializedName("claps_total")
    @Expose
    private int claps_total;

    @SerializedName("comments_total")
    @Expose
    private int comments_total;

    @SerializedName("empty_message")
    @Expose
    private String empty_message;

    /**
     * Like most String getters here, this returns the field after PojoUtils.checkResult, not the
     * raw value. The setter stores whatever it is given, null included, so the check happens only
     * on read.
     */
    public String getEmpty_message() {
        return PojoUtils.checkResult(empty_message);
    }

    public void setEmpty_message(String empty_message) {
        this.empty_message = empty_message;
    }

    /**
     * Creates an empty ArrayList and stores it back in the field, so repeated calls return the
     * same list and anything a caller adds to it stays in this object. A null passed to
     * setMessage_template is replaced the same way on the next read.
     */
    public List<String> getMessage_template() {
        if (message_template == null) {
            message_template = new ArrayList<>();
        }
        return message_template;
    }

    public void setMessage_template(List<String> message_template) {
        this.message_template = message_template;
    }

    /**
     * Returned as stored, so this is null when the payload had no "response" key. Unlike
     * BadgesEmployeeListResponce.getResponse, there is no empty fallback.
     */
    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public String getUser_name() {
        return PojoUtils.checkResult(user_name);
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmployee_name() {
        return PojoUtils.checkResult(employee_name);
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getHeader_name() {
        return PojoUtils.checkResult(header_name);
    }

    public void setHeader_name(String header_name) {
        this.header_name = header_name;
    }

    /**
     * Reads the primitive field, which is 0 when "claps_total" was absent, through
     * PojoUtils.checkResultAsInt.
     */
    public int getClaps_total() {
        return PojoUtils.checkResultAsInt(claps_total);
    }

    public void setClaps_total(int claps_total) {
        this.claps_total = claps_total;
    }

    public int getComments_total() {
        return PojoUtils.checkResultAsInt(comments_total);
    }

    public void setComments_total(int comments_total) {
        this.comments_total = comments_total;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return PojoUtils.checkResult(sub_title);
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getUser_image() {
        return PojoUtils.checkResult(user_image);
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getEmployee_image() {
        return PojoUtils.checkResult(employee_image);
    }

    public void setEmployee_image(String employee_image) {
        this.employee_image = employee_image;
    }

    public String getBaloon_icon() {
        return PojoUtils.checkResult(baloon_icon);
    }

    public void setBaloon_icon(String baloon_icon) {
        this.baloon_icon = baloon_icon;
    }

    public String getEmpty_comment_message() {
        return PojoUtils.checkResult(empty_comment_message);
    }

    public void setEmpty_comment_message(String empty_comment_message) {
        this.empty_comment_message = empty_comment_message;
    }

    public String getEmpty_clap_message() {
        return PojoUtils.checkResult(empty_clap_message);
    }

    public void setEmpty_clap_message(String empty_clap_message) {
        this.empty_clap_message = empty_clap_message;
    }

    public String getReceiver_profile_image() {
        return PojoUtils.checkResult(receiver_profile_image);
    }

    public void setReceiver_profile_image(String receiver_profile_image) {
        this.receiver_profile_image = receiver_profile_image;
    }

    /**
     * Passes the Integer, which may be null, through PojoUtils.checkResultAsInt instead of
     * returning it raw.
     */
    public Integer getUser_clap() {
        return PojoUtils.checkResultAsInt(user_clap);
    }

    public void setUser_clap(Integer user_clap) {
        this.user_clap = user_clap;
    }

    public String getSender_message() {
        return PojoUtils.checkResult(sender_message);
    }

    public void setSender_message(String sender_message) {
        this.sender_message = sender_message;
    }

    public String getSender_profile_image() {
        return PojoUtils.checkResult(sender_profile_image);
    }

    public void setSender_profile_image(String sender_profile_image) {
        this.sender_profile_image = sender_profile_image;
    }

    public String getSender_name() {
        return PojoUtils.checkResult(sender_name);
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getBadge_sent_date() {
        return PojoUtils.checkResult(badge_sent_date);
    }

    public void setBadge_sent_date(String badge_sent_date) {
        this.badge_sent_date = badge_sent_date;
    }

    /**
     * Returned as stored, so a payload without "status" yields null. Unboxing it in a condition
     * such as if (getStatus()) would then throw a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * There is no null guard here, unlike getMessage_template and Response.getComments. This
     * returns null whenever "comments" was absent.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * The only count getter in the outer class that skips PojoUtils.checkResultAsInt, so it
     * returns null when "total" was absent.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Reads "total_comments", not "comments_total"; see the note on the totalComments field.
     */
    public Integer getTotalComments() {
        return PojoUtils.checkResultAsInt(totalComments);
    }

    public void setTotalComments(Integer totalComments) {
        this.totalComments = totalComments;
    }

    public Integer getTotalClaps() {
        return PojoUtils.checkResultAsInt(totalClaps);
    }

    public void setTotalClaps(Integer totalClaps) {
        this.totalClaps = totalClaps;
    }

    public String getBadgeImage() {
        return PojoUtils.checkResult(badgeImage);
    }

    public void setBadgeImage(String badgeImage) {
        this.badgeImage = badgeImage;
    }

    public String getFullName() {
        return PojoUtils.checkResult(fullName);
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfilePicture() {
        return PojoUtils.checkResult(profilePicture);
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    /**
     * One record from either the top-level "comments" array or the nested "data" array. It is a
     * non-static inner class, so code outside the outer class needs an enclosing instance
     * (outer.new Comment()) to create one by hand.
     */
    public class Comment {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("sender_id")
        @Expose
        private String senderId;
        @SerializedName("sender_name")
        @Expose
        private String senderName;
        @SerializedName("receiver_id")
        @Expose
        private String receiverId;
        @SerializedName("receiver_name")
        @Expose
        private String receiverName;
        @SerializedName("badge_type_id")
        @Expose
        private Integer badgeTypeId;
        @SerializedName("sender_employee_id")
        @Expose
        private Integer senderEmployeeId;
        @SerializedName("receiver_employee_id")
        @Expose
        private Integer receiverEmployeeId;
        @SerializedName("sender_brand")
        @Expose
        private String senderBrand;
        @SerializedName("sender_designation")
        @Expose
        private String senderDesignation;
        @SerializedName("receiver_brand")
        @Expose
        private String receiverBrand;
        @SerializedName("receiver_designation")
        @Expose
        private String receiverDesignation;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("sent_date")
        @Expose
        private String sentDate;
        /**
         * Declared as Object, so Gson chooses the Java type from the JSON value. A string becomes
         * String, a number Double, a boolean Boolean, an object a LinkedTreeMap and an array an
         * ArrayList, while JSON null stays null. Callers must check the type before casting.
         */
        @SerializedName("sent_time")
        @Expose
        private Object sentTime;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("badge_image")
        @Expose
        private String badgeImage;
        @SerializedName("badge_background_image")
        @Expose
        private String badgeBackgroundImage;
        @SerializedName("badge_color_code")
        @Expose
        private String badgeColorCode;
        @SerializedName("sender_profile")
        @Expose
        private String senderProfile;
        /**
         * The JSON key is "receive_profile". The annotation value, not the field name, must match
         * the payload.
         */
        @SerializedName("receive_profile")
        @Expose
        private String receiveProfile;
        @SerializedName("badge_message")
        @Expose
        private String badgeMessage;
        @SerializedName("clap_flag")
        @Expose
        private Integer clapFlag;
        @SerializedName("show_date")
        @Expose
        private String showDate;
        @SerializedName("employee_id")
        @Expose
        private Integer employeeId;
        /**
         * Inside a record, "comments" is a single string. At the outer level the same key is an
         * array of these records.
         */
        @SerializedName("comments")
        @Expose
        private String comments;
        @SerializedName("commented_date")
        @Expose
        private String commentedDate;
        @SerializedName("comment_profile_picture")
        @Expose
        private String commentProfilePicture;

        @SerializedName("badge_type")
        @Expose
        private String badgeType;

        @SerializedName("commenter_name")
        @Expose
        private String commenter_name;

        /**
         * This is one of only three getters in Comment, with getComments and getCommentedDate,
         * that pass through PojoUtils.checkResult. Every other getter in this class returns the
         * raw field, which is null whenever its key is absent.
         */
        public String getCommenter_name() {
            return PojoUtils.checkResult(commenter_name);
        }

        public void setCommenter_name(String commenter_name) {
            this.commenter_name = commenter_name;
        }

        public String getBadgeType() {
            return badgeType;
        }

        public void setBadgeType(String badgeType) {
            this.badgeType = badgeType;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getBadgeTypeId() {
            return badgeTypeId;
        }

        public void setBadgeTypeId(Integer badgeTypeId)
        {
            this.badgeTypeId = badgeTypeId;
        }

        public Integer getSenderEmployeeId() {
            return senderEmployeeId;
        }

        public void setSenderEmployeeId(Integer senderEmployeeId) {
            this.senderEmployeeId = senderEmployeeId;
        }

        public Integer getReceiverEmployeeId() {
            return receiverEmployeeId;
        }

        public void setReceiverEmployeeId(Integer receiverEmployeeId) {
            this.receiverEmployeeId = receiverEmployeeId;
        }

        public String getSenderBrand() {
            return senderBrand;
        }

        public void setSenderBrand(String senderBrand) {
            this.senderBrand = senderBrand;
        }

        public String getSenderDesignation() {
            return senderDesignation;
        }

        public void setSenderDesignation(String senderDesignation) {
            this.senderDesignation = senderDesignation;
        }

        public String getReceiverBrand() {
            return receiverBrand;
        }

        public void setReceiverBrand(String receiverBrand) {
            this.receiverBrand = receiverBrand;
        }

        public String getReceiverDesignation() {
            return receiverDesignation;
        }

        public void setReceiverDesignation(String receiverDesignation) {
            this.receiverDesignation = receiverDesignation;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSentDate() {
            return sentDate;
        }

        public void setSentDate(String sentDate) {
            this.sentDate = sentDate;
        }

        /**
         * Returns the Object as Gson built it; see the field for the runtime types it can hold.
         */
        public Object getSentTime() {
            return sentTime;
        }

        public void setSentTime(Object sentTime) {
            this.sentTime = sentTime;
        }

        public Integer getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getBadgeImage() {
            return badgeImage;
        }

        public void setBadgeImage(String badgeImage) {
            this.badgeImage = badgeImage;
        }

        public String getBadgeBackgroundImage() {
            return badgeBackgroundImage;
        }

        public void setBadgeBackgroundImage(String badgeBackgroundImage) {
            this.badgeBackgroundImage = badgeBackgroundImage;
        }

        public String getBadgeColorCode() {
            return badgeColorCode;
        }

        public void setBadgeColorCode(String badgeColorCode) {
            this.badgeColorCode = badgeColorCode;
        }

        public String getSenderProfile() {
            return senderProfile;
        }

        public void setSenderProfile(String senderProfile) {
            this.senderProfile = senderProfile;
        }

        public String getReceiveProfile() {
            return receiveProfile;
        }

        public void setReceiveProfile(String receiveProfile) {
            this.receiveProfile = receiveProfile;
        }

        public String getBadgeMessage() {
            return badgeMessage;
        }

        public void setBadgeMessage(String badgeMessage) {
            this.badgeMessage = badgeMessage;
        }

        public Integer getClapFlag() {
            return clapFlag;
        }

        public void setClapFlag(Integer clapFlag) {
            this.clapFlag = clapFlag;
        }


        public Integer getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(Integer employeeId) {
            this.employeeId = employeeId;
        }

        public String getComments() {
            return PojoUtils.checkResult(comments);
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCommentedDate() {
            return PojoUtils.checkResult(commentedDate);
        }

        public void setCommentedDate(String commentedDate) {
            this.commentedDate = commentedDate;
        }

        public String getCommentProfilePicture() {
            return commentProfilePicture;
        }

        public void setCommentProfilePicture(String commentProfilePicture) {
            this.commentProfilePicture = commentProfilePicture;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }
    }

    /**
     * Maps the nested "response" object: a "data" array of Comment records plus an int "total".
     * Like Comment, it is a non-static inner class.
     */
    public class Response {

        @SerializedName("data")
        @Expose
        private List<Comment> comments = null;
        @SerializedName("total")
        @Expose
        private int total;

        /**
         * When "data" was absent, this creates an empty list on first read and stores it. The
         * result is therefore never null, and items a caller adds are kept in this object.
         */
        public List<Comment> getComments() {
            if (comments == null) {
                comments = new ArrayList<>();
            }
            return comments;
        }

        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        /**
         * Reads the primitive total, 0 when the key was absent, through
         * PojoUtils.checkResultAsInt.
         */
        public int getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
