/*
 * Grid adapter for four interaction modules, pairing parallel icon and title resource arrays with
 * a list of unread-count strings. getView binds by position, so iconIds, titleIds and newCounts
 * must line up index for index. updateNewCounts saves new counts to private preferences, replaces
 * the list contents, then asks the grid to redraw.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.ArrayList;

public final class InteractionModuleAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list the caller passed, held by reference; it needs at least four entries because
	 * getView reads one per module.
	 */
	private ArrayList<String> newCounts;

	private int[] iconIds = { R.drawable.interaction_ic_life,
			R.drawable.interaction_ic_team, R.drawable.interaction_ic_knowledge,
			R.drawable.interaction_ic_major };
	private int[] titleIds = { R.string.gv_interaction_module_life,
			R.string.gv_interaction_module_team,
			R.string.gv_interaction_module_knowledge,
			R.string.gv_interaction_module_major };

	public InteractionModuleAdapter(Context context, ArrayList<String> newCounts) {
		this.context = context;
		this.newCounts = newCounts;
	}

	/**
	 * 更新各模块未读数目
	 */
	public void updateNewCounts(ArrayList<String> newCountsArg) {
		// newCountsArg must hold at least four entries in module order; each one is saved under
		// the matching key and committed as a separate edit.
		if (newCounts != null && newCountsArg != null) {
			SharedPreferences preferences = context.getSharedPreferences(
					"interaction", Context.MODE_PRIVATE);

			String[] mKeys = new String[] { "life_new_num", "team_new_num",
					"knowledge_new_num", "major_new_num" };
			for (int i = 0; i < mKeys.length; i++) {
				preferences.edit().putString(mKeys[i], newCountsArg.get(i))
						.commit();
			}

			// The contents are swapped in place rather than reassigning the field, so the list
			// object the caller passed stays the one shown.
			newCounts.clear();
			newCounts.addAll(newCountsArg);

			notifyDataSetChanged();// 更新数据
		}
	}

	@Override
	public int getCount() {
		return titleIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ModuleViewHolder holder = null;
		// A view is inflated only when no recycled one is offered; the holder stored as its tag
		// spares later findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.interaction_gv_interaction_module_item, null);

			holder = new ModuleViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_interaction_item_image);
			holder.newCountView = (TextView) convertView
					.findViewById(R.id.tv_interaction_item_module_new_num);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_interaction_item_module_title);

			convertView.setTag(holder);
		} else {
			holder = (ModuleViewHolder) convertView.getTag();
		}

		holder.iconView.setImageResource(iconIds[position]);

		String newCount = newCounts.get(position);
		// The badge hides only for the exact string "0"; e.g. counts ["3","0","0","12"] show 3 on
		// the first cell and 12 on the last, and no badge on the middle two.
		if (newCount.equals("0")) {
			holder.newCountView.setVisibility(View.GONE);
		} else {
			holder.newCountView.setVisibility(View.VISIBLE);
			holder.newCountView.setText(newCount);
		}

		holder.titleView.setText(titleIds[position]);

		return convertView;
	}

}
