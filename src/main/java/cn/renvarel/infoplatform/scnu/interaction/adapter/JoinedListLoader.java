/*
 * Background thread that posts an item id and user number through a TeamCategory client, turns the
 * JSON reply into attendee records and reports the outcome to the given Handler. Parsing fills a
 * map with totalNum, pageSize and an optional list. The message code then depends on whether a
 * reply was parsed and on totalNum. Results reach the UI only through these messages, which run on
 * the handler's thread.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.interaction.model.AttendeeInfo;
import cn.renvarel.infoplatform.scnu.interaction.category.TeamCategory;

final class JoinedListLoader extends Thread {
    private String itemId;
    private String userNo;
    private Handler handler;

    final TeamOwnerAdapter owner;

    public JoinedListLoader(TeamOwnerAdapter ownerArg, String itemId, String userNo, Handler handler) {
        super();
        owner = ownerArg;
        this.itemId = itemId;
        this.userNo = userNo;
        this.handler = handler;
    }

    public void run() {
        super.run();

        try {
            Map<String, Object> map = null;

            TeamCategory category = new TeamCategory();
            String[] keys = { "it_id", "user_no" };
            String[] values = { itemId, userNo };
            String resultStr = category.client.post(keys, values,
                    "http://campus-app.example/index.php/interteam_c/getJoinedList");

            // A null reply or the literal "ERROR" leaves map null, which later selects the
            // what=140 message.
            if (resultStr != null && !resultStr.equals("ERROR")) {
                map = new HashMap<String, Object>();
                JSONObject jsonObj = new JSONObject(resultStr);

                // Both counts are kept as strings; totalNum is parsed to an int only when the
                // message is chosen.
                map.put("totalNum", jsonObj.getString("totalNum"));
                map.put("pageSize", jsonObj.getString("pageSize"));

                // Stays null when the reply has no list key, so a what=142 message can then carry
                // a null obj.
                List<AttendeeInfo> list = null;
                if (jsonObj.has("list")) {
                    JSONArray jarray = jsonObj.getJSONArray("list");

                    if (jarray != null) {
                        list = new ArrayList<AttendeeInfo>();
                        JSONObject jo = null;
                        AttendeeInfo info = null;
                        for (int i = 0; i < jarray.length(); i++) {
                            jo = jarray.optJSONObject(i);

                            // Each entry must have all five string fields; a missing one throws
                            // JSONException and ends the whole load with what=2.
                            info = new AttendeeInfo();
                            info.setUserNo(jo.getString("user_no"));
                            info.setUserAvatar(jo.getString("user_avatar"));
                            info.setUserNickname(jo.getString("user_nickname"));
                            info.setJoinedTime(jo.getString("joined_time"));
                            info.setJoinedStatus(jo.getString("joined_status"));
                            list.add(info);
                        }
                    }
                }

                map.put("list", list);
            }

            Message dataMsg = null;

            // 加载完成后，通知界面显示参与者列表
            if (map != null) {
                int totalNum = Integer.valueOf((String) map.get("totalNum"));

                // E.g. totalNum "0" sends what=141 with no payload, while totalNum "5" sends
                // what=142 with arg1=5 and obj set to the attendee list.
                if (totalNum == 0) {
                    dataMsg = handler.obtainMessage();

                    dataMsg.what = 141;
                    handler.sendMessage(dataMsg);
                } else {
                    dataMsg = handler.obtainMessage();
                    dataMsg.obj = map.get("list");
                    dataMsg.arg1 = totalNum;
                    dataMsg.what = 142;
                    handler.sendMessage(dataMsg);
                }
            } else {
                dataMsg = handler.obtainMessage();
                dataMsg.what = 140;
                handler.sendMessage(dataMsg);
            }
        } catch (JSONException e) {
            // A malformed reply or a missing field is reported as what=2 in place of the result
            // codes.
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }
}
