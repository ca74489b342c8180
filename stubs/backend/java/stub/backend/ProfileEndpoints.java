package stub.backend;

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
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Profile area (the You tab's "my" screens): the profile and the digital ID card, built from the
 * user's record; work info, searched and paged; the HR documents by category and year, each
 * served as a placeholder PDF, and whether the user has read their info sheet. The designation and
 * branch are the person's details (BackendData.detail). Seeded from the seed's "profile" key:
 * "users" (id_card.valid_upto when a card was generated, hr_docs = the assigned category ids,
 * hr_doc_info_seen, by user id), "hr_docs" (the categories), "documents" and "work_info" (groups
 * of {title, value}, the same for every user).
 */
public class ProfileEndpoints implements Endpoints {
    private static final DateTimeFormatter CARD_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String HELP_ICON = "profile-doc-info.png";
    private static final String CLOSE_ICON = "profile-doc-close.png";
    private static final String EMPTY_ICON = "profile-doc-empty.png";

    private static ProfileEndpoints instance;

    /**
     * What this area keeps of one user besides the user's record.
     */
    public static class Profile {
        /** "dd-MM-yyyy" once an ID card was generated, else null. */
        public String idCardValidUpto;
        public List<Integer> hrDocs = new ArrayList<>();
        public boolean hrDocInfoSeen;
    }

    /**
     * One HR document of a user: a file of a category (hr_doc_id) and year.
     */
    public static class Document {
        public int id;
        public int userId;
        public int hrDocId;
        public int year;
        public String filename;
        public String display;
        public String link;
    }

    private final Map<Integer, Profile> profiles = new ConcurrentHashMap<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<Document> documents = new ArrayList<>();
    private final List<JsonArray> workInfo = new ArrayList<>();
    private BackendStub backend;

    /**
     * The live instance, set by register(); null before the stand-in starts.
     */
    public static ProfileEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        JsonElement element = backend.getData().seed("profile");
        JsonObject seed = element == null ? new JsonObject() : element.getAsJsonObject();
        if (seed.has("users")) {
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("users").entrySet()) {
                JsonObject user = entry.getValue().getAsJsonObject();
                Profile profile = new Profile();
                if (user.has("id_card"))
                    profile.idCardValidUpto = text(user.getAsJsonObject("id_card"), "valid_upto");
                if (user.has("hr_docs")) {
                    for (JsonElement id : user.getAsJsonArray("hr_docs"))
                        profile.hrDocs.add(id.getAsInt());
                }
                profile.hrDocInfoSeen = user.has("hr_doc_info_seen") && user.get("hr_doc_info_seen").getAsBoolean();
                profiles.put(Integer.parseInt(entry.getKey()), profile);
            }
        }
        if (seed.has("hr_docs")) {
            for (JsonElement category : seed.getAsJsonArray("hr_docs"))
                categories.add(category.getAsJsonObject());
        }
        if (seed.has("work_info")) {
            for (JsonElement group : seed.getAsJsonArray("work_info"))
                workInfo.add(group.getAsJsonArray());
        }
        writePlaceholders(seed.has("documents") ? seed.getAsJsonArray("documents") : new JsonArray());

        backend.add("GET", "api/show_id_card", this::showIdCard);
        backend.add("POST", "api/generate_id_card", this::generateIdCard);
        backend.add("POST", "api/list_work_info", this::listWorkInfo);
        backend.add("POST", "api/assigned_hr_options", this::assignedHrOptions);
        backend.add("POST", "api/employee_document_list", this::employeeDocumentList);
        backend.add("POST", "api/hr_document_info_update", this::hrDocumentInfoUpdate);
        instance = this;
    }

    /**
     * The profile block of the You tab (api/menu_list's "profile", MenuListResponse.Profile):
     * {emp_id, first_name, last_name, employee_name, role_name, manager_name, branch_name,
     * profile_picture}, from the user's record and details (designation, branch), the team
     * leader's name and the photo that the first-time profile stored. Safe before register().
     */
    public static JsonObject profile(User user) {
        ProfileEndpoints area = instance;
        JsonObject reply = new JsonObject();
        reply.addProperty("emp_id", user.empId);
        reply.addProperty("first_name", user.firstName);
        reply.addProperty("last_name", user.lastName);
        reply.addProperty("employee_name", name(user));
        reply.addProperty("role_name", area == null ? "" : area.detail(user, "designation"));
        reply.addProperty("manager_name", area == null ? "" : area.managerName(user));
        reply.addProperty("branch_name", area == null ? "" : area.detail(user, "branch"));
        reply.addProperty("profile_picture", picture(user));
        return reply;
    }

    /**
     * This area's state of a user (null for a user it has no record of).
     */
    public synchronized Profile profileOf(int userId) {
        return profiles.get(userId);
    }

    /**
     * {} -> IDCardResponse. Without a generated card: generate_flag 1 and no card; with one:
     * generate_flag 0 and the card from the user's record.
     */
    private synchronized JsonObject showIdCard(Request request) {
        User user = request.getUser();
        Profile profile = profiles.get(user.id);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        Company company = request.getCompany();
        reply.addProperty("company_logo", company == null ? "" : backend.fileUrl(company.logo));
        if (profile == null || profile.idCardValidUpto == null) {
            reply.addProperty("generate_flag", 1);
            return reply;
        }
        reply.addProperty("generate_flag", 0);
        JsonObject card = new JsonObject();
        card.addProperty("profile_picture", picture(user));
        card.addProperty("employee_name", name(user));
        card.addProperty("employee_id", user.empId);
        card.addProperty("designation", detail(user, "designation"));
        card.addProperty("valid_upto", profile.idCardValidUpto);
        reply.add("id_card", card);
        return reply;
    }

    /**
     * {} -> SuccessResult. Generates the user's card, valid for a year from today; a user who
     * already has one gets status false.
     */
    private synchronized JsonObject generateIdCard(Request request) {
        User user = request.getUser();
        Profile profile = profiles.computeIfAbsent(user.id, id -> new Profile());
        if (profile.idCardValidUpto != null)
            return reply(false, "Your ID card has already been generated.");
        profile.idCardValidUpto = LocalDate.now().plusYears(1).format(CARD_DATE);
        return reply(true, "Your digital ID card has been generated.");
    }

    /**
     * {page, limit, search} (strings) -> WorkInfoResponce {status, total_count, work_info}: the
     * groups with a title or value containing the search text (ignoring case and HTML tags),
     * page by page; total_count counts all matching groups.
     */
    private JsonObject listWorkInfo(Request request) throws BackendError {
        int page = number(request, "page", 1);
        int limit = number(request, "limit", 10);
        if (page < 1 || limit < 1)
            throw new BackendError(400, "page and limit must be positive.");
        String search = request.getString("search");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<JsonArray> found = new ArrayList<>();
        for (JsonArray group : workInfo) {
            if (search.isEmpty() || plain(group).contains(search))
                found.add(group);
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++)
            pageRows.add(found.get(i).deepCopy());
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("total_count", found.size());
        reply.add("work_info", pageRows);
        return reply;
    }

    /**
     * {} -> HRDocsResponse: the categories assigned to the user, and hr_doc_info_flag "1" while
     * the user has not read the info sheet.
     */
    private synchronized JsonObject assignedHrOptions(Request request) {
        Profile profile = profiles.get(request.getUser().id);
        JsonObject response = new JsonObject();
        response.addProperty("hr_doc_info_flag", profile != null && !profile.hrDocInfoSeen ? "1" : "0");
        response.addProperty("doc_info_image", backend.fileUrl(HELP_ICON));
        response.addProperty("doc_info_close_image", backend.fileUrl(CLOSE_ICON));
        response.addProperty("empty_state_image", backend.fileUrl(EMPTY_ICON));
        response.addProperty("empty_state_message", "No HR documents have been shared with you yet.");
        JsonArray hrDocs = new JsonArray();
        if (profile != null) {
            for (int id : profile.hrDocs) {
                JsonObject category = category(id).deepCopy();
                category.addProperty("selected", "");
                hrDocs.add(category);
            }
        }
        response.add("hr_docs", hrDocs);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {document_id:int, document_name, year:int?} -> DocumentListResponse: the user's documents
     * of the category in the year asked for, or without a year in the latest year that has any;
     * year_list holds the category's years, newest first. A category not assigned to the user
     * gets status false.
     */
    private synchronized JsonObject employeeDocumentList(Request request) throws BackendError {
        User user = request.getUser();
        Profile profile = profiles.get(user.id);
        int categoryId = number(request, "document_id", 0);
        if (profile == null || !profile.hrDocs.contains(categoryId))
            return reply(false, "This document category is not assigned to you.");
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        for (Document document : documents) {
            if (document.userId == user.id && document.hrDocId == categoryId)
                years.add(document.year);
        }
        int year = number(request, "year", years.isEmpty() ? LocalDate.now().getYear() : years.first());
        JsonArray data = new JsonArray();
        for (Document document : documents) {
            if (document.userId == user.id && document.hrDocId == categoryId && document.year == year) {
                JsonObject row = new JsonObject();
                row.addProperty("id", document.id);
                row.addProperty("filename", document.filename);
                row.addProperty("display", document.display);
                row.addProperty("link", document.link);
                data.add(row);
            }
        }
        JsonArray yearList = new JsonArray();
        for (int each : years)
            yearList.add(String.valueOf(each));
        String categoryName = text(category(categoryId), "name");
        JsonObject response = new JsonObject();
        response.addProperty("document_message", categoryName + " of " + year);
        response.add("year_list", yearList);
        response.addProperty("selected_year", String.valueOf(year));
        response.add("data", data);
        response.addProperty("empty_state_message", "No " + categoryName + " for " + year + ".");
        response.addProperty("empty_state_image", backend.fileUrl(EMPTY_ICON));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {} -> {status}: the user has read the info sheet, so it no longer opens by itself.
     */
    private synchronized JsonObject hrDocumentInfoUpdate(Request request) {
        profiles.computeIfAbsent(request.getUser().id, id -> new Profile()).hrDocInfoSeen = true;
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        return reply;
    }

    private JsonObject category(int id) {
        for (JsonObject category : categories) {
            if (category.get("id").getAsInt() == id)
                return category;
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("id", id);
        unknown.addProperty("name", "");
        unknown.addProperty("doc_info_title", "");
        unknown.addProperty("doc_info_content", "");
        return unknown;
    }

    private String managerName(User user) {
        if (user.teamLeaderId == null)
            return "";
        for (User leader : backend.getData().users()) {
            if (leader.id == user.teamLeaderId)
                return name(leader);
        }
        return "";
    }

    private static String name(User user) {
        return user.firstName + " " + user.lastName;
    }

    private String detail(User user, String key) {
        return backend.getData().detail(user, key);
    }

    /**
     * The photo that the first-time profile stored for the user, or "".
     */
    private static String picture(User user) {
        JsonObject stored = AuthEndpoints.profileOf(user.id);
        return stored != null && stored.has("profile_picture") ? stored.get("profile_picture").getAsString() : "";
    }

    /**
     * The text of a group's titles and values without HTML tags, in lower case.
     */
    private static String plain(JsonArray group) {
        StringBuilder text = new StringBuilder();
        for (JsonElement row : group)
            text.append(text(row.getAsJsonObject(), "title")).append('\n').append(text(row.getAsJsonObject(), "value")).append('\n');
        return text.toString().replaceAll("<[^>]*>", "").toLowerCase(Locale.ROOT);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * A number sent as a number or a string; the default when absent or "".
     */
    private static int number(Request request, String key, int otherwise) throws BackendError {
        String value = request.getString(key);
        if (value == null || value.isEmpty())
            return otherwise;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BackendError(400, key + " must be a number.");
        }
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * The documents' placeholder PDFs and the document screen's icons, made at start and served
     * over http.
     */
    private void writePlaceholders(JsonArray seedDocuments) {
        try {
            backend.writeFile(HELP_ICON, png(new Color(0x1f, 0x5f, 0xa8)));
            backend.writeFile(CLOSE_ICON, png(new Color(0x63, 0x73, 0x81)));
            backend.writeFile(EMPTY_ICON, png(new Color(0xa4, 0xa4, 0xa4)));
            for (JsonElement element : seedDocuments) {
                JsonObject seed = element.getAsJsonObject();
                Document document = new Document();
                document.id = seed.get("id").getAsInt();
                document.userId = seed.get("user_id").getAsInt();
                document.hrDocId = seed.get("hr_doc_id").getAsInt();
                document.year = seed.get("year").getAsInt();
                document.filename = text(seed, "filename");
                document.display = text(seed, "display");
                String pdf = "%PDF-1.4\n% " + document.display + " (placeholder)\n%%EOF\n";
                document.link = backend.writeFile("hr-document-" + document.id + "-" + document.filename,
                        pdf.getBytes(StandardCharsets.UTF_8));
                documents.add(document);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
