/* Stand-in server: reads a part's seed data (stubs/src/main/resources/seed/NAME.json). */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Seed {
    private Seed() {
    }

    public static JSONObject load(String name) {
        try (InputStream in = Seed.class.getResourceAsStream("/seed/" + name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException | NullPointerException e) {
            throw new IllegalStateException("seed " + name + ": " + e, e);
        }
    }
}
