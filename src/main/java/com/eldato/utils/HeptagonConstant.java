/*
 * Collects the app's shared constants: preference keys made by prefixing PREF_NAME, relative
 * server endpoint paths, build and version flags, base domains returned by a native library, and
 * three shared date formats. HeptagonPreferenceManager reads stored values under these keys, as
 * its getUserId does with USER_ID. The literal-valued fields are compile-time constants that javac
 * copies into each caller. The APP_DOMAIN_ fields and the date formats are instead set when the
 * class initializes, after the static block has loaded the library, so reading one of them is what
 * triggers that load.
 */
package com.eldato.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HeptagonConstant {

    /**
     * Keys below are joined to PREF_NAME with no separator, so USER_ACCESS_TOKEN is
     * "com_heptagon_people_deskaccess_token". Changing this value renames every such key at once,
     * and entries saved under the old names are then no longer read.
     */
    public static final String PREF_NAME = "com_heptagon_people_desk";
    /**
     * This field and the other literal-valued fields are constant expressions, so their values are
     * compiled into each class that uses them. After editing one, rebuild those callers as well;
     * reading one never runs this class's initializer.
     */
    public static final String FLAVOR = "prod";
    public static final String APP_VERSION = "0.4.8";
    public static final boolean IS_PRODUCTION = true;
    public static final String PACKAGE_NAME = "com.eldato.quesscorp";
    public static final int APP_VERSION_CODE = 30;


    /**
     * Names the stored access token entry, which HeptagonPreferenceManager.clearShdPref removes
     * along with every other entry in the file.
     */
    public static final String USER_ACCESS_TOKEN = PREF_NAME + "access_token";
    public static final String FEEDBACK_HOURS = PREF_NAME + "feedback_hours";

    /**
     * HeptagonPreferenceManager.getUserId reads this key and returns "" when nothing is stored
     * under it.
     */
    public static final String USER_ID = PREF_NAME + "user_id";
    public static final String USER_TYPE = PREF_NAME + "type";
    public static final String ANALYTICAL_URL = PREF_NAME + "analytical_url";
    public static final String ANALYTICAL_URL_STATUS = PREF_NAME + "analytical_url_status";
    public static final String ANALYTICAL_START_TIME = PREF_NAME + "analytical_start_time";
    public static final String ANALYTICAL_DURATION = PREF_NAME + "analytical_duration";

    public static final String USER_LATITUDE = PREF_NAME + "latitude";
    public static final String USER_LONGITUDE = PREF_NAME + "longitude";
    public static final String APP_DOMAIN = PREF_NAME + "app_domain";
    public static final String APP_LOGIN_TYPE = PREF_NAME + "app_login_type";
    public static final String EMP_EMP_ID = PREF_NAME + "emp_emp_id";
    /**
     * EMP_DISPLAY_NAME and EMP_NAME both evaluate to the same string ending in "emp_name", so they
     * address one stored entry, and a write through either key is what the other reads.
     */
    public static final String EMP_DISPLAY_NAME = PREF_NAME + "emp_name";
    public static final String EMP_PROFILE_PICTURE = PREF_NAME + "emp_profile_picture";
    public static final String EMP_TIME_ZONE = PREF_NAME + "emp_time_zone";
    /**
     * CHECKED_IN_FLAG, CHECKED_OUT_FLAG and CHECKED_IN_TIME are three independent entries; nothing
     * in this class ties them together, so callers must keep them consistent.
     */
    public static final String CHECKED_IN_FLAG = PREF_NAME + "checked_in_flag";
    public static final String CHECKED_OUT_FLAG = PREF_NAME + "checked_out_flag";
    public static final String CHECKED_IN_TIME = PREF_NAME + "checked_in_time";
    public static final String EMP_DETAILS = PREF_NAME + "emp_details";
    public static final String COMPANY_LOGO = PREF_NAME + "company_logo";
    public static final String COMPANY_LOGO_WEB = PREF_NAME + "company_logo_login";
    public static final String COMPANY_NAME = PREF_NAME + "company_name";
    public static final String COMPANY_DETAILS = PREF_NAME + "company_details";
    public static final String EMP_NAME = PREF_NAME + "emp_name";
    public static final String EMP_DOB = PREF_NAME + "emp_dob";
    public static final String EMP_DOJ = PREF_NAME + "emp_doj";
    public static final String EMP_FT_RESET_PWD_PAGE_FLAG = PREF_NAME + "emp_ft_reset_pwd_flag";
    public static final String EMP_FT_PROFILE_PAGE_FLAG = PREF_NAME + "emp_ft_profile_flag";
    public static final String EMP_FT_PROFILE_PIC_FLAG = PREF_NAME + "emp_ft_profile_pic_flag";
    public static final String EMP_FT_PROFILE_PIC_REQ_FLAG = PREF_NAME + "emp_ft_profile_pic_req_flag";
    public static final String EMP_FT_GPS_FLAG = PREF_NAME + "emp_ft_gps_flag";
    public static final String EMP_FT_GEO_CODING_FLAG = PREF_NAME + "emp_ft_geo_coding_flag";
    public static final String EMP_FT_GEO_LOCATION = PREF_NAME + "emp_ft_geo_location";
    public static final String EMP_COMPANY_CODE = PREF_NAME + "emp_company_code";
    public static final String EMP_USER_ID = PREF_NAME + "emp_user_id";
    public static final String EMP_NOTIFY_COUNT = PREF_NAME + "emp_notify_count";


    // The native library must be loaded before the domain URLs below are resolved
    static {
        // If no library of this name can be found, loadLibrary throws UnsatisfiedLinkError and
        // initialization of the class fails. After that, every access to APP_DOMAIN_PROD,
        // commonFormat or another non-constant field throws NoClassDefFoundError instead of
        // retrying the load.
        System.loadLibrary("heptagon-jni");
    }

    /**
     * A method call is not a constant expression, so each domain is computed once per process
     * during class initialization and stays fixed afterward. All seven native getters run at that
     * point, in the order written, even if only one domain is ever read.
     */
    public static final String APP_DOMAIN_DEV = getDevUrl();
    public static final String APP_DOMAIN_PROD = getProdUrl();
    public static final String APP_DOMAIN_TEST = getTestUrl();
    public static final String APP_DOMAIN_BETA = getBetaUrl();
    public static final String APP_DOMAIN_UAT = getUatUrl();
    public static final String APP_DOMAIN_STAGE = getStageUrl();
    public static final String APP_DOMAIN_INTERNAL = getInternalUrl();


    /**
     * Built from PREF_NAME like the keys above, so this names a stored preference rather than a
     * server path.
     */
    public static final String APP_ENTER_URL = PREF_NAME + "company_url";


    /**
     * Endpoint paths carry no scheme, host or leading slash. Each forms a full address only once
     * joined to a base domain, and if that base lacks a trailing slash the join must add one.
     */
    public static final String URL_LOGIN = "api/login";
    public static final String URL_LOGOUT = "api/logout";
    public static final String URL_GET_PROFILE = "api/getprofile";
    public static final String URL_SET_PROFILE = "api/setprofile";
    public static final String URL_RESET_PASSWORD = "api/changepassword";
    public static final String URL_UPDATE_PROFILE = "api/set_profile";
    public static final String URL_PAYSLIP_MONTHS = "api/payslip_months";
    public static final String URL_PAYSLIP = "api/payslip";

    public static final String URL_FORGOT_PWD = "api/forgotpassword";
    public static final String URL_COMPANY_VALUES = "api/company_values";
    public static final String URL_SURVEY_APPLY = "api/submit_survey";
    public static final String URL_EVENTS_LIST = "api/get_events_lists";
    public static final String URL_ANNOUNCEMENTEVENTS = "api/announcement_event_list";
    public static final String URL_ANNOUNCEMENT_LIST = "api/employee_announcement_list";
    public static final String URL_APPLY_LEAVE = "api/apply_leave";
    public static final String URL_LEAVE_LIST = "api/leave_list";
    public static final String URL_SURVEY_LIST = "api/survey_list";
    public static final String URL_EVENT_LIST = "api/get_events_details";
    public static final String URL_UPDATE_PASSWORD = "api/updatepassword";
    public static final String URL_OTHER_LEAVE_LIST = "api/other_leave_list";
    public static final String URL_TL_LEAVE_LIST = "api/leave_approval_list";

    public static final String URL_MENU_LIST = "api/menu_list";
    public static final String URL_BENEFITES_MENU_LIST = "api/benefits_menu_list";
    public static final String URL_BENEFITES_MEDICARD_LIST = "api/employee_medicard_list";
    public static final String URL_BENEFITES_PAYSLIP_LIST = "api/employee_payslip_list";

    public static final String URL_UPDATE_FLAG = "api/store_greetings_for_badges";
    public static final String URL_BADGES_TYPE_LIST = "api/badges_type_list";
    public static final String URL_BADGES_EMPLOYEE_LIST = "api/employee_list_for_badges";
    public static final String URL_BADGES_LIST_MY = "api/my_badges_list";
    /**
     * Same path as URL_BADGES_EMPLOYEE_LIST, so both constants reach one endpoint, and editing one
     * does not change the other.
     */
    public static final String URL_BADGES_LIST_EMPLOYEE = "api/employee_list_for_badges";
    public static final String URL_BADGES_ALL_LIST = "api/all_badges_list";
    public static final String URL_BADGES_STORE_BADGE = "api/store_badge";
    public static final String URL_DASHBOARD = "api/dashboard";
    public static final String URL_UPDATE_DOCUMENT_STATUS = "api/hr_document_info_update";
    public static final String URL_EMPLOYEE_HOLIDAYS = "api/get_employee_holidays";
    public static final String URL_VIEW_COMMENTS = "api/view_badge_comments_claps";

    public static final String URL_NOTIFICATION_LIST = "api/notification_list";
    public static final String URL_NOTIFICATION_STATUS_UPDATE = "api/notification_status_update";
    public static final String URL_NOTIFICATION_SETTING_LIST = "api/notification_setting_list";
    public static final String URL_NOTIFICATION_UPDATE_SETTING = "api/update_notify_setting";
    public static final String URL_UPDATE_POPUP_STATUS = "api/update_help_popup";
    public static final String URL_UPDATE_THANK_YOU_POPUP = "api/update_thank_you_popup";
    public static final String URL_UPDATE_NEW_UPDATE_FLAG = "api/dashboard/new_updates_flag";

    //    Regularization
    public static final String URL_APPLY_REGULARIZATION = "api/apply_regularization_request";
    public static final String URL_REGULARIZATION_TL = "api/get_regularization_request_list";
    public static final String URL_REGULARIZE_HISTORY_LIST = "api/get_regularization_approval_history";
    public static final String URL_MULTI_REGULARIZATION_APPROVAL = "api/regularization_approve_all";
    public static final String URL_MULTI_REGULARIZATION_REJECTION = "api/regularization_reject_all";

    public static final String URL_GET_REGULARIZATION_SUB_TYPE = "api/get_regularization_sub_type";

    //    TL
    public static final String URL_TL_ACTIVITIES = "api/tl_activities";
    public static final String URL_APPROVAL_LIST = "api/attendance_approval_list";
    public static final String URL_EMPLOYEE_LIST = "api/employee_directory_list";
    public static final String URL_EMPLOYEE_DOCUMENT_LIST = "api/employee_document_list";
    public static final String URL_EMPLOYEE_DETAILS = "api/get_employee_detail_list";
    public static final String URL_APPROVAL_FILTER = "api/filter_setup";
    public static final String URL_APPLY_FILTER_VALUES = "api/get_approval_history_filter_list";
    public static final String URL_APPROVE_REJECT = "api/approve_reject_daily";
    public static final String URL_LEAVE_DETAIL = "api/leave_detail";
    public static final String URL_DOCUMENT_LIST = "api/assigned_hr_options";
    public static final String URL_TL_TEAM_ATTENDANCE_STATUS = "api/team_attendance_status";

    public static final String URL_TL_APPROVAL = "api/leave_approval";
    public static final String URL_APPROVE_REGULARIZATION_TL = "api/regularization_action";
    public static final String URL_TL_WEEK_OFF_APPROVAL_LIST = "api/weekoff_approval_list";
    public static final String URL_TL_WEEK_OFF_APPROVAL = "api/weekoff_approval";
    public static final String URL_CLAIMS_LIST = "api/claim_list";
    public static final String URL_CLAIMS_SUB_CATEGORY = "api/claim_sub_category";
    public static final String URL_MULTI_LEAVE_APPROVAL = "api/multi_leave_approval";
    public static final String URL_MULTI_LEAVE_REJECT = "api/multi_leave_reject";
    /**
     * A complete URI with its own scheme, unlike the api/ paths, so prefixing a domain to it would
     * produce an invalid address.
     */
    public static final String URI_TL_ACTIVITY = "inedge://tl_activity";

    /**
     * Same path as URL_TL_LEAVE_LIST; the two are separate constants with equal values.
     */
    public static final String URL_LEAVE_APPROVALS_LIST = "api/leave_approval_list";
    public static final String URL_LEAVE_CANCEL = "api/cancel_leave";

    public static final String URL_WEEK_OFF_LIST = "api/weekoff_list";
    public static final String URL_WEEK_OFF_DETAILS = "api/weekoff_detail";
    public static final String URL_WEEK_OFF_CANCEL = "api/cancel_weekoff";
    public static final String URL_APPLY_WEEK_OFF = "api/apply_weekoff";
    public static final String URL_APPLY_WEEK_OFF_FLAG = "api/apply_weekoff_flags";
    public static final String URL_CANTEEN_BOOKING = "api/canteen_booking";
    public static final String URL_CANTEEN_FILTERS = "api/canteen/get_booking_filters";
    public static final String URL_CANCELFOR_MONTH = "api/canteen_booking/cancel_for_month";
    public static final String URL_BOOKFOR_MONTH = "api/canteen_booking/book_for_month";
    public static final String URL_GET_MAPPED_BUILDINGS = "api/get_mapped_buildings";
    public static final String URL_STORE_ANNONCEMENT_COMMENTS = "api/store_announcement_comments";
    public static final String URL_STORE_EVENT_WISHES = "api/store_event_wishes";
    public static final String URL_GET_ANNONCEMENT_WISHES = "api/get_announcement_claps";
    public static final String URL_GET_ANNONCEMENT_LIST = "api/get_announcement_comments";
    public static final String URL_GET_EVENTS_LIST = "api/get_event_comments";
    public static final String URL_STORE_EVENT_COMMENTS = "api/store_event_comments";
    public static final String URL_UPDATE_EMPLOYEE_ANNOUNCEMENT = "api/update_employee_announcement";


    public static final String URL_GET_EVENT_WISHES = "api/get_event_wishes";

    public static final String URL_STORE_ANNOCEMENT_CLAPS = "api/store_announcement_claps";
    public static final String URL_CLAIM_APPLY = "api/apply_claim";
    public static final String URL_CLAIMS_SUB_CATEGORY_FIELDS = "api/sub_category_fields";
    public static final String URL_CLAIM_UPLOAD = "api/claim_attachments";
    public static final String URL_UPLOAD_FILE_ATTACHMENT = "api/upload_file_attachment";
    public static final String URL_SURVEY_UPLOAD = "api/survey_attachment";
    public static final String URL_TL_CLAIMS_DETAIL = "api/claim_detail";
    public static final String URL_TL_CLAIM_APPROVAL = "api/claim_approval";
    public static final String URL_CANCEL_CLAIMS = "api/cancel_claim";
    public static final String URL_TL_CLAIM_APPROVAL_LIST = "api/claim_approval_list";
    public static final String URL_CALL_DAILY_SURVEY = "api/daily_survey";
    public static final String URL_GET_CLAP_USER_LIST = "api/clap_list_users";
    public static final String URL_PROFILE_PICTURE_APPROVAL_LIST = "api/profile_picture_approval_list";
    public static final String URL_PROFILE_PICTURE_ACTION = "api/profile_picture_request_action";
    public static final String URL_LIST_WORK_INFO = "api/list_work_info";
    public static final String URL_UPDATE_PUSH = "api/create_push_token";

    public static final String URL_GENAERATE_ID_CARD = "api/generate_id_card";
    public static final String URL_SHOW_ID_CARD = "api/show_id_card";
    public static final String URL_POLICIES_LIST = "api/list_policy";
    public static final String URL_WORK_DOCUMENTS = "api/list_work_document";
    public static final String URL_TASK_LIST = "api/task_list";

    public static final String URL_GET_OCM_CAPACITY = "api/ocm_capacity";
    public static final String URL_BOOKED_LIST = "api/canteen/get_booked_list";
    public static final String URL_BOOK_CANTEEN = "api/canteen/book_canteen";
    public static final String URL_BOOKING_CANCEL = "api/canteen/cancel_canteen";
    public static final String URL_BOOKING_DETAILS = "api/canteen/booked_details";
    public static final String URL_BOOKING_LIST = "api/booking_menu_list";
    public static final String URL_EMPLOYEE_FEEDBACK_UPDATE = "api/employee_feedback_update";
    public static final String URL_EMPLOYEE_CALENDER = "api/canteen/get_employee_calendar";
    public static final String URL_APPLY_LETTER = "api/ess/apply_letter";
    public static final String URL_LETTER_TYPES = "api/ess/get_letter_types";
    public static final String URL_TAKESURVEY = "api/take_survey";


    public static final boolean ALERT_FLAG = true;

    /**
     * Has no PREF_NAME prefix, so it is not one of the preference keys built above.
     */
    public static final String ENCRYPT_PARAM = "pd_input";

    /**
     * The SMS and push entries follow the same PREF_NAME-prefix scheme as the keys at the top of
     * the class.
     */
    public static final String SMS_RECEIVER_CODE = PREF_NAME + "sms_receiver_code";
    public static final String SMS_RECEIVER_CODE_MESSAGE = PREF_NAME + "sms_receiver_code_message";
    public static final String PUSH_TOKEN = PREF_NAME + "push_token";
    public static final String PUSH_TOKEN_UPDATE_FLAG = PREF_NAME + "push_update_flag";


    public static final String URL_ATTENDANCE_DETAIL = "api/daily_attendance_detail";
    public static final String URL_CHECK_IN = "api/attendance";
    public static final String URL_CHECK_OUT = "api/checkout";
    /**
     * Ends with an empty url= query value, so the document address is appended directly. Any &, #
     * or space in that address must be percent-encoded, or the viewer receives a truncated value.
     */
    public static final String URL_GOOGLE_VIEW = "https://docs.google.com/viewer?embedded=true&url=";

    public static final String URL_ON_BEHALF_TL = "api/on_behalf_attendance";

    public static final String URL_GET_WORK_PERMIT_PASS = "api/work_permit_pass";
    public static final String URL_GET_DISPERZ_STATUS = "api/get_disperz_api";
    public static final String URL_EXPLORE_COMPANY = "api/explore_company";

    public static final String URL_CHECK_COMPANY = "api/register";
    public static final String URL_GET_ATTENDANCE_DETAILS = "api/get_attendance_detail";

    public static final String URL_UPDATE_COVID_LOG = "api/covid_log";
    public static final String URL_GET_COVID_SURVEY = "api/get_covid_survey";
    public static final String URL_SUBMIT_COVID_SURVEY = "api/submit_covid_survey";
    public static final String URL_GET_QUICK_LINKS = "api/quick_links";

    public static final String URL_GET_EMPLOYEE_LIST_ON_BEHALF = "api/get_employee_list_for_on_behalf";
    public static final String URL_FLASH_BANNER = "api/flash_banners";
    public static final String URL_FLASH_LIST = "api/flash_operations_list";
    public static final String URL_GET_WORK_PERMIT_DETAILS = "api/work_permit_badge";
    public static final String URL_GEO_CODING_PATH = "maps/api/geocode/json";
    public static final String URL_GEO_CODING = "https://maps.googleapis.com/";
    /**
     * Equal to URL_SURVEY_LIST, so changing one leaves the other pointing at the old path.
     */
    public static final String URL_SURVEYLIST = "api/survey_list";


    public static final String GEO_CODING_KEY = "YOUR_GEOCODING_API_KEY";

    /**
     * Unless the library registers these methods itself, JNI binds them by mangled name, such as
     * Java_com_eldato_utils_HeptagonConstant_getDevUrl. Renaming the package, the class or a
     * method can then break the link.
     */
    private static native String getDevUrl();

    /**
     * Being private, each getter here is called only from its matching APP_DOMAIN_ initializer,
     * once. The Java side does not check the result, so whatever the library returns, null
     * included, is stored as is.
     */
    private static native String getProdUrl();

    private static native String getTestUrl();

    private static native String getBetaUrl();

    private static native String getUatUrl();

    private static native String getStageUrl();

    private static native String getInternalUrl();


    /**
     * SimpleDateFormat keeps its working Calendar inside the instance, so these shared static
     * objects need outside synchronization when several threads format or parse at once.
     * Locale.ENGLISH keeps the output independent of the device locale.
     */
    public static final SimpleDateFormat commonFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Holds only the 24-hour time of day; parsing a value with it leaves the date part at the
     * epoch day.
     */
    public static final SimpleDateFormat commonTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * Puts day first, then month, then year, the reverse of commonFormat's order, so text produced
     * by one will not parse correctly with the other.
     */
    public static final SimpleDateFormat commonDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);


}
