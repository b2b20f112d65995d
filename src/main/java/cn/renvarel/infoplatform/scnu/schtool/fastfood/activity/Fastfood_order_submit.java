/*
 * Collects delivery details for the items in ShoppingCart and turns them into the JSON order
 * payload. onCreate fills the time spinner and reads the device id. It also prefills phone,
 * address and memo from the FASTFOOD_USERINFO preferences. buildOrderArray checks the phone and
 * address and then emits one object per cart item. It reads memo and predictTime, which this class
 * never assigns, so the caller has to set them first. SubmitOrderHandler and SubmitClickListener
 * are each given this activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.ShoppingCart;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fastfood_order_submit extends Activity {
	
	Spinner timeSpinner;
	private ArrayAdapter timeAdapter;
	private Button submitButton;
	
	EditText telEdit, addrEdit, memoEdit;
	private String userNo;
	
	String submitUrl = "http://food-service.example/index.php/fastfood_c/insertOrder";
	Handler handler = new SubmitOrderHandler(this);
	View.OnClickListener submitClickListener = new SubmitClickListener(this);
	String memo;
	String predictTime;
	
	Dialog loadingDialog;
	Intent intent;
	
	private String deviceId = "";

	/**
	 * Pads 0 to 99 to two characters, so 7 becomes "07". Any value whose text is longer than two
	 * characters becomes "00".
	 */
	private static String formatTwoDigits(int targetDigit) {
		String intStr = String.valueOf(targetDigit);
		String result;
		if (intStr.length() == 2) {
			result = intStr;
		} else if (intStr.length() == 1) {
			result = "0" + intStr;
		} else {
			result = "00";
		}
		return result;
	}
	/*
	 * 生成订单信息
	 */
	final JSONArray buildOrderArray(){
		JSONArray orderArray;
		// A missing or placeholder device id only shows a warning toast, and the order is still
		// built with whatever id was read.
		if (this.deviceId == null || this.deviceId.equals("") || this.deviceId.equals("000000000000000"))
			Toast.makeText(this, "获取手机识别码失败!", Toast.LENGTH_LONG).show();
		
		String tel = this.telEdit.getText().toString();
		String addr = this.addrEdit.getText().toString();
		// The checks run in this order: empty phone or address, then a phone length other than 11,
		// then an address shorter than 3 characters. Each failure shows a toast and returns null.
		if ((!(tel.isEmpty())) && (!(addr.isEmpty()))){
				if (tel.length() != 11) {
					Toast.makeText(this, "手机号码有误,请输入长号!", Toast.LENGTH_SHORT).show();
					orderArray = null;
				} else if (addr.length() < 3) {
					Toast.makeText(this, "送餐地址不够详细!", Toast.LENGTH_SHORT)
							.show();
					orderArray = null;
				} else {
					// The loading dialog is shown only when the input is valid, so the null paths
					// leave it closed.
					this.loadingDialog.show();
					orderArray = new JSONArray();
					for (int index = 0; index < ShoppingCart.items.size(); ++index) {
						JSONObject orderObject = new JSONObject();
						FastFoodItem item = (FastFoodItem)ShoppingCart.items.get(index);
						try {
							// The time is read again for each item, so items in the same order get
							// separate serial numbers.
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(System.currentTimeMillis());
							// Calendar fields 5, 11, 12, 13 and 14 are the day of the month, the
							// hour of the day, the minute, the second and the millisecond.
							int day = calendar.get(5);
							int hour = calendar.get(11);
							int minute = calendar.get(12);
							int second = calendar.get(13);
							int milliSecond = calendar.get(14);
							// The random part lies in the range 0 to 99999 and is later padded to
							// five digits.
							int unitRandom = (int)(100000.0D * Math.random());
							
							StringBuilder snBuilder = new StringBuilder();
							String milliStr = String.valueOf(milliSecond);
							// Milliseconds 0 to 999 are padded to three digits, so 42 becomes
							// "042".
							if (milliStr.length() == 3) {
								milliStr = milliStr;
							} else if (milliStr.length() == 2) {
								milliStr = ("0" + milliStr);
							} else {
								if (milliStr.length() == 1) {
									milliStr = ("00" + milliStr);
								} else {
									milliStr = "000";
								}
							}
							String randomStr = String.valueOf(unitRandom);
							if (randomStr.length() == 5) {
								randomStr = randomStr;
							} else if (randomStr.length() == 4) {
									randomStr = ("0" + randomStr);
							} else if (randomStr.length() == 3) {
								randomStr = ("00" + randomStr);
							} else if (randomStr.length() == 2) {
								randomStr = ("000" + randomStr);
							} else {
								if (randomStr.length() == 1) {
									randomStr = ("0000" + randomStr);
								} else {
									randomStr = "00000";
								}
									
							}
							
							// The serial number is day, hour, minute and second at two digits
							// each, then milliseconds at three and the random part at five: 16
							// characters. As an example, day 7, 09:05:03, millisecond 42 and
							// random value 731 give "0709050304200731".
							orderObject.put("order_sn", snBuilder.append(Fastfood_order_submit.formatTwoDigits(day)).append(Fastfood_order_submit.formatTwoDigits(hour)).append(Fastfood_order_submit.formatTwoDigits(minute)).append(Fastfood_order_submit.formatTwoDigits(second)).append(milliStr).append(randomStr).toString());
							orderObject.put("device_id", this.deviceId);
							orderObject.put("user_no", this.userNo);
							orderObject.put("product_id", item.productId);
							orderObject.put("order_unitprice", item.price);
							orderObject.put("order_quantity", item.productSales);
							orderObject.put("user_tel", tel);
							orderObject.put("order_addr", addr);
							orderObject.put("promo_type", item.promoType);
							orderObject.put("order_memo", this.memo);
							orderObject.put("predict_time", this.predictTime);
						} catch (JSONException jsonException) {
							jsonException.printStackTrace();
						} 

						// If a put throws, the object is still added with the fields set before
						// the failure.
						orderArray.put(orderObject);
					}
				}
			} else {
				Toast.makeText(this, "地址或电话不能为空!", Toast.LENGTH_SHORT).show();
				orderArray = null;
			}
		return orderArray;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fastfood_order_submit);
		
		loadingDialog = DialogFactory.createLoadingDialog(this);
		
		intent = getIntent();
		// The user number is the logged-in user's nickname.
		userNo = MyApplication.getInstance().getUserInfo().nickname;
		
		timeSpinner = (Spinner) findViewById(R.id.fastfood_ordersubmit_time_spinner);
		submitButton = (Button) findViewById(R.id.fastfood_ordersubmit_button);
		submitButton.setOnClickListener(submitClickListener);
		
		timeAdapter = ArrayAdapter.createFromResource(this, R.array.foodtime, android.R.layout.simple_spinner_item);
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(timeAdapter);
		// The first entry of the foodtime array is preselected.
		timeSpinner.setSelection(0);
		
		telEdit = (EditText) findViewById(R.id.fastfood_ordersubmit_tel_edit);
		addrEdit = (EditText) findViewById(R.id.fastfood_ordersubmit_addr_edit);
		memoEdit = (EditText) findViewById(R.id.fastfood_ordersubmit_memo_edit);
		
		/*
		 *	获取手机id 
		 */
		TelephonyManager phoneManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		// buildOrderArray later checks this value for null or empty.
		deviceId = phoneManager.getDeviceId();		
		
		/*
		 * 自动补充下单信息
		 */
		SharedPreferences preferences = getSharedPreferences("FASTFOOD_USERINFO", Context.MODE_PRIVATE);
		// A missing key gives an empty string, so a first visit shows blank fields.
		String addr = preferences.getString("FastfoodAddr", "");
		String tel = preferences.getString("FastfoodTel", "");
		String memo = preferences.getString("FastfoodMemo", "");
		addrEdit.setText(addr);
		telEdit.setText(tel);
		memoEdit.setText(memo);
		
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
