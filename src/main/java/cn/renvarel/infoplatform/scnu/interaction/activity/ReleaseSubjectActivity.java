/*
 * Composes and publishes a post for one of four sections, chosen by the "from" extra ("life",
 * "team", "know" or "major"), which decides both the fields shown in onCreate and the form that
 * release sends. Listener classes call the static helpers with this activity. release checks the
 * input and starts one section-specific background thread that posts the text under serialNumber.
 * Up to three images are picked from the gallery or the camera into numbered slots, compressed
 * into files named by imagePathProvider, and then sent one FormPostThread at a time with the same
 * serialNumber. Worker threads report back through handler, and the shared flags and selectedIndex
 * carry the state between the steps.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.BitmapLoader;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageSaver;
import cn.renvarel.infoplatform.scnu.interaction.request.FormPostThread;
import cn.renvarel.infoplatform.scnu.interaction.request.ImageCompressThread;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;
import cn.renvarel.infoplatform.scnu.interaction.widget.VoiceRecorder;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 发布主题活动对应的Java类
 * 
 */
public class ReleaseSubjectActivity extends Activity {
	/**
	 * Current image slot, from 1 to 3; chooseNextImage raises it, restoreImageState and
	 * onImagesUploaded lower it, and the thumbnail for slot n sits at thumbnailViews[n - 1].
	 */
	int selectedIndex = 1;

	/**
	 * Built when the activity object is created, so worker threads that post to it have their
	 * messages handled by ReleaseSubjectHandler on the thread that created the activity.
	 */
	Handler handler = new Handler(new ReleaseSubjectHandler(this));

	boolean pendingFlag = false;

	/**
	 * Read only for the life section: when true, release sends recordedVoiceName as the voice
	 * title, otherwise an empty string.
	 */
	boolean hasVoiceTitle = false;

	/**
	 * When true, release sends voice flag "1" with voiceUrl; otherwise it sends "0" for both.
	 */
	boolean hasVoice = false;

	/**
	 * Set when a camera or gallery result comes back as RESULT_OK; it decides the image flag
	 * release sends and whether a repeat release call moves on to the uploads.
	 */
	boolean hasImage = false;

	/**
	 * While true, release skips validation and posting and only continues the image and voice
	 * uploads.
	 */
	boolean releasing = false;

	/**
	 * Checked by release before uploading; onImagesUploaded clears it before sending the next slot
	 * down.
	 */
	boolean imageUploaded = false;

	boolean voiceUploaded = false;

	private ImageButton backButton;

	private Button optionButton;

	private ImageButton releaseButton;

	private ImageButton addVoiceButton;

	private ImageButton addImageButton;

	private ImageButton addFaceButton;

	TextView clearView;

	private TextView addImageFromLocalView;

	private TextView cameraAddView;

	private View dividerView;

	EditText titleInput;

	EditText tagsInput;

	EditText timeInput;

	EditText locationInput;

	EditText limitedPeopleInput;

	EditText contentInput;

	RelativeLayout addVoiceLayout;

	RelativeLayout addImageLayout;

	RelativeLayout beforeAddImageLayout;

	RelativeLayout afterAddVoiceLayout;

	LinearLayout afterAddImageLayout;

	CheckBox anonymityCheckBox;
	// 缩略图
	private ImageView thumbnailViews[];
	/**
	 * Layout ids for the three thumbnails, in slot order; onCreate looks each one up into
	 * thumbnailViews at the same index.
	 */
	private int thumbnailIds[] = {
			R.id.iv_release_subject_thumbnail_0,
			R.id.iv_release_subject_thumbnail_1,
			R.id.iv_release_subject_thumbnail_2 };
	// 获取位置视图
	private TextView locationView;

	ActivityRecord currentUser;

	/**
	 * Voice value sent by release when hasVoice is true.
	 */
	String voiceUrl;

	RelativeLayout voicePrePlayLayout;

	TextView voiceDurationView;

	AnimationDrawable voiceAnimation;

	MediaPlayer voicePlayer;

	VoiceRecorder voiceRecorder;

	/**
	 * True means the next toggleVoicePanel call opens the voice panel; imagePanelToggle does the
	 * same for the image panel.
	 */
	boolean voicePanelToggle = true;

