/*
 * Search entry screen: the user types a keyword or scans a barcode, and the search button opens
 * UsedbookSearchResultAty with the trimmed keyword and the current searchType. Scanning starts
 * CaptureActivity with request code 605. Its reply comes back through onActivityResult, which
 * accepts only a valid ISBN, puts it in the keyword box and checks the ISBN radio button.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.zxing.activity.CaptureActivity;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.IsbnValidator;

public class UsedbookSearchAty extends Activity implements View.OnClickListener {
    String TAG = UsedbookSearchAty.class.getSimpleName() + "--";
    ImageButton backButton;
    AutoCompleteTextView keywordInput;
    RadioGroup searchTypeGroup;
    Button searchButton;
    Button cameraButton;
    RadioButton isbnRadio;

    /**
     * Sent to the result screen as its "searchtype" extra. It starts at "1".
     */
    String searchType = "1";
    String keyword = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 605 must match the request code used when the camera is opened.
            case 605: {
                if (resultCode == RESULT_OK) {
                    // Read only on RESULT_OK. The scanned text arrives under the "result" extra.
                    String result = data.getExtras().getString("result");
                    String lastText = keywordInput.getText().toString();
                    // The text must be non-empty and pass IsbnValidator. Anything else shows a
                    // toast and leaves the keyword box untouched.
                    if (result != null && result.length() > 0 && IsbnValidator.isValid(result)) {
                        if (!result.equals(lastText))
                            keywordInput.setText(result);
                        // Checking the ISBN button fires the group's change listener set in
                        // onCreate, unless that button was already checked.
                        isbnRadio.setChecked(true);
                    } else
                        Toast.makeText(this, "扫描出错，请重新扫描或手工输入", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usedbook_title_left_button_layout:
                finish();
                break;
            case R.id.usedbook_search_open_camera:
                Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                startActivityForResult(openCameraIntent, 605);
                break;
            case R.id.search_btn:
                Intent intent = new Intent(UsedbookSearchAty.this, UsedbookSearchResultAty.class);
                // The keyword is trimmed but not checked, so an empty search still opens the
                // result screen.
                keyword = keywordInput.getText().toString().trim();
                intent.putExtra("searchtype", searchType);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usedbook_search);
        backButton = (ImageButton) findViewById(R.id.usedbook_title_left_button_layout);
        keywordInput = (AutoCompleteTextView) findViewById(R.id.searchbook_autotv);
        searchTypeGroup = (RadioGroup) findViewById(R.id.searchtype_rg);
        searchButton = (Button) findViewById(R.id.search_btn);
        cameraButton = (Button) findViewById(R.id.usedbook_search_open_camera);
        isbnRadio = (RadioButton) findViewById(R.id.bookisbn_rb);

        // All three buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        searchTypeGroup.setOnCheckedChangeListener(new SearchTypeListener(this));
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
