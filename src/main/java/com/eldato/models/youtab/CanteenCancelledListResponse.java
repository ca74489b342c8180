package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the api/canteen/cancel_canteen reply; only its status is read. The class was
 * missing from the tree.
 */
public class CanteenCancelledListResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
