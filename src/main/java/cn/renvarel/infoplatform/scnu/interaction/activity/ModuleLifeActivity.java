/*
 * List screen for life topics, built like the knowledge list. InteractionListThread loads one page
 * at a time for userType, keyword and pageIndex, and reports to handler through
 * LifeMessageHandler. topics feeds LifeAdapter, and totalCount decides when paging ends. A
 * receiver for five update actions lives from onCreate to onDestroy. A tap marks a topic read and
 * opens ItemDetailLifeActivity, and a long press asks before deleting through
 * LifeItemClickListener.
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
import cn.renvarel.infoplatform.scnu.interaction.adapter.LifeAdapter;
import cn.renvarel.infoplatform.scnu.interaction.model.LifeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;
import cn.renvarel.infoplatform.scnu.interaction.request.InteractionListThread;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * Topic list for the "life" module, loaded a page at a time on a background thread, with results
 * delivered through handler (LifeMessageHandler).
 */
public class ModuleLifeActivity extends ModuleDetailActivity {

    private String userType;
    private String keyword;

    int pageIndex;
    int totalCount;
    ArrayList topics;

    LifeAdapter adapter;

    private InteractionListThread loaderThread;
    DeleteInterThread deleteThread;

    ToastHelper toastHelper;
    LoadingDialog loadingDialog;

    private LifeUpdateReceiver updateReceiver;

    Handler handler = new Handler(new LifeMessageHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toastHelper = new ToastHelper(this);
        loadingDialog = new LoadingDialog(this);

        // This registration is paired with unregisterReceiver in onDestroy. Android throws if a
        // receiver is unregistered without being registered, so the two must stay matched.
        updateReceiver = new LifeUpdateReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.action.ACTION_UPDATE_READ_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_REPLY_COUNT");
        filter.addAction("com.example.action.ACTION_UPDATE_COMMENT_UP");
        filter.addAction("com.example.action.ACTION_UPDATE_COMMENT_DOWN");
        filter.addAction("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST");
        registerReceiver(updateReceiver, filter);

        // Either extra is null when the launching intent lacks it. userType is replaced later by
        // the showAll, showFriend and showMine filters.
        userType = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        topics = new ArrayList();
        // isParticipateMode() is passed as a plain boolean, so the adapter receives the mode in
        // effect when the screen was created.
        adapter = new LifeAdapter(this, topics, isParticipateMode(), getUserNo(), getUserName());
        this.setListAdapter(adapter);

        loadTopics(true);
        showLoadingState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPushReceiver();
        unregisterReceiver(updateReceiver);
        // releaseMedia runs only here, as the screen is destroyed, after the receiver has been
        // removed.
        adapter.releaseMedia();
        InteractionUtils.saveLastOfflineTime(this, "life");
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

    private void loadTopics(boolean first) {
        // If a load is still running, this request is ignored rather than queued.
        if (loaderThread == null || !loaderThread.isAlive()) {
            loaderThread = new InteractionListThread("life",
                    getUserNo(), userType, keyword, String.valueOf(pageIndex),
                    handler);
            loaderThread.start();
            // The loading dialog appears only for first loads, and only when the activity is not
            // finishing and the dialog is not already up.
            if (first && !isFinishing() && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    // 页码归零
    final void prepareRefresh() {
        pageIndex = 0;
    }

    // 不显示加载提示地重新读取
    final void requestLatestList() {
        loadTopics(false);
    }

    @Override
    public final void onLoadMore() {
        pageIndex = 0;
        needReload = true;
        loadTopics(false);
    }

    @Override
    public final void onPullUpRefresh() {
        // The list has no header entry, so topics.size() compares directly with totalCount. For
        // example, 30 of 50 loads the next page, and 50 of 50 calls stopLoadMore.
        if (topics.size() < totalCount) {
            pageIndex++;
            loadTopics(false);
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    public final void onReload() {
        pageIndex = 0;
        needReload = true;
        loadTopics(true);
    }

    @Override
    public final void onSubjectClick(View v, int position) {
        LifeItem item = (LifeItem) topics.get(position);
        // The read flag flips immediately, while the title and content recolouring is posted on
        // handler to run 1000 ms later.
        if (!item.isRead()) {
            TextView title = (TextView) v.findViewById(R.id.tv_module_detail_life_item_title);
            TextView content = (TextView) v.findViewById(R.id.tv_module_detail_life_item_content);
            handler.postDelayed(new LifeTextColorRunnable(this, title, content), 1000);
            item.setRead(true);
        }
        Intent intent = new Intent(this, ItemDetailLifeActivity.class);
        intent.putExtra("from", getModuleType());
        intent.putExtra("list", getFrom());
        intent.putExtra("position", position);
        intent.putExtra("pageId", 5);
        intent.putExtra("item", item);
        startActivity(intent);
    }

    @Override
    public final void onSubjectLongClick(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除帖子");
        builder.setMessage("确定要删除此帖子?");
        // The confirm listener captures the position now; "取消" has no listener and only dismisses
        // the dialog.
        builder.setPositiveButton("确定", new LifeItemClickListener(this, position));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void showAll(View v) {
        pageIndex = 0;
        // Filter values are "0" here, "1" for friends and "2" for mine. Each filter change resets
        // the page, sets needReload and loads with the dialog.
        userType = "0";
        needReload = true;
        loadTopics(true);
    }

    @Override
    public void showFriend(View v) {
        pageIndex = 0;
        userType = "1";
        needReload = true;
        loadTopics(true);
    }

    @Override
    public void showMine(View v) {
        pageIndex = 0;
        userType = "2";
        needReload = true;
        loadTopics(true);
    }
}
