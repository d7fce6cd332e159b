/*
 * Base activity that builds each subclass screen inside a shared root container. onCreate first
 * restores global contexts when the activity is recreated from saved state. It then runs
 * initConfig, applies full-screen flags, inflates the root layout, optionally inflates and colors
 * a top bar, places the subclass layout into the content frame, and finally calls init. Subclasses
 * shape this through hook methods such as getRootLayoutId, getShowTabBarListener, isOverlapTopic,
 * getTopBarColor and isTopBarTranslucent. The activity also owns a loading dialog that is shown
 * and hidden on demand, and it can fade the top bar in as a view scrolls.
 */
package com.yd.base.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.dialog.LoadDialogFragment;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.http.HDResponseCall;
import com.yd.base.util.DensityUtils;
import com.yd.base.util.HDDeviceUtil;
import com.yd.base.util.HDSPUtil;
import com.yd.base.util.log.LogUtil;
import com.yd.base.widget.slide.YdSlideRecyclerView;
import com.yd.base.widget.slide.YdSlideScrollView;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * activity 基类。
 */
public abstract class BaseActivity extends CustomActivity {

	/**保存实例状态的key*/
	private static final String SAVE_INSTANCE_STATE = "y124iu3o";

	/**
	 * mActivity, mContext and mApplication are set in onCreate after super.onCreate and reset to
	 * null in onDestroy, so they are null outside that span.
	 */
	protected FragmentActivity mActivity;

	protected Context mContext;

	protected Context mApplication;

	/**页面自定义视图中的订制 toolbar */
	private LinearLayout topicRootLinearLayout;

	/**页面加载Progress Bar*/
	private LoadDialogFragment hdLoadDialog;

	public BaseActivity() {
		super();
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
	}

