/*
 * Stand-in for jsoup's Parser under the obfuscated name the app was built against: hands on to
 * the served org.jsoup.
 */
package org.a.c;

import org.a.b.e;
import org.jsoup.parser.Parser;

public final class c {

    private c() {
    }

    /** Parser.parse(html, baseUri). */
    public static e a(String html, String baseUri) {
        return new e(Parser.parse(html, baseUri));
    }
}