	boolean imagePanelToggle = true;

	private InputMethodManager inputMethodManager;

	ToastHelper messageToaster;

	String recordedVoiceName;

	TeamReleaseTask teamReleaseTask;

	KnowReleaseTask knowReleaseTask;

	MajorReleaseTask majorReleaseTask;

	LifeReleaseTask lifeReleaseTask;

	/**
	 * One thread field serves both uploadImages and uploadVoice, so neither starts while an
	 * earlier upload thread of either kind is still alive.
	 */
	private FormPostThread imageUploadTask;

	private ImageCompressThread imageSaveTask;

	/**
	 * Maps a slot number to its capture, original and compressed image files, and gives the voice
	 * file path shared by the recorder and uploadVoice.
	 */
	ImagePathProvider imagePathProvider;

	LoadingDialog loadingDialog;

	/**
	 * Section name from the intent's "from" extra; onCreate, release, uploadImages and uploadVoice
	 * all branch on it.
	 */
	String source;

	/**
	 * Milliseconds at onCreate, as text; the text post and every image and voice upload carry it,
	 * so the server can join them into one post.
	 */
	String serialNumber;

	/**
	 * 获得版本信息.
	 */
	final String getVersionText() {
		// On NameNotFoundException the stack trace is printed and an empty string is returned.
		String versionStr = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// The label is the fixed prefix followed by the package's versionName, and release
			// sends it with know posts.
			versionStr = "华师校园版本 " + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionStr;
	}

	/**
	 * 上传选择的图片
	 */
	final void uploadImages() {
		// A new upload starts only when no earlier upload thread is alive, so a second call during
		// an upload does nothing.
		if ((imageUploadTask == null) || !imageUploadTask.isAlive()) {
			// Each section sends its serial-number field and the slot number as "img_no", with the
			// compressed file of the current slot; e.g. slot 2 in the life section sends
			// life_sn=serialNumber and img_no="2".
			if (source.equals("life")) {
				// 生活
				String[] types = { "life_sn", "img_no" };
				String[] values = { serialNumber, String.valueOf(selectedIndex) };
				imageUploadTask = new FormPostThread(
						types,
						values,
						imagePathProvider.getCompressedPath(selectedIndex),
						"http://campus-service.example/index.php/interlife_c/insertInterLifeImage",
						4, handler);
			} else if (source.equals("team")) {
				// 作战
				String[] types = { "team_sn", "img_no" };
				String[] values = { serialNumber, String.valueOf(selectedIndex) };
				imageUploadTask = new FormPostThread(
						types,
						values,
						imagePathProvider.getCompressedPath(selectedIndex),
						"http://campus-service.example/index.php/interteam_c/insertInterTeamImage",
						4, handler);
			} else if (source.equals("know")) {
				// 知道
				String[] types = { "know_sn", "img_no" };
				String[] values = { serialNumber, String.valueOf(selectedIndex) };
				imageUploadTask = new FormPostThread(
						types,
						values,
						imagePathProvider.getCompressedPath(selectedIndex),
						"http://campus-service.example/index.php/interknow_c/insertInterKnowImage",
						4, handler);
			} else if (source.equals("major")) {
				// 专业
				String[] types = { "major_sn", "img_no" };
				String[] values = { serialNumber, String.valueOf(selectedIndex) };
				imageUploadTask = new FormPostThread(
						types,
						values,
						imagePathProvider.getCompressedPath(selectedIndex),
						"http://campus-service.example/index.php/intermajor_c/insertInterMajorImage",
						4, handler);
			}
			// The thread reports to handler when done, where the next slot can be chosen through
			// onImagesUploaded.
			imageUploadTask.start();
		}
	}

	final void uploadVoice() {
		// Shares imageUploadTask with the image upload, so the voice goes up only after any image
		// upload thread has ended.
		if ((imageUploadTask == null) || !imageUploadTask.isAlive()) {
			// Only the life section builds a voice upload; it sends the file the recorder wrote to
			// imagePathProvider.getVoicePath(), keyed by serialNumber.
			if (source.equals("life")) {
				String[] types = { "life_sn" };
				String[] values = { serialNumber };
				imageUploadTask = new FormPostThread(
						types,
						values,
						imagePathProvider.getVoicePath(),
						"http://campus-service.example/index.php/interlife_c/insertInterLifeTitleVoice",
						3, handler);
			}
			imageUploadTask.start();
		}
	}

