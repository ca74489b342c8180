/*
 * Gson model for one location entry, as listed in LoginResult's geoLocation, plus a client-side
 * selection marker. Integer fields go through PojoUtils.checkResultAsInt and strings through
 * PojoUtils.checkResult.
 */
package com.eldato.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class GeoLocation {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("place_name")
    private String placeName;

    @Expose
    @SerializedName("active_flag")
    private Integer activeFlag;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    private String selectedFlag;

    /**
     * Uses PojoUtils.checkResultFlag, a different helper from the checkResult used by the other
     * string getters here and by BaseLocation.getSelectedFlag.
     */
    public String getSelectedFlag() {
        return PojoUtils.checkResultFlag(selectedFlag);
    }

    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public Integer getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlaceName() {
        return PojoUtils.checkResult(placeName);
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public Integer getActiveFlag() {
        return PojoUtils.checkResultAsInt(activeFlag);
    }

    public void setActiveFlag(Integer activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getCreatedAt() {
        return PojoUtils.checkResult(createdAt);
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return PojoUtils.checkResult(updatedAt);
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
