/*
 * Stand-in for jsoup's Elements under the obfuscated name the app was built against: a list of
 * org.a.b.i whose obfuscated members hand on to org.jsoup.select.Elements.
 */
package org.a.d;

import java.util.ArrayList;

import org.a.b.i;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class f extends ArrayList<i> {

    public f(Elements elements) {
        for (Element element : elements) {
            add(new i(element));
        }
    }

    private Elements elements() {
        Elements elements = new Elements();
        for (i item : this) {
            elements.add(item.element());
        }
        return elements;
    }

    /** get(index). */
    public i a(int index) {
        return get(index);
    }

    /** remove(index). */
    public i b(int index) {
        return remove(index);
    }

    /** select(cssQuery) within these elements. */
    public f a(String cssQuery) {
        return new f(elements().select(cssQuery));
    }

    /** text(): the combined text of these elements. */
    public String a() {
        return elements().text();
    }

    /** first(), or null when empty. */
    public i b() {
        return isEmpty() ? null : get(0);
    }

    /** last(), or null when empty. */
    public i c() {
        return isEmpty() ? null : get(size() - 1);
    }
}
