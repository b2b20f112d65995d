/*
 * Holds the QQ, Weibo and WeChat SDK handles for a screen and shows the dialog that starts a
 * share. The constructor creates the three handles, registers the WeChat app, and on a re-created
 * activity passes the intent to the Weibo handle with this object as callback. showShareDialog
 * installs a ShareDialogListener, which calls back into createShareBundle or sendWebpageToWeixin;
 * Weibo results arrive in a(), which maps the response code to a toast.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.Tencent;

/**
 * 分享的实现
 */

public final class ShareHelper implements com.sina.weibo.sdk.api.a.h {
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Item order fixes the which index that ShareDialogListener.onClick switches on.
	 */
	private String[] shareItems = { "分享给QQ好友", "分享到QQ空间",
			"分享到微博", "分享给微信好友", "分享到微信朋友圈" };
	Activity activity;
	Context context;
	/**
	 * Stored in every QQ Bundle as req_type and compared with 5 in QqShareListener.onCancel.
	 */
	int reqType = 1;
	Tencent tencent;
	IWXAPI wxApi;
	/** 微博分享接口实例 */
	com.sina.weibo.sdk.api.a.i weiboApi;
	Intent intent;
	Bundle savedInstanceState;

	public ShareHelper(Context context, Intent intent,
			Activity activity, Bundle savedInstanceState) {
		this.context = context;
		this.intent = intent;
		this.activity = activity;
		this.savedInstanceState = savedInstanceState;
		// 分享到QQ时用到
		tencent = Tencent.createInstance(QQ_APP_ID, this.context);
		// 分享到微博时用到
		weiboApi = new com.sina.weibo.sdk.api.a.p(this.context,
				WEIBO_APP_KEY);
		if (savedInstanceState != null) { // activity被重新创建时，处理微博客户端返回的结果
			// this is passed as the callback, so the returned result then arrives in a() below.
			weiboApi.a(this.intent, this);
		}

		// 分享到微信时用到
		wxApi = WXAPIFactory.createWXAPI(this.context, WX_APP_ID);
		wxApi.registerApp(WX_APP_ID);
	}

	@Override
	public void a(com.sina.weibo.sdk.api.a.e baseResp) {
		// 微博分享回调时用到
		switch (baseResp.b) {
		case 0:
			Toast.makeText(context, "成功分享", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(context,
					"错误:" + baseResp.c, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void showShareDialog(final String title, final String summary,
			final String targetUrl, final String webpageUrl, final String text) {
		// The dialog is built on context, so it must be one that can show a dialog, such as an
		// Activity.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("分享方式");
		dialog.setItems(shareItems, new ShareDialogListener(this, title,
		  summary, targetUrl, text, webpageUrl));
		dialog.create().show();
	}

	// 分享到微信时用到
	void sendWebpageToWeixin(boolean flag, String url, String title,
			String description) {
		// 初始化一个 WXWebpageObject 对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo_icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// flag true selects Moments (WXSceneTimeline), false a one-to-one chat (WXSceneSession).
		req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	// 分享到QQ时用到
	final Bundle createShareBundle(String title, String summary,
			String imageLocalUrl, String targetUrl, String appName) {
		final Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("imageLocalUrl", imageLocalUrl);
		bundle.putString("targetUrl", targetUrl);
		bundle.putString("appName", appName);
		// reqType is read when the bundle is built, so a later change to it affects only bundles
		// built afterwards.
		bundle.putInt("req_type", reqType);
		return bundle;
	}
}
