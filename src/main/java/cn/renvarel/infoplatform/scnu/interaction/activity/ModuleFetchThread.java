/*
 * Fetches the new-item counts of the four modules on a background thread and reports them to a
 * handler: 161 with the list, 160 when the fetch returns null, 2 when the reply cannot be parsed
 * as JSON.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONException;

import cn.renvarel.infoplatform.scnu.interaction.category.NewNumFetcher;

final class ModuleFetchThread extends Thread
{

    /**
     * As built by the fragment, these four strings are formatted last offline times for life,
     * team, knowledge and major, passed to fetchNewNums in that order.
     */
    private String knowKey;
    private String lifeKey;
    private String majorKey;
    private Handler messageHandler;
    private String teamKey;
    final InteractionFragment fragment;

    public ModuleFetchThread(InteractionFragment interactionfragment, String s, String s1, String s2, String s3, Handler handler)
    {
        fragment = interactionfragment;
        lifeKey = s;
        teamKey = s1;
        knowKey = s2;
        majorKey = s3;
        messageHandler = handler;
    }

    /** The same fetch for the full-screen home (InterActionActivity). */
    ModuleFetchThread(InterActionActivity activity, String s, String s1, String s2, String s3, Handler handler)
    {
        // The activity form keeps no screen reference; run reads only the keys and the handler, so
        // results reach the activity through the handler alone.
        this((InteractionFragment) null, s, s1, s2, s3, handler);
    }

    public final void run()
    {
        super.run();
        try
        {
            ArrayList list = new NewNumFetcher().fetchNewNums(lifeKey, teamKey, knowKey, majorKey);
            if(list != null)
            {
                Message message = messageHandler.obtainMessage();
                message.obj = list;
                message.what = 161;
                messageHandler.sendMessage(message);
            } else
            {
                Message message = messageHandler.obtainMessage();
                message.what = 160;
                messageHandler.sendMessage(message);
            }
        }
        catch(JSONException jsonexception)
        {
            Message message = messageHandler.obtainMessage();
            message.what = 2;
            messageHandler.sendMessage(message);
        }
    }
}
