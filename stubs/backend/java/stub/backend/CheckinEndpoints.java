package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Check-in area: check-in and check-out of the day's sessions (api/attendance, api/checkout), the
 * attendance month calendar (api/get_attendance_detail) and regularisation requests
 * (api/get_regularization_sub_type, api/apply_regularization_request). Seeded from the "checkin"
 * key of backend-seed.json: each user's shift plan (sessions with their times, place, allowed
 * distance and flags), the attendance types, the regularisation reasons and earlier days (leave,
 * holiday, ...). The dashboard area reads today's sessions here (todaySessions and the other
 * static methods); the team leader's screens decide the {@link #approvals}.
 */
public class CheckinEndpoints implements Endpoints {
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter TIME_12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Day statuses of the calendar: key_name, title, tile/day colour (hex without '#'), day text.
     */
    private static final String[][] STATUSES = {
            {"present", "Present", "27ae60", "P"},
            {"absent", "Absent", "eb5757", "A"},
            {"leave", "Leave", "f2994a", "L"},
            {"week_off", "Week Off", "9b51e0", "WO"},
            {"holiday", "Holiday", "2d9cdb", "H"},
    };

    private static CheckinEndpoints instance;

    private BackendStub backend;
    /** Shift plans by user id. */
    public final Map<Integer, Plan> plans = new LinkedHashMap<>();
    /** Every check-in, with its check-out once made. */
    public final List<Attendance> records = new ArrayList<>();
    /** Regularisation requests and attendance exceptions (late, outside the place, early out), by id. */
    public final Map<Integer, Approval> approvals = new LinkedHashMap<>();
    /** Days set in the seed (leave, holiday, week_off, absent) by user id, then date. */
    public final Map<Integer, Map<LocalDate, String>> days = new LinkedHashMap<>();
    private JsonArray attendanceTypes = new JsonArray();
    private JsonArray reasonTypes = new JsonArray();
    private String regularizeNote = "";
    private JsonObject icons = new JsonObject();
    private int nextId = 1;
    /** The shift of a user without a plan of their own (the seed's general_plan), or null. */
    private Plan general;

