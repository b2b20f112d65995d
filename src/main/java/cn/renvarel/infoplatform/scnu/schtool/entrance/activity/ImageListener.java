package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.content.Context;

	public final class ImageListener {
		final NewStuContentActivity owner;

		private Context context;

		public ImageListener(NewStuContentActivity owner, Context c) {
			this.owner = owner;
			context = c;
		}
	}
