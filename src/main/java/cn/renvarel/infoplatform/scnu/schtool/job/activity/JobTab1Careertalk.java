/*
 * Careertalk tab of the job module: a list of talks filtered by school and time, with keyword
 * search. onCreate builds a JobAdapter over the items list and starts a CareertalkLoadTask in
 * "classify" mode, and the search row clears the list and restarts the task in "search" mode.
 * fetchJobs sends the keyword, school, time type and page number to a given url and returns the
 * raw response. parseJobs turns that JSON into row maps and records totalNum and pageSize. The
 * item click, scroll, school and time listeners each receive this activity.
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

public class JobTab1Careertalk extends ListActivity implements View.OnClickListener {

	/**
	 * 列表视图对象
	 */
	ListView listView;

	/**
	 * 用于展现列表
	 */
	JobAdapter adapter;

	/**
	 * 项目的集合
	 */
	List items = new ArrayList();

	/**
	 * 输入框部件
	 */
	EditText searchEdit;
	/**
	 * 搜索的输入内容
	 */
	String keyword;
	/**
	 * 总数与每页数量
	 */
	int totalNum, pageSize;

	/**
	 * 分类与搜索的服务器url
	 */
	String classifyUrl = "http://campus-service.example/index.php/job_c/reClassify_Careertalk";
	String searchUrl = "http://campus-service.example/index.php/job_c/reSearch_Careertalk";

	Button sortButton;
	Button searchTypeButton;

	/**
	 * 时间排列的选项（而非排序）
	 */
	CharSequence[] sortOptions = { "之后", "之前", "今天", "明天", "后天" };

	/**
	 * 搜索种类的选项
	 */
	CharSequence[] searchTypeOptions = { "全部", "广工", "中大", "华工", "华师", "华农", "广外", "广大",
			"广财", "暨大", "汕大" };

	/**
	 * 类型索引
	 */
	int typeIndex = 0;

	/**
	 * 时间索引
	 */
	int timeIndex = 0;

	/**
	 * 页码
	 */
	int pageNum = 2;

	/**
	 * 加载中
	 */
	View loadingView;

	/**
	 * 全局变量：搜索栏布局。先声明，初始化放在onCreate()里
	 */
	private RelativeLayout searchLayout;

	/**
	 * 加载视图
	 */
	Dialog loadingDialog;

	/**
	 * 解析json数据
	 * 
	 * @param result
	 *            数据源
	 * @return 项目集合
	 */
	final List parseJobs(String result) {
		// Builds a new list of maps, one per element of "list", whose keys match the adapter's
		// from array. As a side effect it stores totalNum and pageSize on the activity.
		List items = new ArrayList();
		try {

			// 把返回数据转换成JSonObject
			JSONObject jsonObj = new JSONObject(result);
			totalNum = jsonObj.getInt("totalNum");
			pageSize = jsonObj.getInt("pageSize");
			JSONArray array = null;
			// When totalNum is 0, "list" is never read and the loop runs zero times, so such a
			// reply gives an empty list even if "list" is absent.
			if (totalNum != 0)
				array = jsonObj.getJSONArray("list");
			for (int i = 0; i < (totalNum == 0 ? 0 : array.length()); i++) {

				JSONObject obj = array.getJSONObject(i);
				Map item = new HashMap();
				item.put("jobid", obj.getString("job_id"));
				item.put("company", obj.getString("job_company"));
				item.put("school", obj.getString("hold_school"));
				item.put("classroom", obj.getString("hold_classroom"));
				item.put("holdtime", obj.getString("hold_time"));

				String updateNum = obj.getString("update_num");
				// An update count of "0" shows nothing. For example, "3" becomes "更新3次".
				if (updateNum.equals("0"))
					item.put("updatenum", "");
				else
					item.put("updatenum", "更新" + updateNum + "次");
				item.put("contentURL", obj.getString("content_url"));
				item.put("browsenum", obj.getString("browse_num"));

				items.add(item);
			}
		} catch (Exception e) {
			// Any JSON error, even a missing field in a single entry, discards every entry and
			// returns null. So null and an empty list mean different things here.
			items = null;
		}
		return items;
	}

	/**
	 * 调用服务器取json数据
	 * 
	 * @param url
	 */
	static String fetchJobs(String url, String keyword, String pageNum, String schoolCode,
			String timeIndex) {

		List items = new ArrayList();
		String result = "";

		// 读取时也要映射的名称也要一致
		try {
			// Request failures are swallowed and the empty result is returned. That is not valid
			// JSON, so parseJobs returns null for it.
			HttpClient httpHelper = new HttpClient();
			// Names and values are paired by position: keyword, school, timeType, pageNum.
			result = httpHelper.request(new String[] { "keyword", "school", "timeType", "pageNum" },
					new String[] { keyword, schoolCode, timeIndex, pageNum }, url);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 构造流程
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_tab1_careertalk);

		loadingDialog = DialogFactory.createLoadingDialog(this);
		loadingView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		loadingView.setMinimumHeight(60);

		searchEdit = (EditText) findViewById(R.id.usedbook_search_editText);

		searchTypeButton = (Button) findViewById(R.id.usedbook_search_type_btn);
		sortButton = (Button) findViewById(R.id.usedbook_list_sort_btn);

		searchLayout = (RelativeLayout) findViewById(R.id.usedbook_search_layout);

		searchTypeButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		//获取ListView
		listView = getListView();
		// items is passed twice: once as SimpleAdapter's data and once as the list JobAdapter
		// clears and fills, so both see the same rows. Each from key maps by position to the
		// TextView id in the same slot of the to array.
		adapter = new JobAdapter(this, items, R.layout.job_careertalk_listview_item, new String[] {
		// items的参数用于需要更新的时候用。
				"company", "updatenum", "holdtime", "school", "classroom", "browsenum" },
				new int[] { R.id.careertalk_list_company_textview,
						R.id.careertalk_list_updatenum_textview,
						R.id.careertalk_list_holdtime_textview,
						R.id.careertalk_list_school_textview,
						R.id.careertalk_list_classroom_textview,
						R.id.careertalk_list_browsenum_textview }, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CareertalkItemClickListener(this));

		//控制滚动
		listView.setOnScrollListener(new CareertalkScrollListener(this));

		// 执行异步显示数据
		new CareertalkLoadTask(this, (byte) 0).execute(new String[] { "classify", "", "0",
				searchTypeOptions[typeIndex].toString(), "" + timeIndex });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usedbook_search_layout:
			// 搜索时需要刷新
			keyword = searchEdit.getText().toString();
			// Search starts again from page 1 and empties the list before loading, so its results
			// replace the current rows. The first load in onCreate leaves pageNum at its initial
			// value of 2.
			pageNum = 1; // 刷新项目
			adapter.clear();
			new CareertalkLoadTask(this, (byte) 0).execute(new String[] { "search", keyword, "0",
					searchTypeOptions[typeIndex] + "", timeIndex + "" });
			break;
		case R.id.usedbook_search_type_btn:
			// A choice made in this dialog, or in the time dialog below, is handled by a listener
			// that receives this activity.
			new AlertDialog.Builder(this).setItems(searchTypeOptions, new CareertalkSchoolListener(
					this)).show();
			break;
		case R.id.usedbook_list_sort_btn:
			new AlertDialog.Builder(this).setItems(sortOptions, new CareertalkTimeListener(this))
					.show();
			break;
		default:
			break;
		}
	}

	// 在Activity页面停止使用时候统计
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");

		com.c.a.f.a(this);
	}

	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");

		com.c.a.f.b(this);
	}
}
