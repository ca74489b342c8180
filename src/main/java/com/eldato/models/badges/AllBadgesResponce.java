/*
 * Holds a badge listing response that Gson builds from JSON. It carries summary brand and
 * line-of-business text, colour strings and counts, empty-state icon and text, a status flag, and
 * a nested paginated Response whose data list holds one Datum per badge. Most getters pass the raw
 * field through a PojoUtils helper (checkResult, checkResultAsColor or checkResultAsInt) instead
 * of returning it directly. The getStatus accessors and the setters are the exceptions and hand
 * values over as stored. getResponse and Response.getData replace a null with a new empty object,
 * so a caller can chain getResponse().getData() and loop over the result without null checks.
 */
package com.eldato.models.badges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class AllBadgesResponce {

    @SerializedName("all_brand")
    @Expose
    private String all_brand;
    @SerializedName("user_brand")
    @Expose
    private String user_brand;
    @SerializedName("user_lob")
    @Expose
    private String user_lob;



    /**
     * Returns checkResult applied to the stored value rather than the raw field, so a missing or
     * null all_brand reaches callers in whatever form that helper gives.
     */
    public String getAll_brand() {
        return PojoUtils.checkResult(all_brand);
    }

    /**
     * Setters store the argument unchanged; the PojoUtils handling is applied only on the way out
     * through the getters.
     */
    public void setAll_brand(String all_brand) {
        this.all_brand = all_brand;
    }

    public String getUser_brand() {
        return PojoUtils.checkResult(user_brand);
    }

    public void setUser_brand(String user_brand) {
        this.user_brand = user_brand;
    }

    public String getUser_lob() {
        return PojoUtils.checkResult(user_lob);
    }

    public void setUser_lob(String user_lob) {
        this.user_lob = user_lob;
    }

    /**
     * Colour fields go through checkResultAsColor, a different helper from the plain text getters,
     * so colour strings may come back in a different form from brand or empty-state text.
     */
    public String getBrand_color() {
        return PojoUtils.checkResultAsColor(brand_color);
    }

    public void setBrand_color(String brand_color) {
        this.brand_color = brand_color;
    }

    public String getAll_color() {
        return PojoUtils.checkResultAsColor(all_color);
    }

    public void setAll_color(String all_color) {
        this.all_color = all_color;
    }

    public String getLob_color() {
        return PojoUtils.checkResultAsColor(lob_color);
    }

    public void setLob_color(String lob_color) {
        this.lob_color = lob_color;
    }

    @SerializedName("brand_color")
    @Expose
    private String brand_color;
    @SerializedName("all_color")
    @Expose
    private String all_color;
    @SerializedName("lob_color")
    @Expose
    private String lob_color;

    /**
     * The count fields are primitive ints, so a count key absent from the JSON leaves the field at
     * 0 before it reaches checkResultAsInt.
     */
    public int getAll_brand_count() {
        return PojoUtils.checkResultAsInt(all_brand_count);
    }

    public void setAll_brand_count(int all_brand_count) {
        this.all_brand_count = all_brand_count;
    }

    public int getUser_brand_count() {
        return PojoUtils.checkResultAsInt(user_brand_count);
    }

    public void setUser_brand_count(int user_brand_count) {
        this.user_brand_count = user_brand_count;
    }

    public int getUser_lob_count() {
        return PojoUtils.checkResultAsInt(user_lob_count);
    }

    public void setUser_lob_count(int user_lob_count) {
        this.user_lob_count = user_lob_count;
    }

    /**
     * Declared after their accessors; Gson still binds them by the serialized name, so moving them
     * changes nothing in parsing.
     */
    @SerializedName("all_brand_count")
    @Expose
    private int all_brand_count;
    @SerializedName("user_brand_count")
    @Expose
    private int user_brand_count;
    @SerializedName("user_lob_count")
    @Expose
    private int user_lob_count;

    /**
     * Empty-state icon and text use the plain string helper.
     */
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

    @SerializedName("empty_state_icon")
    @Expose
    private String empty_state_icon;
    @SerializedName("empty_state_text")
    @Expose
    private String empty_state_text;

    /**
     * status is a boxed Boolean that no helper touches, so it stays null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private Response response;

    /**
     * Returns the field as is, possibly null; a caller that writes if (getStatus()) unboxes it and
     * throws NullPointerException when the JSON had no status.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * When response is null this builds a new Response bound to this object but never stores it,
     * so each call returns a different empty instance. For example, with no response in the JSON,
     * getResponse().setTotal(5) followed by getResponse().getTotal() reads a fresh Response, and
     * the 5 is gone; use setResponse to keep one.
     */
    public Response getResponse() {
        return response == null ? new Response() : response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }








    /**
     * One badge entry in the page's data list. It is a non-static inner class, so any instance
     * created in code needs an enclosing AllBadgesResponce.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("badge_type_id")
        @Expose
        private Integer badgeTypeId;
        @SerializedName("sender_id")
        @Expose
        private String senderId;
        @SerializedName("sender_name")
        @Expose
        private String senderName;
        /**
         * The sender and receiver ids are kept as strings, while the matching employee ids below
         * are Integers; the two kinds are separate keys and are not converted into each other.
         */
        @SerializedName("receiver_id")
        @Expose
        private String receiverId;
        @SerializedName("receiver_name")
        @Expose
        private String receiverName;
        @SerializedName("receiver_employee_id")
        @Expose
        private Integer receiverEmployeeId;
        @SerializedName("sender_employee_id")
        @Expose
        private Integer senderEmployeeId;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("sent_date")
        @Expose
        private String sentDate;
        @SerializedName("sent_time")
        @Expose
        private String sentTime;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("badge_type")
        @Expose
        private String badgeType;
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
         * The JSON key is receive_profile, not receiver_profile; renaming the annotation to the
         * receiver spelling would stop Gson from filling this field.
         */
        @SerializedName("receive_profile")
        @Expose
        private String receiveProfile;
        /**
         * The field names designation and brand drop the receiver prefix of their JSON keys
         * receiver_designation and receiver_brand. The sender's values are in sender_designation
         * and sender_brand.
         */
        @SerializedName("receiver_designation")
        @Expose
        private String designation;
        @SerializedName("receiver_brand")
        @Expose
        private String brand;
        @SerializedName("show_date")
        @Expose
        private String show_date;

        /**
         * claps_total and comments_total are primitive ints, so absent keys parse as 0 rather than
         * null.
         */
        @SerializedName("claps_total")
        @Expose
        private int claps_total;

        @SerializedName("comments_total")
        @Expose
        private int comments_total;

        /**
         * The field named selected holds the JSON clap_flag value; code that reads or sends the
         * clap state must use getSelected or setSelected.
         */
        @SerializedName("clap_flag")
        @Expose
        private int selected;

        @SerializedName("sender_designation")
        @Expose
        private String sender_designation;

        @SerializedName("sender_brand")
        @Expose
        private String sender_brand;

        public String getSender_designation() {
            return PojoUtils.checkResult(sender_designation);
        }

        public void setSender_designation(String sender_designation) {
            this.sender_designation = sender_designation;
        }

        public String getSender_brand() {
            return PojoUtils.checkResult(sender_brand);
        }

        public void setSender_brand(String sender_brand) {
            this.sender_brand = sender_brand;
        }

        /**
         * Passes the primitive clap flag through checkResultAsInt, like the other int getters,
         * instead of returning it raw.
         */
        public int getSelected() {
            return PojoUtils.checkResultAsInt(selected);
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getComments_total() {
            return PojoUtils.checkResultAsInt(comments_total);
        }

        public void setComments_total(int comments_total) {
            this.comments_total = comments_total;
        }

        public int getClaps_total() {
            return PojoUtils.checkResultAsInt(claps_total);
        }

        public void setClaps_total(int claps_total) {
            this.claps_total = claps_total;
        }

        public String getShow_date() {
            return PojoUtils.checkResult(show_date);
        }

        public void setShow_date(String show_date) {
            this.show_date = show_date;
        }

        public String getBrand() {
            return PojoUtils.checkResult(brand);
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getBadgeType() {
            return PojoUtils.checkResult(badgeType);
        }

        public void setBadgeType(String badgeType) {
            this.badgeType = badgeType;
        }


        public String getSenderName() {

            return PojoUtils.checkResult(senderName);
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderId() {

            return PojoUtils.checkResult(senderId);
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getReceiverName() {

            return PojoUtils.checkResult(receiverName);
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverId() {

            return PojoUtils.checkResult(receiverId);
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        /**
         * The Integer fields are wrapper types that Gson leaves null when the key is missing;
         * their getters pass them through the same checkResultAsInt helper as the primitive
         * counts.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getBadgeTypeId() {
            return PojoUtils.checkResultAsInt(badgeTypeId);
        }

        public void setBadgeTypeId(Integer badgeTypeId) {
            this.badgeTypeId = badgeTypeId;
        }

        public Integer getSenderEmployeeId() {
            return PojoUtils.checkResultAsInt(senderEmployeeId);
        }

        public void setSenderEmployeeId(Integer senderEmployeeId) {
            this.senderEmployeeId = senderEmployeeId;
        }

        public Integer getReceiverEmployeeId() {
            return PojoUtils.checkResultAsInt(receiverEmployeeId);
        }

        public void setReceiverEmployeeId(Integer receiverEmployeeId) {
            this.receiverEmployeeId = receiverEmployeeId;
        }

        public String getMessage() {

            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSentDate() {

            return PojoUtils.checkResult(sentDate);
        }

        public void setSentDate(String sentDate) {
            this.sentDate = sentDate;
        }

        public String getSentTime() {

            return PojoUtils.checkResult(sentTime);
        }

        public void setSentTime(String sentTime) {
            this.sentTime = sentTime;
        }

        /**
         * activeFlag is kept as an Integer that the shown code only passes through
         * checkResultAsInt.
         */
        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        /**
         * The created and updated timestamps, like sent_date and sent_time, are kept as strings;
         * nothing here parses them into dates.
         */
        public String getCreatedAt() {

            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {

            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getBadgeImage() {

            return PojoUtils.checkResult(badgeImage);
        }

        public void setBadgeImage(String badgeImage) {
            this.badgeImage = badgeImage;
        }

        public String getBadgeBackgroundImage() {

            return PojoUtils.checkResult(badgeBackgroundImage);
        }

        public void setBadgeBackgroundImage(String badgeBackgroundImage) {
            this.badgeBackgroundImage = badgeBackgroundImage;
        }

        public String getBadgeColorCode() {

            return PojoUtils.checkResult(badgeColorCode);
        }

        public void setBadgeColorCode(String badgeColorCode) {
            this.badgeColorCode = badgeColorCode;
        }

        public String getSenderProfile() {
            return PojoUtils.checkResult(senderProfile);
        }

        public void setSenderProfile(String senderProfile) {
            this.senderProfile = senderProfile;
        }

        public String getReceiveProfile() {
            return PojoUtils.checkResult(receiveProfile);
        }

        public void setReceiveProfile(String receiveProfile) {
            this.receiveProfile = receiveProfile;
        }

    }

    /**
     * The paging block of the reply. current_page, last_page, per_page, from, to and total are
     * Integers, and next_page_url and prev_page_url are strings.
     */
    public class Response {
        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        /**
         * data starts as null explicitly and stays null when the JSON has no data key, which is
         * why getData below guards it.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        @SerializedName("from")
        @Expose
        private Integer from;
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;
        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("per_page")
        @Expose
        private Integer perPage;
        @SerializedName("prev_page_url")
        @Expose
        private String prevPageUrl;
        @SerializedName("to")
        @Expose
        private Integer to;
        @SerializedName("total")
        @Expose
        private Integer total;

        public Integer getCurrentPage() {
            return PojoUtils.checkResultAsInt(currentPage);
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * Returns a new empty ArrayList when data is null but does not store it, so items added to
         * that list are lost. For example, with no data in the JSON, getData().add(item) followed
         * by getData().size() gives 0; use setData to attach a list.
         */
        public List<Datum> getData() {
            return data == null ? new ArrayList<Datum>() : data;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show through getData.
         */
        public void setData(List<Datum> data) {
            this.data = data;
        }

        public Integer getFrom() {
            return PojoUtils.checkResultAsInt(from);
        }

        public void setFrom(Integer from) {
            this.from = from;
        }

        public Integer getLastPage() {
            return PojoUtils.checkResultAsInt(lastPage);
        }

        public void setLastPage(Integer lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * Both page URLs go through checkResult, so on the last or first page a null URL reaches
         * callers as whatever that helper yields for null.
         */
        public String getNextPageUrl() {
            return PojoUtils.checkResult(nextPageUrl);
        }

        public void setNextPageUrl(String nextPageUrl) {
            this.nextPageUrl = nextPageUrl;
        }

        public String getPath() {
            return PojoUtils.checkResult(path);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Integer getPerPage() {
            return PojoUtils.checkResultAsInt(perPage);
        }

        public void setPerPage(Integer perPage) {
            this.perPage = perPage;
        }

        public String getPrevPageUrl() {
            return PojoUtils.checkResult(prevPageUrl);
        }

        public void setPrevPageUrl(String prevPageUrl) {
            this.prevPageUrl = prevPageUrl;
        }

        public Integer getTo() {
            return PojoUtils.checkResultAsInt(to);
        }

        public void setTo(Integer to) {
            this.to = to;
        }

        /**
         * total is passed through checkResultAsInt, like the other paging counters; per_page and
         * current_page together describe which slice of that total the data list holds.
         */
        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

    }


}
