/*
 * Sends a multipart POST built from optional text fields and an optional file part, whose part
 * name and content type come from type. It returns the response body when the status is 200. A
 * fresh client is created for each call and closed in finally, and any failure or other status
 * yields an empty string.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import cxhttp.HttpResponse;
import cxhttp.client.methods.HttpPost;
import cxhttp.entity.ContentType;
import cxhttp.entity.mime.MultipartEntityBuilder;
import cxhttp.entity.mime.content.FileBody;
import cxhttp.entity.mime.content.StringBody;
import cxhttp.impl.client.CloseableHttpClient;
import cxhttp.impl.client.HttpClients;
import cxhttp.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class HttpSubmitter {
	
	/**
	 * @param listParams： 公共的表单 key 值
	 * @param listValues： 公共的表单 value 值
	 * @param fileName：文件的(文件名+文件路径)名
	 * @param path：发送的 URL
	 * @param type：发送的类型
	 */
	public static String upload(String[] listParams, String[] listValues, String fileName, String path, int type) {
		CloseableHttpClient httpClient = HttpClients.createDefault();
		HttpPost uploadFile = new HttpPost(path);
		MultipartEntityBuilder multipartEntityBuilder =  MultipartEntityBuilder.create();
		
		// 增加公共的Value
		if(listParams != null && listValues != null && listParams.length == listValues.length) {
			for(int i = 0; i < listValues.length; i++) {
				try {
					// Each value is URL-encoded as UTF-8 before going into its part, so a value of
					// a b arrives as a+b.
					multipartEntityBuilder.addPart(listParams[i], new StringBody(URLEncoder.encode(listValues[i], "UTF-8"), ContentType.DEFAULT_TEXT));
				}
				catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
    	String fileType = null;
    	String displayOption = null;
		// Only 3 (voice) and 4 (image) set a part name. Voice goes as plain binary data.
		switch(type) {
			case 3 :
				fileType = "voice";
				displayOption = "application/octet-stream";
				break;
			case 4 :
				fileType = "image";
				displayOption = "image/jpeg";
				break;
		}
		
        if(fileName != null){
            // The part's file name is the text after the last '/', so /x/voice/rec.amr gives
            // rec.amr. With no '/', lastIndexOf returns -1 and the whole name is kept.
            String fileFormName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()); 
            ContentType contentType = ContentType.create(displayOption);
            FileBody fileBody = new FileBody(new File(fileName), contentType, fileFormName);
            multipartEntityBuilder.addPart(fileType, fileBody);
        }

		String result = "";
		try  {
			uploadFile.setEntity(multipartEntityBuilder.build());
			HttpResponse response = httpClient.execute(uploadFile);
			if(response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "UTF-8");
                // A leading byte-order mark is stripped, so callers parsing the text see its first
                // real character.
                if (str.startsWith("\ufeff"))
                	str = str.substring(1);
				result = str;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				httpClient.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		} 	

		return result;
	}
	
}
