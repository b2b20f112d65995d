/*
 * Posts a comment action for an item on a background thread and reports success or failure to a
 * Handler. The category type picks the controller and the item id parameter name. readType is
 * appended to the endpoint name, so it decides which action is called.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.url.CategoryLabels;
import cn.renvarel.infoplatform.scnu.interaction.category.Category;

public final class CommentPostThread extends Thread {

    private Handler handler;
    private String categoryType;
    private String readType;
    private String userNo;
    private String nickname;
    private String itemId;

    public CommentPostThread(String categoryType, String itemId, String userNo, String nickname, String readType, Handler handler) {
        this.categoryType = categoryType;
        this.itemId = itemId;
        this.userNo = userNo;
        this.nickname = nickname;
        this.readType = readType;
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        Category category = new Category(categoryType);
        String type = category.type;
        // For type "team" the endpoint is interteam_c/inter, then capitalize("team"), then
        // Commend, then capitalize(readType).
        String url = "http://api.campus.example/index.php/inter" + type + "_c/inter" + CategoryLabels.capitalize(type) + "Commend" + CategoryLabels.capitalize(readType);
        String reSultJson = null;

        // 分类模拟HTTP请求
        if (category.type.equals("life")) {
            // The four branches differ only in the id parameter name. An unknown type sends
            // nothing, leaves the reply null and leads to message 70.
            String[] paramNames = {"il_id", "user_no", "user_nickname"};
            String[] paramValues = {itemId, userNo, nickname};
            reSultJson = category.client.post(paramNames, paramValues, url);
        } else if (category.type.equals("team")) {
            String[] paramNames = {"it_id", "user_no", "user_nickname"};
            String[] paramValues = {itemId, userNo, nickname};
            reSultJson = category.client.post(paramNames, paramValues, url);
        } else if (category.type.equals("know")) {
            String[] paramNames = {"ik_id", "user_no", "user_nickname"};
            String[] paramValues = {itemId, userNo, nickname};
            reSultJson = category.client.post(paramNames, paramValues, url);
        } else if (category.type.equals("major")) {
            String[] paramNames = {"im_id", "user_no", "user_nickname"};
            String[] paramValues = {itemId, userNo, nickname};
            reSultJson = category.client.post(paramNames, paramValues, url);
        }

        boolean isSuccess = false;
        // 对请求返回的结果进行处理
        if (reSultJson != null && reSultJson.equals("RIGHT")) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }

        // 71 is sent only for an exact "RIGHT" reply; a null reply or any other reply gives 70.
        if (isSuccess) {
            Message msg = handler.obtainMessage();
            msg.what = 71;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 70;
            handler.sendMessage(msg);
        }
    }
}
