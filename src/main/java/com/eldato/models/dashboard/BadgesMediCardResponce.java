package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/employee_medicard_list reply. The class was missing from the tree; its
 * keys were chosen from the getters its callers use.
 */
public class BadgesMediCardResponce {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Returned raw; the screen reads it whenever status is true.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return status;
    }

    public Response getResponse() {
        return response;
    }

    public class Response {

        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public List<Datum> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }
    }

    /**
     * One medical card document.
     */
    public class Datum {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("link")
        @Expose
        private String link;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public String getLink() {
            return PojoUtils.checkResult(link);
        }
    }
}
