/*
 * Publishes a book listing from the publish screen on a background thread. It packs the screen's
 * fields into a one-element JSON array and posts it. If the server answers "ok", it then uploads
 * the first selected image under the same serial. The outcome goes to the screen's handler as 603
 * for success, or 4 when the post or the image upload fails.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.ImageUploader;

import org.json.JSONArray;
import org.json.JSONObject;

final class UploadBookThread extends Thread {
    final UsedBookPublicAty activity;

    UploadBookThread(UsedBookPublicAty owner) {
        activity = owner;
    }

    @Override
    public final void run() {
        // The current time in milliseconds is the listing serial ut_sn; it is also stored in
        // imagePath and passed as the image's file name, so the server can tie the picture to the
        // listing.
        String ut_sn = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString();
        activity.imagePath = ut_sn;
        try
        {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ut_sn", ut_sn);
            jsonObject.put("user_no", MyApplication.getInstance().getUserInfo().nickname);
            jsonObject.put("user_nickname", MyApplication.getInstance().getUserInfo().nickname);
            jsonObject.put("ub_type", activity.typeCode);
            jsonObject.put("isbn", activity.isbn);
            jsonObject.put("bookname", activity.bookName);
            jsonObject.put("author", activity.author);
            jsonObject.put("publisher", activity.press);
            jsonObject.put("pubdate", activity.publishTime);
            jsonObject.put("imageurlTip", activity.smallImageUrl);
            jsonObject.put("imageurl", activity.largeImageUrl);
            jsonObject.put("phonenum", activity.phone);
            jsonObject.put("shortnum", activity.shortNumber);
            jsonObject.put("contactqq", activity.qq);
            jsonObject.put("address", activity.address);
            jsonObject.put("comment", activity.remark);
            jsonObject.put("feetype", activity.feeType);
            // The fee is sent as text with a currency suffix, e.g. a fee of 12 becomes "12 元".
            jsonObject.put("fee", new StringBuilder(String.valueOf(activity.fee)).append(" 元").toString());
            // The server receives an array even when there is a single listing.
            jsonArray.put(jsonObject);
            Log.i("usedbook", (new StringBuilder(String.valueOf(activity.TAG))).append("send data--").append(jsonArray.toString()).toString());
            new HttpClient();
            String s = HttpClient.doPost("http://usedbook-api.example/index.php/userbook_c/insertUserBook", jsonArray.toString());
            // Only the exact reply "ok" counts as success; any other text, or null, leads to
            // message 4.
            if("ok".equals(s))
            {
                // Only the first entry of imagePaths is uploaded, and with no images the listing
                // alone counts as success.
                if(activity.imagePaths.size() > 0)
                {
                    String firstImage = (String)activity.imagePaths.get(0);
                    new ImageUploader();
                    String s1 = ImageUploader.uploadImage(activity.imagePath, firstImage);
                    // The uploader returns the trimmed response text, and here "OK" in capitals is
                    // the success marker.
                    if(s1 == null || !"OK".equals(s1))
                        activity.handler.sendEmptyMessage(4);
                    else
                        activity.handler.sendEmptyMessage(603);
                } else
                {
                    activity.handler.sendEmptyMessage(603);
                }
            } else
            {
                activity.handler.sendEmptyMessage(4);
            }
        }
        catch(Exception exception)
        {
            // Exceptions are only printed, so the handler receives no message in that case.
            exception.printStackTrace();
        }
    }
}
