/*
 * Helpers the tests share for waiting on background work. waitFor repeatedly drains the main
 * looper so callbacks posted by app threads run, and checks the condition between short sleeps.
 */
package cn.renvarel.infoplatform.scnu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the app's worker threads while the main looper runs. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (or 20 s pass); returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 50 ms give the 20 s limit.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // One last drain and check, so work posted during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Waits until the latest toast says the text. */
    public static boolean toastIs(String text) throws InterruptedException {
        // Compares against the latest toast only; an earlier toast with the same text does not
        // count.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the text into the screen's input with that id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
