package stub.backend;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Builds and checks access tokens. The app stores "Bearer " + token after login and sends it in
 * the Authorization header; "" before login.
 */
public class Tokens {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();

    /**
     * A new random token for the user.
     */
    public String issue(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes)
            token.append(String.format("%02x", b & 0xff));
        users.put(token.toString(), user);
        return token.toString();
    }

    /**
     * Drops a token: calls with it are refused from now on.
     */
    public void revoke(String token) {
        users.remove(token);
    }

    /**
     * The user of an Authorization header ("Bearer <token>" or the bare token) who belongs to the
     * company, or null when it is missing, unknown or of another company.
     */
    public User check(String authorization, String company) {
        if (authorization == null)
            return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        User user = users.get(token);
        if (user == null || !user.company.equalsIgnoreCase(company))
            return null;
        return user;
    }
}
