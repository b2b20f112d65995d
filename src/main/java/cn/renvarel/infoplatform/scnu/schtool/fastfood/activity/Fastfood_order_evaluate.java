/*
 * Lets the user rate an ordered product and write a remark about it. The product and order ids
 * arrive as string intent extras. onRatingChanged copies every rating-bar change into the rating
 * field, and the submit button is wired to OrderEvaluateClickListener. The two submit methods each
 * start a new thread that runs an EvaluateSubmitTask with this activity. The handler field holds
 * an OrderEvaluateHandler bound to this activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

public class Fastfood_order_evaluate extends Activity implements RatingBar.OnRatingBarChangeListener{

	EditText remarkEdit;
	private RatingBar ratingBar;
	private Button submitButton;
	
	/**
	 * The rating stays 0.0 until the bar reports a change.
	 */
	float rating;
	String orderId, productId;
	Dialog loadingDialog;
	
	String submitUrl = "http://food-service.example/index.php/fastfood_c/remarkProduct";
	/**
	 * These field initializers run before onCreate, so the helpers receive the activity before its
	 * views are looked up.
	 */
	Handler handler = new OrderEvaluateHandler(this);
	
	View.OnClickListener submitListener = new OrderEvaluateClickListener(this);
	
	private Intent intent;
	
	/*
	 * 在后台线程中提交评价
	 */
	static void submitRemark(Fastfood_order_evaluate activity, String url, String productId, String orderId,
			String content, String score) {
		// The user is always the logged-in user's nickname. The score goes in the evaluate
		// position and the content in the remark position, which matches the parameter order of
		// doEvaluate.
		new Thread(new EvaluateSubmitTask(activity, orderId, productId, MyApplication.getInstance().getUserInfo().nickname, score, content)).start();
	}

	final void doEvaluate(String orderId, String productId, String userNo, String evaluate, String remark) {
		// Unlike submitRemark, this takes the user number from the caller.
		new Thread(new EvaluateSubmitTask(this, orderId, productId, userNo, evaluate, remark)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fastfood_order_evaluate);
		
		loadingDialog = DialogFactory.createLoadingDialog(this);
		
		intent = getIntent();
		// Both ids are null when the launching intent lacks these extras.
		productId = intent.getStringExtra("product_id");
		orderId = intent.getStringExtra("order_id");
		
		submitButton = (Button) findViewById(R.id.fastfood_order_evaluate_submit);
		submitButton.setOnClickListener(submitListener);
		
		remarkEdit = (EditText) findViewById(R.id.fastfood_order_evaluate_content);
		ratingBar = (RatingBar) findViewById(R.id.fastfood_order_evaluate_rating);
		ratingBar.setOnRatingBarChangeListener(this);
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

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// fromUser is not checked, so changes made in code are stored as well.
		this.rating = rating;
	}
}
