/*
 * Holds a category type string and gives each instance its own new HttpClient for posting
 * requests.
 */
package cn.renvarel.infoplatform.scnu.interaction.category;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

public class Category {

	public String type;
	// 用来模拟HTTP请求的
	public HttpClient client;

	public Category(String type) {
		this.type = type;
		client = new HttpClient();
	}
}
