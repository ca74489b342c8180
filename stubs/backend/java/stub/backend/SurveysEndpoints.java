package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Surveys area (SurveysListActivity, SurveysActivity, the dashboard's survey card). Seed key
 * "surveys": [{survey_id, survey_name, message, survey_note, end_date "yyyy-MM-dd",
 * joiner_survey_flag, daily (true: answered once a day, through api/daily_survey), assigned_to:
 * [user ids], questions: [SurveyClaimFields as the app reads them]}]. A submitted survey is stored
 * with its answers and moves from new to completed (a daily one: for that day).
 */
public class SurveysEndpoints implements Endpoints {
    private static final String DATE = "yyyy-MM-dd";
    private static SurveysEndpoints instance;

    private final List<JsonObject> surveys = new ArrayList<>();
    /**
     * The submissions, by user id, then survey id.
     */
    public final Map<Integer, Map<Integer, Submission>> submissions = new HashMap<>();

    public static SurveysEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        instance = this;
        JsonElement seed = backend.getData().seed("surveys");
        if (seed != null) {
            for (JsonElement survey : seed.getAsJsonArray())
                surveys.add(survey.getAsJsonObject());
        }
        backend.add("POST", "api/survey_list", this::list);
        backend.add("POST", "api/take_survey", this::take);
        backend.add("POST", "api/daily_survey", this::daily);
        backend.add("POST", "api/submit_survey", this::submit);
        backend.add("POST", "api/survey_attachment", this::attachment);
    }

    /**
     * The caller's surveys not yet completed, by end date, as DashboardResult.Value (survey_id,
     * survey_name, message, end_date, days_ago): for the dashboard's survey card or flash list.
     */
    public synchronized JsonArray openSurveys(User user) {
        JsonArray list = new JsonArray();
        for (JsonObject survey : assigned(user, 0))
            list.add(row(survey));
        return list;
    }

    /**
     * The caller's daily survey not answered today, as openSurveys gives it, or null (the
     * check-in's daily_survey_flag).
     */
    public synchronized JsonObject pendingDailySurvey(User user) {
        JsonObject daily = dailySurvey(user);
        return daily == null || completed(user, daily) ? null : row(daily);
    }

    /**
     * {type:"0" new|"1" completed|"2" all (absent: new), page_no, per_page_count} ->
     * SurveysListResults {status, total_count, type, dashboard:[{type:"survey_list", value:[..]}]}.
     * The dashboard sends {} for its survey card.
     */
    private synchronized JsonObject list(Request request) {
        int type = intOf(request.getString("type"), 0);
        int page = Math.max(1, intOf(request.getString("page_no"), 1));
        int perPage = Math.max(1, intOf(request.getString("per_page_count"), 15));
        List<JsonObject> found = assigned(request.getUser(), type);
        JsonArray value = new JsonArray();
        for (int i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++)
            value.add(row(found.get(i)));
        JsonObject card = new JsonObject();
        card.addProperty("type", "survey_list");
        card.addProperty("title", "Surveys");
        card.addProperty("image", "");
        card.add("value", value);
        JsonArray dashboard = new JsonArray();
        dashboard.add(card);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("total_count", found.size());
        reply.addProperty("type", type);
        reply.add("dashboard", dashboard);
        return reply;
    }

    /**
     * {survey_id} -> SurveyOptionResponce; HTTP 400 when the survey is not the caller's or is
     * already completed.
     */
    private synchronized JsonObject take(Request request) throws BackendError {
        User user = request.getUser();
        JsonObject survey = survey(intOf(request.getString("survey_id"), -1));
        if (survey == null || !isAssigned(user, survey))
            throw new BackendError(400, "This survey is not available.");
        if (completed(user, survey))
            throw new BackendError(400, "You have already completed the survey.");
        return open(user, survey);
    }

    /**
     * {} -> SurveyOptionResponce of the caller's daily survey; HTTP 400 when there is none or it
     * was answered today.
     */
    private synchronized JsonObject daily(Request request) throws BackendError {
        User user = request.getUser();
        JsonObject survey = dailySurvey(user);
        if (survey == null || completed(user, survey))
            throw new BackendError(400, "You have already completed the survey.");
        return open(user, survey);
    }

    /**
     * {survey_id, question_details:[{question_id, question_type, survey_answer, survey_comments?}]}
     * -> {status, message}. Each mandatory question needs a non-empty answer; a completed survey
     * can't be submitted again.
     */
    private synchronized JsonObject submit(Request request) {
        User user = request.getUser();
        JsonObject survey = survey(intOf(request.getString("survey_id"), -1));
        if (survey == null || !isAssigned(user, survey))
            return result(false, "This survey is not available.");
        if (completed(user, survey))
            return result(false, "You have already completed the survey.");
        JsonElement details = request.getJson().get("question_details");
        Map<Integer, JsonObject> answers = new HashMap<>();
        if (details != null && details.isJsonArray()) {
            for (JsonElement detail : details.getAsJsonArray())
                answers.put(intOf(detail.getAsJsonObject().get("question_id").getAsString(), -1), detail.getAsJsonObject());
        }
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject answer = answers.get(question.get("question_id").getAsInt());
            if (question.get("mandatory").getAsInt() == 1 && (answer == null || isEmpty(answer.get("survey_answer"))))
                return result(false, "Please answer \"" + question.get("title").getAsString() + "\".");
        }
        Submission submission = new Submission();
        submission.surveyId = survey.get("survey_id").getAsInt();
        submission.date = today();
        submission.answers = details == null || !details.isJsonArray() ? new JsonArray() : details.getAsJsonArray();
        submissions.computeIfAbsent(user.id, id -> new HashMap<>()).put(submission.surveyId, submission);
        return result(true, "Thank you! Your answers to \"" + survey.get("survey_name").getAsString() + "\" have been submitted.");
    }

    /**
     * Multipart with the file in part "attachment" -> {status, attachments:"<url>"}.
     */
    private JsonObject attachment(Request request) {
        UploadedFile file = request.getFiles().get("attachment");
        if (file == null)
            return result(false, "Choose a file to attach.");
        JsonObject reply = result(true, "Uploaded.");
        reply.addProperty("attachments", file.getUrl());
        return reply;
    }

    private JsonObject open(User user, JsonObject survey) {
        int done = 0;
        int total = 0;
        for (JsonObject other : surveys) {
            if (isAssigned(user, other) && !isDaily(other)) {
                total++;
                if (completed(user, other))
                    done++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("survey_id", survey.get("survey_id").getAsInt());
        body.addProperty("survey_name", survey.get("survey_name").getAsString());
        body.addProperty("message", survey.get("message").getAsString());
        body.addProperty("survey_note", survey.get("survey_note").getAsString());
        body.addProperty("completed", isDaily(survey) ? "" : String.valueOf(done));
        body.addProperty("total", total);
        body.addProperty("joiner_survey_flag", survey.get("joiner_survey_flag").getAsString());
        body.add("questions", survey.getAsJsonArray("questions").deepCopy());
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("survey", body);
        return reply;
    }

    /**
     * The caller's non-daily surveys of a type (0 new, 1 completed, 2 all), by end date.
     */
    private List<JsonObject> assigned(User user, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject survey : surveys) {
            if (!isAssigned(user, survey) || isDaily(survey))
                continue;
            boolean done = completed(user, survey);
            if (type == 2 || (type == 1) == done)
                found.add(survey);
        }
        found.sort((a, b) -> a.get("end_date").getAsString().compareTo(b.get("end_date").getAsString()));
        return found;
    }

    private JsonObject row(JsonObject survey) {
        JsonObject row = new JsonObject();
        row.addProperty("survey_id", survey.get("survey_id").getAsInt());
        row.addProperty("survey_name", survey.get("survey_name").getAsString());
        row.addProperty("message", survey.get("message").getAsString());
        row.addProperty("end_date", survey.get("end_date").getAsString());
        row.addProperty("days_ago", due(survey.get("end_date").getAsString()));
        return row;
    }

    /**
     * "Due in 3 days", "Due today" or "Ended".
     */
    private static String due(String endDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.ENGLISH);
            long days = TimeUnit.MILLISECONDS.toDays(format.parse(endDate).getTime() - format.parse(today()).getTime());
            return days < 0 ? "Ended" : days == 0 ? "Due today" : "Due in " + days + (days == 1 ? " day" : " days");
        } catch (Exception e) {
            return "";
        }
    }

    private JsonObject dailySurvey(User user) {
        for (JsonObject survey : surveys) {
            if (isDaily(survey) && isAssigned(user, survey))
                return survey;
        }
        return null;
    }

    private boolean completed(User user, JsonObject survey) {
        Map<Integer, Submission> mine = submissions.get(user.id);
        Submission submission = mine == null ? null : mine.get(survey.get("survey_id").getAsInt());
        return submission != null && (!isDaily(survey) || submission.date.equals(today()));
    }

    private static boolean isAssigned(User user, JsonObject survey) {
        for (JsonElement id : survey.getAsJsonArray("assigned_to")) {
            if (id.getAsInt() == user.id)
                return true;
        }
        return false;
    }

    private static boolean isDaily(JsonObject survey) {
        return survey.has("daily") && survey.get("daily").getAsBoolean();
    }

    private JsonObject survey(int id) {
        for (JsonObject survey : surveys) {
            if (survey.get("survey_id").getAsInt() == id)
                return survey;
        }
        return null;
    }

    private static boolean isEmpty(JsonElement answer) {
        if (answer == null || answer.isJsonNull())
            return true;
        if (answer.isJsonArray())
            return answer.getAsJsonArray().size() == 0;
        return answer.getAsString().trim().isEmpty();
    }

    private static String today() {
        return new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date());
    }

    private static int intOf(String value, int otherwise) {
        try {
            return value == null ? otherwise : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * A submitted survey: its answers as sent, and the day ("yyyy-MM-dd").
     */
    public static class Submission {
        public int surveyId;
        public String date;
        public JsonArray answers;
    }
}
