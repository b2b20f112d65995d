/*
 * Shows a student's course scores, lets the user pick a term and a term number, and reports an
 * average grade point. onCreate binds eight score fields to list rows, fills both spinners, routes
 * all five buttons to one click listener, then starts a background existence check. computeAverage
 * turns score rows into a credit-weighted average.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.MapListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeachManageScore extends ListActivity {
	/** 左边返回 */
	private ImageButton leftButton;
	/** 右边帮助 */
	private ImageButton rightButton;
	private Button termButton;
	private Button sessionButton;
	private Button allButton;
	TextView scoreText;
	private ListView listView;
	MapListAdapter adapter;
	Spinner termSpinner;
	Spinner termNumSpinner;
	private ArrayAdapter termAdapter;
	private ArrayAdapter termNumAdapter;
	/**
	 * The term-number spinner offers exactly these three choices.
	 */
	private static final String[] TERMNUM = { "1", "2", "3" };

	// 初始化list
	private List items = new ArrayList<>();

	String selectedTerm;
	String selectedTermNum;
	Dialog loadingDialog;

	/**
	 * Comes from the "stu_no" extra and is null when the launch intent lacks it.
	 */
	String studentNo;

	/**
	 * 验证字符串中是否包含数字
	 * 
	 * @param str
	 *            待验证字符串
	 * @return 含有数字返回true，否则false
	 */
	private static boolean isContainNumber(String str) {
		// matches() must cover the whole string, so this is true when any digit appears. A line
		// break anywhere makes it false because the dot does not match line terminators.
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 用户单击事件
	 */
	View.OnClickListener clickListener = new TeachManageScoreClickListener(this);

	/**
	 * 计算平均绩点
	 * 
	 * @param items
	 *            成绩清单
	 * @return 平均绩点
	 */
	static String computeAverage(List items) {
		// Returns "" unless a value is computed. A single row returns its grade-point field
		// exactly as stored, skipping the trimming and weighting below.
		String avePoint1 = "";
		if (items.size() == 1) {
			Map map = (Map) items.get(0);
			avePoint1 = map.get("ts_coursePointGrade").toString();
			return avePoint1;
		}
		try {

			Double avePoint = 0.000;
			Double sumPoint = 0.000;
			Double tempPoint = 0.00;
			for (Iterator it = items.iterator(); it.hasNext();) {
				Map map = (Map) it.next();

				// The first two characters of each trimmed value are dropped before parsing, so a
				// value shorter than two characters throws and ends the loop.
				String pointGrade = map.get("ts_coursePointGrade").toString()
						.trim().substring(2).trim();
				String courseCredit = map.get("ts_courseCredit").toString()
						.trim().substring(2).trim();
				Log.i("scoreLenght", pointGrade.length() + "");
				Log.i("creditLenght", courseCredit.length() + "");

				// Rows whose grade or credit has no digit add nothing to either sum.
				if (pointGrade != null && courseCredit != null
						&& isContainNumber(pointGrade)
						&& isContainNumber(courseCredit)) {
					tempPoint += Double.parseDouble(pointGrade)
							* Double.parseDouble(courseCredit);
					sumPoint += Double.parseDouble(courseCredit);

				}
			}
			// If no row counted, this is 0.0/0.0, which yields NaN rather than an exception.
			avePoint = tempPoint / sumPoint;
			// Example: grades 3.5 and 4.0 with credits 2 and 1 give (7.0 + 4.0) / 3 = 3.6667,
			// formatted to three decimals as "3.667".
			DecimalFormat format = new DecimalFormat("0.000");

			Log.i("avePoint", "md" + avePoint);
			Log.i("avePoint1", "md" + format.format(avePoint));

			avePoint1 = format.format(avePoint);
		} catch (Exception e) {
		}

		// Any exception in the loop, such as an unparsable number, leaves this as the empty
		// string.
		return avePoint1;
	}

	/*
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局
		setContentView(R.layout.teachmanage_score);

		loadingDialog = DialogFactory.createLoadingDialog(this);

		// 从上一个传过来的
		Intent intent = this.getIntent();
		studentNo = intent.getStringExtra("stu_no");

		listView = this.getListView();
		// MapListAdapter
		adapter = new MapListAdapter(TeachManageScore.this, items,
				R.layout.teachmanage_score_listview_item, new String[] {
						"ts_courseName", "ts_coursePointGrade", "ts_courseType",
						"ts_courseMinor", "ts_courseCredit", "ts_courseUsualScore",
						"ts_courseFinalScore", "ts_courseScore" }, new int[] {
						R.id.teachmanage_score_listview_item_course,
						R.id.teachmanage_score_listview_item_pointgrade,
						R.id.teachmanage_score_listview_item_type,
						R.id.teachmanage_score_listview_item_minor,
						R.id.teachmanage_score_listview_item_credit,
						R.id.teachmanage_score_listview_item_usualscore,
						R.id.teachmanage_score_listview_item_finalscore,
						R.id.teachmanage_score_listview_item_totalscore },
				// 数据
				items);
		

		// 按键
		leftButton = (ImageButton) findViewById(R.id.teachmanage_score_title_left_button_layout);
		rightButton = (ImageButton) findViewById(R.id.teachmanage_score_title_right_button_layout);
		termButton = (Button) findViewById(R.id.teachmanage_score_term_button);
		sessionButton = (Button) findViewById(R.id.teachmanage_score_session_button);
		allButton = (Button) findViewById(R.id.teachmanage_score_all_button);
		
		// text
		scoreText = (TextView) findViewById(R.id.teachmanage_score_scorepoint_textview);

		// 学期
		termSpinner = (Spinner) findViewById(R.id.teachmanage_score_term_spinner);
		termAdapter = ArrayAdapter.createFromResource(TeachManageScore.this,
				R.array.terms, android.R.layout.simple_spinner_item);
		termAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		termSpinner.setAdapter(termAdapter);
		// Starts the term spinner at its thirteenth entry (index 12).
		termSpinner.setSelection(12);

		// 学期数
		termNumSpinner = (Spinner) findViewById(R.id.teachmanage_score_termnum_spinner);
		termNumAdapter = new ArrayAdapter<String>(TeachManageScore.this,
				android.R.layout.simple_spinner_item, TERMNUM);
		termNumAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termNumSpinner.setAdapter(termNumAdapter);

		// 添加监听器
		termButton.setOnClickListener(clickListener);
		// All five buttons share the one listener built with this activity.
		sessionButton.setOnClickListener(clickListener);
		allButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		// The adapter is attached before the checker thread starts, while items is still empty.
		listView.setAdapter(adapter);
		
		// 开线程
		new Thread(new TeachManageScoreExistsChecker(
				TeachManageScore.this)).start();

	}

}
