package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/notification_setting_list reply. The class was missing from the tree; its
 * keys were chosen from the getters its callers use.
 */
public class NotificationSettingResponce {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Returned raw; the screen reads it whenever status is true.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public Boolean getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public class Result {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("heading")
        @Expose
        private Heading heading;
        @SerializedName("list")
        @Expose
        private List<ToggleQuestions> list = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public Heading getHeading() {
            return heading;
        }

        public List<ToggleQuestions> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }
    }

    public class Heading {

        /**
         * "switch_button" shows the label beside the switch for all notifications.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("label")
        @Expose
        private String label;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public String getLabel() {
            return PojoUtils.checkResult(label);
        }
    }

    /**
     * One kind of notification with its switch.
     */
    public class ToggleQuestions {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        /**
         * Only "switch_button" rows show a switch.
         */
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * 1 when this kind of notification is on, 0 when off.
         */
        @SerializedName("ans")
        @Expose
        private Integer ans;

        public String getId() {
            return PojoUtils.checkResult(id);
        }

        public String getLabel() {
            return PojoUtils.checkResult(label);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public int getAns() {
            return PojoUtils.checkResultAsInt(ans);
        }

        /**
         * The switch stores its new state as "1" or "0"; it lands in the same ans value that
         * getAns reads.
         */
        public void setAnswer(String answer) {
            this.ans = Integer.valueOf(answer);
        }
    }
}
