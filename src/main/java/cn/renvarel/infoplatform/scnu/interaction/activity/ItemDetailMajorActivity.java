/*
 * Detail screen for a major topic. commentList holds the topic at index 0 and its replies after
 * it, and MajorOwnerAdapter draws that list. Replies load through a CommentListThread and posts go
 * through a CommentPostThread2, and both report to one handler whose callback is
 * ItemDetailMajorHandler. The package-private helpers wrap inherited screen calls such as clearing
 * the input or stopping a refresh. replyIndex chooses the addressee of the next reply.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.adapter.ReplyCallback;
import cn.renvarel.infoplatform.scnu.interaction.adapter.MajorOwnerAdapter;
import cn.renvarel.infoplatform.scnu.interaction.adapter.MajorOwnerReplyListener;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentListThread;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread2;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * A major topic with its replies: the header (MajorOwnerAdapter) holds the post and its up-vote;
 * replies go to the post's owner or to the reply tapped. Results arrive in
 * ItemDetailMajorHandler.
 */
public class ItemDetailMajorActivity extends ItemDetailBaseActivity implements ReplyCallback, MajorOwnerReplyListener {

	/**
	 * The field is static, so one flag is shared by every instance and is set by any refresh.
	 */
	static boolean needRefresh = false;

	ArrayList commentList;
	MajorItem subjectHeader;
	MajorOwnerAdapter commentAdapter;
	LoadingDialog progressDialog;
	ToastHelper toastHelper;
	/** The total number of replies the server reported for the last page loaded. */
	int loadedCount;
	private int pageNo;
	private int replyIndex;
	private CommentListThread loadThread;
	private CommentPostThread2 commentThread;
	private Handler handler = new Handler(new ItemDetailMajorHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toastHelper = new ToastHelper(this);
		progressDialog = new LoadingDialog(this);
		subjectHeader = (MajorItem) getIntent().getSerializableExtra("item");
		setShareTexts(subjectHeader.getTitle(), subjectHeader.getContent());
		commentList = new ArrayList();
		commentList.add(subjectHeader);
		commentAdapter = new MajorOwnerAdapter(this, commentList, listPosition, getAccountName(), getAccountId());
		// The two setReplyListener calls pick different overloads through the cast. Together they
		// register this activity both for reply taps and for the owner's reply button.
		commentAdapter.setReplyListener((ReplyCallback) this);
		commentAdapter.setReplyListener((MajorOwnerReplyListener) this);
		setListAdapter(commentAdapter);
		// This loads page 0, since pageNo starts at 0, with type "1"; refresh and paging later
		// pass "0".
		loadComments("1");
		progressDialog.show();
		showLoading();
		resetReplyState();
	}

	final void loadComments(String loadType) {
		// A call made while the previous load is still running is dropped without queueing.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new CommentListThread("major", getAccountName(), subjectHeader.getId(),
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
		sendReplyCountBroadcast();
		pageNo = 0;
	}

	final void resetReplyState() {
		// Index 0 is the topic entry, so the next reply goes to the topic's owner, whose name
		// becomes the hint.
		replyIndex = 0;
		setInputHint("@" + subjectHeader.getUserName());
	}

	final void hideCommentPanel() {
		unfocusInput();
		imageBar.setVisibility(View.GONE);
	}

	final ItemDetailMajorActivity getContext() {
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
	public final void onMajorOwnerReply(View view) {
		resetReplyState();
		focusInput();
		showInputMethod();
	}

	@Override
	public final void onReleaseRequested() {
		String text = getInputText();
		// Only the exact empty string is refused, so whitespace-only input is posted.
		if (text.equals("")) {
			toastHelper.showShortToast("评论不能为空");
		} else if (commentThread == null || !commentThread.isAlive()) {
			// The addressee comes from replyIndex, and the text is sent as "@name: text" with the
			// current time in milliseconds as the serial.
			CommentItem to = (CommentItem) commentList.get(replyIndex);
			commentThread = new CommentPostThread2("major", subjectHeader.getId(),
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
		// Index 0 is the topic, so size - 1 is the reply count. 10 replies against a loadedCount
		// of 25 requests the next page; 25 against 25 ends the list.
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
