/*
 * Loads a student's scores off the main thread and shows them on the score screen. onPreExecute
 * shows the loading dialog, doInBackground asks JwcScraper for one kind of score list, and
 * onPostExecute dismisses the dialog and then either toasts a failure or refills the adapter and
 * shows the average from TeachManageScore.computeAverage.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

import java.util.List;

final class ScoreLoadTask extends AsyncTask
{

    /**
     * The first argument picks the query: "term" and "session" each map to their own button id,
     * and any other value falls back to the third query; all three pass the screen's selected term
     * and term number.
     */
    protected final Object doInBackground(Object aobj[])
    {
        Object as[] = aobj;
        JwcScraper jwcscraper = new JwcScraper();
        if (as[0].equals("term"))
            return jwcscraper.queryScores("btn_xq", "\u5B66\u671F\u6210\u7EE9", score.selectedTerm, score.selectedTermNum, "", 0);
        if (as[0].equals("session"))
            return jwcscraper.queryScores("btn_xn", "\u5B66\u5E74\u6210\u7EE9", score.selectedTerm, score.selectedTermNum, "", 0);
        else
            return jwcscraper.queryScores("btn_zcj", "\u5386\u5E74\u6210\u7EE9", score.selectedTerm, score.selectedTermNum, "", 0);
    }

    protected final void onPostExecute(Object obj)
    {
        List list = (List)obj;
        super.onPostExecute(list);
        score.loadingDialog.dismiss();
        // A null or empty list counts as failure, and the adapter keeps the rows it already had.
        if (list == null || list.size() <= 0)
        {
            Toast.makeText(score, "\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF01", 0).show();
        } else
        {
            // Old rows are cleared before adding, so a second load replaces the list instead of
            // appending to it.
            if (!score.adapter.isEmpty())
                score.adapter.clear();
            score.adapter.addMaps(list);
            score.adapter.notifyDataSetChanged();
            TextView textview = score.scoreText;
            TeachManageScore teachmanagescore = score;
            textview.setText((new StringBuilder("\u5E73\u5747\u7EE9\u70B9\u4E3A\uFF1A")).append(TeachManageScore.computeAverage(list)).toString());
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        score.loadingDialog.show();
    }

    private ScoreLoadTask(TeachManageScore teachmanagescore)
    {
        score = teachmanagescore;
    }

    ScoreLoadTask(TeachManageScore teachmanagescore, byte byte0)
    {
        this(teachmanagescore);
    }

    final TeachManageScore score;
}
