/*
 * Turns a choice in the share dialog into a share to one of five targets. The picked index selects
 * QQ or Qzone, which build a Bundle through the helper and run the SDK call on a new thread, or
 * Weibo, WeChat chat or WeChat Moments, which check the installed client first and show a toast
 * when it is missing or too old. The SDK handles and the Context all come from the shared
 * ShareHelper.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;

import com.sina.weibo.sdk.api.WebpageObject;

/**
 * 分享方式对话框点击事件监听器
 */

final class ShareDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Remote logo address passed to createShareBundle as its imageLocalUrl for both QQ targets.
	 */
	private static final String SHARE_LOGO_URL = "http://campus-app.example/download/logo62.png";

	private final String title;
	private final String summary;
	private final String targetUrl;
	private final String text;
	private final String webpageUrl;
	final ShareHelper owner;

	ShareDialogListener(ShareHelper owner, String title, String summary,
			String targetUrl, String text, String webpageUrl) {
		this.owner = owner;
		this.title = title;
		this.summary = summary;
		this.targetUrl = targetUrl;
		this.text = text;
		this.webpageUrl = webpageUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle;
		Thread qqShareTask;
		// which is the item index in ShareHelper.shareItems, so these cases must stay in that
		// array's order; any other index shows an error toast.
		switch (which) {
		case 0:
			// 分享给QQ好友
			bundle = owner.createShareBundle(title, summary,
					SHARE_LOGO_URL, targetUrl, "华师校园通");
			qqShareTask = new Thread(new QqShareTask(owner,bundle));
			qqShareTask.start();
			break;
		case 1:
			// 分享到QQ空间
			bundle = owner.createShareBundle(title, summary,
					SHARE_LOGO_URL, targetUrl, "华师校园通");
			qqShareTask = new Thread(new QzoneShareTask(owner,bundle));
			qqShareTask.start();
			break;
		case 2:
			// 分享到微博
			shareContentToWeibo(title, summary, targetUrl, text);
			break;
		case 3:
			// 分享给微信好友
			shareToWx(webpageUrl, title, summary);
			break;
		case 4:
			// 分享到微信朋友圈
			shareToWxTimeline(webpageUrl, title, summary);
			break;
		default:
			Toast.makeText(owner.context, "未知错误", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void shareToWxTimeline(String targetUrl, String title,
			String summary) {
		if (owner.wxApi.isWXAppInstalled()) {
			if (owner.wxApi.isWXAppSupportAPI()) {
				// 微信朋友圈支持的版本
				if ((owner.wxApi.getWXAppSupportAPI() > 0x21020001)) {
					owner.sendWebpageToWeixin(true, targetUrl, title,
							summary);
				} else {
					Toast.makeText(owner.context,"当前微信版本不支持此功能,请更新微信版本后重试",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(owner.context,"当前微信版本不支持此功能,请更新微信版本后重试",Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(owner.context, "亲,请先安装微信客户端", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void shareToWx(String targetUrl, String title, String summary) {
		if (owner.wxApi.isWXAppInstalled()) {
			// 判断是否支持发送该类型数据
			if (owner.wxApi.isWXAppSupportAPI()) {
				// false selects the chat scene in sendWebpageToWeixin rather than Moments.
				owner.sendWebpageToWeixin(false, targetUrl, title, summary);
			} else {
				Toast.makeText(owner.context, "未当前微信版本不支持此功能,请更新微信版本后重试",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(owner.context, "亲,请先安装微信客户端", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void shareContentToWeibo(String title, String summary, String targetUrl,
			String text) {
		// The Weibo handle's checks run nested as a(), then b(), then a(true); failing a() shows
		// the install toast, failing either later one shows the update toast, and in each case
		// nothing is sent.
		if (!owner.weiboApi.a()) {
			Toast.makeText(owner.context, "亲,请先安装微博客户端",
					Toast.LENGTH_SHORT).show();
		}
		else {
			// 如果当前微博客户端不支持微博分享SDK，弹出提示
			if (!owner.weiboApi.b()) {
				Toast.makeText(owner.context,
						"当前微博客户端版本不支持此功能,请更新微博版本后重试", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (owner.weiboApi.a(true)) {
					owner.weiboApi.c();
					// 创建微博分享消息对象
			        com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
			        // 初始化WebpageObject对象
			        WebpageObject webpageObject = new WebpageObject(); 
			        // The fields are filled from the dialog's strings and the bundled logo_icon
			        // drawable, which is decoded afresh on each share.
			        webpageObject.c = com.sina.weibo.sdk.b.c.a();   
			        webpageObject.d = title;   
			        webpageObject.e = summary;
			        webpageObject.a(BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.logo_icon));
			        webpageObject.a = targetUrl; 
			        webpageObject.g = text;
			        weiboMessage.a = webpageObject;
			        // 初始化微博分享请求对象
			        com.sina.weibo.sdk.api.a.j request = new com.sina.weibo.sdk.api.a.j();
			        // The current time in milliseconds fills the request's a field, so two shares
			        // in the same millisecond get the same value.
			        request.a = String.valueOf(System.currentTimeMillis());
			        request.b = weiboMessage;
			        //发送微博分享消息
			        owner.weiboApi.a(request);
				} else {
					Toast.makeText(owner.context,
							"当前微博客户端版本不支持此功能,请更新微博版本后重试", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

}
