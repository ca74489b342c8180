package com.eldato.dashboard.hotdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/get_mapped_buildings reply. The class was missing from the tree; its keys
 * were chosen from the getters its callers use.
 */
public class HotDeskBuildingResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Shown in a toast when status is false.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("buildings")
    @Expose
    private List<Building> buildings = null;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public List<Building> getBuildings() {
        if (buildings == null) {
            buildings = new ArrayList<>();
        }
        return buildings;
    }

    /**
     * One office building that the user may pick for hot desking.
     */
    public class Building {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }
    }
}
