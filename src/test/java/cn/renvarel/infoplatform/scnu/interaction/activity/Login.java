/*
 * Sets the signed-in MyApplication user for tests. Each call replaces the user, so one test can
 * act as several accounts in turn, as long as each screen is built after the switch.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import stubs.server.StubServer;

/** Starts the stand-in server and logs a seeded user in. */
final class Login {
    private Login() {
    }

    static ActivityRecord as(String account, String nickname) throws Exception {
        StubServer.start();
        ActivityRecord user = new ActivityRecord();
        user.account = account;
        user.nickname = nickname;
        user.userName = nickname;
        // The avatar URL is built from the account; for example, 20120001 gives
        // .../avatar/20120001.png.
        user.avatarUrl = "http://campus.example/interaction/avatar/" + account + ".png";
        MyApplication.getInstance().setUserInfo(user);
        MyApplication.getInstance().loggedIn = true;
        return user;
    }
}
