/*
 * Serves a team leader's approval screens by reading the requests held by LeaveClaimsEndpoints,
 * CheckinEndpoints and AuthEndpoints, keeping only those of users whose teamLeaderId equals the
 * caller's id, and shaping them into paged JSON replies. register must run first: it stores the
 * backend, copies the seeded filter options and publishes the instance that get() returns. Leave,
 * claim, week-off and regularisation decisions check that the item belongs to a member and still
 * waits, throw a 400 BackendError otherwise, then hand the decision to the owning area and record
 * its time in decidedAt. The leave and regularisation history lists show that time, falling back
 * to the request's creation time.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Team-leader area: the leader's task tiles, the filter options, and the approval lists and
 * decisions on what the leader's members applied for. The requests themselves are kept by the
 * areas that take them (leaves, week-offs and claims: LeaveClaimsEndpoints; regularisations and
 * attendance exceptions: CheckinEndpoints; profile pictures: AuthEndpoints); this class lists
 * them for the leader and decides them through those areas, so that the applicant's own screens
 * show the decision. Attendance marked on behalf of a member is kept here (onBehalf). Members are
 * the users whose teamLeaderId is the caller's id. Seed key "team_leader": {date_filters,
 * status_filters, history_status_filters: [{id, value}]}.
 */
public class TeamLeaderEndpoints implements Endpoints {
    private static volatile TeamLeaderEndpoints current;

    private BackendStub backend;
    private final JsonArray dateFilters = new JsonArray();
    private final JsonArray statusFilters = new JsonArray();
    private final JsonArray historyStatusFilters = new JsonArray();
    /** When a decision was taken here, by "<kind>:<id>" ("yyyy-MM-dd HH:mm:ss"). */
    private final Map<String, String> decidedAt = new HashMap<>();
    /** Attendance marked on behalf of members, oldest first. */
    public final List<OnBehalf> onBehalf = new ArrayList<>();

    /** The registered instance (null before the stand-in starts). */
    public static TeamLeaderEndpoints get() {
        return current;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        JsonElement seed = backend.getData().seed("team_leader");
        if (seed != null) {
            JsonObject own = seed.getAsJsonObject();
            dateFilters.addAll(own.getAsJsonArray("date_filters"));
            statusFilters.addAll(own.getAsJsonArray("status_filters"));
            historyStatusFilters.addAll(own.getAsJsonArray("history_status_filters"));
        }
        current = this;
        backend.add("GET", "api/tl_activities", this::tlActivities);
        backend.add("GET", "api/filter_setup/1", this::shiftFilters);
        backend.add("GET", "api/filter_setup/2", request -> filters(dateFilters));
        backend.add("GET", "api/filter_setup/3", request -> filters(statusFilters));
        backend.add("POST", "api/get_approval_history_filter_list", this::historyFilters);
        backend.add("POST", "api/leave_approval_list", this::leaveApprovalList);
        backend.add("POST", "api/leave_approval", this::leaveApproval);
        backend.add("POST", "api/multi_leave_approval", this::multiLeave);
        backend.add("POST", "api/multi_leave_reject", this::multiLeave);
        backend.add("POST", "api/attendance_approval_list", this::attendanceApprovalList);
        backend.add("POST", "api/daily_attendance_detail", this::attendanceDetail);
        backend.add("POST", "api/approve_reject_daily", this::attendanceDecision);
        backend.add("POST", "api/claim_approval_list", this::claimApprovalList);
        backend.add("POST", "api/claim_approval", this::claimApproval);
        backend.add("POST", "api/get_regularization_request_list", this::regularisationList);
        backend.add("POST", "api/regularization_action", this::regularisationAction);
        backend.add("POST", "api/regularization_approve_all", this::regularisationBulk);
        backend.add("POST", "api/regularization_reject_all", this::regularisationBulk);
        backend.add("POST", "api/get_regularization_approval_history", this::regularisationHistory);
        backend.add("POST", "api/weekoff_approval_list", this::weekOffApprovalList);
        backend.add("POST", "api/weekoff_approval", this::weekOffApproval);
        backend.add("POST", "api/profile_picture_approval_list", this::pictureList);
        backend.add("POST", "api/profile_picture_request_action", this::pictureAction);
        backend.add("POST", "api/get_employee_list_for_on_behalf", this::onBehalfEmployees);
        backend.add("POST", "api/on_behalf_attendance", this::markOnBehalf);
    }

    /**
     * Pending requests of the leader's members, all kinds together: the dashboard's team-leader
     * card shows it.
     */
    public int pendingTaskCount(User leader) {
        int[] counts = pendingCounts(leader);
        int total = 0;
        for (int count : counts)
            total += count;
        return total;
    }

    // ---- tasks and filters ----

    /**
     * {} -> TLActivitiesResponce: an "Approvals" block with one tile per kind and its pending
     * count, and an "Attendance" block with marking on behalf.
     */
    private JsonObject tlActivities(Request request) {
        int[] counts = pendingCounts(request.getUser());
        String icon = backend.fileUrl(request.getCompany().logo);
        JsonArray approvals = new JsonArray();
        approvals.add(tile("Leave requests", counts[0], "leave_approval", "leave"));
        approvals.add(tile("Attendance exceptions", counts[1], "attendance_approval", "attendance"));
        approvals.add(tile("Regularisations", counts[2], "regularization_approval", "regularization"));
        approvals.add(tile("Claims", counts[3], "claim_approval", "claim"));
        approvals.add(tile("Week-off requests", counts[4], "weekoff", "weekoff"));
        approvals.add(tile("Profile pictures", counts[5], "profile_picture", "profile_picture"));
        JsonArray attendance = new JsonArray();
        JsonObject mark = tile("Mark attendance on behalf", 0, "onbehalf_attendance", "onbehalf");
        mark.addProperty("count", "");
        attendance.add(mark);
        JsonArray activities = new JsonArray();
        activities.add(block(icon, "Approvals", approvals));
        activities.add(block(icon, "Attendance", attendance));
        JsonObject reply = ok();
        reply.add("tl_activities", activities);
        return reply;
    }

