/*
 * Gson model for the reply to api/get_disperz_api. It carries a status flag, a message that the
 * caller shows when status is false, and the URL and package name used to open or install the
 * other app. The three string getters pass their field through PojoUtils.checkResult.
 */
package com.eldato.dashboard.quicklinks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class DisperzStatusResponse {

    @SerializedName("app_link")
    @Expose
    private String app_link;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("disperz_url")
    @Expose
    private String disperzUrl;

    public String getApp_link() {
        return PojoUtils.checkResult(app_link);
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This getter returns the raw Boolean without the PojoUtils pass, so it is null when the key
     * is absent from the JSON.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getDisperzUrl() {
        return PojoUtils.checkResult(disperzUrl);
    }

    public void setDisperzUrl(String disperzUrl) {
        this.disperzUrl = disperzUrl;
    }
}