	/**
	 * 通知列表页刷新
	 */
	static void sendUpdateBroadcast(ReleaseSubjectActivity activity) {
		// Receivers registered for this action refresh their list; onReleaseFinished calls this.
		activity.sendBroadcast(new Intent(
				"com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST"));
	}

	static void resetImageFlag(ReleaseSubjectActivity activity) {
		activity.hasImage = false;
	}

	/**
	 * Non-numeric input, such as "abc" or an empty string, gives -1, which release treats like
	 * zero and rejects.
	 */
	private static int parseHeadcount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void restoreImageState() {
		// Called when a camera or gallery choice is cancelled or fails: slot 1 alone counts as no
		// image, and a later slot steps back when its compressed file does not exist. E.g. at slot
		// 2 with no compressed file, hasImage becomes true and selectedIndex goes back to 1; at
		// slot 1 hasImage becomes false and the index stays.
		hasImage = selectedIndex > 1;
		if (hasImage && !imagePathProvider.getCompressedFile(selectedIndex).isFile()) {
			selectedIndex--;
		}
	}

	static void clearContent(ReleaseSubjectActivity activity) {
		activity.contentInput.setText(null);
	}

	/**
	 * 从相册选择图片
	 */
	static void pickImageFromGallery(ReleaseSubjectActivity activity) {
		// Request code 55 is the one onActivityResult matches for the gallery.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 55);
	}

