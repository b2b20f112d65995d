/*
 * Detail screen for a team topic, run the same way as the major one. commentList keeps the topic
 * at index 0 and the replies after it for TeamOwnerAdapter. One CommentListThread loads pages and
 * one CommentPostThread2 posts replies, and both report to a handler whose callback is
 * ItemDetailTeamHandler. Only reply taps are registered with the adapter. The package-private
 * helpers wrap inherited screen calls.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.adapter.ReplyCallback;
import cn.renvarel.infoplatform.scnu.interaction.adapter.TeamOwnerAdapter;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentListThread;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread2;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * A team topic with its replies: the header (TeamOwnerAdapter) holds the post, the join button and
 * the attendees; replies go to the post's owner or to the reply tapped. Results arrive in
 * ItemDetailTeamHandler.
 */
public class ItemDetailTeamActivity extends ItemDetailBaseActivity implements ReplyCallback {

	/**
	 * The field is static, so every instance shares this one flag, and any refresh sets it.
	 */
	static boolean needRefresh = false;

	ArrayList commentList;
	ModuleTeamItem subjectHeader;
	TeamOwnerAdapter commentAdapter;
	LoadingDialog progressDialog;
	ToastHelper toastHelper;
	/** The total number of replies the server reported for the last page loaded. */
	int loadedCount;
	private int pageNo;
	private int replyIndex;
	private CommentListThread loadThread;
	private CommentPostThread2 commentThread;
	private Handler handler = new Handler(new ItemDetailTeamHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toastHelper = new ToastHelper(this);
		progressDialog = new LoadingDialog(this);
		// subjectHeader has to be set first, because setShareTexts, loadComments and
		// resetReplyState all read it.
		subjectHeader = (ModuleTeamItem) getIntent().getSerializableExtra("item");
		setShareTexts(subjectHeader.getTitle(), subjectHeader.getContent());
		commentList = new ArrayList();
		commentList.add(subjectHeader);
		commentAdapter = new TeamOwnerAdapter(this, commentList, listPosition, getAccountName(), getAccountId());
		commentAdapter.setReplyListener((ReplyCallback) this);
		setListAdapter(commentAdapter);
		loadComments("1");
		progressDialog.show();
		showLoading();
		resetReplyState();
	}

	final void loadComments(String loadType) {
		// While the previous load thread is alive, the new request is silently dropped.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new CommentListThread("team", getAccountName(), subjectHeader.getId(),
					String.valueOf(pageNo), loadType, handler);
			loadThread.start();
		}
	}

	final void stopRefreshing() {
		reloadList();
	}

	final void showNoMoreComments() {
		finishRefresh();
	}

	final void showContent() {
		showList();
	}

	final void clearCommentInput() {
		clearInput();
	}

	// after a reply: the list tells its row, and the replies are read again from the first page
	final void updateSubjectDetail() {
		// Only the page number is reset here; this method starts no reload itself.
		sendReplyCountBroadcast();
		pageNo = 0;
	}

	final void resetReplyState() {
		// Index 0 is the topic entry, so the next reply is addressed to the topic's owner and that
		// name shows as the hint.
		replyIndex = 0;
		setInputHint("@" + subjectHeader.getUserName());
	}

	final void hideCommentPanel() {
		unfocusInput();
		imageBar.setVisibility(View.GONE);
	}

	final ItemDetailTeamActivity getContext() {
		return this;
	}

	@Override
	public final void onReplyClicked(int position) {
		replyIndex = position;
		setInputHint("@" + ((CommentItem) commentList.get(position)).getUserName());
		focusInput();
		showInputMethod();
	}

	@Override
	public final void onReleaseRequested() {
		String text = getInputText();
		// Only the exact empty string is refused; text made only of spaces is posted.
		if (text.equals("")) {
			toastHelper.showShortToast("评论不能为空");
		} else if (commentThread == null || !commentThread.isAlive()) {
			// The reply targets the entry at replyIndex, with the text sent as "@name: text" and
			// the current time in milliseconds as the serial.
			CommentItem to = (CommentItem) commentList.get(replyIndex);
			commentThread = new CommentPostThread2("team", subjectHeader.getId(),
					String.valueOf(System.currentTimeMillis()), getAccountName(), getAccountId(),
					to.getUserNo(), "@" + to.getUserName() + ": " + text, "0", "0", handler);
			commentThread.start();
		}
	}

	@Override
	public final void onVoiceRecorded(String voiceFilePath, String voiceDuration) {
	}

	@Override
	public final void onRefreshRequested() {
		pageNo = 0;
		needRefresh = true;
		loadComments("0");
	}

	@Override
	public final void onLoadMoreRequested() {
		// size - 1 leaves out the topic at index 0. For example, 12 replies with loadedCount 30
		// loads the next page, and 30 with 30 tells the list there is no more data.
		if (commentList.size() - 1 < loadedCount) {
			pageNo++;
			loadComments("0");
		} else {
			dialogueList.onNoMoreData();
		}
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
}
