/*
 * Wraps a status flag and a list of sub-reasons, each parsed as a ListDialogResponse so its id and
 * display name can come from any of that class's alternate keys.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqularizationSubTypeResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("sub_reason")
    @Expose
    private List<ListDialogResponse> subReason = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Returns the raw list, which stays null when "sub_reason" is absent.
     */
    public List<ListDialogResponse> getSubReason() {
        return subReason;
    }

    public void setSubReason(List<ListDialogResponse> subReason) {
        this.subReason = subReason;
    }
}
