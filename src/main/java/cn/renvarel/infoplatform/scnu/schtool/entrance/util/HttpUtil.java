/*
 * Blocking HTTP helpers built on Apache HttpClient. Both methods send a POST: get with no body,
 * and postForm with a single URL-encoded form field. Each returns the response body decoded as
 * UTF-8, with one leading byte-order mark removed. A non-200 status or any exception gives ""
 * rather than null. Each call creates its own client with 10-second connect and read timeouts, and
 * must run off Android's main thread.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
* 此类封装了HttpClient相关方法
* <li>HttpUtil.get(url) 不带参数的POST方式同步请求
* <li>HttpUtil.postForm(url,key,value) 带一个表单参数的POST方式向服务器请求
*/
public final class HttpUtil {

	/**
	 * 不带参数的POST请求方式
	 * @param url 请求的url
	 * @return 字符串
	 */
	public static String get(String url){
		// Stays "" unless a 200 response is read.
		String result = "";
		HttpPost post = new HttpPost(url);
		// 创建HttpClient对象
		DefaultHttpClient client = new DefaultHttpClient();
		// Values are in milliseconds, so 10000 means 10 seconds for connecting and 10 seconds for
		// waiting on data.
		client.getParams().setParameter("http.connection.timeout", 10000);
		client.getParams().setParameter("http.socket.timeout", 10000);
		HttpResponse response;
		
		try {
			
			response = client.execute(post); 
			Log.i("getStatusCode", response.getStatusLine().getStatusCode()+"");
			 // 获得响应码 
			if(response.getStatusLine().getStatusCode()==200){
				// Only a 200 body is read; for example, a 404 or a 500 leaves result as "".
				result = EntityUtils.toString(response.getEntity(),"UTF-8"); 
				if(result.startsWith("\ufeff")){//去掉php返回的BOM字符
					// Only a single leading mark is stripped.
					result  = result.substring(1);
				}
			}
		} catch (Exception e) {
			// Timeouts, connection failures and read errors all end here and leave result as "".
			e.printStackTrace();
		}
		
		return result;
		
	}
	/**
	 * POST请求方式
	 * @param url 请求的url
	 * @return 字符串
	 */
	public static String postForm(String url,String key,String value){
		
			List params = new ArrayList();
			// This one key/value pair is the entire request body.
			params.add(new BasicNameValuePair(key, value)); //参数
			String result = "";
			HttpPost post = new HttpPost(url);
			try {
				// The value is encoded from UTF-8 bytes, so a Chinese keyword is sent
				// percent-encoded.
				post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				// Even if encoding fails, the request is still sent, only without a body.
				Log.i("exception","UnsupportedEncodingException");
			} 
			
			// 创建HttpClient对象
			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 10000);
			client.getParams().setParameter("http.socket.timeout", 10000);
			HttpResponse response;
			
			try {
				
				response = client.execute(post); 
				// As in get, a non-200 status returns "".
				if(response.getStatusLine().getStatusCode()==200){
					result = EntityUtils.toString(response.getEntity(),"UTF-8"); 
					if(result.startsWith("\ufeff")){//去掉php返回的BOM字符
						result  = result.substring(1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		return result;
		
	}

}
