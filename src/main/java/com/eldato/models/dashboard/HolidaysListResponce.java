/*
 * Holds a holiday list reply: a banner image string, a status and a list of HolidayList rows. Each
 * row carries the holiday's name, a raw and a formatted date, and several ids with a user id and
 * first name. getHolidayList stores an empty ArrayList in place of a missing list, so callers
 * never see null there. String fields pass through checkResult and Integer ids through
 * checkResultAsInt.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static com.eldato.models.PojoUtils.checkResult;
import static com.eldato.models.PojoUtils.checkResultAsInt;

public class HolidaysListResponce {

    @SerializedName("banner_image")
    @Expose
    private String bannerImage;

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Left null when the reply has no "holiday_list"; the getter replaces it on first read.
     */
    @SerializedName("holiday_list")
    @Expose
    private List<HolidayList> holidayList = null;

    public String getBannerImage() {
        return checkResult(bannerImage);
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    /**
     * Returned raw, so unboxing a missing status throws a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Example: for a reply with no "holiday_list", this stores and returns an empty list of size
     * 0. An item added to it is still present on the next call, because the same list object is
     * returned.
     */
    public List<HolidayList> getHolidayList() {
        if (holidayList == null) {
            holidayList = new ArrayList<>();
        }
        return holidayList;

    }

    public void setHolidayList(List<HolidayList> holidayList) {
        this.holidayList = holidayList;
    }

    /**
     * One holiday row. It is a non-static inner class, so an instance created in code needs an
     * enclosing HolidaysListResponce.
     */
    public class HolidayList {

        @SerializedName("holiday_name")
        @Expose
        private String holidayName;

        @SerializedName("holiday_date")
        @Expose
        private String holidayDate;

        /**
         * Two separate server strings are kept for the date, "holiday_date" and
         * "holiday_date_formatted", and nothing here derives one from the other.
         */
        @SerializedName("holiday_date_formatted")
        @Expose
        private String holidayDateFormatted;

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("branch_id")
        @Expose
        private Integer branchId;

        /**
         * user_id is a String, while id, branch_id and the country, state and city ids are
         * Integers read through checkResultAsInt.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;

        @SerializedName("first_name")
        @Expose
        private String firstName;

        @SerializedName("country_id")
        @Expose
        private Integer countryId;

        @SerializedName("state_id")
        @Expose
        private Integer stateId;

        @SerializedName("city_id")
        @Expose
        private Integer cityId;

        public String getHolidayName() {
            return checkResult(holidayName);
        }

        public void setHolidayName(String holidayName) {
            this.holidayName = holidayName;
        }

        public String getHolidayDate() {
            return checkResult(holidayDate);
        }

        public void setHolidayDate(String holidayDate) {
            this.holidayDate = holidayDate;
        }

        public String getHolidayDateFormatted() {
            return checkResult(holidayDateFormatted);
        }

        public void setHolidayDateFormatted(String holidayDateFormatted) {
            this.holidayDateFormatted = holidayDateFormatted;
        }

        /**
         * Declared Integer, so callers receive checkResultAsInt's result rather than a possible
         * raw null.
         */
        public Integer getId() {
            return checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getBranchId() {
            return checkResultAsInt(branchId);
        }

        public void setBranchId(Integer branchId) {
            this.branchId = branchId;
        }

        public String getUserId() {
            return checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFirstName() {
            return checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public Integer getCountryId() {
            return checkResultAsInt(countryId);
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public Integer getStateId() {
            return checkResultAsInt(stateId);
        }

        public void setStateId(Integer stateId) {
            this.stateId = stateId;
        }

        public Integer getCityId() {
            return checkResultAsInt(cityId);
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

    }
}
