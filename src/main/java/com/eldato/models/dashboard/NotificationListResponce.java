package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one page of api/notification_list. The class was missing from the tree; its keys
 * were chosen from the getters its callers use.
 */
public class NotificationListResponce {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("empty_state_icon")
    @Expose
    private String emptyStateIcon;
    /**
     * HTML text of the empty state.
     */
    @SerializedName("empty_state_text")
    @Expose
    private String emptyStateText;
    /**
     * Returned raw; the screen reads it whenever status is true.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return status;
    }

    public String getEmpty_state_icon() {
        return PojoUtils.checkResult(emptyStateIcon);
    }

    public String getEmpty_state_text() {
        return PojoUtils.checkResult(emptyStateText);
    }

    public Response getResponse() {
        return response;
    }

    public class Response {

        @SerializedName("list")
        @Expose
        private List<ListNotification> list = null;
        @SerializedName("total")
        @Expose
        private Integer total;

        public List<ListNotification> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public int getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }
    }

    /**
     * One notification row.
     */
    public class ListNotification {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * The push type; it picks the screen that a tap opens.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("push_id")
        @Expose
        private String pushId;
        /**
         * 1 means unread. Integer, because the screen calls equals(1) on it.
         */
        @SerializedName("read_flag")
        @Expose
        private Integer readFlag;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("body")
        @Expose
        private String body;
        @SerializedName("date_format")
        @Expose
        private String dateFormat;
        @SerializedName("image")
        @Expose
        private String image;

        public int getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public String getPushId() {
            return PojoUtils.checkResult(pushId);
        }

        public Integer getReadFlag() {
            return PojoUtils.checkResultAsInt(readFlag);
        }

        public void setReadFlag(Integer readFlag) {
            this.readFlag = readFlag;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public String getBody() {
            return PojoUtils.checkResult(body);
        }

        public String getDate_format() {
            return PojoUtils.checkResult(dateFormat);
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }
    }
}
