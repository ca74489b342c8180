/*
 * Holds a canteen booking reply: a status, a cancel flag kept as a String, and a list of Response
 * bookings. Each booking has an id, canteen, city, branch, session, booked date and token number.
 * getResponse swaps a null list for a stored empty ArrayList, so a reply without "response" reads
 * as no bookings rather than as null. String fields pass through checkResult, the booking id
 * through checkResultAsInt, and the cancel flag through checkResultFlag.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static com.eldato.models.PojoUtils.checkResult;
import static com.eldato.models.PojoUtils.checkResultAsInt;
import static com.eldato.models.PojoUtils.checkResultFlag;

public class CanteenBookedDetails {

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Stored as a String, not a Boolean, and read only through checkResultFlag.
     */
    @SerializedName("cancel_flag")
    @Expose
    private String cancel_flag;

    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    /**
     * Returns the boxed Boolean unchecked, so a missing "status" key gives null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Example: with no "response" key, the first call stores and returns an empty list, so a loop
     * over the bookings runs zero times.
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

    /**
     * Uses checkResultFlag instead of checkResult, so this flag may be normalised differently from
     * the other strings in this file.
     */
    public String getCancel_flag() {
        return checkResultFlag(cancel_flag);
    }

    public void setCancel_flag(String cancel_flag) {
        this.cancel_flag = cancel_flag;
    }

    /**
     * One booking. It is a non-static inner class, so creating one in code needs an enclosing
     * CanteenBookedDetails.
     */
    public class Response {

        @SerializedName("booking_id")
        @Expose
        private Integer bookingId;

        @SerializedName("canteen_name")
        @Expose
        private String canteenName;

        @SerializedName("city_name")
        @Expose
        private String cityName;


        /**
         * The token number is kept as a String, so it is passed along as the server sent it
         * instead of being parsed as a number.
         */
        @SerializedName("token_no")
        @Expose
        private String token_no;

        public String getCanteenName() {
            return checkResult(canteenName);
        }

        public void setCanteenName(String canteenName) {
            this.canteenName = canteenName;
        }

        public String getCityName() {
            return checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }


        public String getBranchName() {
            return checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        /**
         * The getter and setter come before this field; the order does not affect Gson's mapping
         * by the "branch_name" key.
         */
        @SerializedName("branch_name")
        @Expose
        private String branchName;

        @SerializedName("session_name")
        @Expose
        private String sessionName;

        @SerializedName("booked_date")
        @Expose
        private String bookedDate;

        public String getSessionName() {
            return checkResult(sessionName);
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        public String getBookedDate() {
            return checkResult(bookedDate);
        }

        public void setBookedDate(String bookedDate) {
            this.bookedDate = bookedDate;
        }

        public Integer getBookingId() {
            return checkResultAsInt(bookingId);
        }

        public void setBookingId(Integer bookingId) {
            this.bookingId = bookingId;
        }

        public String getToken_no() {
            return checkResult(token_no);
        }

        public void setToken_no(String token_no) {
            this.token_no = token_no;
        }


    }
}
