/*
 * Handler callback for ModuleTeamActivity that turns result codes from background loaders and
 * delete requests into list and UI updates. Each message first dismisses loadingDialog3 if it is
 * showing, then dispatches on msg.what: 42 appends a page of items, 41 marks an empty result, 40
 * and 2 report load failures, and 91 and 90 report delete success and failure. The static
 * ModuleTeamActivity.needReload flag is shared with the update receiver: when it is set, the next
 * data or empty result clears the adapter first and resets the flag.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class ModuleTeamHandler implements Handler.Callback{
    final ModuleTeamActivity activity;

    ModuleTeamHandler(ModuleTeamActivity moduleteamactivity)
    {
        super();
        activity = moduleteamactivity;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        // Dismissed before the switch so every code, including unknown ones, closes the spinner
        // shown while a request runs.
        if (activity.loadingDialog3.isShowing())
            activity.loadingDialog3.dismiss();
        switch (msg.what)
        {
        default:
            break;

        case 41: // 加载无数据
            activity.finishLoadMore();
            activity.hideLoadMore();
            // Clearing happens here on the reply rather than when the reload starts, so the old
            // rows stay until a new result arrives.
            if (ModuleTeamActivity.needReload)
            {
                activity.adapter.clearItems();
                ModuleTeamActivity.needReload = false;
            }
            // The tip depends on which list is shown; a null or unmatched user type leaves the tip
            // text unchanged.
            if (activity.getUserType() != null)
                if (activity.getUserType().equals("local"))
                    activity.setTipsText("\u4EB2\uFF0C\u8FD8\u6CA1\u6709\u4EBA\u53D1\u5E16\u54DF\uFF0C\u8D76\u7D27\u62A2\u6C99\u53D1\u5427");
                else
                if (activity.getUserType().equals("search"))
                    activity.setTipsText("\u54CE\u54DF\uFF0C\u7A7A\u7A7A\u5982\u4E5F\uFF0C\u6362\u4E2A\u5173\u952E\u8BCD\u8BD5\u8BD5\u5427");
                else
                if (activity.getUserType().equals("all"))
                    activity.setTipsText("\u4EB2\uFF0C\u8FD8\u6CA1\u6709\u4EBA\u53D1\u5E16\u54DF\uFF0C\u8D76\u7D27\u62A2\u6C99\u53D1\u5427");
                else
                if (activity.getUserType().equals("attention"))
                    activity.setTipsText("\u4EB2\uFF0C\u8FD8\u6CA1\u6709\u5173\u6CE8\u597D\u53CB\u54DF\uFF0C\u8D76\u7D27\u5173\u6CE8\u5173\u6CE8\u5427");
                else
                if (activity.getUserType().equals("comment"))
                    activity.setTipsText("\u4EB2\uFF0C\u8FD8\u6CA1\u6709\u7ED9\u522B\u4EBA\u8BC4\u4EF7\u8FC7\uFF0C\u8D76\u7D27\u4E92\u52A8\u4E00\u4E0B\u5427");
                else
                if (activity.getUserType().equals("participate"))
                    activity.setTipsText("\u4EB2\uFF0C\u8FD8\u6CA1\u6709\u53D1\u8FC7\u5E16\u5B50\u54DF\uFF0C\u8D76\u7D27\u6012\u53D1\u4E00\u5E16\u5427");
                else
                if (activity.getUserType().equals("message"))
                    activity.setTipsText("\u4EB2\uFF0C\u6682\u65F6\u6CA1\u6709\u6D88\u606F\uFF0C\u4E0D\u5982\u53D1\u4E00\u5E16\u8D5A\u8D5A\u4EBA\u6C14\u5427");
            activity.finishLoading();
            break;

        case 40:
            activity.finishLoadMore();
            // Offline only the tip changes; with a connection the loading image is also hidden
            // before the tip is set.
            if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
                activity.setTipsText("\u54A6\uFF0C\u7F51\u7EDC\u597D\u50CF\u51FA\u4E86\u4E00\u70B9\u95EE\u9898");
            } else
            {
                activity.hideLoadingImage();
                activity.setTipsText("\u54CE\u54DF\uFF0C\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u70B9\u6211\u70B9\u6211");
            }
            activity.finishLoading();
            break;

        case 90:
            if (!InteractionUtils.isNetworkConnected(activity.getContext()))
            {
                activity.toastHelper.showNetworkError();
                break;
            } else
            {
                activity.toastHelper.showToast("\u5220\u9664\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5");
                break;
            }

        case 42:
            activity.finishLoadMore();
            // arg1 carries the total count; when it is 10 or less the load-more footer is hidden,
            // so a total of 8 hides it while a total of 11 keeps it.
            activity.totalCount = msg.arg1;
            activity.refreshCountText();
            if (activity.totalCount <= 10)
                activity.hideLoadMore();
            if (ModuleTeamActivity.needReload)
            {
                activity.adapter.clearItems();
                ModuleTeamActivity.needReload = false;
            }
            // obj must be an ArrayList the adapter accepts; the unchecked cast only fails later if
            // another type is sent.
            activity.adapter.addItems((ArrayList)msg.obj);
            break;

        case 91:
            activity.toastHelper.showToast("\u5220\u9664\u6210\u529F");
            // arg1 is the position of the deleted row; checkEmpty runs after the removal so it
            // sees the shortened list.
            activity.adapter.removeItem(msg.arg1);
            activity.checkEmpty();
            break;

        case 2:
            if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
                activity.setTipsText("\u54A6\uFF0C\u7F51\u7EDC\u597D\u50CF\u51FA\u4E86\u4E00\u70B9\u95EE\u9898");
            } else
            {
                activity.hideLoadingImage();
                activity.setTipsText("\u54CE\u54DF\uFF0C\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u70B9\u6211\u70B9\u6211");
            }
            activity.finishLoading();
            break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
