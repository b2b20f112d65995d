/*
 * Stand-in for zxing's ResultPoint under the obfuscated name the app was built against: a
 * com.google.zxing.ResultPoint whose x and y are also readable as the fields a and b.
 */
package com.a.a;

import com.google.zxing.ResultPoint;

public class n extends ResultPoint {
    /** getX(). */
    public final float a;
    /** getY(). */
    public final float b;

    public n(float x, float y) {
        super(x, y);
        a = x;
        b = y;
    }
}
