/*
 * Robolectric tests drive the fast-food hub (`Fastfood`) and its child screens against a stub
 * server that is started once for the whole class. Most tests reach a page with `tab`, wait for
 * its list with `list`, read rows with `text` and tap buttons on them. The tests share state
 * through statics: `ShoppingCart.items`, the `Fastfood.orderTextView` badge and the
 * `MyApplication` login. Each test begins from an emptied cart and a freshly built hub. The
 * expected names, counts and prices are the stub server's data.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import static cn.renvarel.infoplatform.scnu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.ShoppingCart;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FastfoodTest {
    /**
     * The hub under test, rebuilt before each test. Tests that log in build it again so the hub is
     * created with the user already set.
     */
    Fastfood home;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class. Every count and name asserted below (three
        // promotions, four dishes per page, and so on) comes from this server's data.
        StubServer.start();
    }

    @Before
    public void openHub() {
        // The cart is a static list, so it must be emptied before the hub is built. Otherwise one
        // test's entries would break the next test's `size() == 1` checks and the badge counts.
        ShoppingCart.items.clear();
        // `setup()` takes the activity through create, start and resume, so its fragments exist
        // when a test starts.
        home = Robolectric.buildActivity(Fastfood.class).setup().get();
    }

    /** Logs a user in the way the app does after login. */
    static void logIn(String nickname) {
        ActivityRecord user = new ActivityRecord();
        user.account = nickname + "@example.com";
        user.nickname = nickname;
        // The user info is set before the flag. Code that sees `loggedIn` can then read a user.
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().loggedIn = true;
    }

    /** Runs the main looper (frames, animations, handler messages) until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Each poll advances the main looper by 200 ms of simulated time before it checks, so
        // posted messages and image loads get to run. If `waitFor` gives up, the test fails here.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }));
    }

    /**
     * The radio button at `index` and `home.fragments.get(index)` are taken to be the same page.
     * The page's view only exists once the fragment transaction has run on the looper, hence the
     * wait.
     */
    View tab(int index) throws InterruptedException {
        ((RadioGroup) home.findViewById(R.id.fastfood_hometab_rg)).getChildAt(index).performClick();
        until(() -> ((Fragment) home.fragments.get(index)).getView() != null);
        return ((Fragment) home.fragments.get(index)).getView();
    }

    /**
     * Inflates a fresh row with a null convert view, so any position can be read even when it is
     * off screen or not laid out.
     */
    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static ListView list(View page, int id) throws InterruptedException {
        ListView list = page.findViewById(id);
        // Waits for both an adapter and at least one laid-out child, so callers can use
        // `getChildAt(0)` right away.
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Checks out the cart from its tab, fills in the order screen and submits it. */
    Fastfood_order_submit order(String tel, String addr) throws InterruptedException {
        // Tab 2 is the cart page. Checkout starts the order screen for a result, so the intent is
        // taken from the for-result record.
        tab(2).findViewById(R.id.fastfood_cart_checkout_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // The order screen is built from the intent the hub sent, so it sees whatever the hub
        // passed to it.
        Fastfood_order_submit submit = Robolectric.buildActivity(Fastfood_order_submit.class, intent).setup().get();
        ((EditText) submit.findViewById(R.id.fastfood_ordersubmit_tel_edit)).setText(tel);
        ((EditText) submit.findViewById(R.id.fastfood_ordersubmit_addr_edit)).setText(addr);
        // Returns right after the tap. Callers check the toast, or wait on `isFinishing`, since a
        // valid order is sent asynchronously.
        submit.findViewById(R.id.fastfood_ordersubmit_button).performClick();
        return submit;
    }

    @Test
    public void tabsSwitchTheFourPages() throws Exception {
        // Tab 0 is not clicked here. Then, for each of tabs 1 to 3, the inner loop checks that
        // only the chosen fragment has a view and is not hidden.
        for (int i = 1; i < 4; i++) {
            tab(i);
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, ((Fragment) home.fragments.get(j)).getView() != null
                        && !((Fragment) home.fragments.get(j)).isHidden());
            }
        }
    }

    @Test
    public void promotionsShowWithImagesAndALoggedInUserJoins() throws Exception {
        logIn("joiner01");
        // Rebuilt because the hub from `openHub` was created before this login.
        home = Robolectric.buildActivity(Fastfood.class).setup().get();
        ListView list = list(((Fragment) home.fragments.get(0)).getView(), R.id.fastfood_promotions_listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("叉烧饭", text(list, 0, R.id.fastfood_promotions_list_food_name));
        assertEquals("已有 12 人参加", text(list, 0, R.id.fastfood_promotions_list_joined_num));
        assertEquals("该活动今天已结束", text(list, 2, R.id.fastfood_promotions_list_status));
        ImageView image = list.getChildAt(0).findViewById(R.id.fastfood_promotions_list_img);
        // Waits until the row's picture has been loaded and drawn as a 120-pixel-wide bitmap.
        until(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120);

        list.getChildAt(0).findViewById(R.id.fastfood_promotions_join_btn).performClick();
        // Joining goes through the server, so the cart entry appears only after the looper has
        // handled the reply.
        until(() -> ShoppingCart.items.size() == 1);
        assertEquals(8.0f, ShoppingCart.items.get(0).price, 0);
        assertEquals(1, ShoppingCart.items.get(0).promoType);
        // The static badge on the hub's tab mirrors the cart.
        assertEquals("1", Fastfood.orderTextView.getText().toString());
    }

    @Test
    public void twoPromotionsJoinedWithinOneFlightBothReachTheCart() throws Exception {
        logIn("joiner02");
        home = Robolectric.buildActivity(Fastfood.class).setup().get();
        ListView list = list(((Fragment) home.fragments.get(0)).getView(), R.id.fastfood_promotions_listview);
        list.getChildAt(0).findViewById(R.id.fastfood_promotions_join_btn).performClick();
        // Position 1 is tapped on a freshly inflated row right after the first tap, with no
        // waiting. Both joins are therefore outstanding at once, and both must land in the cart.
        list.getAdapter().getView(1, null, list).findViewById(R.id.fastfood_promotions_join_btn).performClick();
        until(() -> "2".equals(Fastfood.orderTextView.getText().toString()));
        assertEquals(2, ShoppingCart.items.size());
        assertEquals(2, ShoppingCart.items.get(1).promoType);
    }

    @Test
    public void promotionsAreNotForAUserWhoIsNotLoggedIn() throws Exception {
        ListView list = list(((Fragment) home.fragments.get(0)).getView(), R.id.fastfood_promotions_listview);
        list.getChildAt(0).findViewById(R.id.fastfood_promotions_join_btn).performClick();
        // Without a login, the toast is shown at once and nothing is sent, so no wait is needed.
        assertEquals("未注册,不能参加活动哦", ShadowToast.getTextOfLatestToast());
        assertTrue(ShoppingCart.items.isEmpty());
    }

    @Test
    public void menuPagesSortsFiltersSearchesAndAddsToTheCart() throws Exception {
        View page = tab(1);
        ListView list = list(page, R.id.fastfood_menu_listview);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("叉烧饭", text(list, 0, R.id.fastfood_menu_list_food_name));
        assertEquals("大学城校区", text(list, 0, R.id.fastfood_menu_list_campus));

        // Scrolling to position 3, the last of the first page, and then reporting scroll state 0
        // (`SCROLL_STATE_IDLE`) asks the fragment for the next page. That page adds one dish,
        // taking the count from 4 to 5.
        list.setSelection(3);
        until(() -> list.getLastVisiblePosition() == 3);
        ((MenuFragment) home.fragments.get(1)).onScrollStateChanged(list, 0);
        until(() -> list.getAdapter().getCount() == 5);
        assertEquals("黑椒牛柳饭", text(list, 4, R.id.fastfood_menu_list_food_name));

        page.findViewById(R.id.fastfood_menu_sort_button).performClick();
        // Re-sorting reloads from the first page, so the count drops back to 4, with the most
        // expensive dish (13.0) on top.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 价格↓
        until(() -> list.getAdapter().getCount() == 4);
        assertEquals("鸡腿饭", text(list, 0, R.id.fastfood_menu_list_food_name));
        assertEquals("￥13.0", text(list, 0, R.id.fastfood_menu_list_price));

        page.findViewById(R.id.fastfood_menu_campus_button).performClick();
        // The campus filter reloads again and leaves two dishes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 石牌校区
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("牛肉拉面", text(list, 0, R.id.fastfood_menu_list_food_name));

        ((EditText) page.findViewById(R.id.fastfood_menu_editText)).setText("炒");
        // The search keeps the campus filter and waits for the single match to be laid out before
        // its add button is tapped.
        page.findViewById(R.id.fastfood_menu_search_layout).performClick();
        until(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.fastfood_menu_list_button).performClick();
        until(() -> ShoppingCart.items.size() == 1);
        assertEquals("扬州炒饭", ShoppingCart.items.get(0).productName);
        assertEquals("1", Fastfood.orderTextView.getText().toString());
    }

    @Test
    public void twoDishesTappedWithinOneFlightBothReachTheCart() throws Exception {
        ListView list = list(tab(1), R.id.fastfood_menu_listview);
        list.getChildAt(0).findViewById(R.id.fastfood_menu_list_button).performClick();
        // As with promotions, the second add is tapped while the first is still outstanding. The
        // cart keeps tap order, so the second entry is the one at position 2.
        list.getAdapter().getView(2, null, list).findViewById(R.id.fastfood_menu_list_button).performClick(); // row 1 is sold out
        until(() -> "2".equals(Fastfood.orderTextView.getText().toString()));
        assertEquals(2, ShoppingCart.items.size());
        assertEquals("番茄炒蛋饭", ShoppingCart.items.get(1).productName);
    }

    @Test
    public void menuPagesToItsEndWithEveryProductOnceWhileTheListIsLaidOut() throws Exception {
        ListView list = list(tab(1), R.id.fastfood_menu_listview);
        MenuFragment menu = (MenuFragment) home.fragments.get(1);
        list.setSelection(3);
        until(() -> list.getLastVisiblePosition() == 3);
        menu.onScrollStateChanged(list, 0);
        // Each live loader thread is joined, for up to 20 s each, so the next page's data is
        // fetched. Its result message is still queued on the main looper.
        for (Thread loader : Thread.getAllStackTraces().keySet()) {
            if (loader instanceof LoadProductsThread) {
                loader.join(20000);
            }
        }
        list.onTouchModeChanged(true); // a touch lays the rows out again before the page's message is handled
        // Idling now handles the queued page. The count must be exactly 5 even though the rows
        // were laid out again first.
        until(() -> list.getAdapter().getCount() == 5);
        list.setSelection(4);
        until(() -> list.getLastVisiblePosition() == 4);
        menu.onScrollStateChanged(list, 0);
        // A scroll at the end of the last page loads nothing more and only shows this toast.
        assertEquals("已加载完所有数据", ShadowToast.getTextOfLatestToast());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            names.add(((FastFoodItem) list.getAdapter().getItem(i)).productName);
        }
        // Five distinct names across five rows means no product was added twice.
        assertEquals(5, names.size());
    }

    @Test
    public void dishDetailShowsTheMerchantPictureAndComments() throws Exception {
        ListView list = list(tab(1), R.id.fastfood_menu_listview);
        // After scrolling, child 0 is position 2, "番茄炒蛋饭", so the tap opens that dish.
        list.setSelection(2);
        until(() -> list.getFirstVisiblePosition() == 2);
        list.getChildAt(0).findViewById(R.id.fastfood_menu_list_layout).performClick();
        Fastfood_menu_detail detail = Robolectric.buildActivity(Fastfood_menu_detail.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The merchant name and the comment adapter are both filled in from the server, so both
        // are waited for.
        until(() -> detail.merchantView.getText().length() > 0 && detail.adapter != null);
        assertEquals("番茄炒蛋饭", ((TextView) detail.findViewById(R.id.fastfood_menudetail_fastfood_name)).getText());
        assertEquals("西园饭堂", detail.merchantView.getText());
        until(() -> detail.foodImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) detail.foodImage.getDrawable()).getBitmap().getWidth() == 120);
        assertEquals(1, detail.adapter.getCount());
        assertEquals("139****2222", text(detail.listView, 0, R.id.fastfood_menudetail_list_username));
        assertEquals("家常味道,很好吃", text(detail.listView, 0, R.id.fastfood_menudetail_list_remark_tv));
    }

    @Test
    public void cartListsEntriesTakesOneOffAndChecksOut() throws Exception {
        ShoppingCart.add(1, "黑椒牛柳饭", 12.5f, "￥12.5", 0);
        // Adding the same product id twice gives one entry with quantity 2. That is why row 0
        // shows "2份" and the total is 3.
        ShoppingCart.add(1, "黑椒牛柳饭", 12.5f, "￥12.5", 0);
        ShoppingCart.add(2, "番茄炒蛋饭", 9.0f, "￥9.0", 0);
        View page = tab(2);
        ListView list = list(page, R.id.fastfood_cart_listview);
        assertEquals("2份", text(list, 0, R.id.fastfood_shoppingcart_list_quantity));
        assertEquals("共有3份  ", ((TextView) page.findViewById(R.id.fastfood_cart_total_tv)).getText().toString());

        // Subtracting lowers that entry's `productSales` to 1 and the total portions to 2. The
        // entry stays in the cart.
        list.getChildAt(0).findViewById(R.id.fastfood_shoppingcart_list_subtract).performClick();
        assertEquals("1份", text(list, 0, R.id.fastfood_shoppingcart_list_quantity));
        assertEquals("共有2份  ", ((TextView) page.findViewById(R.id.fastfood_cart_total_tv)).getText().toString());
        assertEquals(1, ShoppingCart.items.get(0).productSales);
        assertEquals("2", Fastfood.orderTextView.getText().toString());

        page.findViewById(R.id.fastfood_cart_checkout_button).performClick();
        assertEquals(Fastfood_order_submit.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void orderIsCheckedSentAndItsDetailsKept() throws Exception {
        logIn("orderer01");
        ShoppingCart.add(2, "番茄炒蛋饭", 9.0f, "￥9.0", 0);
        // The ten-digit number is rejected with a toast, and nothing is sent.
        Fastfood_order_submit submit = order("1381234567", "西区3栋101");
        assertEquals("手机号码有误,请输入长号!", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.fastfood_ordersubmit_tel_edit)).setText("13812345678");
        ((EditText) submit.findViewById(R.id.fastfood_ordersubmit_addr_edit)).setText("西区");
        submit.findViewById(R.id.fastfood_ordersubmit_button).performClick();
        // "西区" is rejected as too vague an address.
        assertEquals("送餐地址不够详细!", ShadowToast.getTextOfLatestToast());

        ((EditText) submit.findViewById(R.id.fastfood_ordersubmit_addr_edit)).setText("西区3栋101");
        ((EditText) submit.findViewById(R.id.fastfood_ordersubmit_memo_edit)).setText("少辣");
        submit.findViewById(R.id.fastfood_ordersubmit_button).performClick();
        // A valid order finishes the screen after the server replies. It then sets result code 1
        // and empties the cart.
        until(submit::isFinishing);
        assertEquals("提交成功,可在订单查看状态", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(submit).getResultCode());
        assertTrue(ShoppingCart.items.isEmpty());
        // Hands result code 1 back to the hub, as the system would. The cart page then hides its
        // summary.
        shadowOf(home).receiveResult(submit.getIntent(), 1, null);
        assertEquals(View.INVISIBLE, tab(2).findViewById(R.id.fastfood_cart_summary_layout).getVisibility());

        // A new order screen built with no intent still shows the last phone number and memo, so
        // the two fields are kept between orders.
        Activity again = Robolectric.buildActivity(Fastfood_order_submit.class).setup().get();
        assertEquals("13812345678", ((EditText) again.findViewById(R.id.fastfood_ordersubmit_tel_edit)).getText().toString());
        assertEquals("少辣", ((EditText) again.findViewById(R.id.fastfood_ordersubmit_memo_edit)).getText().toString());
    }

    @Test
    public void myOrdersPageAndRefresh() throws Exception {
        logIn("orderer02");
        String[] names = {"黑椒牛柳饭", "番茄炒蛋饭", "叉烧饭", "鸡腿饭", "牛肉拉面"};
        for (int i = 0; i < names.length; i++) {
            // Product ids are 1 to 4, then 6. Prices run from 10 to 14: for example, i = 0 gives
            // id 1 at 10.0.
            ShoppingCart.add(i == 4 ? 6 : i + 1, names[i], 10f + i, "￥" + (10f + i), 0);
        }
        until(order("13812345678", "西区3栋101")::isFinishing);
        ListView list = list(tab(3), R.id.fastfood_orders_listview);
        // The first page of orders holds four. Scrolling to the end and going idle loads the
        // fifth, which is the first product added (10.0).
        assertEquals(4, list.getAdapter().getCount());
        list.setSelection(3);
        until(() -> list.getLastVisiblePosition() == 3);
        ((OrdersFragment) home.fragments.get(3)).onScrollStateChanged(list, 0);
        until(() -> list.getAdapter().getCount() == 5);
        assertEquals("1份  ￥10.0", text(list, 4, R.id.fastfood_order_list_price_and_num));
        assertEquals("已下单", text(list, 4, R.id.fastfood_order_list_status));

        ShoppingCart.add(7, "扬州炒饭", 8.5f, "￥8.5", 0);
        // Two adds of the same product become one order line of "2份".
        ShoppingCart.add(7, "扬州炒饭", 8.5f, "￥8.5", 0);
        until(order("13812345678", "西区3栋101")::isFinishing);
        // The refresh button reloads the list. The newest order then shows at row 0.
        tab(3).findViewById(R.id.fastfood_title_orders_right_button_layout).performClick();
        until(() -> "扬州炒饭".equals(text(list, 0, R.id.fastfood_order_list_name)));
        assertEquals("2份  ￥8.5", text(list, 0, R.id.fastfood_order_list_price_and_num));
    }

    @Test
    public void orderIsRatedAndTheRatingShowsOnTheDish() throws Exception {
        // Each test logs in under its own nickname, so its orders and comments do not mix with
        // those of other tests on the shared server.
        logIn("rater0801");
        ShoppingCart.add(4, "鸡腿饭", 13f, "￥13.0", 0);
        until(order("13812345678", "西区3栋101")::isFinishing);
        ListView list = list(tab(3), R.id.fastfood_orders_listview);
        list.getChildAt(0).findViewById(R.id.fastfood_order_list_evaluate_btn).performClick();
        Fastfood_order_evaluate evaluate = Robolectric.buildActivity(Fastfood_order_evaluate.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.fastfood_order_evaluate_rating)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.fastfood_order_evaluate_content)).setText("好吃");
        // A two-character comment is refused with a toast, and the screen stays open.
        evaluate.findViewById(R.id.fastfood_order_evaluate_submit).performClick();
        assertEquals("内容太短!", ShadowToast.getTextOfLatestToast());
        ((EditText) evaluate.findViewById(R.id.fastfood_order_evaluate_content)).setText("鸡腿很香,送得也快");
        evaluate.findViewById(R.id.fastfood_order_evaluate_submit).performClick();
        until(evaluate::isFinishing);
        assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());

        Fastfood_menu_detail detail = Robolectric.buildActivity(Fastfood_menu_detail.class,
                new Intent().putExtra("productID", 4)).setup().get();
        until(() -> detail.adapter != null);
        // The nickname shows masked as the server returns it.
        assertEquals("ra****801", text(detail.listView, 0, R.id.fastfood_menudetail_list_username));
        assertEquals("鸡腿很香,送得也快", text(detail.listView, 0, R.id.fastfood_menudetail_list_remark_tv));
        assertEquals(4f, ((FastFoodItem) detail.adapter.getItem(0)).evaluate, 0);

        tab(3).findViewById(R.id.fastfood_title_orders_right_button_layout).performClick();
        // After a refresh, the rated order shows its rating text in place of the rate button.
        until(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.fastfood_order_list_evaluate_tv)
                .getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.fastfood_order_list_evaluate_btn).getVisibility());
    }
}
