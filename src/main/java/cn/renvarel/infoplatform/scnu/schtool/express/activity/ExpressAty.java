/*
 * Looks up parcel tracking for a chosen company and number. A search click starts a QueryTask that
 * sends both to the server in the background and parses the JSON array into maps. Back on the main
 * thread, it refills the results list that the adapter shares. A lookup that returns rows is moved
 * to the front of a history list, which is serialized to a private file and read back in onCreate.
 * Tapping a history row fills in the inputs and reuses the search click.
 */
package cn.renvarel.infoplatform.scnu.schtool.express.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.express.view.ExpressHistoryAdapter;
import cn.renvarel.infoplatform.scnu.schtool.express.view.ExpressRecord;
import cn.renvarel.infoplatform.scnu.schtool.express.view.ExpressSearchAdapter;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快点快递：选快递公司、输单号查询物流记录（新的在前）；查到过的单号保存在本机，点一下历史即可再查。
 */
public class ExpressAty extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	static final String QUERY_URL = "http://api.example/index.php/express_c/reExpressInfo";
	static final String HISTORY_FILE = "express_history";

	Spinner companySpinner;
	EditText numberInput;
	/**
	 * Cleared and refilled in place, never replaced, because the result adapter holds this same
	 * list object.
	 */
	List results = new ArrayList();
	/**
	 * Holds ExpressRecord objects; the same list backs the history adapter and is written whole to
	 * HISTORY_FILE.
	 */
	ArrayList history;
	ExpressSearchAdapter resultAdapter;
	ExpressHistoryAdapter historyAdapter;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express);
		companySpinner = (Spinner) findViewById(R.id.express_sp_company);
		numberInput = (EditText) findViewById(R.id.express_et_number);
		findViewById(R.id.express_btn_search).setOnClickListener(this);
		findViewById(R.id.express_title_left_button_layout).setOnClickListener(this);
		resultAdapter = new ExpressSearchAdapter(this, results);
		((ListView) findViewById(R.id.express_lv_result)).setAdapter(resultAdapter);
		history = readHistory();
		historyAdapter = new ExpressHistoryAdapter(this, history);
		ListView historyList = (ListView) findViewById(R.id.express_lv_history);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);
		loadingDialog = DialogFactory.createLoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.express_btn_search) {
			String number = numberInput.getText().toString().trim();
			if (TextUtils.isEmpty(number)) {
				Toast.makeText(this, "请输入快递单号", Toast.LENGTH_SHORT).show();
				return;
			}
			// Company then number, the order in which QueryTask reads them and sends them under
			// those parameter names.
			new QueryTask().execute((String) companySpinner.getSelectedItem(), number);
		} else {
			// Only the search button and the title-bar back layout have this listener, so any
			// other click closes the screen.
			finish();
		}
	}

	// 点击历史记录：填回公司和单号后重新查询
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressRecord record = (ExpressRecord) history.get(position);
		String[] companies = getResources().getStringArray(R.array.express_companies);
		for (int i = 0; i < companies.length; i++) {
			if (companies[i].equals(record.getCompany()))
				companySpinner.setSelection(i);
		}
		numberInput.setText(record.getNumber());
		// Passing the search button's own view takes the normal search branch, including its
		// empty-number check.
		onClick(findViewById(R.id.express_btn_search));
	}

	ArrayList readHistory() {
		// A missing file on first run, unreadable data or a wrong type all give an empty history.
		try (ObjectInputStream in = new ObjectInputStream(openFileInput(HISTORY_FILE))) {
			return (ArrayList) in.readObject();
		} catch (Exception e) {
			return new ArrayList();
		}
	}

	// 新查到的单号放在最前，同一单号只留一条
	void remember(String company, String number) {
		// Walking backwards keeps the indexes valid while removing, so every earlier copy of this
		// company and number pair is dropped.
		for (int i = history.size() - 1; i >= 0; i--) {
			ExpressRecord old = (ExpressRecord) history.get(i);
			if (old.getCompany().equals(company) && old.getNumber().equals(number))
				history.remove(i);
		}
		ExpressRecord record = new ExpressRecord();
		record.setCompany(company);
		record.setNumber(number);
		history.add(0, record);
		historyAdapter.notifyDataSetChanged();
		// The whole list is rewritten, replacing the file's previous contents; if the write fails,
		// only the in-memory history is updated.
		try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(HISTORY_FILE, MODE_PRIVATE))) {
			out.writeObject(history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 后台查询：应答为 [{"state","date","time","content"}]，失败时为 null。 */
	final class QueryTask extends AsyncTask<String, Void, List> {
		String company;
		String number;

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		protected List doInBackground(String... params) {
			company = params[0];
			number = params[1];
			String reply = new HttpClient().request(new String[] { "company", "number" }, params, QUERY_URL);
			try {
				JSONArray array = new JSONArray(reply);
				List rows = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					Map row = new HashMap();
					// A row missing any of the four keys makes getString throw, so the whole reply
					// counts as failed and null is returned.
					for (String key : new String[] { "state", "date", "time", "content" })
						row.put(key, item.getString(key));
					rows.add(row);
				}
				return rows;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List rows) {
			loadingDialog.dismiss();
			// Cleared first, so a failed or empty lookup also blanks the previous results.
			results.clear();
			if (rows == null) {
				Toast.makeText(ExpressAty.this, "网络异常,请检查网络设置后稍后再试", Toast.LENGTH_SHORT).show();
			} else if (rows.isEmpty()) {
				Toast.makeText(ExpressAty.this, "查询不到该单号的物流信息", Toast.LENGTH_SHORT).show();
			} else {
				results.addAll(rows);
				// Company and number were set in doInBackground, which always runs before this;
				// only a lookup that returned rows is remembered.
				remember(company, number);
			}
			resultAdapter.notifyDataSetChanged();
		}
	}
}
