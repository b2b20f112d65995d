/*
 * Looks up a book by ISBN on a background thread, fills the owning publish screen's book fields
 * from the JSON reply, and caches the small cover image before signalling the screen's handler.
 * The request URL is the screen's requestPrefix followed directly by its isbn, so both must be set
 * before the thread starts. Message 1 is sent only after every field is parsed and the cover file
 * exists or has been fetched. A null, short, error-shaped or unparsable reply sends 0 instead.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BookInfoThread extends Thread {
    final UsedBookPublicAty activity;

    BookInfoThread(UsedBookPublicAty owner) {
        activity = owner;
    }

    @Override
    public final void run() {
        new HttpClient();
        // The blocking GET runs here, off the UI thread; the raw reply is kept on the activity so
        // the checks and logs below read the same string.
        activity.bookInfoJson = HttpClient.doGet(null, null, (new StringBuilder(String.valueOf(activity.requestPrefix))).append(activity.isbn).toString());
        Log.i("usedbook", (new StringBuilder(String.valueOf(activity.requestPrefix))).append(activity.isbn).append("&").append(activity.requestSuffix).toString());
        Log.i("usedbook", (new StringBuilder(String.valueOf(activity.TAG))).append(activity.bookInfoJson).toString());
        // A reply of six characters or fewer cannot hold a usable object, and the substring(2, 5)
        // check below needs at least five characters, so short replies stop here.
        if(activity.bookInfoJson == null || activity.bookInfoJson.length() <= 6)
        {
            activity.handler.sendEmptyMessage(0);
        } else
        // an error reply starts with a "msg" key
        if("msg".equals(activity.bookInfoJson.substring(2, 5)))
        {
            activity.handler.sendEmptyMessage(0);
        } else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(activity.bookInfoJson);
                activity.bookName = jsonObject.getString("title");
                JSONArray authorArray = jsonObject.getJSONArray("author");
                // Reset before appending so a repeat lookup does not keep the previous book's
                // authors; each name is followed by two spaces, e.g. ["A","B"] gives "A  B  ".
                activity.author = "";
                for(int j = 0; j < authorArray.length(); j++)
                    activity.author = (new StringBuilder(String.valueOf(activity.author))).append(authorArray.getString(j)).append("  ").toString();

                activity.press = jsonObject.getString("publisher");
                activity.publishTime = jsonObject.getString("pubdate");
                JSONObject imagesObject = jsonObject.getJSONObject("images");
                activity.smallImageUrl = imagesObject.getString("small");
                activity.largeImageUrl = imagesObject.getString("large");
                // The cache file is named after the last path segment of the small image URL, e.g.
                // ".../s123.jpg" becomes sendCompressDir + "s123.jpg", so an already cached cover
                // is not downloaded again.
                File file = new File((new StringBuilder(String.valueOf(UsedBookPaths.sendCompressDir))).append(activity.smallImageUrl.substring(activity.smallImageUrl.lastIndexOf("/") + 1)).toString());
                if(!file.exists())
                {
                    new FileDownloader();
                    FileDownloader.downloadFile(activity.smallImageUrl, file);
                }
                activity.handler.sendEmptyMessage(1);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                // A missing key or malformed JSON takes the same failure path as an empty reply,
                // though fields parsed before the failing key stay set on the activity.
                activity.handler.sendEmptyMessage(0);
            }
        }
    }
}
