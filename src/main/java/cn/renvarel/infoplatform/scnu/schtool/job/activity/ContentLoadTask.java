/*
 * Fetches one job's detail body off the main thread. It posts the JobContent screen's contentUrl
 * as the single field "contentURL" to that screen's url, then hands the reply to
 * JobContent.showContent. The screen's loading dialog is shown in onPreExecute and dismissed in
 * onPostExecute.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

final class ContentLoadTask extends AsyncTask{
	ContentLoadTask(JobContent jobContent){
		content = jobContent;
	}

	ContentLoadTask(JobContent jobContent, byte dummy) {
		this(jobContent);
	}

	protected final Object doInBackground(Object[] params){
		// Starts empty, so any exception during the post yields "", which onPostExecute counts as
		// a failure.
		String result = "";
		try{
			result = new HttpClient().post(new String[] { "contentURL" }, new String[] { this.content.contentUrl }, this.content.url);
			  return result;
			}
			catch (Exception e){
				 	    return result;
			}
	}
	protected final void onPostExecute(Object serverDataResult){
	    String str = (String)serverDataResult;
	    super.onPostExecute(str);

	    // Replies of 16 characters or fewer count as failure. On either path the loading dialog is
	    // dismissed.
	    if (str.length() > 16){
	      JobContent.showContent(this.content, str);
	      this.content.loadingDialog.dismiss();
	    }else{
	      this.content.loadingDialog.dismiss();
	      Toast.makeText(this.content, "获取数据失败", 0).show();
	    }
	}
	
	protected final void onPreExecute(){
	    super.onPreExecute();
	    this.content.loadingDialog.show();
    }
	private final JobContent content;
}
