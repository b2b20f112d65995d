/*
 * Stand-in for jsoup's entry class under the obfuscated name the app was built against:
 * connect, execute and parse hand on to the served org.jsoup.
 */
package org.a;

import java.io.IOException;

import org.a.b.e;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public final class g {

    private g() {
    }

    /** Jsoup.connect(url). */
    public static Request a(String url) {
        return new Request(Jsoup.connect(url));
    }

    /** A connection not yet run. */
    public static final class Request {
        private final Connection connection;

        Request(Connection connection) {
            this.connection = connection;
        }

        /** Connection.execute(). */
        public Response a() throws IOException {
            return new Response(connection.execute());
        }
    }

    /** The response of a run connection. */
    public static final class Response {
        private final Connection.Response response;

        Response(Connection.Response response) {
            this.response = response;
        }

        /** Connection.Response.parse(). */
        public e b() throws IOException {
            return new e(response.parse());
        }
    }
}
