/*
 * Robolectric tests for the new-student entrance screens, run against a stub server that is
 * started once per class. The index activity fills its category list after setup returns, so every
 * test first polls until headlineAdapter exists. From there each tap makes an activity start
 * another one, and the test builds the next activity from the intent that the shadow recorded as
 * next started. The chains covered are index to article (web page, image-tap bridge, share
 * dialog), index to search dialog to search results to article, and article to image viewer with a
 * pinch gesture.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.custom.SearchDialogAty;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.HeadlineGroup;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.ZoomableImageView;
import cn.renvarel.infoplatform.scnu.schtool.entrance.util.UrlHasher;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EntranceJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test class here starts the stub server in @BeforeClass, so it must be running
        // before any activity is set up.
        StubServer.start();
    }

    /**
     * setup() runs create, start and resume, but the headline list is filled later. The helper
     * therefore polls with waitFor until headlineAdapter is set, and the assert fails the test if
     * it never is.
     */
    static NewStuEntranceActivity loadedIndex(ActivityController<NewStuEntranceActivity> controller) throws Exception {
        NewStuEntranceActivity index = controller.setup().get();
        assertTrue(waitFor(() -> index.headlineAdapter != null));
        return index;
    }

    /** Opens the index, taps the first article of the second category and opens what it starts. */
    static NewStuContentActivity openDormArticle() throws Exception {
        NewStuEntranceActivity index = loadedIndex(Robolectric.buildActivity(NewStuEntranceActivity.class));
        // getChildView(1, 0, ...) builds the row for group 1, child 0. Passing null as the
        // convertView forces a fresh row, and clicking it makes the index start the article
        // activity.
        index.headlineAdapter.getChildView(1, 0, false, null, index.headlineList).performClick();
        // Robolectric records started activities but does not launch them. Handing the recorded
        // intent to buildActivity gives the article the same extras a real launch would.
        return Robolectric.buildActivity(NewStuContentActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
    }

    @Test
    public void indexShowsTheServersCategoriesAndReadsThemFromTheCacheNextTime() throws Exception {
        ActivityController<NewStuEntranceActivity> first = Robolectric.buildActivity(NewStuEntranceActivity.class);
        NewStuEntranceActivity index = loadedIndex(first);
        assertEquals(3, index.headlineAdapter.getGroupCount());
        assertEquals("校园生活", ((HeadlineGroup) index.headlineGroups.get(1)).getTitle());
        assertEquals(3, index.headlineAdapter.getChildrenCount(1));
        // The second instance below is asserted right after setup() with no waitFor. That only
        // passes if its categories are available while it is created, without the asynchronous
        // load the first instance needed.
        first.destroy();

        NewStuEntranceActivity again = Robolectric.buildActivity(NewStuEntranceActivity.class).setup().get();
        assertEquals(3, again.headlineAdapter.getGroupCount());
        // substring(2, 4) skips the first two characters of the row text and compares the next
        // two.
        assertEquals("选课", ((TextView) again.headlineAdapter.getChildView(2, 0, false, null, again.headlineList))
                .getText().toString().substring(2, 4));
    }

    @Test
    public void articleFromTheIndexShowsItsPageAndShares() throws Exception {
        NewStuContentActivity article = openDormArticle();
        assertEquals("宿舍与住宿", ((TextView) article.findViewById(R.id.tv_entrance_content_title)).getText().toString());
        ShadowWebView web = shadowOf(article.webView);
        assertEquals("http://content.example/interaction/entrance/dorm.html", web.getLastLoadedUrl());
        // Robolectric's WebView renders nothing, so the page-finished callback is fired by hand.
        // The client then loads a javascript: snippet binding image clicks to the imagelistner
        // interface, which is why the last loaded URL changes.
        web.getWebViewClient().onPageFinished(article.webView, web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().contains("window.imagelistner.openImage(this.src)"));
        article.findViewById(R.id.btn_entance_content_share).performClick();
        // The share button opens an AlertDialog list, and the assertion reads the label of its
        // third item.
        assertEquals("分享到微博", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(2));
    }

    @Test
    public void searchFromTheIndexListsTheMatchesAndOpensOne() throws Exception {
        NewStuEntranceActivity index = loadedIndex(Robolectric.buildActivity(NewStuEntranceActivity.class));
        // The search icon starts SearchDialogAty. Submitting the keyword there starts the results
        // activity, and each hop is rebuilt from the shadow's next started intent.
        index.findViewById(R.id.entrance_title_right_search).performClick();
        SearchDialogAty dialog = Robolectric.buildActivity(SearchDialogAty.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        ((EditText) dialog.findViewById(R.id.et_common_search_keyword)).setText("校园卡");
        dialog.findViewById(R.id.btn_common_search).performClick();
        NewStuContentSearchActivity search = Robolectric.buildActivity(NewStuContentSearchActivity.class,
                shadowOf(dialog).getNextStartedActivity()).setup().get();
        // The results load asynchronously, so resultAdapter is null until they arrive.
        assertTrue(waitFor(() -> search.resultAdapter != null));
        assertEquals("搜索到2条", search.resultCountView.getText().toString());
        // Position 1 is the second of the two matches. Its click must start the article with the
        // key under "ContextUrl" and the title under "entranceTitle".
        search.resultAdapter.getView(1, null, search.resultList).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(NewStuContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("bus", open.getStringExtra("ContextUrl"));
        assertEquals("校区之间的交通", open.getStringExtra("entranceTitle"));
    }

    @Test
    public void tappedImageOpensTheViewerWhichDownloadsItAndZoomsOnPinch() throws Exception {
        NewStuContentActivity article = openDormArticle();
        ((ImageListener) shadowOf(article.webView).getJavascriptInterface("imagelistner"))
                .openImage("http://content.example/interaction/entrance/dorm.png");
        ShowWebImageActivity viewer = Robolectric.buildActivity(ShowWebImageActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        // The progress bar turning INVISIBLE marks the end of the download. The file is looked up
        // in viewer.cacheDir under UrlHasher.hash(url) plus ".png", and decoding it at width 480
        // shows the image bytes were written there.
        assertTrue(waitFor(() -> viewer.progressBar.getVisibility() == View.INVISIBLE));
        String url = "http://content.example/interaction/entrance/dorm.png";
        File cached = new File(viewer.cacheDir, UrlHasher.hash(url) + ".png");
        assertEquals(480, BitmapFactory.decodeFile(cached.getPath()).getWidth());
        ZoomableImageView image = (ZoomableImageView) viewer.findViewById(R.id.show_webimage_imageview);
        assertNotNull(image.getImageBitmap());

        float before = image.getScale();
        long t = SystemClock.uptimeMillis();
        // A pinch starts with ACTION_DOWN for pointer 0, then ACTION_POINTER_DOWN with index 1
        // packed into the action's pointer-index bits. Both use spread 100, so the fingers sit at
        // x=60 and x=260.
        image.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_DOWN, 1, 100));
        image.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        // The moves use spreads 120, 140, … 200, so the finger distance grows from 200 to 400 px,
        // twice the start. The assert only needs the scale to pass 1.5 times its starting value.
        for (int i = 1; i <= 5; i++) {
            image.dispatchTouchEvent(twoFingers(t + 20 * i, MotionEvent.ACTION_MOVE, 2, 100 + 20 * i));
        }
        assertTrue(image.getScale() > before * 1.5f);
    }

    /** One or two fingers on a horizontal line through the middle, each spread from the centre. */
    static MotionEvent twoFingers(long time, int action, int count, float spread) {
        // Pointer ids equal their index, so pointer 0 keeps id 0 across DOWN, POINTER_DOWN and
        // MOVE events.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // Pointer 0 goes left of x=160 and every other pointer goes right. For example, spread
            // 100 gives x=60 and x=260, both at y=200.
            at[i].x = 160 + (i == 0 ? -spread : spread);
            at[i].y = 200;
        }
        // The arguments after the coordinates are metaState 0, buttonState 0, xPrecision 1,
        // yPrecision 1, deviceId 0, edgeFlags 0, source 0 and flags 0. Down time and event time
        // are the same value.
        return MotionEvent.obtain(time, time, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
