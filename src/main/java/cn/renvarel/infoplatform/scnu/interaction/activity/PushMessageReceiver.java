/*
 * Receives push messages for a subject list page while it is registered and turns a matching
 * new-comment push into the bottom bar's red dot. Only onMessage acts; the bind, tag and
 * notification callbacks are empty. A push counts when its JSON has msg_type "2" and a moduleName
 * equal to the page's module type; it is then shown, saved under that module and marked on the
 * activity.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class PushMessageReceiver extends FrontiaPushMessageReceiver{

	final ModuleDetailActivity activity;
	
	PushMessageReceiver(ModuleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {

	}

	@Override
	public final void onNotificationClicked(Context context, String title,
			String description, String customContent) {

	}

	@Override
	public final void onUnbind(Context context, int errorCode, String requestId) {

	}

	/**
	 * 接收推送的消息
	 * 
	 * @param context
	 * @param message
	 *            消息内容
	 * @param customContentString
	 */
	@Override
	public final void onMessage(Context context, String message,
			String customContentString) {
		// Search, participate and message pages hide the bottom bar, so they ignore pushes.
		if (activity.isFromOtherPage()) {
			return;
		}
		if (TextUtils.isEmpty(message)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(message);
			String msgType = json.getString("msg_type");
			// getString throws for a missing key, which the catch below logs, leaving the dot
			// unchanged.
			if (msgType.equals("2")
					&& activity.getModuleType().equals(
							json.getString("moduleName"))) {
				activity.newMsgRemindImage.setVisibility(View.VISIBLE);
				// Saved so a page created later can restore the dot from preferences.
				InteractionUtils.saveRemindNewComment(activity, json.getString("moduleName"), message);
				activity.markNewMsgRemind();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {

	}

	@Override
	public final void onListTags(Context context, int error, List<String> tags,
			String requestId) {

	}

	@Override
	public final void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {

	}

}
