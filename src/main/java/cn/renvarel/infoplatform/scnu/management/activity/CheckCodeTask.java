/*
 * Loads the check code image for the certification dialog off the main thread. onPreExecute shows
 * a placeholder and disables taps, doInBackground fetches the bytes only if the site is reachable,
 * and onPostExecute decodes them or shows a failure image, then re-enables taps on every path.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class CheckCodeTask
    extends AsyncTask
{

    CheckCodeTask(ManagementFragment n1)
    {
    	owner = n1;
    }

    protected final Object doInBackground(Object aobj[])
    {
        byte[] response = null;
        JwcScraper jwsScraper = new JwcScraper();
        boolean siteReachable = jwsScraper.isSiteReachable();
        if(siteReachable)
            response = jwsScraper.downloadBytes("http://jwc.scnu.edu.cn//CheckCode.aspx");
        // Null when the site was unreachable or the download gave nothing; onPostExecute treats
        // null as failure.
        return response;
    }

    protected final void onPostExecute(Object obj)
    {
        byte abyte0[] = (byte[])obj;
        super.onPostExecute(abyte0);
        if(abyte0 != null)
        {
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // empty rather than showing the failure drawable.
            Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
            owner.checkCodeImage.setImageBitmap(bitmap);
        } else
        {
            owner.checkCodeImage.setImageResource(R.drawable.checkcode_fail);
        }
        owner.checkCodeImage.setClickable(true);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        owner.checkCodeImage.setImageResource(R.drawable.checkcode_uploading);
        owner.checkCodeImage.setClickable(false);
    }

    final ManagementFragment owner;
}
