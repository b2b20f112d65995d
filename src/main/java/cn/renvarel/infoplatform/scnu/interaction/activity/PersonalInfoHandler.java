/*
 * Handler callback for PersonalInformationActivity that receives the result codes of the user-info
 * and attention threads. Code 11 carries the loaded AttentionUser and fills the page, 22 shows a
 * load failure with an optional retry, and the pairs 33/44, 55/66 and 77/88 are success and
 * failure of public, private and cancel attention; each success hides the info layout and
 * refreshes the user.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class PersonalInfoHandler implements Handler.Callback{
    final PersonalInformationActivity activity;

    PersonalInfoHandler(PersonalInformationActivity personalinformationactivity)
    {
        super();
        activity = personalinformationactivity;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        // Closed first so the spinner for any pending request goes away whatever the result.
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch (msg.what)
        {
        case 88:
            activity.toastHelper.showToast("\u53D6\u6D88\u5173\u6CE8\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            break;

        case 22:
            if (!InteractionUtils.isNetworkConnected(activity.getBaseContext())) {
                activity.setLoadingTip("\u54A6\uFF0C\u7F51\u7EDC\u597D\u50CF\u51FA\u4E86\u4E00\u70B9\u95EE\u9898");
            } else
            {
                // Tap-to-retry is only set when a connection exists; offline the tip is shown
                // without attaching a click handler here.
                activity.loadingLayout.setOnClickListener(new PersonalInfoRetryClickListener(this));
                activity.setLoadingTip("\u54CE\u54DF\uFF0C\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u70B9\u6211\u70B9\u6211");
            }
            PersonalInformationActivity.showLoadFailedState(activity);
            break;

        case 33:
            activity.toastHelper.showToast("\u516C\u5F00\u5173\u6CE8\u6210\u529F");
            activity.hideInfoLayout();
            activity.refreshUserInfo();
            break;

        case 44:
            activity.toastHelper.showToast("\u516C\u5F00\u5173\u6CE8\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            break;

        case 55:
            activity.toastHelper.showToast("\u6084\u6084\u5173\u6CE8\u6210\u529F");
            activity.hideInfoLayout();
            activity.refreshUserInfo();
            break;

        case 66:
            activity.toastHelper.showToast("\u6084\u6084\u6084\u6084\u5173\u6CE8\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            break;

        case 77:
            activity.toastHelper.showToast("\u53D6\u6D88\u5173\u6CE8\u6210\u529F");
            activity.hideInfoLayout();
            activity.refreshUserInfo();
            break;

        case 11:
            AttentionUser attentionuser = (AttentionUser)msg.obj;
            // relation is kept as a string code for later checks such as the one in
            // PrivateMessageClickListener.
            activity.relation = attentionuser.attentionType;
            activity.userName = attentionuser.userName;
            activity.hideLoadingTips();
            // 8 and 0 are View.GONE and View.VISIBLE, so the attention controls are hidden when
            // the viewed user is a publisher.
            if (attentionuser.publisher)
                activity.attentionLayout.setVisibility(8);
            else
                activity.attentionLayout.setVisibility(0);
            activity.fillUserInfo(attentionuser);
            activity.hideLoadingLayout();
            break;
        }
        return false;
    }
}
