/*
 * Holds the parsed JSON of a filter options reply: a status flag and one FilterList object with a
 * heading, a sub heading, a title and a HeadersList. HeadersList keeps three lists read from the
 * capitalised keys "Date", "Employee" and "Status", and all three share the Date element type of a
 * value string and an id. Unlike the claims replies, no getter here creates an empty list, so
 * filterList and each list stay null when their key is absent. Only Date's getters go through
 * PojoUtils helpers.
 */
package com.eldato.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.List;

/**
 * Outer reply. getStatus and getFilterList return their fields unchanged, so both can be null.
 */
public class FilterValuesResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("filter_list")
    @Expose
    private FilterList filterList;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public FilterList getFilterList() {
        return filterList;
    }

    public void setFilterList(FilterList filterList) {
        this.filterList = filterList;
    }

    /**
     * Element type for all three header lists, not only the "Date" one; an entry carries a display
     * value and an id.
     */
    public class Date {

        /**
         * Gson reads this from "value" or from "first_name" when deserialising, and writes it back
         * as "value"; if both keys appear in one object, the one processed last wins.
         */
        @SerializedName(value = "value", alternate = "first_name")
        @Expose
        private String value;
        @SerializedName("id")
        @Expose
        private Integer id;
        private String filterFromDate;
        private String filterToDate;

        private String filterFromToDate;

        public String getFilterFromDate() {
            return PojoUtils.checkResult(filterFromDate);
        }

        public void setFilterFromDate(String filterFromDate) {
            this.filterFromDate = filterFromDate;
        }

        public String getFilterToDate() {
            return PojoUtils.checkResult(filterToDate);
        }

        public void setFilterToDate(String filterToDate) {
            this.filterToDate = filterToDate;
        }

        public String getFilterFromToDate() {
            return PojoUtils.checkResult(filterFromToDate);
        }

        public void setFilterFromToDate(String filterFromToDate) {
            this.filterFromToDate = filterFromToDate;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public class FilterList {

        @SerializedName("heading")
        @Expose
        private String heading;
        @SerializedName("sub_heading")
        @Expose
        private String subHeading;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("headers_list")
        @Expose
        private HeadersList headersList;

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getSubHeading() {
            return subHeading;
        }

        public void setSubHeading(String subHeading) {
            this.subHeading = subHeading;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public HeadersList getHeadersList() {
            return headersList;
        }

        public void setHeadersList(HeadersList headersList) {
            this.headersList = headersList;
        }

    }

    public class HeadersList {

        /**
         * Keys are capitalised, so "date" or "DATE" in the JSON would not match and the list would
         * stay null.
         */
        @SerializedName("Date")
        @Expose
        private List<Date> date = null;
        @SerializedName("Employee")
        @Expose
        private List<Date> employee = null;
        @SerializedName("Status")
        @Expose
        private List<Date> status = null;

        /**
         * Returns the list as stored, with no empty-list fallback, so callers must handle null.
         */
        public List<Date> getDate() {
            return date;
        }

        public void setDate(List<Date> date) {
            this.date = date;
        }

        public List<Date> getEmployee() {
            return employee;
        }

        public void setEmployee(List<Date> employee) {
            this.employee = employee;
        }

        public List<Date> getStatus() {
            return status;
        }

        public void setStatus(List<Date> status) {
            this.status = status;
        }

    }

}
