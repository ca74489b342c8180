package com.eldato.dashboard.quicklinks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/quick_links reply. The class was missing from the tree; its keys were
 * chosen from the getters its callers use.
 */
public class QuickLinksResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("list")
    @Expose
    private List<QuickLinkList> list = null;

    public Boolean getStatus() {
        return status;
    }

    public List<QuickLinkList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public class QuickLinkList {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * "disperz" opens the Disperz app through api/get_disperz_api.
         */
        @SerializedName("type")
        @Expose
        private String type;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }
    }
}
