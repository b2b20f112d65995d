/*
 * Handler callback driving the release steps of ReleaseSubjectActivity from background result
 * codes. Code 61 means the post was accepted; it then uploads images, else voice, else finishes.
 * Image success (111) continues with voice if present, voice success (181) finishes, and failures
 * 60, 110 and 180 dismiss the dialog. Every finishing path calls onReleaseFinished, dismisses the
 * dialog, shows a toast and closes the activity.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.image.FileUtils;

final class ReleaseSubjectHandler implements Handler.Callback{
    final ReleaseSubjectActivity activity;

    ReleaseSubjectHandler(ReleaseSubjectActivity releasesubjectactivity)
    {
        super();
        activity = releasesubjectactivity;
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // Any code not listed below shows a generic error toast.
        default:
            activity.messageToaster.show("\u672A\u77E5\u5F02\u5E38");
            break;

        case 100: 
            break;

        case 101: 
            // Deletes the image file at the currently selected index.
            FileUtils.deleteRecursively(activity.imagePathProvider.getImagePath(activity.selectedIndex).getAbsolutePath());
            break;

        case 111: 
            activity.imageUploaded = true;
            // If onImagesUploaded returns true the chain stops here, so neither the voice upload
            // nor finishing runs.
            if (activity.onImagesUploaded())
                break;
            if (activity.hasVoice)
            {
                activity.uploadVoice();
                break;
            }
            activity.onReleaseFinished();
            activity.loadingDialog.dismiss();
            activity.messageToaster.show("\u53D1\u5E03\u6210\u529F");
            activity.finish();
            break;

        case 110:
            activity.imageUploaded = false;
            activity.loadingDialog.dismiss();
            activity.messageToaster.show("\u4E0A\u4F20\u56FE\u7247\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u53D1\u9001");
            break;

        case 60:
            activity.loadingDialog.dismiss();
            activity.messageToaster.show("\u53D1\u5E03\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            // releasing is reset only on post failure; code 61 sets it before any upload starts.
            activity.releasing = false;
            break;

        case 61:
            activity.releasing = true;
            activity.hideKeyboard();
            if (activity.hasImage)
            {
                activity.uploadImages();
                break;
            }
            if (activity.hasVoice)
            {
                activity.uploadVoice();
                break;
            }
            activity.onReleaseFinished();
            activity.loadingDialog.dismiss();
            activity.messageToaster.show("\u53D1\u5E03\u6210\u529F");
            activity.finish();
            break;

        // Voice failure only closes the dialog; no toast is shown and releasing keeps its value.
        case 180: 
            activity.loadingDialog.dismiss();
            activity.voiceUploaded = false;
            break;

        case 181: 
            activity.voiceUploaded = true;
            activity.hasVoice = false;
            activity.onReleaseFinished();
            activity.loadingDialog.dismiss();
            activity.messageToaster.show("\u53D1\u5E03\u6210\u529F");
            activity.finish();
            break;
        }
        return false;
    }
}
