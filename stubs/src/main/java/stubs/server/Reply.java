/* Stand-in server: one reply (status, type, headers, body). */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    int status = 200;
    String contentType = "text/html; charset=utf-8";
    byte[] body;
    final Map<String, List<String>> headers = new LinkedHashMap<>();

    private Reply(byte[] body) {
        this.body = body;
    }

    public static Reply text(String body) {
        return new Reply(body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(Object json) {
        Reply r = text(String.valueOf(json));
        r.contentType = "application/json; charset=utf-8";
        return r;
    }

    public static Reply bytes(byte[] body, String contentType) {
        Reply r = new Reply(body);
        r.contentType = contentType;
        return r;
    }

    public static Reply status(int status, String message) {
        Reply r = text(message);
        r.status = status;
        return r;
    }

    public static Reply redirect(String location) {
        return status(302, "").header("Location", location);
    }

    public Reply header(String name, String value) {
        headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        return this;
    }
}
