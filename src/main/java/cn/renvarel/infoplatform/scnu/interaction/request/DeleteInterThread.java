/*
 * Deletes a user's item in one of the four categories through a server post on a background
 * thread, then reports to a Handler. The category type chooses the delete endpoint and the id
 * parameter name. The list position given by the caller is carried through unchanged and is
 * returned only with a successful result.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.url.CategoryLabels;
import cn.renvarel.infoplatform.scnu.interaction.category.Category;

public final class DeleteInterThread extends Thread {

    private Handler handler;
    private String categoryType;
    private String itemId;
    private String userNo;
    /**
     * position is never sent in the request; it only comes back in arg1 of message 91.
     */
    private int position;

    public DeleteInterThread(String categoryType, String itemId, String userNo, int position, Handler handler) {
        this.categoryType = categoryType;
        this.itemId = itemId;
        this.userNo = userNo;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        Category category = new Category(categoryType);
        String type = category.type;
        String url = "http://api.campus.example/index.php/inter" + type + "_c/deleteInter" + CategoryLabels.capitalize(type);
        String reSultJson = null;

        // 分类模拟HTTP请求
        if (category.type.equals("life")) {
            // Only il_id, it_id, ik_id and im_id differ between the branches. Any other type skips
            // the post, leaves the reply null and gives 90.
            String[] paramNames = {"il_id", "user_no"};
            String[] paramValues = {itemId, userNo};
            reSultJson = category.client.post(paramNames, paramValues, url);
        } else if (category.type.equals("team")) {
            String[] paramNames = {"it_id", "user_no"};
            String[] paramValues = {itemId, userNo};
            reSultJson = category.client.post(paramNames, paramValues, url);
        } else if (category.type.equals("know")) {
            String[] paramNames = {"ik_id", "user_no"};
            String[] paramValues = {itemId, userNo};
            reSultJson = category.client.post(paramNames, paramValues, url);
        } else if (category.type.equals("major")) {
            String[] paramNames = {"im_id", "user_no"};
            String[] paramValues = {itemId, userNo};
            reSultJson = category.client.post(paramNames, paramValues, url);
        }

        boolean isDelInterSuccessOk = false;
        // 对返回的结果进行处理
        if (reSultJson != null && reSultJson.equals("RIGHT")) {
            isDelInterSuccessOk = true;
        } else {
            isDelInterSuccessOk = false;
        }

        // 通过handler跟UI主线程进行通信
        if (isDelInterSuccessOk) {
            Message msg = handler.obtainMessage();
            msg.what = 91;
            // On failure, message 90 carries no position, so the message alone does not say which
            // entry failed.
            msg.arg1 = position;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 90;
            handler.sendMessage(msg);
        }
    }
}
