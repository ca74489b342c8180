package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Auth area: choosing the company, logging in (with an OTP for users that need one), forgot,
 * change and set password, the first-time profile, the push token and logging out; and the
 * stand-in for Google's reverse geocoding, which the app asks at the geocode_url setting. The
 * area's state besides the users' own fields comes from the seed's "auth" key: per-user login
 * flags and stored work location (place_id, latitude, longitude) ("users", by id), the work
 * locations offered in the first-time profile ("work_locations") and the places that geocoding
 * knows ("places").
 * <p>
 * Tests reach the state through the static accessors (the OTP that was "sent", the temporary
 * password of a forgotten one, the push tokens, the profile picture requests).
 */
public class AuthEndpoints implements Endpoints {
    private static final String SMS_HEADER = "ELDATO";
    private static final String TIME_ZONE = "Asia/Kolkata";

    /**
     * The profile pictures that users uploaded in the first-time profile, oldest first: each
     * waits for a team leader's approval (status "pending", then "approved" or "rejected").
     */
    public static final List<PictureRequest> PICTURE_REQUESTS = new CopyOnWriteArrayList<>();

    private static AuthEndpoints current;

    private final SecureRandom random = new SecureRandom();
    /** OTP sent to a user and not used yet, by user id. */
    private final Map<Integer, String> otps = new ConcurrentHashMap<>();
    /** Temporary password sent by forgot password, by user id. */
    private final Map<Integer, String> sentPasswords = new ConcurrentHashMap<>();
    /** Push token registered by a user, by user id. */
    private final Map<Integer, String> pushTokens = new ConcurrentHashMap<>();
    /** Tokens issued at login and not dropped, by user id. */
    private final Map<Integer, List<String>> sessions = new ConcurrentHashMap<>();
    /** Per-user login flags of the seed ("auth.users"), changed by set_profile. */
    private final Map<Integer, JsonObject> flags = new ConcurrentHashMap<>();
    private JsonArray workLocations = new JsonArray();
    private JsonArray places = new JsonArray();
    private BackendData data;

