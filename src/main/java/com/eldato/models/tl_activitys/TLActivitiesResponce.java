package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/tl_activities reply. The class was missing from the tree; its keys were
 * chosen from the getters its callers use.
 */
public class TLActivitiesResponce {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Never null: an absent list becomes an empty one kept on this object.
     */
    @SerializedName("tl_activities")
    @Expose
    private List<TlActivity> tlActivities = null;

    public Boolean getStatus() {
        return status;
    }

    public List<TlActivity> getTlActivities() {
        if (tlActivities == null) {
            tlActivities = new ArrayList<>();
        }
        return tlActivities;
    }

    /**
     * One block of the team leader's tasks: an icon and title over a grid of task tiles.
     */
    public class TlActivity {

        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("values")
        @Expose
        private List<Value> values = null;

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public List<Value> getValues() {
            if (values == null) {
                values = new ArrayList<>();
            }
            return values;
        }
    }

    /**
     * One task tile. Serializable and static, because the fragments carry lists of them in their
     * arguments Bundle.
     */
    public static class Value implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Sent as text; "" hides the count badge of the tile.
         */
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("list_key")
        @Expose
        private String listKey;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public String getCount() {
            return PojoUtils.checkResult(count);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public String getListKey() {
            return PojoUtils.checkResult(listKey);
        }
    }
}
