/*
 * Posts the last offline time of each of the four interaction modules to the server and turns the
 * JSON reply into a list of four count strings. The list order is life, team, know, major, which
 * matches the argument order of fetchNewNums.
 */
package cn.renvarel.infoplatform.scnu.interaction.category;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

public final class NewNumFetcher {

    public HttpClient client;

    public NewNumFetcher() {
        client = new HttpClient();
    }
    
    /**
     * Returns null when the reply is null or exactly "ERROR". A reply that lacks any of the four
     * keys throws JSONException to the caller.
     */
    public final ArrayList fetchNewNums(String lifeTime, String teamTime, String knowTime, String majorTime) throws JSONException {
        String[] paramName = {"lifeOfflineTime", "teamOfflineTime", "knowOfflineTime", "majorOfflineTime"};
        String[] paramValue = {lifeTime, teamTime, knowTime, majorTime};
        String reSultJson = client.post(paramName, paramValue, "http://api.campus.example/index.php/inter_c/getModuleNewNum");
        ArrayList result = null;

        if (reSultJson != null && !reSultJson.equals("ERROR")) {
            result = new ArrayList();
            
            // Keys follow the same order as paramName, so result index i belongs to the i-th time
            // argument.
            String[] key = {"inter_life", "inter_team", "inter_know", "inter_major"};
            JSONObject jsonObj = new JSONObject(reSultJson);

            for (int i = 0; i < key.length; i++) {
                result.add(jsonObj.getString(key[i]));
            }
        }

        return result;
    }
}
