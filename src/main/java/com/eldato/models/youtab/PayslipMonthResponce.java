/*
 * Carries a payslip reply: a list of selectable months, the joining date, a status flag, and a url
 * with a filename. Gson binds each field by its JSON key. String getters pass values through
 * PojoUtils.checkResult, and the month list is created empty on first read when it is absent.
 * MonthList describes one entry, with icon, month, year and display text all kept as strings.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class PayslipMonthResponce {
    @SerializedName("month_list")
    @Expose
    private List<MonthList> monthList = null;
    /**
     * Stored as sent; no date parsing happens here.
     */
    @SerializedName("date_of_join")
    @Expose
    private String dateOfJoin;

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * url and filename come from separate keys. Nothing here joins them or checks that one is
     * present when the other is.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("filename")
    @Expose
    private String filename;

    public String getDateOfJoin() {
        return PojoUtils.checkResult(dateOfJoin);
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A null list becomes a new ArrayList held by this object, so later calls return that same
     * instance and additions to it persist.
     */
    public List<MonthList> getMonthList() {
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        return monthList;
    }

    public void setMonthList(List<MonthList> monthList) {
        this.monthList = monthList;
    }

    public String getUrl() {
        return PojoUtils.checkResult(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return PojoUtils.checkResult(filename);
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }


    public class MonthList {
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("month")
        @Expose
        private String month;
        /**
         * month and year are strings, so comparing or sorting them as text puts "10" before "9".
         * Convert them to numbers first when order matters.
         */
        @SerializedName("year")
        @Expose
        private String year;
        @SerializedName("display")
        @Expose
        private String display;

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMonth() {
            return PojoUtils.checkResult(month);
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return PojoUtils.checkResult(year);
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getDisplay() {
            return PojoUtils.checkResult(display);
        }

        public void setDisplay(String display) {
            this.display = display;
        }

    }
}
