package stub.backend;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Thrown by a handler (or the stand-in itself) to answer with an HTTP error status and the body
 * {"error": message}, which the app reads as CommonErrorResult. 400, 401 and 409 are the codes
 * whose text the app shows; 409 logs the user out.
 */
public class BackendError extends Exception {
    private final int status;

    public BackendError(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
