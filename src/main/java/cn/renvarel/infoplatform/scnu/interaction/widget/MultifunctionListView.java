/*
 * A ListView with a pull-down refresh header, a load-more footer and an optional bottom bar that
 * slides out on upward swipes. The header is hidden by a negative top padding equal to its
 * measured height; onTouchEvent moves refreshState between PULL_To_REFRESH, RELEASE_To_REFRESH and
 * DONE using one third of the drag distance, and updateHeaderState redraws the header for each
 * state. On release a PaddingAnimation collapses or fully reveals the header. onScrollStateChanged
 * fires onLoad when scrolling stops at the last row, and setExtendable turns the list into a fully
 * measured plain list.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.util.Logger;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;

// 多功能列表控件
public class MultifunctionListView extends ListView implements
		AbsListView.OnScrollListener {

	/**
	 * The Y where the current pull began; drag distance is always measured from it.
	 */
	private int startY;
	/**
	 * Copied from onScroll; position 0 is the header row, so pull tracking only starts when the
	 * list is at its top.
	 */
	private int firstVisibleItem;
	/**
	 * Holds one of the four constants at the end of the class; being package-private, other
	 * classes in this package can read and change it.
	 */
	int refreshState;
	private int headerWidth;
	/**
	 * Measured once in initHeader and used both as the hiding padding and as the pull threshold.
	 */
	private int headerHeight;

	/**
	 * Vertical change between the last two MOVE events; on UP its sign decides whether the bottom
	 * bar hides or returns.
	 */
	int scrollDelta;
	float lastTouchY;
	/**
	 * True while a header padding animation runs, which skips all refresh touch handling;
	 * access$3900 clears it.
	 */
	boolean animating;
	/**
	 * Set when the state enters RELEASE_To_REFRESH, so a later return to PULL_To_REFRESH plays the
	 * reverse arrow flip.
	 */
	boolean rotateBack;
	/**
	 * Whether startY has been recorded for the current gesture; cleared on UP.
	 */
	boolean touchRecorded;
	/**
	 * Stays false until setRefreshListener is called, which keeps onTouchEvent from tracking pulls
	 * at all.
	 */
	boolean refreshEnabled;
	boolean pullDownEnabled;
	boolean pullUpEnabled;
	private boolean bottomBarEnabled;
	private boolean extendable;
	/**
	 * Suffix of the "lastUpdatedTime" preference key, so lists with different ids show separate
	 * update times.
	 */
	int listId;
	Logger logger;
	View bottomBar;
	SharedPreferences preferences;

	private RefreshCallback refreshListener;
	private LoadCallback loadMoreListener;

	// 下拉刷新头部布局的组件
	LinearLayout headerView;
	RotateAnimation flipAnimation;
	RotateAnimation reverseFlipAnimation;
	ProgressBar headerProgress;
	TextView headerTipsText;
	TextView headerTimeText;
	ImageView arrowImage;
	// 上拉加载更多尾部布局的组件
	RelativeLayout footerView;
	ProgressBar footerProgress;
	TextView footerTipsText;

	public MultifunctionListView(Context context) {
		// Passing null attrs routes code-built lists through the same setup as XML-inflated ones.
		this(context, null);
	}

	// 扩展ListView布局文件调用此方法
	public MultifunctionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 绑定滚动监听器
		super.setOnScrollListener(this);
		// These flags are set before the init calls because initHeader reads pullDownEnabled, and
		// initState has to run first because initHeader logs through logger.
		pullDownEnabled = true;
		pullUpEnabled = true;
		extendable = false;
		bottomBarEnabled = true;
		// 初始化成员变量
		initState(context);
		// 初始化下拉刷新布局
		initHeader(context);
		// 初始化加载更多布局
		initFooter(context);
	}

	private void initState(Context context) {
		logger = new Logger(context);
		preferences = context.getSharedPreferences("interaction",
				Context.MODE_PRIVATE);
	}

	// 设置随滑动隐藏或弹出的底部栏
	public void setBottomBar(View bottomBar) {
		// The bar is not added to the list; only its visibility and slide animations are driven
		// from onTouchEvent.
		this.bottomBar = bottomBar;
	}

	/**
	 * The header is measured by hand here because it is not yet attached, and its height is needed
	 * right away to hide it.
	 */
	private void initHeader(Context context) {
		// 去除背景色
		setCacheColorHint(0);
		// 获取布局文件的View
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.interaction_lv_header_view, null);
		// 得到各组件指针
		arrowImage = (ImageView) headerView
				.findViewById(R.id.iv_head_view_arrow_image);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pb_head_view_refreshing_progess);
		headerTipsText = (TextView) headerView
				.findViewById(R.id.tv_head_view_tips);
		headerTimeText = (TextView) headerView
				.findViewById(R.id.tv_last_updated_time);
		// 确定头部布局的大小，测量头布局
		View view = headerView;
		// Inflating with a null parent leaves no layout params, so MATCH_PARENT by WRAP_CONTENT is
		// assumed.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}

		// A zero parent spec is UNSPECIFIED, so the header gets measured at its natural width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);

		int lpHeight = p.height;
		int childHeightSpec;

		// A fixed height in the params is used exactly; otherwise an unbounded spec lets
		// wrap_content report the full natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		view.measure(childWidthSpec, childHeightSpec);
		// 记录头部布局的宽高
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
		// 以负的头部高度设置上内边距，可以隐藏头部布局
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		logger.warn("width: " + headerWidth + " height: " + headerHeight);
		// 给列表添加头部布局
		addHeaderView(headerView, null, false);
		// 根据配置来显示或隐藏布局中的组件
		if (!pullDownEnabled) {
			arrowImage.setVisibility(View.INVISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTipsText.setVisibility(View.GONE);
			headerTimeText.setVisibility(View.GONE);
		}

		// 箭头 旋转动画
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setDuration(250);
		// Fill-after keeps the arrow at -180 degrees once the flip ends, until clearAnimation
		// resets it.
		flipAnimation.setFillAfter(true);
		// 箭头 逆向旋转动画
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
		// 完成刷新
		refreshState = DONE;
		// Pull handling remains off until a refresh listener is set.
		refreshEnabled = false;
		animating = false;
	}

	private void initFooter(Context context) {
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.interaction_lv_footer_view, null);
		// The 80 is in pixels, so the footer's physical minimum height changes with screen
		// density.
		footerView.setMinimumHeight(80);
		// 得到各组件指针
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pb_footer_view_loading_progess);
		footerTipsText = (TextView) footerView
				.findViewById(R.id.tv_footer_view_tips);
		// 给列表添加尾部布局
		addFooterView(footerView, null, false);
	}

	/**
	 * Only redraws the header for the current refreshState and does nothing while pull-down is
	 * off; REFRESHING reveals it with zero padding and DONE hides it again.
	 */
	final void updateHeaderState() {
		if (pullDownEnabled) {
			switch (refreshState) {
			case PULL_To_REFRESH:

				// When no time has been saved the default is now, which formats as 刚刚更新; before
				// setRefreshListener the key uses listId 0.
				headerTimeText.setText("最近更新 : "
						+ TimeFormatter.formatRelativeTime(preferences.getString(
								"lastUpdatedTime" + listId,
								String.valueOf(System.currentTimeMillis()))));
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				headerProgress.setVisibility(View.GONE);
				// rotateBack means the arrow was flipped in release state, so it animates back
				// rather than only snapping.
				if (rotateBack) {
					rotateBack = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(reverseFlipAnimation);
				}
				headerTipsText.setText("下拉刷新…");
				logger.warn("当前状态,下拉刷新");
				break;
			case RELEASE_To_REFRESH:
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				// The flip plays again on every entry into release state.
				arrowImage.startAnimation(flipAnimation);
				headerProgress.setVisibility(View.GONE);
				headerTipsText.setText("释放刷新…");
				logger.warn("当前状态,释放刷新");
				break;
			case REFRESHING:
				headerView.setPadding(0, 0, 0, 0);
				arrowImage.setVisibility(View.INVISIBLE);
				arrowImage.clearAnimation();
				headerProgress.setVisibility(View.VISIBLE);
				headerTipsText.setText("正在刷新…");
				logger.warn("当前状态,正在刷新");
				break;
			case DONE:
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headerProgress.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.interaction_ic_arrow);
				headerTipsText.setText("下拉刷新…");
				logger.warn("当前状态,刷新完毕");
				break;
			default:
				logger.warn("未知状态");
				break;
			}
		}
	}

	/**
	 * Re-enables refresh touch handling by clearing animating.
	 */
	static void access$3900(MultifunctionListView refreshableListView) {
		refreshableListView.animating = false;
	}

	/**
	 * Calls onRefresh only when pull-down is on and a listener is set; otherwise nothing happens.
	 */
	static void access$4500(MultifunctionListView refreshableListView) {
		if (refreshableListView.pullDownEnabled	&& refreshableListView.refreshListener != null) {
			refreshableListView.refreshListener.onRefresh();
		}
	}

	// 隐藏头部布局
	public final void hideHeader() {
		// Setting animating first blocks touch refresh handling until it is cleared; with
		// pull-down on, the padding animates to minus the header height and ends through
		// PullRefreshEndListener, otherwise the three-argument PaddingAnimation is paired with
		// HideHeaderResetListener.
		animating = true;
		Animation animation;
		// 如果本列表是下拉功能
		if (pullDownEnabled) {
			// 设置一个动画(隐藏高度-头部高度)
			animation = new PaddingAnimation(this, -headerHeight);
			// 给个监听器
			animation.setAnimationListener(new PullRefreshEndListener(this));
		} else {
			// 创建动画
			animation = new PaddingAnimation(this, -headerHeight, (byte) 0);
			// 给动画绑定监听器
			animation.setAnimationListener(new HideHeaderResetListener(this));
		}
		// 清除头部的动画
		headerView.clearAnimation();
		// 启动头部动画
		headerView.startAnimation(animation);
	}

	public final void setRefreshListener(
			RefreshCallback refreshListener, int listId) {
		this.refreshListener = refreshListener;
		this.listId = listId;
		// Setting the listener is what turns on pull tracking in onTouchEvent.
		refreshEnabled = true;
	}
    // 没有更多数据
	public final void setNoMoreData() {
		// Only the footer's appearance changes; onScrollStateChanged still calls onLoad whenever
		// the last row comes to rest.
		footerProgress.setVisibility(View.GONE);
		footerTipsText.setText("已无更多数据");
	}

	// the names the screens call it by when the last page is in
	public final void stopLoadMore() {
		setNoMoreData();
	}

	public final void onNoMoreData() {
		setNoMoreData();
	}
    // 移除Footer View
	public final void removeFooter() {
		// footerView is set in the constructor, so the null check only matters if this runs during
		// initialisation.
		if (footerView != null)
			removeFooterView(footerView);
	}
	// 测量View的宽高
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!extendable) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two
			// bits hold the mode; AT_MOST with it makes the list measure every row, so a parent
			// such as a ScrollView receives the full content height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Saved for onTouchEvent, which starts a pull only at position 0.
		this.firstVisibleItem = firstVisibleItem;
		boolean loadMoreEnabled = pullUpEnabled;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so with 10 items the count is 12 and onLoad
		// fires when position 11, the footer, is visible as scrolling stops; it fires again each
		// time scrolling settles there.
		if (pullUpEnabled && scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& loadMoreListener != null) {
			loadMoreListener.onLoad();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (bottomBarEnabled) {
			float curTouchY = ev.getY();
			// This block masks the action, while the refresh block below compares the raw action.
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = curTouchY;
				break;

			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves down the screen, negative when it moves up.
				scrollDelta = (int) (curTouchY - lastTouchY);
				lastTouchY = curTouchY;
				break;

			case MotionEvent.ACTION_UP:
				// An upward swipe hides a visible bar at once, then plays a 100 ms slide down by
				// its own height through HideOnAnimationEnd.
				if (scrollDelta < 0) {
					if (bottomBarEnabled && bottomBar != null
							&& bottomBar.getVisibility() == View.VISIBLE) {
						bottomBar.setVisibility(View.INVISIBLE);
						Animation a = new TranslateAnimation(
								bottomBar.getLeft(), bottomBar.getLeft(), 0,
								bottomBar.getHeight());
						a.setDuration(100);
						a.setAnimationListener(new HideOnAnimationEnd(this));
						bottomBar.startAnimation(a);
					}
				} else if (refreshState == DONE && bottomBarEnabled
						&& bottomBar != null
						&& bottomBar.getVisibility() == View.GONE) {
					Animation a = new TranslateAnimation(bottomBar.getLeft(),
							bottomBar.getLeft(), bottomBar.getHeight(), 0);
					a.setDuration(100);
					a.setAnimationListener(new VisibleOnAnimationEnd(this));
					bottomBar.startAnimation(a);
				}
				break;
			}
		}

		// Refresh handling is skipped while a header animation runs, so a new drag cannot fight
		// the running padding animation.
		if (refreshEnabled && !animating) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start is recorded only at the top of the list; a gesture that begins lower
				// down gets its start recorded in MOVE once the top is reached.
				if (firstVisibleItem == 0 && !touchRecorded) {
					touchRecorded = true;
					startY = (int) ev.getY();
					logger.warn("记录Y的位置,Y = "+ev.getY());
				}
				break;

			case MotionEvent.ACTION_UP:
				// In REFRESHING nothing happens on release; DONE only logs.
				if (refreshState != REFRESHING) {
					if (refreshState == DONE) {
					     logger.warn("完结状态");
					}
					// Released short of the threshold, so the padding animates back to minus the
					// header height and the header hides again.
					if (refreshState == PULL_To_REFRESH) {
						// 需要执行收缩头布局动画
						// 设置正在执行动画
						animating = true;
						// 生成一个收缩的动画，参数-头部高度为了隐藏头部
						Animation animation = new PaddingAnimation(this,
								-1 * headerHeight);
						// 绑定一个监听器
						animation
								.setAnimationListener(new LoggingAnimationListener(
										this));
						// 清除头布局上残存的动画
						headerView.clearAnimation();
						// 开始收缩动画
						headerView.startAnimation(animation);
					}
					// Released past the threshold, so the padding animates to 0 and the whole
					// header shows; what follows is up to CompleteAnimationListener.
					if (refreshState == RELEASE_To_REFRESH) {
						// 设置正在执行动画
						animating = true;
						// 生成一个0高度的收缩动画，那么就是使头部完全显示出来
						Animation animation = new PaddingAnimation(this, 0);
						// 绑定一个监听器
						animation
								.setAnimationListener(new CompleteAnimationListener(
										this));
						// 清除残存的动画
						headerView.clearAnimation();
						// 头部开始执行该动画
						headerView.startAnimation(animation);
					}
				}

				// Clearing these lets the next gesture record a fresh start point.
				touchRecorded = false;
				rotateBack = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getY();
				// 如果刚才没有记录过Y坐标
				if (firstVisibleItem == 0 && !touchRecorded) {
					logger.warn("移动时候记录Y位置"+ev.getY());
					// 那么就标识已经记录了Y坐标
					touchRecorded = true;
					startY = moveY;
				}

				// Moves are ignored while refreshing, so the header stays fully shown.
				if (refreshState == REFRESHING) {
					// 当前状态为执行刷新
				} else if (touchRecorded) {// 已经记录Y坐标
					// 当前状态为释放状态
					if (refreshState == RELEASE_To_REFRESH) {
						// 滚动到列表顶部
						setSelection(0);
						// 下拉距离小于头部高度且moveY大于startY
						if (((moveY - startY) / 3 < headerHeight) && moveY > startY) {
							// Dropping back under the threshold returns to pull state, and moving
							// back to or above startY returns to DONE.
							refreshState = PULL_To_REFRESH;
							updateHeaderState();
							logger.warn("由释放刷新状态转为下拉刷新状态");
						} else if (moveY - startY <= 0) {
							refreshState = DONE;
							updateHeaderState();
							logger.warn("由释放刷新状态转为完成状态");
						}
					}

					if (refreshState == PULL_To_REFRESH) {
						// With a 120 px header, a 360 px drag gives 360 / 3 = 120 and switches to
						// release; integer division keeps 359 px in pull.
						if ((moveY - startY) / 3 >= headerHeight) {
							refreshState = RELEASE_To_REFRESH;
							rotateBack = true;
							updateHeaderState();
							logger.warn("由完成状态转为释放刷新状态");
						} else if (moveY - startY <= 0) {
							refreshState = DONE;
							updateHeaderState();
							logger.warn("由完成状态转为下拉刷新再到完成状态");
						}
					}

					// These blocks run in order within one event, so a DONE to PULL change here
					// gets its padding set by the very next block.
					if (refreshState == DONE) {
						if (moveY > startY) {
							refreshState = PULL_To_REFRESH;
							updateHeaderState();
						}
					}
					if (refreshState == PULL_To_REFRESH) {
						// With a 120 px header and a 150 px drag the padding is -120 + 50 = -70,
						// so 50 px of header show.
						headerView.setPadding(0, -1 * headerHeight
								+ ((moveY - startY) / 3), 0, 0);
					}

					if (refreshState == RELEASE_To_REFRESH) {
						// Past the threshold the padding goes above 0: a 450 px drag gives 150 -
						// 120 = 30 px of extra space above the header.
						headerView.setPadding(0,
								(moveY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}

		// The event always reaches ListView so normal scrolling continues; nothing above consumes
		// it.
		return super.onTouchEvent(ev);
	}

	public void setExtendable(boolean extendable) {
		this.extendable = extendable;
		// Turning extendable on also disables pull-down, load-more and the bottom bar and removes
		// the footer; turning it off clears only the flag and restores none of these.
		if (extendable) {
			pullDownEnabled = false;
			pullUpEnabled = false;
			bottomBarEnabled = false;
			removeFooter();
		}
	}

	public void setHideBottomView(boolean enabled) {
		// Also clears extendable, so onMeasure goes back to normal measuring.
		bottomBarEnabled = enabled;
		extendable = false;
	}

	public void setOnPullUp2RefreshListener(LoadCallback listener) {
		loadMoreListener = listener;
	}

	public void setPullDown2Refresh(boolean enabled) {
		// Header widget visibility was settled at construction, so this only changes what
		// updateHeaderState, hideHeader and access$4500 do.
		pullDownEnabled = enabled;
		extendable = false;
	}

	public void setPullUp2Refresh(boolean enabled) {
		// Controls whether onLoad fires; the footer stays in place either way.
		pullUpEnabled = enabled;
		extendable = false;
	}

	/**
	 * Only the values' distinctness matters; refreshState starts at DONE.
	 */
	private static final int PULL_To_REFRESH = 0;
	private static final int RELEASE_To_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
}
