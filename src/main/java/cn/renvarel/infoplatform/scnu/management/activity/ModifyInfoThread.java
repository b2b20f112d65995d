/*
 * Sends the edited profile to the server as JSON and reports the outcome to the activity's
 * handler. Keys and values are parallel arrays, zipped into one JSON object that is wrapped in a
 * single-element array and posted. The reply's length alone decides between 408 and 999.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * send request for modifying info
 *
 */
final class ModifyInfoThread extends Thread {
    final UserModifyInfoAty activity;
    
    ModifyInfoThread(UserModifyInfoAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void run() {
        String keys[] = new String[] {"userNo", "user_nickname", "gender", "birthday", "school", 
                "academy", "major", "grade", "user_class", "sina_weibo", 
                 "qq", "signature", "user_name", "tel_long", "tel_short", 
                 "dormitory", "userPsw"};
        // values[i] pairs with keys[i], so both arrays must keep the same 17-entry order.
        // birthday, school, sina_weibo and user_name are always sent empty, and the stored
        // password travels with the request.
        String values[] = new String[] {MyApplication.getInstance().getUserInfo().account, activity.nickname, activity.gender, "", "",
                activity.academy, activity.major, activity.grade, activity.userClass, "", 
                activity.qq, activity.signature, "", activity.telLong, activity.telShort, 
                activity.dormitory, MyApplication.getInstance().getUserInfo().password
        };
        Log.i("applog", activity.TAG + "grade--" + activity.grade);
        
        // 组装json
        try {
            JSONArray jsonArr = new JSONArray();
            JSONObject json = new JSONObject();
            for(int i = 0; i < keys.length; i++) {
                // org.json drops a key whose value is null, so an unset activity field is left out
                // of the object instead of being sent empty.
                json.put(keys[i], values[i]);
            }
            jsonArr.put(json);
            // the payload holds the password, so only its size is logged
            Log.i("applog", activity.TAG + "send jsonarr--" + jsonArr.length());

            // 发送修改信息请求
            new HttpClient();
            String result = HttpClient.postJson("http://app-server.example/index.php/users_c/userPerfectInfor", jsonArr.toString());
            Log.i("applog", activity.TAG + "modify info result--" + result);

            // Any non-empty reply counts as success and posts 408, whatever its content; a null or
            // empty reply posts 999.
            if (result != null) {
                if(result.length() > 0) {
                    Log.i("applog", activity.TAG + "modify success");
                    activity.handler.sendEmptyMessage(408);
                } else {
                    Log.i("applog", activity.TAG + "modify fail");
                    activity.handler.sendEmptyMessage(999);
                }
            } else {
                Log.i("applog", activity.TAG + "modify fail");
                activity.handler.sendEmptyMessage(999);
            }
        } catch(Exception e) {
            // JSON errors land here without any message, so the handler never runs and its
            // progress dialog is not dismissed.
            e.printStackTrace();
        }
    }
}
