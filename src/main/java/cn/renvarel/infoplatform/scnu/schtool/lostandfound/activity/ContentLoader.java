/*
 * A background task that posts the current post's laf_id to the content endpoint and parses the
 * response into activity.items. It signals ContentHandler with 201 on a plausible response and 999
 * otherwise.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

final class ContentLoader implements Runnable {

	final LafContentAty activity;

	ContentLoader(LafContentAty c) {
		activity = c;
	}

	public final void run() {
		HttpClient client = new HttpClient();
		String text = client.post(new String[] { "laf_id" },
				new String[] { activity.id + "" },
                "http://campus-info.example/index.php/lostandfound_c/getLAFContentV2");
        // indexOf > 0 needs both keys to appear after the first character, so null bodies and
        // bodies missing either key go to 999.
        if(text != null && text.indexOf("user_no") > 0 && text.indexOf("user_nickname") > 0){
			try {
				activity.items = LafContentAty.parseContent(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 201 is sent even when parseContent threw, so the handler then sees whatever items
			// held before.
			activity.handler.sendEmptyMessage(201);
        }else{
        	//请求不能响应或者出异常了
			activity.handler.sendEmptyMessage(999);
        }
	}
}