    /** Counts of pending leaves, exceptions, regularisations, claims, week-offs, pictures. */
    private int[] pendingCounts(User leader) {
        int[] counts = new int[6];
        counts[0] = leaveRows(leader, null, null).size();
        for (CheckinEndpoints.Approval approval : approvals(leader, false)) {
            if (approval.status == 0)
                counts[1]++;
        }
        for (CheckinEndpoints.Approval approval : approvals(leader, true)) {
            if (approval.status == 0)
                counts[2]++;
        }
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        List<Integer> team = team(leader);
        if (leaves != null) {
            synchronized (leaves) {
                for (LeaveClaimsEndpoints.Claim claim : leaves.claims.values()) {
                    if (claim.approvalFlag == 0 && team.contains(claim.employeeId))
                        counts[3]++;
                }
                for (LeaveClaimsEndpoints.WeekOff weekOff : leaves.weekOffs.values()) {
                    if (weekOff.approvalFlag == 0 && team.contains(weekOff.employeeId))
                        counts[4]++;
                }
            }
        }
        for (AuthEndpoints.PictureRequest picture : AuthEndpoints.PICTURE_REQUESTS) {
            if (picture.status.equals("pending") && team.contains(picture.userId))
                counts[5]++;
        }
        return counts;
    }

    private static JsonObject tile(String title, int count, String type, String listKey) {
        JsonObject tile = new JsonObject();
        tile.addProperty("title", title);
        tile.addProperty("count", String.valueOf(count));
        tile.addProperty("type", type);
        tile.addProperty("list_key", listKey);
        return tile;
    }

    private static JsonObject block(String icon, String title, JsonArray values) {
        JsonObject block = new JsonObject();
        block.addProperty("icon", icon);
        block.addProperty("title", title);
        block.add("values", values);
        return block;
    }

    private static JsonObject filters(JsonArray options) {
        JsonObject reply = ok();
        reply.add("filters", options.deepCopy());
        return reply;
    }

    /** {filter_for} -> FilterResponse of the shifts that the leader's members work in. */
    private JsonObject shiftFilters(Request request) {
        JsonArray filters = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (User member : members(request.getUser())) {
            JsonObject shift = CheckinEndpoints.shiftOf(member);
            if (shift == null || seen.contains(shift.get("id").getAsInt()))
                continue;
            seen.add(shift.get("id").getAsInt());
            JsonObject filter = new JsonObject();
            filter.addProperty("id", shift.get("id").getAsInt());
            filter.addProperty("value", shift.get("name").getAsString());
            filter.addProperty("shift_name", shift.get("name").getAsString());
            filters.add(filter);
        }
        JsonObject reply = ok();
        reply.add("filters", filters);
        return reply;
    }

    /**
     * {history_filter} -> FilterValuesResponse: the date options, the members and the decided
     * statuses, under the tab names the history screens show.
     */
    private JsonObject historyFilters(Request request) {
        JsonArray employees = new JsonArray();
        for (User member : members(request.getUser())) {
            JsonObject employee = new JsonObject();
            employee.addProperty("id", member.id);
            employee.addProperty("value", name(member));
            employees.add(employee);
        }
        JsonObject headers = new JsonObject();
        headers.add("Date", dateFilters.deepCopy());
        headers.add("Employee", employees);
        headers.add("Status", historyStatusFilters.deepCopy());
        JsonObject list = new JsonObject();
        boolean leave = "2".equals(request.getString("history_filter"));
        list.addProperty("heading", "Filter");
        list.addProperty("sub_heading", leave ? "Leave approvals" : "Regularisation approvals");
        list.addProperty("title", "Approvals History");
        list.add("headers_list", headers);
        JsonObject reply = ok();
        reply.add("filter_list", list);
        return reply;
    }

    // ---- leaves ----

    /**
     * Pending form {filter_type?, from?, to?, shifts? [status id], page, limit} ->
     * ApprovalesLeavesResponce; history form (has approval_history) -> ApprovalsFilterResponse.
     */
    private JsonObject leaveApprovalList(Request request) throws BackendError {
        User leader = request.getUser();
        if (request.getJson().has("approval_history")) {
            Integer status = historyStatus(request);
            String[] range = range(request);
            String employee = request.getString("filter_emp_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : leaveRows(leader, range, -1)) {
                int flag = row.get("approval_flag").getAsInt();
                if ((flag != 1 && flag != 2) || (status != null && flag != status))
                    continue;
                if (employee != null && !employee.isEmpty() && !employee.equals(row.get("user_id").getAsString()))
                    continue;
                row.addProperty("show_date", showRange(row.get("from_date").getAsString(), row.get("to_date").getAsString()));
                row.addProperty("attendance_date", row.get("from_date").getAsString());
                String decided = decidedAt.get("leave:" + row.get("id").getAsInt());
                decided = decided == null ? row.get("created_at").getAsString() : decided;
                row.addProperty(flag == 1 ? "approved_on" : "rejected_on", showDate(decided));
                rows.add(row);
            }
            return page(request, "page_no", "per_page_count", rows, "approval_filterlist", "total");
        }
        String status = null;
        if (request.getJson().has("shifts") && request.getJson().getAsJsonArray("shifts").size() > 0)
            status = request.getJson().getAsJsonArray("shifts").get(0).getAsString();
        List<JsonObject> rows = leaveRows(leader, range(request), status == null ? null : Integer.parseInt(status));
        JsonObject reply = page(request, "page", "limit", rows, "approval_filterlist", "total");
        reply.addProperty("filter_name", "Leave requests");
        reply.addProperty("empty_state_icon", backend.fileUrl(request.getCompany().logo));
        reply.addProperty("empty_state_text", "<b>No leave requests</b>");
        reply.add("reasons", reasons());
        return reply;
    }

