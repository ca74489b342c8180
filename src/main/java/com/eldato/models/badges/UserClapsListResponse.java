/*
 * Holds a parsed list of people who clapped or wished, with header text, counts and images at the
 * top level and again inside response. Gson fills the fields. The getters turn absent strings into
 * "" and absent numbers into 0 through PojoUtils, except status and response, which come back as
 * parsed and may be null. Response carries the page's Datum list, created empty on the first read
 * and reused afterwards, plus two setters that change its clap total and clap flag in place.
 */
package com.eldato.models.badges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the users who clapped a badge (api/clap_list_users) or an announcement
 * (api/get_announcement_claps), or wished an event (api/get_event_wishes). The announcement and
 * event screens read the top-level fields, the badge screen those of response. The class was
 * missing from the tree; its keys were chosen from the getters its callers use.
 */
public class UserClapsListResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("header_name")
    @Expose
    private String headerName;
    /**
     * These top-level claps_total and user_clap values are separate from total_claps and user_clap
     * inside Response. The setters change only the inner pair, so the two can differ after a
     * toggle.
     */
    @SerializedName("claps_total")
    @Expose
    private Integer clapsTotal;
    @SerializedName("user_clap")
    @Expose
    private Integer userClap;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("employee_image")
    @Expose
    private String employeeImage;
    @SerializedName("baloon_icon")
    @Expose
    private String baloonIcon;
    @SerializedName("wish_icon")
    @Expose
    private String wishIcon;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("sub_title")
    @Expose
    private String subTitle;
    /**
     * Returned raw; every screen reads it when the reply parses.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    /**
     * No default here: null means the reply had no status key.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getHeader_name() {
        return PojoUtils.checkResult(headerName);
    }

    /**
     * An absent count becomes 0 before it is unboxed to int: "claps_total": 12 gives 12, and no
     * key gives 0.
     */
    public int getClaps_total() {
        return PojoUtils.checkResultAsInt(clapsTotal);
    }

    public int getUser_clap() {
        return PojoUtils.checkResultAsInt(userClap);
    }

    public String getUser_image() {
        return PojoUtils.checkResult(userImage);
    }

    public String getEmployee_image() {
        return PojoUtils.checkResult(employeeImage);
    }

    public String getBaloon_icon() {
        return PojoUtils.checkResult(baloonIcon);
    }

    public String getWish_icon() {
        return PojoUtils.checkResult(wishIcon);
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public String getSub_title() {
        return PojoUtils.checkResult(subTitle);
    }

    /**
     * Null when the reply has no "response" object; no empty object is made for it.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The page of users. The badge screen reads its header fields here too, and toggles the user's
     * clap in place.
     */
    public class Response {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("total_claps")
        @Expose
        private Integer totalClaps;
        /**
         * total and total_claps are separate keys, and only total_claps has a setter.
         */
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("user_clap")
        @Expose
        private Integer userClap;
        @SerializedName("receiver_profile_picture")
        @Expose
        private String receiverProfilePicture;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("badge_image")
        @Expose
        private String badgeImage;
        @SerializedName("empty_clap_message")
        @Expose
        private String emptyClapMessage;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public String getFirst_name() {
            return PojoUtils.checkResult(firstName);
        }

        public int getTotal_claps() {
            return PojoUtils.checkResultAsInt(totalClaps);
        }

        /**
         * Writes the new total into this object, so setTotal_claps(7) on a parsed 6 makes
         * getTotal_claps return 7.
         */
        public void setTotal_claps(int totalClaps) {
            this.totalClaps = totalClaps;
        }

        public int getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public int getUser_clap() {
            return PojoUtils.checkResultAsInt(userClap);
        }

        /**
         * Replaces only the inner clap flag; getUser_clap on the outer object still returns the
         * parsed value.
         */
        public void setUser_clap(int userClap) {
            this.userClap = userClap;
        }

        public String getReceiver_profile_picture() {
            return PojoUtils.checkResult(receiverProfilePicture);
        }

        public String getProfile_picture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public String getBadge_image() {
            return PojoUtils.checkResult(badgeImage);
        }

        public String getEmpty_clap_message() {
            return PojoUtils.checkResult(emptyClapMessage);
        }

        /**
         * Creates the list once when data is absent and returns that same list on later reads, so
         * an empty page reads as an empty list rather than null.
         */
        public List<Datum> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }
    }

    /**
     * One user who clapped or wished.
     */
    public class Datum {

        /**
         * Every field here is text read through checkResult, so a missing name part reads as ""
         * and concatenating first and last name never yields "null".
         */
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public String getBrand() {
            return PojoUtils.checkResult(brand);
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }
    }
}
