package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Bookings area: the bookings menu and canteen bookings (MyBookingActivity, BookCanteenActivity,
 * CancelBookingActivity). Seed key "canteen": {menu: [{id, name}], weekly_off: [ISO day numbers,
 * 6 = Saturday], cutoff: "HH:mm" (today can be booked or cancelled only before it), locations:
 * [{id, name, branches: [{id, name, canteens: [{id, name, sessions: [{id, name, capacity}]}]}]}]}.
 * A booking takes one place of a session on a day; a session is full when its capacity is taken.
 * Past days, weekly offs and today after the cutoff can be neither booked nor cancelled.
 */
public class BookingEndpoints implements Endpoints {
    private static final String BOOKED = "2e7d32";
    private static final String FULL = "d32f2f";
    private static final String OFF = "9e9e9e";
    private static final String OPEN = "4a4a4a";
    private static BookingEndpoints instance;

    private JsonArray menu = new JsonArray();
    private JsonArray locations = new JsonArray();
    private final List<Integer> weeklyOff = new ArrayList<>();
    private LocalTime cutoff = LocalTime.of(9, 30);
    /**
     * Every booking made, in order.
     */
    public final List<Booking> bookings = new ArrayList<>();
    private int lastId;

    public static BookingEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        instance = this;
        JsonElement seed = backend.getData().seed("canteen");
        if (seed != null) {
            JsonObject tree = seed.getAsJsonObject();
            menu = tree.getAsJsonArray("menu");
            locations = tree.getAsJsonArray("locations");
            for (JsonElement day : tree.getAsJsonArray("weekly_off"))
                weeklyOff.add(day.getAsInt());
            cutoff = LocalTime.parse(tree.get("cutoff").getAsString());
        }
        backend.add("GET", "api/booking_menu_list", this::menu);
        backend.add("GET", "api/canteen_booking", this::fields);
        backend.add("POST", "api/canteen/get_booking_filters", this::filters);
        backend.add("POST", "api/canteen/get_employee_calendar", this::calendar);
        backend.add("POST", "api/canteen/book_canteen", this::book);
        backend.add("POST", "api/canteen_booking/book_for_month", this::bookMonth);
        backend.add("POST", "api/canteen/get_booked_list", this::bookedList);
        backend.add("POST", "api/canteen/booked_details", this::bookedDetails);
        backend.add("POST", "api/canteen/cancel_canteen", this::cancel);
        backend.add("POST", "api/canteen_booking/cancel_for_month", this::cancelMonth);
    }

    /**
     * Books a place for the user, with the rules of api/canteen/book_canteen; null when done, else
     * why not.
     */
    public synchronized String book(User user, int canteenId, int sessionId, LocalDate date) {
        JsonObject session = session(canteenId, sessionId);
        if (session == null)
            return "Choose a canteen and a session.";
        String refusal = refusal(user, canteenId, session, date);
        if (refusal != null)
            return refusal;
        Booking booking = new Booking();
        booking.id = ++lastId;
        booking.userId = user.id;
        booking.canteenId = canteenId;
        booking.sessionId = sessionId;
        booking.date = date;
        booking.tokenNo = "T" + (1000 + booking.id);
        bookings.add(booking);
        return null;
    }

    /**
     * {} -> MyBookingListResponse.
     */
    private synchronized JsonObject menu(Request request) {
        JsonObject group = new JsonObject();
        group.addProperty("title", "Bookings");
        group.addProperty("color_code", "");
        group.addProperty("icon", "");
        group.add("menu_list", menu.deepCopy());
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("menu_array", groups);
        return reply;
    }

    /**
     * {} -> CanteenBookingResponse: the four cascading fields, unanswered.
     */
    private JsonObject fields(Request request) {
        String[][] fields = {{"location", "Location", "Select location"}, {"branch", "Branch", "Select branch"},
                {"canteen", "Canteen", "Select canteen"}, {"session", "Session", "Select session"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < fields.length; i++) {
            JsonObject field = new JsonObject();
            field.addProperty("field_id", i + 1);
            field.addProperty("field_name", fields[i][1]);
            field.addProperty("field_type", "dropdown");
            field.addProperty("field_placeholder", fields[i][2]);
            field.addProperty("field_mandatory", 1);
            field.addProperty("field_label", fields[i][1]);
            field.addProperty("type", fields[i][0]);
            field.addProperty("answer_id", "");
            field.addProperty("answer_value", "");
            list.add(field);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("flexi_fields", list);
        return reply;
    }

    /**
     * {location_id, branch_id, canteen_id, employee_list} -> {status, response:[{id, name}]}: the
     * branches of a location, the canteens of a branch, the sessions of a canteen, or (all empty)
     * the locations.
     */
    private synchronized JsonObject filters(Request request) {
        JsonArray children = locations;
        if (!empty(request.getString("location_id")))
            children = children(find(locations, request.getString("location_id")), "branches");
        else if (!empty(request.getString("branch_id")))
            children = children(branch(intOf(request.getString("branch_id"))), "canteens");
        else if (!empty(request.getString("canteen_id")))
            children = children(canteen(intOf(request.getString("canteen_id"))), "sessions");
        JsonArray response = new JsonArray();
        for (JsonElement element : children) {
            JsonObject item = new JsonObject();
            item.addProperty("id", element.getAsJsonObject().get("id").getAsInt());
            item.addProperty("name", element.getAsJsonObject().get("name").getAsString());
            response.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {month:"MM", year:"yyyy", emp_id, canteen_id, session_id} -> CanteenBookedListResponse, one
     * day entry per day of the month.
     */
    private synchronized JsonObject calendar(Request request) throws BackendError {
        User user = request.getUser();
        int canteenId = intOf(request.getString("canteen_id"));
        int sessionId = intOf(request.getString("session_id"));
        JsonObject session = session(canteenId, sessionId);
        if (session == null)
            throw new BackendError(400, "Choose a canteen and a session.");
        return sessionCalendar(user, month(request), canteenId, session);
    }

    /**
     * {canteen_id, session_id, booked_date_list:[{booked_date}], emp_id} -> {status, message}. All
     * days are booked or, when one can't be, none.
     */
    private synchronized JsonObject book(Request request) {
        User user = request.getUser();
        int canteenId = intOf(request.getString("canteen_id"));
        int sessionId = intOf(request.getString("session_id"));
        JsonObject session = session(canteenId, sessionId);
        if (session == null)
            return result(false, "Choose a canteen and a session.");
        JsonElement list = request.getJson().get("booked_date_list");
        List<LocalDate> dates = new ArrayList<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray())
                dates.add(LocalDate.parse(item.getAsJsonObject().get("booked_date").getAsString()));
        }
        if (dates.isEmpty())
            return result(false, "Please select booking date");
        for (LocalDate date : dates) {
            String refusal = refusal(user, canteenId, session, date);
            if (refusal != null)
                return result(false, refusal);
        }
        for (LocalDate date : dates)
            book(user, canteenId, sessionId, date);
        return result(true, "Successfully Booked");
    }

    /**
     * {month, year, emp_id, canteen_id, session_id} -> the calendar after booking every day of the
     * month that can still be booked; status false when there is none.
     */
    private synchronized JsonObject bookMonth(Request request) throws BackendError {
        User user = request.getUser();
        int canteenId = intOf(request.getString("canteen_id"));
        int sessionId = intOf(request.getString("session_id"));
        JsonObject session = session(canteenId, sessionId);
        if (session == null)
            throw new BackendError(400, "Choose a canteen and a session.");
        YearMonth month = month(request);
        int booked = 0;
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            if (refusal(user, canteenId, session, month.atDay(day)) == null) {
                book(user, canteenId, sessionId, month.atDay(day));
                booked++;
            }
        }
        if (booked == 0)
            return result(false, "No day of this month can be booked.");
        JsonObject reply = sessionCalendar(user, month, canteenId, session);
        reply.addProperty("message", booked + " days booked");
        return reply;
    }

    /**
     * {month, year} -> CanteenBookedListResponse of the caller's bookings: booked_flag 1 on days
     * with a booking; cancel_for_month_flag "1" when one of them can still be cancelled.
     */
    private synchronized JsonObject bookedList(Request request) {
        return bookedCalendar(request.getUser(), month(request));
    }

    /**
     * {date:"yyyy-MM-dd"} -> CanteenBookedDetails: the caller's bookings of that day; cancel_flag
     * "1" when the day can still be cancelled.
     */
    private synchronized JsonObject bookedDetails(Request request) {
        User user = request.getUser();
        LocalDate date = LocalDate.parse(request.getString("date"));
        JsonArray response = new JsonArray();
        for (Booking booking : bookings) {
            if (booking.userId != user.id || !booking.date.equals(date))
                continue;
            JsonObject location = locationOfCanteen(booking.canteenId);
            JsonObject item = new JsonObject();
            item.addProperty("booking_id", booking.id);
            item.addProperty("canteen_name", canteen(booking.canteenId).get("name").getAsString());
            item.addProperty("city_name", location.get("name").getAsString());
            item.addProperty("branch_name", branchOfCanteen(booking.canteenId).get("name").getAsString());
            item.addProperty("session_name", session(booking.canteenId, booking.sessionId).get("name").getAsString());
            item.addProperty("token_no", booking.tokenNo);
            item.addProperty("booked_date", booking.date.toString());
            response.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("cancel_flag", response.size() > 0 && changeable(date) ? "1" : "0");
        reply.add("response", response);
        return reply;
    }

    /**
     * {booking_id:[{booking_id:"n"}]} -> {status, message}: cancels the caller's bookings, all or
     * none.
     */
    private synchronized JsonObject cancel(Request request) {
        User user = request.getUser();
        JsonElement ids = request.getJson().get("booking_id");
        List<Booking> chosen = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Booking booking = booking(intOf(id.getAsJsonObject().get("booking_id").getAsString()));
                if (booking == null || booking.userId != user.id)
                    return result(false, "This booking does not exist.");
                if (!changeable(booking.date))
                    return result(false, "The booking of " + booking.date + " can no longer be cancelled.");
                chosen.add(booking);
            }
        }
        if (chosen.isEmpty())
            return result(false, "Choose the bookings to cancel.");
        bookings.removeAll(chosen);
        return result(true, "Cancelled Successfully");
    }

    /**
     * {month, year} -> the caller's bookings calendar after cancelling every booking of the month
     * that can still be cancelled, with a message.
     */
    private synchronized JsonObject cancelMonth(Request request) {
        User user = request.getUser();
        YearMonth month = month(request);
        List<Booking> chosen = new ArrayList<>();
        for (Booking booking : bookings) {
            if (booking.userId == user.id && YearMonth.from(booking.date).equals(month) && changeable(booking.date))
                chosen.add(booking);
        }
        bookings.removeAll(chosen);
        JsonObject reply = bookedCalendar(user, month);
        reply.addProperty("message", chosen.isEmpty() ? "No booking to cancel" : chosen.size() + " bookings cancelled");
        return reply;
    }

    private JsonObject sessionCalendar(User user, YearMonth month, int canteenId, JsonObject session) {
        int sessionId = session.get("id").getAsInt();
        boolean bookable = false;
        JsonArray days = new JsonArray();
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            LocalDate date = month.atDay(day);
            boolean mine = find(user, canteenId, sessionId, date) != null;
            boolean off = isOff(date);
            boolean full = taken(canteenId, sessionId, date) >= session.get("capacity").getAsInt();
            bookable |= refusal(user, canteenId, session, date) == null;
            JsonObject entry = new JsonObject();
            entry.addProperty("bookdate", date.toString());
            entry.addProperty("booked_flag", mine ? 1 : 0);
            entry.addProperty("weeklyoff", off ? 1 : 0);
            entry.addProperty("color_code", mine ? BOOKED : off ? OFF : full ? FULL : OPEN);
            days.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("book_for_month_flag", bookable ? 1 : 0);
        reply.add("legends", legends());
        reply.add("response", days);
        return reply;
    }

    private JsonObject bookedCalendar(User user, YearMonth month) {
        boolean cancellable = false;
        JsonArray days = new JsonArray();
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            LocalDate date = month.atDay(day);
            boolean mine = false;
            for (Booking booking : bookings) {
                if (booking.userId == user.id && booking.date.equals(date))
                    mine = true;
            }
            cancellable |= mine && changeable(date);
            JsonObject entry = new JsonObject();
            entry.addProperty("bookdate", date.toString());
            entry.addProperty("booked_flag", mine ? 1 : 0);
            entry.addProperty("weeklyoff", isOff(date) ? 1 : 0);
            entry.addProperty("color_code", mine ? BOOKED : isOff(date) ? OFF : OPEN);
            days.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("cancel_for_month_flag", cancellable ? "1" : "0");
        reply.add("legends", legends());
        reply.add("response", days);
        return reply;
    }

    /**
     * Why the user can't book the session on that day, or null when a place can be taken.
     */
    private String refusal(User user, int canteenId, JsonObject session, LocalDate date) {
        int sessionId = session.get("id").getAsInt();
        if (!changeable(date))
            return "Bookings for " + date + " are closed.";
        if (isOff(date))
            return date + " is a weekly off.";
        if (find(user, canteenId, sessionId, date) != null)
            return "You have already booked " + date + ".";
        if (taken(canteenId, sessionId, date) >= session.get("capacity").getAsInt())
            return "No places are left on " + date + ".";
        return null;
    }

    /**
     * A day can be booked or cancelled when it is after today, or today before the cutoff.
     */
    private boolean changeable(LocalDate date) {
        LocalDate today = LocalDate.now();
        return date.isAfter(today) || date.equals(today) && LocalTime.now().isBefore(cutoff);
    }

    private boolean isOff(LocalDate date) {
        DayOfWeek day = date.getDayOfWeek();
        return weeklyOff.contains(day.getValue());
    }

    private int taken(int canteenId, int sessionId, LocalDate date) {
        int count = 0;
        for (Booking booking : bookings) {
            if (booking.canteenId == canteenId && booking.sessionId == sessionId && booking.date.equals(date))
                count++;
        }
        return count;
    }

    private Booking find(User user, int canteenId, int sessionId, LocalDate date) {
        for (Booking booking : bookings) {
            if (booking.userId == user.id && booking.canteenId == canteenId && booking.sessionId == sessionId
                    && booking.date.equals(date))
                return booking;
        }
        return null;
    }

    private Booking booking(int id) {
        for (Booking booking : bookings) {
            if (booking.id == id)
                return booking;
        }
        return null;
    }

    private JsonArray legends() {
        String[][] legends = {{BOOKED, "Booked"}, {FULL, "Full"}, {OFF, "Weekly off"}, {OPEN, "Open"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < legends.length; i++) {
            JsonObject legend = new JsonObject();
            legend.addProperty("id", i + 1);
            legend.addProperty("color_code", legends[i][0]);
            legend.addProperty("name", legends[i][1]);
            list.add(legend);
        }
        return list;
    }

    private static YearMonth month(Request request) {
        return YearMonth.of(intOf(request.getString("year")), intOf(request.getString("month")));
    }

    private JsonObject branch(int id) {
        for (JsonElement location : locations) {
            JsonObject found = find(children(location.getAsJsonObject(), "branches"), String.valueOf(id));
            if (found != null)
                return found;
        }
        return null;
    }

    private JsonObject canteen(int id) {
        for (JsonElement location : locations) {
            for (JsonElement branch : children(location.getAsJsonObject(), "branches")) {
                JsonObject found = find(children(branch.getAsJsonObject(), "canteens"), String.valueOf(id));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private JsonObject branchOfCanteen(int canteenId) {
        for (JsonElement location : locations) {
            for (JsonElement branch : children(location.getAsJsonObject(), "branches")) {
                if (find(children(branch.getAsJsonObject(), "canteens"), String.valueOf(canteenId)) != null)
                    return branch.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject locationOfCanteen(int canteenId) {
        for (JsonElement location : locations) {
            for (JsonElement branch : children(location.getAsJsonObject(), "branches")) {
                if (find(children(branch.getAsJsonObject(), "canteens"), String.valueOf(canteenId)) != null)
                    return location.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject session(int canteenId, int sessionId) {
        return find(children(canteen(canteenId), "sessions"), String.valueOf(sessionId));
    }

    private static JsonArray children(JsonObject parent, String key) {
        return parent == null ? new JsonArray() : parent.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (String.valueOf(element.getAsJsonObject().get("id").getAsInt()).equals(id))
                return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static int intOf(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * One place taken in a canteen session on a day.
     */
    public static class Booking {
        public int id;
        public int userId;
        public int canteenId;
        public int sessionId;
        public LocalDate date;
        public String tokenNo;
    }
}
