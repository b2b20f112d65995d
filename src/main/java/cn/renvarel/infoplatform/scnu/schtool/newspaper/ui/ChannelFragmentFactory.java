/*
 * Shows one channel's news titles in a paged ListView. onCreate reads the "type" argument, starts
 * a NewspaperTitleThread for page 0 that replies through NewsListHandler, and opens the
 * "news_paper" preferences. onCreateView builds the list, the loading footer and the empty view.
 * The handler, ItemClickListener and TitleColorTask reach into the package-private fields
 * (newsList, hasMore, loadFailed, views), so those fields form shared state. When scrolling stops
 * at the bottom, the next page is requested while newsList is still shorter than the total stored
 * under "<type>_totalNum".
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter.NewsPaperAdapter;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.NewspaperTitleThread;

import java.util.ArrayList;

public final class ChannelFragmentFactory extends Fragment implements AbsListView.OnScrollListener {
	/**
	 * 资讯类型
	 */
    String newsType = "1";
    /**
     * 当前加载页数
     */
    private int page = 0;
    /**
     * 加载失败
     */
    boolean loadFailed = false;
    /**
     * 是否还有更多数据
     */
    boolean hasMore = true;
    /**
     * 新闻list
     */
    ArrayList newsList;
    /**
     * 每页自动加载20条新闻
     */
    ListView listView;
    /**
     * 资讯适配器
     */
    NewsPaperAdapter adapter;
    /**
     * ListView尾部视图
     */
    View footerView;
    /**
     * 内容为空时，显示内容
     */
    RelativeLayout emptyView;
    /**
     * 内容提示 Text
     */
    TextView emptyText;
    /**
     * 加载内容进度条
     */
    private ProgressBar footerProgress;
    /**
     * 尾部显示文本
     */
    private TextView footerText;
    /**
     * 获取当前新闻消息总条数
     */
    int getTotalNum(String newsType) {
        // The key must already hold a decimal string; if it is absent, the empty default makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(prefs.getString(newsType + "_totalNum", ""));
    }

    /**
     * Assigned only in onCreate, so getTotalNum must not run before onCreate has finished.
     */
    private SharedPreferences prefs;

	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it.
	 * The title thread reports through it, and ItemClickListener posts delayed tasks on it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new NewsListHandler(this);

	/**
     * 用于传参和创建Fragment
     * @param data 资讯类型
     */
	public static ChannelFragmentFactory newInstance(String data) {
        final ChannelFragmentFactory channelFragment = new ChannelFragmentFactory();

        final Bundle args = new Bundle();
        // 设置资讯类型
        args.putString("type", data);
        // Arguments survive fragment recreation, which is why onCreate reads the type back from
        // here rather than from a field.
        channelFragment.setArguments(args);

        return channelFragment;
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    /**
         * 初始化ListView尾部布局
         */
        footerView = inflater.inflate(R.layout.newspaper_lv_footer_view, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer_view);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_view);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.tv_footer_view_loading);
        // Assigning a listener, even null, makes the footer clickable, so taps land on the footer
        // itself instead of becoming an item click for a position past newsList.
        footerView.setOnClickListener(null);

		final View view = inflater.inflate(R.layout.newspaper_fragment, container, false);
	    listView = (ListView)view.findViewById(R.id.lv_news_paper_fragment);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_fragment_warning_page);
        emptyText = (TextView) view.findViewById(R.id.tv_fragment_warning_tip);

        adapter = new NewsPaperAdapter(getActivity(), newsList);
        if (hasMore == true) {
            // Added before setAdapter, as older ListView versions require. When the handler has
            // already set hasMore to false, a recreated view gets no footer.
            listView.addFooterView(footerView);
        }

        // 设置emptyView展示的内容
        if (newsType.equals("1")) {
            emptyText.setText(R.string.tv_get_most_empty_tip);
        } else if (newsType.equals("3")) {
            emptyText.setText(R.string.tv_get_theme_empty_tip);
        } else if (newsType.equals("2")) {
            // Any other type keeps the layout's default tip text.
            emptyText.setText(R.string.tv_get_journal_empty_tip);
        }

        // Restores the empty view on view recreation only when a failure was recorded and the
        // stored total is 0.
        if (loadFailed && getTotalNum(newsType) == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));

		return view;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        newsType = getArguments().getString("type");
        newsList = new ArrayList();
        // 开启线程获取资讯标题内容，ArrayList传入Adapter，adapter自动展开
        NewspaperTitleThread newspaperTitleThread = new NewspaperTitleThread(getActivity(), handler, page + "", newsType);
        newspaperTitleThread.start();

        // Assigned after the thread starts. NewsListHandler reads prefs only when it handles a
        // message; if the handler is bound to this thread, that cannot happen before onCreate
        // returns.
        prefs = getActivity().getSharedPreferences("news_paper", Context.MODE_PRIVATE);
    }

	@Override
    public void onResume() {
        super.onResume();
        com.c.a.f.a("MainScreen");
    }

	@Override
    public void onPause() {
        super.onPause();
        com.c.a.f.b("MainScreen");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
    public void onScrollStateChanged (AbsListView view, int scrollState) {
        switch (scrollState) {
            //当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {

                    // With a total of 45 and 20 loaded, page goes from 0 to 1 and that page is
                    // fetched. With 45 loaded, the footer is dropped and the toast is shown
                    // instead.
                    if (newsList.size() < getTotalNum(newsType)) {
                        //加载更多
                        page++;
                        // 开启线程获取资讯标题内容
                        NewspaperTitleThread newspaperTitleThread = new NewspaperTitleThread(getActivity(), handler, page + "", newsType);
                        newspaperTitleThread.start();
                    } else {
                        listView.removeFooterView(footerView);
                        Toast toast = Toast.makeText(getActivity(), "已经加载完全部数据", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }
                break;
        }
    }

	/**
	 * Required by OnScrollListener; paging is decided only when the scroll state changes.
	 */
	@Override
    public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
