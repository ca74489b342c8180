package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/filter_setup/1|2|3 reply (shift, date and status options of the team
 * leader filters). The class was missing from the tree; its keys were chosen from the getters its
 * callers use.
 */
public class FilterResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Never null: an absent list becomes an empty one kept on this object.
     */
    @SerializedName("filters")
    @Expose
    private List<Filter> filters = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Filter> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        return filters;
    }

    /**
     * One filter option: a shift (shown by shift_name) or a date or status option (shown by value).
     */
    public class Filter {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        /**
         * Not sent by the server: the screen stores the chosen custom date range here to show it on
         * the row. "" until set.
         */
        private String filterFromToDate;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public String getFilterFromToDate() {
            return PojoUtils.checkResult(filterFromToDate);
        }

        public void setFilterFromToDate(String filterFromToDate) {
            this.filterFromToDate = filterFromToDate;
        }
    }
}
