/*
 * Walks the used-book market screens end to end against StubServer. It covers the paged list, the
 * search form and its barcode scanner, the detail and large-cover screens, publishing a listing
 * with a photo, and managing one's own listings. Activities are built from the intents their
 * predecessors started, and results are handed back by hand with receiveResult, so each test
 * follows the real launch order and request codes. Loads are asynchronous, so every check on
 * fetched data first waits for the list to fill or the loading dialog to close. Native graphics
 * mode makes bitmaps decode for real, which the cover and image-size checks rely on.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.zxing.activity.CaptureActivity;
import cn.renvarel.infoplatform.scnu.common.zxing.camera.CameraManager;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Png;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsedBookTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Runs the full setup cycle and returns only once the first page of books has arrived.
     */
    private static UsedBookAty openList(ActivityController<UsedBookAty> controller) throws Exception {
        UsedBookAty list = controller.setup().get();
        assertTrue(waitFor(() -> list.books.size() > 0));
        return list;
    }

    /**
     * Builds and fully sets up any screen from the intent that would have started it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Searches from the search screen and returns the result screen once loaded. */
    private static UsedbookSearchResultAty search(UsedbookSearchAty form, String keyword) throws Exception {
        // The search type must already be chosen on the form; this only types the keyword and
        // submits.
        form.keywordInput.setText(keyword);
        form.searchButton.performClick();
        UsedbookSearchResultAty results = open(UsedbookSearchResultAty.class, shadowOf(form).getNextStartedActivity());
        // Waits for both the books and the closed loading dialog, so callers get a finished result
        // page.
        assertTrue(waitFor(() -> results.books.size() > 0 && !results.loadingDialog.isShowing()));
        return results;
    }

    private static UsedBookDetailAty openDetail(AbsListView rows) throws Exception {
        // Clicks the first row; the row's context must be the list's activity, because the started
        // intent is looked up there.
        rows.performItemClick(null, 0, 0);
        UsedBookDetailAty detail = open(UsedBookDetailAty.class, shadowOf((Activity) rows.getContext()).getNextStartedActivity());
        assertTrue(waitFor(() -> !detail.loadingDialog.isShowing()));
        return detail;
    }

    private static UsedBookDetailAty openLuYaoDetail() throws Exception {
        UsedbookSearchAty form = open(UsedbookSearchAty.class, new Intent());
        // Switches the form to author search before the keyword is submitted.
        form.findViewById(R.id.bookauthor_rb).performClick();
        return openDetail(search(form, "路遥").listView);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listLoadsPageByPageWithTypeMarkAndFee() throws Exception {
        UsedBookAty list = openList(Robolectric.buildActivity(UsedBookAty.class));
        assertEquals(20, list.books.size());
        assertTrue(list.totalNum > 20);
        // Selecting the last row and running the looper puts the list at its bottom, and the
        // idle-scroll callback then requests more; this single notification must be enough to
        // reach totalNum.
        list.listView.setSelection(list.adapter.getCount() - 1);
        shadowOf(list.getMainLooper()).idle();
        list.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> list.books.size() == list.totalNum));
        for (int i = 0; i < list.books.size(); i++) {
            Map book = (Map) list.books.get(i);
            TextView fee = (TextView) list.adapter.getView(i, null, list.listView).findViewById(R.id.usedbook_item_fee);
            // The fee colour depends only on publish_type: rgb 238,82,77 for "1", and 65,170,84
            // for anything else.
            assertEquals("1".equals(book.get("publish_type")) ? Color.rgb(238, 82, 77) : Color.rgb(65, 170, 84), fee.getCurrentTextColor());
            // The fee reads "0 元" exactly when feetype is "1", in both directions.
            assertEquals("1".equals(book.get("feetype")), "0 元".equals(fee.getText().toString()));
        }
    }

    @Test
    public void searchChecksAScannedIsbnAndFindsByIsbnOrAuthor() throws Exception {
        UsedBookAty list = openList(Robolectric.buildActivity(UsedBookAty.class));
        list.searchButton.performClick();
        UsedbookSearchAty form = open(UsedbookSearchAty.class, shadowOf(list).getNextStartedActivityForResult().intent);
        form.cameraButton.performClick();
        IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        // The scanner is launched for a result with request code 605.
        assertEquals(605, scan.requestCode);
        // The scanned digits differ from the searched ISBN only in the last digit. The ISBN-13
        // weighted sum of the first twelve digits is 113, so the check digit must be 7, and a
        // final 0 is rejected with the toast.
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "9787302423280"));
        assertEquals("扫描出错，请重新扫描或手工输入", ShadowToast.getTextOfLatestToast());
        // After the rejected scan the search type is "1"; an accepted scan sets "2", as the
        // scanner test below shows.
        assertEquals("1", form.searchType);

        form.isbnRadio.performClick();
        // Every hit of the ISBN search must be the same title.
        UsedbookSearchResultAty byIsbn = search(form, "9787302423287");
        for (Object book : byIsbn.books) {
            assertEquals("数据结构（C语言版）", ((Map) book).get("bookname"));
        }
        form.findViewById(R.id.bookauthor_rb).performClick();
        UsedbookSearchResultAty byAuthor = search(form, "严蔚敏");
        // Searching by that book's author finds as many entries as the ISBN search, all on one
        // page, since totalNum equals the loaded count.
        assertEquals(byIsbn.books.size(), byAuthor.books.size());
        assertEquals(byAuthor.totalNum, byAuthor.books.size());
    }

    @Test
    public void detailOpensFromTheListAndFromSearchResults() throws Exception {
        UsedBookDetailAty fromSearch = openLuYaoDetail();
        assertEquals("平凡的世界", text(fromSearch, R.id.book_name_tv));
        // The date, contact and address fields come from the detail fetch, and the cover must have
        // loaded a drawable.
        assertEquals("2012-3", fromSearch.pubdateView.getText().toString());
        assertEquals("小林", fromSearch.nicknameView.getText().toString());
        assertEquals("662003", fromSearch.phoneView.getText().toString());
        assertEquals("南区 1 栋", fromSearch.addressView.getText().toString());
        assertNotNull(fromSearch.coverImage.getDrawable());

        UsedBookAty list = openList(Robolectric.buildActivity(UsedBookAty.class));
        UsedBookDetailAty fromList = openDetail(list.listView);
        // The detail opened from the list shows the first listed book's name.
        assertEquals(((Map) list.books.get(0)).get("bookname"), text(fromList, R.id.book_name_tv));
        assertFalse(fromList.nicknameView.getText().toString().isEmpty());
        // Position books.size() is the extra loading row after the data rows; clicking it must
        // open nothing.
        list.listView.performItemClick(null, list.books.size(), 0); // the loading row below the first page
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void coverOpensLarge() throws Exception {
        UsedBookDetailAty detail = openLuYaoDetail();
        detail.coverImage.performClick();
        Intent large = shadowOf(detail).getNextStartedActivity();
        // The large view receives the cover address under the extra name "iamgeurl", spelled as
        // shown.
        assertEquals("http://api.douban.com/covers/9787020082605.jpg", large.getStringExtra("iamgeurl"));
        UsedbookImageDetailAty image = open(UsedbookImageDetailAty.class, large);
        assertTrue(waitFor(() -> image.imageView.getDrawable() != null));
        // 300 is the decoded intrinsic width of the served cover, which only holds with native
        // graphics.
        assertEquals(300, image.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void publishLooksUpTheScannedBookUploadsPhotoAndListReloads() throws Exception {
        // The publisher's nickname and phone come from the application's user record, so they are
        // set before the form opens.
        ActivityRecord me = MyApplication.getInstance().getUserInfo();
        me.nickname = "新同学";
        me.telLong = "13900000000";
        ActivityController<UsedBookAty> listController = Robolectric.buildActivity(UsedBookAty.class);
        UsedBookAty list = openList(listController);
        list.addButton.performClick();
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        UsedBookPublicAty form = open(UsedBookPublicAty.class, add.intent);
        // The phone field is prefilled from that record.
        assertEquals("13900000000", text(form, R.id.usedbook_publish_phonenumber));

        form.findViewById(R.id.usedbook_publish_getisbn_btn).performClick();
        IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        // The ISBN button must open the barcode scanner; its result is supplied directly instead
        // of running it.
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "9787111213826"));
        // The book lookup is asynchronous: the title and the author, including its trailing
        // spaces, arrive together with a success toast.
        assertTrue(waitFor(() -> "Java编程思想（第4版）".equals(form.nameInput.getText().toString())));
        assertEquals("Bruce Eckel  ", form.authorInput.getText().toString());
        assertEquals("自动查找成功", ShadowToast.getTextOfLatestToast());

        // With external storage mounted, the photo dialog offers the camera as item 0.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(R.id.usedbook_publish_changeimge_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The camera never runs, so a 40 by 30 PNG is written to the form's cameraPath, where the
        // form reads the photo once a result with no data arrives.
        byte[] photo = Png.solid(40, 30, 0x3366CC);
        new File(form.cameraPath).getParentFile().mkdirs();
        Files.write(new File(form.cameraPath).toPath(), photo);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ((Spinner) form.findViewById(R.id.usedbook_publish_isfree)).setSelection(1);
        // Running the looper delivers the spinner's selection callback for option 1 before the fee
        // is typed.
        shadowOf(form.getMainLooper()).idle();
        form.feeInput.setText("15");
        form.findViewById(R.id.usedbook_publish_commit).performClick();
        assertTrue(waitFor(form::isFinishing));
        // 603 is the result code the list must receive after a successful publish.
        assertEquals(603, shadowOf(form).getResultCode());

        shadowOf(list).receiveResult(add.intent, 603, shadowOf(form).getResultIntent());
        // Pausing and resuming the list makes it fetch again, and the new listing is expected at
        // the top.
        listController.pause().resume();
        assertTrue(waitFor(() -> list.books.size() > 0
                && "9787111213826".equals(((Map) list.books.get(0)).get("isbn"))));
        Map mine = (Map) list.books.get(0);
        assertEquals("15 元", mine.get("fee"));
        // The image URL must serve back exactly the uploaded bytes, so the photo passes through
        // unchanged.
        try (InputStream in = new URL((String) mine.get("imageurl")).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        UsedBookDetailAty detail = openDetail(list.listView);
        assertEquals("新同学", detail.nicknameView.getText().toString());
    }

    @Test
    public void manageListsMyListingsAndDeletesTheChecked() throws Exception {
        // The nickname decides whose listings the manage screen shows; seven are expected for it.
        MyApplication.getInstance().getUserInfo().nickname = "书虫";
        UsedBookAty list = openList(Robolectric.buildActivity(UsedBookAty.class));
        // The manage button reveals the share button, which opens the manage list with request
        // code 403.
        list.manageButton.performClick();
        list.shareButton.performClick();
        IntentForResult manage = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(403, manage.requestCode);
        UsedBookManageListAty mine = open(UsedBookManageListAty.class, manage.intent);
        // selection is the adapter that tracks check state, and it is only set once the listings
        // have loaded.
        assertTrue(waitFor(() -> mine.selection != null));
        int before = mine.items.size();
        assertEquals(7, before);
        mine.rightButton.performClick();
        // Deleting with nothing checked only shows a toast.
        assertEquals("亲,您没有选择任何条目哦!", ShadowToast.getTextOfLatestToast());

        String deleted = (String) ((Map) mine.items.get(0)).get("contentid");
        // Passing a real row view from the selection adapter lets the click toggle that row's
        // check.
        mine.listView.performItemClick(mine.selection.getView(0, null, mine.listView), 0, 0);
        mine.rightButton.performClick();
        mine.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background; the list shrinks by one and the loading dialog closes
        // before the toast is read.
        assertTrue(waitFor(() -> mine.items.size() == before - 1 && !mine.loadingDialog.isShowing()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        for (Object book : mine.items) {
            assertFalse(deleted.equals(((Map) book).get("contentid")));
        }
        mine.leftButton.performClick();
        // The back button returns 401 to the list.
        assertEquals(401, shadowOf(mine).getResultCode());
    }

    @Test
    public void scannerDecodesAPreviewFrameAndFillsTheSearch() throws Exception {
        UsedbookSearchAty form = open(UsedbookSearchAty.class, new Intent());
        form.cameraButton.performClick();
        IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        CaptureActivity capture = open(CaptureActivity.class, scan.intent);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
        // The fake surface holder never reports creation on its own, so the callbacks are invoked
        // directly to open the camera and set up the framing rectangle.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        assertNotNull(CameraManager.get().getFramingRect());
        // The camera is a private field of the CameraManager instance, read by reflection to get
        // its preview size and to feed it frames.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A blank frame decodes to nothing, so the scanner keeps running; the frame with the
        // barcode then finishes it with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("9787560524788", size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Handing the scanner's result back fills the keyword and switches the search type to "2".
        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("9787560524788", form.keywordInput.getText().toString());
        assertEquals("2", form.searchType);
    }

    /** A camera preview frame (NV21): white, with the EAN-13 barcode of the text in its middle when there is one. */
    private static byte[] frame(String ean, int width, int height) throws Exception {
        // NV21 holds a full-size Y plane followed by interleaved V and U samples at quarter
        // resolution, so a 640 by 480 frame takes 307200 + 153600 = 460800 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];
        // Setting all luminance bytes to 0xFF makes the frame white.
        Arrays.fill(yuv, 0, width * height, (byte) 0xFF);
        // A value of 0x80 in every chroma byte means no colour, leaving pure grey levels.
        Arrays.fill(yuv, width * height, yuv.length, (byte) 0x80);
        if (ean != null) {
            // The barcode is requested at half the frame width and a quarter of its height; the
            // writer may return a wider matrix if the code needs more modules, which is why the
            // offsets use the matrix's own size.
            BitMatrix bars = new MultiFormatWriter().encode(ean, BarcodeFormat.EAN_13, width / 2, height / 4);
            // Centres the matrix: a 640-wide frame with a 320-wide matrix gives a left offset of
            // 160.
            int left = (width - bars.getWidth()) / 2;
            int top = (height - bars.getHeight()) / 2;
            for (int y = 0; y < bars.getHeight(); y++) {
                for (int x = 0; x < bars.getWidth(); x++) {
                    if (bars.get(x, y)) {
                        // Only the Y byte of each set module is darkened; the decoder reads
                        // luminance, so the chroma bytes are left as they are.
                        yuv[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return yuv;
    }
}
