/*
 * Shows a paged list of "team" topics and keeps it up to date. Each load starts an
 * InteractionListThread for the current filter, keyword and page and gives it the handler built
 * from ModuleTeamHandler for the result. Refresh, next page and the filter buttons only adjust
 * pageIndex, userType and needReload before calling loadTopics. A receiver registered in onCreate
 * and removed in onDestroy listens for read-count, reply-count, apply-count and list-update
 * broadcasts. A set of small package-private methods exposes steps of the base activity under the
 * names ModuleTeamHandler calls. Taps open the team detail screen, and long presses confirm a
 * delete through TeamLoadClickListener.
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
import cn.renvarel.infoplatform.scnu.interaction.adapter.TeamDetailAdapter;
import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;
import cn.renvarel.infoplatform.scnu.interaction.request.InteractionListThread;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

public class ModuleTeamActivity extends ModuleDetailActivity {

    private String userType;
    private String keyword;

    // 主题加载控制变量
    int pageIndex;
    /**
     * Server-side topic total; onPullUpRefresh requests another page only while topics holds fewer
     * items.
     */
    int totalCount;
    /**
     * Shared by reference with the adapter built in onCreate, so both always see the same items.
     */
    ArrayList topics;

    TeamDetailAdapter adapter;

    private InteractionListThread loaderThread;
    DeleteInterThread loaderCallback;

    LoadingDialog loadingDialog3;
    ToastHelper toastHelper;

    private ModuleTeamUpdateReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toastHelper = new ToastHelper(this);
        loadingDialog3 = new LoadingDialog(this);

        // Unlike the major list, this filter listens for apply-count updates instead of comment
        // up/down.
        updateReceiver = new ModuleTeamUpdateReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.action.ACTION_UPDATE_READ_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_REPLY_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_APPLY_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST");
        // The receiver registered here is removed in onDestroy; both calls must stay paired.
        registerReceiver(updateReceiver, filter);

        userType = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        topics = new ArrayList();

        // Unlike the major adapter, this one receives only the list, not the user number and name.
        adapter = new TeamDetailAdapter(this, topics);
        this.setListAdapter(adapter);

        // handler is a field initializer, so it is already set when this first load hands it to
        // the thread.
        loadTopics(true);

        showLoadingState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPushReceiver();
        unregisterReceiver(updateReceiver);

        // Records when the team list was last seen, under the key "team".
        InteractionUtils.saveLastOfflineTime(this, "team");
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
     * Created during construction on the main thread, so messages from the loader thread run on
     * the UI thread.
     */
    Handler handler = new Handler(new ModuleTeamHandler(this));

    private void loadTopics(boolean first) {
        // A request made while the previous loader thread is still alive is dropped, so at most
        // one list load runs at a time.
        if (loaderThread == null || !loaderThread.isAlive()) {
            // 新线程读取帖子列表
            loaderThread = new InteractionListThread("team",
                    getUserNo(), userType, keyword, String.valueOf(pageIndex),
                    handler);
            loaderThread.start();

            // The dialog shows only for loads marked first, and not while finishing or when it is
            // already visible.
            if(first && !this.isFinishing() && !loadingDialog3.isShowing())
                loadingDialog3.show();
        }
    }

    // the steps of ModuleTeamHandler under its names
    final void finishLoadMore() {
        hideHeaderOfList();
    }

    final void hideLoadMore() {
        disableLoadMore();
    }

    /**
     * Returns the base activity's list type, not the userType field that the filter buttons
     * change.
     */
    final String getUserType() {
        return getListType();
    }

    final void setTipsText(String tips) {
        showHint(tips);
    }

    @Override
    final void finishLoading() {
        // The hint view is shown first, then the base class's failure handling runs.
        showHintView();
        onLoadFailed();
    }

    final void refreshCountText() {
        onDataLoaded();
    }

    final void checkEmpty() {
        onItemDeleted();
    }

    // 页码归零
    static void resetPageIndex(ModuleTeamActivity activity) {
        activity.pageIndex = 0;
    }

    // 不显示加载提示地重新读取
    static void reloadWithoutDialog(ModuleTeamActivity activity) {
        activity.loadTopics(false);
    }

    /**
     * 点击某一主题
     *
     * @param position 所点击主题在列表中的位置
     */
    @Override
    public final void onSubjectClick(View v, int position) {
        // position must match the adapter's ordering of topics.
        ModuleTeamItem item = (ModuleTeamItem) topics.get(position);
        // 如果此主题还未被阅读，延时更新标题和内容的显示，并标记为已读
        if (!item.isRead()) {
            TextView teamItemTitle = (TextView) v
                    .findViewById(R.id.tv_module_detail_team_item_title);
            TextView teamItemContent = (TextView) v
                    .findViewById(R.id.tv_module_detail_team_item_content);
            // The views are recoloured after 1000 ms, while the read flag is set immediately so
            // repeated taps schedule no further recolour.
            handler.postDelayed(
                    new ColorResetRunnable(this, teamItemTitle,
                            teamItemContent), 1000);
            item.setRead(true);
        }

        // 转到帖子详细展示界面
        Intent intent = new Intent(ModuleTeamActivity.this,
                ItemDetailTeamActivity.class);
        intent.putExtra("from", getModuleType());
        intent.putExtra("list", getFrom());
        intent.putExtra("position", position);
        // pageId 6 identifies the team detail screen; the major list sends 8.
        intent.putExtra("pageId", 6);
        intent.putExtra("item", item);
        startActivity(intent);
    }

    // 从第一页重新加载
    @Override
    public final void onLoadMore() {
        // Despite its name, this reloads page 0 quietly instead of fetching the next page.
        pageIndex = 0;

        needReload = true;
        loadTopics(false);
    }

    // 加载下一页
    @Override
    public final void onPullUpRefresh() {
        // Example: 10 loaded of totalCount 30 moves pageIndex from 0 to 1 and loads; 30 of 30
        // stops the footer instead.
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

    // 显示所有主题
    @Override
    public void showAll(View v) {
        pageIndex = 0;
        // "0", "1" and "2" choose all, friends' and own topics; the value persists for later pages
        // and refreshes.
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

    @Override
    public final void onSubjectLongClick(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ModuleTeamActivity.this);
        builder.setTitle("删除帖子");
        builder.setMessage("确定要删除此帖子?");

        // The position is fixed when the dialog is built; the cancel button has no listener and
        // just dismisses.
        builder.setPositiveButton("确定", new TeamLoadClickListener(this, position));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

}
