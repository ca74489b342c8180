package com.eldato.teamleader;

import com.eldato.utils.HeptagonCipher;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stub.backend.BackendStub;

/**
 * A team member who makes requests to the backend stand-in over HTTP, as the app sends them (the
 * encrypted "pd_input" as a form field, or a multipart part beside a file, with the member's
 * token), for the requests whose employee screen a test does not go through.
 */
final class Member {
    private final BackendStub backend;
    private final String token;

    private Member(BackendStub backend, String token) {
        this.backend = backend;
        this.token = token;
    }

    /** Logs in through api/login and keeps the token. */
    static Member login(String email, String password) throws Exception {
        BackendStub backend = BackendStub.start();
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("password", password);
        Member member = new Member(backend, "");
        JsonObject reply = member.post("api/login", json);
        return new Member(backend, reply.get("token").getAsString());
    }

    /** Posts the request JSON to the path and returns the decrypted reply (HTTP 200 only). */
    JsonObject post(String path, JsonObject json) throws Exception {
        String body = "pd_input=" + URLEncoder.encode(new HeptagonCipher().encrypt(json.toString()), "UTF-8");
        return send(path, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Posts a multipart request: "pd_input" and one file part (a small PNG) named filePart. */
    JsonObject upload(String path, JsonObject json, String filePart) throws Exception {
        String boundary = "member-boundary";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pd_input\"\r\n\r\n"
                + new HeptagonCipher().encrypt(json.toString()) + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + filePart
                + "\"; filename=\"picture.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(path, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    private JsonObject send(String path, String contentType, byte[] body) throws Exception {
        URL url = new URL(backend.baseUrl("eldato") + URLEncoder.encode(path, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (!token.isEmpty())
                connection.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != 200)
                throw new AssertionError(path + " answered " + connection.getResponseCode() + ": " + read(connection.getErrorStream()));
            JsonObject result = JsonParser.parseString(read(connection.getInputStream())).getAsJsonObject();
            return JsonParser.parseString(new HeptagonCipher().decrypt(result.get("result").getAsString())).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
