package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/canteen/get_booking_filters reply. The class was missing from the tree;
 * its keys were chosen from the getters its callers use.
 */
public class BookingFiltersResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    /**
     * One answer that the user may pick for a canteen booking field.
     */
    public class Response {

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
