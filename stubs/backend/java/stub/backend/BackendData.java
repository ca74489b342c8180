package stub.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * The stand-in's state, in memory, read from the seed file backend-seed.json: {"companies": [..],
 * "users": [..]}. Handlers read and change it; nothing is written back.
 */
public class BackendData {
    private List<Company> companies = new ArrayList<>();
    private List<User> users = new ArrayList<>();
    private transient JsonObject seed;

    static BackendData load(InputStream seed) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        JsonObject tree = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        BackendData data = gson.fromJson(tree, BackendData.class);
        data.seed = tree;
        return data;
    }

    /**
     * An area's own top-level key of the seed file, as read (null when absent).
     */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    /**
     * The company with this name, ignoring case, or null.
     */
    public synchronized Company company(String name) {
        for (Company company : companies) {
            if (company.name.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT)))
                return company;
        }
        return null;
    }

    public synchronized List<Company> companies() {
        return new ArrayList<>(companies);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    /**
     * A person's designation, branch, brand, lob or city: the user's own details, else the
     * company's defaults, else for the designation the role in words ("team_leader" -> "Team
     * Leader"), else "".
     */
    public synchronized String detail(User user, String key) {
        Company company = company(user.company);
        String value = user.details.containsKey(key) ? user.details.get(key)
                : company == null ? null : company.defaults.get(key);
        if (value != null || !key.equals("designation"))
            return value == null ? "" : value;
        StringBuilder words = new StringBuilder();
        for (String word : user.role.split("_")) {
            if (!word.isEmpty())
                words.append(words.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return words.toString();
    }
}
