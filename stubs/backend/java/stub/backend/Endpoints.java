package stub.backend;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * One area of the backend (auth, dashboard, ...): it adds its handlers to the stand-in by path
 * with BackendStub.add / addPublic. Each area is listed in BackendStub.AREAS.
 */
public interface Endpoints {

    void register(BackendStub backend);

    /**
     * Answers one call. The reply is encrypted into {"result": ...} with HTTP 200. A BackendError
     * answers with its status and {"error": message}; any other exception gives 500.
     */
    interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    /**
     * Answers a plain GET of another service (BackendStub.addPlain) from its query parameters.
     */
    interface PlainHandler {
        JsonObject handle(java.util.Map<String, String> query) throws Exception;
    }
}
