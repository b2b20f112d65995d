/*
 * Publishes a topic in the life module through the release form and checks what reached
 * InteractionRoutes. takePhoto plays the camera: it writes a JPEG to the file the form named in
 * EXTRA_OUTPUT and returns RESULT_OK, and the form then compresses it into a numbered slot. The
 * test then records voice by touch events, writes the clip's bytes itself and releases. Finally it
 * checks the stored post, fetches its uploaded files back, and waits for the open list to show the
 * new topic first.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import stubs.server.InteractionRoutes;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /** The camera's part: a photo written where the form asked for it. */
    static void takePhoto(ReleaseSubjectActivity form) throws Exception {
        form.findViewById(R.id.tv_release_subject_bottom_add_image_from_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The form passes a file Uri as the output, so its path is a local file this test can
        // write.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 640 by 480 bitmap at JPEG quality 90 gives the form a real image to
            // compress.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data, so the form has to read the photo from the file it chose.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void lifeTopicGoesUpTextFirstThenItsPhotosThenItsVoice() throws Exception {
        Login.as("20120001", "小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModuleLifeActivity.class).putExtra("title", "生活点滴");
        ModuleLifeActivity list = Robolectric.buildActivity(ModuleLifeActivity.class, intent).setup().get();
        list.findViewById(R.id.rl_module_detail_bottom_release).performClick();
        ReleaseSubjectActivity form = Robolectric.buildActivity(ReleaseSubjectActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Life topics have no title, so the title field is hidden.
        assertEquals(View.GONE, form.titleInput.getVisibility());

        // Releasing with empty content is refused with a toast (content cannot be empty) before
        // anything is sent.
        form.findViewById(R.id.btn_release_subject_release).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        form.contentInput.setText("春天来了");

        form.findViewById(R.id.btn_release_subject_add_image).performClick();
        takePhoto(form);
        // Compressed files are numbered from 1, so the first photo lands in slot 1 and the second
        // in slot 2. Compression runs in the background, which is why the test waits.
        assertTrue(waitFor(() -> form.imagePathProvider.getCompressedFile(1).isFile()));
        form.findViewById(R.id.iv_release_subject_thumbnail_0).performClick(); // the next slot
        takePhoto(form);
        assertTrue(waitFor(() -> form.imagePathProvider.getCompressedFile(2).isFile()));

        form.findViewById(R.id.btn_release_subject_add_voice).performClick();
        View recorder = form.findViewById(R.id.btn_release_subject_bottom_add_voice);
        assertEquals(View.VISIBLE, form.addVoiceLayout.getVisibility());
        // The down and up events are 1.5 seconds apart, and the real sleep lets the same time pass
        // on the clock. The voice_length asserted below is 1 for this press.
        long t = SystemClock.uptimeMillis();
        recorder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1500);
        recorder.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(form.hasVoice);
        // The clip is written only after recording stops, so the upload sends exactly these bytes.
        try (FileOutputStream out = new FileOutputStream(form.imagePathProvider.getVoicePath())) {
            out.write("voice".getBytes()); // what the microphone would have recorded
        }

        form.findViewById(R.id.btn_release_subject_release).performClick();
        // The result of waitFor is ignored here; the assertEquals that follows is what fails if
        // the toast never appears.
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The server keeps posts per module, and the newest one is last.
        List<InteractionRoutes.Post> life = InteractionRoutes.posts.get("life");
        InteractionRoutes.Post post = life.get(life.size() - 1);
        assertEquals("春天来了", post.get("content"));
        assertEquals("20120001", post.get("user_no"));
        assertEquals("1", post.get("voice_length"));
        // The voice and both images are fetched back through their stored URLs, which shows that
        // the uploads arrived and not just the URLs.
        assertEquals("voice", HttpClient.get(post.get("voice_url")));
        assertTrue(HttpClient.get(post.images[0]).length() > 0 && HttpClient.get(post.images[1]).length() > 0);
        // the list heard of it and shows it first
        assertTrue(waitFor(() -> "春天来了".equals(((CommentItem) list.topics.get(0)).getContent())));
    }
}
