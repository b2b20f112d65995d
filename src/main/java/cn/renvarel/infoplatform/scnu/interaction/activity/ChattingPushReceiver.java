/*
 * Push receiver tied to one ChattingActivity. onMessage parses the pushed text as JSON. When the
 * push is a type "3" message from the activity's targetUserId, it calls access$3400 on that
 * activity with "3". Every other push callback is left empty, so binds, tags and notification
 * clicks have no effect here.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Push receiver of a chat: a new message (msg_type "3") from the user chatted with is fetched.
 */
final class ChattingPushReceiver extends FrontiaPushMessageReceiver {

	final ChattingActivity activity;

	ChattingPushReceiver(ChattingActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(Context context, String message, String customContentString) {
		// TextUtils.isEmpty is true for null as well as for "", so a missing payload is ignored
		// before any JSON parsing.
		if (TextUtils.isEmpty(message))
			return;
		try {
			JSONObject json = new JSONObject(message);
			// getString throws JSONException when either key is absent, so such a payload lands in
			// the catch and nothing is fetched. Type "3" messages from any other sender are
			// dropped without notice.
			if (json.getString("msg_type").equals("3")
					&& json.getString("from_user_no").equals(activity.targetUserId))
				ChattingActivity.access$3400(activity, "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
	}

	@Override
	public final void onUnbind(Context context, int errorCode, String requestId) {
	}

	@Override
	public final void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public final void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public final void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	@Override
	public final void onNotificationClicked(Context context, String title, String description, String customContentString) {
	}
}
