/*
 * Sends one request to the backend's login-count endpoint on whichever thread runs it and ignores
 * the reply; run does not use the stored activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

final class CountLoginRunnable
    implements Runnable
{

    CountLoginRunnable(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void run()
    {
        (new HttpClient()).request("http://backend.example/index.php/teachmanage_c/loginCountTimeTable");
    }

    final TeachManageTimeTable table;
}
