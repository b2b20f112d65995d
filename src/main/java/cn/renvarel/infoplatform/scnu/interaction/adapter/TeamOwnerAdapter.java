/*
 * Builds the header of a detail page whose first item is a ModuleTeamItem post, and keeps the list
 * of users who joined it. The constructor creates an AttendedListAdapter over a private attendee
 * list and starts a JoinedListLoader thread that reports to loadHandler. TeamOwnerHandler then
 * fills or hides that list and reacts to join and cancel results. createHeaderView binds the post
 * fields and attaches the attendee adapter; viewers other than the owner also get a join/cancel
 * button whose text follows the attend status. needsReload and listHidden carry state from the
 * handler to the next list result and to later header builds.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CancelTeamJoinThread;
import cn.renvarel.infoplatform.scnu.interaction.request.TeamJoinThread;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.MultifunctionListView;

import java.util.ArrayList;

/**
 * 详情页面楼主项布局适配器
 */
public final class TeamOwnerAdapter extends BaseDetailAdapter {
    View attendButton;
    /**
     * Assigned only in createHeaderView, so it stays null until a header is built.
     * TeamOwnerHandler checks for that before touching it.
     */
    LinearLayout attendedListLayout;
    TeamJoinThread postFetcher;
    CancelTeamJoinThread attendOperator;
    private JoinedListLoader teamListLoader;
    /**
     * Set after a join or cancel succeeds, so the next list result clears the old entries before
     * showing new ones.
     */
    boolean needsReload = false;
    /**
     * Records that a result asked to hide the list before any header existed, so that
     * createHeaderView can apply it later.
     */
    boolean listHidden = false;
    /**
     * Created during field initialization, so TeamOwnerHandler runs on the looper of the
     * constructing thread.
     */
    Handler loadHandler = new Handler(new TeamOwnerHandler(this));
    ToastHelper toastHelper;
    private ImageLoader imageLoader;
    ModuleTeamItem post;
    /**
     * The same object is handed to attendeeAdapter, which adds to it and clears it.
     */
    private ArrayList attendees;
    AttendedListAdapter attendeeAdapter;

    public TeamOwnerAdapter(Context context, ArrayList items, int postType, String ownerId,
                            String postId) {
        super(context, items, postType, ownerId, postId);
        toastHelper = new ToastHelper(context);
        imageLoader = new ImageLoader(context);
        // Must be non-null: loadTeamList reads post.getId() right away.
        post = (ModuleTeamItem) getFirstItem();
        attendees = new ArrayList();
        attendeeAdapter = new AttendedListAdapter(context, attendees, post);
        // Loading starts during construction, so a result can arrive before createHeaderView has
        // run; listHidden covers that case.
        loadTeamList();
    }

    final void loadTeamList() {
        // A loader starts only when none exists or the last one has finished. A call made while a
        // loader is running starts nothing, so that running loader's result is the next one
        // applied.
        if (teamListLoader == null || !teamListLoader.isAlive()) {
            teamListLoader = new JoinedListLoader(this, post.getId(), ownerId, loadHandler);
            teamListLoader.start();
        }
    }

    @Override
    public View createHeaderView() {
        View view = View.inflate(context, R.layout.interaction_lv_item_detail_owner_team, null);

        // 用户头像
        ImageView headImage = (ImageView) view
                .findViewById(R.id.iv_item_detail_owner_team_item_head_image);

        // 用户昵称
        TextView userName = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_user_name);

        // 专业认证
        ImageView verificationImage = (ImageView) view
                .findViewById(R.id.iv_item_detail_owner_team_item_verification_image);

