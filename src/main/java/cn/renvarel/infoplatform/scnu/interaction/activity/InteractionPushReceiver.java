/*
 * Receives push messages for the interaction fragment and turns them into reminders; every
 * callback except onMessage is empty. The payload is a JSON object whose msg_type decides what
 * happens.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class InteractionPushReceiver extends FrontiaPushMessageReceiver
{

    final InteractionFragment fragment;

    InteractionPushReceiver(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
    }

    public final void onBind(Context context, int i, String s, String s1, String s2, String s3)
    {
    }

    public final void onDelTags(Context context, int i, List list, List list1, String s)
    {
    }

    public final void onListTags(Context context, int i, List list, String s)
    {
    }

    public final void onMessage(Context context, String s, String s1)
    {
        // Empty or null payloads are ignored, as are types other than "1", "2" and "3", and
        // payloads that are not valid JSON.
        if(!TextUtils.isEmpty(s))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                if(jsonobject.getString("msg_type").equals("1"))
                {
                    // Type "1" shows the remind icon now and saves the payload, which onCreateView
                    // reads to show the icon again when the view is rebuilt.
                    fragment.newMsgRemind.setVisibility(0);
                    InteractionUtils.saveRemindNewAttention(fragment.getActivity(), s);
                } else
                if(jsonobject.getString("msg_type").equals("2"))
                {
                    // Type "2" only stores a comment reminder under the payload's moduleName,
                    // without showing the icon.
                    InteractionUtils.saveRemindNewComment(fragment.getActivity(), jsonobject.getString("moduleName"), s);
                } else
                if(jsonobject.getString("msg_type").equals("3"))
                    fragment.newMsgRemind.setVisibility(0);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
    }

    public final void onNotificationClicked(Context context, String s, String s1, String s2)
    {
    }

    public final void onSetTags(Context context, int i, List list, List list1, String s)
    {
    }

    public final void onUnbind(Context context, int i, String s)
    {
    }
}
