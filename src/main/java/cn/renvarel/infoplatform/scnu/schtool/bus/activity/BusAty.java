package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.bus.data.BusDbHelper;

import java.util.ArrayList;

/**
 * Search screen for bus lines or stations. The radio group sets queryType (0 line, 1 station) and
 * swaps the autocomplete suggestions, which onCreate builds from the saved search history plus the
 * "vagueLine" and "vagueStation" preferences. On a query, the text is matched against NAME in the
 * local LOCALDATABASE table. With no match the result screen opens directly; otherwise a dialog
 * lists the distinct REAL values plus a first "query directly" entry, and a new term is saved to
 * the history for the current type. openResults uses queryType to choose which result activity to
 * start. A BusAtyRunnable thread is started once setup is done.
 */
public class BusAty extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    AutoCompleteTextView inputView;
    RadioGroup typeGroup;
    Button queryButton;
    ImageButton backButton;
    /**
     * Starts at 0, which matches the line names the adapter is filled with in onCreate;
     * onCheckedChanged only ever sets it to 0 or 1.
     */
    int queryType = 0;
    String queryText = "";
    /**
     * Filled once in onCreate. Terms saved to history later are not added here, so they appear as
     * suggestions only after the activity is created again.
     */
    ArrayList lineNames;
    ArrayList stationNames;
    ArrayAdapter adapter;
    BusDbHelper dbHelper;
    /**
     * Opened once in onCreate and used by every query; it is released through dbHelper.close() in
     * onDestroy.
     */
    SQLiteDatabase database;
    SharedPreferences lineHistory;
    SharedPreferences stationHistory;
    SharedPreferences.Editor lineHistoryEditor;
    SharedPreferences.Editor stationHistoryEditor;

    /**
     * Empties the suggestions, then refills them for the checked button. The line case has no
     * break, but it is the last case, so control leaves the switch. The station test is separate,
     * so only one branch runs for a given id. Any other id leaves the adapter empty and queryType
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        adapter.clear();
        switch (checkedId) {
            case R.id.rb_bus_line:
                adapter.addAll(lineNames);
                inputView.setHint("请输入线路,如:381");
                queryType = 0;
        }
        int stationNeeded = checkedId == R.id.rb_bus_station ? 1 : 0;
        if (stationNeeded != 0) {
            adapter.addAll(stationNames);
            inputView.setHint("请输入站点,如:华师站");
            queryType = 1;
        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_bus_query_commit:
                switch (queryType) {
                    case 0:
                    case 1:
                        queryText = this.inputView.getText().toString().trim();
                        break;

                    default:
                        Toast.makeText(BusAty.this, "请选择查询类型", 0).show();

                }

                // TextUtils.isEmpty is true for null or "", and the text was trimmed, so input
                // made only of spaces gets the prompt toast.
                if (!TextUtils.isEmpty(queryText)) {
                    // The pattern "%" + text + "%" matches any NAME that contains the text. For
                    // example, "38" matches both "381" and "238". DISTINCT collapses names that
                    // share a REAL value into one row. The text is a bound argument, but any % or
                    // _ the user types still acts as a wildcard.
                    Cursor result = database
                            .rawQuery(
                                    "select distinct REAL from LOCALDATABASE where NAME like ?",
                                    new String[]{"%" + queryText + "%"});

                    int len = result.getCount();

                    // With no local match, the typed text is queried as it is. The break leaves
                    // the outer switch, so nothing is saved to history and no dialog appears.
                    if (len == 0) {
                        openResults(queryText);
                        break;
                    }
                    // A single row equal to the input opens the results at once. Execution still
                    // goes on below, so history and the dialog are handled as for any other hit.
                    if (len == 1) {
                        result.moveToNext();
                        if (result.getString(0).equals(queryText)) {
                            openResults(queryText);
                        }
                    }
                    // Moves the cursor back to before the first row, so the loop reads every row,
                    // including the one consumed by moveToNext when len is 1.
                    result.requery();

                    // Rows fill the array from the end backwards. With len = 3 they land at
                    // indexes 3, 2 and 1, so the dialog shows them in reverse query order and
                    // index 0 stays free for the fixed entry.
                    String[] showItems = new String[len + 1];
                    int count = len;
                    while (result.moveToNext()) {
                        showItems[count] = result.getString(0);
                        --count;
                    }
                    showItems[0] = "以下结果都不正确，直接查询";
                    switch (queryType) {
                        case 0:
                            // A term is stored only if neither history has it. The key is the term
                            // and the value is empty.
                            if (!lineHistory.contains(queryText)
                                    && !stationHistory
                                    .contains(queryText)) {
                                lineHistoryEditor.putString(queryText, "");
                                lineHistoryEditor.commit();
                            }
                            break;

                        case 1:
                            if (!lineHistory.contains(queryText)
                                    && !stationHistory
                                    .contains(queryText)) {
                                stationHistoryEditor.putString(queryText, "");
                                stationHistoryEditor.commit();
                            }
                            break;
                    }
                    // The listener gets the same array that is shown, so it can map the clicked
                    // index back to its text.
                    new AlertDialog.Builder(this).setItems(showItems,
                            new BusAtyOptionClickListener(this, showItems)).create().show();

                } else {
                    Toast.makeText(BusAty.this, "请输入线路或站点查询", 0).show();
                }
                break;

            case R.id.bus_title_left_button_layout:
                this.finish();
                break;
        }
    }

    /**
     * Starts BusLineAty with the extra "BUS_LINE" when queryType is 0, or BusStationAty with
     * "BUS_STATION" when it is 1; any other value starts nothing.
     */
    final void openResults(String paramString) {
        switch (queryType) {
            case 0:
                Intent lineIntent = new Intent(this, BusLineAty.class);
                lineIntent.putExtra("BUS_LINE", paramString);
                startActivity(lineIntent);
                break;
            case 1:
                Intent stationIntent = new Intent(this, BusStationAty.class);
                stationIntent.putExtra("BUS_STATION", paramString);
                startActivity(stationIntent);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.bus);
        this.inputView = ((AutoCompleteTextView) findViewById(R.id.actv_bus_input));
        this.typeGroup = ((RadioGroup) findViewById(R.id.rg_bus_type));
        this.queryButton = ((Button) findViewById(R.id.btn_bus_query_commit));
        this.backButton = ((ImageButton) findViewById(R.id.bus_title_left_button_layout));
        // Mode 0 is private mode. In both history files the keys are the search terms and the
        // values are empty strings.
        this.lineHistory = getSharedPreferences("lineHistory", 0);
        this.lineHistoryEditor = this.lineHistory.edit();
        this.stationHistory = getSharedPreferences("stationHistory", 0);
        this.stationHistoryEditor = this.stationHistory.edit();
        // Opens or creates "busLine.db"; BusDbHelper creates LOCALDATABASE the first time the file
        // is opened.
        this.dbHelper = new BusDbHelper(this, "busLine.db");
        this.database = this.dbHelper.getReadableDatabase();
        this.typeGroup.setOnCheckedChangeListener(this);
        this.queryButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.lineNames = new ArrayList();
        // Suggestions are the history keys followed by the vague keys. A term present in both
        // files appears twice, and the order within each file comes from the map returned by
        // getAll.
        this.lineNames.addAll(this.lineHistory.getAll().keySet());
        this.lineNames.addAll(getSharedPreferences("vagueLine", 0).getAll()
                .keySet());
        this.stationNames = new ArrayList();
        this.stationNames.addAll(this.stationHistory.getAll().keySet());
        this.stationNames.addAll(getSharedPreferences("vagueStation", 0)
                .getAll().keySet());
        // The adapter gets a copy of the list because ArrayAdapter.clear() in onCheckedChanged
        // empties the list it holds. Passing lineNames itself would wipe the line suggestions at
        // the first switch.
        this.adapter = new ArrayAdapter(this, R.layout.bus_history_item,
                new ArrayList(this.lineNames));
        this.inputView.setAdapter(this.adapter);
        // Started last, once every field it might read through this activity has been set.
        new Thread(new BusAtyRunnable(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dbHelper != null)
            this.dbHelper.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.f.b("SplashScreen");
        com.c.a.f.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.f.a("SplashScreen");
        com.c.a.f.b(this);
    }
}
