/*
 * Fetches the institute list for a fixed school name in the background and stores the names
 * straight into activity.instituteNames. No handler message is posted; the activity picks up the
 * result by reading that field.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * loads the institute names of the school
 *
 */
final class InstituteLoadThread extends Thread {
    final UserModifyInfoAty activity;
    
    InstituteLoadThread(UserModifyInfoAty aty) {
        this.activity = aty;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new HttpClient();
        String result = httpClient.post(new String[]{"schoolName"}, new String[]{"华南师范大学"}, "http://app-server.example/index.php/users_c/getSchoolInstitute");
        // indexOf > 0 also rejects a reply that begins with the key. For
        // [{"institute":"A"},{"institute":"B"}] the key sits at 3, the array gets length 2 and
        // holds A, B.
        if (result != null && result.indexOf("institute") > 0) {
            try {
                JSONArray jsonArr = new JSONArray(result);
                activity.instituteNames = new String[jsonArr.length()];
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    activity.instituteNames[i] = json.getString("institute");
                }
            } catch (Exception e) {
                // A parse error after allocation leaves null slots after the last entry read; a
                // null or keyless reply leaves the previous array untouched.
                e.printStackTrace();
            }
        }
    }
}
