/*
 * Shows the recruitment listings tab, a list filled page by page from a JSON web service and
 * filtered by school, time range and an optional keyword. onCreate wires the views and listeners
 * and starts the first classify load. The school and time dialogs, the search row and the scroll
 * listener each start a RecruitLoadTask. That task calls requestPage in the background and
 * parseResults on the main thread. All of them share this activity's fields: the paging counts,
 * the query kind and the filter indexes.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.job.adapter.JobAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobTab2Recruit extends ListActivity implements
		android.view.View.OnClickListener {

	ListView listView;

	/**
	 * Rows handed to the adapter; the listeners read its size to pick the next page index and to
	 * tell when everything is loaded.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	EditText searchEditText;

	JobAdapter adapter;

	/**
	 * Server-reported total row count, overwritten with pageSize by each parseResults call.
	 */
	int totalNum;

	int pageSize;

	private RelativeLayout searchLayout;

	String keyword;

	Button schoolButton;
	Button timeButton;

	Dialog loadingDialog;
	/**
	 * Footer view inflated in onCreate; the scroll listener removes it from the list once all rows
	 * are loaded.
	 */
	View loadingView;

	String classifyUrl = "http://campus-jobs.example/index.php/job_c/reClassify_recruit";

	String searchUrl = "http://campus-jobs.example/index.php/job_c/reSearch_recruit";

	/**
	 * For time, the chosen index is sent to the server; for schools, the label text itself is
	 * sent.
	 */
	CharSequence[] timeLabels = { "默认", "1月前", "2月前", "3月前", "半年前" };

	CharSequence[] schoolLabels = { "全部", "广工", "中大", "华工", "华师", "华农", "广外",
			"广大", "广财", "暨大", "汕大" };

	int schoolIndex = 0;

	int timeIndex = 0;

	/**
	 * 1 marks the last query as a keyword search and 2 as a classify query; the scroll listener
	 * repeats that kind for later pages.
	 */
	int queryType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.job_tab2_recruit);

		loadingDialog = DialogFactory.create(this);

		loadingView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		loadingView.setMinimumHeight(60);

		searchEditText = (EditText) findViewById(R.id.recruit_search_editText);
		schoolButton = (Button) findViewById(R.id.recruit_school_button);
		timeButton = (Button) findViewById(R.id.recruit_time_button);
		searchLayout = (RelativeLayout) findViewById(R.id.recruit_search_layout);
		schoolButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		listView = getListView();

		// The five map keys bind in order to the five row text views, so the keys that
		// parseResults writes must match these names.
		adapter = new JobAdapter(this, items,
				R.layout.job_recruit_listview_item, new String[] { "company",
						"publishtime", "school", "jobkeyword", "browsenum" },
				new int[] { R.id.recruit_list_company_textview,
						R.id.recruit_list_publishime_textview,
						R.id.recruit_list_school_textview,
						R.id.recruit_list_jobkeyword_textview,
						R.id.recruit_list_browsenum_textview }, items);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new RecruitItemClickListener(this));

		listView.setOnScrollListener(new RecruitScrollListener(this));

		// 加载默认数据
		new RecruitLoadTask(this).execute(new String[] { "classify", "", "0",
				schoolLabels[schoolIndex].toString(), "" + timeIndex });

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recruit_school_button:
			new AlertDialog.Builder(this).setItems(schoolLabels,
					new RecruitSchoolListener(this)).show();
			break;
		case R.id.recruit_time_button:
			new AlertDialog.Builder(this).setItems(timeLabels,
					new RecruitTimeListener(this)).show();
			break;
		// Tapping the search row starts a keyword search from page 0 even when the text is empty,
		// and clears old rows first.
		case R.id.recruit_search_layout:
			keyword = searchEditText.getText().toString();

			queryType = 1;

			adapter.clear();

			new RecruitLoadTask(this).execute(new String[] { "search", keyword, "0",
					schoolLabels[schoolIndex].toString(), "" + timeIndex });
			break;
		default:
			break;
		}
	}

	// 封装一个request请求
	static String requestPage(String url, String keyword, String pagenum,
			String schoolText, String timeType) {

		String requestStr = "";

		try {
			HttpClient client = new HttpClient();

			// Field names and values pair by position: keyword, school label, time index, page
			// number. Any failure leaves "", which the load task reports as a failed fetch.
			requestStr = client.post(new String[] { "keyword", "school",
					"timeType", "pageNum" }, new String[] { keyword,
					schoolText, timeType, pagenum }, url);
		} catch (Exception e) {

		}

		return requestStr;
	}

	// 封装解析JSON数据集合的方法
	final List<Map<String, Object>> parseResults(String result) {

		List<Map<String, Object>> iresultlist = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObject = new JSONObject(result);

			// Both counts are stored before the list is read, so they change even if a later field
			// is missing and the method returns null.
			totalNum = jsonObject.getInt("totalNum");

			pageSize = jsonObject.getInt("pageSize");

			// A total of zero returns an empty list without reading "list".
			if (totalNum != 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");

				JSONObject dataObject;

				for (int i = 0; i < jsonArray.length(); i++) {

					dataObject = jsonArray.getJSONObject(i);

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("jobid", dataObject.getString("job_id"));

					map.put("company", dataObject.getString("job_company"));

					map.put("school", dataObject.getString("origin_school"));

					map.put("jobkeyword", dataObject.getString("job_keyword"));

					map.put("publishtime", dataObject.getString("publish_time"));

					map.put("contentURL", dataObject.getString("content_url"));

					map.put("browsenum", dataObject.getString("browse_num"));

					iresultlist.add(map);
				}
				return iresultlist;
			} else {

				return iresultlist;
			}

		} catch (Exception e) {

		}

		// Reached only after a JSON error, so callers must handle null.
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

}
