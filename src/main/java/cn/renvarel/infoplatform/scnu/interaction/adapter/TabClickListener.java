/*
 * Starts a join or cancel-join request for the owner's post, chosen by the type string given at
 * bind time, and sends results to owner.loadHandler. The clicked view is stored in
 * owner.attendButton first. Types "1", "2" and "3" cancel, "0" joins, and any other type does
 * nothing. Each path starts a thread only if its previous one is absent or finished, so repeated
 * taps don't stack requests.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.request.CancelTeamJoinThread;
import cn.renvarel.infoplatform.scnu.interaction.request.TeamJoinThread;

// 根据按钮的状态值启动对应的请求线程
final class TabClickListener implements View.OnClickListener {
    private final String type;
    final TeamOwnerAdapter owner;

    TabClickListener(TeamOwnerAdapter ownerArg, String typeArg) {
        owner = ownerArg;
        type = typeArg;
    }

    public final void onClick(View v) {
        owner.attendButton = v;
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
            if (owner.attendOperator == null || !owner.attendOperator.isAlive()) {
                owner.attendOperator = new CancelTeamJoinThread(owner.post.getId(), owner.getOwnerId(), owner.loadHandler);

                owner.attendOperator.start();

            }

        } else if (type.equals("0") && (owner.postFetcher == null || !owner.postFetcher.isAlive())) {
            owner.postFetcher = new TeamJoinThread(owner.post.getId(), owner.getOwnerId(), owner.getPostId(), owner.loadHandler);

            owner.postFetcher.start();

        }
    }
}
