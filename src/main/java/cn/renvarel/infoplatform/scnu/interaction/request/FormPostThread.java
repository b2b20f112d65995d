/*
 * Posts a caller-supplied set of form fields to a given URL on a background thread through
 * HttpSubmitter.upload and reports the reply through a Handler. The kind value is passed to upload
 * and also picks the message code: kind 4 sends 111 on success and 110 on failure, and kind 3
 * sends 181 and 180. In every case the raw reply, which may be null, goes in obj.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.image.HttpSubmitter;

/**
 * 自定义参数的表单提交
 * 
 */
public final class FormPostThread extends Thread {
	private String[] names, values;
	private String url, action;
	private int kind;
	private Handler handler;

	/**
	 * 构造表单提交函数
	 * 
	 * @param names
	 *            参数名字集合
	 * @param values
	 *            参数值集合
	 * @param url
	 *            提交地址
	 * @param action
	 *            提交方式
	 * @param kind
	 *            提交种类，决定返回的消息编号
	 * @param handler
	 *            消息发送器
	 */
	public FormPostThread(String[] names, String[] values, String url,
			String action, int kind, Handler handler) {
		this.names = names;
		this.values = values;
		this.url = url;
		this.action = action;
		this.kind = kind;
		this.handler = handler;
	}

	@Override
	public final void run() {
		super.run();
		String result = HttpSubmitter.upload(this.names, this.values, this.url,
				this.action, this.kind);
		// Success means the reply is exactly RIGHT; a null reply takes the failure branch and is
		// still placed in obj.
		if (result != null && result.equals("RIGHT")) {
			Message message = handler.obtainMessage();
			if (this.kind == 4) {
				message.what = 111;
			} else if (this.kind == 3) {
				message.what = 181;
			}
			message.obj = result;
			handler.sendMessage(message);
		} else {
			Message message = handler.obtainMessage();
			if (this.kind == 4) {
				message.what = 110;
			} else if (this.kind == 3) {
				message.what = 180;
			}
			message.obj = result;
			handler.sendMessage(message);
		}
	}
}