	/**
	 * 启动相机拍照
	 */
	static void takePhoto(ReleaseSubjectActivity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app is asked to write the photo to the current slot's capture file; request
		// code 5 is matched in onActivityResult.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imagePathProvider
				.getCaptureFile(activity.selectedIndex)));
		activity.startActivityForResult(intent, 5);
	}

	/**
	 * 显示选择活动时间的对话框
	 */
	static void showTimePickerDialog(ReleaseSubjectActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity,
				R.layout.interaction_dialog_pick_time, null);
		DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.dp_dialog_pick_date);
		TimePicker timePicker = (TimePicker) view
				.findViewById(R.id.tp_dialog_pick_time);
		// Both pickers start at the current date and time, and the time picker uses 24-hour mode.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		builder.setView(view);
		builder.setTitle("选择活动时间");
		// Only the positive button is set; TimePickConfirmListener receives both pickers to read
		// the chosen values.
		builder.setPositiveButton("确定", new TimePickConfirmListener(
				activity, datePicker, timePicker));
		builder.create().show();
	}

	/**
	 * 确认是否重新录音
	 */
	static void confirmRerecord(ReleaseSubjectActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("重录将删除刚才的录音？");
		// Confirming goes to ReleaseDiscardDialogListener; the cancel button has no listener and
		// only closes the dialog.
		builder.setPositiveButton("确定", new ReleaseDiscardDialogListener(activity));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * 校验输入并发布；文字部分发布后再上传图片和语音
	 */
	static void release(ReleaseSubjectActivity activity) {
		// The first call validates and posts the text; a call while releasing is true instead
		// continues with the image or voice upload.
		if (!activity.releasing) {
			String userId = activity.currentUser.account;
			String userName = activity.currentUser.userName;
			String title = activity.titleInput.getText().toString().trim();
			// Every section except life needs a title of 1 to 40 characters after trimming.
			if (!activity.source.equals("life")) {
				if (title == null || title.equals("")) {
					activity.messageToaster.showShort("标题不能为空");
					return;
				}
				if (title.length() > 40) {
					activity.messageToaster.showShort("标题超出限定字数");
					return;
				}
			}
			String content = activity.contentInput.getText().toString().trim();
			// Content is required in every section and may have at most 140 characters after
			// trimming.
			if (content != null && !content.equals("")) {
				if (content.length() > 140) {
					activity.messageToaster.showShort("内容超出限定字数");
				} else {
					// Every section sends flags as the strings "1" or "0".
					String anonymous = activity.anonymityCheckBox.isChecked() ? "1"
							: "0";
					String voiceFlag;
					String voiceValue;
					if (activity.hasVoice) {
						voiceFlag = "1";
						voiceValue = activity.voiceUrl;
					} else {
						voiceFlag = "0";
						voiceValue = "0";
					}
					String imageFlag;
					if (activity.hasImage) {
						imageFlag = "1";
					} else {
						imageFlag = "0";
					}
					if (activity.source.equals("life")) {
						// Only the life section sends a voice title, the device model and the
						// anonymity choice; it sends an empty title.
						String voiceName = activity.hasVoiceTitle ? activity.recordedVoiceName
								: "";
						String model = Build.MODEL;
						// Each section's thread is started only when no earlier one is alive, so
						// repeated taps do not post twice; the loading dialog is shown only when a
						// thread starts.
						if (activity.lifeReleaseTask == null
								|| !activity.lifeReleaseTask.isAlive()) {
							activity.lifeReleaseTask = new LifeReleaseTask(
									activity, userId, userName,
									activity.serialNumber, "", content,
									voiceName, model, anonymous, imageFlag,
									voiceFlag, voiceValue, activity.handler);
							activity.lifeReleaseTask.start();
							activity.loadingDialog.show();
						}
					} else if (activity.source.equals("team")) {
						String time = activity.timeInput.getText().toString()
								.trim();
						String location = activity.locationInput.getText()
								.toString().trim();
						String limitedPeople = activity.limitedPeopleInput
								.getText().toString().trim();
						// Team posts need a time, location and headcount, checked in order with
						// the first failure shown. The time check compares text with the current
						// time formatted as yyyy-MM-dd HH:mm:ss, so it orders times correctly only
						// when the input has that same shape; e.g. "2000-01-01 08:00:00" sorts
						// before the present and is rejected.
						if (TextUtils.isEmpty(time)) {
							activity.messageToaster.showShort("时间不能为空");
						} else if (time.compareTo(new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.CHINA)
								.format(new Date(System.currentTimeMillis()))) < 0) {
							activity.messageToaster.showShort("时间不可以倒退哟");
						} else if (TextUtils.isEmpty(location)) {
							activity.messageToaster.showShort("地点不能为空");
						} else if (TextUtils.isEmpty(limitedPeople)) {
							activity.messageToaster.showShort("人数不能为空");
						} else if (parseHeadcount(limitedPeople) <= 0) {
							activity.messageToaster.showShort("人数不能为零");
						} else if (activity.teamReleaseTask == null
								|| !activity.teamReleaseTask.isAlive()) {
							activity.teamReleaseTask = new TeamReleaseTask(
									activity, userId, userName,
									activity.serialNumber, title, content,
									time, location, limitedPeople, "0",
									imageFlag, voiceFlag, voiceValue,
									activity.handler);
							activity.teamReleaseTask.start();
							activity.loadingDialog.show();
						}
					} else if (activity.source.equals("know")) {
						String tags = activity.tagsInput.getText().toString()
								.trim();
						String[] tagList;
						try {
							// Tags are split on the full-width comma "，"; "a，b，c，d，e，f" gives 6
							// parts and is rejected, while an empty tag field gives one empty part
							// and passes.
							tagList = tags.split("，");
						} catch (Exception e) {
							activity.messageToaster
									.showLong("标签输入格式有错,请重新检查一遍");
							return;
						}
						if (tagList != null && tagList.length > 5) {
							activity.messageToaster.showLong("标签数量最多5个哟");
						} else {
							// Know posts also send the version label and the Android release, e.g.
							// "Android " followed by Build.VERSION.RELEASE.
							String version = activity.getVersionText();
							String system = "Android " + Build.VERSION.RELEASE;
							if (activity.knowReleaseTask == null
									|| !activity.knowReleaseTask.isAlive()) {
								activity.knowReleaseTask = new KnowReleaseTask(
										activity, userId, userName,
										activity.serialNumber, title, tags,
										content, version, system, "0",
										imageFlag, voiceFlag, voiceValue,
										activity.handler);
								activity.knowReleaseTask.start();
								activity.loadingDialog.show();
							}
						}
					} else if (activity.source.equals("major")) {
						String tags = activity.tagsInput.getText().toString()
								.trim();
						String[] tagList;
						try {
							tagList = tags.split("，");
						} catch (Exception e) {
							e.printStackTrace();
							activity.messageToaster
									.showLong("标签输入格式有错,请重新检查一遍");
							return;
						}
						// Major posts use the same tag limit as know posts, without version or
						// system fields.
						if (tagList != null && tagList.length > 5) {
							activity.messageToaster.showLong("标签数量最多5个哟");
						} else if (activity.majorReleaseTask == null
								|| !activity.majorReleaseTask.isAlive()) {
							activity.majorReleaseTask = new MajorReleaseTask(
									activity, userId, userName,
									activity.serialNumber, title, tags,
									content, "0", imageFlag, voiceFlag,
									voiceValue, activity.handler);
							activity.majorReleaseTask.start();
							activity.loadingDialog.show();
						}
					}
				}
			} else {
				activity.messageToaster.showShort("内容不能为空");
			}
		} else if (activity.hasImage) {
			// Images go first; the voice upload is started only on a call after imageUploaded is
			// true.
			if (!activity.imageUploaded) {
				activity.uploadImages();
			} else if (activity.hasVoice && !activity.voiceUploaded) {
				activity.uploadVoice();
			}
		}
	}

	/**
	 * 切换录音面板
	 */
	static void toggleVoicePanel(ReleaseSubjectActivity activity) {
		// Opening hides the image panel and the soft keyboard, so only one bottom panel shows at a
		// time.
		if (activity.voicePanelToggle) {
			if (activity.addImageLayout.isShown()) {
				activity.addImageLayout.setVisibility(View.GONE);
			}
			activity.addVoiceLayout.setVisibility(View.VISIBLE);
			((InputMethodManager) activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(
							activity.contentInput.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			activity.voicePanelToggle = false;
		} else {
			// If the image panel was opened since this panel's last toggle, the tap switches back
			// to the voice panel instead of closing everything; either way the next tap counts as
			// an opening one.
			if (activity.addImageLayout.isShown()) {
				activity.addImageLayout.setVisibility(View.GONE);
				activity.addVoiceLayout.setVisibility(View.VISIBLE);
			} else {
				activity.addVoiceLayout.setVisibility(View.GONE);
			}
			activity.voicePanelToggle = true;
		}
	}

	/**
	 * 切换添加图片面板
	 */
	static void toggleImagePanel(ReleaseSubjectActivity activity) {
		// Mirrors toggleVoicePanel with the two panels swapped.
		if (activity.imagePanelToggle) {
			if (activity.addVoiceLayout.isShown()) {
				activity.addVoiceLayout.setVisibility(View.GONE);
			}
			activity.addImageLayout.setVisibility(View.VISIBLE);
			((InputMethodManager) activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(
							activity.contentInput.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			activity.imagePanelToggle = false;
		} else {
			if (activity.addVoiceLayout.isShown()) {
				activity.addVoiceLayout.setVisibility(View.GONE);
				activity.addImageLayout.setVisibility(View.VISIBLE);
			} else {
				activity.addImageLayout.setVisibility(View.GONE);
			}
			activity.imagePanelToggle = true;
		}
	}

	/**
	 * A tap on a thumbnail: the image chooser again, for the next of the three slots.
	 */
	static void chooseNextImage(ReleaseSubjectActivity activity) {
		// Slots stop at 3, the number of thumbnail views; at slot 3 the tap does nothing.
		if (activity.selectedIndex < 3) {
			activity.selectedIndex++;
			activity.beforeAddImageLayout.setVisibility(View.VISIBLE);
		}
	}

	// the voice button opens the voice panel
	final void showOptions() {
		// Opens or closes the voice panel, the same as toggleVoicePanel.
		toggleVoicePanel(this);
	}

	final void submitRelease() {
		release(this);
	}

	/**
	 * After one image went up: the slot below it is sent next (the slots are sent from the last
	 * one chosen down to 1). True while another image is on its way.
	 */
	final boolean onImagesUploaded() {
		// Uploads run from the highest chosen slot down; e.g. from slot 3 this sends 2, then 1,
		// and returns false once at slot 1 or when the slot below has no compressed file.
		if (selectedIndex > 1 && imagePathProvider.getCompressedFile(selectedIndex - 1).isFile()) {
			selectedIndex--;
			imageUploaded = false;
			uploadImages();
			return true;
		}
		return false;
	}

	final void onReleaseFinished() {
		sendUpdateBroadcast(this);
	}

	// -------------------------- Events Listeners --------------------------//

	/**
	 * 当取消输入面板
	 */
	public final void hideKeyboard() {
		// Uses the manager fetched in onCreate, so it only works after onCreate has run.
		inputMethodManager.hideSoftInputFromWindow(
				contentInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取启动的Activity结果后的回调.
	 * <p>
	 * 选择完图片后，需要创建缩略图，显示出来
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		// Request code 5 is the camera result from takePhoto; 55 below is the gallery result.
		if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				hasImage = true;
				// Some camera apps return a small bitmap in the "data" extra. When no Intent or no
				// such extra comes back, the photo exists only in the capture file named in takePhoto.
				if (result != null && result.hasExtra("data")) {
					// The small bitmap from the extra is shown in the current slot's thumbnail and
					// written straight to the slot's compressed file.
					if (result.hasExtra("data")) {
						Bitmap bitmap = (Bitmap) result.getParcelableExtra("data");
						addImageLayout.setVisibility(View.GONE);
						afterAddImageLayout.setVisibility(View.VISIBLE);
						thumbnailViews[(selectedIndex - 1)]
								.setVisibility(View.VISIBLE);
						thumbnailViews[(selectedIndex - 1)]
								.setOnClickListener(new CameraThumbnailListener(
										this));
						thumbnailViews[(selectedIndex - 1)]
								.setImageBitmap(bitmap);
						ImageSaver.compressToFile(bitmap, imagePathProvider.getCompressedFile(selectedIndex), 100);
					}
				} else {
					// Without the extra, the photo is compressed from the slot's original path on
					// a background thread, which reports to handler.
					if ((imageSaveTask == null) || !imageSaveTask.isAlive()) {
						imageSaveTask = new ImageCompressThread(
								imagePathProvider.getOriginalPath(selectedIndex),
								imagePathProvider.getCompressedFile(selectedIndex), handler);
						imageSaveTask.start();
					}
					// The UI thread waits one second before reading the result of the compression
					// thread.
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Bitmap bitmap = null;
					// If compression has not yet produced a file, the thumbnail is decoded from
					// the original image.
					if (imagePathProvider.getCompressedFile(selectedIndex).isFile()) {
						bitmap = BitmapFactory
								.decodeFile(imagePathProvider
										.getCompressedPath(selectedIndex));
					} else {
						bitmap = BitmapFactory.decodeFile(imagePathProvider
								.getOriginalPath(selectedIndex));
					}
					addImageLayout.setVisibility(View.VISIBLE);
					beforeAddImageLayout.setVisibility(View.GONE);
					thumbnailViews[(selectedIndex - 1)]
							.setVisibility(View.VISIBLE);
					thumbnailViews[(selectedIndex - 1)]
							.setOnClickListener(new CaptureThumbnailListener(
									this));
					thumbnailViews[(selectedIndex - 1)].setImageBitmap(bitmap);
					afterAddImageLayout.setVisibility(View.VISIBLE);
				}

			} else if (resultCode == RESULT_CANCELED) {
				// A cancelled camera steps the slot back through restoreImageState; any other
				// non-OK code clears hasImage.
				restoreImageState();
				messageToaster.showShort("取消拍照");
			} else {
				hasImage = false;
				messageToaster.showShort("启动相机失败");
			}
		} else if (requestCode == 55) {
			if (resultCode == RESULT_OK) {
				if (result != null) {
					hasImage = true;
					Uri imageUri = result.getData();
					// BitmapLoader turns the returned URI into a file path; when none is found the
					// slot is rolled back and nothing is shown.
					String picPath = BitmapLoader.filePath(this, imageUri);
					if (picPath == null) {
						restoreImageState();
						messageToaster.showShort("启动相册失败");
						return;
					}

					// The picked file is brought into the current slot; compression starts only
					// when importImage reports it available.
					boolean available = imagePathProvider.importImage(picPath,
							selectedIndex);

					if (available) {
						if ((imageSaveTask == null) || !imageSaveTask.isAlive()) {
							imageSaveTask = new ImageCompressThread(
									imagePathProvider.getOriginalPath(selectedIndex),
									imagePathProvider.getCompressedFile(selectedIndex), handler);
							imageSaveTask.start();
						}
					}

					// As in the camera path, the thumbnail is read one second after compression
					// starts, falling back to the original when no compressed file exists yet.
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Bitmap bitmap = null;
					if (imagePathProvider.getCompressedFile(selectedIndex).isFile()) {
						bitmap = BitmapFactory
								.decodeFile(imagePathProvider
										.getCompressedPath(selectedIndex));
					} else {
						bitmap = BitmapFactory.decodeFile(imagePathProvider
								.getOriginalPath(selectedIndex));
					}
					addImageLayout.setVisibility(View.VISIBLE);
					beforeAddImageLayout.setVisibility(View.GONE);
					thumbnailViews[(selectedIndex - 1)]
							.setVisibility(View.VISIBLE);
					// Gallery thumbnails get their own listener class, distinct from the two
					// camera cases.
					thumbnailViews[(selectedIndex - 1)]
							.setOnClickListener(new GalleryThumbnailListener(
									this));
					thumbnailViews[(selectedIndex - 1)].setImageBitmap(bitmap);
					afterAddImageLayout.setVisibility(View.VISIBLE);

				}
			} else if (resultCode == RESULT_CANCELED) {
				// Cancelling the gallery rolls the slot back like a cancelled photo.
				restoreImageState();
				messageToaster.showShort("取消选择");
			} else {
				hasImage = false;
				messageToaster.showShort("启动相册失败");
			}
		}
	}

	/**
	 * 当Activity启动后创建时调用.
	 * <p>
	 * 并获取必要的用户数据信息
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_release_subject);
		messageToaster = new ToastHelper(ReleaseSubjectActivity.this);
		imagePathProvider = new ImagePathProvider(this,
				ReleaseSubjectActivity.this);
		loadingDialog = new LoadingDialog(ReleaseSubjectActivity.this,
				"正在发布…");

		inputMethodManager = ((InputMethodManager) getSystemService("input_method"));

		// Every later branch on source depends on this extra; only the four known values configure
		// the form.
		this.source = getIntent().getStringExtra("from");

		// Fixed once per screen, so every upload started from this screen shares one serial
		// number.
		serialNumber = String.valueOf(System.currentTimeMillis());

		currentUser = MyApplication.getInstance().getUserInfo();

		locationView = ((TextView) findViewById(R.id.tv_release_subject_get_location));
		locationView.setOnClickListener(new LocationClickListener(this));

		clearView = ((TextView) findViewById(R.id.tv_release_subject_clear));
		clearView.setOnClickListener(new ClearClickListener(this));

		addImageFromLocalView = ((TextView) findViewById(R.id.tv_release_subject_bottom_add_image_from_local));
		addImageFromLocalView.setOnClickListener(new LocalImageClickListener(
				this));

		cameraAddView = ((TextView) findViewById(R.id.tv_release_subject_bottom_add_image_from_camera));
		cameraAddView.setOnClickListener(new CameraClickListener(this));

		dividerView = findViewById(R.id.v_release_subject_divider_one);

		titleInput = ((EditText) findViewById(R.id.et_release_subject_input_title));
		tagsInput = ((EditText) findViewById(R.id.et_release_subject_tags_input));
		timeInput = ((EditText) findViewById(R.id.et_release_subject_time_input));
		timeInput.setOnTouchListener(new TimeTouchListener(this));
		locationInput = ((EditText) findViewById(R.id.et_release_subject_location_input));
		limitedPeopleInput = ((EditText) findViewById(R.id.et_release_subject_limited_people_input));
		contentInput = ((EditText) findViewById(R.id.et_release_subject_input_content));
		contentInput.addTextChangedListener(new ContentTextWatcher(this));

		addVoiceLayout = ((RelativeLayout) findViewById(R.id.rl_release_subject_bottom_add_voice));
		addImageLayout = ((RelativeLayout) findViewById(R.id.rl_release_subject_bottom_add_image));
		beforeAddImageLayout = ((RelativeLayout) findViewById(R.id.rl_release_subject_bottom_before_add_image));
		afterAddVoiceLayout = ((RelativeLayout) findViewById(R.id.rl_release_subject_bottom_after_add_voice));
		afterAddImageLayout = ((LinearLayout) findViewById(R.id.ll_release_subject_bottom_after_add_image));

		voicePrePlayLayout = ((RelativeLayout) findViewById(R.id.rl_release_subject_bottom_voice_pre_play));
		voiceDurationView = ((TextView) findViewById(R.id.tv_release_subject_bottom_voice_duration));

		optionButton = ((Button) findViewById(R.id.btn_release_subject_bottom_option));
		optionButton.setOnClickListener(new OptionClickListener(this));

		backButton = ((ImageButton) findViewById(R.id.btn_release_subject_back));
		backButton.setOnClickListener(new ReleaseBackClickListener(this));

		releaseButton = ((ImageButton) findViewById(R.id.btn_release_subject_release));
		releaseButton
				.setOnClickListener(new ReleaseSubmitClickListener(this));

		addVoiceButton = ((ImageButton) findViewById(R.id.btn_release_subject_add_voice));
		addVoiceButton.setOnClickListener(new ReleaseOptionClickListener(this));

		addImageButton = ((ImageButton) findViewById(R.id.btn_release_subject_add_image));
		addImageButton.setOnClickListener(new AddImageClickListener2(this));
		addFaceButton = ((ImageButton) findViewById(R.id.btn_release_subject_add_face));
		addFaceButton.setOnClickListener(new AddFaceClickListener(this));

		voiceRecorder = ((VoiceRecorder) findViewById(R.id.btn_release_subject_bottom_add_voice));
		voiceRecorder
				.setOnRecordFinishedListenter(new VoiceRecordFinishedListener(
						this));

		// The recorder writes to the same path uploadVoice later sends.
		voiceRecorder.setVoiceFilePath(imagePathProvider.getVoicePath());

		// All three thumbnails start hidden; each appears only when its slot receives an image.
		thumbnailViews = new ImageView[3];
		for (int i = 0; i < thumbnailViews.length; i++) {
			thumbnailViews[i] = ((ImageView) findViewById(thumbnailIds[i]));
			thumbnailViews[i].setVisibility(View.GONE);
		}
		anonymityCheckBox = ((CheckBox) findViewById(R.id.cb_release_subject_anonymity));
		anonymityCheckBox.setChecked(false);

		String from = source;

		// Each section hides the fields it does not send: life shows no title, tags, time,
		// location or headcount; team hides tags, location lookup, voice and anonymity; know and
		// major show title and tags only.
		if (from.equals("life")) {
			this.titleInput.setVisibility(View.GONE);
			this.dividerView.setVisibility(View.GONE);
			this.tagsInput.setVisibility(View.GONE);
			this.timeInput.setVisibility(View.GONE);
			this.locationInput.setVisibility(View.GONE);
			this.limitedPeopleInput.setVisibility(View.GONE);
		} else if (from.equals("team")) {
			this.contentInput.setHint("活动内容是…");
			this.tagsInput.setVisibility(View.GONE);
			this.locationView.setVisibility(View.GONE);
			this.addVoiceButton.setVisibility(View.GONE);
			this.anonymityCheckBox.setVisibility(View.GONE);
		} else if (from.equals("know")) {
			this.titleInput
					.setHint(R.string.et_release_subject_input_title_hint_to_knoeledge);
			this.contentInput.setHint("问题简介…");
			this.locationView.setVisibility(View.GONE);
			this.locationInput.setVisibility(View.GONE);
			this.timeInput.setVisibility(View.GONE);
			this.limitedPeopleInput.setVisibility(View.GONE);
			this.addVoiceButton.setVisibility(View.GONE);
			this.anonymityCheckBox.setVisibility(View.GONE);
		} else if (from.equals("major")) {
			this.contentInput.setHint("专业内容…");
			this.locationView.setVisibility(View.GONE);
			this.addVoiceButton.setVisibility(View.GONE);
			this.locationInput.setVisibility(View.GONE);
			this.timeInput.setVisibility(View.GONE);
			this.limitedPeopleInput.setVisibility(View.GONE);
			this.anonymityCheckBox.setVisibility(View.GONE);
		}

	}

	/**
	 * The pause and resume hooks each pass this activity to a static call after the superclass
	 * step.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}
}
