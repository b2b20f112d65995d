/*
 * Edits the user's profile: text fields are typed, while gender, institute, major, grade and class
 * are picked from lists. All fields share one InputWatcher, and checkInput copies the views into
 * the String fields, reloads majors when the institute changes and enables Save only with a
 * nickname. Institute and major lists come from background threads and stay null until loaded.
 * Save copies the input once more and starts ModifyInfoThread, whose result reaches
 * ModifyInfoHandler.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.constant.AppConstants;

import java.util.Calendar;

/**
 * 修改个人资料界面
 */
public class UserModifyInfoAty extends Activity implements View.OnClickListener {

	String TAG = UserModifyInfoAty.class.getSimpleName() + "--";

	EditText nicknameEdit, signatureEdit, telLongEdit, telShortEdit, qqEdit;

	AutoCompleteTextView dormitoryEdit;

	TextView classView, gradeView, instituteView, majorView, genderView;

	Button saveButton;

	/**
	 * Grade and class lists are filled in onCreate; institute and major names start null, and the
	 * pickers treat null as still loading.
	 */
	String[] classNames = new String[10], gradeNames = new String[6], instituteNames, majorNames,
			genderNames = {"男", "女"};

	String nickname, signature, gender, telLong, telShort, qq, academy, major, grade, userClass, dormitory;

	Dialog progressDialog;

	Handler handler = new ModifyInfoHandler(this);

	/**
	 * 读取输入; 学院改变时重新载入其专业列表
	 */
	void checkInput() {
		String institute = instituteView.getText().toString().trim();
		if (!institute.equals(academy)) {
			// academy is null only on the first call from onCreate, so the stored major survives
			// that load while a later institute change clears it.
			boolean changed = academy != null;
			academy = institute;
			// Cleared before the reload so the major picker shows the loading toast instead of the
			// previous institute's majors.
			majorNames = null;
			new MajorLoadThread(this).start();
			if (changed) {
				majorView.setText("");
			}
		}
		nickname = nicknameEdit.getText().toString().trim();
		signature = signatureEdit.getText().toString().trim();
		telLong = telLongEdit.getText().toString().trim();
		telShort = telShortEdit.getText().toString().trim();
		qq = qqEdit.getText().toString().trim();
		dormitory = dormitoryEdit.getText().toString().trim();
		gender = genderView.getText().toString();
		major = majorView.getText().toString();
		grade = gradeView.getText().toString();
		userClass = classView.getText().toString();
		// Save stays disabled while the trimmed nickname is empty; every other field may be blank.
		saveButton.setEnabled(nickname.length() > 0);
	}

	/**
	 * A null list means its loading thread has not finished, so a toast is shown instead of a
	 * dialog.
	 */
	private void pick(String[] names, DialogInterface.OnClickListener listener) {
		if (names == null) {
			Toast.makeText(this, "正在加载,请稍候", Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(this).setItems(names, listener).show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_modifyinfo_gender:
				pick(genderNames, new OptionPickerListener(this));
				break;
			case R.id.tv_modifyinfo_institute:
				pick(instituteNames, new InstitutePickerListener(this));
				break;
			case R.id.tv_modifyinfo_major:
				pick(majorNames, new MajorPickerListener(this));
				break;
			case R.id.tv_modifyinfo_grade:
				pick(gradeNames, new GradePickerListener(this));
				break;
			case R.id.tv_modifyinfo_class:
				pick(classNames, new ClassPickerListener(this));
				break;
			case R.id.btn_modifyinfo_save:
				// Reads the views again so the fields hold exactly what is on screen when the
				// thread starts.
				checkInput();
				progressDialog.show();
				new ModifyInfoThread(this).start();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_modify_info);
		nicknameEdit = (EditText) findViewById(R.id.et_modifyinfo_nickname);
		signatureEdit = (EditText) findViewById(R.id.et_modifyinfo_signature);
		telLongEdit = (EditText) findViewById(R.id.et_modifyinfo_tel_long);
		telShortEdit = (EditText) findViewById(R.id.et_modifyinfo_tel_short);
		qqEdit = (EditText) findViewById(R.id.et_modifyinfo_qq);
		dormitoryEdit = (AutoCompleteTextView) findViewById(R.id.actv_modifyinfo_dormitory);
		genderView = (TextView) findViewById(R.id.tv_modifyinfo_gender);
		instituteView = (TextView) findViewById(R.id.tv_modifyinfo_institute);
		majorView = (TextView) findViewById(R.id.tv_modifyinfo_major);
		gradeView = (TextView) findViewById(R.id.tv_modifyinfo_grade);
		classView = (TextView) findViewById(R.id.tv_modifyinfo_class);
		saveButton = (Button) findViewById(R.id.btn_modifyinfo_save);
		findViewById(R.id.modifyinfo_title_left_button_layout).setOnClickListener(new BackClickListener(this));
		progressDialog = DialogFactory.createLoadingDialog(this);
		dormitoryEdit.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				AppConstants.campusNames));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Six grades counting back from the current year: a year Y gives Y, Y-1 and so on down to
		// Y-5.
		for (int i = 0; i < gradeNames.length; i++) {
			gradeNames[i] = String.valueOf(year - i);
		}
		// Classes run from "1班" to "10班".
		for (int i = 0; i < classNames.length; i++) {
			classNames[i] = (i + 1) + "班";
		}

		// The stored values are set before any watcher is attached, so filling the form triggers
		// no input handling.
		ActivityRecord record = MyApplication.getInstance().getUserInfo();
		nicknameEdit.setText(record.nickname);
		signatureEdit.setText(record.signature);
		telLongEdit.setText(record.telLong);
		telShortEdit.setText(record.telShort);
		qqEdit.setText(record.qq);
		dormitoryEdit.setText(record.dormitory);
		genderView.setText(record.gender);
		instituteView.setText(record.academy);
		majorView.setText(record.major);
		gradeView.setText(record.grade);
		classView.setText(record.userClass);

		InputWatcher watcher = new InputWatcher(this);
		FocusColorListener focusListener = new FocusColorListener(this);
		for (EditText edit : new EditText[]{nicknameEdit, signatureEdit, telLongEdit, telShortEdit, qqEdit, dormitoryEdit}) {
			edit.addTextChangedListener(watcher);
			edit.setOnFocusChangeListener(focusListener);
		}
		for (TextView text : new TextView[]{genderView, instituteView, majorView, gradeView, classView}) {
			text.addTextChangedListener(watcher);
			text.setOnClickListener(this);
		}
		saveButton.setOnClickListener(this);
		// Institute names load in the background; checkInput then reads the filled form and starts
		// the major load for the stored institute.
		new InstituteLoadThread(this).start();
		checkInput();
	}
}