    @Override
    public void register(BackendStub backend) {
        current = this;
        data = backend.getData();
        JsonElement seed = backend.getData().seed("auth");
        if (seed != null) {
            JsonObject auth = seed.getAsJsonObject();
            if (auth.has("work_locations"))
                workLocations = auth.getAsJsonArray("work_locations");
            if (auth.has("places"))
                places = auth.getAsJsonArray("places");
            if (auth.has("users")) {
                for (Map.Entry<String, JsonElement> entry : auth.getAsJsonObject("users").entrySet())
                    flags.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsJsonObject());
            }
        }
        backend.addPublic("POST", "api/register", this::registerCompany);
        backend.addPublic("POST", "api/login", this::login);
        backend.addPublic("POST", "api/forgotpassword", this::forgotPassword);
        backend.add("POST", "api/changepassword", this::changePassword);
        backend.add("POST", "api/updatepassword", this::updatePassword);
        backend.add("POST", "api/set_profile", this::setProfile);
        backend.add("POST", "api/create_push_token", this::createPushToken);
        backend.add("POST", "api/logout", this::logout);
        backend.addPlain("/maps/api/geocode/json", this::geocode);
    }

    /**
     * {name} -> CompanyResult {status, domain, company_name, logo, mobile_logo, login_type}.
     * domain is the company's base URL, which the app then uses for every call. An unknown name
     * gets status false with a message; a missing one a 400.
     */
    private JsonObject registerCompany(Request request) throws BackendError {
        String name = request.getString("name");
        if (name == null || name.isEmpty())
            throw new BackendError(400, "Enter the company name.");
        BackendStub backend = request.getBackend();
        Company company = backend.getData().company(name);
        JsonObject reply = new JsonObject();
        if (company == null) {
            reply.addProperty("status", false);
            reply.addProperty("message", "No company is registered as \"" + name + "\".");
            return reply;
        }
        reply.addProperty("status", true);
        reply.addProperty("domain", backend.baseUrl(company.name));
        reply.addProperty("company_name", company.companyName);
        reply.addProperty("logo", backend.fileUrl(company.logo));
        reply.addProperty("mobile_logo", backend.fileUrl(company.mobileLogo));
        reply.addProperty("login_type", company.loginType);
        return reply;
    }

    /**
     * {email, password, otp?, resend_flag?} -> LoginResult. A wrong email or password gets 401.
     * A user who needs an OTP gets otp_flag 1 and a new OTP on the first call and on a resend;
     * the call with the right OTP logs in, a wrong one gets 401. Logging in issues a token; the
     * flags come from the user's state.
     */
    private JsonObject login(Request request) throws BackendError {
        String email = request.getString("email");
        String password = request.getString("password");
        User user = findUser(request, email);
        if (user == null || password == null || !password.equals(user.password))
            throw new BackendError(401, "The email or password is incorrect.");
        String otp = request.getString("otp");
        String resend = request.getString("resend_flag");
        JsonObject reply = new JsonObject();
        if (user.needOtp) {
            if (otp == null || "1".equals(resend)) {
                String sent = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                otps.put(user.id, sent);
                reply.addProperty("status", true);
                reply.addProperty("otp_flag", 1);
                reply.addProperty("sms_header", SMS_HEADER);
                reply.addProperty("message", "An OTP has been sent to your mobile number ending "
                        + user.contactNo.substring(Math.max(0, user.contactNo.length() - 4)) + ".");
                return reply;
            }
            if (!otp.equals(otps.get(user.id)))
                throw new BackendError(401, "The OTP is not valid.");
            otps.remove(user.id);
        }
        Company company = request.getCompany();
        String token = request.getBackend().getTokens().issue(user);
        sessions.computeIfAbsent(user.id, id -> new CopyOnWriteArrayList<>()).add(token);
        JsonObject userFlags = flagsOf(user);
        reply.addProperty("status", true);
        reply.addProperty("message", "Welcome, " + user.firstName + ".");
        reply.addProperty("otp_flag", 0);
        reply.addProperty("sms_header", SMS_HEADER);
        reply.addProperty("token", token);
        reply.addProperty("company_name", company.companyName);
        reply.addProperty("logo", request.getBackend().fileUrl(company.logo));
        reply.addProperty("time_zone", TIME_ZONE);
        reply.addProperty("set_password", Integer.parseInt(user.setPassword));
        reply.addProperty("set_profile", Integer.parseInt(user.setProfile));
        reply.addProperty("show_what_can_do_help_popup", flag(userFlags, "show_what_can_do_help_popup"));
        reply.addProperty("gps_flag", "" + flag(userFlags, "gps_flag"));
        reply.addProperty("reverse_geocode", "" + flag(userFlags, "reverse_geocode"));
        reply.addProperty("picture_flag", "" + flag(userFlags, "picture_flag"));
        reply.addProperty("picture_required_flag", "" + flag(userFlags, "picture_required_flag"));
        reply.addProperty("profile_picture", userFlags.has("profile_picture")
                ? userFlags.get("profile_picture").getAsString() : "");
        JsonObject detail = new JsonObject();
        detail.addProperty("user_id", String.valueOf(user.id));
        reply.add("company_detail", detail);
        reply.add("geo_location", workLocations);
        return reply;
    }

    /**
     * {email_id, contact_no} -> SuccessResult. When both match a user, a temporary password is
     * "sent" by SMS (kept for tests, see sentPassword): it replaces the password and the user
     * must set a new one at the next login. Otherwise status false.
     */
    private JsonObject forgotPassword(Request request) {
        User user = findUser(request, request.getString("email_id"));
        JsonObject reply = new JsonObject();
        if (user == null || !user.contactNo.equals(request.getString("contact_no"))) {
            reply.addProperty("status", false);
            reply.addProperty("message", "No user has this email and mobile number.");
            return reply;
        }
        String temporary = "Tmp" + String.format(Locale.ROOT, "%05d", random.nextInt(100000)) + "@";
        synchronized (user) {
            user.password = temporary;
            user.setPassword = "1";
        }
        sentPasswords.put(user.id, temporary);
        reply.addProperty("status", true);
        reply.addProperty("message", "A temporary password has been sent to your mobile number.");
        return reply;
    }

    /**
     * {password, confirm_password} -> ResetPasswordResult. Sets the caller's password and clears
     * their set_password flag.
     */
    private JsonObject changePassword(Request request) throws BackendError {
        String password = checkNewPassword(request);
        User user = request.getUser();
        synchronized (user) {
            user.password = password;
            user.setPassword = "0";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Your password has been set.");
        return reply;
    }

    /**
     * {old_password, password, confirm_password} -> ResetPasswordResult. A wrong old password
     * gets 400.
     */
    private JsonObject updatePassword(Request request) throws BackendError {
        User user = request.getUser();
        if (!user.password.equals(request.getString("old_password")))
            throw new BackendError(400, "The old password is incorrect.");
        String password = checkNewPassword(request);
        synchronized (user) {
            user.password = password;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "Your password has been changed.");
        return reply;
    }

    /**
     * Multipart {latitude, longitude, place_id, address?} + optional file part profile_pic ->
     * FirstTimeProfileResult {status, message, profile_image}. Stores the work location, the fix
     * and the address; an uploaded picture becomes the user's profile picture and a pending
     * request (PICTURE_REQUESTS) that keeps the work location it replaces. Clears the user's
     * set_profile flag.
     */
    private JsonObject setProfile(Request request) throws BackendError {
        User user = request.getUser();
        JsonObject userFlags = flagsOf(user);
        String placeId = request.getString("place_id");
        if (workLocations.size() > 0 && (placeId == null || placeId.isEmpty()))
            throw new BackendError(400, "Choose your work location.");
        UploadedFile picture = request.getFiles().get("profile_pic");
        if (picture == null && flag(userFlags, "picture_required_flag") == 1
                && !userFlags.has("profile_picture"))
            throw new BackendError(400, "Upload your profile picture.");
        synchronized (userFlags) {
            String[] before = {placeName(text(userFlags, "place_id")), text(userFlags, "latitude"), text(userFlags, "longitude")};
            userFlags.addProperty("place_id", placeId == null ? "" : placeId);
            userFlags.addProperty("latitude", request.getString("latitude"));
            userFlags.addProperty("longitude", request.getString("longitude"));
            if (request.getJson().has("address"))
                userFlags.add("address", request.getJson().get("address"));
            if (picture != null) {
                userFlags.addProperty("profile_picture", picture.getUrl());
                PICTURE_REQUESTS.add(new PictureRequest(user.id, picture.getUrl(),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()), before));
            }
        }
        synchronized (user) {
            user.setProfile = "0";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", picture == null ? "Your profile has been saved."
                : "Your profile has been saved. The picture waits for your team leader's approval.");
        reply.addProperty("profile_image", userFlags.has("profile_picture")
                ? userFlags.get("profile_picture").getAsString() : "");
        return reply;
    }

    /**
     * {push_token, login_flag} -> {status}. Keeps the caller's push token.
     */
    private JsonObject createPushToken(Request request) throws BackendError {
        String token = request.getString("push_token");
        if (token == null || token.isEmpty())
            throw new BackendError(400, "The push token is missing.");
        pushTokens.put(request.getUser().id, token);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        return reply;
    }

    /**
     * {} -> {status, message}. Drops the caller's token: later calls with it get 409.
     */
    private JsonObject logout(Request request) {
        String token = bareToken(request);
        request.getBackend().getTokens().revoke(token);
        List<String> tokens = sessions.get(request.getUser().id);
        if (tokens != null)
            tokens.remove(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", "You have been logged out.");
        return reply;
    }

    /**
     * Stand-in for Google's reverse geocoding (which can't be had), as check-in, the first-time
     * profile and the map screen ask it: {latlng: "lat,lng", key} -> {status, results: [{
     * formatted_address, address_components: [{long_name, short_name, types}], geometry, place_id}]}
     * from the seed's places within 50 km, nearest first. None near: ZERO_RESULTS; a bad latlng:
     * INVALID_REQUEST.
     */
    private JsonObject geocode(Map<String, String> query) {
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        reply.add("results", results);
        double lat;
        double lng;
        try {
            String[] parts = query.get("latlng").split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            reply.addProperty("status", "INVALID_REQUEST");
            return reply;
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            if (distanceKm(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) <= 50)
                near.add(place);
        }
        near.sort((a, b) -> Double.compare(
                distanceKm(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble()),
                distanceKm(lat, lng, b.get("lat").getAsDouble(), b.get("lng").getAsDouble())));
        for (JsonObject place : near) {
            JsonObject result = new JsonObject();
            JsonArray components = new JsonArray();
            StringBuilder formatted = new StringBuilder();
            String[][] kinds = {{"street", "street_address"}, {"route", "route"},
                    {"locality", "sublocality", "sublocality_level_1", "political"},
                    {"city", "administrative_area_level_2", "political"},
                    {"state", "administrative_area_level_1", "political"},
                    {"postal_code", "postal_code"}, {"country", "country", "political"}};
            for (String[] kind : kinds) {
                if (!place.has(kind[0]))
                    continue;
                JsonObject component = new JsonObject();
                component.addProperty("long_name", place.get(kind[0]).getAsString());
                component.addProperty("short_name", place.get(kind[0]).getAsString());
                JsonArray types = new JsonArray();
                for (int i = 1; i < kind.length; i++)
                    types.add(kind[i]);
                component.add("types", types);
                components.add(component);
                if (formatted.length() > 0)
                    formatted.append(kind[0].equals("postal_code") ? " " : ", ");
                formatted.append(place.get(kind[0]).getAsString());
            }
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            result.addProperty("formatted_address", formatted.toString());
            result.add("address_components", components);
            result.add("geometry", geometry);
            result.addProperty("place_id", place.get("place_id").getAsString());
            results.add(result);
        }
        reply.addProperty("status", near.isEmpty() ? "ZERO_RESULTS" : "OK");
        return reply;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String bareToken(Request request) {
        String authorization = request.getAuthorization();
        return authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
    }

    /**
     * The new password of a change: 8 or more characters with a letter, a digit and one of
     * !@#$*, equal to its confirmation; else 400.
     */
    private static String checkNewPassword(Request request) throws BackendError {
        String password = request.getString("password");
        if (password == null || !password.matches("(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!@#$*])([a-zA-Z0-9!@#$*]{8,})"))
            throw new BackendError(400, "The password needs 8 or more letters, digits and one of !@#$*.");
        if (!password.equals(request.getString("confirm_password")))
            throw new BackendError(400, "The passwords do not match.");
        return password;
    }

    private static User findUser(Request request, String email) {
        if (email == null)
            return null;
        for (User user : request.getBackend().getData().users()) {
            if (user.email.equalsIgnoreCase(email.trim()) && user.company.equalsIgnoreCase(request.getCompanyName()))
                return user;
        }
        return null;
    }

    private JsonObject flagsOf(User user) {
        return flags.computeIfAbsent(user.id, id -> new JsonObject());
    }

    private static int flag(JsonObject userFlags, String key) {
        return userFlags.has(key) ? userFlags.get(key).getAsInt() : 0;
    }

    private static String text(JsonObject userFlags, String key) {
        JsonElement value = userFlags.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The name of the work location with this id ("work_locations"), or "". */
    private String placeName(String placeId) {
        for (JsonElement place : workLocations) {
            if (place.getAsJsonObject().get("id").getAsString().equals(placeId))
                return place.getAsJsonObject().get("place_name").getAsString();
        }
        return "";
    }

    /**
     * The OTP last sent to the user of this email and not used yet, or null.
     */
    public static String otpOf(String email) {
        for (Map.Entry<Integer, String> entry : current.otps.entrySet()) {
            if (emailOf(entry.getKey()).equalsIgnoreCase(email))
                return entry.getValue();
        }
        return null;
    }

    /**
     * The temporary password that forgot password sent to the user of this email, or null.
     */
    public static String sentPasswordOf(String email) {
        for (Map.Entry<Integer, String> entry : current.sentPasswords.entrySet()) {
            if (emailOf(entry.getKey()).equalsIgnoreCase(email))
                return entry.getValue();
        }
        return null;
    }

    /**
     * The push token that the user registered, or null.
     */
    public static String pushTokenOf(int userId) {
        return current.pushTokens.get(userId);
    }

    /**
     * The tokens issued to the user at login and not dropped at logout.
     */
    public static List<String> sessionsOf(int userId) {
        List<String> tokens = current.sessions.get(userId);
        return tokens == null ? new ArrayList<>() : new ArrayList<>(tokens);
    }

    /**
     * What the first-time profile stored for the user (place_id, latitude, longitude, address,
     * profile_picture) besides the seed's flags.
     */
    public static JsonObject profileOf(int userId) {
        return current.flags.get(userId);
    }

    private static String emailOf(int userId) {
        for (User user : current.data.users()) {
            if (user.id == userId)
                return user.email;
        }
        return "";
    }

    /**
     * A profile picture waiting for approval.
     */
    public static class PictureRequest {
        public final int userId;
        public final String url;
        public final String requestedAt;
        /** "pending", "approved" or "rejected". */
        public volatile String status = "pending";
        /** The work location before the request: its name, latitude and longitude ("" for none). */
        public final String oldLocation, oldLatitude, oldLongitude;

        PictureRequest(int userId, String url, String requestedAt, String[] before) {
            this.userId = userId;
            this.url = url;
            this.requestedAt = requestedAt;
            this.oldLocation = before[0];
            this.oldLatitude = before[1];
            this.oldLongitude = before[2];
        }
    }
}
