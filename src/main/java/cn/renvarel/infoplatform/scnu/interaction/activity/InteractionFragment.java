/*
 * Builds the interaction home screen: an auto-scrolling ad board, a grid of four modules with
 * new-item counts, and a remind icon for new attention or chat messages. On view creation it shows
 * whatever ad list is cached in the "interaction" preferences, then starts two fetch threads whose
 * results arrive as codes on messageHandler and are applied by InteractionMessageCallback. The ad
 * board state (adCount, adIndex, adItems, autoScrollEnabled) is shared between the UI listeners
 * and the auto-scroll thread. Incoming push messages reach InteractionPushReceiver, which turns
 * them into reminders.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.adapter.InteractionModuleAdapter;
import cn.renvarel.infoplatform.scnu.interaction.adapter.InteractionPagerAdapter;
import cn.renvarel.infoplatform.scnu.interaction.model.AdBoardItem;
import cn.renvarel.infoplatform.scnu.interaction.image.AdPageItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

public final class InteractionFragment extends Fragment
{

    /**
     * Number of ads on the board; it bounds the pager pages, the dots and the auto-scroll wrap, so
     * it must not exceed adItems.size().
     */
    int adCount;
    /**
     * Current ad page, written by both the auto-scroll thread and the page-change listener, hence
     * atomic.
     */
    AtomicInteger adIndex;
    ViewPager adPager;
    /**
     * Cleared by AdTouchListener while a finger is down or moving, and read by the auto-scroll
     * thread to pause paging.
     */
    boolean autoScrollEnabled;
    private ImageButton attentionListButton;
    private BoardFetchThread boardFetchThread;
    /**
     * True when no ads were available at view creation, so the first loaded list must build the
     * whole board instead of refreshing it.
     */
    boolean adEmpty;
    /**
     * Moves adPager to the page in each message code; built in the constructor, so it runs on the
     * looper of the thread that constructs the fragment.
     */
    Handler adScrollHandler;
    Handler messageHandler;
    InteractionModuleAdapter moduleAdapter;
    ArrayList adItems;
    private GridView moduleGrid;
    private ArrayList moduleNewNums;
    private ModuleFetchThread moduleFetchThread;
    ToastHelper networkTipHelper;
    ImageView newMsgRemind;
    LoadingDialog loadingDialog;
    ImageView pageIndicators[];
    private InteractionPushReceiver pushReceiver;
    private SharedPreferences prefs;
    View rootView;

    public InteractionFragment()
    {
        autoScrollEnabled = true;
        adEmpty = false;
        adScrollHandler = new Handler(new AdPageSwitchCallback(this));
        messageHandler = new Handler(new InteractionMessageCallback(this));
    }

    /**
     * Reads the ad list saved under "board". Returns null when nothing is saved; on malformed JSON
     * it returns the items parsed before the error, and adCount holds their number.
     */
    private ArrayList loadCachedBoards()
    {
        ArrayList list = null;
        String s = prefs.getString("board", null);
        if(s != null)
        {
            list = new ArrayList();
            try
            {
                JSONArray jsonarray = new JSONArray(s);
                adCount = jsonarray.length();
                for(int i = 0; i < jsonarray.length(); i++)
                {
                    AdBoardItem adboarditem = new AdBoardItem();
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    adboarditem.title = jsonobject.getString("title");
                    adboarditem.imageUrl = jsonobject.getString("image_url");
                    adboarditem.contentUrl = jsonobject.getString("content_url");
                    list.add(adboarditem);
                }

            }
            catch(JSONException jsonexception)
            {
                adCount = list.size();
                jsonexception.printStackTrace();
            }
        }
        return list;
    }

    private void loadModuleNewNums()
    {
        moduleNewNums = new ArrayList();
        String as[] = new String[4];
        as[0] = "life_new_num";
        as[1] = "team_new_num";
        as[2] = "knowledge_new_num";
        as[3] = "major_new_num";
        for(int i = 0; i < as.length; i++)
            moduleNewNums.add(prefs.getString(as[i], "0"));

    }

    final void showAdPager()
    {
        // Builds one page per ad from the first adCount entries of adItems; a fresh adapter
        // replaces any earlier one, which is how message 172 refreshes the board.
        List list = new ArrayList();
        for(int i = 0; i < adCount; i++)
            list.add(new AdPageItem((AdBoardItem)adItems.get(i)));

        InteractionPagerAdapter adapter = new InteractionPagerAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), list);
        adPager.setAdapter(adapter);
    }

    private String formatLastOfflineTime(String s)
    {
        // For "life" the key is "life_last_offline_time"; when it is absent the current time is
        // used, and a stored value must be a millisecond count because Long.valueOf parses it.
        String key = new StringBuilder(String.valueOf(s)).append("_last_offline_time").toString();
        long l = System.currentTimeMillis();
        return InteractionUtils.formatDateTime(Long.valueOf(prefs.getString(key, String.valueOf(l))).longValue());
    }

    void setupAdBoard(View view)
    {
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_interaction_view_pager_content);
        // Clearing the container and creating a new ViewPager means each call drops the previous
        // pager and its listeners.
        layout.removeAllViews();
        adPager = new ViewPager(getActivity());
        // A pager created in code has no id of its own, so one is assigned here.
        adPager.setId(0x55555);
        adPager.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        layout.addView(adPager);
        showAdPager();
        setupPageIndicators(view);
        TextView textview = (TextView)rootView.findViewById(R.id.tv_interaction_ad_title);
        // Needs at least one ad; callers reach here only after finding adItems non-empty or after
        // a list with a nonzero count arrived.
        AdBoardItem adboarditem = (AdBoardItem)adItems.get(0);
        textview.setText(adboarditem.title);
        adPager.setOnPageChangeListener(new AdPageChangeListener(this));
        adPager.setOnTouchListener(new AdTouchListener(this));
        (new Thread(new AdAutoScrollRunnable(this))).start();
    }

    void setupPageIndicators(View view)
    {
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_interaction_circles);
        layout.removeAllViews();
        // Rebuilt from adCount so the dots match the current ad list; 10 by 10 is in pixels.
        pageIndicators = new ImageView[adCount];
        for(int i = 0; i < adCount; i++)
        {
            pageIndicators[i] = new ImageView(getActivity());
            pageIndicators[i].setLayoutParams(new android.view.ViewGroup.LayoutParams(10, 10));
            // The first dot starts selected to match page 0 of a freshly set adapter.
            if(i == 0)
                pageIndicators[i].setBackgroundResource(R.drawable.interaction_ic_ad_page_selected);
            else
                pageIndicators[i].setBackgroundResource(R.drawable.interaction_ic_ad_page_unselected);
            layout.addView(pageIndicators[i]);
        }

    }

    // Clears the reminders and opens the attention list
    final void openAttentionList()
    {
        // The icon stays visible for one second before HideRemindRunnable hides it through
        // messageHandler.
        messageHandler.postDelayed(new HideRemindRunnable(this), 1000L);
        // Clearing both saved reminders keeps the icon from coming back: an empty attention string
        // skips the JSON check in onCreateView, and a false chat flag skips the check in onResume.
        InteractionUtils.saveRemindNewAttention(getActivity(), "");
        InteractionUtils.saveRemindNewChat(getActivity(), false);
        startActivity(new Intent(getActivity(), AttentionListActivity.class));
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        // The push receiver registered below is unregistered in onDestroy, so each creation is paired with
        // one removal.
        rootView = layoutinflater.inflate(R.layout.interaction_activity_interaction, viewgroup, false);
        networkTipHelper = new ToastHelper(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        // prefs must be set here, before loadCachedBoards, loadModuleNewNums and
        // formatLastOfflineTime read it.
        prefs = getActivity().getSharedPreferences("interaction", 0);
        pushReceiver = new InteractionPushReceiver(this);
        IntentFilter intentfilter = new IntentFilter("com.baidu.android.pushservice.action.MESSAGE");
        getActivity().registerReceiver(pushReceiver, intentfilter);
        adIndex = new AtomicInteger();
        adItems = new ArrayList();
        if(loadCachedBoards() != null)
            adItems.addAll(loadCachedBoards());
        // A fetch still running from an earlier view creation is left to finish instead of
        // starting a second one.
        if(boardFetchThread == null || !boardFetchThread.isAlive())
        {
            boardFetchThread = new BoardFetchThread(this, getActivity(), messageHandler);
            boardFetchThread.start();
        }
        loadModuleNewNums();
        if(moduleFetchThread == null || !moduleFetchThread.isAlive())
        {
            moduleFetchThread = new ModuleFetchThread(this, formatLastOfflineTime("life"), formatLastOfflineTime("team"), formatLastOfflineTime("know"), formatLastOfflineTime("major"), messageHandler);
            moduleFetchThread.start();
        }
        View view = rootView;
        attentionListButton = (ImageButton)view.findViewById(R.id.btn_interaction_attention_list);
        attentionListButton.setOnClickListener(new AttentionListClickListener2(this));
        newMsgRemind = (ImageView)view.findViewById(R.id.iv_interaction_new_msg_remind);
        // With no cached ads, the board is built later, when message 172 arrives and finds adEmpty
        // set.
        if(adItems.size() == 0)
            adEmpty = true;
        else
            setupAdBoard(view);
        moduleGrid = (GridView)view.findViewById(R.id.gv_interaction_modules);
        moduleAdapter = new InteractionModuleAdapter(getActivity(), moduleNewNums);
        moduleGrid.setAdapter(moduleAdapter);
        moduleGrid.setOnItemClickListener(new ModuleItemClickListener(this));
        // A push payload saved by InteractionPushReceiver with msg_type "1" shows the remind icon
        // again after the view is recreated.
        String s = getActivity().getSharedPreferences("interaction", 0).getString("remindNewAttention", "");
        if(!TextUtils.isEmpty(s))
            try
            {
                if(new JSONObject(s).getString("msg_type").equals("1"))
                    newMsgRemind.setVisibility(0);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        return rootView;
    }

    public final void onResume()
    {
        super.onResume();
        com.c.a.f.b(getActivity());
        // A pending chat reminder in this saved flag shows the icon each time the fragment
        // resumes; openAttentionList clears it.
        if(getActivity().getSharedPreferences("interaction", 0).getBoolean("remindNewChat", false))
            newMsgRemind.setVisibility(0);
    }

    public final void onPause()
    {
        super.onPause();
        com.c.a.f.a(getActivity());
    }

    public final void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(pushReceiver);
    }
}
