/*
 * Builds the associations home screen: a rotating banner of pinned articles and a list of followed
 * associations, both read from the local AssociationDao and refreshed from the server.
 * onCreateView wires the views and the more-options popup, shows cached data, then starts
 * AdBoardTask and AttentionListTask. Their results return through AssociationFragmentHandler,
 * which writes to the database and calls the same load and show methods used here on first display
 * and in onResume. Listener and handler classes share the package-visible fields (database,
 * handler, lists, map, popup). The lifecycle order matters: onCreate sets userId before
 * onCreateView runs, and onCreateView creates the indicator before onResume uses it.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.InterestedAssociationAdapter;
import cn.renvarel.infoplatform.scnu.association.adapter.TopArticleAdapter;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.remote.AdBoardTask;
import cn.renvarel.infoplatform.scnu.association.remote.AttentionListTask;
import cn.renvarel.infoplatform.scnu.association.view.AutoChangeWithTextCircleIndicator;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 社团主界面
 * 
 */
public final class AssociationFragment extends Fragment {
    // 数据
    AssociationDao database;
    /**
     * One loader is shared by the banner adapter and the followed-list adapter.
     */
    private ImageLoader imageLoader;
    /**
     * topArticles and topArticleTitles are parallel lists: loadTopArticles fills both together in
     * database order. The indicator shows the titles for the pages of the adapter built on
     * topArticles.
     */
    private ArrayList topArticles;
    private ArrayList topArticleTitles;
    /**
     * Rebuilt from the database by every loadInterestedAssociations call; this same list object is
     * handed to the list adapter.
     */
    ArrayList interestedAssociations;
    /**
     * Keyed by association id. Entries are only ever added, never replaced. The handler uses it to
     * insert only unseen ids into the database, and loadInterestedAssociations keeps the first
     * object stored for each id.
     */
    HashMap interestedAssociationMap;
    String userId;
    SharedPreferences preferences;
    private String interestedLastRefreshTime;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment; background tasks post their results here.
     */
    Handler handler = new AssociationFragmentHandler(this);

    // popup条目按钮
    private Button allArticleButton;
    private Button addInterestedButton;
    private Button manageInterestedButton;
    private View popupView;

    // 其他View
    View titleBarRightView;
    PopupWindow morePopup;

    private ScrollView scrollView;

    // 广告栏
    private ViewPager adViewPager;
    private TextView adTextView;
    private TopArticleAdapter topAdapter;
    private AutoChangeWithTextCircleIndicator adIndicator;

    // 我感兴趣的社团列表
    private ListView interestedListView;
    private InterestedAssociationAdapter interestedAdapter;

    /**
     * Replaces the banner data with the TopArticle table rows, keeping both lists the same length
     * and order. It does not notify the adapter, so showTopArticle must follow it.
     */
    final void loadTopArticles() {
        ArrayList articleList = database.queryArticles("TopArticle");
        topArticles.clear();
        topArticleTitles.clear();
        for (Iterator localIterator = articleList.iterator(); localIterator.hasNext();) {
            Article article = (Article) localIterator.next();
            topArticles.add(article);
            topArticleTitles.add(article.getTitle());
        }
    }

    /**
     * The caption is set to the first article's title because the pager starts on page 0. An empty
     * list leaves the old caption in place.
     */
    final void showTopArticle() {
        // 更新广告栏标题文字
        if (topArticles.size() != 0) {
            adTextView.setText(((Article) topArticles.get(0)).getTitle());
        }
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the followed list from two queries: first the associations that have articles, each
     * with its newest article, then those with none, so associations with articles are listed
     * first.
     */
    final void loadInterestedAssociations() {
        interestedAssociations.clear();
        ArrayList interestedList = new ArrayList();
        // 有文章的社团，带上最新一篇文章（type为0时取标题，否则取内容地址）
        Cursor cursor = database.database.rawQuery("select t1.id,t1.name,t1.Introdution,t1.headURL,t1.unreadCount,t2.title,t2.newestTime,t2.content,t2.type from Association t1,(select associationId,title,max(edittime) newestTime,contentURL content,type from Article group by AssociationId) as t2 where t1.id=t2.associationId;",
                null);
        while (cursor.moveToNext()) {
            // Column 8 is the article type. Type 0 shows the title (column 5) as the latest
            // article; any other type shows the content column (7).
            int type = cursor.getInt(8);
            Association association = new Association();
            association.setId(cursor.getString(0));
            association.setName(cursor.getString(1));
            association.setIntroduction(cursor.getString(2));
            association.setHeadUrl(cursor.getString(3));
            association.setUnreadCount(cursor.getInt(4));
            if (type == 0) {
                association.setLatestArticle(cursor.getString(5));
            } else {
                association.setLatestArticle(cursor.getString(7));
            }
            association.setLatestTime(cursor.getString(6));
            interestedList.add(association);
        }
        cursor.close();
        // 还没有文章的社团
        Cursor noArticleCursor = database.database.rawQuery("select id,name,introdution,headURL from association where id not in (select distinct(associationId) from article)",
                null);
        // These rows set only id, name, introduction and head URL; unread count, latest article
        // and time keep whatever defaults Association has.
        while (noArticleCursor.moveToNext()) {
            Association association = new Association();
            association.setId(noArticleCursor.getString(0));
            association.setName(noArticleCursor.getString(1));
            association.setIntroduction(noArticleCursor.getString(2));
            association.setHeadUrl(noArticleCursor.getString(3));
            interestedList.add(association);
        }
        noArticleCursor.close();
        // Copies into the shared list in the order gathered. For an id already in the map, the
        // earlier mapped object stays.
        Iterator localIterator = interestedList.iterator();
        while (localIterator.hasNext()) {
        	Association localObject = (Association)localIterator.next();
            Association association=(Association)localObject;
            interestedAssociations.add(association);
            // 加入Map
            String associationID = association.getId();
            if (!interestedAssociationMap.containsKey(associationID)) {
                interestedAssociationMap.put(associationID, association);
            }
        }
    }

    /**
     * Hands the rebuilt list to the adapter and redraws it; call this after
     * loadInterestedAssociations.
     */
    final void refreshInterestedList() {
        interestedAdapter.setItems(interestedAssociations);
        interestedAdapter.notifyDataSetChanged();
    }

    /**
     * 返回ScrollView
     */
    public final ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Views and the data lists are created before the adapters receive them. Cached banner
     * articles are loaded and shown right away, and the server tasks started here deliver their
     * results later through handler.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.association_fragment, container, false);
        popupView = getActivity().getLayoutInflater().inflate(
                R.layout.association_popup_more, null);
        allArticleButton = (Button) popupView.findViewById(R.id.btn_association_all_article);
        addInterestedButton = (Button) popupView
                .findViewById(R.id.btn_association_add_interested);
        manageInterestedButton = (Button) popupView
                .findViewById(R.id.btn_association_manage_interested);
        titleBarRightView = view.findViewById(R.id.llyt_title_bar_right_one);

