/*
 * Runs on a worker thread. It posts the listing id to the detail endpoint and keeps the raw reply
 * on the activity. It then copies the JSON fields into the activity's title, subtitle, notes,
 * source, status and extra fields, which UsedBookDetailHandler later shows. Next it makes sure the
 * cover image exists in the thumbnail directory and downloads it when absent. Only after that does
 * it send message 1, so the handler reads these fields after they are written.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.util.Log;

import java.io.File;

import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.config.UsedBookPaths;

/**
 * Loads one listing's details and caches its cover image, then signals 1 on success or 2 when the
 * server answers "ERROR" or the load fails.
 */
final class UsedBookDetailThread extends Thread {
    final UsedBookDetailAty owner;
    private final String utId;

    UsedBookDetailThread(UsedBookDetailAty usedbookdetailAty, String s) {
        owner = usedbookdetailAty;
        utId = s;
    }

    public final void run() {
        try {
            String response = (new HttpClient())
                    .request(new String[] { "ut_id" }, new String[] { utId }, "http://usedbook-api.example/index.php/userbook_c/getUserBookContent");
            owner.savedText = response;
            Log.i("dxr", (new StringBuilder()).append(owner.logTag).append(owner.savedText).toString());
            // Any response other than "ERROR" is parsed as JSON; a parse failure is printed
            // and signalled as 2.
            if (!"ERROR".equals(response)) {
                JSONObject json = new JSONObject(owner.savedText);
                // getString throws when a key is missing, so one absent field ends in message 2,
                // and any fields written before it stay overwritten.
                owner.title = json.getString("ub_pubdate");
                owner.subtitle = json.getString("user_nickname");
                // Contact line: a phone of "123" with a short number of "45" becomes "123 / 45".
                // An empty phone uses the short number alone, which may itself be empty.
                if (json.getString("ut_phonenum").length() > 0) {
                    owner.notes = json.getString("ut_phonenum");
                    if (json.getString("ut_shortnum").length() > 0)
                        owner.notes = (new StringBuilder()).append(owner.notes).append(" / ").append(json.getString("ut_shortnum"))
                                .toString();
                } else {
                    owner.notes = json.getString("ut_shortnum");
                }
                owner.source = json.getString("ut_qq");
                owner.status = json.getString("ut_address");
                owner.extra = json.getString("ut_comment");
                // The cache file name is the text after the last slash of imageUrl. With no slash,
                // lastIndexOf gives -1 and the whole URL is used.
                owner.lastText = owner.imageUrl.substring(owner.imageUrl.lastIndexOf("/") + 1);
                owner.imageFile = new File((new StringBuilder()).append(UsedBookPaths.thumbDir).append(owner.lastText).toString());
                if (!owner.imageFile.exists()) {
                    FileDownloader downloader = new FileDownloader();
                    // The download finishes before message 1 is sent, so the handler can find the
                    // file. If the download throws, the catch sends message 2.
                    FileDownloader.download(owner.imageUrl, owner.imageFile);
                }
                owner.detailHandler.sendEmptyMessage(1);
            } else {
                owner.detailHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.detailHandler.sendEmptyMessage(2);
        }
    }
}
