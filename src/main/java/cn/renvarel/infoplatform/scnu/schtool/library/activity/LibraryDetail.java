/*
 * Shows one book's details from strings carried in the starting Intent, starts a background loader
 * thread, and lets the user add the book to a local favorites list. onCreate reads six extras into
 * fields, writes five of them into TextViews, starts a thread running DetailLoader with this
 * activity, and shows the loading dialog last. The favorites button appends the book as one
 * '|'-separated record to a '^'-separated string stored under the key BookList in the
 * LIBRARY_FAVORITE preferences. DeleteFavoriteListener edits that same string. The handler,
 * layout, summary view and books list are package-private, so other classes in this package can
 * reach them.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 查询结果的详情界面.
 * */
public class LibraryDetail extends Activity implements View.OnClickListener {

	// 标题栏的操作按钮
	ImageButton backButton;
	ImageButton favoriteButton;

	// 进度对话框
	Dialog loadingDialog;

	// 加载图书信息的线程
	Thread loadThread;
	// 线程消息处理器
	Handler handler = new DetailHandler(LibraryDetail.this);
	// 相关图书的布局
	LinearLayout bookListLayout;

	TextView summaryView;

	// 图书详细信息的List集合
	List books;
	// 图书信息
	String bookId;
	String bookName;
	String author;
	String publisher;
	String publishTime;
	String isbn;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.library_detail_title_left_button_layout:
			// 返回键
			this.finish();
			break;
		case R.id.library_detail_title_right_favorite_layout:
			/**
			 * 收藏图书，保存在LIBRARY_FAVORITE.xml文件中
			 * bookID|bookName|author|publisher|fetchData
			 * |publishTime|ISBN^bookID|bookName
			 * |author|publisher|fetchData|publishTime|ISBN……
			 */
			SharedPreferences prefs = getSharedPreferences("LIBRARY_FAVORITE",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			String lastedFavorite;
			// 从文件中读取字符串内容，保存在lastedFavorite中
			lastedFavorite = prefs.getString("BookList", "");

			// 根据"^"来分割收藏的图书
			String[] curFavoriteBookList = lastedFavorite.split("\\^");
			// The stored string splits into one piece per record, and an empty string also gives
			// one piece. With 19 records the length is 19, so a 20th is added; with 20 records the
			// full message shows instead, which caps the list at 20.
			if (curFavoriteBookList == null
					|| curFavoriteBookList.length <= 19) {

				// 获取设备的当前时间
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// The fetch date comes from the device clock in year-month-day form and becomes
				// the fifth field of the record.
				String fetchDate = format.format(new Date());

				// The book counts as already saved when its id appears anywhere in the stored
				// string; otherwise a new record is built.
				if (lastedFavorite != null
						&& lastedFavorite.indexOf(bookId) == -1) {

					// 判断该图书是否是第一个收藏的
					String bookInfoStr;
					// The first record gets no leading '^', and later ones are appended after one.
					// For example, 'A|...' becomes 'A|...^B|...'. DeleteFavoriteListener cuts
					// records at these '^' marks, so the separator must stay the same.
					if (lastedFavorite.equals(""))
						bookInfoStr = lastedFavorite + bookId + "|" + bookName
								+ "|" + author + "|" + publisher + "|"
								+ fetchDate + "|" + publishTime + "|" + isbn;
					else
						bookInfoStr = lastedFavorite + "^" + bookId + "|"
								+ bookName + "|" + author + "|" + publisher
								+ "|" + fetchDate + "|" + publishTime + "|"
								+ isbn;
					editor.putString("BookList", bookInfoStr);
					// commit writes the preference file synchronously before the success toast
					// appears.
					editor.commit();
					Toast.makeText(LibraryDetail.this, "收藏成功!",
							Toast.LENGTH_SHORT).show();

				} else
					Toast.makeText(LibraryDetail.this, "该书已收藏!",
							Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(LibraryDetail.this, "收藏夹已满!",
						Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or those lookups return
		// null.
		setContentView(R.layout.library_detail);

		// 初始化视图控件
		summaryView = (TextView) findViewById(R.id.library_detail_book_summary);
		bookListLayout = (LinearLayout) findViewById(R.id.library_detail_book_list_layout);
		favoriteButton = (ImageButton) findViewById(R.id.library_detail_title_right_favorite_layout);
		backButton = (ImageButton) findViewById(R.id.library_detail_title_left_button_layout);

		loadingDialog = DialogFactory.createLoadingDialog(this);

		// 初始化图书信息
		Intent intent = getIntent();
		// These extra keys must match the ones OpenDetailListener puts: bookID, bookname, author,
		// publisher, publishtime and isbn. getStringExtra returns null for a missing key, leaving
		// that field null.
		bookId = intent.getStringExtra("bookID");
		bookName = intent.getStringExtra("bookname");
		author = intent.getStringExtra("author");
		publisher = intent.getStringExtra("publisher");
		publishTime = intent
				.getStringExtra("publishtime");
		isbn = intent.getStringExtra("isbn");

		// 更新视图内容
		TextView bookNameView = (TextView) findViewById(R.id.library_detail_book_name);
		TextView authorView = (TextView) findViewById(R.id.library_detail_author);
		TextView publisherView = (TextView) findViewById(R.id.library_detail_publisher);
		TextView publishtimeView = (TextView) findViewById(R.id.library_detail_publishtime);
		TextView isbnView = (TextView) findViewById(R.id.library_detail_isbn);

		bookNameView.setText(bookName);
		authorView.setText(author);
		publisherView.setText(publisher);
		publishtimeView.setText(publishTime);
		isbnView.setText(isbn);

		// Starts a new loader unless a thread held by this instance is still alive, so two loaders
		// do not run at once from one activity.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new Thread(new DetailLoader(LibraryDetail.this));
			loadThread.start();
		}

		// 为两个操作按钮添加监听器
		favoriteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loadingDialog.show();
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