        // UI引用
        scrollView = (ScrollView) view.findViewById(R.id.scv_association_fragment);
        adViewPager = (ViewPager) view.findViewById(R.id.vp_association_adbar);
        adIndicator = (AutoChangeWithTextCircleIndicator) view
                .findViewById(R.id.indicator_association_fragment_adbar);
        adTextView = (TextView) view.findViewById(R.id.tv_association_adbar_text);
        interestedListView = (ListView) view
                .findViewById(R.id.lv_assocition_interested_contact_list);

        // 初始化数据
        imageLoader = new ImageLoader(getActivity());
        database = new AssociationDao(getActivity());
        topArticles = new ArrayList();
        topArticleTitles = new ArrayList();
        interestedAssociations = new ArrayList();
        interestedAssociationMap = new HashMap();
        preferences = getActivity().getSharedPreferences("association",
                Context.MODE_PRIVATE);
        interestedLastRefreshTime = preferences.getString("interestedLastRefreshTime",
                null);

        // 创建Popup窗口并设置其属性
        morePopup = new PopupWindow(popupView, -2, -2);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        morePopup.setTouchable(true);
        morePopup.update();

        // 给titleBarRightView设置“显示popup更多界面”的点击监听器
        titleBarRightView.setOnClickListener(new ShowMorePopupClickListener(this));

        // 给popup条目们设置点击监听器
        AssociationFragmentButtonClickListener btnClickListener = new AssociationFragmentButtonClickListener(this);
        allArticleButton.setOnClickListener(btnClickListener);
        addInterestedButton.setOnClickListener(btnClickListener);
        manageInterestedButton.setOnClickListener(btnClickListener);

        // 设置广告栏
        topAdapter = new TopArticleAdapter(getActivity(),topArticles, imageLoader);
        adViewPager.setAdapter(topAdapter);
        adIndicator.setStringList(topArticleTitles);
        adIndicator.setTextView(adTextView);
        Resources resource = getResources();
        adIndicator.setPageColor(resource.getColor(R.color.asso_adbar_circle_not_selected));
        adIndicator.setFillColor(resource.getColor(R.color.asso_adbar_circle_selected));
        adIndicator.setRadius(5.0F);
        adIndicator.setSnap(true);
        adIndicator.setStrokeWidth(0.0F);
        adIndicator.setViewPager(adViewPager);
        loadTopArticles(); // 从本地数据库读出置顶文章，更新titles和articles
        new AdBoardTask(getActivity(), handler).start(); // 从服务器获取最新的置顶文章
        showTopArticle(); // 显示置顶文章

        // 设置“我关注的社团”列表
        interestedAdapter = new InterestedAssociationAdapter(getActivity(),interestedAssociations,
                imageLoader);
        interestedListView.setOnScrollListener(null);
        interestedListView.setAdapter(interestedAdapter);
        interestedListView
                .setOnItemClickListener(new InterestedAssociationClickListener(this));

        // 从服务器上更新关注的社团列表信息
        new AttentionListTask(getActivity(),handler,userId).start();
        
        return view;
    }

    /**
     * Runs before onCreateView, so userId is already set when AttentionListTask is started there.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        MyApplication app = (MyApplication) getActivity().getApplication();
        userId = app.getUserInfo().account;
    }

    /**
     * The followed list is reloaded from the database on every resume. This also picks up unread
     * counts that InterestedAssociationClickListener cleared before opening the detail screen.
     */
    @Override
    public final void onResume() {
        // 每次进入主界面都更新
        adIndicator.startAutoChange();
        loadInterestedAssociations();
        refreshInterestedList();

        scrollView.smoothScrollTo(0, 0);
        super.onResume();

        com.c.a.f.a("MainScreen");
    }

    @Override
    public final void onPause() {
        // Stops the banner rotation started in onResume so it does not run while the fragment is
        // paused.
        adIndicator.stopAutoChange();
        super.onPause();
        com.c.a.f.b("MainScreen");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreateView; database must not be used after this
        // point.
        database.database.close();
    }
}
