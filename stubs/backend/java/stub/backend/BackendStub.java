package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST backend, which can't be had: a small working replacement that
 * answers the app's requests on this machine from state kept in memory (seeded from
 * backend-seed.json). It shares only backend.properties with the app and uses no app class.
 * <p>
 * Transport, as HeptagonRestDataHelper sends it: {@code /<company>/<path>[/<id>[/<action>]]} where
 * the app's path arrives with "%2F" for "/". The request JSON is encrypted (RequestCipher) in
 * "pd_input": a query parameter (GET, DELETE), a form field (POST, PUT) or a multipart part (POST
 * upload, with an optional file part). A success is HTTP 200 {"result": "<encrypted reply JSON>"};
 * an error is 400/401/409 (or 404, 500) with {"error": "<text>"}. Paths other than the public
 * ones need "Authorization: Bearer <token>" of a user of the company, else 409 (the app then logs
 * out). Uploaded files and the company logos are served at {@code /files/<name>}.
 * <p>
 * Tests in the same JVM call {@link #start()}; {@link #main(String[])} runs it alone.
 */
public class BackendStub {
    private static final String SETTINGS = "/com/eldato/utils/backend.properties";
    private static final String SEED = "/backend-seed.json";
    private static final String FILES = "files";
    private static final String SESSION_EXPIRED = "Your session has expired. Please log in again.";

    /**
     * The backend's areas, one class each.
     */
    private static final Endpoints[] AREAS = {
            new AuthEndpoints(),
            new DashboardEndpoints(),
            new LeaveClaimsEndpoints(),
            new CheckinEndpoints(),
            new TeamLeaderEndpoints(),
            new ProfileEndpoints(),
            new BadgesEndpoints(), new BenefitsEndpoints(), new SurveysEndpoints(), new BookingEndpoints(),
    };

    private static BackendStub running;

    private final String protocol;
    private final String domain;
    private final RequestCipher cipher;
    private final BackendData data;
    private final Tokens tokens = new Tokens();
    private final File filesDir;
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final Map<String, Endpoints.Handler> routes = new ConcurrentHashMap<>();
    private final Set<String> publicRoutes = ConcurrentHashMap.newKeySet();
    private final Map<String, Endpoints.PlainHandler> plainRoutes = new ConcurrentHashMap<>();
    private HttpServer server;

    private BackendStub(Properties settings, BackendData data, File filesDir) {
        this.protocol = settings.getProperty("protocol");
        this.domain = settings.getProperty("domain", "/");
        this.cipher = new RequestCipher(settings.getProperty("cipher_key"));
        this.data = data;
        this.filesDir = filesDir;
        for (Endpoints area : AREAS)
            area.register(this);
    }

    /**
     * Starts the stand-in on 127.0.0.1 at the port of backend.properties' protocol, once per
     * class loader; later calls return the running instance.
     */
    public static synchronized BackendStub start() throws IOException {
        if (running != null)
            return running;
        Properties settings = new Properties();
        try (InputStream in = BackendStub.class.getResourceAsStream(SETTINGS)) {
            if (in == null)
                throw new IOException(SETTINGS + " is not on the class path");
            settings.load(in);
        }
        BackendData data;
        try (InputStream in = BackendStub.class.getResourceAsStream(SEED)) {
            if (in == null)
                throw new IOException(SEED + " is not on the class path");
            data = BackendData.load(in);
        }
        final File filesDir = Files.createTempDirectory("backend-stub-files").toFile();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            File[] files = filesDir.listFiles();
            if (files != null) {
                for (File file : files)
                    file.delete();
            }
            filesDir.delete();
        }));
        BackendStub stub = new BackendStub(settings, data, filesDir);
        stub.writePlaceholders();
        stub.listen();
        running = stub;
        return running;
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start();
        System.out.println("Backend stand-in listening at " + stub.protocol);
        for (Company company : stub.data.companies())
            System.out.println("  company \"" + company.name + "\": " + stub.baseUrl(company.name));
        Thread.currentThread().join();
    }

    /**
     * Adds a handler that needs a logged-in caller: without a valid token the call gets 409.
     */
    public void add(String method, String path, Endpoints.Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /**
     * Adds a handler that answers without a token; its Request has no user.
     */
    public void addPublic(String method, String path, Endpoints.Handler handler) {
        routes.put(method + " " + path, handler);
        publicRoutes.add(method + " " + path);
    }

    /**
     * The handler of a path added with add or addPublic, or null. A test can wrap it and add the
     * wrapper in its place, for instance to hold a reply back while the user goes on.
     */
    public Endpoints.Handler handler(String method, String path) {
        return routes.get(method + " " + path);
    }

    /**
     * Adds a plain HTTP path outside the app's API (no company, cipher or token), answered with
     * the handler's JSON as is: the stand-ins of other services that the app asks (geocoding).
     */
    public void addPlain(String path, Endpoints.PlainHandler handler) {
        plainRoutes.put(path, handler);
    }

    /** The handler of a path added with addPlain, or null; a test can put it back after a swap. */
    public Endpoints.PlainHandler plainHandler(String path) {
        return plainRoutes.get(path);
    }

    public BackendData getData() {
        return data;
    }

    public Tokens getTokens() {
        return tokens;
    }

    /**
     * The base URL of a company, as the app uses it: protocol + name + domain.
     */
    public String baseUrl(String company) {
        return protocol + company + domain;
    }

    /**
     * The URL at which the stand-in serves a file of its files folder.
     */
    public String fileUrl(String name) {
        try {
            return protocol + FILES + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a placeholder file of an area into the files folder and returns its URL.
     */
    public String writeFile(String name, byte[] bytes) throws IOException {
        Files.write(new File(filesDir, name).toPath(), bytes);
        return fileUrl(name);
    }

    private void listen() throws IOException {
        int port = URI.create(protocol).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port == -1 ? 80 : port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * A plain coloured PNG for each company logo named in the seed.
     */
    private void writePlaceholders() throws IOException {
        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, new Color(0x1f, 0x5f, 0xa8).getRGB());
        }
        for (Company company : data.companies()) {
            ImageIO.write(image, "png", new File(filesDir, company.logo));
            ImageIO.write(image, "png", new File(filesDir, company.mobileLogo));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] segments = rawPath.split("/", -1);
        int status;
        String body;
        try {
            if (segments.length == 3 && segments[1].equals(FILES)) {
                serveFile(exchange, decode(segments[2]));
                return;
            }
            Endpoints.PlainHandler plain = plainRoutes.get(rawPath);
            if (plain != null) {
                Map<String, String> query = new HashMap<>();
                readForm(exchange.getRequestURI().getRawQuery(), query);
                body = plain.handle(query).toString();
                System.out.println("backend stand-in: " + method + " " + rawPath + " -> 200");
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = call(exchange, method, segments);
            JsonObject result = new JsonObject();
            result.addProperty("result", cipher.encrypt(reply.toString()));
            status = 200;
            body = result.toString();
        } catch (BackendError e) {
            status = e.getStatus();
            body = error(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = error("Internal error: " + e);
        }
        System.out.println("backend stand-in: " + method + " " + rawPath + " -> " + status);
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject call(HttpExchange exchange, String method, String[] segments) throws Exception {
        if (segments.length < 3)
            throw new BackendError(404, "Unknown path");
        String company = decode(segments[1]);
        String path = decode(segments[2]);
        String id = segments.length > 3 ? decode(segments[3]) : "";
        String action = segments.length > 4 ? decode(segments[4]) : "";
        String route = method + " " + path;

        User user = null;
        if (!publicRoutes.contains(route)) {
            user = tokens.check(exchange.getRequestHeaders().getFirst("Authorization"), company);
            if (user == null)
                throw new BackendError(409, SESSION_EXPIRED);
        }
        Endpoints.Handler handler = routes.get(route);
        if (handler == null)
            throw new BackendError(404, "Unknown path " + method + " " + path);

        Map<String, String> fields = new HashMap<>();
        Map<String, UploadedFile> files = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), fields);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType;
        byte[] bytes = readAll(exchange.getRequestBody());
        if (contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(bytes, StandardCharsets.UTF_8), fields);
        } else if (contentType.toLowerCase().startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(contentType, bytes)) {
                if (part.fileName == null)
                    fields.put(part.name, new String(part.body, StandardCharsets.UTF_8));
                else
                    files.put(part.name, store(part));
            }
        }

        String input = fields.get("pd_input");
        if (input == null)
            throw new BackendError(400, "pd_input is missing");
        JsonObject json;
        try {
            json = JsonParser.parseString(cipher.decrypt(input)).getAsJsonObject();
        } catch (Exception e) {
            throw new BackendError(400, "pd_input cannot be read: " + e.getMessage());
        }
        Request request = new Request(this, method, company, path, id, action, json, user, files);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        request.authorization = authorization == null ? "" : authorization;
        return handler.handle(request);
    }

    private UploadedFile store(Multipart.Part part) throws IOException {
        String name = uploadCount.incrementAndGet() + "-" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(filesDir, name);
        Files.write(file.toPath(), part.body);
        return new UploadedFile(part.name, part.fileName, file, fileUrl(name));
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            send(exchange, 404, "application/json; charset=utf-8", error("No such file").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString();
    }

    /**
     * Decodes a path segment: %XX escapes as UTF-8, "+" stays "+".
     */
    private static String decode(String segment) throws UnsupportedEncodingException {
        return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
    }

    /**
     * Adds the fields of a query string or form body.
     */
    private static void readForm(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
