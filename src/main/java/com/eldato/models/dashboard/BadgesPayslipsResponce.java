package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/employee_payslip_list reply. The class was missing from the tree; its keys
 * were chosen from the getters its callers use.
 */
public class BadgesPayslipsResponce {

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

        /**
         * "yyyy-MM-dd"; its year is the first year the screen offers.
         */
        @SerializedName("date_of_join")
        @Expose
        private String dateOfJoin;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public String getDateOfJoin() {
            return PojoUtils.checkResult(dateOfJoin);
        }

        public List<Datum> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }
    }

    /**
     * One month's payslip.
     */
    public class Datum {

        @SerializedName("display")
        @Expose
        private String display;
        /**
         * "" when the payslip is not uploaded yet.
         */
        @SerializedName("link")
        @Expose
        private String link;

        public String getDisplay() {
            return PojoUtils.checkResult(display);
        }

        public String getLink() {
            return PojoUtils.checkResult(link);
        }
    }
}
