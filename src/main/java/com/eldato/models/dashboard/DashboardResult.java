/*
 * Maps one JSON response onto Java objects through Gson, with each field bound to its JSON key by
 * @SerializedName and marked by @Expose. The top-level object holds profile, company and flag
 * values plus nested objects, all declared as inner classes of DashboardResult. Data flows
 * downward: DashboardResult holds Dashboard entries, and each entry holds Session, TeamStat,
 * Announcement, Badge, BadgesList, Value and ExploreList lists; a Value holds Events, which holds
 * Birthday and Anniversary, which hold Event lists. Most scalar getters pass the stored field
 * through a PojoUtils helper instead of returning it directly. Most list getters create and store
 * an empty ArrayList when the field is null. No call order is required beyond Gson filling the
 * fields before the getters are read.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.SuccessResult;
import com.eldato.models.authentication.LoginResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the object graph; Gson fills it from the response, and callers read it only through
 * getters. Serializable lets the whole tree, including the inner-class objects it holds, be
 * written with Java serialization, for example when it is placed in a Bundle or Intent.
 */
public class DashboardResult implements Serializable {

    /**
     * Kept as the raw string from the response; no date parsing happens anywhere in this class, so
     * any format conversion is up to the caller.
     */
    @SerializedName("date_of_join")
    @Expose
    private String dateOfJoin;
    /**
     * The "= null" initializer adds nothing over the default, but it marks this as one of the
     * lazily created lists; getAttendanceType replaces null with an empty ArrayList the first time
     * it is read.
     */
    @SerializedName("attendance_type")
    @Expose
    private List<AttendanceType> attendanceType = null;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    /**
     * Integer rather than int, so this stays null when the key is missing from the JSON.
     * getSetPassword then hands that null or number to PojoUtils.checkResultAsInt.
     */
    @SerializedName("set_password")
    @Expose
    private Integer setPassword;
    /**
     * Like the other Integer flags here, it is null when absent and is read through
     * checkResultAsInt instead of directly.
     */
    @SerializedName("tl_flag")
    @Expose
    private Integer tlFlag;
    @SerializedName("attendance_flag")
    @Expose
    private Integer attendanceFlag;
    /**
     * Snake_case field names such as this one mirror the JSON key, and the accessor pair keeps the
     * same spelling (getHeader_icon / setHeader_icon), so renaming the field means renaming the
     * accessors too.
     */
    @SerializedName("header_icon")
    @Expose
    private String header_icon;
    /**
     * Read through getQuickLinks, which swaps a null for a stored empty list so that callers can
     * iterate without a null check.
     */
    @SerializedName("quick_links")
    @Expose
    private List<QuickLink> quickLinks = null;
    @SerializedName("flash_operations")
    @Expose
    private Integer flashOperations;
    @SerializedName("notification_count")
    @Expose
    private Integer notificationCount;
    @SerializedName("set_profile")
    @Expose
    private Integer setProfile;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    /**
     * Typed with the nested CompanyDetail class of LoginResult, so this response reuses that
     * model's shape for the company block; its getter returns it unchecked.
     */
    @SerializedName("company_detail")
    @Expose
    private LoginResult.CompanyDetail companyDetail;
    /**
     * Unlike the list fields, this null is replaced by a new FeedbackArray object, not a list, the
     * first time getFeedback_array is called.
     */
    @SerializedName("feedback_array")
    @Expose
    private FeedbackArray feedback_array = null;

    /**
     * Returned as-is by getDashboardIcons, so it is null whenever the response lacks
     * "dashboard_icons".
     */
    @SerializedName("dashboard_icons")
    @Expose
    private DashboardIcons dashboardIcons;
    @SerializedName("quick_links_open_icon")
    @Expose
    private String quick_links_open_icon;
    @SerializedName("quick_links_close_icon")
    @Expose
    private String quick_links_close_icon;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * getFlash_banners returns this without a null guard, unlike the string getters.
     */
    @SerializedName("flash_banners")
    @Expose
    private FlashBanners flash_banners;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * The main list of entries; each Dashboard element carries its own "type" and the fields for
     * that entry.
     */
    @SerializedName("dashboard")
    @Expose
    private List<Dashboard> dashboard = null;

    @SerializedName("feature_update")
    @Expose
    private List<FeatureUpdate> feature_update = null;

    /**
     * A String here, from "reverse_geocode". Session has a getter with the same name that returns
     * an Integer read from the "address_flag" key, so the two are unrelated values.
     */
    @SerializedName("reverse_geocode")
    @Expose
    private String reverseGeocode;
    @SerializedName("show_what_can_do_help_popup")
    @Expose
    private Integer show_what_can_do_help_popup;
    @SerializedName("display_feedback_after")
    @Expose
    private String display_feedback_after;
    /**
     * Accessors are asymmetric: it is read with getUpdateFlag but written with setUpdate_flag.
     */
    @SerializedName("update_flag")
    @Expose
    private Integer update_flag;
    @SerializedName("show_thank_you_popup")
    @Expose
    private Integer show_thank_you_popup;
    /**
     * A primitive int, so a missing key leaves it at 0 rather than null; code cannot tell "absent"
     * from an explicit 0.
     */
    @SerializedName("update_thank_you_popup_id")
    @Expose
    private int update_thank_you_popup_id;
    @SerializedName("thank_you_pop_up_link")
    @Expose
    private String thank_you_pop_up_link;

