/*
 * Fetches the majors of the institute named in instituteView for a fixed school and writes them
 * into activity.majorNames, using the same reply check and parsing as the institute loader.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * loads the major names of the chosen institute
 *
 */
final class MajorLoadThread extends Thread {
    final UserModifyInfoAty activity;
    
    MajorLoadThread(UserModifyInfoAty aty) {
        this.activity = aty;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new HttpClient();
        // The institute text is read and trimmed when the thread runs, so the thread must start
        // after an institute has been picked.
        String result = httpClient.post(new String[]{"schoolName", "instituteName"}, 
                new String[]{"华南师范大学", activity.instituteView.getText().toString().trim()}, "http://app-server.example/index.php/users_c/getSchoolMajor");

        // A null reply, or one without the major key, leaves majorNames as it was; for
        // [{"major":"X"}] the array becomes ["X"].
        if (result != null && result.indexOf("major") > 0) {
            try {
                JSONArray jsonArr = new JSONArray(result);
                activity.majorNames = new String[jsonArr.length()];
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    activity.majorNames[i] = json.getString("major");
                }
            } catch (Exception e) {
                // On a parse failure after allocation, the later slots stay null and no error
                // reaches the UI.
                e.printStackTrace();
            }
        }
    }
}
