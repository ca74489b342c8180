/*
 * Holds the parsed reply that lists today's birthdays and work anniversaries, plus upcoming ones,
 * with the labels, counts, colours and icons the events screens show around them. Gson fills the
 * annotated fields. The getters then turn absent scalars into "" or 0 through PojoUtils, while
 * status, response and result come back as parsed and may be null. Today's events come through
 * response's data list of Datum, and upcoming ones through result, grouped into UpcomingList
 * entries of Value. The list getters create an empty list on the first read and hand back that
 * same list afterwards, so changes made to it stay in the model.
 */
package com.eldato.dashboard.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/get_events_lists reply (birthdays with event_type 1, work anniversaries
 * with 2). The class was missing from the tree; its keys were chosen from the getters its callers
 * use.
 */
public class BirthdayListResponse {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The three counts read as 0 through their getters when their keys are absent, so a missing
     * count looks the same as a count of zero.
     */
    @SerializedName("all_brand_count")
    @Expose
    private Integer allBrandCount;
    @SerializedName("user_brand_count")
    @Expose
    private Integer userBrandCount;
    @SerializedName("user_lob_count")
    @Expose
    private Integer userLobCount;
    /**
     * Colors are "#rrggbb"; the screens pass them to Color.parseColor as they are.
     */
    @SerializedName("all_color")
    @Expose
    private String allColor;
    /**
     * Like allColor, these read as "" when absent; Color.parseColor rejects "", so a caller that
     * may get no colour has to test for "" before parsing.
     */
    @SerializedName("brand_color")
    @Expose
    private String brandColor;
    @SerializedName("lob_color")
    @Expose
    private String lobColor;
    /**
     * Each of these text fields reads as "" through its getter when its key is absent, so callers
     * can compare or concatenate them without a null check.
     */
    @SerializedName("all_brand")
    @Expose
    private String allBrand;
    @SerializedName("user_brand")
    @Expose
    private String userBrand;
    @SerializedName("user_lob")
    @Expose
    private String userLob;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("baloon_icon")
    @Expose
    private String baloonIcon;
    @SerializedName("empty_events")
    @Expose
    private String emptyEvents;
    @SerializedName("upcoming_message")
    @Expose
    private String upcomingMessage;
    /**
     * HTML text of the empty state.
     */
    @SerializedName("empty_message")
    @Expose
    private String emptyMessage;
    @SerializedName("empty_state_icon")
    @Expose
    private String emptyStateIcon;
    /**
     * Returned raw; the screens read it whenever status is true.
     */
    @SerializedName("response")
    @Expose
    private Response response;
    /**
     * Upcoming events, shown when the page has no event today. Returned raw: the screens check it
     * for null.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    /**
     * No default is applied here, unlike the scalar getters below; a null result means the reply
     * had no status key.
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * The Integer from checkResultAsInt is unboxed into an int here and is never null, because
     * null became 0 first: "all_brand_count": 5 gives 5, and an absent key gives 0.
     */
    public int getAll_brand_count() {
        return PojoUtils.checkResultAsInt(allBrandCount);
    }

    public int getUser_brand_count() {
        return PojoUtils.checkResultAsInt(userBrandCount);
    }

    public int getUser_lob_count() {
        return PojoUtils.checkResultAsInt(userLobCount);
    }

    /**
     * Returns the colour string unchanged, e.g. "#ff8800", or "" for an absent key.
     */
    public String getAll_color() {
        return PojoUtils.checkResultAsColor(allColor);
    }

    public String getBrand_color() {
        return PojoUtils.checkResultAsColor(brandColor);
    }

    public String getLob_color() {
        return PojoUtils.checkResultAsColor(lobColor);
    }

    public String getAll_brand() {
        return PojoUtils.checkResult(allBrand);
    }

    public String getUser_brand() {
        return PojoUtils.checkResult(userBrand);
    }