        // 发帖时间
        TextView releaseTime = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_release_time);

        // 楼层
        TextView floor = (TextView) view.findViewById(R.id.tv_item_detail_owner_team_item_floor);

        // 标题
        TextView title = (TextView) view.findViewById(R.id.tv_item_detail_owner_team_item_title);

        // 内容
        TextView content = (TextView) view.findViewById(R.id.tv_item_detail_owner_team_item_content);

        // 图片布局
        LinearLayout imageLayout = (LinearLayout) view
                .findViewById(R.id.ll_item_detail_owner_team_image_layout);

        // 参加布局
        attendedListLayout = (LinearLayout) view
                .findViewById(R.id.ll_item_detail_owner_team_attended_list_layout);

        // 参加列表
        MultifunctionListView attendedListView = (MultifunctionListView) view
                .findViewById(R.id.lv_item_detail_owner_team_item_attened_list);

        // 截止时间
        TextView endTime = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_end_time);

        // 地点
        TextView location = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_location);

        // 回帖数
        TextView replyCount = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_reply_count);

        // 参加按钮
        Button attendButtonTMP = (Button) view
                .findViewById(R.id.btn_item_detail_owner_team_item_attend);

        // 限定
        TextView limitedCount = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_limited_count);

        // 已参加
        TextView attendedCount = (TextView) view
                .findViewById(R.id.tv_item_detail_owner_team_item_attended_count);

        imageLoader.displayImage(post.getHeadImageUrl(), headImage);
        if (post.isAnonymous() == false) {
            // Only non-anonymous posts link the avatar to the poster's profile.
            headImage.setOnClickListener(new TeamProfileClickListener(this));
        } else {
            headImage.setOnClickListener(new AnonymousInfoClickListener(this));
        }
        userName.setText(post.getUserName());
        if (post.isVerified() == true) {
            verificationImage.setVisibility(View.VISIBLE);
        } else {
            verificationImage.setVisibility(View.GONE);
        }
        releaseTime.setText(TimeFormatter.formatRelativeTime(post.getReleaseTime()));
        floor.setText("楼主");
        title.setText(post.getTitle());
        content.setText(post.getContent());
        // Same image strip as the major post header: one full-width ImageView per URL, with a 10
        // px top margin.
        if (post.getImageUrls() == null || post.getImageUrls().size() == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < post.getImageUrls().size(); i++) {
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0, 10, 0, 0);
                image.setLayoutParams(lParams);
                image.setAdjustViewBounds(true);
                loadImage((String) post.getImageUrls().get(i), image);
                imageLayout.addView(image);
            }
        }

        // A header built after a result that asked to hide the list starts with the list hidden.
        if (listHidden && attendedListLayout.getVisibility() == View.VISIBLE) {
            attendedListLayout.setVisibility(View.GONE);
        }

        // Every header built shares the one attendeeAdapter, so entries already loaded appear at
        // once.
        attendedListView.setAdapter(attendeeAdapter);
        attendedListView.setExtendable(true);
        endTime.setText("截止[" + post.getEndTime() + "]");
        location.setText("地点[" + post.getLocation() + "]");
        replyCount.setText("跟帖(" + post.getReplyCount() + ")");
        String teamStatus = post.getAttendStatus();
        // The owner gets no join button. Others see 取消 for status "1", "2" or "3" and 参加 for "0";
        // any other value keeps the layout's text. TabClickListener receives the status as read
        // here.
        if (post.isOwnPost()) {
            attendButtonTMP.setVisibility(View.GONE);
        } else {
            attendButtonTMP.setVisibility(View.VISIBLE);
            if (teamStatus.equals("1") || teamStatus.equals("2") || teamStatus.equals("3")) {
                attendButtonTMP.setText("取消");
            } else if (teamStatus.equals("0")) {
                attendButtonTMP.setText("参加");
            }
            attendButtonTMP.setOnClickListener(new TabClickListener(this, teamStatus));
        }
        limitedCount.setText("限定(" + post.getLimitCount() + ")");
        attendedCount.setText("已参加(" + post.getAttendedCount() + ")");
        return view;
    }

    /**
     * Adds one to the reply count string, so "4" becomes "5". The value must parse as an integer.
     */
    public final void addAttendCount() {
        int oldGuideCount = Integer.valueOf(post.getReplyCount());
        int newGuideCount = oldGuideCount + 1;
        post.setReplyCount(newGuideCount + "");
        this.notifyDataSetChanged();
    }
}
