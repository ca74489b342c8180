/*
 * Holds a reply with a status, a message, an attachments string and a profile image; the strings
 * are read through PojoUtils.checkResult and the status is returned raw.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class FirstTimeProfileResult {

    @SerializedName("status")
            @Expose
    private Boolean status;

    public String getAttachments() {
        return PojoUtils.checkResult(attachments);
    }

    public String getProfilePicture() {
        return PojoUtils.checkResult(profilePicture);
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * Raw Boolean, null when the key is absent; unboxing it would throw a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

   /**
    * The Java name profilePicture maps to the JSON key "profile_image", so code looking for that
    * key must check the annotation.
    */
   @SerializedName("profile_image")
           @Expose
           private String profilePicture;

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
            @Expose
            private String message;

    /**
     * attachments is a single String, not a list, kept as it arrives in the JSON.
     */
    @SerializedName("attachments")
            @Expose
            private String attachments;


}