    /**
     * The leave rows of the leader's members, newest first: status null = waiting for the leader
     * (pending, or an approved leave the member asked to cancel), -1 = any, else that
     * approval_flag. range = [from, to] overlapping the leave, or null.
     */
    private List<JsonObject> leaveRows(User leader, String[] range, Integer status) {
        List<JsonObject> rows = new ArrayList<>();
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        if (leaves == null)
            return rows;
        List<Integer> team = team(leader);
        synchronized (leaves) {
            for (LeaveClaimsEndpoints.Leave leave : leaves.leaves.values()) {
                if (!team.contains(leave.employeeId) || leave.approvalFlag == 3)
                    continue;
                boolean waiting = leave.approvalFlag == 0 || "1".equals(leave.cancelFlag);
                if (status == null ? !waiting : status != -1 && leave.approvalFlag != status)
                    continue;
                if (range != null && (leave.toDate.compareTo(range[0]) < 0 || leave.fromDate.compareTo(range[1]) > 0))
                    continue;
                User member = user(leave.employeeId);
                JsonObject row = person(member);
                row.addProperty("id", leave.id);
                row.addProperty("user_id", member.id);
                row.addProperty("leave_type", leave.leaveType);
                row.addProperty("leave_type_name", leave.typeName);
                row.addProperty("from_date", leave.fromDate);
                row.addProperty("to_date", leave.toDate);
                row.addProperty("show_from_date", showDate(leave.fromDate));
                row.addProperty("show_to_date", showDate(leave.toDate));
                row.addProperty("no_of_days", String.valueOf(leave.noOfDays));
                row.addProperty("days_difference", days(leave.noOfDays));
                row.addProperty("reason", leave.reason);
                row.addProperty("approval_flag", leave.approvalFlag);
                row.addProperty("cancel_flag", leave.cancelFlag);
                row.addProperty("request_type", "1".equals(leave.cancelFlag) ? "Cancel" : "Leave");
                row.addProperty("active_flag", waiting ? 1 : 0);
                row.addProperty("rejection_reason", leave.decisionReason == null ? "" : leave.decisionReason);
                row.addProperty("created_at", leave.createdAt);
                rows.add(row);
            }
        }
        Collections.sort(rows, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return rows;
    }

    /** {leave_id, action 1|2, cancel_flag, rejection_reason? (reason id)} -> SuccessResult. */
    private JsonObject leaveApproval(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("action"));
        String reason = approve ? "" : reasonText(request.getString("rejection_reason"));
        decideLeave(request.getUser(), integer(request, "leave_id"), approve, reason);
        return message(approve ? "The leave request is approved." : "The leave request is rejected.");
    }

