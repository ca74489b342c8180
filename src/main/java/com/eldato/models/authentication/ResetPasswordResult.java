package com.eldato.models.authentication;

import com.eldato.models.PojoUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/changepassword and api/updatepassword, also read for clap and comment replies:
 * {"status": boolean, "message": "..."}.
 */
public class ResetPasswordResult {

    /**
     * Primitive, so an absent "status" reads as false and callers can test it directly.
     */
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("message")
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }
}