    /**
     * The instance that the running stand-in registered, or null before it starts.
     */
    public static synchronized CheckinEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        load(backend.getData().seed("checkin"));
        backend.add("POST", "api/attendance", request -> afterCheckIn(request.getUser(), checkIn(request)));
        backend.add("POST", "api/checkout", this::checkOut);
        backend.add("POST", "api/get_attendance_detail", this::attendanceDetail);
        backend.add("POST", "api/get_regularization_sub_type", this::subTypes);
        backend.add("POST", "api/apply_regularization_request", this::applyRegularization);
        synchronized (CheckinEndpoints.class) {
            instance = this;
        }
    }

    // ---- what the dashboard area reads ----

    /**
     * Today's sessions of the user as DashboardResult.Session objects; empty without a plan.
     */
    public static JsonArray todaySessions(User user) {
        CheckinEndpoints self = get();
        JsonArray sessions = new JsonArray();
        if (self == null || user == null)
            return sessions;
        synchronized (self) {
            Plan plan = self.plan(user.id);
            if (plan == null)
                return sessions;
            LocalDate today = LocalDate.now();
            for (Session session : plan.sessions)
                sessions.add(self.sessionJson(user.id, session, today));
        }
        return sessions;
    }

    /**
     * {shift_flag, shift_id, shift_name, shift_start_time, shift_end_time} of today's plan, or of
     * the general plan for a user without one.
     */
    public static JsonObject todayShift(User user) {
        CheckinEndpoints self = get();
        JsonObject shift = new JsonObject();
        Plan plan = self == null || user == null ? null : self.plan(user.id);
        shift.addProperty("shift_flag", plan == null || plan.sessions.isEmpty() ? 0 : 1);
        if (plan != null && !plan.sessions.isEmpty()) {
            LocalDate today = LocalDate.now();
            shift.addProperty("shift_id", String.valueOf(plan.shiftId));
            shift.addProperty("shift_name", plan.shiftName);
            shift.addProperty("shift_start_time", today.atTime(plan.sessions.get(0).start()).format(DATE_TIME));
            shift.addProperty("shift_end_time", today.atTime(plan.sessions.get(plan.sessions.size() - 1).end()).format(DATE_TIME));
        }
        return shift;
    }

    /**
     * The dashboard's "attendance_type" list: the first entry's reasons are check-in's choices.
     */
    public static JsonArray attendanceTypes(User user) {
        CheckinEndpoints self = get();
        if (self == null)
            return new JsonArray();
        synchronized (self) {
            Plan plan = user == null ? null : self.plan(user.id);
            return (plan != null && plan.attendanceTypes != null ? plan.attendanceTypes : self.attendanceTypes).deepCopy();
        }
    }

    /**
     * The dashboard's "dashboard_icons": valid_location, invalid_location and valid_photo.
     */
    public static JsonObject dashboardIcons() {
        CheckinEndpoints self = get();
        if (self == null)
            return new JsonObject();
        synchronized (self) {
            return self.icons.deepCopy();
        }
    }

    /**
     * Whether the user has checked in to any session today.
     */
    public static boolean isPresentToday(User user) {
        CheckinEndpoints self = get();
        if (self == null || user == null)
            return false;
        synchronized (self) {
            for (Attendance record : self.records) {
                if (record.userId == user.id && record.date.equals(LocalDate.now().toString()))
                    return true;
            }
        }
        return false;
    }

    /**
     * {id, name, start_time, end_time ("HH:mm:ss")} of the user's shift, or null without a plan.
     */
    public static JsonObject shiftOf(User user) {
        CheckinEndpoints self = get();
        Plan plan = self == null || user == null ? null : self.plan(user.id);
        if (plan == null || plan.sessions.isEmpty())
            return null;
        JsonObject shift = new JsonObject();
        shift.addProperty("id", plan.shiftId);
        shift.addProperty("name", plan.shiftName);
        shift.addProperty("start_time", plan.sessions.get(0).checkInTime);
        shift.addProperty("end_time", plan.sessions.get(plan.sessions.size() - 1).checkOutTime);
        return shift;
    }

    // ---- what the team leader's area and the tests use ----

    /**
     * Marks a member present on a day on their behalf, with these times; it replaces the day's
     * own check-ins.
     */
    public synchronized void markOnBehalf(int userId, String date, String checkIn, String checkOut, String remarks, int deciderId) {
        Plan plan = plan(userId);
        LocalDate day = LocalDate.parse(date);
        Attendance record = new Attendance();
        record.id = nextId++;
        record.userId = userId;
        record.sessionId = plan == null || plan.sessions.isEmpty() ? 0 : plan.sessions.get(0).id;
        record.date = date;
        record.checkedInTime = day.atTime(parseTime(checkIn)).format(DATE_TIME);
        record.checkedOutTime = checkOut == null || checkOut.isEmpty() ? "" : day.atTime(parseTime(checkOut)).format(DATE_TIME);
        record.checkInDistanceRemarks = remarks == null ? "" : remarks;
        record.markedBy = deciderId;
        records.removeIf(old -> old.userId == userId && old.date.equals(date));
        records.add(record);
    }

    /** The user's plan: their own, else the general plan (null without either). */
    public synchronized Plan plan(int userId) {
        return plans.getOrDefault(userId, general);
    }

    /**
     * Forgets the user's check-ins, approvals and the plan changes made since the seed, so that
     * a run starts from the seed again.
     */
    public synchronized void reset(int userId) {
        records.removeIf(record -> record.userId == userId);
        approvals.values().removeIf(approval -> approval.userId == userId);
        load(backend.getData().seed("checkin"), userId);
    }

    /**
     * Decides a pending approval. An approved regularisation makes its day present, with the
     * regularised times.
     */
    public synchronized Approval decide(int approvalId, boolean approve, String reason, int deciderId) throws BackendError {
        Approval approval = approvals.get(approvalId);
        if (approval == null)
            throw new BackendError(400, "No such request.");
        if (approval.status != 0)
            throw new BackendError(400, "This request has already been decided.");
        approval.status = approve ? 1 : 2;
        approval.decisionReason = reason == null ? "" : reason;
        approval.decidedBy = deciderId;
        if (approve && approval.kind.equals(Approval.REGULARISATION)) {
            LocalDate date = LocalDate.parse(approval.date);
            Attendance record = new Attendance();
            record.id = nextId++;
            record.userId = approval.userId;
            record.sessionId = approval.sessionId;
            record.date = approval.date;
            record.checkedInTime = date.atTime(parseTime(approval.regulariseCheckInTime)).format(DATE_TIME);
            record.checkedOutTime = date.atTime(parseTime(approval.regulariseCheckOutTime)).format(DATE_TIME);
            record.regularised = true;
            records.removeIf(old -> old.userId == approval.userId && old.date.equals(approval.date));
            records.add(record);
        }
        return approval;
    }

    // ---- handlers ----

    /**
     * Checks the caller in to the session open now: the first of today's sessions with
     * check_in_flag 1, not yet checked in, whose window has opened (check_in_time - early grace)
     * and not yet ended. Late (after check_in_time + late grace) and a distance beyond the allowed
     * one are stored, each as a pending exception for the team leader; a geo-fenced session
     * refuses a check-in from outside.
     */
    private synchronized JsonObject checkIn(Request request) {
        User user = request.getUser();
        Plan plan = plan(user.id);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDate today = now.toLocalDate();
        Session session = null;
        if (plan != null) {
            for (Session candidate : plan.sessions) {
                if (candidate.checkInFlag == 1 && find(user.id, candidate.id, today) == null
                        && !now.isBefore(today.atTime(candidate.start()).minusSeconds(candidate.earlyGraceTime))
                        && !now.isAfter(today.atTime(candidate.end()))) {
                    session = candidate;
                    break;
                }
            }
        }
        if (session == null)
            return failure("No session is open for check-in now.");
        UploadedFile selfie = request.getFiles().get("check_in_selfie");
        if (session.checkInSelfieFlag == 1 && selfie == null)
            return failure("Please take a selfie to check in.");
        double distance = distance(session, request.getString("check_in_lat"), request.getString("check_in_long"));
        boolean outside = distance > session.allowedDistanceVariation
                && (session.distanceVariationFlag == 1 || session.geoFenceFlag == 1);
        if (outside && session.geoFenceFlag == 1)
            return failure("You are " + (int) distance + " m from " + session.place + ", outside its "
                    + session.allowedDistanceVariation + " m fence.");
        if ((session.gpsTagFlag == 1 || session.geoFenceFlag == 1) && !hasFix(request.getString("check_in_lat"), request.getString("check_in_long")))
            return failure("Your location is needed to check in.");

        Attendance record = new Attendance();
        record.id = nextId++;
        record.userId = user.id;
        record.sessionId = session.id;
        record.date = today.toString();
        record.checkedInTime = now.format(DATE_TIME);
        record.place = session.place;
        record.checkInLat = text(request.getString("check_in_lat"));
        record.checkInLong = text(request.getString("check_in_long"));
        record.checkInDistance = distance;
        record.checkInDistanceRemarks = text(request.getString("check_in_distance_remarks"));
        record.lateReason = text(request.getString("check_in_late"));
        record.late = now.isAfter(today.atTime(session.start()).plusSeconds(session.lateGraceTime));
        record.outside = outside;
        record.checkInSelfieUrl = selfie == null ? "" : selfie.getUrl();
        JsonElement address = request.getJson().get("check_in_address");
        record.checkInAddress = address != null && address.isJsonObject() ? address.getAsJsonObject() : new JsonObject();
        record.attendanceTypeId = number(request.getString("attendance_type_id"));
        record.reasonId = number(request.getString("reason_id"));
        records.add(record);
        if (record.late)
            exception(Approval.LATE, record, session, record.lateReason);
        if (outside)
            exception(Approval.LOCATION, record, session, record.checkInDistanceRemarks);

        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Checked in to " + session.name + " at " + now.toLocalTime().format(TIME_12) + ".");
        return reply;
    }

    /**
     * Adds to a check-in's reply what CheckInActivity then puts to the user, from the state that
     * the dashboard's cards read: the work-from-office question (DashboardEndpoints.ocmQuestion)
     * and the daily survey not answered today. Runs outside this area's lock, as theirs read it.
     */
    private static JsonObject afterCheckIn(User user, JsonObject reply) {
        DashboardEndpoints dashboard = DashboardEndpoints.get();
        SurveysEndpoints surveys = SurveysEndpoints.get();
        if (!reply.get("status").getAsBoolean() || dashboard == null || surveys == null)
            return reply;
        for (Map.Entry<String, JsonElement> entry : dashboard.ocmQuestion(user).entrySet())
            reply.add(entry.getKey(), entry.getValue());
        JsonObject daily = surveys.pendingDailySurvey(user);
        reply.addProperty("daily_survey_flag", daily == null ? 0 : 1);
        if (daily != null) {
            reply.addProperty("daily_survey_title", daily.get("survey_name").getAsString());
            reply.addProperty("daily_survey_text", daily.get("message").getAsString());
            reply.addProperty("daily_survey_submit", "Answer now");
        }
        return reply;
    }

    /**
     * Checks the caller out of today's session that is checked in and not yet out. Early (before
     * check_out_time) is stored with its reason as a pending exception for the team leader.
     */
    private synchronized JsonObject checkOut(Request request) {
        User user = request.getUser();
        Plan plan = plan(user.id);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        Attendance record = null;
        Session session = null;
        if (plan != null) {
            for (Session candidate : plan.sessions) {
                Attendance found = find(user.id, candidate.id, now.toLocalDate());
                if (found != null && found.checkedOutTime.isEmpty() && candidate.checkOutFlag == 1) {
                    record = found;
                    session = candidate;
                }
            }
        }
        if (record == null)
            return failure("You have not checked in to a session today.");
        UploadedFile selfie = request.getFiles().get("check_out_selfie");
        if (session.checkOutSelfieFlag == 1 && selfie == null)
            return failure("Please take a selfie to check out.");
        double distance = distance(session, request.getString("check_out_lat"), request.getString("check_out_long"));
        if (session.geoFenceFlag == 1 && distance > session.allowedDistanceVariation)
            return failure("You are " + (int) distance + " m from " + session.place + ", outside its "
                    + session.allowedDistanceVariation + " m fence.");
        record.checkedOutTime = now.format(DATE_TIME);
        record.checkOutLat = text(request.getString("check_out_lat"));
        record.checkOutLong = text(request.getString("check_out_long"));
        record.checkOutDistance = distance;
        record.checkOutDistanceRemarks = text(request.getString("check_out_distance_remarks"));
        record.earlyReason = text(request.getString("check_out_early"));
        record.early = now.isBefore(now.toLocalDate().atTime(session.end()));
        record.checkOutSelfieUrl = selfie == null ? "" : selfie.getUrl();
        JsonElement address = request.getJson().get("check_out_address");
        record.checkOutAddress = address != null && address.isJsonObject() ? address.getAsJsonObject() : new JsonObject();
        if (record.early)
            exception(Approval.EARLY, record, session, record.earlyReason);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Checked out of " + session.name + " at " + now.toLocalTime().format(TIME_12) + ".");
        return reply;
    }

    /**
     * {date: "01-MM-yyyy"} -> the month's days (one entry per day, index = day - 1) with their
     * status, counts by status and the regularisation reasons.
     */
    private synchronized JsonObject attendanceDetail(Request request) throws BackendError {
        User user = request.getUser();
        YearMonth month;
        try {
            month = YearMonth.from(LocalDate.parse(text(request.getString("date")), APP_DATE));
        } catch (DateTimeParseException e) {
            throw new BackendError(400, "date must be dd-MM-yyyy.");
        }
        Plan plan = plan(user.id);
        LocalDate join = joinDate(user);
        LocalDate today = LocalDate.now();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] status : STATUSES)
            counts.put(status[0], 0);
        JsonArray details = new JsonArray();
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            LocalDate date = month.atDay(day);
            String status = status(user.id, plan, date, join, today);
            JsonObject detail = new JsonObject();
            boolean active = status != null;
            detail.addProperty("active", active ? 1 : 0);
            detail.addProperty("shift_date", date.toString());
            detail.addProperty("shift_id", plan == null ? "" : String.valueOf(plan.shiftId));
            JsonArray keys = new JsonArray();
            JsonArray description = new JsonArray();
            if (active) {
                String[] meta = meta(status);
                counts.put(status, counts.get(status) + 1);
                keys.add(status);
                detail.addProperty("color", meta[2]);
                detail.addProperty("status_text_color", meta[2]);
                detail.addProperty("day_description", meta[3]);
                boolean pending = false;
                for (Approval approval : approvals.values()) {
                    if (approval.userId == user.id && approval.kind.equals(Approval.REGULARISATION)
                            && approval.date.equals(date.toString()) && approval.status == 0)
                        pending = true;
                }
                detail.addProperty("allow_regularisation", plan != null && !pending
                        && (status.equals("absent") || status.equals("present")) ? 1 : 0);
                if (plan != null && !plan.sessions.isEmpty()) {
                    description.add(row("Shift Name", plan.shiftName));
                    description.add(row("Shift Timing", plan.sessions.get(0).start().format(TIME_12)
                            + "-" + plan.sessions.get(plan.sessions.size() - 1).end().format(TIME_12)));
                }
                description.add(row("Status", meta[1] + (pending ? " (regularisation pending)" : "")));
                for (Attendance record : records) {
                    if (record.userId == user.id && record.date.equals(date.toString())) {
                        description.add(row("Check In", LocalDateTime.parse(record.checkedInTime, DATE_TIME).format(TIME_12)
                                + (record.late ? " (late)" : "")));
                        description.add(row("Check Out", record.checkedOutTime.isEmpty() ? "-"
                                : LocalDateTime.parse(record.checkedOutTime, DATE_TIME).format(TIME_12)));
                    }
                }
            } else {
                detail.addProperty("color", "");
                detail.addProperty("status_text_color", "");
                detail.addProperty("day_description", "");
                detail.addProperty("allow_regularisation", 0);
            }
            detail.add("status_key_name", keys);
            detail.add("description", description);
            details.add(detail);
        }
        JsonArray resultCount = new JsonArray();
        int total = 0;
        for (int count : counts.values())
            total += count;
        resultCount.add(count("All", "all", total, "212b36"));
        for (String[] status : STATUSES)
            resultCount.add(count(status[1], status[0], counts.get(status[0]), status[2]));
        JsonArray colorTypes = new JsonArray();
        for (String[] status : STATUSES) {
            JsonObject type = new JsonObject();
            type.addProperty("title", status[1]);
            type.addProperty("type", status[0]);
            type.addProperty("code", status[2]);
            colorTypes.add(type);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("summary_title", "Summary of " + month.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH) + " " + month.getYear());
        reply.addProperty("regularization_privilege", plan != null && plan.regularizationPrivilege ? 1 : 0);
        reply.addProperty("regularize_note", regularizeNote);
        reply.addProperty("employee_join_date", join.format(APP_DATE));
        reply.add("regularization_reason_type", reasonTypesJson());
        reply.add("result_count", resultCount);
        reply.add("attendance_details", details);
        reply.add("color_types", colorTypes);
        return reply;
    }

    /**
     * {regularization_type_id} -> {status, sub_reason: [{id, reason}]}.
     */
    private synchronized JsonObject subTypes(Request request) {
        JsonObject type = reasonType(number(request.getString("regularization_type_id")));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", type != null);
        if (type == null)
            reply.addProperty("message", "No such regularisation type.");
        JsonArray subReasons = new JsonArray();
        if (type != null && type.has("sub_reasons")) {
            for (JsonElement sub : type.getAsJsonArray("sub_reasons"))
                subReasons.add(sub.deepCopy());
        }
        reply.add("sub_reason", subReasons);
        return reply;
    }

    /**
     * Stores a regularisation request for the team leader. Refused for a day in the future, before
     * the join date, or one that already has a pending request.
     */
    private synchronized JsonObject applyRegularization(Request request) throws BackendError {
        User user = request.getUser();
        LocalDate date;
        try {
            date = LocalDate.parse(text(request.getString("attendance_date")), APP_DATE);
        } catch (DateTimeParseException e) {
            throw new BackendError(400, "attendance_date must be dd-MM-yyyy.");
        }
        Plan plan = plan(user.id);
        if (plan == null || !plan.regularizationPrivilege)
            return failure("You cannot regularise attendance.");
        if (date.isAfter(LocalDate.now()) || date.isBefore(joinDate(user)))
            return failure("Attendance of " + date.format(APP_DATE) + " cannot be regularised.");
        for (Approval approval : approvals.values()) {
            if (approval.userId == user.id && approval.kind.equals(Approval.REGULARISATION)
                    && approval.date.equals(date.toString()) && approval.status == 0)
                return failure("A regularisation request for " + date.format(APP_DATE) + " is already pending.");
        }
        JsonObject type = reasonType(number(request.getString("regularisation_reason_id")));
        JsonObject sub = null;
        if (type != null && type.has("sub_reasons")) {
            for (JsonElement element : type.getAsJsonArray("sub_reasons")) {
                if (element.getAsJsonObject().get("id").getAsInt() == number(request.getString("regularisation_sub_reason_id")))
                    sub = element.getAsJsonObject();
            }
        }
        if (type == null || sub == null)
            return failure("Choose the regularisation type and sub-type.");
        String from = text(request.getString("regularise_check_in_time"));
        String to = text(request.getString("regularise_check_out_time"));
        if (parseTime(from) == null || parseTime(to) == null || !parseTime(to).isAfter(parseTime(from)))
            return failure("The check-out time must be after the check-in time.");
        String remark = text(request.getString("reson_for_regularization"));
        if (remark.trim().length() < 3)
            return failure("Enter the reason for regularisation.");

        Approval approval = new Approval();
        approval.id = nextId++;
        approval.kind = Approval.REGULARISATION;
        approval.userId = user.id;
        approval.date = date.toString();
        approval.shiftId = number(request.getString("shift_id"));
        approval.sessionId = plan.sessions.isEmpty() ? 0 : plan.sessions.get(0).id;
        approval.checkInTime = text(request.getString("check_in_time"));
        approval.checkOutTime = text(request.getString("check_out_time"));
        approval.regulariseCheckInTime = from;
        approval.regulariseCheckOutTime = to;
        approval.reasonId = type.get("id").getAsInt();
        approval.reasonName = type.get("type").getAsString();
        approval.subReasonId = sub.get("id").getAsInt();
        approval.subReasonName = sub.get("reason").getAsString();
        approval.remark = remark;
        approval.createdAt = LocalDateTime.now().withNano(0).format(DATE_TIME);
        approvals.put(approval.id, approval);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Your regularisation request for " + date.format(APP_DATE) + " has been sent to your team leader.");
        return reply;
    }

    // ---- state ----

    private void load(JsonElement seed) {
        load(seed, null);
    }

    /**
     * Reads the seed: all of it, or only one user's plan and days when userId is given.
     */
    private void load(JsonElement seed, Integer userId) {
        if (seed == null || !seed.isJsonObject())
            return;
        JsonObject root = seed.getAsJsonObject();
        if (userId == null) {
            attendanceTypes = root.has("attendance_types") ? root.getAsJsonArray("attendance_types") : new JsonArray();
            reasonTypes = root.has("regularization_reason_types") ? root.getAsJsonArray("regularization_reason_types") : new JsonArray();
            regularizeNote = root.has("regularize_note") ? root.get("regularize_note").getAsString() : "";
            general = root.has("general_plan") ? readPlan(root.getAsJsonObject("general_plan")) : null;
            icons = new JsonObject();
            if (root.has("icons")) {
                for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("icons").entrySet()) {
                    JsonObject icon = entry.getValue().getAsJsonObject().deepCopy();
                    String name = icon.get("image_status").getAsString();
                    writeIcon(name, icon.get("status_color_code").getAsString());
                    icon.addProperty("image_status", backend.fileUrl(name));
                    icons.add(entry.getKey(), icon);
                }
            }
        }
        if (root.has("plans")) {
            for (JsonElement element : root.getAsJsonArray("plans")) {
                JsonObject json = element.getAsJsonObject();
                int user = json.get("user_id").getAsInt();
                if (userId != null && user != userId)
                    continue;
                Plan plan = readPlan(json);
                plans.put(user, plan);
                if (json.has("checked_in_at_start") && json.get("checked_in_at_start").getAsBoolean()) {
                    Attendance record = new Attendance();
                    record.id = nextId++;
                    record.userId = user;
                    record.sessionId = plan.sessions.get(0).id;
                    record.date = LocalDate.now().toString();
                    record.checkedInTime = LocalDate.now().atTime(plan.sessions.get(0).start()).format(DATE_TIME);
                    records.add(record);
                }
            }
        }
        if (root.has("days")) {
            if (userId != null)
                days.remove(userId);
            for (JsonElement element : root.getAsJsonArray("days")) {
                JsonObject json = element.getAsJsonObject();
                int user = json.get("user_id").getAsInt();
                if (userId != null && user != userId)
                    continue;
                LocalDate date = LocalDate.now().withDayOfMonth(1).plusMonths(json.get("month_offset").getAsInt())
                        .withDayOfMonth(json.get("day").getAsInt());
                days.computeIfAbsent(user, key -> new LinkedHashMap<>()).put(date, json.get("status").getAsString());
            }
        }
    }

    private static Plan readPlan(JsonObject json) {
        Plan plan = new Plan();
        plan.shiftId = json.get("shift_id").getAsInt();
        plan.shiftName = json.get("shift_name").getAsString();
        plan.regularizationPrivilege = json.has("regularization_privilege") && json.get("regularization_privilege").getAsInt() == 1;
        plan.attendanceTypes = json.has("attendance_types") ? json.getAsJsonArray("attendance_types") : null;
        plan.weekOffs = new ArrayList<>();
        if (json.has("week_offs")) {
            for (JsonElement day : json.getAsJsonArray("week_offs"))
                plan.weekOffs.add(DayOfWeek.valueOf(day.getAsString()));
        }
        for (JsonElement sessionElement : json.getAsJsonArray("sessions"))
            plan.sessions.add(Session.from(sessionElement.getAsJsonObject()));
        return plan;
    }

    /**
     * A plain square PNG of the icon's colour, served by the stand-in under that name.
     */
    private void writeIcon(String name, String color) {
        try {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(color, 16);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++)
                    image.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            backend.writeFile(name, png.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A day's status key, or null for a day not yet come or before the join date. Today without a
     * check-in has no status yet.
     */
    private String status(int userId, Plan plan, LocalDate date, LocalDate join, LocalDate today) {
        if (date.isAfter(today) || date.isBefore(join))
            return null;
        for (Attendance record : records) {
            if (record.userId == userId && record.date.equals(date.toString()))
                return "present";
        }
        Map<LocalDate, String> set = days.get(userId);
        if (set != null && set.containsKey(date))
            return set.get(date);
        if (plan != null && plan.weekOffs.contains(date.getDayOfWeek()))
            return "week_off";
        if (date.equals(today))
            return null;
        return "absent";
    }

    private JsonObject sessionJson(int userId, Session session, LocalDate date) {
        Attendance record = find(userId, session.id, date);
        JsonObject json = new JsonObject();
        json.addProperty("id", session.id);
        json.addProperty("name", session.name);
        json.addProperty("check_in_time", date.atTime(session.start()).format(DATE_TIME));
        json.addProperty("check_out_time", date.atTime(session.end()).format(DATE_TIME));
        json.addProperty("display_time", session.start().format(TIME_12) + " - " + session.end().format(TIME_12));
        json.addProperty("check_in_flag", session.checkInFlag);
        json.addProperty("check_out_flag", session.checkOutFlag);
        json.addProperty("checked_in_flag", record == null ? 0 : 1);
        json.addProperty("checked_in_time", record == null ? "" : record.checkedInTime);
        json.addProperty("checked_out_flag", record == null || record.checkedOutTime.isEmpty() ? 0 : 1);
        json.addProperty("checked_out_time", record == null ? "" : record.checkedOutTime);
        json.addProperty("early_grace_time", session.earlyGraceTime);
        json.addProperty("late_grace_time", session.lateGraceTime);
        json.addProperty("gps_tag_flag", session.gpsTagFlag);
        json.addProperty("geo_fence_flag", session.geoFenceFlag);
        json.addProperty("distance_variation_flag", session.distanceVariationFlag);
        json.addProperty("latitude", session.latitude);
        json.addProperty("longitude", session.longitude);
        json.addProperty("allowed_distance_variation", session.allowedDistanceVariation);
        json.addProperty("check_in_selfie_flag", session.checkInSelfieFlag);
        json.addProperty("check_out_selfie_flag", session.checkOutSelfieFlag);
        json.addProperty("late_checkin_reason_flag", session.lateCheckinReasonFlag);
        json.addProperty("early_check_out_reason_flag", session.earlyCheckOutReasonFlag);
        json.addProperty("distance_variation_check_in_remark_flag", session.distanceVariationCheckInRemarkFlag);
        json.addProperty("distance_variation_check_out_remark_flag", session.distanceVariationCheckOutRemarkFlag);
        json.addProperty("address_flag", 1);
        return json;
    }

    private Attendance find(int userId, int sessionId, LocalDate date) {
        for (Attendance record : records) {
            if (record.userId == userId && record.sessionId == sessionId && record.date.equals(date.toString()))
                return record;
        }
        return null;
    }

    private void exception(String kind, Attendance record, Session session, String remark) {
        Approval approval = new Approval();
        approval.id = nextId++;
        approval.kind = kind;
        approval.userId = record.userId;
        approval.date = record.date;
        approval.shiftId = plan(record.userId).shiftId;
        approval.sessionId = session.id;
        approval.attendanceId = record.id;
        approval.checkInTime = session.checkInTime;
        approval.checkOutTime = session.checkOutTime;
        approval.regulariseCheckInTime = record.checkedInTime.substring(11);
        approval.regulariseCheckOutTime = kind.equals(Approval.EARLY) ? record.checkedOutTime.substring(11) : "";
        approval.remark = remark;
        approval.distance = kind.equals(Approval.LOCATION) ? record.checkInDistance : 0;
        approval.createdAt = kind.equals(Approval.EARLY) ? record.checkedOutTime : record.checkedInTime;
        approvals.put(approval.id, approval);
    }

    private JsonArray reasonTypesJson() {
        JsonArray list = new JsonArray();
        for (JsonElement element : reasonTypes) {
            JsonObject type = new JsonObject();
            type.addProperty("id", element.getAsJsonObject().get("id").getAsInt());
            type.addProperty("type", element.getAsJsonObject().get("type").getAsString());
            list.add(type);
        }
        return list;
    }

    private JsonObject reasonType(int id) {
        for (JsonElement element : reasonTypes) {
            if (element.getAsJsonObject().get("id").getAsInt() == id)
                return element.getAsJsonObject();
        }
        return null;
    }

    private static LocalDate joinDate(User user) {
        try {
            return LocalDate.parse(user.dateOfJoining);
        } catch (RuntimeException e) {
            return LocalDate.of(2000, 1, 1);
        }
    }

    private static boolean hasFix(String lat, String lng) {
        try {
            return Double.parseDouble(lat) != 0 || Double.parseDouble(lng) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Metres from the session's place to the fix, or -1 without a fix ("0","0" or absent) or
     * without a place.
     */
    private static double distance(Session session, String lat, String lng) {
        if (session.latitude.isEmpty() || session.longitude.isEmpty())
            return -1;
        try {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lng);
            if (latitude == 0 && longitude == 0)
                return -1;
            return metres(latitude, longitude, Double.parseDouble(session.latitude), Double.parseDouble(session.longitude));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * Great-circle distance in metres (haversine, mean earth radius).
     */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static LocalTime parseTime(String text) {
        try {
            return LocalTime.parse(text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String[] meta(String status) {
        for (String[] meta : STATUSES) {
            if (meta[0].equals(status))
                return meta;
        }
        return STATUSES[1];
    }

    private static JsonObject row(String title, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("value", value);
        return row;
    }

    private static JsonObject count(String title, String key, int count, String color) {
        JsonObject tile = new JsonObject();
        tile.addProperty("title", title);
        tile.addProperty("key_name", key);
        tile.addProperty("count", String.valueOf(count));
        tile.addProperty("text_color", color);
        tile.addProperty("isSelected", "");
        tile.addProperty("show_summary", 1);
        return tile;
    }

    private static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A user's shift: the same sessions every day, with the week-off days.
     */
    public static class Plan {
        public int shiftId;
        public String shiftName;
        public boolean regularizationPrivilege;
        public List<DayOfWeek> weekOffs = new ArrayList<>();
        /** The plan's own attendance types, or null for the common ones. */
        public JsonArray attendanceTypes;
        public final List<Session> sessions = new ArrayList<>();
    }

    /**
     * One session of a plan: times "HH:mm:ss" of each day, grace times in seconds, the place
     * (latitude/longitude as text, "" for none) with its allowed distance in metres, and the
     * flags (0/1) that the check-in screen follows. Runs may change them.
     */
    public static class Session {
        public int id;
        public String name;
        public String checkInTime;
        public String checkOutTime;
        public int earlyGraceTime;
        public int lateGraceTime;
        public int checkInFlag = 1;
        public int checkOutFlag = 1;
        public String place = "";
        public String latitude = "";
        public String longitude = "";
        public int allowedDistanceVariation;
        public int gpsTagFlag;
        public int geoFenceFlag;
        public int distanceVariationFlag;
        public int checkInSelfieFlag;
        public int checkOutSelfieFlag;
        public int lateCheckinReasonFlag;
        public int earlyCheckOutReasonFlag;
        public int distanceVariationCheckInRemarkFlag;
        public int distanceVariationCheckOutRemarkFlag;

        LocalTime start() {
            return LocalTime.parse(checkInTime, TIME);
        }

        LocalTime end() {
            return LocalTime.parse(checkOutTime, TIME);
        }

        static Session from(JsonObject json) {
            Session session = new Session();
            session.id = json.get("id").getAsInt();
            session.name = json.get("name").getAsString();
            session.checkInTime = json.get("check_in_time").getAsString();
            session.checkOutTime = json.get("check_out_time").getAsString();
            session.earlyGraceTime = flag(json, "early_grace_time", 0);
            session.lateGraceTime = flag(json, "late_grace_time", 0);
            session.checkInFlag = flag(json, "check_in_flag", 1);
            session.checkOutFlag = flag(json, "check_out_flag", 1);
            session.place = json.has("place") ? json.get("place").getAsString() : "";
            session.latitude = json.has("latitude") ? json.get("latitude").getAsString() : "";
            session.longitude = json.has("longitude") ? json.get("longitude").getAsString() : "";
            session.allowedDistanceVariation = flag(json, "allowed_distance_variation", 0);
            session.gpsTagFlag = flag(json, "gps_tag_flag", 0);
            session.geoFenceFlag = flag(json, "geo_fence_flag", 0);
            session.distanceVariationFlag = flag(json, "distance_variation_flag", 0);
            session.checkInSelfieFlag = flag(json, "check_in_selfie_flag", 0);
            session.checkOutSelfieFlag = flag(json, "check_out_selfie_flag", 0);
            session.lateCheckinReasonFlag = flag(json, "late_checkin_reason_flag", 0);
            session.earlyCheckOutReasonFlag = flag(json, "early_check_out_reason_flag", 0);
            session.distanceVariationCheckInRemarkFlag = flag(json, "distance_variation_check_in_remark_flag", 0);
            session.distanceVariationCheckOutRemarkFlag = flag(json, "distance_variation_check_out_remark_flag", 0);
            return session;
        }

        private static int flag(JsonObject json, String key, int fallback) {
            return json.has(key) ? json.get(key).getAsInt() : fallback;
        }
    }

    /**
     * One check-in, with its check-out once made. Times "yyyy-MM-dd HH:mm:ss"; distances in
     * metres, -1 without a fix or a place.
     */
    public static class Attendance {
        public int id;
        public int userId;
        public int sessionId;
        public String date;
        public String checkedInTime = "";
        public String checkedOutTime = "";
        /** The session's place at the check-in. */
        public String place = "";
        public String checkInLat = "";
        public String checkInLong = "";
        public double checkInDistance = -1;
        public String checkInDistanceRemarks = "";
        public String lateReason = "";
        public boolean late;
        public boolean outside;
        public String checkInSelfieUrl = "";
        public JsonObject checkInAddress = new JsonObject();
        public int attendanceTypeId;
        public int reasonId;
        public String checkOutLat = "";
        public String checkOutLong = "";
        public double checkOutDistance = -1;
        public String checkOutDistanceRemarks = "";
        public String earlyReason = "";
        public boolean early;
        public String checkOutSelfieUrl = "";
        public JsonObject checkOutAddress = new JsonObject();
        public boolean regularised;
        /** The team leader who marked it on the member's behalf, 0 for the member's own. */
        public int markedBy;
    }

    /**
     * A request that the team leader decides: a regularisation, or an exception of a check-in
     * (late, or outside the place's allowed distance) or of a check-out (early). status 0
     * pending, 1 approved, 2 rejected.
     */
    public static class Approval {
        public static final String REGULARISATION = "regularisation";
        public static final String LATE = "late_check_in";
        public static final String LOCATION = "location_check_in";
        public static final String EARLY = "early_check_out";

        public int id;
        public String kind;
        public int userId;
        public String date;
        public int shiftId;
        public int sessionId;
        public int attendanceId;
        public String checkInTime = "";
        public String checkOutTime = "";
        public String regulariseCheckInTime = "";
        public String regulariseCheckOutTime = "";
        public int reasonId;
        public String reasonName = "";
        public int subReasonId;
        public String subReasonName = "";
        public String remark = "";
        public double distance;
        public int status;
        public String decisionReason = "";
        public int decidedBy;
        public String createdAt = "";
    }
}
