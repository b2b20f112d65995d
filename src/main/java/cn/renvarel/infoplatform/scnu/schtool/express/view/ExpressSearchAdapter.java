/*
 * Shows query results as list rows, where each row's data is a Map with the keys state, date, time
 * and content. A row is inflated once, and its four child views are cached in an ExpressViewHolder
 * stored as the row's tag. The state string sets both the row's style and its status icon.
 */
package cn.renvarel.infoplatform.scnu.schtool.express.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: ExpressSearchAdapter
 * @Description:这个类用于显示快递查询的结果列表
 * 
 */
public final class ExpressSearchAdapter extends SimpleAdapter {
	Context context;
	List items;

	public ExpressSearchAdapter(Context context, List data) {
		// Layout 0 and null mappings turn off SimpleAdapter's own binding, so getView below binds
		// every row itself.
		super(context, data, 0, null, null);
		this.context = context;
		this.items = data;
	}

	/**
	 * @Description:填充ListView，用于显示快递查询结果
	 */
	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		ExpressViewHolder hd = null;
		// Only a new row looks up its child views; a reused row gets them back from its tag in the
		// else branch.
		if (v == null) {
			v = View.inflate(context, R.layout.express_search_listview_item,
					null);
			hd = new ExpressViewHolder(this);// 创建ViewHolder,用于缓存子项中的控件
			hd.date = (TextView) v.findViewById(R.id.express_tv_search_result_item_date);
			hd.time = (TextView) v.findViewById(R.id.express_tv_search_result_item_time);
			hd.statusIcon = (ImageView) v.findViewById(R.id.express_iv_search_result_item_status);
			hd.content = (TextView) v.findViewById(R.id.express_tv_search_result_item_content);
			v.setTag(hd);
		} else {
			hd = (ExpressViewHolder) v.getTag();
		}
		// 设置字体颜色，第一条且状态为1或2时突出显示
		String state = (String) ((Map) items.get(position)).get("state");
		// Only the first row can be highlighted. For example, position 0 with state "2" gets a red
		// date and time and blue 18sp content, while the same state at position 3 gets the normal
		// look.
		if (position == 0
				&& (("1".equals(state)) || ("2".equals(state)))) {
			hd.date.setTextColor(Color.RED);
			hd.time.setTextColor(Color.RED);
			hd.content.setTextColor(Color.BLUE);
			hd.content.setTextSize(18);
		} else {
			// Every style is set again here because a reused row may still carry the highlight
			// from row 0.
			hd.date.setTextColor(Color.BLACK);
			hd.time.setTextColor(context.getResources().getColor(
					R.color.text_normal));
			hd.content.setTextColor(context.getResources().getColor(
					R.color.text_normal));
			hd.content.setTextSize(15);
		}

		// 根据状态设置图标
		if ("2".equals(state)) {
			hd.statusIcon
					.setBackgroundResource(R.drawable.express_ic_status_ok);
		} else if ("1".equals(state)) {
			hd.statusIcon
					.setBackgroundResource(R.drawable.express_ic_status_new);
		} else {
			hd.statusIcon
					.setBackgroundResource(R.drawable.express_ic_status_wait);
		}

		hd.date.setText((CharSequence) ((Map) items.get(position)).get("date"));
		hd.time.setText((CharSequence) ((Map) items.get(position)).get("time"));
		hd.content.setText((CharSequence) ((Map) items.get(position))
				.get("content"));
		return v;
	}
}
