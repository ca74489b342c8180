/*
 * Serves the home-screen and company-content routes from the seed's "dashboard" object. register
 * loads the announcements and tomorrow's booked seats, binds each route to a handler, and only
 * then publishes the instance that get returns. Every route handler and public reader locks the
 * instance, and state builds each user's flags and numbered notification copies on first touch. A
 * work-from-office answer, sent alone or inside a self-declaration, goes through applyOcm, which
 * frees the user's seats on every day before booking one; the attendance card, work permit and
 * pass all read that stored answer.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Dashboard area: the home cards (api/dashboard, announcements and events; the survey card is
 * the surveys area's api/survey_list), what the
 * home screen marks as seen or answered (what's new, thank-you, help, flash banner, feedback, the
 * work-from-office question and the self-declaration), the work permit, the Explore and You menus,
 * announcements with claps and comments, birthdays and work anniversaries with wishes and
 * comments, holidays, policies, company values, team attendance, notifications and their
 * settings, quick links and the employee directory.
 * <p>
 * State: per user (by id) the flags of the seed's "dashboard.users" and what the user did; the
 * company's lists of the seed's "dashboard" key. Birthdays and anniversaries come from the users'
 * dates of birth and joining. Check-in state comes from CheckinEndpoints; a user without a shift
 * plan there gets a session of its general shift (checked in when the seed says "checked_in").
 * Replies link placeholder files that this class writes into the stand-in's files folder.
 */
public class DashboardEndpoints implements Endpoints {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("EEEE, dd MMM yyyy", Locale.ENGLISH);

    private static DashboardEndpoints instance;

    private BackendStub backend;
    private JsonObject seed = new JsonObject();
    private final Set<String> written = new HashSet<>();
    private final Map<Integer, UserState> states = new HashMap<>();
    private final List<Announcement> announcements = new ArrayList<>();
    /** Wishes (user ids) and comments of a birthday or anniversary, by "event_type:user id". */
    private final Map<String, Set<Integer>> eventWishes = new HashMap<>();
    private final Map<String, List<Comment>> eventComments = new HashMap<>();
    /** Seats taken per building id and date ("yyyy-MM-dd"), by user id. */
    private final Map<String, Set<Integer>> seats = new HashMap<>();
    /** What the quick actions and banners logged: {user_id, activity_id, latitude, longitude}. */
    public final List<JsonObject> activityLog = new ArrayList<>();

