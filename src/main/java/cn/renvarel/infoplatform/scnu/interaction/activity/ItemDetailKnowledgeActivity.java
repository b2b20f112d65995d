/*
 * Shows one knowledge item followed by its paged replies, and lets the user answer the item's
 * author or any reply. The item is stored at index 0 of replies, so replyIndex 0 targets the owner
 * and higher indexes target replies. Loading runs on a CommentListThread and posting on a
 * CommentPostThread2, and both report to a Handler built on KnowledgeDetailHandler. A new thread
 * of either kind starts only when the previous one is no longer alive.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.adapter.KnowledgeOwnerReplyListener;
import cn.renvarel.infoplatform.scnu.interaction.adapter.OwnerDetailAdapter;
import cn.renvarel.infoplatform.scnu.interaction.adapter.ReplyCallback;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentListThread;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread2;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

public class ItemDetailKnowledgeActivity extends ItemDetailBaseActivity
	implements KnowledgeOwnerReplyListener, ReplyCallback {
	/**
	 * the list to display all the replies
	 */
	ArrayList replies;
	/**
	 * the knowledge entity item
	 */
	KnowledgeItem knowledgeItem;
	/**
	 * loading dialog
	 */
	LoadingDialog loadingDialog;
	/**
	 * the page no of the replies
	 */
	int pageNo;
	/**
	 * the page limit of the replies
	 */
	int pageLimit;
	/**
	 * the thread for load comments
	 */
	private CommentListThread loadThread;
	/**
	 * the thread for submitting the comment
	 */
	private CommentPostThread2 commentThread;
	/**
	 * the adapter that populate views for the list
	 */
	OwnerDetailAdapter replyAdapter;
	/**
	 * the index of the item
	 */
	private int replyIndex = 0;
	/**
	 * toast helper
	 */
	ToastHelper toast;
	/**
	 * the handler for this activity
	 */
	private Handler handler = new Handler(new KnowledgeDetailHandler(this));

	/**
	 * Loads the replies without showing the loading dialog and passes loadType through unchanged.
	 */
	static void reloadReplies(ItemDetailKnowledgeActivity activity, String loadType) {
		activity.loadReplies(false, loadType);
	}

	/**
	 * If a load thread is still alive, the call does nothing, so a refresh or load-more made
	 * during a load is dropped rather than queued.
	 */
	private void loadReplies(boolean isFromUserAction, String loadType) {
		// check if the thread has been started
		if (loadThread == null || !loadThread.isAlive()) {
			// create a new thread for loading data from server
			loadThread = new CommentListThread(
					"know", getAccountName(),
					knowledgeItem.getItemId(), String.valueOf(pageNo),
					loadType, handler);
			loadThread.start();
			// show loading dialog when the activity is not being closed
			if (isFromUserAction && !isFinishing()
					&& !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	static void resetReplyState(ItemDetailKnowledgeActivity activity) {
		activity.pageNo = 0;
	}
	
	@Override
	public final void onReplyClicked(int position) {
		replyIndex = position;
		// The hint names the creator of the selected entry, so the user can see whom the reply
		// addresses.
		setInputHint("@" + ((CommentItem) replies.get(replyIndex)).getCreatorName());
		focusInput();
		showInputMethod();
	}

	@Override
	public final void onReleaseRequested() {
		String text = getInputText();
		if (text==null || text.equals("")) {
			toast.showShortToast("评论不能为空");
		} else {
			final String type = "know";
			final String replyTo = knowledgeItem.getItemId();
			final String tsp = String.valueOf(System.currentTimeMillis());
			final String creatorName = getAccountName();
			final String creatorId = getAccountId();
			// The parent id and the @name prefix come from the entry at replyIndex; replying to
			// creator Sam with "ok" sends "@Sam: ok".
			final String parentId = ((CommentItem) replies.get(replyIndex)).getCommentId();
			final String content = "@" + ((CommentItem) replies.get(replyIndex)).getCreatorName()
					+ ": " + text;
			// Text replies send url and length as "0".
			final String url = "0";
			final String length = "0";
			
			// A submission made while a post thread is still alive is dropped without telling the
			// user.
			if (commentThread == null || !commentThread.isAlive()) {
				commentThread = new CommentPostThread2(type, replyTo, tsp,
						creatorName, creatorId, parentId, content, url,
						length, handler);
				commentThread.start();
			}
		}
	}

	@Override
	public final void onVoiceRecorded(String filePath, String duration) {
	}
	
	@Override
	public final void onRefreshRequested() {
		// A refresh restarts at page 0 and sets the inherited sNeedsReload flag before loading
		// with type "0".
		pageNo = 0;
		sNeedsReload = true;
		loadReplies(false, "0");
	}

	@Override
	public final void onLoadMoreRequested() {
		// replies also holds the item at index 0, so size-1 is the reply count. With pageLimit 10
		// and 4 replies, 4 < 10 and the next page is requested; at 10 or more, the list is told
		// there is no more data.
		if ((replies.size()-1) < pageLimit) {
			pageNo++;
			loadReplies(false, "0");
		} else {
			dialogueList.onNoMoreData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		toast = new ToastHelper(this);
		loadingDialog = new LoadingDialog(this);
		
		// obtain the item from intent
		knowledgeItem = (KnowledgeItem) getIntent().getSerializableExtra("item");
		setShareTexts(knowledgeItem.getTitle(), knowledgeItem.getContent());
		
		replies = new ArrayList();
		// Adding the item first makes it the top row and the default reply target at index 0.
		replies.add(knowledgeItem);
		// The first load uses type "1" and shows the loading dialog.
		loadReplies(true, "1");
		
		replyAdapter = new OwnerDetailAdapter(this, replies, listPosition,
				getAccountName(), getAccountId());
		replyAdapter.setReplyListener((ReplyCallback) this);
		replyAdapter.setListener((KnowledgeOwnerReplyListener) this);
		setListAdapter(replyAdapter);
		
		showLoading();
		setInputHint("@" + ((CommentItem) replies.get(replyIndex)).getCreatorName());
	}

	@Override
	public void onKnowledgeOwnerReply(View view) {
		// A reply to the owner resets the target to index 0, the knowledge item itself.
		replyIndex = 0;
		setInputHint("@" + ((CommentItem) replies.get(replyIndex)).getCreatorName());
		focusInput();
		showInputMethod();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}

}
