/*
 * Stand-in for jsoup's Document under the obfuscated name the app was built against: an
 * org.a.b.i over a parsed org.jsoup document.
 */
package org.a.b;

import org.jsoup.nodes.Document;

public class e extends i {

    public e(Document document) {
        super(document);
    }
}
