package stub.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Leave, week-off, claim and letter area (mytab screens): leave types with balances per employee,
 * leaves, week-offs, claims with their dynamic fields, uploads and letter requests, seeded from the
 * seed's "leave_claims" key. What is applied is stored as pending (flag 0); the team leader's area
 * decides on it through {@link #decideLeave}, {@link #decideWeekOff} and {@link #decideClaim}
 * (flag 1 approved, 2 rejected); a cancel or delete gives flag 3, which no list shows. Balances are
 * counted from the stored leaves and week-offs, so they follow every apply, cancel and decision.
 */
public class LeaveClaimsEndpoints implements Endpoints {
    public static final int PENDING = 0;
    public static final int APPROVED = 1;
    public static final int REJECTED = 2;
    public static final int CANCELLED = 3;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy");
    private static final String EMPTY_ICON = "leave-claims-empty.png";

    private static LeaveClaimsEndpoints instance;

    /**
     * What leaves, week-offs and claims share: whose request it is, its status and its decision.
     */
    public static class Requested {
        public int id;
        public int employeeId;
        public int approvalFlag;
        public String decisionReason = "";
        public Integer decidedBy;
        public String createdAt;
    }

    /**
     * A leave request. typeName is the leave type's name; cancelFlag "1" means the employee asked
     * to cancel an approved leave and the team leader has not decided yet.
     */
    public static class Leave extends Requested {
        public int leaveType;
        public String typeName;
        public String fromDate;
        public String toDate;
        public String sessionId = "";
        public double noOfDays;
        public String reason;
        public JsonArray files = new JsonArray();
        public String cancelFlag = "0";
    }

    public static class WeekOff extends Requested {
        public String fromDate;
        public String toDate;
        public int noOfDays;
        public String reason;
    }

    /**
     * A claim: fields holds the field values as the app sent them ({field_id, field_name,
     * field_type, field_value}).
     */
    public static class Claim extends Requested {
        public int claimNo;
        public int categoryId;
        public String categoryName;
        public int subCategoryId;
        public String subCategoryName;
        public String amount = "";
        public String billNo = "";
        public String activityDate = "";
        public JsonArray fields = new JsonArray();
    }

    /**
     * A requested letter.
     */
    public static class LetterRequest {
        public int id;
        public int employeeId;
        public int letterId;
        public String letterName;
        public String status = "requested";
        public String createdAt;
    }

    /**
     * A file that an employee uploaded for a leave or a claim.
     */
    public static class Upload {
        public int employeeId;
        public String path;
        public String fileName;
        public String url;
    }

    /**
     * A leave type of the company; allocated is the yearly number of days of every employee.
     */
    static class LeaveType {
        int id;
        String name;
        double allocated;
        String textColor = "333333";
        int showSessionFlag;
        int autofillDays;
        int fileUploadFlag;
        int fileUploadDaysLimit;
        int uploadFileCount;
        int lossOfPayFlag;
        List<JsonObject> forms = new ArrayList<>();
    }

    static class SubCategory {
        int id;
        String name;
        JsonArray fields = new JsonArray();
    }

    static class Category {
        int id;
        String name;
        List<SubCategory> subCategories = new ArrayList<>();
    }

    /**
     * The seed's "leave_claims" key.
     */
    static class Seed {
        List<LeaveType> leaveTypes = new ArrayList<>();
        JsonArray sessions = new JsonArray();
        String uploadTitle = "";
        String uploadNote = "";
        String attendanceStartCycle = "";
        String attendanceEndCycle = "";
        int weekoffAllowance;
        String weekoffApplyDateFlag = "";
        List<Leave> leaves = new ArrayList<>();
        List<WeekOff> weekOffs = new ArrayList<>();
        List<Category> claimCategories = new ArrayList<>();
        List<Claim> claims = new ArrayList<>();
        JsonObject letters = new JsonObject();
        List<JsonObject> rejectReasons = new ArrayList<>();
    }

    public final Map<Integer, Leave> leaves = new LinkedHashMap<>();
    public final Map<Integer, WeekOff> weekOffs = new LinkedHashMap<>();
    public final Map<Integer, Claim> claims = new LinkedHashMap<>();
    public final List<LetterRequest> letterRequests = new ArrayList<>();
    public final List<Upload> uploads = new ArrayList<>();
    /**
     * Rejection reasons sent with the detail replies: {id, reason}.
     */
    public List<JsonObject> rejectReasons = new ArrayList<>();

    private Seed seed;
    private JsonElement seedJson;
    private BackendStub backend;
    private int nextId = 1000;
    private int nextClaimNo = 5000;

    /**
     * The registered instance, for the team leader's area.
     */
    public static synchronized LeaveClaimsEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        JsonElement json = backend.getData().seed("leave_claims");
        seed = json == null ? new Seed() : gson.fromJson(json, Seed.class);
        seedJson = json;
        load(seed, null);
        rejectReasons = seed.rejectReasons;
        writePlaceholders();
        synchronized (LeaveClaimsEndpoints.class) {
            instance = this;
        }

        backend.add("POST", "api/leave_list", this::leaveList);
        backend.add("POST", "api/other_leave_list", this::otherLeaveList);
        backend.add("POST", "api/apply_leave", this::applyLeave);
        backend.add("POST", "api/upload_file_attachment", this::upload);
        backend.add("POST", "api/leave_detail", this::leaveDetail);
        backend.add("POST", "api/cancel_leave", this::cancelLeave);
        backend.add("POST", "api/weekoff_list", this::weekOffList);
        backend.add("POST", "api/apply_weekoff_flags", this::weekOffFlags);
        backend.add("POST", "api/apply_weekoff", this::applyWeekOff);
        backend.add("POST", "api/weekoff_detail", this::weekOffDetail);
        backend.add("POST", "api/cancel_weekoff", this::cancelWeekOff);
        backend.add("POST", "api/claim_list", this::claimList);
        backend.add("POST", "api/claim_sub_category", this::subCategories);
        backend.add("POST", "api/sub_category_fields", this::subCategoryFields);
        backend.add("POST", "api/apply_claim", this::applyClaim);
        backend.add("POST", "api/claim_attachments", this::upload);
        backend.add("POST", "api/claim_detail", this::claimDetail);
        backend.add("POST", "api/cancel_claim", this::cancelClaim);
        backend.add("POST", "api/ess/get_letter_types", this::letterTypes);
        backend.add("POST", "api/ess/apply_letter", this::applyLetter);
    }

    /**
     * Puts the seed's records of one employee (all when employeeId is null) into the maps.
     */
    private void load(Seed from, Integer employeeId) {
        for (Leave leave : from.leaves) {
            leave.typeName = leaveType(leave.leaveType).name;
            if (employeeId == null || leave.employeeId == employeeId)
                leaves.put(leave.id, leave);
            nextId = Math.max(nextId, leave.id + 1);
        }
        for (WeekOff weekOff : from.weekOffs) {
            if (employeeId == null || weekOff.employeeId == employeeId)
                weekOffs.put(weekOff.id, weekOff);
            nextId = Math.max(nextId, weekOff.id + 1);
        }
        for (Claim claim : from.claims) {
            if (employeeId == null || claim.employeeId == employeeId)
                claims.put(claim.id, claim);
            nextId = Math.max(nextId, claim.id + 1);
            nextClaimNo = Math.max(nextClaimNo, claim.claimNo + 1);
        }
    }

    /**
     * Gives one employee back the seed's leaves, week-offs and claims and drops what they applied,
     * uploaded and requested since (for tests that start from the seed).
     */
    public synchronized void reset(int employeeId) {
        leaves.values().removeIf(leave -> leave.employeeId == employeeId);
        weekOffs.values().removeIf(weekOff -> weekOff.employeeId == employeeId);
        claims.values().removeIf(claim -> claim.employeeId == employeeId);
        letterRequests.removeIf(letter -> letter.employeeId == employeeId);
        uploads.removeIf(upload -> upload.employeeId == employeeId);
        if (seedJson != null)
            load(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(seedJson, Seed.class), employeeId);
    }

    // ---- rules shared with the team leader's area

    /**
     * Days of a leave type the employee has left: allocated minus pending and approved days.
     */
    public synchronized double available(int employeeId, int typeId) {
        double used = 0;
        for (Leave leave : leaves.values()) {
            if (leave.employeeId == employeeId && leave.leaveType == typeId
                    && (leave.approvalFlag == PENDING || leave.approvalFlag == APPROVED))
                used += leave.noOfDays;
        }
        return leaveType(typeId).allocated - used;
    }

    /**
     * Week-offs the employee has left: the allowance minus pending and approved days.
     */
    public synchronized int availableWeekOffs(int employeeId) {
        int used = 0;
        for (WeekOff weekOff : weekOffs.values()) {
            if (weekOff.employeeId == employeeId && (weekOff.approvalFlag == PENDING || weekOff.approvalFlag == APPROVED))
                used += weekOff.noOfDays;
        }
        return seed.weekoffAllowance - used;
    }

    /**
     * Decides a pending leave (approved or rejected with reason), or, when the employee asked to
     * cancel an approved leave, that cancel request (approve: the leave is cancelled; reject: it
     * stays approved). Returns false when there is nothing to decide.
     */
    public synchronized boolean decideLeave(int leaveId, boolean approve, String reason, int deciderId) {
        Leave leave = leaves.get(leaveId);
        if (leave == null)
            return false;
        if (leave.approvalFlag == APPROVED && "1".equals(leave.cancelFlag)) {
            leave.cancelFlag = "0";
            if (approve)
                leave.approvalFlag = CANCELLED;
        } else if (leave.approvalFlag == PENDING) {
            leave.approvalFlag = approve ? APPROVED : REJECTED;
        } else {
            return false;
        }
        leave.decisionReason = approve ? "" : nonNull(reason);
        leave.decidedBy = deciderId;
        return true;
    }

    public synchronized boolean decideWeekOff(int weekOffId, boolean approve, String reason, int deciderId) {
        return decidePending(weekOffs.get(weekOffId), approve, reason, deciderId);
    }

    public synchronized boolean decideClaim(int claimId, boolean approve, String reason, int deciderId) {
        return decidePending(claims.get(claimId), approve, reason, deciderId);
    }

    /** Approves or rejects (with reason) a pending request; false when there is nothing to decide. */
    private static boolean decidePending(Requested request, boolean approve, String reason, int deciderId) {
        if (request == null || request.approvalFlag != PENDING)
            return false;
        request.approvalFlag = approve ? APPROVED : REJECTED;
        request.decisionReason = approve ? "" : nonNull(reason);
        request.decidedBy = deciderId;
        return true;
    }

    /**
     * Ids of the users whom this user leads.
     */
    public List<Integer> teamOf(User leader) {
        List<Integer> team = new ArrayList<>();
        for (User user : backend.getData().users()) {
            if (user.teamLeaderId != null && user.teamLeaderId == leader.id)
                team.add(user.id);
        }
        return team;
    }

    public String employeeName(User user) {
        return user == null ? "" : (nonNull(user.firstName) + " " + nonNull(user.lastName)).trim();
    }

    // ---- leaves

    /**
     * {page, limit} -> the caller's pending leaves, with the leave types (and balances) the
     * apply screen offers and the counts strip.
     */
    private synchronized JsonObject leaveList(Request request) {
        User user = request.getUser();
        JsonObject reply = leavePage(user, PENDING, request);
        JsonArray counts = new JsonArray();
        JsonArray types = new JsonArray();
        for (LeaveType type : seed.leaveTypes) {
            String available = days(available(user.id, type.id));
            JsonObject count = new JsonObject();
            count.addProperty("show_summary", 1);
            count.addProperty("title", type.name);
            count.addProperty("count", available);
            count.addProperty("text_color", type.textColor);
            count.addProperty("isSelected", "Y");
            counts.add(count);
            JsonObject item = new JsonObject();
            item.addProperty("id", type.id);
            item.addProperty("name", type.name);
            item.addProperty("available_leaves", available);
            item.addProperty("leave_allocated", days(type.allocated));
            item.addProperty("autofill_days", type.autofillDays);
            item.addProperty("show_session_flag", type.showSessionFlag);
            item.add("sessions_list", type.showSessionFlag == 1 ? seed.sessions : new JsonArray());
            item.addProperty("file_upload_flag", type.fileUploadFlag);
            item.addProperty("file_upload_days_limit", type.fileUploadDaysLimit);
            item.addProperty("upload_file_count", type.uploadFileCount);
            item.addProperty("loss_of_pay_flag", type.lossOfPayFlag);
            JsonArray forms = new JsonArray();
            for (JsonObject form : type.forms) {
                JsonObject shown = new JsonObject();
                shown.addProperty("form_name", form.get("form_name").getAsString());
                shown.addProperty("form_link", backend.fileUrl(form.get("file").getAsString()));
                shown.addProperty("form_extension", form.get("form_extension").getAsString());
                forms.add(shown);
            }
            item.add("form_list", forms);
            types.add(item);
        }
        reply.add("leave_type_count", counts);
        reply.add("leave_type", types);
        reply.addProperty("upload_title", seed.uploadTitle);
        reply.addProperty("upload_note", seed.uploadNote);
        reply.addProperty("attendance_start_cycle", seed.attendanceStartCycle);
        reply.addProperty("attendance_end_cycle", seed.attendanceEndCycle);
        JsonObject details = new JsonObject();
        details.addProperty("doj", shownDoj(user.dateOfJoining));
        reply.add("employee_details", details);
        return reply;
    }

    /**
     * {approval_flag "1"|"2", page, limit} -> the caller's approved or rejected leaves.
     */
    private synchronized JsonObject otherLeaveList(Request request) throws BackendError {
        int flag = intOf(request, "approval_flag", -1);
        if (flag != APPROVED && flag != REJECTED)
            throw new BackendError(400, "approval_flag must be 1 or 2");
        return leavePage(request.getUser(), flag, request);
    }

    private JsonObject leavePage(User user, int flag, Request request) {
        List<Leave> mine = new ArrayList<>();
        mine(leaves.values(), user, flag, mine);
        mine.sort(Comparator.comparing((Leave leave) -> leave.fromDate).reversed().thenComparing(leave -> -leave.id));
        JsonArray list = new JsonArray();
        for (Leave leave : page(mine, request)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", leave.id);
            row.addProperty("employee_id", leave.employeeId);
            row.addProperty("leave_type", leave.leaveType);
            row.addProperty("leave_type_name", leave.typeName);
            row.addProperty("from_date", leave.fromDate);
            row.addProperty("to_date", leave.toDate);
            row.addProperty("all_date", allDate(leave.fromDate, leave.toDate));
            row.addProperty("reason", leave.reason);
            row.addProperty("no_of_days", days(leave.noOfDays));
            row.addProperty("approval_flag", leave.approvalFlag);
            row.addProperty("is_half_day_flag", 0);
            row.addProperty("created_at", leave.createdAt);
            list.add(row);
        }
        JsonObject reply = ok(null);
        reply.addProperty("total_count", mine.size());
        reply.add("list", list);
        reply.addProperty("empty_state_icon", backend.fileUrl(EMPTY_ICON));
        reply.addProperty("empty_state_text", flag == PENDING ? "<b>No pending leaves</b><br>Apply for a leave with the button below."
                : flag == APPROVED ? "<b>No approved leaves</b>" : "<b>No rejected leaves</b>");
        return reply;
    }

    /**
     * {leave_type, from_date, to_date, is_half_day_flag, reason, session_id, file_upload?[{link,
     * name}]} -> stores a pending leave, counted against the type's balance at once.
     */
    private synchronized JsonObject applyLeave(Request request) {
        User user = request.getUser();
        LeaveType type = leaveType(intOf(request, "leave_type", -1));
        LocalDate from = date(request.getString("from_date"));
        LocalDate to = date(request.getString("to_date"));
        String reason = nonNull(request.getString("reason")).trim();
        if (type == null)
            return fail("Select a leave type.");
        if (from == null || to == null)
            return fail("Select the from and to dates.");
        if (to.isBefore(from))
            return fail("The to date can't be before the from date.");
        if (reason.length() < 3)
            return fail("Enter a reason of at least 3 characters.");
        String sessionId = nonNull(request.getString("session_id"));
        JsonObject session = null;
        for (JsonElement element : seed.sessions) {
            if (type.showSessionFlag == 1 && element.getAsJsonObject().get("session_id").getAsString().equals(sessionId))
                session = element.getAsJsonObject();
        }
        if (type.showSessionFlag == 1 && session == null)
            return fail("Select a session.");
        boolean halfDay = session != null && "0".equals(session.get("allow_multiple_day").getAsString());
        if (halfDay && !from.equals(to))
            return fail("A " + session.get("session_name").getAsString() + " leave is for one day only.");
        double days = halfDay ? 0.5 : ChronoUnit.DAYS.between(from, to) + 1;
        for (Leave other : leaves.values()) {
            if (other.employeeId == user.id && (other.approvalFlag == PENDING || other.approvalFlag == APPROVED)
                    && !date(other.fromDate).isAfter(to) && !date(other.toDate).isBefore(from))
                return fail("You already have a leave from " + other.fromDate + " to " + other.toDate + ".");
        }
        double available = available(user.id, type.id);
        if (type.lossOfPayFlag != 1 && days > available)
            return fail("You have only " + days(available) + " day(s) of " + type.name + " left.");
        JsonArray files = new JsonArray();
        JsonElement sent = request.getJson().get("file_upload");
        if (sent != null && sent.isJsonArray())
            files = sent.getAsJsonArray();

        Leave leave = new Leave();
        leave.id = nextId++;
        leave.employeeId = user.id;
        leave.leaveType = type.id;
        leave.typeName = type.name;
        leave.fromDate = DATE.format(from);
        leave.toDate = DATE.format(to);
        leave.sessionId = sessionId;
        leave.noOfDays = days;
        leave.reason = reason;
        leave.files = files;
        leave.approvalFlag = PENDING;
        leave.createdAt = DATE_TIME.format(LocalDateTime.now());
        leaves.put(leave.id, leave);
        return ok("Your " + type.name + " request for " + days(days) + " day(s) has been sent to " + leaderName(user) + ".");
    }

    /**
     * Multipart "attachment" (+ pd_input {}) -> {status, attachments: url of the stored file}.
     */
    private synchronized JsonObject upload(Request request) throws BackendError {
        UploadedFile file = request.getFiles().get("attachment");
        if (file == null)
            throw new BackendError(400, "The attachment part is missing.");
        Upload upload = new Upload();
        upload.employeeId = request.getUser().id;
        upload.path = request.getPath();
        upload.fileName = file.getFileName();
        upload.url = file.getUrl();
        uploads.add(upload);
        JsonObject reply = ok("File uploaded.");
        reply.addProperty("attachments", file.getUrl());
        return reply;
    }

    /**
     * {leave_id} -> the leave, for its owner or the owner's team leader.
     */
    private synchronized JsonObject leaveDetail(Request request) throws BackendError {
        User user = request.getUser();
        Leave leave = leaves.get(intOf(request, "leave_id", -1));
        if (leave == null || !mayRead(user, leave.employeeId))
            return fail("This leave request was not found.");
        User owner = user(leave.employeeId);
        boolean cancelRequest = leave.approvalFlag == APPROVED && "1".equals(leave.cancelFlag);
        JsonObject item = new JsonObject();
        item.addProperty("id", leave.id);
        item.addProperty("employee_id", leave.employeeId);
        item.addProperty("employee_name", employeeName(owner));
        item.addProperty("emp_id", owner == null ? "" : nonNull(owner.empId));
        item.addProperty("profile_picture", "");
        item.addProperty("leave_type", leave.leaveType);
        item.addProperty("leave_type_name", leave.typeName);
        item.addProperty("from_date", leave.fromDate);
        item.addProperty("to_date", leave.toDate);
        item.addProperty("all_date", allDate(leave.fromDate, leave.toDate));
        item.addProperty("reason", leave.reason);
        item.addProperty("no_of_days", days(leave.noOfDays));
        item.addProperty("available_leaves", days(available(leave.employeeId, leave.leaveType)));
        item.addProperty("approval_flag", leave.approvalFlag);
        item.addProperty("cancel_flag", leave.cancelFlag);
        item.addProperty("request_type", cancelRequest ? "Cancel" : "Leave");
        item.addProperty("label_message", cancelRequest ? "Cancel requested" : statusText(leave.approvalFlag));
        item.addProperty("label_color", statusColor(cancelRequest ? PENDING : leave.approvalFlag));
        item.addProperty("attendance_reason", leave.decisionReason);
        item.addProperty("rejection_reason", leave.decisionReason);
        item.addProperty("assigned_to", leaderName(owner));
        item.addProperty("active_flag", isLeaderOf(user, owner) && (leave.approvalFlag == PENDING || cancelRequest) ? 1 : 0);
        item.addProperty("created_at", leave.createdAt);
        item.add("file_upload", leave.files);
        JsonObject reply = ok(null);
        reply.add("response", single(item));
        reply.add("reasons", reasons());
        return reply;
    }

    /**
     * {leave_id} -> a pending leave is cancelled; an approved one gets a cancel request for the
     * team leader.
     */
    private synchronized JsonObject cancelLeave(Request request) {
        User user = request.getUser();
        Leave leave = leaves.get(intOf(request, "leave_id", -1));
        if (leave == null || leave.employeeId != user.id)
            return fail("This leave request was not found.");
        if (leave.approvalFlag == PENDING) {
            leave.approvalFlag = CANCELLED;
            return ok("Your leave request has been cancelled.");
        }
        if (leave.approvalFlag == APPROVED && "0".equals(leave.cancelFlag)) {
            leave.cancelFlag = "1";
            return ok("Your cancel request has been sent to " + leaderName(user) + ".");
        }
        return fail("This leave can't be cancelled.");
    }

    // ---- week-offs

    /**
     * {approval_flag, page, limit} -> the caller's week-offs of that status and the counts strip.
     */
    private synchronized JsonObject weekOffList(Request request) {
        User user = request.getUser();
        int flag = intOf(request, "approval_flag", PENDING);
        List<WeekOff> mine = new ArrayList<>();
        int[] counts = mine(weekOffs.values(), user, flag, mine);
        mine.sort(Comparator.comparing((WeekOff weekOff) -> weekOff.fromDate).reversed().thenComparing(weekOff -> -weekOff.id));
        JsonArray list = new JsonArray();
        for (WeekOff weekOff : page(mine, request)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", weekOff.id);
            row.addProperty("employee_id", weekOff.employeeId);
            row.addProperty("from_date", weekOff.fromDate);
            row.addProperty("to_date", weekOff.toDate);
            row.addProperty("reason", weekOff.reason);
            row.addProperty("no_of_days", weekOff.noOfDays);
            row.addProperty("approval_flag", weekOff.approvalFlag);
            row.addProperty("created_at", weekOff.createdAt);
            list.add(row);
        }
        JsonArray strip = new JsonArray();
        strip.add(count("Available", availableWeekOffs(user.id)));
        strip.addAll(strip(counts));
        JsonObject reply = ok(null);
        reply.addProperty("total", mine.size());
        reply.add("weekoff_count", strip);
        reply.add("list", list);
        reply.addProperty("available_weekoff_count", availableWeekOffs(user.id));
        reply.addProperty("attendance_start_cycle", seed.attendanceStartCycle);
        return reply;
    }

    private synchronized JsonObject weekOffFlags(Request request) {
        JsonObject reply = ok(null);
        reply.addProperty("weekoff_count_flag", 1);
        reply.addProperty("available_weekoff_count", availableWeekOffs(request.getUser().id));
        reply.addProperty("apply_date_flag", seed.weekoffApplyDateFlag);
        reply.addProperty("attendance_start_cycle", seed.attendanceStartCycle);
        return reply;
    }

    /**
     * {from_date, to_date, reason} -> stores a pending week-off.
     */
    private synchronized JsonObject applyWeekOff(Request request) {
        User user = request.getUser();
        LocalDate from = date(request.getString("from_date"));
        LocalDate to = date(request.getString("to_date"));
        String reason = nonNull(request.getString("reason")).trim();
        if (from == null || to == null)
            return fail("Select the from and to dates.");
        if (to.isBefore(from))
            return fail("The to date can't be before the from date.");
        if (reason.length() < 3)
            return fail("Enter a reason of at least 3 characters.");
        int days = (int) ChronoUnit.DAYS.between(from, to) + 1;
        if (days > availableWeekOffs(user.id))
            return fail("You have only " + availableWeekOffs(user.id) + " week-off(s) left.");
        for (WeekOff other : weekOffs.values()) {
            if (other.employeeId == user.id && (other.approvalFlag == PENDING || other.approvalFlag == APPROVED)
                    && !date(other.fromDate).isAfter(to) && !date(other.toDate).isBefore(from))
                return fail("You already have a week-off from " + other.fromDate + " to " + other.toDate + ".");
        }
        WeekOff weekOff = new WeekOff();
        weekOff.id = nextId++;
        weekOff.employeeId = user.id;
        weekOff.fromDate = DATE.format(from);
        weekOff.toDate = DATE.format(to);
        weekOff.noOfDays = days;
        weekOff.reason = reason;
        weekOff.createdAt = DATE_TIME.format(LocalDateTime.now());
        weekOffs.put(weekOff.id, weekOff);
        return ok("Your week-off request has been sent to " + leaderName(user) + ".");
    }

    /**
     * {weekoff_id} -> the week-off; "response" is always sent (the screen calls size() on it).
     */
    private synchronized JsonObject weekOffDetail(Request request) {
        User user = request.getUser();
        WeekOff weekOff = weekOffs.get(intOf(request, "weekoff_id", -1));
        JsonObject reply;
        if (weekOff == null || !mayRead(user, weekOff.employeeId)) {
            reply = fail("This week-off request was not found.");
            reply.add("response", new JsonArray());
            return reply;
        }
        User owner = user(weekOff.employeeId);
        JsonObject item = new JsonObject();
        item.addProperty("id", weekOff.id);
        item.addProperty("employee_id", weekOff.employeeId);
        item.addProperty("employee_name", employeeName(owner));
        item.addProperty("emp_id", owner == null ? "" : nonNull(owner.empId));
        item.addProperty("profile_picture", "");
        item.addProperty("from_date", weekOff.fromDate);
        item.addProperty("to_date", weekOff.toDate);
        item.addProperty("reason", weekOff.reason);
        item.addProperty("no_of_days", weekOff.noOfDays);
        item.addProperty("approval_flag", weekOff.approvalFlag);
        item.addProperty("reject_reason", weekOff.decisionReason);
        item.addProperty("rejection_reason", weekOff.decisionReason);
        item.addProperty("label_message", statusText(weekOff.approvalFlag));
        item.addProperty("assigned_to", leaderName(owner));
        item.addProperty("active_flag", isLeaderOf(user, owner) && weekOff.approvalFlag == PENDING ? 1 : 0);
        item.addProperty("created_at", weekOff.createdAt);
        reply = ok(null);
        reply.add("response", single(item));
        reply.add("reaons", reasons());
        return reply;
    }

    private synchronized JsonObject cancelWeekOff(Request request) {
        return cancel(weekOffs.get(intOf(request, "weekoff_id", -1)), request.getUser(), "This week-off request was not found.",
                "Only a pending week-off can be cancelled.", "Your week-off request has been cancelled.");
    }

    // ---- claims

    /**
     * {approval_flag, page, limit} -> the caller's claims of that status, the counts strip and the
     * categories the apply screen offers.
     */
    private synchronized JsonObject claimList(Request request) {
        User user = request.getUser();
        int flag = intOf(request, "approval_flag", PENDING);
        List<Claim> mine = new ArrayList<>();
        int[] counts = mine(claims.values(), user, flag, mine);
        mine.sort(Comparator.comparing((Claim claim) -> -claim.id));
        JsonArray list = new JsonArray();
        for (Claim claim : page(mine, request)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", claim.id);
            row.addProperty("employee_id", claim.employeeId);
            row.addProperty("claim_no", claim.claimNo);
            row.addProperty("category_id", claim.categoryId);
            row.addProperty("category_name", claim.categoryName);
            row.addProperty("sub_category_id", claim.subCategoryId);
            row.addProperty("sub_category_name", claim.subCategoryName);
            row.addProperty("activity_date", claim.activityDate);
            row.addProperty("claim_amount", claim.amount);
            row.addProperty("bill_no", claim.billNo);
            row.addProperty("approval_flag", claim.approvalFlag);
            row.addProperty("created_at", claim.createdAt);
            list.add(row);
        }
        JsonArray strip = strip(counts);
        JsonArray categories = new JsonArray();
        for (Category category : seed.claimCategories)
            categories.add(idName(category.id, "category_name", category.name));
        JsonObject reply = ok(null);
        reply.addProperty("total", mine.size());
        reply.add("claim_count", strip);
        reply.add("categories", categories);
        reply.add("list", list);
        return reply;
    }

    private synchronized JsonObject subCategories(Request request) {
        Category category = category(intOf(request, "category_id", -1));
        if (category == null)
            return fail("Select a category.");
        JsonArray list = new JsonArray();
        for (SubCategory sub : category.subCategories)
            list.add(idName(sub.id, "sub_category_name", sub.name));
        JsonObject reply = ok(null);
        reply.add("sub_category", list);
        return reply;
    }

    private synchronized JsonObject subCategoryFields(Request request) {
        SubCategory sub = subCategory(intOf(request, "sub_category_id", -1));
        if (sub == null)
            return fail("Select a sub-category.");
        JsonObject reply = ok(null);
        reply.add("claim_fields", sub.fields);
        return reply;
    }

    /**
     * {category_id, sub_category_id, fields[{field_id, field_name, field_type, field_value}]} ->
     * checks the values against the sub-category's fields and stores a pending claim.
     */
    private synchronized JsonObject applyClaim(Request request) {
        User user = request.getUser();
        Category category = category(intOf(request, "category_id", -1));
        SubCategory sub = subCategory(intOf(request, "sub_category_id", -1));
        if (category == null || sub == null || !category.subCategories.contains(sub))
            return fail("Select a category and a sub-category.");
        Map<Integer, JsonElement> values = new LinkedHashMap<>();
        JsonElement sent = request.getJson().get("fields");
        JsonArray fields = sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            values.put(field.get("field_id").getAsInt(), field.get("field_value"));
        }
        Claim claim = new Claim();
        for (JsonElement element : sub.fields) {
            JsonObject definition = element.getAsJsonObject();
            String title = definition.get("field_label").getAsString();
            String type = definition.get("field_type").getAsString();
            JsonElement value = values.get(definition.get("field_id").getAsInt());
            boolean empty = value == null || value.isJsonNull() || (value.isJsonArray() ? value.getAsJsonArray().size() == 0
                    : value.isJsonPrimitive() && value.getAsString().trim().isEmpty());
            if (empty) {
                if (definition.has("field_mandatory") && definition.get("field_mandatory").getAsInt() == 1)
                    return fail(title + " is mandatory.");
                continue;
            }
            if (type.equals("amount")) {
                double amount;
                try {
                    amount = Double.parseDouble(value.getAsString());
                } catch (NumberFormatException e) {
                    return fail(title + " must be a number.");
                }
                String max = definition.has("max") ? definition.get("max").getAsString() : "";
                if (amount <= 0 || (!max.isEmpty() && amount > Double.parseDouble(max)))
                    return fail(title + " must be more than 0" + (max.isEmpty() ? "" : " and at most " + max) + ".");
                claim.amount = value.getAsString();
            } else if (type.equals("date") && claim.activityDate.isEmpty()) {
                claim.activityDate = value.getAsString();
            } else if (definition.get("field_name").getAsString().equals("bill_no")) {
                claim.billNo = value.getAsString();
            }
        }
        claim.id = nextId++;
        claim.claimNo = nextClaimNo++;
        claim.employeeId = user.id;
        claim.categoryId = category.id;
        claim.categoryName = category.name;
        claim.subCategoryId = sub.id;
        claim.subCategoryName = sub.name;
        claim.fields = fields;
        claim.createdAt = DATE_TIME.format(LocalDateTime.now());
        if (claim.activityDate.isEmpty())
            claim.activityDate = DATE.format(LocalDate.now());
        claims.put(claim.id, claim);
        return ok("Your claim #" + claim.claimNo + " has been sent to " + leaderName(user) + ".");
    }

    /**
     * {claim_id} -> the claim with its fields as title/value rows, for its owner or the owner's
     * team leader.
     */
    private synchronized JsonObject claimDetail(Request request) {
        User user = request.getUser();
        Claim claim = claims.get(intOf(request, "claim_id", -1));
        if (claim == null || !mayRead(user, claim.employeeId))
            return fail("This claim was not found.");
        User owner = user(claim.employeeId);
        SubCategory sub = subCategory(claim.subCategoryId);
        JsonArray shown = new JsonArray();
        for (JsonElement element : claim.fields) {
            JsonObject field = element.getAsJsonObject();
            JsonObject definition = sub == null ? null : definition(sub, field.get("field_id").getAsInt());
            String type = field.get("field_type").getAsString();
            JsonElement value = field.get("field_value");
            JsonObject row = new JsonObject();
            row.addProperty("title", definition == null ? field.get("field_name").getAsString() : definition.get("field_label").getAsString());
            row.addProperty("type", type.equals("signature") ? "image" : type);
            JsonArray attachments = new JsonArray();
            if (type.equals("attachment") && value != null && value.isJsonArray()) {
                for (JsonElement url : value.getAsJsonArray()) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("attachment", url.getAsString());
                    attachments.add(attachment);
                }
                row.addProperty("value", "");
            } else {
                row.addProperty("value", shownValue(definition, type, value));
            }
            row.add("array_value", attachments);
            shown.add(row);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", claim.id);
        item.addProperty("employee_id", claim.employeeId);
        item.addProperty("employee_name", employeeName(owner));
        item.addProperty("emp_id", owner == null ? "" : nonNull(owner.empId));
        item.addProperty("profile_picture", "");
        item.addProperty("claim_no", String.valueOf(claim.claimNo));
        item.addProperty("category_id", claim.categoryId);
        item.addProperty("category_name", claim.categoryName);
        item.addProperty("sub_category_id", claim.subCategoryId);
        item.addProperty("sub_category_name", claim.subCategoryName);
        item.addProperty("claim_amount", claim.amount);
        item.addProperty("bill_no", claim.billNo);
        item.addProperty("activity_date", claim.activityDate);
        item.addProperty("approval_flag", claim.approvalFlag);
        item.addProperty("active_flag", isLeaderOf(user, owner) && claim.approvalFlag == PENDING ? 1 : 0);
        item.addProperty("label_message", claim.approvalFlag == REJECTED ? claim.decisionReason : statusText(claim.approvalFlag));
        item.addProperty("attendance_reason", claim.decisionReason);
        item.addProperty("assigned_to", leaderName(owner));
        item.addProperty("created_at", claim.createdAt);
        item.add("fields", shown);
        JsonObject reply = ok(null);
        reply.add("response", single(item));
        reply.add("reaons", reasons());
        return reply;
    }

    private synchronized JsonObject cancelClaim(Request request) {
        Claim claim = claims.get(intOf(request, "claim_id", -1));
        return cancel(claim, request.getUser(), "This claim was not found.", "Only a pending claim can be deleted.",
                claim == null ? null : "Your claim #" + claim.claimNo + " has been deleted.");
    }

    // ---- letters

    private synchronized JsonObject letterTypes(Request request) {
        JsonObject reply = ok(null);
        for (String key : new String[]{"note_text1", "note_text2", "note_text3"})
            reply.addProperty(key, seed.letters.has(key) ? seed.letters.get(key).getAsString() : "");
        JsonObject response = new JsonObject();
        response.addProperty("question", seed.letters.get("question").getAsString());
        response.addProperty("type", "radio");
        response.addProperty("label", seed.letters.get("question").getAsString());
        response.addProperty("mandatory", 1);
        response.add("answer_list", seed.letters.get("types"));
        reply.add("response", response);
        return reply;
    }

    /**
     * {letter_id} -> stores the request. A letter of the same type still being prepared is not
     * asked for again.
     */
    private synchronized JsonObject applyLetter(Request request) {
        User user = request.getUser();
        int letterId = intOf(request, "letter_id", -1);
        String name = null;
        for (JsonElement element : seed.letters.getAsJsonArray("types")) {
            if (element.getAsJsonObject().get("id").getAsInt() == letterId)
                name = element.getAsJsonObject().get("name").getAsString();
        }
        if (name == null)
            return fail("Select a letter.");
        for (LetterRequest other : letterRequests) {
            if (other.employeeId == user.id && other.letterId == letterId && other.status.equals("requested"))
                return fail("Your " + name + " is already being prepared.");
        }
        LetterRequest letter = new LetterRequest();
        letter.id = nextId++;
        letter.employeeId = user.id;
        letter.letterId = letterId;
        letter.letterName = name;
        letter.createdAt = DATE_TIME.format(LocalDateTime.now());
        letterRequests.add(letter);
        return ok("Your request for the " + name + " has been sent to HR.");
    }

    // ---- helpers

    private LeaveType leaveType(int id) {
        for (LeaveType type : seed.leaveTypes) {
            if (type.id == id)
                return type;
        }
        return null;
    }

    private Category category(int id) {
        for (Category category : seed.claimCategories) {
            if (category.id == id)
                return category;
        }
        return null;
    }

    private SubCategory subCategory(int id) {
        for (Category category : seed.claimCategories) {
            for (SubCategory sub : category.subCategories) {
                if (sub.id == id)
                    return sub;
            }
        }
        return null;
    }

    private static JsonObject definition(SubCategory sub, int fieldId) {
        for (JsonElement element : sub.fields) {
            if (element.getAsJsonObject().get("field_id").getAsInt() == fieldId)
                return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * A field value as text: chosen ids become their names, lists are joined.
     */
    private static String shownValue(JsonObject definition, String type, JsonElement value) {
        if (value == null || value.isJsonNull())
            return "";
        List<String> parts = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement part : value.getAsJsonArray())
                parts.add(part.getAsString());
        } else {
            parts.add(value.getAsString());
        }
        if (definition != null && definition.has("values") && (type.equals("radio") || type.equals("checkbox")
                || type.equals("dropdown") || type.equals("drop_down_single"))) {
            for (int i = 0; i < parts.size(); i++) {
                for (JsonElement option : definition.getAsJsonArray("values")) {
                    if (option.getAsJsonObject().get("id").getAsString().equals(parts.get(i)))
                        parts.set(i, option.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return String.join(type.startsWith("fromto") ? " - " : ", ", parts);
    }

    private User user(int id) {
        for (User user : backend.getData().users()) {
            if (user.id == id)
                return user;
        }
        return null;
    }

    private boolean isLeaderOf(User leader, User employee) {
        return employee != null && employee.teamLeaderId != null && employee.teamLeaderId == leader.id;
    }

    private boolean mayRead(User caller, int ownerId) {
        return caller.id == ownerId || isLeaderOf(caller, user(ownerId));
    }

    private String leaderName(User user) {
        User leader = user == null || user.teamLeaderId == null ? null : user(user.teamLeaderId);
        return leader == null ? "HR" : employeeName(leader);
    }

    private JsonArray reasons() {
        JsonArray list = new JsonArray();
        for (JsonObject reason : rejectReasons)
            list.add(reason);
        return list;
    }

    /**
     * The page asked for by "page" (1-based) and "limit" (strings or numbers).
     */
    /**
     * Puts the user's requests of this status into mine; returns how many the user has of each
     * status (pending, approved, rejected), for the counts strip.
     */
    private static <T extends Requested> int[] mine(Iterable<T> all, User user, int flag, List<T> mine) {
        int[] counts = new int[3];
        for (T request : all) {
            if (request.employeeId != user.id)
                continue;
            if (request.approvalFlag < counts.length)
                counts[request.approvalFlag]++;
            if (request.approvalFlag == flag)
                mine.add(request);
        }
        return counts;
    }

    private static JsonArray strip(int[] counts) {
        JsonArray strip = new JsonArray();
        strip.add(count("Pending", counts[PENDING]));
        strip.add(count("Approved", counts[APPROVED]));
        strip.add(count("Rejected", counts[REJECTED]));
        return strip;
    }

    /** Cancels the caller's own pending request. */
    private static JsonObject cancel(Requested request, User user, String notFound, String notPending, String done) {
        if (request == null || request.employeeId != user.id)
            return fail(notFound);
        if (request.approvalFlag != PENDING)
            return fail(notPending);
        request.approvalFlag = CANCELLED;
        return ok(done);
    }

    private static <T> List<T> page(List<T> all, Request request) {
        int page = Math.max(1, intOf(request, "page", 1));
        int limit = Math.max(1, intOf(request, "limit", 15));
        int from = Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private static int intOf(Request request, String key, int otherwise) {
        try {
            String value = request.getString(key);
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text, DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" of the seed as the app reads doj: "dd/MM/yyyy".
     */
    private static String shownDoj(String dateOfJoining) {
        LocalDate date = date(dateOfJoining);
        return date == null ? "" : DateTimeFormatter.ofPattern("dd/MM/yyyy").format(date);
    }

    private static String allDate(String from, String to) {
        String first = SHOWN.format(date(from));
        return from.equals(to) ? first : first + " - " + SHOWN.format(date(to));
    }

    /**
     * A number of days as the app shows it: "2", "0.5".
     */
    private static String days(double days) {
        return days == Math.rint(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    private static String statusText(int flag) {
        return flag == PENDING ? "Pending" : flag == APPROVED ? "Approved" : flag == REJECTED ? "Rejected" : "Cancelled";
    }

    private static String statusColor(int flag) {
        return flag == PENDING ? "eaac06" : flag == APPROVED ? "31a248" : flag == REJECTED ? "ff5300" : "333333";
    }

    private static JsonObject count(String name, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("count", count);
        return item;
    }

    private static JsonObject idName(int id, String nameKey, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty(nameKey, name);
        return item;
    }

    private static JsonArray single(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        if (message != null)
            reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * The empty-state icon and the leave forms, made at start and served over http.
     */
    private void writePlaceholders() {
        try {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++)
                    image.setRGB(x, y, new Color(0xea, 0xac, 0x06).getRGB());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            backend.writeFile(EMPTY_ICON, png.toByteArray());
            for (LeaveType type : seed.leaveTypes) {
                for (JsonObject form : type.forms) {
                    String pdf = "%PDF-1.4\n% " + form.get("form_name").getAsString() + " (placeholder)\n%%EOF\n";
                    backend.writeFile(form.get("file").getAsString(), pdf.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
