/*
 * Passes the list carried by message 22 to the A-Z activity's showAssociations and ignores every
 * other message code; msg.obj is cast to ArrayList.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Message 22 carries all associations for the A-Z screen.
 */
final class AddInterestedAllHandler extends Handler {
    final AddInterestedAllActivity f;

    AddInterestedAllHandler(AddInterestedAllActivity beget) {
        this.f = beget;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 22) {
            f.showAssociations((ArrayList) msg.obj);
        }
    }
}
