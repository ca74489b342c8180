/*
 * Models a canteen booking reply that Gson fills from JSON. The top level carries month-wide
 * flags, a message, a status and two lists: per-day entries in Response, and Legend entries that
 * each pair an id and name with a color code. Response entries also carry a color_code, so a
 * screen can match a day to its legend by that value. The list getters create and keep an empty
 * list when the JSON has no array, so callers can iterate without null checks and later additions
 * stay on this object.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class CanteenBookedListResponse {

    /**
     * Declared as a primitive int, so a missing key leaves 0 rather than null; the getter still
     * routes it through PojoUtils.checkResultAsInt.
     */
    @SerializedName("book_for_month_flag")
    @Expose
    private int book_for_month_flag;

    @SerializedName("legends")
        @Expose
        private List<Legend> legends = null;

    /**
     * Unlike book_for_month_flag, this flag arrives as a String and is read through
     * PojoUtils.checkResultFlag rather than the plain checkResult that message uses.
     */
    @SerializedName("cancel_for_month_flag")
    @Expose
    private String cancel_for_month_flag;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Returns the raw Boolean with no PojoUtils pass, so it is null when the JSON lacks "status";
     * unboxing it into a boolean would then throw a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public int getBook_for_month_flag() {
        return PojoUtils.checkResultAsInt(book_for_month_flag);
    }

    public void setBook_for_month_flag(int book_for_month_flag) {
        this.book_for_month_flag = book_for_month_flag;
    }

    /**
     * Replaces a null list with a new ArrayList and stores it in the field, so repeated calls
     * return the same list and items a caller adds persist.
     */
    public List<Response> getResponse() {
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public String getCancel_for_month_flag() {
        return PojoUtils.checkResultFlag(cancel_for_month_flag);
    }

    public void setCancel_for_month_flag(String cancel_for_month_flag) {
        this.cancel_for_month_flag = cancel_for_month_flag;
    }
    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Legend> getLegends() {
        if (legends == null) {
            legends = new ArrayList<>();
        }
        return legends;
    }

    public void setLegends(List<Legend> legends) {
        this.legends = legends;
    }

    public class Response {

        @SerializedName("booked_flag")
            @Expose
            private Integer bookedFlag;

        /**
         * Deserialization accepts either "bookdate" or the alternate "calender_date" for this
         * field; serialization always writes "bookdate".
         */
        @SerializedName(value = "bookdate", alternate = "calender_date")
        @Expose
        private String bookdate;

        @SerializedName("weeklyoff")
        @Expose
        private Integer weeklyoff;

        public Integer getBookedFlag() {
            return PojoUtils.checkResultAsInt(bookedFlag);
        }

        public void setBookedFlag(Integer bookedFlag) {
            this.bookedFlag = bookedFlag;
        }

        public String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        @SerializedName("color_code")
            @Expose
            private String colorCode;

        /**
         * Returned raw, without the PojoUtils pass the other Response getters use, so it can be
         * null when neither date key is present.
         */
        public String getBookdate() {
            return bookdate;
        }

        public void setBookdate(String bookdate) {
            this.bookdate = bookdate;
        }

        public Integer getWeeklyoff() {
            return PojoUtils.checkResultAsInt(weeklyoff);
        }

        public void setWeeklyoff(Integer weeklyoff) {
            this.weeklyoff = weeklyoff;
        }
    }

    /**
     * Legend getters return fields as stored, with no PojoUtils pass, so each may be null.
     */
    public class Legend {

        @SerializedName("id")
            @Expose
            private Integer id;
        @SerializedName("color_code")
            @Expose
            private String colorCode;
        @SerializedName("name")
            @Expose
            private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
