package cn.renvarel.infoplatform.scnu.baidu;

import android.content.Context;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

/**
 * 推送服务的绑定结果: 保存推送用户id和频道id
 */
public final class BaiduPushReceiver extends FrontiaPushMessageReceiver {

	@Override
	public final void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// 频道id存为id2, 用户id存为id1
		BaiduMetaReader.saveBindState(context, channelId, userId, errorCode == 0);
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
	public final void onMessage(Context context, String message, String customContentString) {
	}

	@Override
	public final void onNotificationClicked(Context context, String title, String description, String customContentString) {
	}
}
