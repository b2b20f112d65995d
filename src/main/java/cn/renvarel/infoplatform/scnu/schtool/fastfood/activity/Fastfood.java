/*
 * Hosts the fast-food home screen. It builds four fragments in a fixed list order and hands them
 * with the radio group to FragmentTabSwitcher. It then registers HomeTabListener to react to tab
 * changes. It also lays a transparent full-screen layer over the window and publishes that layer,
 * the order TextView and the activity itself through static fields, which are null until onCreate
 * runs.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.FragmentTabSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Fastfood程序入口
 * 通过RadioGroup切换促销、菜单、购物车、订单四个Fragment
 */
public class Fastfood extends FragmentActivity{

	public static Fastfood instance;
	public List fragments = new ArrayList<>();
	private RadioGroup tabGroup;
	public static TextView orderTextView;
	public static ViewGroup overlayLayout;
	
	/*
	 * 返回结果为1时,刷新购物车列表
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // A result code of 1 from any activity started from here refreshes the cart. The cast
            // needs list index 2 to hold the CartFragment.
            if(1 == resultCode){
                    ((CartFragment) fragments.get(2)).updateCart();
            }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 变量初始化
		 */
		setContentView(R.layout.fastfood_home);
		// The order of these adds sets the tab indices 0 to 3. HomeTabListener and
		// onActivityResult both treat index 2 as the cart.
		fragments.add(new PromotionsFragment());
		fragments.add(new MenuFragment());
		fragments.add(new CartFragment());
		fragments.add(new OrdersFragment());
		
		// 在DecorView上覆盖一层透明布局
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		LinearLayout overlay = new LinearLayout(this);
		overlay.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		overlay.setBackgroundResource(android.R.color.transparent);
		// The layer becomes the last child of the decor view, so it sits above the content view
		// set earlier.
		view.addView(overlay);
		overlayLayout = overlay;
		
		instance = this;
		tabGroup = (RadioGroup) findViewById(R.id.fastfood_hometab_rg);
		orderTextView = (TextView) findViewById(R.id.fastfood_order_textview);
		
		FragmentTabSwitcher switcher = 
					 new FragmentTabSwitcher(this, fragments, tabGroup);
		
		// The listener is built after the switcher because it needs the switcher to look up the
		// current fragment.
		switcher.setListener(new HomeTabListener(this, switcher));
		
	}

	@Override
    public void onPause() {
            super.onPause();
            com.c.a.f.a(this);
    }

    @Override
    public void onResume() {
            super.onResume();
            com.c.a.f.b(this);
    }
}