    /**
     * Returns the stored reference with no PojoUtils check, so callers must handle null when
     * "company_detail" was not sent.
     */
    public LoginResult.CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(LoginResult.CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    /**
     * Passes the primitive field to checkResultAsInt, as the other int-backed getters in this
     * class do, even though the field itself can never be null.
     */
    public int getUpdate_thank_you_popup_id() {
        return PojoUtils.checkResultAsInt(update_thank_you_popup_id);
    }

    public void setUpdate_thank_you_popup_id(int update_thank_you_popup_id) {
        this.update_thank_you_popup_id = update_thank_you_popup_id;
    }

    public String getThank_you_pop_up_link() {
        return PojoUtils.checkResult(thank_you_pop_up_link);
    }

    public void setThank_you_pop_up_link(String thank_you_pop_up_link) {
        this.thank_you_pop_up_link = thank_you_pop_up_link;
    }

    /**
     * Declared to return Integer while the value goes through checkResultAsInt, like every other
     * numeric flag getter here.
     */
    public Integer getShow_thank_you_popup() {

        return PojoUtils.checkResultAsInt(show_thank_you_popup);
    }

    public void setShow_thank_you_popup(Integer show_thank_you_popup) {
        this.show_thank_you_popup = show_thank_you_popup;
    }

    public String getQuick_links_open_icon() {
        return PojoUtils.checkResult(quick_links_open_icon);
    }

    public void setQuick_links_open_icon(String quick_links_open_icon) {
        this.quick_links_open_icon = quick_links_open_icon;
    }

    public String getQuick_links_close_icon() {
        return PojoUtils.checkResult(quick_links_close_icon);
    }

    public void setQuick_links_close_icon(String quick_links_close_icon) {
        this.quick_links_close_icon = quick_links_close_icon;
    }

    /**
     * No PojoUtils wrapping and no lazy creation, so a response without "flash_banners" yields
     * null here and chaining getBanner() would throw.
     */
    public FlashBanners getFlash_banners() {
        return flash_banners;
    }

    public void setFlash_banners(FlashBanners flash_banners) {
        this.flash_banners = flash_banners;
    }

    public String getHeader_icon() {
        return PojoUtils.checkResult(header_icon);
    }

    public void setHeader_icon(String header_icon) {
        this.header_icon = header_icon;
    }

    public String getDisplay_feedback_after() {
        return PojoUtils.checkResult(display_feedback_after);
    }

    public void setDisplay_feedback_after(String display_feedback_after) {
        this.display_feedback_after = display_feedback_after;
    }

    /**
     * Lazy creation: if Gson left the field null, the first call stores a new empty ArrayList and
     * returns it, and later calls return that same instance. Items a caller adds to it therefore
     * stay in the object.
     */
    public List<FeatureUpdate> getFeature_update() {
        if(feature_update == null){
            feature_update = new ArrayList<>();
        }
        return feature_update;
    }

    public void setFeature_update(List<FeatureUpdate> feature_update) {
        this.feature_update = feature_update;
    }

    /**
     * Same lazy pattern as getFeature_update: a null field becomes a stored empty list, so two
     * calls in a row return the identical list object.
     */
    public List<QuickLink> getQuickLinks() {
        if (quickLinks == null) {
            quickLinks = new ArrayList<>();
        }
        return quickLinks;
    }

    /**
     * Stores the caller's list reference directly; passing null is allowed and simply makes the
     * next getQuickLinks call create a fresh empty list.
     */
    public void setQuickLinks(List<QuickLink> quickLinks) {
        this.quickLinks = quickLinks;
    }

    /**
     * Reads gotit_flag, which is declared further down the class; instance fields can be used
     * anywhere in the class regardless of declaration order.
     */
    public Integer getGotit_flag() {
        return PojoUtils.checkResultAsInt(gotit_flag);
    }

    public void setGotit_flag(Integer gotit_flag) {
        this.gotit_flag = gotit_flag;
    }

    public Integer getShow_what_can_do_help_popup() {
        return PojoUtils.checkResultAsInt(show_what_can_do_help_popup);
    }

    public void setShow_what_can_do_help_popup(Integer show_what_can_do_help_popup) {
        this.show_what_can_do_help_popup = show_what_can_do_help_popup;
    }

    /**
     * Field for getGotit_flag and setGotit_flag above, bound to the "gotit_flag" key.
     */
    @SerializedName("gotit_flag")
    @Expose
    private Integer gotit_flag;

    /**
     * When the response had no "feedback_array", this builds an empty FeedbackArray bound to this
     * DashboardResult and keeps it. The new object's fields are all null, so its getList returns
     * null even though the wrapper itself is non-null.
     */
    public FeedbackArray getFeedback_array() {
        if (feedback_array == null) {
            feedback_array = new FeedbackArray();
        }
        return feedback_array;
    }

    public void setFeedback_array(FeedbackArray feedback_array) {
        this.feedback_array = feedback_array;
    }

    /**
     * Raw field access; the icons block and each of its three children can all be null.
     */
    public DashboardIcons getDashboardIcons() {
        return dashboardIcons;
    }

    public void setDashboardIcons(DashboardIcons dashboardIcons) {
        this.dashboardIcons = dashboardIcons;
    }

    /**
     * Goes through checkResultAsInt, so callers see the helper's result rather than a possibly
     * null Integer.
     */
    public Integer getAttendanceFlag() {
        return PojoUtils.checkResultAsInt(attendanceFlag);
    }

    public void setAttendanceFlag(Integer attendanceFlag) {
        this.attendanceFlag = attendanceFlag;
    }

    /**
     * Lazily replaces null with a stored empty list, so the reasons lists in AttendanceType are
     * reached by iterating this list without a null check.
     */
    public List<AttendanceType> getAttendanceType() {
        if (attendanceType == null) {
            attendanceType = new ArrayList<>();
        }
        return attendanceType;
    }

    public void setAttendanceType(List<AttendanceType> attendanceType) {
        this.attendanceType = attendanceType;
    }

    /**
     * These identity fields are declared after several methods; placement has no effect on Gson
     * mapping, which works from the annotations.
     */
    @SerializedName("company_code")
    @Expose
    private String companyCode;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Boolean wrapper, left null when "status" is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Getters and setters in this block appear in mixed order; each field's pair can be found by
     * name rather than position.
     */
    public String getCompanyCode() {
        return PojoUtils.checkResult(companyCode);
    }

    public String getCompanyName() {
        return PojoUtils.checkResult(companyName);
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * The backing field profile_name is declared just below this accessor pair.
     */
    public String getProfile_name() {
        return PojoUtils.checkResult(profile_name);
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    @SerializedName("profile_name")
    @Expose
    private String profile_name;

    /**
     * Lazy empty-list creation, so a loop over getDashboard() is safe even when the response
     * omitted "dashboard".
     */
    public List<Dashboard> getDashboard() {
        if (dashboard == null) {
            dashboard = new ArrayList<>();
        }
        return dashboard;
    }

    public void setDashboard(List<Dashboard> dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Like dateOfJoin, returned as text via checkResult with no date handling.
     */
    public String getDateOfBirth() {
        return PojoUtils.checkResult(dateOfBirth);
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfJoin() {
        return PojoUtils.checkResult(dateOfJoin);
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public String getEmployeeId() {
        return PojoUtils.checkResult(employeeId);
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return PojoUtils.checkResult(employeeName);
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * Integer flag read through checkResultAsInt, like setPassword and tlFlag.
     */
    public Integer getFlashOperations() {
        return PojoUtils.checkResultAsInt(flashOperations);
    }

    public void setFlashOperations(Integer flashOperations) {
        this.flashOperations = flashOperations;
    }

    public String getLogo() {
        return PojoUtils.checkResult(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Count arrives as a JSON number mapped to Integer, not as a string as TeamStat.count does.
     */
    public Integer getNotificationCount() {
        return PojoUtils.checkResultAsInt(notificationCount);
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getProfilePicture() {
        return PojoUtils.checkResult(profilePicture);
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getReverseGeocode() {
        return PojoUtils.checkResult(reverseGeocode);
    }

    public void setReverseGeocode(String reverseGeocode) {
        this.reverseGeocode = reverseGeocode;
    }

    public Integer getSetPassword() {
        return PojoUtils.checkResultAsInt(setPassword);
    }

    public void setSetPassword(Integer setPassword) {
        this.setPassword = setPassword;
    }

    public Integer getSetProfile() {
        return PojoUtils.checkResultAsInt(setProfile);
    }

    public void setSetProfile(Integer setProfile) {
        this.setProfile = setProfile;
    }

    /**
     * One of the few top-level getters without a PojoUtils call; auto-unboxing the result, as in
     * if (getStatus()), throws NullPointerException when the key was missing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTimeZone() {
        return PojoUtils.checkResult(timeZone);
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public Integer getTlFlag() {
        return PojoUtils.checkResultAsInt(tlFlag);
    }

    public void setTlFlag(Integer tlFlag) {
        this.tlFlag = tlFlag;
    }

    /**
     * Reads update_flag; its setter below keeps the snake_case name setUpdate_flag.
     */
    public Integer getUpdateFlag() {
        return PojoUtils.checkResultAsInt(update_flag);
    }

    public String getUserId() {
        return PojoUtils.checkResult(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Pairs with getUpdateFlag above despite the different naming style.
     */
    public void setUpdate_flag(Integer update_flag) {
        this.update_flag = update_flag;
    }

    /**
     * One dashboard entry; the class carries the fields of every entry kind, and Gson fills only
     * the keys present in that entry's JSON. Unfilled Integer and String fields stay null and
     * unfilled int fields stay 0. As a non-static inner class, each instance holds a hidden
     * reference to an enclosing DashboardResult, which Java serialization writes out along with
     * it.
     */
    public class Dashboard implements Serializable {

        /**
         * Lazily created by getTeamStats; TeamStat holds its count as text.
         */
        @SerializedName("team_stats")
        @Expose
        private List<TeamStat> teamStats = null;
        @SerializedName("announcements")
        @Expose
        private List<Announcement> announcements = null;
        /**
         * Read through checkResult like the other display strings of this entry.
         */
        @SerializedName("no_shift_text")
        @Expose
        private String no_shift_text;
        /**
         * Attendance sessions of this entry, lazily created by getSessions; noOfSessions below is
         * a separate server value and is not derived from this list's size.
         */
        @SerializedName("sessions")
        @Expose
        private List<Session> sessions = null;
        @SerializedName("no_of_sessions")
        @Expose
        private Integer noOfSessions;
        @SerializedName("current_date")
        @Expose
        private String current_date;
        private String subType;
        @SerializedName("tl_activity_count")
        @Expose
        private Integer tlActivityCount;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * The JSON key is "list", but the accessors are getExploreList and setExploreList, so
         * searching for the key will not find the getter.
         */
        @SerializedName("list")
        @Expose
        private List<ExploreList> list = null;
        /**
         * Two getters exist for this field (getIAmOffData and getiAmOffData); both lazily
         * initialize and return the same list.
         */
        @SerializedName("i_am_off_data")
        @Expose
        private List<ListDialogResponse> iAmOffData = null;
        @SerializedName("i_am_off_flag")
        @Expose
        private Integer iAmOffFlag;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("end_time")
        @Expose
        private String endTime;
        /**
         * Primitive ints, so an entry without "present" or "absent" reports 0 rather than null.
         */
        @SerializedName("present")
        @Expose
        private int present;
        @SerializedName("absent")
        @Expose
        private int absent;
        @SerializedName("shift_start_time")
        @Expose
        private String shift_start_time;
        @SerializedName("shift_end_time")
        @Expose
        private String shift_end_time;
        /**
         * Unlike most lists here, getBadgesList does not store the empty list it creates for null;
         * see that getter.
         */
        @SerializedName("badges_list")
        @Expose
        private List<BadgesList> badgesList = null;
        @SerializedName("ocm_button_text")
        @Expose
        private String ocm_button_text;
        @SerializedName("ocm_title")
        @Expose
        private String ocm_title;
        /**
         * Primitive int flag; a missing key reads as 0.
         */
        @SerializedName("ocm_flag")
        @Expose
        private int ocm_flag;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("shift_flag")
        @Expose
        private int shift_flag;
        @SerializedName("web_page_title")
        @Expose
        private String web_page_title;
        @SerializedName("redirection_link")
        @Expose
        private String redirection_link;
        @SerializedName("activity_id")
        @Expose
        private int activity_id;
        @SerializedName("external_browser_flag")
        @Expose
        private int external_browser_flag;
        @SerializedName("ocm_survey_flag")
        @Expose
        private int ocm_survey_flag;
        /**
         * The field name differs from its key: Gson fills it from "ocm_questions", typed as the
         * nested OcmModelQues of SuccessResult. The getter returns it unchecked.
         */
        @SerializedName("ocm_questions")
        @Expose
        private SuccessResult.OcmModelQues ocmModelQues;


        /**
         * Read through getBadge, which does not store an empty replacement when this is null.
         */
        @SerializedName("badge")
        @Expose
        private List<Badge> badge = null;
        @SerializedName("value")
        @Expose
        private List<Value> value = null;
        /**
         * getTitle returns this field directly, so unlike most strings in this entry it can come
         * back null.
         */
        @SerializedName("title")
        @Expose
        private String title;

        /**
         * The primitive field goes through checkResultAsInt like the Integer flags, keeping every
         * flag getter in the same form.
         */
        public int getExternal_browser_flag() {
            return PojoUtils.checkResultAsInt(external_browser_flag);
        }

        public void setExternal_browser_flag(int external_browser_flag) {
            this.external_browser_flag = external_browser_flag;
        }

        public int getOcm_survey_flag() {
            return PojoUtils.checkResultAsInt(ocm_survey_flag);
        }

        public void setOcm_survey_flag(int ocm_survey_flag) {
            this.ocm_survey_flag = ocm_survey_flag;
        }

        public SuccessResult.OcmModelQues getOcmModelQues() {
            return ocmModelQues;
        }

        public void setOcmModelQues(SuccessResult.OcmModelQues ocmModelQues) {
            this.ocmModelQues = ocmModelQues;
        }

        public int getOcm_flag() {
            return PojoUtils.checkResultAsInt(ocm_flag);
        }

        public void setOcm_flag(int ocm_flag) {
            this.ocm_flag = ocm_flag;
        }

        public String getOcm_title() {
            return PojoUtils.checkResult(ocm_title);
        }

        public void setOcm_title(String ocm_title) {
            this.ocm_title = ocm_title;
        }

        public String getOcm_button_text() {
            return PojoUtils.checkResult(ocm_button_text);
        }

        public void setOcm_button_text(String ocm_button_text) {
            this.ocm_button_text = ocm_button_text;
        }

        public int getActivity_id() {
            return PojoUtils.checkResultAsInt(activity_id);
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getWeb_page_title() {
            return PojoUtils.checkResult(web_page_title);
        }

        public void setWeb_page_title(String web_page_title) {
            this.web_page_title = web_page_title;
        }

        public String getRedirection_link() {
            return PojoUtils.checkResult(redirection_link);
        }

        public void setRedirection_link(String redirection_link) {
            this.redirection_link = redirection_link;
        }

        /**
         * Uses PojoUtils.checkResultAsColor, while ExploreList.getColor and TeamStat.getColor use
         * plain checkResult and Badge.getColor uses no helper; switching helpers changes what
         * callers receive for color strings.
         */
        public String getColor() {
            return PojoUtils.checkResultAsColor(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getNo_shift_text() {
            return PojoUtils.checkResult(no_shift_text);
        }

        public void setNo_shift_text(String no_shift_text) {
            this.no_shift_text = no_shift_text;
        }

        public int getShift_flag() {
            return PojoUtils.checkResultAsInt(shift_flag);
        }

        public void setShift_flag(int shift_flag) {
            this.shift_flag = shift_flag;
        }

        public String getCurrent_date() {
            return PojoUtils.checkResult(current_date);
        }

        public void setCurrent_date(String current_date) {
            this.current_date = current_date;
        }

        /**
         * Returns a new empty ArrayList on each call while the field is null without saving it.
         * Example: getBadgesList().add(x) followed by getBadgesList().size() gives 0, because the
         * second call builds another empty list.
         */
        public List<BadgesList> getBadgesList() {
            return badgesList == null ? new ArrayList<>() : badgesList;
        }

        /**
         * Setting a non-null list makes getBadgesList return that same reference from then on.
         */
        public void setBadgesList(List<BadgesList> badgesList) {
            this.badgesList = badgesList;
        }

        public int getPresent() {
            return PojoUtils.checkResultAsInt(present);
        }

        public void setPresent(int present) {
            this.present = present;
        }

        public int getAbsent() {
            return PojoUtils.checkResultAsInt(absent);
        }

        public void setAbsent(int absent) {
            this.absent = absent;
        }

        public String getShift_start_time() {
            return PojoUtils.checkResult(shift_start_time);
        }

        public void setShift_start_time(String shift_start_time) {
            this.shift_start_time = shift_start_time;
        }

        public String getShift_end_time() {
            return PojoUtils.checkResult(shift_end_time);
        }

        public void setShift_end_time(String shift_end_time) {
            this.shift_end_time = shift_end_time;
        }

        /**
         * Same non-storing pattern as getBadgesList: while badge is null, each call returns a
         * distinct empty list, and additions to it are lost.
         */
        public List<Badge> getBadge() {
            return badge == null ? new ArrayList<>() : badge;
        }

        public void setBadge(List<Badge> badge) {
            this.badge = badge;
        }

        /**
         * Stores the empty list it creates, so unlike getBadge, additions made through the
         * returned list persist.
         */
        public List<Value> getValue() {
            if (value == null) {
                value = new ArrayList<>();
            }
            return value;
        }

        public void setValue(List<Value> value) {
            this.value = value;
        }

        /**
         * Lazy, stored empty list for a missing "announcements" key.
         */
        public List<Announcement> getAnnouncements() {
            if (announcements == null) {
                announcements = new ArrayList<>();
            }
            return announcements;
        }

        public void setAnnouncements(List<Announcement> announcements) {
            this.announcements = announcements;
        }

        public String getEndTime() {
            return PojoUtils.checkResult(endTime);
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Backed by the field named list (JSON key "list"); a null field is replaced by a stored
         * empty list.
         */
        public List<ExploreList> getExploreList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setExploreList(List<ExploreList> list) {
            this.list = list;
        }

        /**
         * Shares the field with getiAmOffData below; whichever is called first creates the list,
         * and the other then returns that same instance.
         */
        public List<ListDialogResponse> getIAmOffData() {
            if (iAmOffData == null) {
                iAmOffData = new ArrayList<>();
            }
            return iAmOffData;
        }

        public void setIAmOffData(List<ListDialogResponse> iAmOffData) {
            this.iAmOffData = iAmOffData;
        }

        /**
         * Integer flag for the same data that getIAmOffData returns, read through
         * checkResultAsInt.
         */
        public Integer getIAmOffFlag() {
            return PojoUtils.checkResultAsInt(iAmOffFlag);
        }

        public void setIAmOffFlag(Integer iAmOffFlag) {
            this.iAmOffFlag = iAmOffFlag;
        }

        public Integer getNoOfSessions() {
            return PojoUtils.checkResultAsInt(noOfSessions);
        }

        public void setNoOfSessions(Integer noOfSessions) {
            this.noOfSessions = noOfSessions;
        }

        public List<Session> getSessions() {
            if (sessions == null) {
                sessions = new ArrayList<>();
            }
            return sessions;
        }

        public void setSessions(List<Session> sessions) {
            this.sessions = sessions;
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getStartTime() {
            return PojoUtils.checkResult(startTime);
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * subType goes through checkResult like the annotated strings, even though Gson may never
         * set it (see its field).
         */
        public String getSubType() {
            return PojoUtils.checkResult(subType);
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public Integer getTlActivityCount() {
            return PojoUtils.checkResultAsInt(tlActivityCount);
        }

        public void setTlActivityCount(Integer tlActivityCount) {
            this.tlActivityCount = tlActivityCount;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Duplicate accessor with lowercase i; same lazy logic and same field as getIAmOffData.
         */
        public List<ListDialogResponse> getiAmOffData() {
            if (iAmOffData == null) {
                iAmOffData = new ArrayList<>();
            }
            return iAmOffData;
        }

        /**
         * Stored lazy empty list, so adapters can bind to it even when "team_stats" is absent.
         */
        public List<TeamStat> getTeamStats() {
            if (teamStats == null) {
                teamStats = new ArrayList<>();
            }
            return teamStats;
        }

        public void setTeamStats(List<TeamStat> teamStats) {
            this.teamStats = teamStats;
        }

        /**
         * Returns the raw title with no PojoUtils call, so callers must handle null.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Image string read through checkResult.
         */
        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * One attendance session inside a Dashboard entry: identity and name, check-in and check-out
     * state and times, selfie, GPS and geofence switches, location, and grace-time and distance
     * settings. Nearly every getter goes through a PojoUtils helper; getDisplayTime is the
     * exception.
     */
    public class Session implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("check_out_flag")
        @Expose
        private Integer checkOutFlag;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * The attendance cycle bounds are kept as strings; no comparison or parsing happens in
         * this class.
         */
        @SerializedName("attendance_end_cycle")
        @Expose
        private String attendanceEndCycle;
        /**
         * The field and its accessors use a lowercase "f" (checkedInflag / getCheckedInflag),
         * unlike checkedOutFlag, so both spellings must be kept when renaming.
         */
        @SerializedName("checked_in_flag")
        @Expose
        private Integer checkedInflag;
        @SerializedName("checked_in_time")
        @Expose
        private String checkedInTime;
        @SerializedName("gps_tag_flag")
        @Expose
        private Integer gpsTagFlag;
        /**
         * The one Session string returned without checkResult; see getDisplayTime.
         */
        @SerializedName("display_time")
        @Expose
        private String displayTime;
        @SerializedName("check_out_time")
        @Expose
        private String checkOutTime;
        @SerializedName("attendance_start_cycle")
        @Expose
        private String attendanceStartCycle;
        @SerializedName("check_out_selfie_flag")
        @Expose
        private Integer checkOutSelfieFlag;
        /**
         * check_in_flag and checked_in_flag are separate keys with separate fields; the code gives
         * no relation between them.
         */
        @SerializedName("check_in_flag")
        @Expose
        private Integer checkInFlag;
        @SerializedName("check_in_selfie_flag")
        @Expose
        private Integer checkInSelfieFlag;
        @SerializedName("check_in_time")
        @Expose
        private String checkInTime;
        @SerializedName("geo_fence_flag")
        @Expose
        private Integer geoFenceFlag;
        @SerializedName("checked_out_flag")
        @Expose
        private Integer checkedOutFlag;
        /**
         * Coordinates arrive as strings, so numeric use requires parsing, for example
         * Double.parseDouble, which throws NumberFormatException on non-numeric text.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("checked_out_time")
        @Expose
        private String checkedOutTime;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        @SerializedName("qc_verified_flag")
        @Expose
        private Integer qcVerifiedFlag;

        @SerializedName("week_off_flag")
        @Expose
        private Integer weekOffFlag;
        @SerializedName("role_group_id")
        @Expose
        private Integer roleGroupId;
        @SerializedName("regularization_flag")
        @Expose
        private Integer regularizationFlag;
        /**
         * Named reverseGeocode but filled from the "address_flag" key and typed Integer, so it has
         * nothing to do with DashboardResult.reverseGeocode, which is a String from
         * "reverse_geocode".
         */
        @SerializedName("address_flag")
        @Expose
        private Integer reverseGeocode;
        @SerializedName("reference_point")
        @Expose
        private Integer referencePoint;
        @SerializedName("second_time_check_in")
        @Expose
        private Integer secondTimeCheckIn;
        /**
         * Grace times are Integers whose unit is set by the server; nothing here converts them.
         */
        @SerializedName("late_grace_time")
        @Expose
        private Integer lateGraceTime;
        @SerializedName("overtime_check_in")
        @Expose
        private Integer overtimeCheckIn;
        @SerializedName("early_grace_time")
        @Expose
        private Integer earlyGraceTime;

        @SerializedName("user_access_flag")
        @Expose
        private Integer userAccessFlag;

        @SerializedName("on_behalf_flag")
        @Expose
        private Integer onBehalfFlag;
        @SerializedName("distance_variation_flag")
        @Expose
        private Integer distanceVariationFlag;
        /**
         * Companion value to distanceVariationFlag; both are Integers read through
         * checkResultAsInt.
         */
        @SerializedName("allowed_distance_variation")
        @Expose
        private Integer allowedDistanceVariation;
        @SerializedName("early_check_out_reason_flag")
        @Expose
        private Integer earlyCheckOutReasonFlag;

        /**
         * Accessors in this class are roughly alphabetical rather than in field order.
         */
        public Integer getAllowedDistanceVariation() {
            return PojoUtils.checkResultAsInt(allowedDistanceVariation);
        }

        public void setAllowedDistanceVariation(Integer allowedDistanceVariation) {
            this.allowedDistanceVariation = allowedDistanceVariation;
        }

        public String getAttendanceEndCycle() {
            return PojoUtils.checkResult(attendanceEndCycle);
        }

        public void setAttendanceEndCycle(String attendanceEndCycle) {
            this.attendanceEndCycle = attendanceEndCycle;
        }

        public String getAttendanceStartCycle() {
            return PojoUtils.checkResult(attendanceStartCycle);
        }

        public void setAttendanceStartCycle(String attendanceStartCycle) {
            this.attendanceStartCycle = attendanceStartCycle;
        }

        public Integer getCheckInFlag() {
            return PojoUtils.checkResultAsInt(checkInFlag);
        }

        public void setCheckInFlag(Integer checkInFlag) {
            this.checkInFlag = checkInFlag;
        }

        public Integer getCheckInSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkInSelfieFlag);
        }

        public void setCheckInSelfieFlag(Integer checkInSelfieFlag) {
            this.checkInSelfieFlag = checkInSelfieFlag;
        }

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public Integer getCheckOutFlag() {
            return PojoUtils.checkResultAsInt(checkOutFlag);
        }

        public void setCheckOutFlag(Integer checkOutFlag) {
            this.checkOutFlag = checkOutFlag;
        }

        public Integer getCheckOutSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkOutSelfieFlag);
        }

        public void setCheckOutSelfieFlag(Integer checkOutSelfieFlag) {
            this.checkOutSelfieFlag = checkOutSelfieFlag;
        }

        public String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public Integer getCheckedInflag() {
            return PojoUtils.checkResultAsInt(checkedInflag);
        }

        public void setCheckedInflag(Integer checkedInflag) {
            this.checkedInflag = checkedInflag;
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        /**
         * Returns displayTime directly, so unlike the neighbouring time getters it can be null.
         */
        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }

        /**
         * Reads a field declared at the end of the class; Gson binds it to
         * "distance_variation_check_in_remark_flag".
         */
        public Integer getDistanceVariationCheckInRemarkFlag() {
            return PojoUtils.checkResultAsInt(distanceVariationCheckInRemarkFlag);
        }

        public void setDistanceVariationCheckInRemarkFlag(Integer distanceVariationCheckInRemarkFlag) {
            this.distanceVariationCheckInRemarkFlag = distanceVariationCheckInRemarkFlag;
        }

        /**
         * Backing field is declared at the bottom of Session and bound to
         * "distance_variation_check_out_remark_flag".
         */
        public Integer getDistanceVariationCheckOutRemarkFlag() {
            return PojoUtils.checkResultAsInt(distanceVariationCheckOutRemarkFlag);
        }

        public void setDistanceVariationCheckOutRemarkFlag(Integer distanceVariationCheckOutRemarkFlag) {
            this.distanceVariationCheckOutRemarkFlag = distanceVariationCheckOutRemarkFlag;
        }

        public Integer getDistanceVariationFlag() {
            return PojoUtils.checkResultAsInt(distanceVariationFlag);
        }

        public void setDistanceVariationFlag(Integer distanceVariationFlag) {
            this.distanceVariationFlag = distanceVariationFlag;
        }

        public Integer getEarlyCheckOutReasonFlag() {
            return PojoUtils.checkResultAsInt(earlyCheckOutReasonFlag);
        }

        public void setEarlyCheckOutReasonFlag(Integer earlyCheckOutReasonFlag) {
            this.earlyCheckOutReasonFlag = earlyCheckOutReasonFlag;
        }

        public Integer getEarlyGraceTime() {
            return PojoUtils.checkResultAsInt(earlyGraceTime);
        }

        public void setEarlyGraceTime(Integer earlyGraceTime) {
            this.earlyGraceTime = earlyGraceTime;
        }

        public Integer getGeoFenceFlag() {
            return PojoUtils.checkResultAsInt(geoFenceFlag);
        }

        public void setGeoFenceFlag(Integer geoFenceFlag) {
            this.geoFenceFlag = geoFenceFlag;
        }

        public Integer getGpsTagFlag() {
            return PojoUtils.checkResultAsInt(gpsTagFlag);
        }

        public void setGpsTagFlag(Integer gpsTagFlag) {
            this.gpsTagFlag = gpsTagFlag;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Field lateCheckinReasonFlag is declared after all the methods; order has no effect on
         * mapping.
         */
        public Integer getLateCheckinReasonFlag() {
            return PojoUtils.checkResultAsInt(lateCheckinReasonFlag);
        }

        public void setLateCheckinReasonFlag(Integer lateCheckinReasonFlag) {
            this.lateCheckinReasonFlag = lateCheckinReasonFlag;
        }

        public Integer getLateGraceTime() {
            return PojoUtils.checkResultAsInt(lateGraceTime);
        }

        public void setLateGraceTime(Integer lateGraceTime) {
            this.lateGraceTime = lateGraceTime;
        }

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getOnBehalfFlag() {
            return PojoUtils.checkResultAsInt(onBehalfFlag);
        }

        public void setOnBehalfFlag(Integer onBehalfFlag) {
            this.onBehalfFlag = onBehalfFlag;
        }

        public Integer getOvertimeCheckIn() {
            return PojoUtils.checkResultAsInt(overtimeCheckIn);
        }

        public void setOvertimeCheckIn(Integer overtimeCheckIn) {
            this.overtimeCheckIn = overtimeCheckIn;
        }

        public Integer getQcVerifiedFlag() {
            return PojoUtils.checkResultAsInt(qcVerifiedFlag);
        }

        public void setQcVerifiedFlag(Integer qcVerifiedFlag) {
            this.qcVerifiedFlag = qcVerifiedFlag;
        }

        public Integer getReferencePoint() {
            return PojoUtils.checkResultAsInt(referencePoint);
        }

        public void setReferencePoint(Integer referencePoint) {
            this.referencePoint = referencePoint;
        }

        public Integer getRegularizationFlag() {
            return PojoUtils.checkResultAsInt(regularizationFlag);
        }

        public void setRegularizationFlag(Integer regularizationFlag) {
            this.regularizationFlag = regularizationFlag;
        }

        /**
         * Returns the "address_flag" value as an Integer through checkResultAsInt; see the field
         * note for the name mismatch.
         */
        public Integer getReverseGeocode() {
            return PojoUtils.checkResultAsInt(reverseGeocode);
        }

        public void setReverseGeocode(Integer reverseGeocode) {
            this.reverseGeocode = reverseGeocode;
        }

        public Integer getRoleGroupId() {
            return PojoUtils.checkResultAsInt(roleGroupId);
        }

        public void setRoleGroupId(Integer roleGroupId) {
            this.roleGroupId = roleGroupId;
        }

        public Integer getSecondTimeCheckIn() {
            return PojoUtils.checkResultAsInt(secondTimeCheckIn);
        }

        public void setSecondTimeCheckIn(Integer secondTimeCheckIn) {
            this.secondTimeCheckIn = secondTimeCheckIn;
        }

        public Integer getUserAccessFlag() {
            return PojoUtils.checkResultAsInt(userAccessFlag);
        }

        public void setUserAccessFlag(Integer userAccessFlag) {
            this.userAccessFlag = userAccessFlag;
        }

        public Integer getWeekOffFlag() {
            return PojoUtils.checkResultAsInt(weekOffFlag);
        }

        public void setWeekOffFlag(Integer weekOffFlag) {
            this.weekOffFlag = weekOffFlag;
        }

        /**
         * These three fields belong to the getters above and complete the Session key set.
         */
        @SerializedName("late_checkin_reason_flag")
        @Expose
        private Integer lateCheckinReasonFlag;

        @SerializedName("distance_variation_check_out_remark_flag")
        @Expose
        private Integer distanceVariationCheckOutRemarkFlag;
        @SerializedName("distance_variation_check_in_remark_flag")
        @Expose
        private Integer distanceVariationCheckInRemarkFlag;
    }

    /**
     * One item of a Dashboard entry's "list" array: color, icon, title and type strings, each read
     * through checkResult.
     */
    public class ExploreList implements Serializable {

        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Plain checkResult here, not checkResultAsColor as in Dashboard.getColor.
         */
        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Announcement item inside Dashboard.announcements; Value carries some of the same keys
     * (subject, message, announcement_image, created_at) separately.
     */
    public class Announcement implements Serializable {

        @SerializedName("announcement_image")
        @Expose
        private String announcementImage;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("created_at")
        @Expose
        private String createdAt;

        public String getAnnouncementImage() {
            return PojoUtils.checkResult(announcementImage);
        }

        public void setAnnouncementImage(String announcementImage) {
            this.announcementImage = announcementImage;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * id is an Integer read through checkResultAsInt.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSubject() {
            return PojoUtils.checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

    }

    /**
     * A badge in Dashboard.badge; every getter here returns the field directly, so any of them may
     * return null.
     */
    public class Badge implements Serializable {

        @SerializedName("badge_type")
        @Expose
        private String badgeType;
        @SerializedName("badge_type_id")
        @Expose
        private Integer badgeTypeId;
        @SerializedName("badge_bg_image")
        @Expose
        private String badgeBgImage;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("badge_image")
        @Expose
        private String badgeImage;

        /**
         * Integer wrapper; unboxing a missing badgeTypeId throws NullPointerException.
         */
        public Integer getBadgeTypeId() {
            return badgeTypeId;
        }

        public void setBadgeTypeId(Integer badgeTypeId) {
            this.badgeTypeId = badgeTypeId;
        }

        public String getBadgeType() {
            return badgeType;
        }

        public void setBadgeType(String badgeType) {
            this.badgeType = badgeType;
        }

        public String getBadgeImage() {
            return badgeImage;
        }

        public void setBadgeImage(String badgeImage) {
            this.badgeImage = badgeImage;
        }

        public String getBadgeBgImage() {
            return badgeBgImage;
        }

        public void setBadgeBgImage(String badgeBgImage) {
            this.badgeBgImage = badgeBgImage;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

    }

    /**
     * One person entry inside Birthday or Anniversary, with all six strings read through
     * checkResult.
     */
    public class Event implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("brand_name")
        @Expose
        private String brand_name;
        @SerializedName("message")
        @Expose
        private String message;

        public String getBrand_name() {
            return PojoUtils.checkResult(brand_name);
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * Same shape as Birthday, but a separate class, so a method taking one cannot take the other.
     */
    public class Anniversary implements Serializable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("event")
        @Expose
        private List<Event> event = null;

        /**
         * getType returns the raw field, while getEvent guards against null.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Stored lazy empty list, so iterating the events of an anniversary block with no "event"
         * key yields nothing instead of throwing.
         */
        public List<Event> getEvent() {
            if (event == null) {
                event = new ArrayList<>();
            }
            return event;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

    }

    /**
     * Mirror of Anniversary bound to the "birthday" key of Events.
     */
    public class Birthday implements Serializable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("event")
        @Expose
        private List<Event> event = null;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Same lazy, stored empty-list behavior as Anniversary.getEvent.
         */
        public List<Event> getEvent() {
            if (event == null) {
                event = new ArrayList<>();
            }
            return event;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

    }

    /**
     * Holder reached from Value.getEvents; both of its getters return raw fields, so either child
     * can be null.
     */
    public class Events implements Serializable {

        @SerializedName("birthday")
        @Expose
        private Birthday birthday;
        @SerializedName("anniversary")
        @Expose
        private Anniversary anniversary;

        public Birthday getBirthday() {
            return birthday;
        }

        public void setBirthday(Birthday birthday) {
            this.birthday = birthday;
        }

        public Anniversary getAnniversary() {
            return anniversary;
        }

        public void setAnniversary(Anniversary anniversary) {
            this.anniversary = anniversary;
        }

    }

    /**
     * One sent or received badge in Dashboard.badgesList; only getBadgeType, getReceiverName,
     * getMessage and getBadgeImage go through checkResult, and the rest return raw fields.
     */
    public class BadgesList implements Serializable {
        /**
         * Declared as Object, so Gson picks the Java type from the JSON: a string becomes String,
         * a number Double, an object a LinkedTreeMap, and null stays null.
         */
        @SerializedName("sent_time")
        @Expose
        private Object sentTime;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("sender_employee_id")
        @Expose
        private Integer senderEmployeeId;
        @SerializedName("badge_color_code")
        @Expose
        private String badgeColorCode;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        @SerializedName("badge_image")
        @Expose
        private String badgeImage;
        @SerializedName("receiver_name")
        @Expose
        private String receiverName;
        @SerializedName("badge_type_id")
        @Expose
        private Integer badgeTypeId;
        @SerializedName("receiver_employee_id")
        @Expose
        private Integer receiverEmployeeId;
        @SerializedName("sent_date")
        @Expose
        private String sentDate;
        @SerializedName("badge_type")
        @Expose
        private String badgeType;
        /**
         * The field is called message but is filled from "badge_message"; a key named "message"
         * would not reach it.
         */
        @SerializedName("badge_message")
        @Expose
        private String message;
        @SerializedName("sender_name")
        @Expose
        private String senderName;
        /**
         * Sender and receiver ids are Strings, while senderEmployeeId and receiverEmployeeId are
         * separate Integer keys.
         */
        @SerializedName("receiver_id")
        @Expose
        private String receiverId;

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("sender_id")
        @Expose
        private String senderId;
        @SerializedName("badge_background_image")
        @Expose
        private String badgeBackgroundImage;

        @SerializedName("sender_profile")
        @Expose
        private String senderProfile;

        /**
         * Wrapped with checkResult, unlike most getters in this class.
         */
        public String getBadgeType() {
            return PojoUtils.checkResult(badgeType);
        }

        public void setBadgeType(String badgeType) {
            this.badgeType = badgeType;
        }

        /**
         * Raw getter, so it may return null.
         */
        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getReceiverName() {
            return PojoUtils.checkResult(receiverName);
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getBadgeTypeId() {
            return badgeTypeId;
        }

        public void setBadgeTypeId(Integer badgeTypeId) {
            this.badgeTypeId = badgeTypeId;
        }

        public Integer getSenderEmployeeId() {
            return senderEmployeeId;
        }

        public void setSenderEmployeeId(Integer senderEmployeeId) {
            this.senderEmployeeId = senderEmployeeId;
        }

        public Integer getReceiverEmployeeId() {
            return receiverEmployeeId;
        }

        public void setReceiverEmployeeId(Integer receiverEmployeeId) {
            this.receiverEmployeeId = receiverEmployeeId;
        }

        /**
         * Returns the "badge_message" value through checkResult.
         */
        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSentDate() {
            return sentDate;
        }

        public void setSentDate(String sentDate) {
            this.sentDate = sentDate;
        }

        /**
         * Returns the Object as deserialized; callers must check its runtime type before casting,
         * since it varies with the JSON.
         */
        public Object getSentTime() {
            return sentTime;
        }

        public void setSentTime(Object sentTime) {
            this.sentTime = sentTime;
        }

        public Integer getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getBadgeImage() {
            return PojoUtils.checkResult(badgeImage);
        }

        public void setBadgeImage(String badgeImage) {
            this.badgeImage = badgeImage;
        }

        public String getBadgeBackgroundImage() {
            return badgeBackgroundImage;
        }

        public void setBadgeBackgroundImage(String badgeBackgroundImage) {
            this.badgeBackgroundImage = badgeBackgroundImage;
        }

        public String getBadgeColorCode() {
            return badgeColorCode;
        }

        public void setBadgeColorCode(String badgeColorCode) {
            this.badgeColorCode = badgeColorCode;
        }

        public String getSenderProfile() {
            return senderProfile;
        }

        public void setSenderProfile(String senderProfile) {
            this.senderProfile = senderProfile;
        }

        /**
         * The backing field receiveProfile, key "receive_profile", is declared at the end of the
         * class.
         */
        public String getReceiveProfile() {
            return receiveProfile;
        }

        public void setReceiveProfile(String receiveProfile) {
            this.receiveProfile = receiveProfile;
        }

        @SerializedName("receive_profile")
        @Expose
        private String receiveProfile;
    }

    /**
     * One element of a Dashboard entry's "value" list, with notification, survey, announcement and
     * event fields; which ones are set depends on the JSON of that element.
     */
    public class Value implements Serializable {

        @SerializedName("app_notification")
        @Expose
        private Integer appNotification;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("survey_name")
        @Expose
        private String surveyName;
        @SerializedName("background_image")
        @Expose
        private String background_image;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        /**
         * Integer id read through checkResultAsInt; surveyId is a separate key.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        @SerializedName("read_flag")
        @Expose
        private Integer readFlag;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Kept as text from the server; nothing here computes it from createdAt.
         */
        @SerializedName("days_ago")
        @Expose
        private String days_ago;
        @SerializedName("start_date")
        @Expose
        private String startDate;
        @SerializedName("announcement_image")
        @Expose
        private String announcementImage;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("survey_id")
        @Expose
        private Integer surveyId;

        /**
         * Uses the title field declared just below; it is bound to the "title" key.
         */
        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @SerializedName("title")
        @Expose
        private String title;

        public String getBackground_image() {
            return PojoUtils.checkResult(background_image);
        }

        public void setBackground_image(String background_image) {
            this.background_image = background_image;
        }

        /**
         * Returns the raw Events object, so getEvents().getBirthday() throws when "events" was
         * absent.
         */
        public Events getEvents() {
            return events;
        }

        public void setEvents(Events events) {
            this.events = events;
        }

        @SerializedName("events")
        @Expose
        private Events events;

        public String getDays_ago() {
            return PojoUtils.checkResult(days_ago);
        }

        public void setDays_ago(String days_ago) {
            this.days_ago = days_ago;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSubject() {
            return PojoUtils.checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Integer getAppNotification() {
            return PojoUtils.checkResultAsInt(appNotification);
        }

        public void setAppNotification(Integer appNotification) {
            this.appNotification = appNotification;
        }

        public String getAnnouncementImage() {
            return PojoUtils.checkResult(announcementImage);
        }

        public void setAnnouncementImage(String announcementImage) {
            this.announcementImage = announcementImage;
        }

        public Integer getReadFlag() {
            return PojoUtils.checkResultAsInt(readFlag);
        }

        public void setReadFlag(Integer readFlag) {
            this.readFlag = readFlag;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        /**
         * Type string declared mid-class, read through checkResult.
         */
        @SerializedName("type")
        @Expose
        private String type;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Survey name and id are independent keys; a non-null name does not imply an id.
         */
        public String getSurveyName() {
            return PojoUtils.checkResult(surveyName);
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public Integer getSurveyId() {
            return PojoUtils.checkResultAsInt(surveyId);
        }

        public void setSurveyId(Integer surveyId) {
            this.surveyId = surveyId;
        }

        public String getStartDate() {
            return PojoUtils.checkResult(startDate);
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return PojoUtils.checkResult(endDate);
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

    }

    /**
     * One team statistic row: count, title, list key and color, all strings read through
     * checkResult.
     */
    public class TeamStat implements Serializable {
        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("list_key")
        @Expose
        private String listKey;
        @SerializedName("color")
        @Expose
        private String color;

        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getListKey() {
            return PojoUtils.checkResult(listKey);
        }

        public void setListKey(String listKey) {
            this.listKey = listKey;
        }

        /**
         * count is stored as a String, so numeric use needs parsing by the caller.
         */
        public String getCount() {
            return PojoUtils.checkResult(count);
        }

        public void setCount(String count) {
            this.count = count;
        }

    }

    /**
     * Groups three status objects (valid location, invalid location, valid photo); all three
     * getters return raw references that can be null.
     */
    public class DashboardIcons implements Serializable {

        @SerializedName("valid_location")
        @Expose
        private ValidLocation validLocation;
        @SerializedName("invalid_location")
        @Expose
        private InvalidLocation invalidLocation;
        @SerializedName("valid_photo")
        @Expose
        private ValidPhoto validPhoto;

        /**
         * Raw getter; callers must check for null before reading its status fields.
         */
        public ValidPhoto getValidPhoto() {
            return validPhoto;
        }

        public void setValidPhoto(ValidPhoto validPhoto) {
            this.validPhoto = validPhoto;
        }

        public ValidLocation getValidLocation() {
            return validLocation;
        }

        public void setValidLocation(ValidLocation validLocation) {
            this.validLocation = validLocation;
        }

        public InvalidLocation getInvalidLocation() {
            return invalidLocation;
        }

        public void setInvalidLocation(InvalidLocation invalidLocation) {
            this.invalidLocation = invalidLocation;
        }

    }

    /**
     * Feedback block created on demand by DashboardResult.getFeedback_array when the response
     * lacked it; only the flag goes through a PojoUtils helper.
     */
    public class FeedbackArray implements Serializable {

        @SerializedName("feedback_flag")
        @Expose
        private Integer feedbackFlag;

        @SerializedName("title")
        @Expose
        private String title;

        public Integer getFeedbackFlag() {
            return PojoUtils.checkResultAsInt(feedbackFlag);
        }

        public void setFeedbackFlag(Integer feedbackFlag) {
            this.feedbackFlag = feedbackFlag;
        }

        /**
         * Raw getter; can be null.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * No lazy creation here, so this returns null for a FeedbackArray built by
         * getFeedback_array or for a response without "list".
         */
        public List<ListResponceArrays> getList() {
            return list;
        }

        public void setList(List<ListResponceArrays> list) {
            this.list = list;
        }

        /**
         * Field for getList and setList, declared after them and bound to the "list" key.
         */
        @SerializedName("list")
        @Expose
        private List<ListResponceArrays> list = null;

    }

    /**
     * One entry in FeedbackArray.list; label, icon and type are returned raw and only id goes
     * through checkResultAsInt.
     */
    public class ListResponceArrays implements Serializable {

        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("id")
        @Expose
        private Integer id;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

    }

    /**
     * Same four keys and methods as ValidLocation and InvalidLocation, but a separate type, so a
     * change to one class does not carry over to the other two.
     */
    public class ValidPhoto implements Serializable {

        @SerializedName("image_status")
        @Expose
        private String imageStatus;
        @SerializedName("status_text")
        @Expose
        private String statusText;
        @SerializedName("status_color_code")
        @Expose
        private String statusColorCode;
        @SerializedName("status_key")
        @Expose
        private String statusKey;

        public String getImageStatus() {
            return PojoUtils.checkResult(imageStatus);
        }

        public void setImageStatus(String imageStatus) {
            this.imageStatus = imageStatus;
        }

        public String getStatusText() {
            return PojoUtils.checkResult(statusText);
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        /**
         * The color getters in these three status classes use checkResultAsColor, while the other
         * strings use checkResult.
         */
        public String getStatusColorCode() {
            return PojoUtils.checkResultAsColor(statusColorCode);
        }

        public void setStatusColorCode(String statusColorCode) {
            this.statusColorCode = statusColorCode;
        }

        public String getStatusKey() {
            return PojoUtils.checkResult(statusKey);
        }

        public void setStatusKey(String statusKey) {
            this.statusKey = statusKey;
        }

    }

    /**
     * Bound to "valid_location" inside DashboardIcons; same structure as ValidPhoto.
     */
    public class ValidLocation implements Serializable {

        @SerializedName("image_status")
        @Expose
        private String imageStatus;
        @SerializedName("status_text")
        @Expose
        private String statusText;
        @SerializedName("status_color_code")
        @Expose
        private String statusColorCode;
        @SerializedName("status_key")
        @Expose
        private String statusKey;

        public String getImageStatus() {
            return PojoUtils.checkResult(imageStatus);
        }

        public void setImageStatus(String imageStatus) {
            this.imageStatus = imageStatus;
        }

        public String getStatusText() {
            return PojoUtils.checkResult(statusText);
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusColorCode() {
            return PojoUtils.checkResultAsColor(statusColorCode);
        }

        public void setStatusColorCode(String statusColorCode) {
            this.statusColorCode = statusColorCode;
        }

        public String getStatusKey() {
            return PojoUtils.checkResult(statusKey);
        }

        public void setStatusKey(String statusKey) {
            this.statusKey = statusKey;
        }

    }

    /**
     * Bound to "invalid_location"; same four fields and helpers as ValidLocation.
     */
    public class InvalidLocation implements Serializable {

        @SerializedName("image_status")
        @Expose
        private String imageStatus;
        @SerializedName("status_text")
        @Expose
        private String statusText;
        @SerializedName("status_color_code")
        @Expose
        private String statusColorCode;
        @SerializedName("status_key")
        @Expose
        private String statusKey;

        public String getImageStatus() {
            return PojoUtils.checkResult(imageStatus);
        }

        public void setImageStatus(String imageStatus) {
            this.imageStatus = imageStatus;
        }

        public String getStatusText() {
            return PojoUtils.checkResult(statusText);
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusColorCode() {
            return PojoUtils.checkResultAsColor(statusColorCode);
        }

        public void setStatusColorCode(String statusColorCode) {
            this.statusColorCode = statusColorCode;
        }

        public String getStatusKey() {
            return PojoUtils.checkResult(statusKey);
        }

        public void setStatusKey(String statusKey) {
            this.statusKey = statusKey;
        }

    }

    /**
     * One attendance type in DashboardResult.attendanceType, with a name, an Integer id and a list
     * of reasons.
     */
    public class AttendanceType implements Serializable {

        @SerializedName("reasons")
        @Expose
        private List<ListDialogResponse> reasons = null;
        @SerializedName("attendance_type")
        @Expose
        private String attendanceType;
        @SerializedName("attendance_type_id")
        @Expose
        private Integer attendanceTypeId;

        public String getAttendanceType() {
            return PojoUtils.checkResult(attendanceType);
        }

        public void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public Integer getAttendanceTypeId() {
            return PojoUtils.checkResultAsInt(attendanceTypeId);
        }

        public void setAttendanceTypeId(Integer attendanceTypeId) {
            this.attendanceTypeId = attendanceTypeId;
        }

        /**
         * Stored lazy empty list, so a type without "reasons" yields an empty list that callers
         * can add to.
         */
        public List<ListDialogResponse> getReasons() {
            if (reasons == null) {
                reasons = new ArrayList<>();
            }
            return reasons;
        }

        public void setReasons(List<ListDialogResponse> reasons) {
            this.reasons = reasons;
        }
    }

    /**
     * Title, subtitle and image strings, all read through checkResult.
     */
    public class FeatureUpdate implements Serializable {
        @SerializedName("title")
        @Expose
        private String title;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return PojoUtils.checkResult(sub_title);
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The sub_title and image fields sit below their accessors; Gson binds them from
         * "sub_title" and "image".
         */
        @SerializedName("sub_title")
        @Expose
        private String sub_title;

        @SerializedName("image")
        @Expose
        private String image;

    }

    /**
     * Banner content reached through FlashBanners.getBanner; most strings go through checkResult,
     * but getId, getTitle and getBodySubContent1 return raw fields.
     */
    public class Banner implements Serializable {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("header_icon")
        @Expose
        private String headerIcon;
        @SerializedName("body_icon")
        @Expose
        private String bodyIcon;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("body_content")
        @Expose
        private String bodyContent;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("flash_link")
        @Expose
        private String flashLink;
        @SerializedName("link_title")
        @Expose
        private String linkTitle;
        @SerializedName("background_image")
        @Expose
        private String backgroundImage;
        @SerializedName("body_sub_content")
        @Expose
        private String bodySubContent;
        @SerializedName("body_sub_content1")
        @Expose
        private String bodySubContent1;

        /**
         * Raw Integer; auto-unboxing a missing id throws NullPointerException.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeaderIcon() {
            return PojoUtils.checkResult(headerIcon);
        }

        public void setHeaderIcon(String headerIcon) {
            this.headerIcon = headerIcon;
        }

        public String getBodyIcon() {
            return PojoUtils.checkResult(bodyIcon);
        }

        public void setBodyIcon(String bodyIcon) {
            this.bodyIcon = bodyIcon;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBodyContent() {
            return PojoUtils.checkResult(bodyContent);
        }

        public void setBodyContent(String bodyContent) {
            this.bodyContent = bodyContent;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFlashLink() {
            return PojoUtils.checkResult(flashLink);
        }

        public void setFlashLink(String flashLink) {
            this.flashLink = flashLink;
        }

        public String getLinkTitle() {
            return PojoUtils.checkResult(linkTitle);
        }

        public void setLinkTitle(String linkTitle) {
            this.linkTitle = linkTitle;
        }

        public String getBackgroundImage() {
            return PojoUtils.checkResult(backgroundImage);
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getBodySubContent() {
            return PojoUtils.checkResult(bodySubContent);
        }

        public void setBodySubContent(String bodySubContent) {
            this.bodySubContent = bodySubContent;
        }

        /**
         * Raw return, unlike getBodySubContent above, so this one can be null.
         */
        public String getBodySubContent1() {
            return bodySubContent1;
        }

        public void setBodySubContent1(String bodySubContent1) {
            this.bodySubContent1 = bodySubContent1;
        }

    }

    /**
     * Quick-link item with redirection and pop-up data; its two ints are primitives and default to
     * 0, while its strings are read through checkResult.
     */
    public class QuickLink implements Serializable {

        /**
         * Primitive int, so a missing "external_browser_flag" reads as 0.
         */
        @SerializedName("external_browser_flag")
        @Expose
        private int external_browser_flag;

        @SerializedName("pop_up_icon")
        @Expose
        private String pop_up_icon;
        @SerializedName("activity_id")
        @Expose
        private int activity_id;

        @SerializedName("content")
        @Expose
        private String content;

        @SerializedName("subject")
        @Expose
        private String subject;

        @SerializedName("redirection_link")
        @Expose
        private String redirection_link;


        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("type")
        @Expose
        private String type;

        public int getExternal_browser_flag() {
            return PojoUtils.checkResultAsInt(external_browser_flag);
        }

        public void setExternal_browser_flag(int external_browser_flag) {
            this.external_browser_flag = external_browser_flag;
        }

        public String getPop_up_icon() {
            return PojoUtils.checkResult(pop_up_icon);
        }

        public void setPop_up_icon(String pop_up_icon) {
            this.pop_up_icon = pop_up_icon;
        }

        /**
         * activity_id is also a primitive int; a missing key gives 0, which callers cannot tell
         * apart from an explicit 0.
         */
        public int getActivity_id() {
            return PojoUtils.checkResultAsInt(activity_id);
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public String getSubject() {
            return PojoUtils.checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return PojoUtils.checkResult(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRedirection_link() {
            return PojoUtils.checkResult(redirection_link);
        }

        public void setRedirection_link(String redirection_link) {
            this.redirection_link = redirection_link;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Wrapper bound to "flash_banners": a single Banner and an Integer show flag.
     */
    public class FlashBanners implements Serializable {

        @SerializedName("banner")
        @Expose
        private Banner banner;
        @SerializedName("show_flash_banner")
        @Expose
        private Integer showFlashBanner;

        /**
         * Raw getter; null when the wrapper came without "banner", even if the show flag is set.
         */
        public Banner getBanner() {
            return banner;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        /**
         * Show flag read through checkResultAsInt, separate from whether getBanner returns a
         * value.
         */
        public Integer getShowFlashBanner() {
            return PojoUtils.checkResultAsInt(showFlashBanner);
        }

        public void setShowFlashBanner(Integer showFlashBanner) {
            this.showFlashBanner = showFlashBanner;
        }

    }


}
