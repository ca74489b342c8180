package com.eldato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a 400, 401 or 409 reply: {"error": "..."}.
 */
public class CommonErrorResult {

    @Expose
    @SerializedName("error")
    private String error;

    /**
     * "" when the key is absent.
     */
    public String getError() {
        return PojoUtils.checkResult(error);
    }
}
