/*
 * Fetches the ad board list on a background thread, caches the raw JSON text in the "interaction"
 * preferences under "board", and reports the outcome to the fragment's message handler. A run
 * reports by one message: 170 when the request fails, 171 when the list is empty, 172 with the
 * count and the parsed AdBoardItem list, or 2 when the JSON cannot be parsed. The cached text is
 * what loadCachedBoards reads the next time the fragment's view is created.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.interaction.category.NewNumFetcher;
import cn.renvarel.infoplatform.scnu.interaction.model.AdBoardItem;

final class BoardFetchThread extends Thread
{

    private Context context;
    private Handler messageHandler;
    final InteractionFragment fragment;

    public BoardFetchThread(InteractionFragment interactionfragment, Context context1, Handler handler)
    {
        fragment = interactionfragment;
        context = context1;
        messageHandler = handler;
    }

    public final void run()
    {
        int i = 0;
        super.run();
        try
        {
            NewNumFetcher newnumfetcher = new NewNumFetcher();
            Context context1 = context;
            HttpClient client = newnumfetcher.client;
            String s = HttpClient.doGet("http://campus.example/index.php/inter_c/getADBoardURL");
            HashMap map;
            // A null result or the literal "ERROR" marks a failed request and leads to code 170.
            if(s != null && !s.equals("ERROR"))
            {
                map = new HashMap();
                JSONArray jsonarray = new JSONArray(s);
                // The text is cached only after it parses as a JSON array, so a non-array reply
                // never overwrites the saved board; it is written before the entries are read, so
                // an entry missing a field is still cached before message 2 goes out.
                context1.getSharedPreferences("interaction", 0).edit().putString("board", s).commit();
                ArrayList list = new ArrayList();
                map.put("totalNum", Integer.valueOf(jsonarray.length()));
                for(; i < jsonarray.length(); i++)
                {
                    AdBoardItem adboarditem = new AdBoardItem();
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    adboarditem.title = jsonobject.getString("title");
                    adboarditem.imageUrl = jsonobject.getString("image_url");
                    adboarditem.contentUrl = jsonobject.getString("content_url");
                    list.add(adboarditem);
                }
                map.put("list", list);
            } else
            {
                map = null;
            }
            if(map != null)
            {
                int j = ((Integer)map.get("totalNum")).intValue();
                if(j == 0)
                {
                    Message message = messageHandler.obtainMessage();
                    message.what = 171;
                    messageHandler.sendMessage(message);
                } else
                {
                    Message message = messageHandler.obtainMessage();
                    message.what = 172;
                    // arg1 carries the count, which the handler stores as the fragment's adCount.
                    message.arg1 = j;
                    message.obj = map.get("list");
                    messageHandler.sendMessage(message);
                }
            } else
            {
                Message message = messageHandler.obtainMessage();
                message.what = 170;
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
