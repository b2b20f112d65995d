/*
 * Stand-in for zxing's ResultPointCallback under the obfuscated name the app was built against:
 * zxing's foundPossibleResultPoint hands each point on to a(n).
 */
package com.a.a;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public interface o extends ResultPointCallback {

    /** foundPossibleResultPoint, with the point as an n. */
    void a(n point);

    @Override
    default void foundPossibleResultPoint(ResultPoint point) {
        a(point instanceof n ? (n) point : new n(point.getX(), point.getY()));
    }
}
