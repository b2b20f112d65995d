package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.content.Context;

public final class JsImageBridge {
	final NewsContentAty contentActivity;
	private Context context;

	public JsImageBridge(NewsContentAty paramNewsContentAty,
			Context paramContext) {
		contentActivity = paramNewsContentAty;
		context = paramContext;
	}
}
