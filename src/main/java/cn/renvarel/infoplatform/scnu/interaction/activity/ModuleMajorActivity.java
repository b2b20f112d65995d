/*
 * Shows a paged list of "major" topics and keeps it in step with the server and with other
 * screens. Each load starts an InteractionListThread for the current filter, keyword and page, and
 * hands it the handler built from MajorMessageHandler so the result comes back to this activity.
 * User actions such as refresh, next page and the three filter buttons only change pageIndex,
 * userType and needReload, then call loadTopics. A receiver registered in onCreate and removed in
 * onDestroy listens for read-count, reply-count, comment up/down and list-update broadcasts. Taps
 * open the topic detail screen, and long presses ask before handing the delete to
 * MajorItemClickListener.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.adapter.MajorTopicAdapter;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;
import cn.renvarel.infoplatform.scnu.interaction.request.InteractionListThread;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

public class ModuleMajorActivity extends ModuleDetailActivity {

    private String userType;
    private String keyword;

    /**
     * Zero-based page number sent to the server as a string; every refresh and filter change sets
     * it back to 0, and only onPullUpRefresh increases it.
     */
    int pageIndex;
    /**
     * Total topics available on the server, compared with topics.size() to decide whether another
     * page exists.
     */
    int totalCount;
    /**
     * The same list object is passed to the adapter, so the adapter always shows whatever this
     * list holds.
     */
    ArrayList topics;

    MajorTopicAdapter adapter;

    private InteractionListThread loaderThread;
    DeleteInterThread loaderCallback;

    ToastHelper toastHelper;
    LoadingDialog loadingDialog2;

    private MajorUpdateReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toastHelper = new ToastHelper(this);
        loadingDialog2 = new LoadingDialog(this);

        // The receiver registered here is removed in onDestroy; the two calls must stay paired or
        // the registration outlives the activity.
        updateReceiver = new MajorUpdateReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.action.ACTION_UPDATE_READ_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_REPLY_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_COMMENT_UP");
        filter.addAction("com.example.action.ACTION_UPDATE_COMMENT_DOWN");
        filter.addAction("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST");
        registerReceiver(updateReceiver, filter);

        // Both extras are passed unchanged into every request, so a missing extra reaches the
        // server as null until a filter button sets userType.
        userType = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        topics = new ArrayList();
        adapter = new MajorTopicAdapter(this, topics, getUserNo(), getUserName());
        this.setListAdapter(adapter);

        // handler is declared further down, but field initializers run at construction, so it is
        // already set when the first load starts.
        loadTopics(true);
        showLoadingState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPushReceiver();
        unregisterReceiver(updateReceiver);

        // Records the time this list was last seen, under the key "major".
        InteractionUtils.saveLastOfflineTime(this, "major");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.f.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.f.b(this);
    }

    /**
     * 加载帖子数据
     *
     * @param first 是否显示加载提示浮动层
     */
    private void loadTopics(boolean first) {
        // Only one list request runs at a time; a call made while the previous thread is still
        // alive starts nothing.
        if (loaderThread == null || !loaderThread.isAlive()) {
            // 新线程读取帖子列表
            loaderThread = new InteractionListThread("major",
                    getUserNo(), userType, keyword, String.valueOf(pageIndex),
                    handler);
            loaderThread.start();

            // The dialog appears only for loads marked first, and never on a finishing activity or
            // over a dialog that is already showing.
            if (first && !isFinishing() && !loadingDialog2.isShowing()) {
                loadingDialog2.show();
            }
        }
    }

    /**
     * prepareRefresh and requestLatestList are meant to be called in that order: the reload uses
     * whatever pageIndex holds, so skipping the reset reloads the current page.
     */
    final void prepareRefresh() {
        resetPageIndex(this);
    }

    final void requestLatestList() {
        reloadWithoutDialog(this);
    }

    // 页码归零
    static void resetPageIndex(ModuleMajorActivity activity) {
        activity.pageIndex = 0;
    }

    // 不显示加载提示地重新读取
    static void reloadWithoutDialog(ModuleMajorActivity activity) {
        activity.loadTopics(false);
    }

    // 从第一页重新加载
    @Override
    public final void onLoadMore() {
        // Despite its name, this restarts from page 0 without the loading dialog.
        pageIndex = 0;
        needReload = true;
        loadTopics(false);
    }

    // 加载下一页
    @Override
    public final void onPullUpRefresh() {
        // Example: with 20 topics loaded and totalCount 45, pageIndex goes from 0 to 1 and the
        // next page is requested; at 45 of 45, the footer just stops loading.
        if (topics.size() < totalCount) {
            pageIndex++;
            loadTopics(false);
        } else {
            listView.stopLoadMore();
        }

    }

    // 刷新
    @Override
    public final void onReload() {
        pageIndex = 0;
        needReload = true;
        loadTopics(true);
    }

    /**
     * 点击某一主题
     *
     * @param position 所点击主题在列表中的位置
     */
    @Override
    public final void onSubjectClick(View v, int position) {
        // position must index topics in the same order the adapter shows them.
        MajorItem item = (MajorItem) topics.get(position);
        // 如果此主题还未被阅读，延时更新标题和内容的显示，并标记为已读
        if (!item.isRead()) {
            TextView majorItemTitle = (TextView) v
                    .findViewById(R.id.tv_module_detail_major_item_title);
            TextView majorItemContent = (TextView) v
                    .findViewById(R.id.tv_module_detail_major_item_content);
            // The views are captured now and recoloured 1000 ms later; the item is marked read at
            // once, so a second tap does not schedule another recolour.
            handler.postDelayed(
                    new MajorTextColorRunnable(this, majorItemTitle,
                            majorItemContent), 1000);
            item.setRead(true);
        }

        // 转到帖子详细展示界面
        Intent intent = new Intent(ModuleMajorActivity.this,
                ItemDetailMajorActivity.class);
        // pageId 8 marks the major-topic detail screen; the team list sends 6.
        intent.putExtra("from", getModuleType());
        intent.putExtra("list", getFrom());
        intent.putExtra("position", position);
        intent.putExtra("pageId", 8);
        intent.putExtra("item", item);
        startActivity(intent);

    }

    @Override
    public final void onSubjectLongClick(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ModuleMajorActivity.this);
        builder.setTitle("删除帖子");
        builder.setMessage("确定要删除此帖子?");

        // The listener gets the position at the time of the long press; the cancel button has no
        // listener and only dismisses the dialog.
        builder.setPositiveButton("确定", new MajorItemClickListener(this, position));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    // 显示所有主题
    @Override
    public void showAll(View v) {
        // userType "0", "1" and "2" select all, friends' and own topics; the choice stays in
        // effect for later pages and refreshes.
        pageIndex = 0;
        userType = "0";
        needReload = true;
        loadTopics(true);
    }

    // 显示好友主题
    @Override
    public void showFriend(View v) {
        pageIndex = 0;
        userType = "1";
        needReload = true;
        loadTopics(true);
    }

    // 显示我自己主题
    @Override
    public void showMine(View v) {
        pageIndex = 0;
        userType = "2";
        needReload = true;
        loadTopics(true);
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the activity, the main
     * thread, so results posted by the loader thread are handled on the UI thread.
     */
    Handler handler = new Handler(new MajorMessageHandler(this));

}