    /** {action 1|0, leave_id_array, rejection_reason? (reason id)} -> SuccessResult. */
    private JsonObject multiLeave(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("action"));
        String reason = approve ? "" : reasonText(request.getString("rejection_reason"));
        JsonArray ids = array(request, "leave_id_array");
        // All are checked before any is decided, so a bad id changes none.
        for (JsonElement id : ids)
            leave(request.getUser(), id.getAsInt());
        for (JsonElement id : ids)
            decideLeave(request.getUser(), id.getAsInt(), approve, reason);
        return message(ids.size() + (approve ? " leave requests are approved." : " leave requests are rejected."));
    }

    private void decideLeave(User leader, int id, boolean approve, String reason) throws BackendError {
        leave(leader, id);
        LeaveClaimsEndpoints.get().decideLeave(id, approve, reason, leader.id);
        stamp("leave:" + id);
    }

    /** A leave of the leader's member that waits for a decision, else a 400. */
    private LeaveClaimsEndpoints.Leave leave(User leader, int id) throws BackendError {
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        LeaveClaimsEndpoints.Leave leave = leaves == null ? null : leaves.leaves.get(id);
        if (leave == null || !team(leader).contains(leave.employeeId))
            throw new BackendError(400, "No such leave request.");
        if (leave.approvalFlag != 0 && !"1".equals(leave.cancelFlag))
            throw new BackendError(400, "This leave request is already decided.");
        return leave;
    }

    // ---- attendance exceptions ----

    /**
     * {type "DAILY"|"MONTH", filter_type?, from?, to?, shifts? [shift ids], page_no,
     * per_page_count} -> AttendanceApprovalResponse: the members' pending check-ins that were late
     * or outside the fence, and check-outs that were early (type "check_out"). Without a date
     * filter the tab sets the days: today, or this month.
     */
    private JsonObject attendanceApprovalList(Request request) throws BackendError {
        String[] range = range(request);
        String type = request.getString("type");
        if (range == null && ("DAILY".equals(type) || "MONTH".equals(type)))
            range = range("DAILY".equals(type) ? "1" : "3", null, null);
        List<String> shifts = strings(request, "shifts");
        List<JsonObject> rows = new ArrayList<>();
        for (CheckinEndpoints.Approval approval : approvals(request.getUser(), false)) {
            if (approval.status != 0 || !inRange(approval.date, range))
                continue;
            if (!shifts.isEmpty() && !shifts.contains(String.valueOf(approval.shiftId)))
                continue;
            User member = user(approval.userId);
            CheckinEndpoints.Attendance record = record(approval);
            JsonObject row = person(member);
            row.addProperty("employee_id", member.empId);
            row.addProperty("attendance_approval_id", approval.id);
            row.addProperty("id", approval.id);
            row.addProperty("branch_name", "");
            row.addProperty("shift_date", approval.date + " 00:00:00");
            row.addProperty("attendance_reason", exceptionTitle(approval));
            row.addProperty("type", type(approval));
            row.addProperty("checked_in_time", time(record == null ? null : record.checkedInTime));
            row.addProperty("checked_out_time", time(record == null ? null : record.checkedOutTime));
            row.addProperty("checked_in_selfie", record == null ? "" : record.checkInSelfieUrl);
            row.addProperty("checked_out_selfie", record == null ? "" : record.checkOutSelfieUrl);
            rows.add(row);
        }
        JsonObject reply = page(request, "page_no", "per_page_count", rows, "approval_list", "total_count");
        reply.addProperty("filter_name", "Attendance exceptions");
        reply.add("reject_reasons", reasons());
        return reply;
    }

    /** {attendance_approvals_id} -> ApprovalsDetailsResponce {status, message, result}. */
    private JsonObject attendanceDetail(Request request) throws BackendError {
        CheckinEndpoints.Approval approval = approval(request.getUser(), integer(request, "attendance_approvals_id"), false);
        CheckinEndpoints.Attendance record = record(approval);
        CheckinEndpoints checkin = CheckinEndpoints.get();
        CheckinEndpoints.Plan plan = checkin.plan(approval.userId);
        CheckinEndpoints.Session session = null;
        for (CheckinEndpoints.Session each : plan == null ? new ArrayList<CheckinEndpoints.Session>() : plan.sessions) {
            if (each.id == approval.sessionId)
                session = each;
        }
        User member = user(approval.userId);
        JsonObject result = person(member);
        result.addProperty("employee_id", member.empId);
        result.addProperty("branch", session == null ? "" : session.place);
        result.addProperty("reason", exceptionTitle(approval));
        boolean out = type(approval).equals("check_out");
        result.addProperty("type", type(approval));
        result.addProperty("selfie", record == null ? "" : out ? record.checkOutSelfieUrl : record.checkInSelfieUrl);
        result.addProperty("latitude", record == null ? "" : out ? record.checkOutLat : record.checkInLat);
        result.addProperty("longitude", record == null ? "" : out ? record.checkOutLong : record.checkInLong);
        result.addProperty("base_latitude", session == null ? "" : session.latitude);
        result.addProperty("base_longitude", session == null ? "" : session.longitude);
        result.addProperty("location_distance", session == null ? 0 : session.allowedDistanceVariation);
        result.addProperty("check_in_time", record == null ? "" : record.checkedInTime);
        result.addProperty("check_out_time", record == null ? "" : record.checkedOutTime);
        result.addProperty("shift_name", plan == null ? "" : plan.shiftName);
        result.addProperty("shift_from", approval.checkInTime);
        result.addProperty("shift_to", approval.checkOutTime);
        result.addProperty("late_grace_time", session == null ? "0" : String.valueOf(session.lateGraceTime));
        result.addProperty("address", record == null ? "" : address(out ? record.checkOutAddress : record.checkInAddress));
        result.addProperty("timing_remarks", "location_check_in".equals(approval.kind) ? "" : approval.remark);
        result.addProperty("distance_remarks", "location_check_in".equals(approval.kind) ? approval.remark : "");
        result.addProperty("approval_flag", approval.status);
        result.addProperty("label_message", label(approval.status, approval.decisionReason));
        result.add("reject_reasons", reasons());
        JsonObject reply = ok();
        reply.addProperty("message", "");
        reply.add("result", result);
        return reply;
    }

    /**
     * {action "1"|"2", type "1" check-in | "2" check-out, attendance_approval_id, reason_id?} ->
     * SuccessResult.
     */
    private JsonObject attendanceDecision(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("action"));
        CheckinEndpoints.Approval approval = approval(request.getUser(), integer(request, "attendance_approval_id"), false);
        if (approval.status != 0)
            throw new BackendError(400, "This attendance is already decided.");
        CheckinEndpoints.get().decide(approval.id, approve, approve ? "" : reasonText(request.getString("reason_id")), request.getUser().id);
        return message(approve ? "The attendance is approved." : "The attendance is rejected.");
    }

    /** The non-empty parts of a stored address, comma separated. */
    private static String address(JsonObject address) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"street", "route", "locality", "city", "state", "postal_code", "country"}) {
            String part = text(address, key);
            if (!part.isEmpty())
                text.append(text.length() == 0 ? "" : ", ").append(part);
        }
        return text.toString();
    }

    private static String exceptionTitle(CheckinEndpoints.Approval approval) {
        return CheckinEndpoints.Approval.EARLY.equals(approval.kind) ? "Early check-out"
                : "late_check_in".equals(approval.kind) ? "Late check-in" : "Check-in outside the location";
    }

    /** "check_out" for an early check-out, else "check_in". */
    private static String type(CheckinEndpoints.Approval approval) {
        return CheckinEndpoints.Approval.EARLY.equals(approval.kind) ? "check_out" : "check_in";
    }

    // ---- regularisations ----

    /**
     * List form {filter_type?, from?, to?, shifts?, page_no, per_page_count} or detail form
     * {regularises_id, page_no, per_page_count} -> TLRegularizeResponse. The list holds the
     * pending ones; the detail form gives that one whatever its status.
     */
    private JsonObject regularisationList(Request request) throws BackendError {
        String one = request.getString("regularises_id");
        String[] range = range(request);
        List<String> shifts = strings(request, "shifts");
        List<JsonObject> rows = new ArrayList<>();
        for (CheckinEndpoints.Approval approval : approvals(request.getUser(), true)) {
            if (one != null ? !one.equals(String.valueOf(approval.id)) : approval.status != 0)
                continue;
            if (!inRange(approval.date, range) || (!shifts.isEmpty() && !shifts.contains(String.valueOf(approval.shiftId))))
                continue;
            rows.add(regularisationRow(approval));
        }
        JsonObject reply = page(request, "page_no", "per_page_count", rows, "attendance_regularization_list", "total");
        reply.addProperty("filter_name", "Regularisations");
        reply.addProperty("empty_state_icon", backend.fileUrl(request.getCompany().logo));
        reply.addProperty("empty_state_text", "<b>No regularisation requests</b>");
        reply.add("reasons", reasons());
        return reply;
    }

    private JsonObject regularisationRow(CheckinEndpoints.Approval approval) {
        User member = user(approval.userId);
        JsonObject row = person(member);
        row.addProperty("employee_id", member.empId);
        row.addProperty("attendance_regularises_id", approval.id);
        row.addProperty("regularises_id", approval.id);
        row.addProperty("first_name", member.firstName);
        row.addProperty("last_name", member.lastName);
        row.addProperty("attendance_date", approval.date);
        row.addProperty("check_in_time", approval.checkInTime);
        row.addProperty("check_out_time", approval.checkOutTime);
        row.addProperty("regularise_check_in_time", approval.regulariseCheckInTime);
        row.addProperty("regularise_check_out_time", approval.regulariseCheckOutTime);
        row.addProperty("remarks", approval.remark == null ? "" : approval.remark);
        row.addProperty("regularization_reason", approval.reasonName == null ? "" : approval.reasonName);
        row.addProperty("regularization_sub_reason", approval.subReasonName == null ? "" : approval.subReasonName);
        row.addProperty("shift_id", approval.shiftId);
        row.addProperty("approval_flag", approval.status);
        row.addProperty("rejection_remarks", approval.decisionReason == null ? "" : approval.decisionReason);
        row.addProperty("label_message", label(approval.status, approval.decisionReason));
        return row;
    }

    /** {regularization_action "1"|"2", regularises_id, rejection_remarks? (reason id)}. */
    private JsonObject regularisationAction(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("regularization_action"));
        String reason = approve ? "" : reasonText(request.getString("rejection_remarks"));
        decideRegularisation(request.getUser(), integer(request, "regularises_id"), approve, reason);
        return message(approve ? "The regularisation is approved." : "The regularisation is rejected.");
    }

    /** {regularization_action 1|2, regularises_id_array, rejection_remarks?} -> SuccessResult. */
    private JsonObject regularisationBulk(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("regularization_action"));
        String reason = approve ? "" : reasonText(request.getString("rejection_remarks"));
        JsonArray ids = array(request, "regularises_id_array");
        // All are checked before any is decided, so a bad id changes none.
        for (JsonElement id : ids)
            pendingRegularisation(request.getUser(), id.getAsInt());
        for (JsonElement id : ids)
            decideRegularisation(request.getUser(), id.getAsInt(), approve, reason);
        return message(ids.size() + (approve ? " regularisations are approved." : " regularisations are rejected."));
    }

    private void decideRegularisation(User leader, int id, boolean approve, String reason) throws BackendError {
        pendingRegularisation(leader, id);
        CheckinEndpoints.get().decide(id, approve, reason, leader.id);
        stamp("regularisation:" + id);
    }

    private void pendingRegularisation(User leader, int id) throws BackendError {
        if (approval(leader, id, true).status != 0)
            throw new BackendError(400, "This regularisation is already decided.");
    }

    /**
     * {filter_applied, filter_status, filter_emp_id?, filter_type?, from?, to?, page_no,
     * per_page_count} -> ApprovalsFilterResponse of decided regularisations.
     */
    private JsonObject regularisationHistory(Request request) throws BackendError {
        Integer status = historyStatus(request);
        String[] range = range(request);
        String employee = request.getString("filter_emp_id");
        List<JsonObject> rows = new ArrayList<>();
        for (CheckinEndpoints.Approval approval : approvals(request.getUser(), true)) {
            if (approval.status == 0 || (status != null && approval.status != status) || !inRange(approval.date, range))
                continue;
            if (employee != null && !employee.isEmpty() && !employee.equals(String.valueOf(approval.userId)))
                continue;
            JsonObject row = person(user(approval.userId));
            row.addProperty("id", approval.id);
            row.addProperty("attendance_date", approval.date);
            row.addProperty("show_date", showDate(approval.date));
            row.addProperty("leave_type_name", approval.reasonName == null ? "" : approval.reasonName);
            row.addProperty("approval_flag", approval.status);
            String decided = decidedAt.get("regularisation:" + approval.id);
            decided = decided == null ? approval.createdAt : decided;
            row.addProperty(approval.status == 1 ? "approved_on" : "rejected_on", showDate(decided));
            rows.add(row);
        }
        return page(request, "page_no", "per_page_count", rows, "attendance_regularization_approval_list", "total");
    }

    // ---- claims ----

    /** {filter_type?, from?, to?, page, limit} -> ClaimsApprovalListResponse (pending claims). */
    private JsonObject claimApprovalList(Request request) throws BackendError {
        String[] range = range(request);
        List<JsonObject> rows = new ArrayList<>();
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        if (leaves != null) {
            List<Integer> team = team(request.getUser());
            synchronized (leaves) {
                for (LeaveClaimsEndpoints.Claim claim : leaves.claims.values()) {
                    if (claim.approvalFlag != 0 || !team.contains(claim.employeeId))
                        continue;
                    String date = claim.activityDate == null || claim.activityDate.isEmpty()
                            ? claim.createdAt.substring(0, 10) : claim.activityDate;
                    if (!inRange(date, range))
                        continue;
                    JsonObject row = person(user(claim.employeeId));
                    row.addProperty("id", claim.id);
                    row.addProperty("activity_date", date);
                    row.addProperty("claim_amount", claim.amount);
                    row.addProperty("category_name", claim.categoryName);
                    row.addProperty("sub_category_name", claim.subCategoryName);
                    row.addProperty("claim_no", String.valueOf(claim.claimNo));
                    row.addProperty("bill_no", claim.billNo);
                    row.addProperty("approval_flag", claim.approvalFlag);
                    row.addProperty("active_flag", 1);
                    row.addProperty("created_at", claim.createdAt);
                    rows.add(row);
                }
            }
        }
        return newestFirstPage(request, rows, "Claims");
    }

    /** {action 1|2, claim_id, rejection_reason? (reason id)} -> SuccessResult. */
    private JsonObject claimApproval(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("action"));
        int id = integer(request, "claim_id");
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        LeaveClaimsEndpoints.Claim claim = leaves == null ? null : leaves.claims.get(id);
        if (claim == null || !team(request.getUser()).contains(claim.employeeId))
            throw new BackendError(400, "No such claim.");
        if (claim.approvalFlag != 0)
            throw new BackendError(400, "This claim is already decided.");
        leaves.decideClaim(id, approve, approve ? "" : reasonText(request.getString("rejection_reason")), request.getUser().id);
        stamp("claim:" + id);
        return message(approve ? "The claim is approved." : "The claim is rejected.");
    }

    /**
     * The claim and week-off lists: newest request first, paged, with the filter's name and the
     * rejection reasons (under the key "reaons" that those replies use).
     */
    private JsonObject newestFirstPage(Request request, List<JsonObject> rows, String filterName) throws BackendError {
        Collections.sort(rows, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonObject reply = page(request, "page", "limit", rows, "approval_filterlist", "total");
        reply.addProperty("filter_name", filterName);
        reply.add("reaons", reasons());
        return reply;
    }

    // ---- week-offs ----

    /** {filter_type?, from?, to?, page, limit} -> WeekOffApprovalListResponse (pending ones). */
    private JsonObject weekOffApprovalList(Request request) throws BackendError {
        String[] range = range(request);
        List<JsonObject> rows = new ArrayList<>();
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        if (leaves != null) {
            List<Integer> team = team(request.getUser());
            synchronized (leaves) {
                for (LeaveClaimsEndpoints.WeekOff weekOff : leaves.weekOffs.values()) {
                    if (weekOff.approvalFlag != 0 || !team.contains(weekOff.employeeId))
                        continue;
                    if (range != null && (weekOff.toDate.compareTo(range[0]) < 0 || weekOff.fromDate.compareTo(range[1]) > 0))
                        continue;
                    JsonObject row = person(user(weekOff.employeeId));
                    row.addProperty("id", weekOff.id);
                    row.addProperty("from_date", weekOff.fromDate);
                    row.addProperty("to_date", weekOff.toDate);
                    row.addProperty("reason", weekOff.reason);
                    row.addProperty("approval_flag", weekOff.approvalFlag);
                    row.addProperty("active_flag", 1);
                    rows.add(row);
                }
            }
        }
        return newestFirstPage(request, rows, "Week-off requests");
    }

    /** {action 1|2, weekoff_id, rejection_reason? (reason id)} -> SuccessResult. */
    private JsonObject weekOffApproval(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("action"));
        int id = integer(request, "weekoff_id");
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        LeaveClaimsEndpoints.WeekOff weekOff = leaves == null ? null : leaves.weekOffs.get(id);
        if (weekOff == null || !team(request.getUser()).contains(weekOff.employeeId))
            throw new BackendError(400, "No such week-off request.");
        if (weekOff.approvalFlag != 0)
            throw new BackendError(400, "This week-off request is already decided.");
        leaves.decideWeekOff(id, approve, approve ? "" : reasonText(request.getString("rejection_reason")), request.getUser().id);
        stamp("weekoff:" + id);
        return message(approve ? "The week-off request is approved." : "The week-off request is rejected.");
    }

    // ---- profile pictures ----

    /** {page, limit} -> ProfilePictureResponce: the members' pictures waiting for approval. */
    private JsonObject pictureList(Request request) throws BackendError {
        List<Integer> team = team(request.getUser());
        List<JsonObject> rows = new ArrayList<>();
        List<AuthEndpoints.PictureRequest> pictures = new ArrayList<>(AuthEndpoints.PICTURE_REQUESTS);
        for (int i = pictures.size() - 1; i >= 0; i--) {
            AuthEndpoints.PictureRequest picture = pictures.get(i);
            if (!picture.status.equals("pending") || !team.contains(picture.userId))
                continue;
            User member = user(picture.userId);
            JsonObject profile = AuthEndpoints.profileOf(member.id);
            JsonObject row = person(member);
            row.addProperty("id", i + 1);
            row.addProperty("profile_pic", picture.url);
            row.addProperty("old_profile_pic", approvedPicture(pictures, picture.userId, i));
            row.addProperty("old_location", picture.oldLocation);
            row.addProperty("old_latitude", picture.oldLatitude);
            row.addProperty("old_longitude", picture.oldLongitude);
            JsonElement address = profile == null ? null : profile.get("address");
            row.addProperty("new_location", address != null && address.isJsonObject() ? address(address.getAsJsonObject()) : text(profile, "address"));
            row.addProperty("latitude", text(profile, "latitude"));
            row.addProperty("longitude", text(profile, "longitude"));
            row.addProperty("created_at", picture.requestedAt);
            rows.add(row);
        }
        JsonObject reply = page(request, "page", "limit", rows, "approval_lists", "total");
        reply.add("reasons", reasons());
        return reply;
    }

    /**
     * {action "1"|"2", pic_id, rejection_reason} -> SuccessResult. A rejected picture gives the
     * member back their last approved picture (none if there is none).
     */
    private JsonObject pictureAction(Request request) throws BackendError {
        boolean approve = "1".equals(request.getString("action"));
        int index = integer(request, "pic_id") - 1;
        List<AuthEndpoints.PictureRequest> pictures = new ArrayList<>(AuthEndpoints.PICTURE_REQUESTS);
        if (index < 0 || index >= pictures.size() || !team(request.getUser()).contains(pictures.get(index).userId))
            throw new BackendError(400, "No such picture request.");
        AuthEndpoints.PictureRequest picture = pictures.get(index);
        if (!picture.status.equals("pending"))
            throw new BackendError(400, "This picture is already decided.");
        if (!approve)
            reasonText(request.getString("rejection_reason"));
        picture.status = approve ? "approved" : "rejected";
        if (!approve) {
            JsonObject profile = AuthEndpoints.profileOf(picture.userId);
            if (profile != null) {
                synchronized (profile) {
                    String old = approvedPicture(pictures, picture.userId, pictures.size());
                    if (old.isEmpty())
                        profile.remove("profile_picture");
                    else
                        profile.addProperty("profile_picture", old);
                }
            }
        }
        return message(approve ? "The profile picture is approved." : "The profile picture is rejected.");
    }

    private static String approvedPicture(List<AuthEndpoints.PictureRequest> pictures, int userId, int before) {
        for (int i = Math.min(before, pictures.size()) - 1; i >= 0; i--) {
            if (pictures.get(i).userId == userId && pictures.get(i).status.equals("approved"))
                return pictures.get(i).url;
        }
        return "";
    }

    // ---- attendance on behalf ----

    /**
     * {shifts? (one shift id), page_no, limit, search, NO_ALERT} -> OnBehalfAttendanceResult: the
     * members with a shift, by name.
     */
    private JsonObject onBehalfEmployees(Request request) throws BackendError {
        String shiftId = request.getString("shifts");
        String search = request.getString("search");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (User member : members(request.getUser())) {
            JsonObject shift = CheckinEndpoints.shiftOf(member);
            if (shift == null || (shiftId != null && !shiftId.isEmpty() && !shiftId.equals(shift.get("id").getAsString())))
                continue;
            if (!search.isEmpty() && !name(member).toLowerCase(Locale.ROOT).contains(search)
                    && !member.empId.toLowerCase(Locale.ROOT).contains(search))
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", member.id);
            row.addProperty("emp_id", member.empId);
            row.addProperty("first_name", member.firstName);
            row.addProperty("last_name", member.lastName);
            row.addProperty("profile_picture", picture(member));
            row.addProperty("role_name", member.role);
            row.addProperty("shift_id", shift.get("id").getAsInt());
            row.addProperty("shift_name", shift.get("name").getAsString());
            row.addProperty("shift_start_time", shift.get("start_time").getAsString());
            row.addProperty("shift_end_time", shift.get("end_time").getAsString());
            rows.add(row);
        }
        JsonObject paged = page(request, "page_no", "limit", rows, "employee_list", "total_count");
        paged.remove("status");
        paged.add("attendance_reason", attendanceReasons(request.getUser()));
        JsonObject reply = ok();
        reply.add("on_behalf_details", paged);
        return reply;
    }

    /**
     * {check_in_time, check_out_time ("HH:mm:ss"), shift_id, attendance_type_id, reason_id,
     * on_behalf_remarks, employee_ids [str]} -> SuccessResult: today's attendance of each member.
     */
    private JsonObject markOnBehalf(Request request) throws BackendError {
        String in = request.getString("check_in_time");
        String out = request.getString("check_out_time");
        if (!isTime(in) || !isTime(out))
            throw new BackendError(400, "Enter the times as HH:mm:ss.");
        if (in.compareTo(out) >= 0)
            throw new BackendError(400, "The check-out time must be after the check-in time.");
        JsonArray ids = array(request, "employee_ids");
        if (ids.size() == 0)
            throw new BackendError(400, "Choose a team member.");
        List<Integer> team = team(request.getUser());
        for (JsonElement id : ids) {
            if (!team.contains(id.getAsInt()))
                throw new BackendError(400, "Not a member of your team.");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        String reason = null;
        for (JsonElement each : attendanceReasons(request.getUser())) {
            if (each.getAsJsonObject().get("id").getAsString().equals(request.getString("reason_id")))
                reason = each.getAsJsonObject().get("reason").getAsString();
        }
        if (reason == null)
            throw new BackendError(400, "Choose the attendance type.");
        String remarks = request.getString("on_behalf_remarks");
        for (JsonElement id : ids) {
            OnBehalf mark = new OnBehalf();
            mark.userId = id.getAsInt();
            mark.date = today;
            mark.checkInTime = in;
            mark.checkOutTime = out;
            mark.shiftId = integer(request, "shift_id");
            mark.reason = reason;
            mark.remarks = remarks == null ? "" : remarks;
            mark.markedBy = request.getUser().id;
            synchronized (onBehalf) {
                onBehalf.add(mark);
            }
            CheckinEndpoints.get().markOnBehalf(mark.userId, today, in, out, mark.remarks, mark.markedBy);
        }
        return message("The attendance is marked for " + ids.size() + (ids.size() == 1 ? " member." : " members."));
    }

    /** The reasons of the company's attendance type ({id, reason}), as check-in offers them. */
    private static JsonArray attendanceReasons(User user) {
        JsonArray types = CheckinEndpoints.attendanceTypes(user);
        return types.size() == 0 ? new JsonArray() : types.get(0).getAsJsonObject().getAsJsonArray("reasons").deepCopy();
    }

    private static boolean isTime(String time) {
        return time != null && time.matches("([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]");
    }

    // ---- shared helpers ----

    /** The check-in approvals (regularisation == false) or the regularisations of the members. */
    private List<CheckinEndpoints.Approval> approvals(User leader, boolean regularisation) {
        List<CheckinEndpoints.Approval> list = new ArrayList<>();
        CheckinEndpoints checkin = CheckinEndpoints.get();
        if (checkin == null)
            return list;
        List<Integer> team = team(leader);
        synchronized (checkin) {
            for (CheckinEndpoints.Approval approval : checkin.approvals.values()) {
                if (team.contains(approval.userId) && "regularisation".equals(approval.kind) == regularisation)
                    list.add(approval);
            }
        }
        Collections.sort(list, (a, b) -> b.id - a.id);
        return list;
    }

    private CheckinEndpoints.Approval approval(User leader, int id, boolean regularisation) throws BackendError {
        for (CheckinEndpoints.Approval approval : approvals(leader, regularisation)) {
            if (approval.id == id)
                return approval;
        }
        throw new BackendError(400, regularisation ? "No such regularisation." : "No such attendance request.");
    }

    private static CheckinEndpoints.Attendance record(CheckinEndpoints.Approval approval) {
        CheckinEndpoints checkin = CheckinEndpoints.get();
        synchronized (checkin) {
            for (CheckinEndpoints.Attendance record : checkin.records) {
                if (record.id == approval.attendanceId)
                    return record;
            }
        }
        return null;
    }

    private List<User> members(User leader) {
        List<User> members = new ArrayList<>();
        for (User user : backend.getData().users()) {
            if (user.teamLeaderId != null && user.teamLeaderId == leader.id)
                members.add(user);
        }
        return members;
    }

    private List<Integer> team(User leader) {
        List<Integer> ids = new ArrayList<>();
        for (User member : members(leader))
            ids.add(member.id);
        return ids;
    }

    private User user(int id) {
        for (User user : backend.getData().users()) {
            if (user.id == id)
                return user;
        }
        throw new IllegalStateException("no user " + id);
    }

    private static String name(User user) {
        return user.firstName + " " + user.lastName;
    }

    private static String picture(User user) {
        return text(AuthEndpoints.profileOf(user.id), "profile_picture");
    }

    /** The keys every row about a member carries (employee_id is the user's id). */
    private static JsonObject person(User member) {
        JsonObject row = new JsonObject();
        row.addProperty("employee_name", name(member));
        row.addProperty("emp_id", member.empId);
        row.addProperty("employee_id", member.id);
        row.addProperty("profile_picture", picture(member));
        return row;
    }

    private static String text(JsonObject object, String key) {
        if (object == null)
            return "";
        synchronized (object) {
            JsonElement value = object.get(key);
            return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
        }
    }

    /** The rejection reasons, shared with the leave area. */
    private static JsonArray reasons() {
        JsonArray reasons = new JsonArray();
        for (JsonObject reason : rejectReasons())
            reasons.add(reason.deepCopy());
        return reasons;
    }

    private static List<JsonObject> rejectReasons() {
        LeaveClaimsEndpoints leaves = LeaveClaimsEndpoints.get();
        return leaves == null ? new ArrayList<JsonObject>() : new ArrayList<>(leaves.rejectReasons);
    }

    /** The text of a rejection reason id; a missing or unknown id is a 400 (a rejection needs one). */
    private static String reasonText(String id) throws BackendError {
        for (JsonObject reason : rejectReasons()) {
            if (id != null && reason.get("id").getAsString().equals(id))
                return reason.get("reason").getAsString();
        }
        throw new BackendError(400, "Choose the reason of the rejection.");
    }

    private static String label(int status, String reason) {
        if (status == 1)
            return "Approved";
        if (status == 2)
            return "Rejected" + (reason == null || reason.isEmpty() ? "" : ": " + reason);
        return "";
    }

    private void stamp(String key) {
        synchronized (decidedAt) {
            decidedAt.put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        }
    }

    /**
     * The [from, to] ("yyyy-MM-dd") of the request's date filter, or null without one: option
     * 1 today, 2 this week (Monday to Sunday), 3 this month, 4 from..to as sent.
     */
    private static String[] range(Request request) throws BackendError {
        return range(request.getString("filter_type"), request.getString("from"), request.getString("to"));
    }

    private static String[] range(String type, String first, String last) throws BackendError {
        if (type == null || type.isEmpty())
            return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        switch (type) {
            case "1":
                break;
            case "2":
                int shift = (from.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                from.add(Calendar.DAY_OF_MONTH, -shift);
                to.setTime(from.getTime());
                to.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case "3":
                from.set(Calendar.DAY_OF_MONTH, 1);
                to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case "4":
                if (first == null || last == null || first.isEmpty() || last.isEmpty())
                    throw new BackendError(400, "Choose the dates.");
                return new String[]{first, last};
            default:
                throw new BackendError(400, "Unknown date filter " + type + ".");
        }
        return new String[]{format.format(from.getTime()), format.format(to.getTime())};
    }

    private static boolean inRange(String date, String[] range) {
        return range == null || (date.compareTo(range[0]) >= 0 && date.compareTo(range[1]) <= 0);
    }

    /** The status id of a history request, or null for "" (any decided one). */
    private static Integer historyStatus(Request request) {
        String status = request.getString("filter_status");
        return status == null || status.isEmpty() ? null : Integer.valueOf(status);
    }

    /** One page of rows (page numbers from 1) with the total under totalKey. */
    private static JsonObject page(Request request, String pageKey, String sizeKey, List<JsonObject> rows,
                                   String listKey, String totalKey) throws BackendError {
        int page = integer(request, pageKey);
        int size = integer(request, sizeKey);
        if (page < 1 || size < 1)
            throw new BackendError(400, "Bad page.");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
            list.add(rows.get(i));
        JsonObject reply = ok();
        reply.addProperty(totalKey, rows.size());
        reply.add(listKey, list);
        return reply;
    }

    private static int integer(Request request, String key) throws BackendError {
        String value = request.getString(key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new BackendError(400, key + " is missing.");
        }
    }

    private static JsonArray array(Request request, String key) throws BackendError {
        JsonElement value = request.getJson().get(key);
        if (value == null || !value.isJsonArray())
            throw new BackendError(400, key + " is missing.");
        return value.getAsJsonArray();
    }

    private static List<String> strings(Request request, String key) {
        List<String> list = new ArrayList<>();
        JsonElement value = request.getJson().get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray())
                list.add(item.getAsString());
        }
        return list;
    }

    /** "HH:mm:ss" of a "yyyy-MM-dd HH:mm:ss" time, "" for none. */
    private static String time(String dateTime) {
        return dateTime == null || dateTime.length() < 19 ? "" : dateTime.substring(11, 19);
    }

    /** "dd MMM yyyy" of a "yyyy-MM-dd..." date. */
    private static String showDate(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date.substring(0, 10));
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return date;
        }
    }

    private static String showRange(String from, String to) {
        return from.equals(to) ? showDate(from) : showDate(from) + " - " + showDate(to);
    }

    private static String days(double days) {
        String count = days == Math.floor(days) ? String.valueOf((int) days) : String.valueOf(days);
        return count + (days == 1 ? " Day" : " Days");
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        return reply;
    }

    private static JsonObject message(String text) {
        JsonObject reply = ok();
        reply.addProperty("message", text);
        return reply;
    }

    /**
     * Attendance that a leader marked on behalf of a member.
     */
    public static class OnBehalf {
        public int userId;
        public String date;
        public String checkInTime;
        public String checkOutTime;
        public int shiftId;
        public String reason;
        public String remarks;
        public int markedBy;
    }
}
