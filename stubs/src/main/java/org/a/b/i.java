/*
 * Stand-in for jsoup's Element under the obfuscated name the app was built against: each
 * obfuscated member hands on to the wrapped org.jsoup element.
 */
package org.a.b;

import org.a.d.f;
import org.jsoup.nodes.Element;

public class i {
    private final Element element;

    public i(Element element) {
        this.element = element;
    }

    /** The wrapped jsoup element. */
    public Element element() {
        return element;
    }

    /** select(cssQuery). */
    public f a(String cssQuery) {
        return new f(element.select(cssQuery));
    }

    /** getElementsByTag(tagName). */
    public f b(String tagName) {
        return new f(element.getElementsByTag(tagName));
    }

    /** getElementsByAttributeValue(key, value). */
    public f b(String key, String value) {
        return new f(element.getElementsByAttributeValue(key, value));
    }

    /** selectFirst(cssQuery): the first match, or null. */
    public i c(String cssQuery) {
        Element first = element.selectFirst(cssQuery);
        return first == null ? null : new i(first);
    }

    /** getElementsByClass(className). */
    public f d(String className) {
        return new f(element.getElementsByClass(className));
    }

    /** attr(key). */
    public String f(String key) {
        return element.attr(key);
    }

    /** empty(): drops the children once they have been read. */
    public i j() {
        element.empty();
        return this;
    }

    /** text(). */
    public String n() {
        return element.text();
    }
}
