/*
 * Maps a paged policy list response from JSON: a status, total and per-page counts, and the policy
 * entries themselves, each with type, name, description, icon, folder id and update time.
 * getPolicyList creates and keeps an empty list when none was sent, so callers can iterate or add
 * without a null check. The numeric and text getters pass their fields through PojoUtils;
 * getStatus alone returns the raw Boolean.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliciesListResponse {

    @SerializedName("per_page")
    @Expose
    private Integer per_page;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Null until Gson fills it from "policy_list".
     */
    @SerializedName("policy_list")
    @Expose
    private List<PolicyList> policyList = null;

    /**
     * Returns the raw Boolean, which is null when "status" was absent; unboxing that null in a
     * boolean condition throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Stores the empty list it creates, so repeated calls return the same list object and
     * additions persist.
     */
    public List<PolicyList> getPolicyList() {
        if (policyList == null) {
            policyList = new ArrayList<>();

        }
        return policyList;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getPer_page() {
        return PojoUtils.checkResultAsInt(per_page);
    }

    public void setPer_page(Integer per_page) {
        this.per_page = per_page;
    }

    public void setPolicyList(List<PolicyList> policyList) {
        this.policyList = policyList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing PoliciesListResponse.
     */
    public class PolicyList implements Serializable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("icon")
        @Expose
        private String icon;
        /**
         * Integer id passed through PojoUtils.checkResultAsInt by its getter.
         */
        @SerializedName("folder_id")
        @Expose
        private Integer folderId;
        /**
         * Kept as the String the server sent; no date parsing happens here.
         */
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Integer getFolderId() {
            return PojoUtils.checkResultAsInt(folderId);
        }

        public void setFolderId(Integer folderId) {
            this.folderId = folderId;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }
}
