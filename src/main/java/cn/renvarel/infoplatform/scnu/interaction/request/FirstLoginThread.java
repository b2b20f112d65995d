/*
 * Makes one request and judges the reply by its length alone, then sends either the code or a
 * failure signal to the Handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * 用来进行第一次登陆让服务端获取用户识别码的线程
 * 有可能服务端会无法返回所需的用户识别码
 */

public final class FirstLoginThread extends Thread {

    private Handler handler;

    public FirstLoginThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        HttpClient service = new HttpClient();
        // The raw reply text is taken as the code itself, with no parsing.
        String userCode = service.request("http://api.campus.example/index.php/firstlogin");
        /**
         * 返回的userCode长度可能为0，这里我是以长度34为界限
         * 如果确实有返回 userCode则界定为成功，反之
         */
        if (userCode != null && userCode.length() == 34) {
            // Only a non-null reply of exactly 34 characters is accepted and sent as obj with code
            // 11. A reply of 33 or 35 characters, an empty reply or null all give 10 with no
            // payload.
            Message msg = handler.obtainMessage();
            msg.obj = userCode;
            msg.what = 11;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 10;
            handler.sendMessage(msg);
        }
    }
}
