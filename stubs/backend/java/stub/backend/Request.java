package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * What a handler gets for one call: the URL parts, the decrypted request JSON (screen keys plus
 * the app's device keys), the caller (null on public paths) and the uploaded files by part name.
 */
public class Request {
    private final BackendStub backend;
    private final String method;
    private final String companyName;
    private final String path;
    private final String id;
    private final String action;
    private final JsonObject json;
    private final User user;
    private final Map<String, UploadedFile> files;
    String authorization = "";

    Request(BackendStub backend, String method, String companyName, String path, String id, String action,
            JsonObject json, User user, Map<String, UploadedFile> files) {
        this.backend = backend;
        this.method = method;
        this.companyName = companyName;
        this.path = path;
        this.id = id;
        this.action = action;
        this.json = json;
        this.user = user;
        this.files = files;
    }

    public BackendStub getBackend() {
        return backend;
    }

    public String getMethod() {
        return method;
    }

    /**
     * The first path segment as sent; getCompany() gives the company of that name, or null.
     */
    public String getCompanyName() {
        return companyName;
    }

    public Company getCompany() {
        return backend.getData().company(companyName);
    }

    public String getPath() {
        return path;
    }

    /**
     * The {id} segment of GET, PUT and DELETE, "" when empty or absent.
     */
    public String getId() {
        return id;
    }

    /**
     * The {action} segment of GET, "" when empty or absent.
     */
    public String getAction() {
        return action;
    }

    public JsonObject getJson() {
        return json;
    }

    /**
     * The value of a request key as a string, or null when it is absent or JSON null.
     */
    public String getString(String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public User getUser() {
        return user;
    }

    /**
     * The Authorization header as sent, "" when absent.
     */
    public String getAuthorization() {
        return authorization;
    }

    public Map<String, UploadedFile> getFiles() {
        return files;
    }
}