    public String getUser_lob() {
        return PojoUtils.checkResult(userLob);
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public String getBaloonIcon() {
        return PojoUtils.checkResult(baloonIcon);
    }

    public String getEmpty_events() {
        return PojoUtils.checkResult(emptyEvents);
    }

    public String getUpcoming_message() {
        return PojoUtils.checkResult(upcomingMessage);
    }

    public String getEmpty_message() {
        return PojoUtils.checkResult(emptyMessage);
    }

    public String getEmpty_state_icon() {
        return PojoUtils.checkResult(emptyStateIcon);
    }

    /**
     * Null when the reply has no "response" object; unlike the nested list getters, nothing is
     * created here.
     */
    public Response getResponse() {
        return response;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Wraps today's events, with data holding one Datum per person and total read as 0 when
     * absent.
     */
    public class Response {

        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        @SerializedName("total")
        @Expose
        private Integer total;

        /**
         * Creates the list on the first read when data is absent, then returns the same instance
         * on every later call, so anything holding this list sees changes made through it.
         */
        public List<Datum> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }

        public int getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }
    }

    /**
     * One employee's birthday or work anniversary of today. The adapter changes the clap fields in
     * place.
     */
    public class Datum {

        @SerializedName("event_id")
        @Expose
        private Integer eventId;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("work_message")
        @Expose
        private String workMessage;
        /**
         * The setters below overwrite clapsCount and userClap in this object; an unset value still
         * reads as 0.
         */
        @SerializedName("claps_count")
        @Expose
        private Integer clapsCount;
        @SerializedName("comments_count")
        @Expose
        private Integer commentsCount;
        /**
         * 1 when this user has wished or clapped already.
         */
        @SerializedName("user_clap")
        @Expose
        private Integer userClap;
        @SerializedName("wish_icon")
        @Expose
        private String wishIcon;
        @SerializedName("wish_filled_icon")
        @Expose
        private String wishFilledIcon;
        @SerializedName("comment_icon")
        @Expose
        private String commentIcon;
        /**
         * cakeRemind and firstWishAfter are plain text that reads as "" when absent;
         * firstWishAfter can also be replaced through its setter.
         */
        @SerializedName("cake_remind")
        @Expose
        private String cakeRemind;
        @SerializedName("first_wish_after")
        @Expose
        private String firstWishAfter;

        /**
         * Declared as Integer but never null: an absent event_id comes back as 0.
         */
        public Integer getEventId() {
            return PojoUtils.checkResultAsInt(eventId);
        }

        public String getFullName() {
            return PojoUtils.checkResult(fullName);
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

        public String getWork_message() {
            return PojoUtils.checkResult(workMessage);
        }

        public int getClapsCount() {
            return PojoUtils.checkResultAsInt(clapsCount);
        }

        /**
         * Overwrites the parsed count in this object, so setClapsCount(3) on a row that came with
         * 2 makes the next getClapsCount return 3.
         */
        public void setClapsCount(int clapsCount) {
            this.clapsCount = clapsCount;
        }

        public int getCommentsCount() {
            return PojoUtils.checkResultAsInt(commentsCount);
        }

        public int getUserClap() {
            return PojoUtils.checkResultAsInt(userClap);
        }

        /**
         * Replaces the flag; after setUserClap(1), getUserClap returns 1 until the flag is set
         * again.
         */
        public void setUserClap(int userClap) {
            this.userClap = userClap;
        }

        public String getWishIcon() {
            return PojoUtils.checkResult(wishIcon);
        }

        public String getWish_filled_icon() {
            return PojoUtils.checkResult(wishFilledIcon);
        }

        public String getCommentIcon() {
            return PojoUtils.checkResult(commentIcon);
        }

        public String getCakeRemind() {
            return PojoUtils.checkResult(cakeRemind);
        }

        public String getFirst_wish_after() {
            return PojoUtils.checkResult(firstWishAfter);
        }

        /**
         * Stores the value as given, null included; the getter still turns a null into "".
         */
        public void setFirst_wish_after(String firstWishAfter) {
            this.firstWishAfter = firstWishAfter;
        }
    }

    /**
     * Holds the groups of upcoming events; its data list follows the same create-once rule as
     * Response.getData.
     */
    public class Result {

        @SerializedName("data")
        @Expose
        private List<UpcomingList> data = null;

        public List<UpcomingList> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }
    }

    /**
     * Each group holds its people in value; getValue gives an empty list for a group with no
     * "value" array and the same list on later reads.
     */
    public class UpcomingList {

        /**
         * The date heading of the group.
         */
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private List<Value> value = null;

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public List<Value> getValue() {
            if (value == null) {
                value = new ArrayList<>();
            }
            return value;
        }
    }

    /**
     * One upcoming person. Unlike Datum, it has no id, counts or icons, only four text fields that
     * each read as "" when absent.
     */
    public class Value {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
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
