/*
 * Detail screen for a life topic. replies holds the topic itself at index 0 and its replies after
 * it, and OwnerLifeAdapter shows that list. Loading, text replies and voice replies each run on
 * their own thread, and all three report to one handler whose callback is LifeDetailHandler.
 * replyIndex picks the entry that a text or voice reply is addressed to; tapping a row or the
 * owner button sets it. pageNo and pageLimit steer paging, and the static helpers let other code
 * reload or reset the page.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.adapter.LifeOwnerReplyListener;
import cn.renvarel.infoplatform.scnu.interaction.adapter.OwnerLifeAdapter;
import cn.renvarel.infoplatform.scnu.interaction.adapter.ReplyCallback;
import cn.renvarel.infoplatform.scnu.interaction.model.CommentItem;
import cn.renvarel.infoplatform.scnu.interaction.model.LifeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentListThread;
import cn.renvarel.infoplatform.scnu.interaction.request.CommentPostThread2;
import cn.renvarel.infoplatform.scnu.interaction.request.FormPostThread;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * A life topic with its replies, as the knowledge page, plus replies spoken into the recorder:
 * those go up as a multipart reply with the voice file (181/180). Results arrive in
 * LifeDetailHandler.
 */
public class ItemDetailLifeActivity extends ItemDetailBaseActivity
	implements LifeOwnerReplyListener, ReplyCallback {

	ArrayList replies;
	LifeItem lifeItem;
	LoadingDialog loadingDialog;
	int pageNo;
	/** The total number of replies the server reported. */
	int pageLimit;
	private CommentListThread loadThread;
	private CommentPostThread2 commentThread;
	private FormPostThread voiceThread;
	OwnerLifeAdapter replyAdapter;
	/**
	 * Index into replies of the addressee. The default 0 means the topic entry itself.
	 */
	private int replyIndex = 0;
	ToastHelper toast;
	private Handler handler = new Handler(new LifeDetailHandler(this));

	static void reloadReplies(ItemDetailLifeActivity activity, String loadType) {
		activity.loadReplies(false, loadType);
	}

	/**
	 * Only the page number goes back to 0; replyIndex and the loaded replies stay as they are.
	 */
	static void resetReplyState(ItemDetailLifeActivity activity) {
		activity.pageNo = 0;
	}

	private void loadReplies(boolean isFromUserAction, String loadType) {
		// A request made while the previous load thread is still running is dropped, not queued.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new CommentListThread("life", getAccountName(), lifeItem.getItemId(),
					String.valueOf(pageNo), loadType, handler);
			loadThread.start();
			// The dialog appears only for loads the user started, never on a finishing activity
			// and never twice.
			if (isFromUserAction && !isFinishing() && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	private void replyTo(int position) {
		replyIndex = position;
		setInputHint("@" + ((CommentItem) replies.get(replyIndex)).getCreatorName());
		focusInput();
		showInputMethod();
	}

	@Override
	public final void onReplyClicked(int position) {
		replyTo(position);
	}

	@Override
	public final void onLifeOwnerReply(View v) {
		replyTo(0);
	}

	@Override
	public final void onReleaseRequested() {
		String text = getInputText();
		// Only the exact empty string is refused, so whitespace-only text is still posted.
		if (text.equals("")) {
			toast.showShortToast("评论不能为空");
		} else if (commentThread == null || !commentThread.isAlive()) {
			// The reply goes to the entry at replyIndex, and its text becomes "@name: text". The
			// current time in milliseconds serves as the serial value.
			CommentItem to = (CommentItem) replies.get(replyIndex);
			commentThread = new CommentPostThread2("life", lifeItem.getItemId(),
					String.valueOf(System.currentTimeMillis()), getAccountName(), getAccountId(),
					to.getCommentId(), "@" + to.getCreatorName() + ": " + text, "0", "0", handler);
			commentThread.start();
		}
	}

	@Override
	public final void onVoiceRecorded(String voiceFilePath, String voiceDuration) {
		if (voiceThread == null || !voiceThread.isAlive()) {
			CommentItem to = (CommentItem) replies.get(replyIndex);
			// names and values are parallel arrays matched by position, eight entries each. The
			// content is only the "@name" prefix, and the voice file path is passed separately to
			// the form post.
			String[] names = { "il_id", "ilr_sn", "from_user_no", "user_nickname", "to_user_no",
					"content", "existVoice", "voice_length" };
			String[] values = { lifeItem.getItemId(), String.valueOf(System.currentTimeMillis()),
					getAccountName(), getAccountId(), to.getCommentId(), "@" + to.getCreatorName(),
					"1", voiceDuration };
			voiceThread = new FormPostThread(names, values, voiceFilePath,
					"http://campus.example/index.php/interlife_c/releaseInterLifeCommtent", 3, handler);
			voiceThread.start();
		}
	}

	@Override
	public final void onRefreshRequested() {
		pageNo = 0;
		sNeedsReload = true;
		loadReplies(false, "0");
	}

	@Override
	public final void onLoadMoreRequested() {
		// Index 0 is the topic, so size - 1 counts the replies. With 20 loaded and pageLimit 35,
		// pageNo goes up and the next page loads; with pageLimit 20, the list is told there is no
		// more data.
		if ((replies.size() - 1) < pageLimit) {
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
		// lifeItem must be read before loadReplies, which needs its item id. loadingDialog must
		// also exist by then, because a user-started load shows it.
		lifeItem = (LifeItem) getIntent().getSerializableExtra("item");
		setShareTexts(lifeItem.getTitle(), lifeItem.getContent());
		replies = new ArrayList();
		replies.add(lifeItem);
		loadReplies(true, "1");
		replyAdapter = new OwnerLifeAdapter(this, replies, listPosition, getAccountName(), getAccountId());
		replyAdapter.setReplyListener((ReplyCallback) this);
		replyAdapter.setListener((LifeOwnerReplyListener) this);
		setListAdapter(replyAdapter);
		showLoading();
		setInputHint("@" + lifeItem.getCreatorName());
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
