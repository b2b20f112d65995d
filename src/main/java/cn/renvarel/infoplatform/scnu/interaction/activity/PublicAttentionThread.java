/*
 * Background thread that posts a public-attention request for a pair of user numbers and reports
 * the outcome to a Handler as a message code. The caller builds it with both numbers and the
 * handler, then calls start(); run() does the blocking post off the UI thread and the handler
 * decides what to show.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.category.NewNumFetcher;

final class PublicAttentionThread extends java.lang.Thread
{
    final PersonalInformationActivity activity;

    private String fromUserNo;
    private Handler handler;
    private String toUserNo;

    public PublicAttentionThread(PersonalInformationActivity personalinformationactivity, String s, String s1, Handler handler1)
    {
        super();
        activity = personalinformationactivity;

        fromUserNo = s;
        toUserNo = s1;
        handler = handler1;
    }

    @Override
    public final void run()
    {
        boolean flag;
        super.run();
        flag = false;
        String s;
        String as[] = new String[2];
        as[0] = "from_user_no";
        as[1] = "to_user_no";
        String as1[] = new String[2];
        as1[0] = fromUserNo;
        as1[1] = toUserNo;
        // Keys and values are paired by index, so from_user_no is sent with fromUserNo and
        // to_user_no with toUserNo.
        s = (new NewNumFetcher()).client.post(as, as1, "http://campus-api.example/index.php/inter_c/publicAttention");
        // Only the exact reply RIGHT counts as success and sends 33; null or any other text sends
        // 44.
        if (s != null && s.equals("RIGHT"))
            flag = true;
        if (flag)
        {
            Message message1 = handler.obtainMessage();
            message1.what = 33;
            handler.sendMessage(message1);
        } else
        {
            Message message = handler.obtainMessage();
            message.what = 44;
            handler.sendMessage(message);
        }
    }
}
