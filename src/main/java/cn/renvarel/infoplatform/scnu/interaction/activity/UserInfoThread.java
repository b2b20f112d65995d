/*
 * Background thread that fetches a user's profile for the personal page and sends it to a Handler.
 * run() posts the two user numbers, parses the JSON reply into an AttentionUser and sends it as
 * code 11; a null or ERROR reply sends 22, and a parse failure sends 2. The caller supplies the
 * numbers and the handler, then calls start().
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;
import cn.renvarel.infoplatform.scnu.interaction.category.NewNumFetcher;

final class UserInfoThread extends java.lang.Thread
{
    final PersonalInformationActivity activity;

    private String fromUserNo;
    private Handler handler;
    private String toUserNo;

    public UserInfoThread(PersonalInformationActivity personalinformationactivity, String s, String s1, Handler handler1)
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
        super.run();
        try
        {
            AttentionUser attentionuser;
            NewNumFetcher newnumfetcher;
            String as[];
            String as1[];
            attentionuser = null;
            newnumfetcher = new NewNumFetcher();
            as = new String[2];
            as[0] = "from_user_no";
            as[1] = "to_user_no";
            as1 = new String[2];
            as1[0] = fromUserNo;
            as1[1] = toUserNo;
            // Keys and values are matched by index, so from_user_no is sent with fromUserNo and
            // to_user_no with toUserNo.
            String s1 = newnumfetcher.client.post(as, as1, "http://campus-api.example/index.php/inter_c/getUserInfo");
            // Any reply other than null or ERROR is treated as JSON; text that is not a JSON
            // object throws and ends in the catch.
            if (s1 != null && !s1.equals("ERROR"))
            {
                attentionuser = new AttentionUser();
                JSONObject jsonobject = new JSONObject(s1);
                // userNo is taken from the request rather than from the reply.
                attentionuser.userNo = toUserNo;
                boolean flag;
                // Only the exact string 1 marks a publisher; 0 or any other value gives false.
                if (jsonobject.getString("is_publisher").equals("1"))
                    flag = true;
                else
                    flag = false;
                attentionuser.publisher = flag;
                attentionuser.headImageUrl = jsonobject.getString("user_avatar");
                attentionuser.userName = jsonobject.getString("user_nickname");
                attentionuser.signature = jsonobject.getString("signature");
                attentionuser.gender = jsonobject.getString("gender");
                attentionuser.school = jsonobject.getString("school");
                attentionuser.academy = jsonobject.getString("academy");
                attentionuser.major = jsonobject.getString("major");
                attentionuser.grade = jsonobject.getString("grade");
                // getString throws if a key is missing or null, so a reply lacking any of these
                // fields goes to the catch and no partly filled user is sent.
                attentionuser.attentionType = jsonobject.getString("attentionType");
            }
            if (attentionuser != null)
            {
                Message message = handler.obtainMessage();
                message.obj = attentionuser;
                message.what = 11;
                handler.sendMessage(message);
            } else
            {
                Message message1 = handler.obtainMessage();
                message1.what = 22;
                handler.sendMessage(message1);
            }
        }
        catch (JSONException jsonexception)
        {
            // A parse failure still sends a message, so the handler always hears back once per
            // run.
            jsonexception.printStackTrace();
            Message message2 = handler.obtainMessage();
            message2.what = 2;
            handler.sendMessage(message2);
        }
    }
}