    /**
     * The instance that the running stand-in registered, or null before it starts.
     */
    public static synchronized DashboardEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        JsonElement element = backend.getData().seed("dashboard");
        if (element != null)
            seed = element.getAsJsonObject();
        for (JsonElement item : array(seed, "announcements")) {
            JsonObject a = item.getAsJsonObject();
            announcements.add(new Announcement(a.get("id").getAsInt(), str(a, "subject"), str(a, "message"),
                    str(a, "image"), str(a, "created_at")));
        }
        for (JsonElement item : array(seed, "buildings")) {
            JsonObject building = item.getAsJsonObject();
            for (JsonElement userId : array(building, "taken_tomorrow_by"))
                seats.computeIfAbsent(building.get("id").getAsInt() + ":" + LocalDate.now().plusDays(1), k -> new HashSet<>())
                        .add(userId.getAsInt());
        }
        backend.add("GET", "api/dashboard", this::dashboard);
        backend.add("GET", "api/announcement_event_list", this::announcementEventList);
        backend.add("GET", "api/flash_operations_list", this::flashOperations);
        backend.add("POST", "api/flash_banners", this::flashBanners);
        backend.add("POST", "api/dashboard/new_updates_flag", this::newUpdatesSeen);
        backend.add("POST", "api/update_thank_you_popup", this::thankYouSeen);
        backend.add("GET", "api/update_help_popup", this::helpSeen);
        backend.add("POST", "api/covid_log", this::logActivity);
        backend.add("POST", "api/employee_feedback_update", this::feedback);
        backend.add("GET", "api/get_mapped_buildings", this::buildings);
        backend.add("GET", "api/ocm_capacity", this::ocmCapacity);
        backend.add("GET", "api/get_covid_survey", this::covidSurvey);
        backend.add("POST", "api/submit_covid_survey", this::submitCovidSurvey);
        backend.add("POST", "api/work_permit_badge", this::workPermitBadge);
        backend.add("POST", "api/work_permit_pass", this::workPermitPass);
        backend.add("GET", "api/explore_company", this::exploreMenu);
        backend.add("GET", "api/menu_list", this::youMenu);
        backend.add("POST", "api/employee_announcement_list", this::announcementList);
        backend.add("POST", "api/update_employee_announcement", this::announcementDetail);
        backend.add("POST", "api/store_announcement_claps", this::announcementClap);
        backend.add("POST", "api/get_announcement_comments", this::announcementComments);
        backend.add("POST", "api/get_announcement_claps", this::announcementClaps);
        backend.add("POST", "api/store_announcement_comments", this::storeAnnouncementComment);
        backend.add("POST", "api/get_events_lists", this::eventsList);
        backend.add("POST", "api/store_event_wishes", this::eventWish);
        backend.add("POST", "api/get_event_comments", this::eventCommentList);
        backend.add("POST", "api/get_event_wishes", this::eventWishList);
        backend.add("POST", "api/store_event_comments", this::storeEventComment);
        backend.add("POST", "api/get_employee_holidays", this::holidays);
        backend.add("POST", "api/list_policy", this::policies);
        backend.add("POST", "api/company_values", this::values);
        backend.add("POST", "api/team_attendance_status", this::teamAttendance);
        backend.add("POST", "api/notification_list", this::notifications);
        backend.add("POST", "api/notification_status_update", this::notificationRead);
        backend.add("GET", "api/notification_setting_list", this::notificationSettings);
        backend.add("POST", "api/update_notify_setting", this::updateNotificationSettings);
        backend.add("GET", "api/quick_links", this::quickLinks);
        backend.add("POST", "api/get_disperz_api", this::disperz);
        backend.add("POST", "api/employee_directory_list", this::directory);
        backend.add("POST", "api/get_employee_detail_list", this::employeeDetail);
        synchronized (DashboardEndpoints.class) {
            instance = this;
        }
    }

    // ---- the home screen ----

    /**
     * DashboardResult: the user, the company, what to show once (flags), and the cards;
     * update_flag 1 when the app's AppVersionCode is below the company's latest version code.
     */
    private synchronized JsonObject dashboard(Request request) throws IOException {
        User user = request.getUser();
        UserState state = state(user);
        Company company = request.getCompany();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("company_name", company.companyName);
        reply.addProperty("company_code", company.name);
        reply.addProperty("logo", backend.fileUrl(company.logo));
        reply.addProperty("employee_name", name(user));
        reply.addProperty("profile_name", name(user));
        reply.addProperty("profile_picture", picture(user));
        reply.addProperty("user_id", String.valueOf(user.id));
        reply.addProperty("employee_id", user.empId);
        reply.addProperty("date_of_birth", user.dateOfBirth);
        reply.addProperty("date_of_join", user.dateOfJoining);
        reply.addProperty("time_zone", "Asia/Kolkata");
        JsonObject companyDetail = new JsonObject();
        companyDetail.addProperty("user_id", String.valueOf(user.id));
        reply.add("company_detail", companyDetail);
        reply.addProperty("set_password", Integer.parseInt(user.setPassword));
        reply.addProperty("set_profile", Integer.parseInt(user.setProfile));
        JsonObject authFlags = AuthEndpoints.profileOf(user.id);
        reply.addProperty("reverse_geocode", authFlags != null && authFlags.has("reverse_geocode")
                ? authFlags.get("reverse_geocode").getAsString() : "0");
        reply.addProperty("tl_flag", team(user).isEmpty() ? 0 : 1);
        reply.addProperty("attendance_flag", 1);
        reply.addProperty("notification_count", unread(state));
        reply.addProperty("update_flag", intOf(request, "AppVersionCode", company.latestVersionCode) < company.latestVersionCode ? 1 : 0);
        reply.addProperty("show_what_can_do_help_popup", helpPopup(user, state));
        reply.addProperty("gotit_flag", state.whatsNew);
        reply.addProperty("header_icon", file("whats-new-header.png"));
        JsonArray features = new JsonArray();
        for (JsonElement item : array(seed, "feature_update")) {
            JsonObject feature = item.getAsJsonObject().deepCopy();
            feature.addProperty("image", file(str(feature, "image")));
            features.add(feature);
        }
        reply.add("feature_update", features);
        JsonObject thankYou = obj(seed, "thank_you");
        reply.addProperty("show_thank_you_popup", state.thankYou);
        reply.addProperty("update_thank_you_popup_id", thankYou.has("id") ? thankYou.get("id").getAsInt() : 0);
        reply.addProperty("thank_you_pop_up_link", file(str(thankYou, "image")));
        reply.addProperty("flash_operations", state.flashOperations);
        JsonObject flashBanners = new JsonObject();
        flashBanners.addProperty("show_flash_banner", state.flashBanner);
        flashBanners.add("banner", flashBanner());
        reply.add("flash_banners", flashBanners);
        reply.add("quick_links", quickLinkButtons());
        reply.addProperty("quick_links_open_icon", file("quick-open.png"));
        reply.addProperty("quick_links_close_icon", file("quick-close.png"));
        JsonObject feedbackSeed = obj(seed, "feedback");
        reply.addProperty("display_feedback_after", str(feedbackSeed, "display_after"));
        JsonObject feedback = new JsonObject();
        feedback.addProperty("feedback_flag", state.feedback == 1 && !state.feedbackDates.contains(LocalDate.now().toString()) ? 1 : 0);
        feedback.addProperty("title", str(feedbackSeed, "title"));
        JsonArray feedbackList = new JsonArray();
        for (JsonElement item : array(feedbackSeed, "list")) {
            JsonObject choice = item.getAsJsonObject().deepCopy();
            choice.addProperty("icon", file(str(choice, "icon")));
            feedbackList.add(choice);
        }
        feedback.add("list", feedbackList);
        reply.add("feedback_array", feedback);
        reply.add("attendance_type", CheckinEndpoints.attendanceTypes(user));
        reply.add("dashboard_icons", CheckinEndpoints.dashboardIcons());
        reply.add("dashboard", cards(request));
        return reply;
    }

    /**
     * The home cards in their order; each card has its own method.
     */
    private JsonArray cards(Request request) throws IOException {
        User user = request.getUser();
        JsonArray cards = new JsonArray();
        cards.add(attendanceCard(request));
        if (!team(user).isEmpty()) {
            cards.add(tlActivityCard(request));
            cards.add(teamStatsCard(request));
        }
        if (!announcements.isEmpty())
            cards.add(announcementsCard(request));
        JsonObject badges = badgesCard(request);
        if (badges != null)
            cards.add(badges);
        cards.add(exploreCard(request));
        return cards;
    }

    /**
     * Type "attendance": today's shift and sessions (CheckinEndpoints' plan of the user) and the work-from-office question for users whose seed says "ocm".
     */
    private JsonObject attendanceCard(Request request) throws IOException {
        User user = request.getUser();
        UserState state = state(user);
        JsonObject card = new JsonObject();
        card.addProperty("type", "attendance");
        card.addProperty("title", "Attendance");
        card.addProperty("image", file("attendance-icon.png"));
        card.addProperty("current_date", LocalDate.now().format(SHOWN_DATE));
        card.addProperty("no_shift_text", "No shift is planned for you today.");
        card.addProperty("i_am_off_flag", 0);
        // i7: today's sessions and shift of the check-in area (its general plan for a user without one).
        JsonArray sessions = CheckinEndpoints.todaySessions(user);
        JsonObject shift = CheckinEndpoints.todayShift(user);
        for (Map.Entry<String, JsonElement> entry : shift.entrySet())
            card.add(entry.getKey(), entry.getValue());
        card.addProperty("start_time", str(shift, "shift_start_time"));
        card.addProperty("end_time", str(shift, "shift_end_time"));
        card.addProperty("no_of_sessions", sessions.size());
        card.add("sessions", sessions);
        card.addProperty("ocm_flag", state.ocm);
        card.addProperty("ocm_survey_flag", state.ocmSurvey);
        card.addProperty("ocm_button_text", state.ocmAnswer == null ? "Answer now" : "Change");
        card.addProperty("ocm_title", ocmTitle(state));
        card.add("ocm_questions", ocmQuestions(state));
        return card;
    }

    /**
     * The work-from-office question that a check-in puts to the user (CheckInActivity), as the
     * attendance card has it: ocm_flag, ocm_survey_flag, ocm_modal_message, ocm_model_ques, and
     * pass_applied_flag 1 once the user has a work permit.
     */
    public synchronized JsonObject ocmQuestion(User user) {
        UserState state = state(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("ocm_flag", state.ocm);
        reply.addProperty("pass_applied_flag", hasPermit(state) ? 1 : 0);
        reply.addProperty("ocm_survey_flag", state.ocmSurvey);
        reply.addProperty("ocm_modal_message", ocmTitle(state));
        reply.add("ocm_model_ques", ocmQuestions(state));
        return reply;
    }

    private JsonObject ocmQuestions(UserState state) {
        JsonObject questions = obj(seed, "ocm_questions").deepCopy();
        if (state.ocmAnswer != null) {
            // The stored answer is preselected: "Yes" when working from office, else "No".
            for (JsonElement answer : array(questions, "ques_ans")) {
                String title = str(answer.getAsJsonObject(), "title");
                boolean office = state.ocmAnswer.get("request_date").getAsInt() == 1;
                answer.getAsJsonObject().addProperty("is_selected", title.equals(office ? "Yes" : "No") ? 1 : 0);
            }
        }
        return questions;
    }

    private String ocmTitle(UserState state) {
        if (state.ocmAnswer == null)
            return "Are you working from office tomorrow?";
        if (state.ocmAnswer.get("request_date").getAsInt() == 0)
            return "You are not working from office tomorrow.";
        int buildingId = state.ocmAnswer.get("building_id").getAsInt();
        return buildingId > 0 ? "You are working from office tomorrow at " + buildingName(buildingId) + " (hot desk)."
                : "You are working from office tomorrow at your desk.";
    }

    /**
     * Type "tl_activity": the team leader's pending requests.
     */
    private JsonObject tlActivityCard(Request request) throws IOException {
        JsonObject card = new JsonObject();
        card.addProperty("type", "tl_activity");
        card.addProperty("title", "Team activities");
        card.addProperty("image", file("tl-activity.png"));
        // i11: the number of the team's pending requests.
        TeamLeaderEndpoints teamLeader = TeamLeaderEndpoints.get();
        card.addProperty("tl_activity_count", teamLeader == null ? 0 : teamLeader.pendingTaskCount(request.getUser()));
        return card;
    }

    /**
     * Type "team_stats": the team's check-ins of today, counted from the check-in area.
     */
    private JsonObject teamStatsCard(Request request) throws IOException {
        List<User> team = team(request.getUser());
        int present = 0;
        for (User member : team) {
            if (presentToday(member))
                present++;
        }
        JsonObject card = new JsonObject();
        card.addProperty("type", "team_stats");
        card.addProperty("title", "My team today");
        card.addProperty("image", file("team-stats.png"));
        card.addProperty("present", present);
        card.addProperty("absent", team.size() - present);
        card.add("team_stats", teamStats(team.size(), present));
        return card;
    }

    private JsonArray teamStats(int total, int present) {
        JsonArray stats = new JsonArray();
        stats.add(stat("All", "all", total, "1f5fa8"));
        stats.add(stat("Present", "present", present, "2e7d32"));
        stats.add(stat("Absent", "absent", total - present, "c62828"));
        return stats;
    }

    private static JsonObject stat(String title, String key, int count, String color) {
        JsonObject stat = new JsonObject();
        stat.addProperty("title", title);
        stat.addProperty("list_key", key);
        stat.addProperty("count", String.valueOf(count));
        stat.addProperty("color", color);
        return stat;
    }

    /**
     * Type "announcements": the latest announcement.
     */
    private JsonObject announcementsCard(Request request) throws IOException {
        Announcement latest = latestAnnouncements().get(0);
        JsonObject card = new JsonObject();
        card.addProperty("type", "announcements");
        card.addProperty("title", "Latest announcement");
        card.addProperty("image", file("announcement-icon.png"));
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", latest.id);
        item.addProperty("subject", latest.subject);
        item.addProperty("message", latest.message);
        item.addProperty("announcement_image", latest.image.isEmpty() ? "" : file(latest.image));
        item.addProperty("created_at", latest.createdAt);
        list.add(item);
        card.add("announcements", list);
        return card;
    }

    /**
     * Type "badges": the company's two newest badges of the badges area; none without badges.
     */
    private JsonObject badgesCard(Request request) throws IOException {
        BadgesEndpoints area = BadgesEndpoints.get();
        JsonArray recent = area == null ? new JsonArray() : area.recentBadges(request.getUser(), 2);
        if (recent.size() == 0)
            return null;
        JsonObject card = new JsonObject();
        card.addProperty("type", "badges");
        card.addProperty("title", "Badges");
        card.addProperty("image", file("badges-icon.png"));
        card.add("badges_list", recent);
        return card;
    }

    /**
     * Type "explore_company": the Explore entries that the home card knows (policies, holidays).
     */
    private JsonObject exploreCard(Request request) throws IOException {
        JsonObject card = new JsonObject();
        card.addProperty("type", "explore_company");
        card.addProperty("title", "Explore");
        JsonArray list = new JsonArray();
        for (JsonObject entry : exploreEntries()) {
            String type = str(entry, "type");
            if (type.equals("policies") || type.equals("holidays"))
                list.add(entry);
        }
        card.add("list", list);
        return card;
    }

    /**
     * {dashboard: [{type "announcement_event", value: [latest announcement, this month's events]}]}.
     */
    private synchronized JsonObject announcementEventList(Request request) throws IOException {
        User user = request.getUser();
        JsonArray values = new JsonArray();
        if (!announcements.isEmpty()) {
            Announcement latest = latestAnnouncements().get(0);
            JsonObject value = new JsonObject();
            value.addProperty("type", "announcements");
            value.addProperty("title", "Announcements");
            value.addProperty("icon", file("announcement-icon.png"));
            value.addProperty("id", latest.id);
            value.addProperty("subject", latest.subject);
            value.addProperty("message", latest.subject);
            value.addProperty("days_ago", daysAgo(latest.createdAt));
            value.addProperty("announcement_image", latest.image.isEmpty() ? "" : file(latest.image));
            values.add(value);
        }
        List<User> birthdays = events(user, 1, LocalDate.now().getMonthValue());
        List<User> anniversaries = events(user, 2, LocalDate.now().getMonthValue());
        JsonObject value = new JsonObject();
        value.addProperty("type", "events");
        value.addProperty("title", "Celebrations");
        value.addProperty("icon", file("events-icon.png"));
        value.addProperty("background_image", file("events-bg.png"));
        JsonObject events = new JsonObject();
        events.add("birthday", eventGroup("Birthdays", "birthday", birthdays, 1));
        events.add("anniversary", eventGroup("Work Anniversaries", "anniversary", anniversaries, 2));
        value.add("events", events);
        values.add(value);
        JsonObject card = new JsonObject();
        card.addProperty("type", "announcement_event");
        card.add("value", values);
        JsonArray dashboard = new JsonArray();
        dashboard.add(card);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("dashboard", dashboard);
        return reply;
    }

    private JsonObject eventGroup(String label, String type, List<User> people, int eventType) throws IOException {
        JsonArray list = new JsonArray();
        for (User person : people) {
            JsonObject event = new JsonObject();
            event.addProperty("name", name(person));
            event.addProperty("type", type);
            event.addProperty("designation", profile(person, "designation"));
            event.addProperty("brand_name", profile(person, "brand"));
            event.addProperty("profile_picture", picture(person));
            event.addProperty("message", workMessage(person, eventType));
            list.add(event);
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", label);
        group.add("event", list);
        return group;
    }

    /**
     * FlashListResponse: the attendance row (today's sessions) and the pending survey row.
     */
    private synchronized JsonObject flashOperations(Request request) throws IOException {
        User user = request.getUser();
        JsonObject attendance = new JsonObject();
        attendance.addProperty("type", "attendance");
        attendance.addProperty("legend", "Mark your attendance");
        attendance.addProperty("icon", file("attendance-icon.png"));
        JsonArray attendanceContent = new JsonArray();
        JsonObject skip = new JsonObject();
        skip.addProperty("skip_flag", 1);
        skip.addProperty("content_title", "Attendance");
        skip.addProperty("content_description", "Check in for today");
        skip.addProperty("content_button", "Check in now");
        skip.addProperty("survey_id", 0);
        attendanceContent.add(skip);
        attendance.add("content", attendanceContent);
        JsonArray shifts = new JsonArray();
        shifts.add(attendanceCard(request));
        attendance.add("shits", shifts);

        JsonArray list = new JsonArray();
        list.add(attendance);
        // The survey row: the user's first open survey of the surveys area, if any.
        SurveysEndpoints surveys = SurveysEndpoints.get();
        JsonArray open = surveys == null ? new JsonArray() : surveys.openSurveys(user);
        if (open.size() > 0) {
            JsonObject surveySeed = obj(seed, "flash_survey");
            JsonObject first = open.get(0).getAsJsonObject();
            JsonObject survey = new JsonObject();
            survey.addProperty("type", "survey");
            survey.addProperty("legend", str(surveySeed, "legend"));
            survey.addProperty("icon", file(str(surveySeed, "icon")));
            JsonArray content = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("content_title", str(first, "survey_name"));
            item.addProperty("content_description", str(surveySeed, "content_description"));
            item.addProperty("content_button", str(surveySeed, "content_button"));
            item.addProperty("skip_flag", surveySeed.get("skip_flag").getAsInt());
            item.addProperty("survey_id", first.get("survey_id").getAsInt());
            content.add(item);
            survey.add("content", content);
            survey.add("shits", new JsonArray());
            list.add(survey);
        }
        JsonObject operations = new JsonObject();
        operations.add("flash_list", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("name", name(user));
        reply.add("attendance_type", CheckinEndpoints.attendanceTypes(user));
        reply.add("flash_operations_list", operations);
        return reply;
    }

    /**
     * {skip_flag 1 (skipped) | 2 (link opened)}: the banner is not shown again.
     */
    private synchronized JsonObject flashBanners(Request request) throws BackendError {
        int flag = intOf(request, "skip_flag", -1);
        if (flag != 1 && flag != 2)
            throw new BackendError(400, "skip_flag must be 1 or 2.");
        UserState state = state(request.getUser());
        state.flashBanner = 0;
        state.flashBannerAnswer = flag;
        return ok("Saved");
    }

    /**
     * {gotit_flag 0}: what's new is not shown again.
     */
    private synchronized JsonObject newUpdatesSeen(Request request) {
        state(request.getUser()).whatsNew = intOf(request, "gotit_flag", 0);
        return ok("Saved");
    }

    /**
     * {update_thank_you_popup_id}: the popup of that id is not shown again.
     */
    private synchronized JsonObject thankYouSeen(Request request) throws BackendError {
        JsonObject thankYou = obj(seed, "thank_you");
        if (intOf(request, "update_thank_you_popup_id", -1) != thankYou.get("id").getAsInt())
            throw new BackendError(400, "Unknown thank-you popup.");
        state(request.getUser()).thankYou = 0;
        return ok("Saved");
    }

    /**
     * {help_popup_type_id 1}: the get-started help is not shown again (here and at login).
     */
    private synchronized JsonObject helpSeen(Request request) {
        if (intOf(request, "help_popup_type_id", 0) != 1) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            reply.addProperty("message", "Unknown help popup.");
            return reply;
        }
        User user = request.getUser();
        state(user).helpPopup = 0;
        JsonObject authFlags = AuthEndpoints.profileOf(user.id);
        if (authFlags != null && authFlags.has("show_what_can_do_help_popup"))
            authFlags.addProperty("show_what_can_do_help_popup", 0);
        return ok("Thanks, you are all set.");
    }

    /**
     * {activity_id, latitude, longtitude}: logged.
     */
    private synchronized JsonObject logActivity(Request request) {
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", request.getUser().id);
        entry.addProperty("activity_id", intOf(request, "activity_id", 0));
        entry.addProperty("latitude", String.valueOf(request.getString("latitude")));
        entry.addProperty("longitude", String.valueOf(request.getString("longtitude")));
        activityLog.add(entry);
        return ok("Logged");
    }

    /**
     * {feedback_id, feedback_date}: today's feedback; the bar is not offered again today.
     */
    private synchronized JsonObject feedback(Request request) throws BackendError {
        String id = request.getString("feedback_id");
        boolean known = false;
        for (JsonElement choice : array(obj(seed, "feedback"), "list"))
            known |= choice.getAsJsonObject().get("id").getAsString().equals(id);
        if (!known)
            throw new BackendError(400, "Unknown feedback.");
        UserState state = state(request.getUser());
        state.feedbackDates.add(LocalDate.now().toString());
        state.feedbackGiven.add(id);
        return ok("Thanks for your feedback");
    }

    // ---- work from office, self-declaration, work permit ----

    /**
     * {request_for 0|1} -> HotDeskBuildingResponse with the seats left on that day.
     */
    private synchronized JsonObject buildings(Request request) {
        LocalDate day = intOf(request, "request_for", 1) == 1 ? LocalDate.now().plusDays(1) : LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonElement item : array(seed, "buildings")) {
            JsonObject building = item.getAsJsonObject();
            int left = building.get("capacity").getAsInt() - taken(building.get("id").getAsInt(), day, 0);
            JsonObject row = new JsonObject();
            row.addProperty("id", building.get("id").getAsInt());
            row.addProperty("name", str(building, "name") + " (" + left + " seats left)");
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", list.size() > 0);
        reply.addProperty("message", list.size() > 0 ? "" : "No building is mapped to you.");
        reply.add("buildings", list);
        return reply;
    }

    /**
     * {request_date 0|1, hot_desk_flag 0|1, building_id}: stores the answer and books the seat;
     * a full or unknown building gets status false.
     */
    private synchronized JsonObject ocmCapacity(Request request) {
        return applyOcm(request.getUser(), request.getJson());
    }

    private JsonObject applyOcm(User user, JsonObject answer) {
        int requestDate = answer.has("request_date") ? answer.get("request_date").getAsInt() : 0;
        int hotDesk = answer.has("hot_desk_flag") ? answer.get("hot_desk_flag").getAsInt() : 0;
        int buildingId = answer.has("building_id") ? answer.get("building_id").getAsInt() : 0;
        JsonObject reply = new JsonObject();
        LocalDate day = LocalDate.now().plusDays(1);
        if (requestDate == 1 && hotDesk == 1) {
            JsonObject building = building(buildingId);
            if (building == null) {
                reply.addProperty("status", false);
                reply.addProperty("message", "Please select work building");
                return reply;
            }
            if (taken(buildingId, day, user.id) >= building.get("capacity").getAsInt()) {
                reply.addProperty("status", false);
                reply.addProperty("message", str(building, "name") + " is full tomorrow. Please pick another building.");
                return reply;
            }
        }
        for (Set<Integer> users : seats.values())
            users.remove(user.id);
        if (requestDate == 1 && hotDesk == 1)
            seats.computeIfAbsent(buildingId + ":" + day, k -> new HashSet<>()).add(user.id);
        JsonObject stored = new JsonObject();
        stored.addProperty("request_date", requestDate);
        stored.addProperty("hot_desk_flag", hotDesk);
        stored.addProperty("building_id", requestDate == 1 && hotDesk == 1 ? buildingId : 0);
        stored.addProperty("date", day.toString());
        UserState state = state(user);
        state.ocmAnswer = stored;
        reply.addProperty("status", true);
        if (requestDate == 1) {
            reply.addProperty("message", "Your work permit is ready.");
            reply.addProperty("first_message", "<b>You are working from office on " + day.format(SHOWN_DATE) + ".</b>");
            reply.addProperty("second_message", hotDesk == 1 ? "Your hot desk is in " + buildingName(buildingId) + "." : "Your desk is ready.");
            reply.addProperty("redirect_you_tab", 1);
        } else {
            reply.addProperty("message", "Thanks, you are working from home tomorrow.");
            reply.addProperty("first_message", "");
            reply.addProperty("second_message", "");
            reply.addProperty("redirect_you_tab", 2);
        }
        return reply;
    }

    /**
     * CovidSurveyListResponse from the seed's "covid_survey".
     */
    private synchronized JsonObject covidSurvey(Request request) {
        JsonObject survey = obj(seed, "covid_survey");
        JsonObject list = new JsonObject();
        for (String key : new String[]{"HeaderTitle", "HeaderSubTitle", "allfield_mandatory_text"})
            list.addProperty(key, str(survey, key));
        list.addProperty("allfield_mandatory_flag", survey.get("allfield_mandatory_flag").getAsInt());
        JsonArray questions = new JsonArray();
        for (JsonElement item : array(survey, "questions")) {
            JsonObject question = item.getAsJsonObject().deepCopy();
            question.addProperty("surveyTitleFlag", 1);
            question.addProperty("surveyTitle", str(question, "title"));
            for (String key : new String[]{"placeholder", "answerInputText"}) {
                if (!question.has(key))
                    question.addProperty(key, "");
            }
            if (!question.has("answerInputFlag"))
                question.addProperty("answerInputFlag", 0);
            if (!question.has("value"))
                question.add("value", new JsonArray());
            questions.add(question);
        }
        list.add("SelfDeclarationList", questions);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("covid_survey_list", list);
        return reply;
    }

    /**
     * {survey_ans: [...], hot_desk_details?}: checks that every mandatory question has its
     * answer, stores the declaration and applies the work-from-office answer.
     */
    private synchronized JsonObject submitCovidSurvey(Request request) {
        JsonObject json = request.getJson();
        Map<Integer, JsonObject> answers = new HashMap<>();
        for (JsonElement item : json.has("survey_ans") ? json.getAsJsonArray("survey_ans") : new JsonArray())
            answers.put(item.getAsJsonObject().get("ques_id").getAsInt(), item.getAsJsonObject());
        for (JsonElement item : array(obj(seed, "covid_survey"), "questions")) {
            JsonObject question = item.getAsJsonObject();
            String type = str(question, "surveyType");
            boolean answered;
            if (type.equals("checkbox")) {
                answered = true;
                for (JsonElement option : array(question, "value")) {
                    JsonObject given = answers.get(option.getAsJsonObject().get("Id").getAsInt());
                    if (option.getAsJsonObject().get("mandatory").getAsInt() == 1)
                        answered &= given != null && given.has("check_flag") && given.get("check_flag").getAsInt() == 1;
                }
            } else {
                JsonObject given = answers.get(question.get("Id").getAsInt());
                answered = given != null && (type.equals("text")
                        ? given.has("text_ans") && !given.get("text_ans").getAsString().trim().isEmpty()
                        : given.has("select_ans_flag") && given.get("select_ans_flag").getAsInt() > 0);
            }
            if (question.get("mandatory").getAsInt() == 1 && !answered) {
                JsonObject reply = new JsonObject();
                reply.addProperty("status", false);
                reply.addProperty("message", "Please answer: " + str(question, "question"));
                return reply;
            }
        }
        User user = request.getUser();
        UserState state = state(user);
        JsonObject reply;
        if (json.has("hot_desk_details") && json.get("hot_desk_details").isJsonObject()
                && json.getAsJsonObject("hot_desk_details").has("request_date")) {
            reply = applyOcm(user, json.getAsJsonObject("hot_desk_details"));
            if (!reply.get("status").getAsBoolean())
                return reply;
        } else {
            reply = ok("Thanks for your declaration.");
            reply.addProperty("first_message", "");
            reply.addProperty("second_message", "");
            reply.addProperty("redirect_you_tab", 0);
        }
        state.declaration = json.has("survey_ans") ? json.getAsJsonArray("survey_ans") : new JsonArray();
        reply.addProperty("initial_message", "Thanks for your self declaration.");
        return reply;
    }

    /**
     * {request_date?} -> WorkPermitDetailsResponse for a day the user works from office.
     */
    private synchronized JsonObject workPermitBadge(Request request) throws IOException {
        User user = request.getUser();
        UserState state = state(user);
        JsonObject reply = new JsonObject();
        if (!hasPermit(state)) {
            reply.addProperty("status", false);
            reply.addProperty("first_message", "No work permit yet");
            reply.addProperty("second_message", "Tell us on the home screen that you work from office tomorrow.");
            return reply;
        }
        LocalDate day = LocalDate.parse(state.ocmAnswer.get("date").getAsString());
        String asked = request.getString("request_date");
        if (asked != null && !asked.isEmpty() && !asked.equals(day.format(DATE))) {
            reply.addProperty("status", false);
            reply.addProperty("first_message", "No work permit on " + asked);
            reply.addProperty("second_message", "You have a permit for " + day.format(DATE) + " only.");
            return reply;
        }
        reply.addProperty("status", true);
        reply.addProperty("header_message", "Show this pass at the gate");
        reply.addProperty("badge_date", day.format(DATE));
        JsonArray dates = new JsonArray();
        dates.add(day.format(DATE));
        reply.add("badge_dates", dates);
        reply.addProperty("qr_code_link", file("permit-qr-" + user.id + ".png"));
        JsonObject emp = new JsonObject();
        emp.addProperty("employee_name", name(user));
        emp.addProperty("emp_id", user.empId);
        emp.addProperty("shift_name", str(CheckinEndpoints.todayShift(user), "shift_name"));
        reply.add("emp_details", emp);
        JsonObject location = new JsonObject();
        int buildingId = state.ocmAnswer.get("building_id").getAsInt();
        location.addProperty("building", buildingId > 0 ? buildingName(buildingId) : profile(user, "branch"));
        location.addProperty("hot_desk", buildingId > 0 ? "Yes" : "No");
        reply.add("location_details", location);
        reply.addProperty("footer_message", "Valid for " + day.format(SHOWN_DATE));
        reply.addProperty("button_text", "Download pass");
        return reply;
    }

    /**
     * {request_date?} -> {status, pdf_url, title, message}.
     */
    private synchronized JsonObject workPermitPass(Request request) throws IOException {
        User user = request.getUser();
        UserState state = state(user);
        if (!hasPermit(state)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            reply.addProperty("message", "No work permit yet");
            return reply;
        }
        JsonObject reply = ok("Your pass is ready");
        reply.addProperty("title", "Work permit " + state.ocmAnswer.get("date").getAsString());
        reply.addProperty("pdf_url", file("work-permit-" + user.id + ".pdf"));
        return reply;
    }

    private static boolean hasPermit(UserState state) {
        return state.ocmAnswer != null && state.ocmAnswer.get("request_date").getAsInt() == 1;
    }

    // ---- menus ----

    /**
     * ExploreMenuResponce {dashboard: [{type "explore", list}]}.
     */
    private synchronized JsonObject exploreMenu(Request request) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject entry : exploreEntries())
            list.add(entry);
        JsonObject menu = new JsonObject();
        menu.addProperty("type", "explore");
        menu.add("list", list);
        JsonArray dashboard = new JsonArray();
        dashboard.add(menu);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("announcement_flag", 1);
        reply.addProperty("event_flag", 1);
        reply.add("dashboard", dashboard);
        return reply;
    }

    private List<JsonObject> exploreEntries() throws IOException {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement item : array(seed, "explore_menu")) {
            JsonObject entry = item.getAsJsonObject().deepCopy();
            entry.addProperty("icon", file(str(entry, "icon")));
            entries.add(entry);
        }
        return entries;
    }

    /**
     * MenuListResponse: the profile card and the You tab's menu.
     */
    private synchronized JsonObject youMenu(Request request) throws IOException {
        User user = request.getUser();
        // The profile block is the profile area's.
        JsonObject profile = ProfileEndpoints.profile(user);
        profile.addProperty("email_id", user.email);
        profile.addProperty("contact_no", user.contactNo);
        if (str(profile, "profile_picture").isEmpty())
            profile.addProperty("profile_picture", picture(user));
        JsonArray menu = new JsonArray();
        for (JsonElement item : array(seed, "you_menu")) {
            JsonObject entry = item.getAsJsonObject().deepCopy();
            entry.addProperty("icon", file(str(entry, "icon")));
            menu.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("profile", profile);
        reply.add("menu_array", menu);
        return reply;
    }

    // ---- announcements ----

    /**
     * {page_no, per_page_count} -> AnnouncementsListResponce, newest first.
     */
    private synchronized JsonObject announcementList(Request request) throws IOException {
        User user = request.getUser();
        JsonArray rows = new JsonArray();
        for (Announcement announcement : page(latestAnnouncements(), request, "page_no", "per_page_count"))
            rows.add(announcementJson(announcement, user));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("title", "Announcements");
        reply.addProperty("total_count", announcements.size());
        reply.addProperty("empty_state_icon", file("empty-announcements.png"));
        reply.addProperty("empty_state_text", "No announcements yet");
        reply.add("response", rows);
        return reply;
    }

    /**
     * {announcement_id} -> the announcement as response[0]; it is marked read for the user.
     */
    private synchronized JsonObject announcementDetail(Request request) throws IOException, BackendError {
        Announcement announcement = announcement(request);
        announcement.readBy.add(request.getUser().id);
        JsonArray rows = new JsonArray();
        rows.add(announcementJson(announcement, request.getUser()));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("total_count", 1);
        reply.add("response", rows);
        return reply;
    }

    /**
     * {announcement_id, type 1 (clap) | 0 (take back)}.
     */
    private synchronized JsonObject announcementClap(Request request) throws BackendError {
        Announcement announcement = announcement(request);
        if (intOf(request, "type", 0) == 1)
            announcement.claps.add(request.getUser().id);
        else
            announcement.claps.remove(request.getUser().id);
        return ok("Saved");
    }

    /**
     * {announcement_id, page, page_per_count} -> BadgesCommentsDetailsResponse.
     */
    private synchronized JsonObject announcementComments(Request request) throws IOException, BackendError {
        Announcement announcement = announcement(request);
        return commentsReply(request, "Comments", announcement.subject, announcement.comments, null);
    }

    /**
     * {announcement_id, page, page_per_count} -> UserClapsListResponse.
     */
    private synchronized JsonObject announcementClaps(Request request) throws IOException, BackendError {
        Announcement announcement = announcement(request);
        return clapsReply(request, "Claps", announcement.subject, announcement.claps, null);
    }

    /**
     * {announcement_id, comments}: an empty comment gets status false.
     */
    private synchronized JsonObject storeAnnouncementComment(Request request) throws BackendError {
        Announcement announcement = announcement(request);
        return addComment(request, announcement.comments);
    }

    private Announcement announcement(Request request) throws BackendError {
        String id = request.getString("announcement_id");
        for (Announcement announcement : announcements) {
            if (String.valueOf(announcement.id).equals(id))
                return announcement;
        }
        throw new BackendError(400, "No announcement " + id + ".");
    }

    private JsonObject announcementJson(Announcement announcement, User user) throws IOException {
        JsonObject row = new JsonObject();
        row.addProperty("id", announcement.id);
        row.addProperty("subject", announcement.subject);
        row.addProperty("message", announcement.message);
        row.addProperty("description", announcement.message);
        row.addProperty("announcement_image", announcement.image.isEmpty() ? "" : file(announcement.image));
        row.addProperty("created_at", announcement.createdAt);
        row.addProperty("employee_id", String.valueOf(user.id));
        row.addProperty("app_notification", 1);
        row.addProperty("read_flag", announcement.readBy.contains(user.id) ? 1 : 0);
        row.addProperty("claps_count", announcement.claps.size());
        row.addProperty("comments_count", announcement.comments.size());
        row.addProperty("user_clap", announcement.claps.contains(user.id) ? 1 : 0);
        row.addProperty("wish_icon", file("clap.png"));
        row.addProperty("wish_filled_icon", file("clap-filled.png"));
        row.addProperty("comment_icon", file("comment.png"));
        row.addProperty("expand_flag", announcement.message.length() > 120 ? 1 : 0);
        return row;
    }

    private List<Announcement> latestAnnouncements() {
        List<Announcement> list = new ArrayList<>(announcements);
        list.sort(Comparator.comparing((Announcement a) -> a.createdAt).reversed());
        return list;
    }

    // ---- birthdays and work anniversaries ----

    /**
     * {page_no, per_page_count, event_type 1|2, type 0 all | 1 my brand | 2 my lob} ->
     * BirthdayListResponse of this month, with next months' events when there are none.
     */
    private synchronized JsonObject eventsList(Request request) throws IOException {
        User user = request.getUser();
        int eventType = intOf(request, "event_type", 1);
        int filter = intOf(request, "type", 1);
        int month = LocalDate.now().getMonthValue();
        List<User> all = events(user, eventType, month);
        List<User> brand = filter(all, user, "brand");
        List<User> lob = filter(all, user, "lob");
        List<User> chosen = filter == 0 ? all : filter == 2 ? lob : brand;
        String noun = eventType == 1 ? "birthdays" : "work anniversaries";
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("all_brand_count", all.size());
        reply.addProperty("user_brand_count", brand.size());
        reply.addProperty("user_lob_count", lob.size());
        reply.addProperty("all_color", "#1f5fa8");
        reply.addProperty("brand_color", "#2e7d32");
        reply.addProperty("lob_color", "#ef6c00");
        reply.addProperty("all_brand", "All");
        reply.addProperty("user_brand", profile(user, "brand"));
        reply.addProperty("user_lob", profile(user, "lob"));
        reply.addProperty("message", "Celebrate " + noun + " this month");
        reply.addProperty("baloon_icon", file("balloon.png"));
        reply.addProperty("empty_events", "No " + noun + " this month");
        reply.addProperty("upcoming_message", "Coming up");
        reply.addProperty("empty_message", "<b>No " + noun + " this month</b>");
        reply.addProperty("empty_state_icon", file("empty-events.png"));
        JsonArray data = new JsonArray();
        for (User person : page(chosen, request, "page_no", "per_page_count")) {
            String key = eventType + ":" + person.id;
            Set<Integer> wishes = eventWishes.getOrDefault(key, new LinkedHashSet<>());
            JsonObject row = new JsonObject();
            row.addProperty("event_id", person.id);
            row.addProperty("full_name", name(person));
            row.addProperty("designation", profile(person, "designation"));
            row.addProperty("brand", profile(person, "brand"));
            row.addProperty("profile_picture", picture(person));
            row.addProperty("work_message", workMessage(person, eventType));
            row.addProperty("claps_count", wishes.size());
            row.addProperty("comments_count", eventComments.getOrDefault(key, new ArrayList<>()).size());
            row.addProperty("user_clap", wishes.contains(user.id) ? 1 : 0);
            row.addProperty("wish_icon", file("wish.png"));
            row.addProperty("wish_filled_icon", file("wish-filled.png"));
            row.addProperty("comment_icon", file("comment.png"));
            row.addProperty("cake_remind", isToday(person, eventType) ? "Today!" : "");
            row.addProperty("first_wish_after", wishes.isEmpty() ? "Be the first to wish" : "");
            data.add(row);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("total", chosen.size());
        reply.add("response", response);
        JsonArray upcoming = new JsonArray();
        if (chosen.isEmpty()) {
            for (int ahead = 1; ahead <= 2; ahead++) {
                int next = (month - 1 + ahead) % 12 + 1;
                List<User> later = events(user, eventType, next);
                if (later.isEmpty())
                    continue;
                JsonArray people = new JsonArray();
                for (User person : later) {
                    JsonObject value = new JsonObject();
                    value.addProperty("employee_name", name(person));
                    value.addProperty("designation", profile(person, "designation"));
                    value.addProperty("brand", profile(person, "brand"));
                    value.addProperty("profile_picture", picture(person));
                    people.add(value);
                }
                JsonObject group = new JsonObject();
                group.addProperty("key", java.time.Month.of(next).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
                group.add("value", people);
                upcoming.add(group);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", upcoming);
        reply.add("result", result);
        return reply;
    }

    /**
     * {event_id, event_type, event_flag 1 (wish) | 0 (take back)} -> status and first_wish.
     */
    private synchronized JsonObject eventWish(Request request) throws BackendError {
        String key = eventKey(request);
        Set<Integer> wishes = eventWishes.computeIfAbsent(key, k -> new LinkedHashSet<>());
        boolean first = wishes.isEmpty();
        if (intOf(request, "event_flag", 0) == 1)
            wishes.add(request.getUser().id);
        else
            wishes.remove(request.getUser().id);
        JsonObject reply = ok("Saved");
        reply.addProperty("first_wish", first && !wishes.isEmpty() ? "You are the first to wish!" : "Your wish is sent");
        return reply;
    }

    private synchronized JsonObject eventCommentList(Request request) throws IOException, BackendError {
        String key = eventKey(request);
        User person = eventPerson(key);
        return commentsReply(request, "Comments", workMessage(person, Integer.parseInt(key.split(":")[0])),
                eventComments.computeIfAbsent(key, k -> new ArrayList<>()), person);
    }

    private synchronized JsonObject eventWishList(Request request) throws IOException, BackendError {
        String key = eventKey(request);
        User person = eventPerson(key);
        return clapsReply(request, key.startsWith("1:") ? "Wishes" : "Claps", name(person),
                eventWishes.computeIfAbsent(key, k -> new LinkedHashSet<>()), person);
    }

    private synchronized JsonObject storeEventComment(Request request) throws BackendError {
        String key = eventKey(request);
        return addComment(request, eventComments.computeIfAbsent(key, k -> new ArrayList<>()));
    }

    /**
     * "event_type:event_id" of a request (event_type sent as a number or a string); the event
     * must be a colleague's birthday or anniversary.
     */
    private String eventKey(Request request) throws BackendError {
        String type = request.getString("event_type");
        String id = request.getString("event_id");
        if (!"1".equals(type) && !"2".equals(type))
            throw new BackendError(400, "event_type must be 1 or 2.");
        String key = type + ":" + id;
        eventPerson(key);
        return key;
    }

    private User eventPerson(String key) throws BackendError {
        String id = key.split(":")[1];
        for (User person : backend.getData().users()) {
            if (String.valueOf(person.id).equals(id))
                return person;
        }
        throw new BackendError(400, "No event " + id + ".");
    }

    // ---- comments and claps shared by announcements and events ----

    private JsonObject commentsReply(Request request, String header, String title, List<Comment> comments, User person) throws IOException {
        User user = request.getUser();
        List<Comment> newest = new ArrayList<>(comments);
        java.util.Collections.reverse(newest);
        JsonArray data = new JsonArray();
        for (Comment comment : page(newest, request, "page", "page_per_count")) {
            User author = userById(comment.userId);
            JsonObject row = new JsonObject();
            row.addProperty("commenter_name", author == null ? "" : name(author));
            row.addProperty("comments", comment.text);
            row.addProperty("commented_date", comment.date);
            row.addProperty("comment_profile_picture", author == null ? "" : picture(author));
            data.add(row);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("total", comments.size());
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("header_name", header);
        reply.addProperty("comments_total", comments.size());
        reply.add("response", response);
        reply.addProperty("user_image", picture(user));
        reply.addProperty("employee_image", person == null ? "" : picture(person));
        reply.addProperty("baloon_icon", file("balloon.png"));
        reply.addProperty("title", title);
        reply.addProperty("sub_title", comments.size() + " comments");
        reply.addProperty("empty_message", "No comments yet");
        reply.addProperty("empty_comment_message", "No comments yet");
        JsonArray templates = new JsonArray();
        for (JsonElement template : array(seed, "message_templates"))
            templates.add(template);
        reply.add("message_template", templates);
        return reply;
    }

    private JsonObject clapsReply(Request request, String header, String title, Set<Integer> claps, User person) throws IOException {
        User user = request.getUser();
        JsonArray data = new JsonArray();
        for (Integer id : page(new ArrayList<>(claps), request, "page", "page_per_count")) {
            User clapper = userById(id);
            if (clapper == null)
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("first_name", clapper.firstName);
            row.addProperty("last_name", clapper.lastName);
            row.addProperty("designation", profile(clapper, "designation"));
            row.addProperty("brand", profile(clapper, "brand"));
            row.addProperty("profile_picture", picture(clapper));
            data.add(row);
        }
        int userClap = claps.contains(user.id) ? 1 : 0;
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("total", claps.size());
        response.addProperty("total_claps", claps.size());
        response.addProperty("user_clap", userClap);
        response.addProperty("first_name", person == null ? "" : person.firstName);
        response.addProperty("profile_picture", person == null ? "" : picture(person));
        response.addProperty("receiver_profile_picture", person == null ? "" : picture(person));
        response.addProperty("badge_image", "");
        response.addProperty("empty_clap_message", "Be the first one");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("header_name", header);
        reply.addProperty("claps_total", claps.size());
        reply.addProperty("user_clap", userClap);
        reply.addProperty("user_image", picture(user));
        reply.addProperty("employee_image", person == null ? "" : picture(person));
        reply.addProperty("baloon_icon", file("balloon.png"));
        reply.addProperty("wish_icon", file("wish.png"));
        reply.addProperty("title", title);
        reply.addProperty("sub_title", claps.size() + " " + header.toLowerCase(Locale.ROOT));
        reply.add("response", response);
        return reply;
    }

    private JsonObject addComment(Request request, List<Comment> comments) {
        String text = request.getString("comments");
        if (text == null || text.trim().isEmpty()) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            reply.addProperty("message", "Please enter your comments");
            return reply;
        }
        comments.add(new Comment(request.getUser().id, text.trim(), LocalDateTime.now().format(DATE_TIME)));
        return ok("Comment added");
    }

    // ---- company lists ----

    /**
     * HolidaysListResponce: the year's holidays, in date order.
     */
    private synchronized JsonObject holidays(Request request) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement item : array(seed, "holidays")) {
            JsonObject holiday = item.getAsJsonObject().deepCopy();
            LocalDate date = LocalDate.parse(str(holiday, "holiday_date"));
            holiday.addProperty("holiday_date_formatted", date.format(DateTimeFormatter.ofPattern("dd MMM, EEEE", Locale.ENGLISH)));
            holiday.addProperty("user_id", String.valueOf(request.getUser().id));
            holiday.addProperty("first_name", request.getUser().firstName);
            for (String key : new String[]{"branch_id", "country_id", "state_id", "city_id"})
                holiday.addProperty(key, 1);
            list.add(holiday);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("banner_image", file("holidays-banner.png"));
        reply.add("holiday_list", list);
        return reply;
    }

    /**
     * {folder_id, page_no?, per_page_count?, search_param?} -> PoliciesListResponse of that
     * folder (a search looks in the folder and its sub-folders).
     */
    private synchronized JsonObject policies(Request request) throws IOException {
        int folder = intOf(request, "folder_id", 0);
        String search = request.getString("search_param");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : array(seed, "policies")) {
            JsonObject policy = item.getAsJsonObject();
            boolean inFolder = search.isEmpty() ? policy.get("parent").getAsInt() == folder : under(policy, folder);
            if (inFolder && str(policy, "name").toLowerCase(Locale.ROOT).contains(search))
                found.add(policy);
        }
        int perPage = request.getString("per_page_count") == null ? 15 : intOf(request, "per_page_count", 15);
        JsonArray list = new JsonArray();
        for (JsonObject policy : page(found, request, "page_no", "per_page_count")) {
            JsonObject row = new JsonObject();
            row.addProperty("type", str(policy, "type"));
            row.addProperty("name", str(policy, "name"));
            row.addProperty("folder_id", policy.get("id").getAsInt());
            row.addProperty("description", policy.has("file") ? file(str(policy, "file")) : "");
            row.addProperty("icon", file("policy-" + str(policy, "type").toLowerCase(Locale.ROOT) + ".png"));
            row.addProperty("updated_at", str(policy, "updated_at"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("total", found.size());
        reply.addProperty("per_page", perPage);
        reply.add("policy_list", list);
        return reply;
    }

    private boolean under(JsonObject policy, int folder) {
        int parent = policy.get("parent").getAsInt();
        while (true) {
            if (parent == folder)
                return true;
            if (parent == 0)
                return false;
            JsonObject up = null;
            for (JsonElement item : array(seed, "policies")) {
                if (item.getAsJsonObject().get("id").getAsInt() == parent)
                    up = item.getAsJsonObject();
            }
            if (up == null)
                return false;
            parent = up.get("parent").getAsInt();
        }
    }

    /**
     * ValuesResponces: the company values as one page.
     */
    private synchronized JsonObject values(Request request) {
        JsonArray data = array(seed, "values").deepCopy();
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("current_page", 1);
        response.addProperty("last_page", 1);
        response.addProperty("from", 1);
        response.addProperty("to", data.size());
        response.addProperty("per_page", data.size());
        response.addProperty("total", data.size());
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {page_no, per_page_count, list_key all|present|absent, search} -> TLTeamListResponse of the
     * caller's team, with today's present and absent counts.
     */
    private synchronized JsonObject teamAttendance(Request request) throws IOException {
        List<User> team = team(request.getUser());
        String key = request.getString("list_key");
        key = key == null || key.isEmpty() ? "all" : key;
        String search = request.getString("search");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        int present = 0;
        List<User> chosen = new ArrayList<>();
        for (User member : team) {
            boolean in = presentToday(member);
            if (in)
                present++;
            if ((key.equals("all") || key.equals(in ? "present" : "absent"))
                    && name(member).toLowerCase(Locale.ROOT).contains(search))
                chosen.add(member);
        }
        JsonArray list = new JsonArray();
        for (User member : page(chosen, request, "page_no", "per_page_count")) {
            boolean in = presentToday(member);
            JsonObject row = new JsonObject();
            row.addProperty("employee_name", name(member));
            row.addProperty("role_name", profile(member, "designation"));
            row.addProperty("profile_picture", picture(member));
            row.addProperty("attendance_status", in ? "Present" : "Absent");
            row.addProperty("color_code", in ? "2e7d32" : "c62828");
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("total_count", chosen.size());
        reply.add("team_list", list);
        reply.add("team_stats", teamStats(team.size(), present));
        return reply;
    }

    // ---- notifications ----

    /**
     * {page_no, per_page_count} -> NotificationListResponce, newest first.
     */
    private synchronized JsonObject notifications(Request request) throws IOException {
        UserState state = state(request.getUser());
        List<JsonObject> newest = new ArrayList<>(state.notifications);
        java.util.Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (JsonObject notification : page(newest, request, "page_no", "per_page_count"))
            list.add(notification.deepCopy());
        JsonObject response = new JsonObject();
        response.add("list", list);
        response.addProperty("total", newest.size());
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("empty_state_icon", file("empty-notifications.png"));
        reply.addProperty("empty_state_text", "No notifications yet");
        reply.add("response", response);
        return reply;
    }

    /**
     * {notification_id}: marked read.
     */
    private synchronized JsonObject notificationRead(Request request) throws BackendError {
        String id = request.getString("notification_id");
        for (JsonObject notification : state(request.getUser()).notifications) {
            if (notification.get("id").getAsString().equals(id)) {
                notification.addProperty("read_flag", 0);
                return ok("Read");
            }
        }
        throw new BackendError(400, "No notification " + id + ".");
    }

    /**
     * NotificationSettingResponce: the user's switches (on unless turned off).
     */
    private synchronized JsonObject notificationSettings(Request request) {
        UserState state = state(request.getUser());
        JsonArray list = new JsonArray();
        for (JsonElement item : array(seed, "notification_settings")) {
            JsonObject row = item.getAsJsonObject().deepCopy();
            row.addProperty("type", "switch_button");
            row.addProperty("ans", state.settings.getOrDefault(str(row, "id"), 1));
            list.add(row);
        }
        JsonObject heading = new JsonObject();
        heading.addProperty("type", "switch_button");
        heading.addProperty("label", "All notifications");
        JsonObject result = new JsonObject();
        result.addProperty("title", "Notification settings");
        result.add("heading", heading);
        result.add("list", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("result", result);
        return reply;
    }

    /**
     * {notification_ids: [id], status "1"|"0"}.
     */
    private synchronized JsonObject updateNotificationSettings(Request request) throws BackendError {
        JsonObject json = request.getJson();
        String status = request.getString("status");
        if (!json.has("notification_ids") || !json.get("notification_ids").isJsonArray() || (!"1".equals(status) && !"0".equals(status)))
            throw new BackendError(400, "notification_ids and status 1|0 are needed.");
        UserState state = state(request.getUser());
        for (JsonElement id : json.getAsJsonArray("notification_ids"))
            state.settings.put(id.getAsString(), Integer.parseInt(status));
        return ok("Saved");
    }

    // ---- quick links, directory ----

    private synchronized JsonObject quickLinks(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("list", array(seed, "quick_links_screen").deepCopy());
        return reply;
    }

    private synchronized JsonObject disperz(Request request) {
        JsonObject disperz = obj(seed, "disperz");
        JsonObject reply = ok("");
        reply.addProperty("disperz_url", str(disperz, "disperz_url") + "?user=" + request.getUser().empId);
        reply.addProperty("app_link", str(disperz, "app_link"));
        return reply;
    }

    /**
     * {type 0 all | 1 my brand | 2 my lob, page_no, per_page_count, search} ->
     * EmployeeListDetailsResult: the colleagues in name order, grouped by first letter.
     */
    private synchronized JsonObject directory(Request request) throws IOException {
        User user = request.getUser();
        String search = request.getString("search");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<User> all = new ArrayList<>();
        for (User person : backend.getData().users()) {
            if (person.company.equalsIgnoreCase(user.company) && name(person).toLowerCase(Locale.ROOT).contains(search))
                all.add(person);
        }
        all.sort(Comparator.comparing(DashboardEndpoints::name));
        List<User> brand = filter(all, user, "brand");
        List<User> lob = filter(all, user, "lob");
        int type = intOf(request, "type", 1);
        List<User> chosen = type == 0 ? all : type == 2 ? lob : brand;
        int perPage = Math.max(1, intOf(request, "per_page_count", 10));
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (User person : page(chosen, request, "page_no", "per_page_count")) {
            JsonObject value = new JsonObject();
            value.addProperty("employee_name", name(person));
            value.addProperty("emp_id", person.empId);
            value.addProperty("role_name", profile(person, "designation"));
            value.addProperty("brand", profile(person, "brand"));
            value.addProperty("profile_picture", picture(person));
            groups.computeIfAbsent(name(person).substring(0, 1).toUpperCase(Locale.ROOT), k -> new JsonArray()).add(value);
        }
        JsonArray page = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("key", group.getKey());
            row.add("value", group.getValue());
            page.add(row);
        }
        JsonArray data = new JsonArray();
        data.add(page);
        JsonObject employees = new JsonObject();
        employees.addProperty("last_page", Math.max(1, (chosen.size() + perPage - 1) / perPage));
        employees.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", !chosen.isEmpty());
        reply.addProperty("message", chosen.isEmpty() ? "No employee matches \"" + search + "\"" : "");
        reply.addProperty("search_title", "Find your colleagues");
        reply.addProperty("search_placeholder", "Search by name");
        reply.addProperty("employees_count", all.size());
        reply.addProperty("brand_employees_count", brand.size());
        reply.addProperty("lob_count", lob.size());
        reply.addProperty("all_color", "#1f5fa8");
        reply.addProperty("my_color", "#2e7d32");
        reply.addProperty("lob_color", "#ef6c00");
        reply.addProperty("all_brand", "All");
        reply.addProperty("user_brand", profile(user, "brand"));
        reply.addProperty("user_lob", profile(user, "lob"));
        reply.add("employees", employees);
        return reply;
    }

    /**
     * {emp_id} -> EmployeeDetailsResult of a colleague.
     */
    private synchronized JsonObject employeeDetail(Request request) throws IOException, BackendError {
        String empId = request.getString("emp_id");
        User person = null;
        for (User candidate : backend.getData().users()) {
            if (candidate.empId.equals(empId) && candidate.company.equalsIgnoreCase(request.getUser().company))
                person = candidate;
        }
        if (person == null)
            throw new BackendError(400, "No employee " + empId + ".");
        User leader = leaderOf(person);
        JsonObject response = new JsonObject();
        response.addProperty("employee_name", name(person));
        response.addProperty("emp_id", person.empId);
        response.addProperty("role_name", profile(person, "designation"));
        response.addProperty("brand", profile(person, "brand"));
        response.addProperty("email_id", person.email);
        response.addProperty("branch_name", profile(person, "branch"));
        response.addProperty("city_name", profile(person, "city"));
        response.addProperty("profile_picture", picture(person));
        response.addProperty("doj", LocalDate.parse(person.dateOfJoining).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        response.addProperty("dob", LocalDate.parse(person.dateOfBirth).format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH)));
        response.addProperty("manager_name", leader == null ? "" : name(leader));
        response.addProperty("manager_emp_id", leader == null ? "" : leader.empId);
        response.addProperty("manager_designation", leader == null ? "" : profile(leader, "designation"));
        response.addProperty("manager_email_id", leader == null ? "" : leader.email);
        response.addProperty("manager_profile_picture", leader == null ? "" : picture(leader));
        response.addProperty("copy_icon", file("copy.png"));
        response.addProperty("close_icon", file("close.png"));
        response.addProperty("email_icon", file("email.png"));
        response.addProperty("location_icon", file("location.png"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    // ---- what tests and other areas read ----

    /**
     * The user's dashboard state as JSON: the flags (whats_new, thank_you, help_popup,
     * flash_operations, flash_banner, flash_banner_answer, feedback), the feedback given
     * (feedback_given ids), the work-from-office answer (ocm_answer) and the declaration.
     */
    public synchronized JsonObject stateOf(int userId) {
        User user = userById(userId);
        UserState state = state(user);
        JsonObject json = new JsonObject();
        json.addProperty("whats_new", state.whatsNew);
        json.addProperty("thank_you", state.thankYou);
        json.addProperty("help_popup", helpPopup(user, state));
        json.addProperty("flash_operations", state.flashOperations);
        json.addProperty("flash_banner", state.flashBanner);
        json.addProperty("flash_banner_answer", state.flashBannerAnswer);
        JsonArray given = new JsonArray();
        for (String id : state.feedbackGiven)
            given.add(id);
        json.add("feedback_given", given);
        if (state.ocmAnswer != null)
            json.add("ocm_answer", state.ocmAnswer.deepCopy());
        if (state.declaration != null)
            json.add("declaration", state.declaration.deepCopy());
        JsonObject settings = new JsonObject();
        for (Map.Entry<String, Integer> entry : state.settings.entrySet())
            settings.addProperty(entry.getKey(), entry.getValue());
        json.add("notification_settings", settings);
        JsonArray read = new JsonArray();
        for (JsonObject notification : state.notifications) {
            if (notification.get("read_flag").getAsInt() == 0)
                read.add(notification.get("id").getAsInt());
        }
        json.add("notifications_read", read);
        return json;
    }

    /**
     * Claps (user ids) and comment texts of an announcement, as {claps: [..], comments: [..]}.
     */
    public synchronized JsonObject announcementState(int announcementId) {
        JsonObject json = new JsonObject();
        for (Announcement announcement : announcements) {
            if (announcement.id != announcementId)
                continue;
            JsonArray claps = new JsonArray();
            announcement.claps.forEach(claps::add);
            JsonArray comments = new JsonArray();
            announcement.comments.forEach(comment -> comments.add(comment.text));
            json.add("claps", claps);
            json.add("comments", comments);
        }
        return json;
    }

    /**
     * Wishes (user ids) and comment texts of an event ("1" birthday, "2" anniversary) of a user.
     */
    public synchronized JsonObject eventState(int eventType, int userId) {
        String key = eventType + ":" + userId;
        JsonObject json = new JsonObject();
        JsonArray wishes = new JsonArray();
        eventWishes.getOrDefault(key, new LinkedHashSet<>()).forEach(wishes::add);
        JsonArray comments = new JsonArray();
        eventComments.getOrDefault(key, new ArrayList<>()).forEach(comment -> comments.add(comment.text));
        json.add("wishes", wishes);
        json.add("comments", comments);
        return json;
    }

    // ---- helpers ----

    private UserState state(User user) {
        return states.computeIfAbsent(user.id, id -> {
            UserState state = new UserState();
            JsonObject flags = obj(obj(seed, "users"), String.valueOf(id));
            state.whatsNew = intOf(flags, "whats_new");
            state.thankYou = intOf(flags, "thank_you");
            state.helpPopup = intOf(flags, "help_popup");
            state.flashOperations = intOf(flags, "flash_operations");
            state.flashBanner = intOf(flags, "flash_banner");
            state.feedback = intOf(flags, "feedback");
            state.ocm = intOf(flags, "ocm");
            state.ocmSurvey = intOf(flags, "ocm_survey");
            int n = 0;
            for (JsonElement item : array(seed, "notifications")) {
                JsonObject notification = item.getAsJsonObject().deepCopy();
                notification.addProperty("id", ++n);
                notification.addProperty("read_flag", 1);
                notification.addProperty("date_format", LocalDate.now().minusDays(n).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
                notification.addProperty("image", "");
                state.notifications.add(notification);
            }
            return state;
        });
    }

    private static int helpPopup(User user, UserState state) {
        JsonObject authFlags = AuthEndpoints.profileOf(user.id);
        int fromLogin = authFlags != null && authFlags.has("show_what_can_do_help_popup")
                ? authFlags.get("show_what_can_do_help_popup").getAsInt() : 0;
        return state.helpPopup == 1 || fromLogin == 1 ? 1 : 0;
    }

    private static int unread(UserState state) {
        int count = 0;
        for (JsonObject notification : state.notifications)
            count += notification.get("read_flag").getAsInt();
        return count;
    }

    private JsonArray quickLinkButtons() throws IOException {
        JsonArray links = new JsonArray();
        for (JsonElement item : array(seed, "quick_links")) {
            JsonObject link = item.getAsJsonObject().deepCopy();
            link.addProperty("image", file(str(link, "image")));
            link.addProperty("pop_up_icon", str(link, "pop_up_icon").isEmpty() ? "" : file(str(link, "pop_up_icon")));
            links.add(link);
        }
        return links;
    }

    private JsonObject flashBanner() throws IOException {
        JsonObject banner = obj(seed, "flash_banner").deepCopy();
        for (String key : new String[]{"header_icon", "body_icon", "image", "background_image"})
            banner.addProperty(key, file(str(banner, key)));
        return banner;
    }

    private boolean presentToday(User member) {
        JsonArray sessions = CheckinEndpoints.todaySessions(member);
        for (JsonElement session : sessions) {
            if (session.getAsJsonObject().has("checked_in_flag") && session.getAsJsonObject().get("checked_in_flag").getAsInt() == 1)
                return true;
        }
        return CheckinEndpoints.isPresentToday(member);
    }

    /**
     * Colleagues (same company, not the user) whose birthday (1) or work anniversary (2, a year or
     * more after joining) falls in the month, in day order.
     */
    private List<User> events(User user, int eventType, int month) {
        List<User> people = new ArrayList<>();
        for (User person : backend.getData().users()) {
            if (person.id == user.id || !person.company.equalsIgnoreCase(user.company))
                continue;
            LocalDate date = eventDate(person, eventType);
            if (date != null && date.getMonthValue() == month
                    && (eventType == 1 || date.getYear() < LocalDate.now().getYear()))
                people.add(person);
        }
        people.sort(Comparator.comparing((User p) -> eventDate(p, eventType).getDayOfMonth()));
        return people;
    }

    private static LocalDate eventDate(User person, int eventType) {
        String date = eventType == 1 ? person.dateOfBirth : person.dateOfJoining;
        try {
            return date == null ? null : LocalDate.parse(date);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isToday(User person, int eventType) {
        LocalDate date = eventDate(person, eventType);
        LocalDate today = LocalDate.now();
        return date != null && date.getMonthValue() == today.getMonthValue() && date.getDayOfMonth() == today.getDayOfMonth();
    }

    private String workMessage(User person, int eventType) {
        LocalDate date = eventDate(person, eventType);
        String day = date == null ? "" : date.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
        if (eventType == 1)
            return "Birthday on " + day;
        long years = date == null ? 0 : LocalDate.now().getYear() - date.getYear();
        return "Completes " + years + (years == 1 ? " year" : " years") + " on " + day;
    }

    private List<User> filter(List<User> people, User user, String key) {
        List<User> same = new ArrayList<>();
        for (User person : people) {
            if (profile(person, key).equals(profile(user, key)))
                same.add(person);
        }
        return same;
    }

    private List<User> team(User leader) {
        List<User> team = new ArrayList<>();
        for (User person : backend.getData().users()) {
            if (person.teamLeaderId != null && person.teamLeaderId == leader.id)
                team.add(person);
        }
        return team;
    }

    private User leaderOf(User user) {
        return user.teamLeaderId == null ? null : userById(user.teamLeaderId);
    }

    private User userById(int id) {
        for (User user : backend.getData().users()) {
            if (user.id == id)
                return user;
        }
        return null;
    }

    private static String name(User user) {
        return user.firstName + " " + user.lastName;
    }

    /**
     * The user's brand, lob, designation, branch or city (BackendData.detail).
     */
    private String profile(User user, String key) {
        return backend.getData().detail(user, key);
    }

    /**
     * The picture that the first-time profile stored, else a placeholder.
     */
    private String picture(User user) throws IOException {
        JsonObject authFlags = AuthEndpoints.profileOf(user.id);
        if (authFlags != null && authFlags.has("profile_picture") && !authFlags.get("profile_picture").getAsString().isEmpty())
            return authFlags.get("profile_picture").getAsString();
        return file("profile.png");
    }

    private JsonObject building(int id) {
        for (JsonElement item : array(seed, "buildings")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id)
                return item.getAsJsonObject();
        }
        return null;
    }

    private String buildingName(int id) {
        JsonObject building = building(id);
        return building == null ? "" : str(building, "name");
    }

    /** Seats taken in a building on a day, not counting the given user. */
    private int taken(int buildingId, LocalDate day, int exceptUser) {
        Set<Integer> users = seats.getOrDefault(buildingId + ":" + day, new HashSet<>());
        return users.size() - (users.contains(exceptUser) ? 1 : 0);
    }

    private static String daysAgo(String createdAt) {
        try {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(createdAt.substring(0, 10)), LocalDate.now());
            return days <= 0 ? "Today" : days == 1 ? "1 day ago" : days + " days ago";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The page of a list that the request asks for (page numbers from 1; no size: all). */
    private static <T> List<T> page(List<T> list, Request request, String pageKey, String sizeKey) {
        int page = Math.max(1, intOf(request, pageKey, 1));
        int size = intOf(request, sizeKey, 0);
        if (size <= 0)
            return list;
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /**
     * The URL of a placeholder file of the files folder, written on first use: a PDF for
     * ".pdf", else a plain PNG.
     */
    private synchronized String file(String name) throws IOException {
        if (name == null || name.isEmpty())
            return "";
        if (written.add(name)) {
            byte[] bytes;
            if (name.endsWith(".pdf")) {
                bytes = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                        + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                        .getBytes(StandardCharsets.US_ASCII);
            } else {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(0x1f + (name.hashCode() & 0x7f), 0x5f, 0xa8).getRGB();
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++)
                        image.setRGB(x, y, rgb);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                bytes = out.toByteArray();
            }
            backend.writeFile(name, bytes);
        }
        return backend.fileUrl(name);
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        return reply;
    }

    private static int intOf(Request request, String key, int fallback) {
        String value = request.getString(key);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int intOf(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject obj(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static class UserState {
        int whatsNew;
        int thankYou;
        int helpPopup;
        int flashOperations;
        int flashBanner;
        int flashBannerAnswer;
        int feedback;
        int ocm;
        int ocmSurvey;
        JsonObject ocmAnswer;
        JsonArray declaration;
        final Set<String> feedbackDates = new HashSet<>();
        final List<String> feedbackGiven = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        final Map<String, Integer> settings = new HashMap<>();
    }

    private static class Announcement {
        final int id;
        final String subject;
        final String message;
        final String image;
        final String createdAt;
        final Set<Integer> claps = new LinkedHashSet<>();
        final Set<Integer> readBy = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Announcement(int id, String subject, String message, String image, String createdAt) {
            this.id = id;
            this.subject = subject;
            this.message = message;
            this.image = image;
            this.createdAt = createdAt;
        }
    }

    private static class Comment {
        final int userId;
        final String text;
        final String date;

        Comment(int userId, String text, String date) {
            this.userId = userId;
            this.text = text;
            this.date = date;
        }
    }
}
