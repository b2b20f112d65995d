/*
 * Checks that ImageLoader downloads an image over HTTP and puts it on an ImageView. The stub
 * server is started once for the class, and the ImageView is built inside a Robolectric activity.
 * The test then polls until a drawable appears and expects its bitmap to be 62 pixels wide.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

import static org.junit.Assert.assertEquals;
import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void showsTheImageTheServerServes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        new ImageLoader(activity).displayImage("http://campus-app.example/download/logo62.png", view);
        waitFor(() -> view.getDrawable() != null);
        assertEquals(62, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
