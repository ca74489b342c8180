package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Badges area: the badge themes, the badges that colleagues send each other, and the claps and
 * comments on them (BadgesActivity, BadgesCommentsActivity, EmployeeListActivity,
 * BadgesCardActivity). Seed key "badges": {themes: [{badge_type_id, badge_type, color (hex
 * without "#"), badge_message}], sent: [{sender_id, receiver_id, badge_type_id, message, sent_at
 * "yyyy-MM-dd HH:mm:ss", clapped_by: [user ids], comments: [{user_id, text, at}]}]}. Filter
 * types: 0 all, 1 the caller's brand, 2 the caller's line of business (of the other party of the
 * badge), from the people's details (BackendData.detail).
 */
public class BadgesEndpoints implements Endpoints {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static BadgesEndpoints instance;

    private BackendStub backend;
    private final List<JsonObject> themes = new ArrayList<>();
    /**
     * Every badge sent, oldest first.
     */
    public final List<Badge> badges = new ArrayList<>();

    /**
     * The live instance, set when the stand-in registers its areas.
     */
    public static BadgesEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        instance = this;
        JsonElement seed = backend.getData().seed("badges");
        if (seed != null) {
            JsonObject tree = seed.getAsJsonObject();
            for (JsonElement theme : tree.getAsJsonArray("themes")) {
                JsonObject copy = theme.getAsJsonObject().deepCopy();
                int id = copy.get("badge_type_id").getAsInt();
                copy.addProperty("badge_image", placeholder("badge-" + id + ".png", copy.get("color").getAsString()));
                copy.addProperty("badge_bg_image", placeholder("badge-bg-" + id + ".png", "ffffff"));
                themes.add(copy);
            }
            for (JsonElement element : tree.getAsJsonArray("sent")) {
                JsonObject sent = element.getAsJsonObject();
                Badge badge = new Badge();
                badge.id = badges.size() + 1;
                badge.senderId = sent.get("sender_id").getAsInt();
                badge.receiverId = sent.get("receiver_id").getAsInt();
                badge.typeId = sent.get("badge_type_id").getAsInt();
                badge.message = sent.get("message").getAsString();
                badge.sentAt = sent.get("sent_at").getAsString();
                for (JsonElement id : sent.getAsJsonArray("clapped_by"))
                    badge.clappedBy.add(id.getAsInt());
                for (JsonElement c : sent.getAsJsonArray("comments")) {
                    Comment comment = new Comment();
                    comment.userId = c.getAsJsonObject().get("user_id").getAsInt();
                    comment.text = c.getAsJsonObject().get("text").getAsString();
                    comment.at = c.getAsJsonObject().get("at").getAsString();
                    badge.comments.add(comment);
                }
                badges.add(badge);
            }
        }
        backend.add("POST", "api/all_badges_list", this::allBadges);
        backend.add("POST", "api/my_badges_list", this::myBadges);
        backend.add("POST", "api/store_greetings_for_badges", this::storeGreeting);
        backend.add("POST", "api/view_badge_comments_claps", this::comments);
        backend.add("POST", "api/clap_list_users", this::claps);
        backend.add("POST", "api/employee_list_for_badges", this::employees);
        backend.add("POST", "api/badges_type_list", this::themes);
        backend.add("POST", "api/store_badge", this::storeBadge);
    }

    /**
     * The newest badges of the caller's company, at most max, as the dashboard's badge card reads
     * them (DashboardResult.BadgesList keys).
     */
    public synchronized JsonArray recentBadges(User user, int max) {
        JsonArray list = new JsonArray();
        for (int i = badges.size() - 1; i >= 0 && list.size() < max; i--) {
            Badge badge = badges.get(i);
            User sender = user(badge.senderId);
            User receiver = user(badge.receiverId);
            if (sender == null || receiver == null || !receiver.company.equalsIgnoreCase(user.company))
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", badge.id);
            item.addProperty("badge_type_id", badge.typeId);
            item.addProperty("badge_type", theme(badge.typeId).get("badge_type").getAsString());
            item.addProperty("badge_image", theme(badge.typeId).get("badge_image").getAsString());
            item.addProperty("badge_message", badge.message);
            item.addProperty("sender_id", String.valueOf(sender.id));
            item.addProperty("sender_name", name(sender));
            item.addProperty("receiver_id", String.valueOf(receiver.id));
            item.addProperty("receiver_name", name(receiver));
            item.addProperty("sender_profile", "");
            item.addProperty("receive_profile", "");
            item.addProperty("sent_date", badge.sentAt.substring(0, 10));
            list.add(item);
        }
        return list;
    }

    /**
     * {page:"n", type, page_per_count} -> AllBadgesResponce: the company's badges, newest first,
     * filtered by the receiver's brand (1) or line of business (2).
     */
    private synchronized JsonObject allBadges(Request request) {
        User user = request.getUser();
        List<Badge> all = new ArrayList<>();
        for (int i = badges.size() - 1; i >= 0; i--) {
            User receiver = user(badges.get(i).receiverId);
            if (receiver != null && receiver.company.equalsIgnoreCase(user.company))
                all.add(badges.get(i));
        }
        return list(request, user, all, true);
    }

    /**
     * {filters:"received"|"sent", page, type, page_per_count} -> MyBadgesResponce: the caller's
     * received or sent badges, newest first, filtered by the other party's brand or line of
     * business; response.total counts them.
     */
    private synchronized JsonObject myBadges(Request request) {
        User user = request.getUser();
        boolean sent = "sent".equals(request.getString("filters"));
        List<Badge> mine = new ArrayList<>();
        for (int i = badges.size() - 1; i >= 0; i--) {
            Badge badge = badges.get(i);
            if ((sent ? badge.senderId : badge.receiverId) == user.id)
                mine.add(badge);
        }
        return list(request, user, mine, sent);
    }

    private JsonObject list(Request request, User user, List<Badge> source, boolean byReceiver) {
        int type = intOf(request.getString("type"), 0);
        int page = Math.max(1, intOf(request.getString("page"), 1));
        int perPage = Math.max(1, intOf(request.getString("page_per_count"), 10));
        int[] counts = new int[3];
        List<Badge> filtered = new ArrayList<>();
        for (Badge badge : source) {
            User other = user(byReceiver ? badge.receiverId : badge.senderId);
            for (int t = 0; t < 3; t++) {
                if (matches(user, other, t))
                    counts[t]++;
            }
            if (matches(user, other, type))
                filtered.add(badge);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("all_brand", "All");
        reply.addProperty("user_brand", profile(user, "brand"));
        reply.addProperty("user_lob", profile(user, "lob"));
        reply.addProperty("all_brand_count", counts[0]);
        reply.addProperty("user_brand_count", counts[1]);
        reply.addProperty("user_lob_count", counts[2]);
        reply.addProperty("all_color", "#1067e5");
        reply.addProperty("brand_color", "#2e7d32");
        reply.addProperty("lob_color", "#ff5300");
        reply.addProperty("empty_state_icon", "");
        reply.addProperty("empty_state_text", "<b>No badges yet.</b> Send one to a colleague!");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < filtered.size() && i < page * perPage; i++)
            data.add(datum(filtered.get(i), user));
        JsonObject response = new JsonObject();
        response.addProperty("current_page", page);
        response.addProperty("last_page", Math.max(1, (filtered.size() + perPage - 1) / perPage));
        response.addProperty("total", filtered.size());
        response.add("data", data);
        reply.add("response", response);
        return reply;
    }

    private boolean matches(User user, User other, int type) {
        if (other == null)
            return false;
        if (type == 1)
            return profile(user, "brand").equals(profile(other, "brand"));
        if (type == 2)
            return profile(user, "lob").equals(profile(other, "lob"));
        return true;
    }

    private JsonObject datum(Badge badge, User caller) {
        User sender = user(badge.senderId);
        User receiver = user(badge.receiverId);
        JsonObject theme = theme(badge.typeId);
        JsonObject item = new JsonObject();
        item.addProperty("id", badge.id);
        item.addProperty("sender_name", name(sender));
        item.addProperty("sender_designation", profile(sender, "designation"));
        item.addProperty("sender_brand", profile(sender, "brand"));
        item.addProperty("badge_type", theme.get("badge_type").getAsString());
        item.addProperty("receiver_name", name(receiver));
        item.addProperty("receiver_designation", profile(receiver, "designation"));
        item.addProperty("receiver_brand", profile(receiver, "brand"));
        item.addProperty("message", badge.message);
        item.addProperty("show_date", showDate(badge.sentAt));
        item.addProperty("claps_total", badge.clappedBy.size());
        item.addProperty("comments_total", badge.comments.size());
        item.addProperty("clap_flag", badge.clappedBy.contains(caller.id) ? 1 : 0);
        item.addProperty("sender_profile", "");
        item.addProperty("receive_profile", "");
        item.addProperty("badge_image", theme.get("badge_image").getAsString());
        return item;
    }

    /**
     * A clap {badge_id, clap_flag 0|1, comment_flag:0} sets or clears the caller's clap; a comment
     * {badge_id, comment_flag:1, comments} adds it. -> {status, message}
     */
    private synchronized JsonObject storeGreeting(Request request) {
        User user = request.getUser();
        Badge badge = badge(request.getString("badge_id"), user);
        if (badge == null)
            return result(false, "This badge does not exist.");
        if (intOf(request.getString("comment_flag"), 0) == 1) {
            String text = request.getString("comments");
            if (text == null || text.trim().isEmpty())
                return result(false, "Please enter your comments.");
            Comment comment = new Comment();
            comment.userId = user.id;
            comment.text = text.trim();
            comment.at = now();
            badge.comments.add(comment);
            return result(true, "Comment added.");
        }
        if (intOf(request.getString("clap_flag"), 0) == 1)
            badge.clappedBy.add(user.id);
        else
            badge.clappedBy.remove(user.id);
        return result(true, "Clap updated.");
    }

    /**
     * {badge_id, page, page_per_count} -> BadgesCommentsDetailsResponse, comments newest first
     * under the top-level "comments" and "total".
     */
    private synchronized JsonObject comments(Request request) {
        User user = request.getUser();
        Badge badge = badge(request.getString("badge_id"), user);
        if (badge == null)
            return result(false, "This badge does not exist.");
        User sender = user(badge.senderId);
        User receiver = user(badge.receiverId);
        int page = Math.max(1, intOf(request.getString("page"), 1));
        int perPage = Math.max(1, intOf(request.getString("page_per_count"), 10));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("full_name", receiver.firstName);
        reply.addProperty("receiver_profile_image", "");
        reply.addProperty("profile_picture", "");
        reply.addProperty("badge_image", theme(badge.typeId).get("badge_image").getAsString());
        reply.addProperty("sender_message", badge.message);
        reply.addProperty("sender_name", name(sender));
        reply.addProperty("badge_sent_date", showDate(badge.sentAt));
        reply.addProperty("sender_profile_image", "");
        reply.addProperty("total_comments", badge.comments.size());
        reply.addProperty("user_clap", badge.clappedBy.contains(user.id) ? 1 : 0);
        reply.addProperty("empty_comment_message", "Be the first to comment on this badge.");
        reply.addProperty("total", badge.comments.size());
        JsonArray comments = new JsonArray();
        List<Comment> newestFirst = new ArrayList<>(badge.comments);
        Collections.reverse(newestFirst);
        for (int i = (page - 1) * perPage; i < newestFirst.size() && i < page * perPage; i++) {
            Comment comment = newestFirst.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("commenter_name", name(user(comment.userId)));
            item.addProperty("comments", comment.text);
            item.addProperty("commented_date", showDate(comment.at));
            item.addProperty("comment_profile_picture", "");
            comments.add(item);
        }
        reply.add("comments", comments);
        return reply;
    }

    /**
     * {badge_id, page, page_per_count} -> UserClapsListResponse: who clapped, in clap order.
     */
    private synchronized JsonObject claps(Request request) {
        User user = request.getUser();
        Badge badge = badge(request.getString("badge_id"), user);
        if (badge == null)
            return result(false, "This badge does not exist.");
        User receiver = user(badge.receiverId);
        int page = Math.max(1, intOf(request.getString("page"), 1));
        int perPage = Math.max(1, intOf(request.getString("page_per_count"), 10));
        JsonObject response = new JsonObject();
        response.addProperty("first_name", receiver.firstName);
        response.addProperty("total_claps", badge.clappedBy.size());
        response.addProperty("total", badge.clappedBy.size());
        response.addProperty("user_clap", badge.clappedBy.contains(user.id) ? 1 : 0);
        response.addProperty("receiver_profile_picture", "");
        response.addProperty("profile_picture", "");
        response.addProperty("badge_image", theme(badge.typeId).get("badge_image").getAsString());
        response.addProperty("empty_clap_message", "Be the first to clap for this badge.");
        JsonArray data = new JsonArray();
        List<Integer> ids = new ArrayList<>(badge.clappedBy);
        for (int i = (page - 1) * perPage; i < ids.size() && i < page * perPage; i++) {
            User clapper = user(ids.get(i));
            JsonObject item = new JsonObject();
            item.addProperty("first_name", clapper.firstName);
            item.addProperty("last_name", clapper.lastName);
            item.addProperty("designation", profile(clapper, "designation"));
            item.addProperty("brand", profile(clapper, "brand"));
            item.addProperty("profile_picture", "");
            data.add(item);
        }
        response.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("header_name", name(receiver));
        reply.addProperty("claps_total", badge.clappedBy.size());
        reply.addProperty("user_clap", badge.clappedBy.contains(user.id) ? 1 : 0);
        reply.add("response", response);
        return reply;
    }

    /**
     * {search, page:"n", page_per_count} -> BadgesEmployeeListResponce: the caller's colleagues
     * (not the caller) whose name or employee id contains the search text, by name.
     */
    private synchronized JsonObject employees(Request request) {
        User user = request.getUser();
        String search = request.getString("search");
        search = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, intOf(request.getString("page"), 1));
        int perPage = Math.max(1, intOf(request.getString("page_per_count"), 10));
        List<User> found = new ArrayList<>();
        for (User other : backend.getData().users()) {
            if (other.id == user.id || !other.company.equalsIgnoreCase(user.company))
                continue;
            if (name(other).toLowerCase(Locale.ROOT).contains(search)
                    || (other.empId != null && other.empId.toLowerCase(Locale.ROOT).contains(search)))
                found.add(other);
        }
        found.sort((a, b) -> name(a).compareToIgnoreCase(name(b)));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++) {
            User other = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("employee_id", String.valueOf(other.id));
            item.addProperty("first_name", other.firstName);
            item.addProperty("last_name", other.lastName);
            item.addProperty("employee_name", name(other));
            item.addProperty("role_name", profile(other, "designation"));
            item.addProperty("brand", profile(other, "brand"));
            item.addProperty("emp_id", other.empId);
            item.addProperty("profile_picture", "");
            data.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("last_page", Math.max(1, (found.size() + perPage - 1) / perPage));
        response.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {} -> BadgesThemeResponce {status, response:{badge:[..]}}.
     */
    private synchronized JsonObject themes(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject theme : themes)
            list.add(theme);
        JsonObject response = new JsonObject();
        response.add("badge", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {badge_type_id, receiver_employee_id, message} -> {status, message}. The receiver must be a
     * colleague other than the caller, the theme must exist and the message may have at most 120
     * characters; else HTTP 400 with the reason.
     */
    private synchronized JsonObject storeBadge(Request request) throws BackendError {
        User user = request.getUser();
        int typeId = intOf(request.getString("badge_type_id"), -1);
        User receiver = user(intOf(request.getString("receiver_employee_id"), -1));
        String message = request.getString("message");
        message = message == null ? "" : message.trim();
        if (theme(typeId) == null)
            throw new BackendError(400, "Choose a badge.");
        if (receiver == null || receiver.id == user.id || !receiver.company.equalsIgnoreCase(user.company))
            throw new BackendError(400, "Choose a colleague to send the badge to.");
        if (message.length() > 120)
            throw new BackendError(400, "Message upto 120 characters");
        Badge badge = new Badge();
        badge.id = badges.size() + 1;
        badge.senderId = user.id;
        badge.receiverId = receiver.id;
        badge.typeId = typeId;
        badge.message = message;
        badge.sentAt = now();
        badges.add(badge);
        return result(true, "Badge sent.");
    }

    private Badge badge(String id, User caller) {
        int badgeId = intOf(id, -1);
        if (badgeId < 1 || badgeId > badges.size())
            return null;
        Badge badge = badges.get(badgeId - 1);
        User receiver = user(badge.receiverId);
        return receiver != null && receiver.company.equalsIgnoreCase(caller.company) ? badge : null;
    }

    private JsonObject theme(int typeId) {
        for (JsonObject theme : themes) {
            if (theme.get("badge_type_id").getAsInt() == typeId)
                return theme;
        }
        return null;
    }

    private User user(int id) {
        for (User user : backend.getData().users()) {
            if (user.id == id)
                return user;
        }
        return null;
    }

    /**
     * The user's designation, brand or lob (BackendData.detail).
     */
    private String profile(User user, String key) {
        return backend.getData().detail(user, key);
    }

    private static String name(User user) {
        return user == null ? "" : user.firstName + " " + user.lastName;
    }

    private static String now() {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date());
    }

    /**
     * "2026-12-17 10:05:00" -> "17 Dec 2026".
     */
    private static String showDate(String dateTime) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).parse(dateTime);
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return dateTime;
        }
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
     * A plain PNG of the colour (hex without "#"), written to the files folder; its URL.
     */
    private String placeholder(String name, String color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color fill = new Color(Integer.parseInt(color, 16));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++)
                image.setRGB(x, y, fill.getRGB());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return backend.writeFile(name, out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A sent badge; ids are positions in the list, from 1.
     */
    public static class Badge {
        public int id;
        public int typeId;
        public int senderId;
        public int receiverId;
        public String message;
        public String sentAt;
        public final Set<Integer> clappedBy = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int userId;
        public String text;
        public String at;
    }
}