	/**
	 * Declared final, so subclasses hook in through initConfig and init. The order is fixed:
	 * context restore, initConfig, super.onCreate, window flags, fields, content view, then init.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;

		if (savedInstanceState != null) {
			// Matches the marker that onSaveInstanceState writes. Only a bundle carrying it
			// triggers the re-initialization of the static contexts below.
			if (savedInstanceState.getInt(SAVE_INSTANCE_STATE, 0) == 5734892) {
				// 从保存的状态恢复时,重新设置全局 context
				HDDeviceUtil.setContext(getApplicationContext());
				HDResponseCall.setContext(getApplicationContext());
				HDSPUtil.getInstance().init(getApplicationContext());
				DensityUtils.setAppContext(getApplicationContext());
			}
		}
		// Runs before super.onCreate and before mContext and mActivity are set, so overrides
		// cannot rely on those fields yet.
		initConfig();
		super.onCreate(savedInstanceState);
		if (isFullScreen()) {
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mContext = this;
		mActivity = this;
		mApplication = getApplicationContext();
		// getRootView inflates with mContext, so the field assignments above must come first.
		setContentView(getRootView());
		init();
	}


	@Override
	protected void onDestroy() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		super.onDestroy();
		hideProgressBar();
		mContext = null;
		mActivity = null;
		mApplication = null;
		try {
			// Loads the Glide class if it is on the classpath; any failure is ignored.
			Class.forName("com.bumptech.glide.Glide");
		} catch (Exception ignored) {
		}
	}


	/**
	 * 配置需要设置的界面相关配置。
	 */
	protected void initConfig() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
	}

	/**
	 * 初始化。
	 */
	protected abstract void init();

	/**
	 * 设置原始布局。
	 */
	private void setContentViewToRootView(View rootView) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// The subclass layout is added into fl_root inside the root container.
		FrameLayout layout = rootView.findViewById(R.id.fl_root);
		int layoutId = getRootLayoutId();
		// A subclass that returns 0 from getRootLayoutId gets the yd_base_error layout instead.
		if (getRootLayoutId() == 0)
			layoutId = R.layout.yd_base_error;
		layout.addView(View.inflate(mContext, layoutId, null));
	}

	/**
	 * 获取整个布局文件。
	 */
	private View getRootView() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		View rootView = View.inflate(mContext, R.layout.yd_base_root_container,
				null);
		FrameLayout layout = rootView
				.findViewById(R.id.coordinatorLayout);
		ShowTabBarListener showBar = getShowTabBarListener();
		// Only a non-null listener produces a bar. initTopBar then hands it the left, center and
		// right containers to fill.
		if (showBar != null) {
			inflateTopBar(rootView);
			initTopBar(showBar, rootView);
			int topBarHeight = (int) getResources().getDimension(
					R.dimen.hd_base_topic_content_height);// 标题栏高度
			if (!isOverlapTopic()) {
				// Pushes content below both the status bar and the top bar. Example: a 72 px
				// status bar and a 144 px bar dimension give a top padding of 216 px. Skipped when
				// isOverlapTopic is true, so the content then starts under the bar.
				layout.setPadding(0, getStatusBarHeight() + topBarHeight, 0, 0);
			}
		}
		setContentViewToRootView(rootView);
		return rootView;
	}

	/**
	 * 初始化标题栏内容。
	 */
	private void initTopBar(ShowTabBarListener showBar, View rootView) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		LinearLayout left = rootView.findViewById(R.id.ll_left);
		LinearLayout center = rootView
				.findViewById(R.id.ll_center);
		LinearLayout right = rootView.findViewById(R.id.ll_right);
		topicRootLinearLayout = rootView.findViewById(R.id.ll_root);

		try {
			// Padding the bar root by the status bar height keeps the bar's own views below the
			// status bar.
			topicRootLinearLayout.setPadding(0, getStatusBarHeight(), 0, 0);
			int masterColor = Color.parseColor(HDBaseDataStorage.getInstance()
					.getMasterColor());
			// -404 is the default from getTopBarColor and means keep the master color. Any other
			// value is first tried as a color resource id. If that lookup throws, the value itself
			// is used as a color, so both R.color ids and raw ARGB ints work.
			if(getTopBarColor() != -404){
				try{
					masterColor = getResources().getColor(getTopBarColor());
				}catch (Exception e){
					masterColor = getTopBarColor();
				}
			}
			topicRootLinearLayout.setBackgroundColor(masterColor);
		} catch (Exception e) {
			LogUtil.e(getClass().getName() + ": " + e.getMessage());
		}
		showBar.setTopBarViewContent(left, center, right);
	}

	/**
	 * 加载顶部标题栏。
	 */
	protected void inflateTopBar(View rootView) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		ViewStub topStub = rootView
				.findViewById(R.id.vs_base_topic_bar);
		// Expects the stub to sit in a RelativeLayout; the cast throws otherwise.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topStub.getLayoutParams();
		layoutParams.height = (int) getResources().getDimension(
				R.dimen.hd_base_topic_content_height);
		// In translucent mode, which is the default, the stub grows by the status bar height and
		// is padded so the bar content stays below the status bar.
		if (isTopBarTranslucent()) {
			topStub.setPadding(0, getStatusBarHeight(), 0, 0);
			layoutParams.height += getStatusBarHeight();
		}
		topStub.inflate();

	}

	/**
	 * 初始化顶部栏,监听滑动变色
	 */
	public void initHeadBar(View view, TextView tvTitle) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		if (view == null || tvTitle == null)
			return;
		// The bar starts fully transparent, and scrolling fades both bar and title in over the
		// first 600 px via onScrollView. A view that is neither YdSlideScrollView nor
		// YdSlideRecyclerView gets no listener, so the bar stays transparent.
		getTopicRootLinearLayout().setBackgroundColor(
				Color.parseColor("#00000000"));
		int colorMaster = Color.parseColor(HDBaseDataStorage.getInstance()
				.getMasterColor());

		// 根据滑动距离设置标题栏变色
		if (view instanceof YdSlideScrollView) {
			((YdSlideScrollView)view).setOnScrollListener( new YdSlideScrollView.ScrollViewListener() {
				@Override
				public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
					onScrollView(y, colorMaster, 600,tvTitle);
				}
			});
		} else if (view instanceof YdSlideRecyclerView) {
			((YdSlideRecyclerView)view).setOnScrollListener(new YdSlideRecyclerView.RecyclerViewListener() {
				@Override
				public void onScroll(RecyclerView recyclerView, int x, int y, int oldx, int oldy) {
					onScrollView(y, colorMaster, 600,tvTitle);
				}
			});
		}
	}

	/**
	 * Alpha grows linearly with the scroll offset y over length. Example: length 600 and y 150
	 * give 255 * 0.25 = 63.75, truncated to 63. A y at or below 0 gives 0, and a y above 600 gives
	 * 255. The title text uses the same alpha as the bar.
	 */
	private void onScrollView(int y, int colorMaster,int length,TextView tvTitle) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Splits out the RGB channels. The master color's own alpha is dropped and replaced by the
		// computed one below.
		int red = (colorMaster & 0x00ff0000) >> 16;
		int green = (colorMaster & 0x0000ff00) >> 8;
		int blue = (colorMaster & 0x000000ff);

		int textGray;
		if (BaseTopBarView.isLightColor())
			textGray = 0;// 0为纯黑 255为纯白色
		else
			textGray = 255;

		if (y <= 0) {
			getTopicRootLinearLayout().setBackgroundColor(
					Color.argb(0, red, green, blue));
			tvTitle.setTextColor(Color.argb(0, textGray, textGray, textGray));
		} else if (y <= length) {
			int alpha = (int) (255 * ((float) y / length));
			tvTitle.setTextColor(Color.argb(alpha, textGray, textGray, textGray));
			getTopicRootLinearLayout().setBackgroundColor(
					Color.argb(alpha, red, green, blue));
		} else {// 滑动超出范围后设置不透明颜色
			tvTitle.setTextColor(Color.argb(255, textGray, textGray, textGray));
			getTopicRootLinearLayout().setBackgroundColor(
					Color.argb(255, red, green, blue));
		}
	}

	/**
	 * 获取整个布局可变内容根布局。
	 */
	protected abstract int getRootLayoutId();

	/**
	 * 是否需要全屏显示，默认不需要全屏显示。
	 */
	public boolean isFullScreen() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Default false. Returning true makes onCreate set FLAG_FULLSCREEN right after
		// super.onCreate.
		return false;
	}

	/**
	 * 获取顶部工具栏布局。
	 */
	protected ShowTabBarListener getShowTabBarListener() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Default null, so by default getRootView inflates no top bar and adds no padding.
		return null;
	}

	/**
	 * 标题栏是否与内容重叠。
	 */
	public boolean isOverlapTopic() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Read only in getRootView when a top bar exists. Returning true leaves the content at the
		// top, under the bar.
		return false;
	}

	/**
	 * 获取标题栏颜色，默认主题色。
	 */
	public int getTopBarColor() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return -404;
	}

	/**
	 * 标题栏是否为沉浸模式。
	 */
	@Override
	public boolean isTopBarTranslucent() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Default true, so inflateTopBar extends the bar under the status bar.
		return true;
	}

	/**
	 * 是否显示 progress bar。
	 */
	public boolean isProgressBarShowing() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return hdLoadDialog != null && hdLoadDialog.isShowing();
	}

	/**
	 * 隐藏 progress bar。
	 */
	public void hideProgressBar() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// When the dialog was never created or is not showing, nothing is dismissed and the case
		// is only logged.
		if (isProgressBarShowing()) {
			hdLoadDialog.dismiss();
		} else {
			LogUtil.printE("loading dialog close failed");
		}
	}

	/**
	 * 显示 progress bar。
	 *
	 * @param cancelable
	 *            是否可以取消。
	 */
	public void showProgressBar(boolean... cancelable) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// The dialog is created once and reused. cancelable is optional: no argument means not
		// cancelable, and only the first value counts.
		if (hdLoadDialog == null)
			hdLoadDialog = new LoadDialogFragment(mContext);
		hdLoadDialog.setCancelable(cancelable.length != 0 ? cancelable[0] : false);
		// activity 未结束时才显示
		if (hdLoadDialog != null && !isProgressBarShowing() && !isFinishing())
			hdLoadDialog.show();
	}

	/**
	 * 禁止改变字体大小
	 */
	@Override
	public Resources getResources() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Runs on every call, so each resource lookup through this activity sees the default
		// configuration. That includes getStatusBarHeight and the dimensions read during onCreate.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * 获取statusBar高度。
	 */
	public int getStatusBarHeight() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		Resources res = getResources();
		// Looks up the platform dimen by name. If the platform lacks it, getIdentifier returns 0
		// and getDimensionPixelSize throws.
		return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
	}

	public LinearLayout getTopicRootLinearLayout() {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Null until initTopBar has run, so initHeadBar and onScrollView depend on a top bar
		// having been set up.
		return topicRootLinearLayout;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		super.onSaveInstanceState(outState);
		// Marker read back in onCreate to tell that the activity is being recreated from saved
		// state.
		outState.putInt(SAVE_INSTANCE_STATE, 5734892);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		if (this == null) {
			AccessBridge.fail();
		}
		Exist.started();
	}
}
