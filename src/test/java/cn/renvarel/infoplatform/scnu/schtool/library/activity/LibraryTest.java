/*
 * Drives the library screens under Robolectric against a stub server that is started once per
 * class. The screens covered are the search hub, the catalogue search, the book detail page with
 * its favourites list, the captcha login and the personal loans and history pages. Helpers build
 * each screen the way the app reaches it, either from the hub's popup or from a hand-made intent,
 * and then wait for the background load before asserting. Toast texts are read through
 * ShadowToast. Favourites are checked directly in the LIBRARY_FAVORITE preferences, where each
 * saved book is one pipe-separated record.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.config.LibraryConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.JobLibraryRoutes;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Account typed into the login form. JobLibraryRoutes.captchaFor derives the expected captcha
     * from this same value, so both sides must use it.
     */
    private static final String CERT_NO = "440101199801010011";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once, before any screen is built, because every screen's background load goes to
        // this server.
        StubServer.start();
    }

    /** Opens the hub's popup and taps one of its buttons; returns the screen it starts. */
    private static Intent fromPopup(int button) {
        LibraryHome home = Robolectric.buildActivity(LibraryHome.class).setup().get();
        home.findViewById(R.id.library_home_title_right_favorite_layout).performClick();
        // The latest popup recorded for the application is the one the favourite-layout click just
        // opened, and the assertion fails early if the click showed nothing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // This is null when the tapped button started nothing, and callers then fail when they
        // read its component.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String toastAfter(Runnable action) throws InterruptedException {
        // Clears the toast record first so that an older toast cannot satisfy the wait. The wait's
        // result is ignored, so if no toast appears the method returns null.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The detail screen as a search row opens it (the search maps carry no isbn), once its load has ended. */
    private static LibraryDetail detail(String marcNo, String title) throws InterruptedException {
        // bookID is the full catalogue item address, built from LibraryConfig.opacUrl plus the
        // marc number, and favourites later store it at the head of each record. Author, publisher
        // and year are the same for every book opened this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryDetail.class)
                .putExtra("bookID", LibraryConfig.opacUrl + "item.php?marc_no=" + marcNo).putExtra("bookname", title)
                .putExtra("author", "埃克尔").putExtra("publisher", "机械工业出版社").putExtra("publishtime", "2007");
        LibraryDetail detail = Robolectric.buildActivity(LibraryDetail.class, intent).setup().get();
        // The loading dialog closing marks the end of the detail load, whether that load succeeded
        // or failed.
        assertTrue(waitFor(() -> !detail.loadingDialog.isShowing()));
        return detail;
    }

    private static LibraryLoginAty loginScreen() {
        Intent intent = fromPopup(R.id.btn_library_myself_login);
        // Confirms that the popup's login button targets LibraryLoginAty before building that
        // screen from the same intent.
        assertEquals(LibraryLoginAty.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LibraryLoginAty.class, intent).setup().get();
    }

    /** Types the account and password, loads a captcha by tapping its picture and types what it shows. */
    private static void fillIn(LibraryLoginAty login, String password) throws InterruptedException {
        login.userNoEdit.setText(CERT_NO);
        login.passwordEdit.setText(password);
        // Keeps the current drawable so the wait can tell when tapping the picture has replaced it
        // with a newly fetched captcha. The bitmap must then be 60 pixels wide.
        Object before = login.checkCodeView.getDrawable();
        login.checkCodeView.performClick();
        assertTrue(waitFor(() -> login.checkCodeView.getDrawable() != before));
        assertEquals(60, ((BitmapDrawable) login.checkCodeView.getDrawable()).getBitmap().getWidth());
        // Types the captcha the stub expects for CERT_NO, so that a login with the right password
        // passes the captcha step.
        login.checkCodeEdit.setText(JobLibraryRoutes.captchaFor(CERT_NO));
    }

    @Test
    public void hubRefusesAnEmptyKeywordAndSearchesATrimmedOne() throws Exception {
        LibraryHome home = Robolectric.buildActivity(LibraryHome.class).setup().get();
        // With an empty keyword the tap must raise the prompt toast and start no activity.
        assertEquals("请输入要搜索的内容", toastAfter(() -> home.findViewById(R.id.library_search_btn).performClick()));
        assertNull(shadowOf(home).getNextStartedActivity());
        ((EditText) home.findViewById(R.id.library_search_et)).setText("  Java ");
        // Surrounding spaces are stripped, so "  Java " reaches LibrarySearch as the keyword
        // "Java".
        home.findViewById(R.id.library_search_btn).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(LibrarySearch.class.getName(), search.getComponent().getClassName());
        assertEquals("Java", search.getStringExtra("keyword"));
    }

    @Test
    public void searchShowsTheWarningLayoutAsItsSelectorsAreBlank() throws Exception {
        // the catalogue answers 2 books for "Java", but the scraper's tag and marker strings are
        // hidden (blank) in the source, so no page can be read and the warning layout shows
        LibrarySearch search = Robolectric.buildActivity(LibrarySearch.class,
                new Intent().putExtra("keyword", "Java")).setup().get();
        assertTrue(waitFor(() -> search.warnLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, search.listView.getVisibility());
    }

    @Test
    public void detailShowsTheBookAndAddsItToFavouritesOnce() throws Exception {
        // The name and publisher fields shown here come from the extras that detail() puts on the
        // intent.
        LibraryDetail detail = detail("0000101", "Java编程思想");
        assertEquals("Java编程思想", ((TextView) detail.findViewById(R.id.library_detail_book_name)).getText().toString());
        assertEquals("机械工业出版社", ((TextView) detail.findViewById(R.id.library_detail_publisher)).getText().toString());
        // the copies can't be read (blank cell tags): the screen reports a network error
        assertTrue(waitFor(() -> "网络异常,请检查网络设置或稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // No copy rows are added when the copies cannot be read.
        assertEquals(0, detail.bookListLayout.getChildCount());
        View favourite = detail.findViewById(R.id.library_detail_title_right_favorite_layout);
        // The first tap saves the book. The second finds the same book already stored and only
        // shows the already-saved toast, so no duplicate record is written.
        assertEquals("收藏成功!", toastAfter(favourite::performClick));
        assertEquals("该书已收藏!", toastAfter(favourite::performClick));
        String saved = detail.getSharedPreferences("LIBRARY_FAVORITE", Context.MODE_PRIVATE).getString("BookList", "");
        // A record is bookID|title|author|publisher|save date as yyyy-MM-dd|year|isbn. The last
        // field is the text null because search-opened details carry no isbn extra.
        assertTrue(saved, saved.matches(".*marc_no=0000101\\|Java编程思想\\|埃克尔\\|机械工业出版社\\|\\d{4}-\\d\\d-\\d\\d\\|2007\\|null"));
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        // Saves two books in turn. The list shows them in saving order, with 0000101 at row 0 and
        // 0000103 at row 1.
        detail("0000101", "Java编程思想").findViewById(R.id.library_detail_title_right_favorite_layout).performClick();
        detail("0000103", "围城").findViewById(R.id.library_detail_title_right_favorite_layout).performClick();
        Intent intent = fromPopup(R.id.btn_library_myself_favority);
        LibrarylocalFavorite favorites = Robolectric.buildActivity(LibrarylocalFavorite.class, intent).setup().get();
        assertTrue(waitFor(() -> favorites.adapter.getCount() == 2));
        assertEquals("2", favorites.countText.getText().toString());

        // Rows are built straight from the adapter without a parent, and then their own click
        // handlers are fired.
        View row = favorites.adapter.getView(1, null, null);
        row.findViewById(R.id.library_localfavorite_listview_layout).performClick();
        Intent open = shadowOf(favorites).getNextStartedActivity();
        assertEquals(LibraryDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("围城", open.getStringExtra("bookname"));

        // Deleting row 0 removes the first saved book from both the adapter and the stored string.
        assertEquals("删除成功！", toastAfter(() -> favorites.adapter.getView(0, null, null)
                .findViewById(R.id.library_localfavorite_listview_item_cancel_btn).performClick()));
        assertEquals(1, favorites.adapter.getCount());
        String saved = favorites.getSharedPreferences("LIBRARY_FAVORITE", Context.MODE_PRIVATE).getString("BookList", "");
        assertFalse(saved, saved.contains("0000101"));
        // The remaining record now heads the stored string, starting with its bookID and title.
        assertTrue(saved, saved.startsWith(LibraryConfig.opacUrl + "item.php?marc_no=0000103|围城|"));
    }

    @Test
    public void loginNeedsTheCaptchaShownThenOpensMyLibrary() throws Exception {
        LibraryLoginAty login = loginScreen();
        fillIn(login, "lib2016");
        // Prefixing "x" spoils the captcha, so after the dialog closes no screen has been started.
        login.checkCodeEdit.setText("x" + login.checkCodeEdit.getText());
        login.loginButton.performClick();
        assertTrue(waitFor(() -> !login.loadingDialog.isShowing()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // fillIn loads a fresh captcha on each attempt. Here the captcha is right but the password
        // is wrong, and the login again stays put.
        fillIn(login, "wrong");
        login.loginButton.performClick();
        assertTrue(waitFor(() -> !login.loadingDialog.isShowing()));
        assertNull(shadowOf(login).getNextStartedActivity());

        fillIn(login, "lib2016");
        login.loginButton.performClick();
        // With the right password and a fresh captcha, the login screen finishes and starts
        // LibraryMyselfFragmentAty.
        assertTrue(waitFor(() -> login.isFinishing()));
        assertEquals(LibraryMyselfFragmentAty.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myLibraryLoadsLoansAndHistoryAndLogsOut() throws Exception {
        LibraryLoginAty login = loginScreen();
        fillIn(login, "lib2016");
        login.loginButton.performClick();
        assertTrue(waitFor(() -> login.isFinishing()));
        // Built from the intent the login started, so it receives whatever extras the login passed
        // along.
        LibraryMyselfFragmentAty mine = Robolectric.buildActivity(LibraryMyselfFragmentAty.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // loans and history are asked for with the session, but their row and cell tags are
        // hidden (blank) in the source, so neither table can be read
        assertTrue(waitFor(() -> "加载失败,请重试".equals(ShadowToast.getTextOfLatestToast())));
        // Fragment 1 is the history page, and tapping the history tab must move the pager to index
        // 1.
        LibraryHistoryFragment history = (LibraryHistoryFragment) mine.fragments.get(1);
        // Reset so that the check below sees the history load's own failure toast rather than the
        // loans one.
        ShadowToast.reset();
        mine.findViewById(R.id.tv_library_myself_borrwo_history).performClick();
        assertEquals(1, mine.viewPager.getCurrentItem());
        // The history load is taken as over once its list exists and no footer view remains on it.
        assertTrue(waitFor(() -> history.listView != null && history.listView.getFooterViewsCount() == 0));
        assertEquals("加载失败,请重试", ShadowToast.getTextOfLatestToast());

        mine.findViewById(R.id.tv_library_logout).performClick();
        assertTrue(mine.isFinishing());
        // Logout finishes the screen and stores an empty string under this key, so the entry is
        // present but empty rather than absent.
        assertEquals("", mine.getSharedPreferences("qph3obVjUi2bbrxv", Context.MODE_PRIVATE).getString("xmwl2cS", null));
    }
}
