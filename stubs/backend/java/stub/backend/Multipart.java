/*
 * Splits a multipart/form-data body into Parts: parse reads the boundary from the content type,
 * then uses indexOf to find each part's header block and the CRLF-plus-boundary delimiter that
 * ends its bytes. Name and filename come only from the Content-Disposition header, and a missing
 * boundary or a missing closing marker raises a 400 BackendError.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Reads a multipart/form-data body as OkHttp writes it: "--boundary" lines, part headers up to a
 * blank line, then the part's bytes up to CRLF and the next boundary; "--boundary--" ends it.
 */
final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern PARAM = Pattern.compile("(?i);\\s*([a-z*]+)\\s*=\\s*(?:\"([^\"]*)\"|([^;]*))");
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] BLANK_LINE = {'\r', '\n', '\r', '\n'};

    /**
     * One part: its name, its file name (null for a plain field) and its bytes.
     */
    static final class Part {
        String name;
        String fileName;
        byte[] body;
    }

    private Multipart() {
    }

    static List<Part> parse(String contentType, byte[] body) throws BackendError {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find())
            throw new BackendError(400, "Multipart request without a boundary");
        byte[] dashBoundary = ("--" + (boundary.group(1) != null ? boundary.group(1) : boundary.group(2)))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = concat(CRLF, dashBoundary);

        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, dashBoundary, 0);
        while (pos >= 0) {
            pos += dashBoundary.length;
            if (pos + 2 <= body.length && body[pos] == '-' && body[pos + 1] == '-')
                return parts;
            int headersStart = pos + CRLF.length;
            int headersEnd = indexOf(body, BLANK_LINE, headersStart);
            if (headersEnd < 0)
                break;
            int end = indexOf(body, delimiter, headersEnd + BLANK_LINE.length);
            if (end < 0)
                break;
            Part part = new Part();
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            for (String header : headers.split("\r\n")) {
                if (header.toLowerCase().startsWith("content-disposition:")) {
                    Matcher param = PARAM.matcher(header);
                    while (param.find()) {
                        String value = param.group(2) != null ? param.group(2) : param.group(3).trim();
                        if (param.group(1).equalsIgnoreCase("name"))
                            part.name = value;
                        else if (param.group(1).equalsIgnoreCase("filename"))
                            part.fileName = value;
                    }
                }
            }
            part.body = Arrays.copyOfRange(body, headersEnd + BLANK_LINE.length, end);
            parts.add(part);
            pos = end + CRLF.length;
        }
        throw new BackendError(400, "Multipart body is cut short");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j])
                    continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
