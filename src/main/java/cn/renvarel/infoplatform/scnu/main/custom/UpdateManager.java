/*
 * Coordinates the in-app update flow as a single shared instance. checkUpdate starts a
 * CheckUpdateThread, which calls fetchUpdateInfo, stores the result in updateInfo and posts a
 * result code to the caller's handler. The caller can then call showUpdateDialog. Accepting that
 * dialog runs StartUpdateListener and DownloadTask, whose progress reaches UpdateHandler through
 * progressHandler. The package-private fields are shared state written and read by those helper
 * classes.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateManager {

	private static UpdateManager instance;

	ProgressBar progressBar;
	TextView downloadedText;
	TextView totalText;
	LinearLayout progressLayout;
	UpdateInfo updateInfo;
	private TextView contentText;
	/**
	 * Set by CloseProgressListener and never reset here, so it stays raised for later downloads of
	 * this instance.
	 */
	boolean cancelled = false;
	int progressPercent = 0;
	int downloadedBytes = 0;
	int totalBytes = 0;
	String updateDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/infoplatform/scnu/update/";
	String apkPath = null;
	private UpdateManager cachedInstance = null;
	Context context;
	Handler handler;
	/**
	 * Stays -1 when the package lookup fails, so any fetched version then counts as newer.
	 */
	int installedVersionCode = -1;
	Runnable downloadTask = new DownloadTask(this);
	Handler progressHandler = new UpdateHandler(this);
	
	private UpdateManager(Context context, Handler uiHandler){
		this.context = context;
		this.handler = uiHandler;
		try {
			this.installedVersionCode = context.getPackageManager().getPackageInfo("cn.renvarel.infoplatform.scnu",
			        0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static UpdateManager getInstance(Context context, Handler uiHandler){
		// Built once, but context and handler are replaced on every call, so results go to the
		// most recent caller. The installed version code is read only on the first call.
		if(instance == null){
			instance = new UpdateManager(context, uiHandler);
		}
		instance.context = context;
		instance.handler = uiHandler;
		return instance;
	}
	
	public final void checkUpdate(int type){
		new CheckUpdateThread(this, type).start();
	}
	
	public static UpdateInfo fetchUpdateInfo(){
		new HttpClient();
		String response = HttpClient
				.get("http://scnuc.sinaapp.com/index.php/updateapp/checkUpdatePhone_V3");
		// Returns null on an empty response, on a parse failure, or when "list" does not contain
		// exactly one record. downloadUrl is left empty here because DownloadTask resolves it
		// later.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jObject = new JSONObject(response);
				JSONArray jArrayAppInfo = jObject.getJSONArray("list");
				if (jArrayAppInfo.length() == 1) {
					UpdateInfo updateInfo = new UpdateInfo();
					JSONObject jb = jArrayAppInfo.getJSONObject(0);
					updateInfo.versionCode = jb.getInt("version_code");
					updateInfo.countUrl = jb.getString("count_url");
					updateInfo.updateContent = jb.getString("update_content");
					return updateInfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.update_content, null);
		contentText = (TextView) view.findViewById(R.id.update_content_tv);
		// Nothing is shown when no update record has been fetched.
		if (updateInfo != null) {
			// Parts of the release notes are separated by '|'. The first part is the title and the
			// rest are joined with newlines, so "v3|Fix A|Fix B" shows title "v3" and body "Fix
			// A\nFix B". A note with no '|' shows the same text as both title and body.
			String[] infos = updateInfo.updateContent.split("\\|");
			builder.setTitle(infos[0]);
			String all_content = "";
			for (int i = 1; i < infos.length - 1; i++) {
				all_content += infos[i] + "\n";
			}
			all_content += infos[infos.length - 1];
			contentText.setText(all_content);

			builder.setView(view);
			builder.setPositiveButton("下载", new StartUpdateListener(this));
			builder.setNegativeButton("以后再说", new LaterListener(this));
			builder.create().show();
		}
	}

}
