/*
 * Turns result codes from a select or unselect request into short toasts through the adapter's
 * ToastHelper. Codes 150 to 152 answer a select request and 160 and 161 answer an unselect
 * request; any other code shows a generic error toast.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.os.Handler;
import android.os.Message;

final class AttendedListHandler implements Handler.Callback {
    final AttendedListAdapter adapter;

    AttendedListHandler(AttendedListAdapter attendedListAdapter) {
        adapter = attendedListAdapter;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 150:
                adapter.toastHelper.showShortToast("入选失败，请稍后重试");
                break;
            case 151:
                adapter.toastHelper.showShortToast("入选成功");
                // Only the success codes change the row's state, and they act on whatever rootView
                // and itemLayoutRes the adapter holds when the message arrives.
                adapter.markSelected(adapter.rootView, adapter
                        .itemLayoutRes);
                break;
            case 152:
                adapter.toastHelper.showShortToast("超出限定人数");
                break;
            case 160:
                adapter.toastHelper.showShortToast("取消入选失败，请稍后重试");
                break;
            case 161:
                adapter.toastHelper.showShortToast("取消入选成功");
                adapter.markUnselected(adapter.rootView, adapter
                        .itemLayoutRes);
                break;
            default:
                adapter.toastHelper.showShortToast("未知异常");
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
