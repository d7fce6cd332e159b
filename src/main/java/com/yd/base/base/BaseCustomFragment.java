/*
 * Builds the fragment's view in onCreateView: it inflates a shared root container, adds and
 * colours a top bar when a subclass returns a ShowTabBarListener, then inflates the subclass
 * layout into fl_root. The hooks run in a fixed order: initConfig before any view exists, then the
 * view tree is built, then init once findViewById works. The top-bar LinearLayout stored by
 * initTopBar is the one that initHeadBar and onScrollView fade in with scrolling. The fragment
 * also creates an ad manager and a loading dialog on demand and releases both in onDestroy, and it
 * sends analytics calls only after several gate checks pass.
 */
package com.yd.base.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.yd.base.dialog.LoadDialogFragment;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.log.LogUtil;
import com.yd.base.widget.slide.YdSlideRecyclerView;
import com.yd.base.widget.slide.YdSlideScrollView;

/**
 * 简单封装的Fragment
 */
public abstract class BaseCustomFragment extends CustomFragment {
    /**
     * Root container returned from onCreateView; findViewById and getFragmentView read it, so it
     * is null before onCreateView and after onDestroy.
     */
    View view;
    /**
     * Created on first showProgressBar and reused afterwards; onDestroy dismisses it and drops it.
     */
    private LoadDialogFragment hdLoadDialog;
    public Context mContext;
    /**
     * Assigned only in initTopBar, so it stays null when getShowTabBarListener returns null, and
     * initHeadBar would then fail on it.
     */
    private LinearLayout topicRootLinearLayout;
    private YdAdManager adManager;

    /**
     * Layout inflated into fl_root; returning 0 makes setContentViewToRootView inflate
     * yd_base_error instead.
     */
    protected abstract int getRootLayoutId();

    /**
     * A non-null listener turns the top bar on and is handed the bar's left, center and right
     * containers to fill.
     */
    protected ShowTabBarListener getShowTabBarListener() {
        return null;
    }

    /**
     * 是否与标题栏重叠
     */
    public boolean isOverlapTopic() {
        // When false and a top bar exists, the content frame is padded down by the status bar
        // height plus the bar height, so content starts below the bar.
        return false;
    }

    public boolean isTopBarTranslucent() {
        // When true, inflateTopBar pads the bar stub by the status bar height and grows its height
        // by the same amount.
        return false;
    }

    /**
     * 自定义标题栏颜色，返回 -404 时使用主题色
     */
    public int getTopBarColor() {
        // Any other value is first tried as a colour resource id and, if that lookup throws, used
        // directly as a colour int.
        return -404;
    }

    /**
     * Runs with mContext already set but before any view is inflated.
     */
    protected void initConfig() {

    }

    /**
     * Runs after the whole view tree is built, so findViewById returns views here.
     */
    protected void init() {
    }

    /**
     * 简单封装标题栏处理#例-适用于仿淘宝首页头部标题变色  推荐用{@link YdSlideScrollView} / {@link YdSlideRecyclerView}
     */
    public void initHeadBar(final View scrollView, final TextView tvTitle) {
        // Clears the bar background at once, then attaches a scroll listener only for the two
        // slide view types; any other view leaves the bar transparent with no fading. A top bar
        // must exist, since getTopicRootLinearLayout is used directly.
        if (scrollView == null) {
            return;
        }
        getTopicRootLinearLayout().setBackgroundColor(Color.parseColor("#00000000"));
        final int masterColor = Color.parseColor(HDBaseDataStorage.getInstance().getMasterColor());
        if (scrollView instanceof YdSlideScrollView) {
            ((YdSlideScrollView) scrollView).setOnScrollListener(new YdSlideScrollView.OnYdScrollChangedListener() {
                private int height;

                @Override
                public void onScrollViewChanged(int l, int t) {
                    // The view height is read on the first scroll event, because it is 0 before
                    // layout; while it stays 0 the check repeats on the next event.
                    if (height == 0) {
                        ((YdSlideScrollView) scrollView).setOnScrollListener(this);
                        height = scrollView.getHeight();
                    }
                    onScrollView(t, masterColor, height, tvTitle);
                }
            });
        } else if (scrollView instanceof YdSlideRecyclerView) {
            ((YdSlideRecyclerView) scrollView).setOnScrollListener(new YdSlideRecyclerView.OnYdRecyclerViewScrollListener() {
                private int height;

                @Override
                public void onScrollViewChanged(int l, int t) {
                    if (height == 0) {
                        ((YdSlideRecyclerView) scrollView).setOnScrollListener(this);
                        height = scrollView.getHeight();
                    }
                    onScrollView(t, masterColor, height, tvTitle);
                }
            });
        }
    }

    /**
     * Maps the scroll offset t onto one alpha for both the bar background and the title text, so
     * they fade in together over the first height pixels.
     */
    private void onScrollView(int t, int masterColor, int height, TextView tvTitle) {
        // The alpha byte of masterColor is discarded and only the RGB channels are kept.
        int red = (masterColor & 0xFF0000) >> 16;
        int green = (masterColor & 0x00FF00) >> 8;
        int blue = (masterColor & 0x0000FF);
        int baseC = 255;
        // The title is black (0) on a light bar colour and white (255) otherwise.
        if (BaseTopBarView.isLightColor()) {
            baseC = 0;
        }
        // At or above the top, both the bar and the title are fully transparent.
        if (t <= 0) {
            getTopicRootLinearLayout().setBackgroundColor(Color.argb(0, red, green, blue));
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.argb(0, baseC, baseC, baseC));
            }
        } else if (t <= height) {
            // This branch is reached only with 0 < t <= height, so height is positive and the
            // division never divides by zero. Example: height 400 and t 100 give scale 0.25 and
            // alp 63, whatever baseC is.
            float scale = (float) t / height;//透明度
            float alp = scale * 255;
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.argb((int) alp, baseC, baseC, baseC));
            }
            getTopicRootLinearLayout().setBackgroundColor(Color.argb((int) alp, red, green, blue));
        } else {
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.argb(255, baseC, baseC, baseC));
            }
            getTopicRootLinearLayout().setBackgroundColor(Color.argb(255, red, green, blue));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is set first because initConfig and the inflation in getRootView both use it.
        mContext = getContext();
        initConfig();
        view = getRootView();
        try {
            // Exceptions from checkoutView are caught and dropped, so init still runs.
            checkoutView(view);
        } catch (Exception e) {
        }
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        // Destroys the ad manager only if getAdManager ever created it.
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
        if (view != null) {
            view = null;
        }
        if (hdLoadDialog != null) {
            hdLoadDialog.dismiss();
            hdLoadDialog = null;
        }
    }

    /**
     * Example: with a status bar of 60px and a bar dimension of 150px, a non-overlapping content
     * frame gets a top padding of 210px.
     */
    private View getRootView() {
        View baseView = View.inflate(mContext, R.layout.yd_base_root_container, null);
        FrameLayout fl = baseView.findViewById(R.id.coordinatorLayout);
        ShowTabBarListener tabBarListener = getShowTabBarListener();
        if (tabBarListener != null) {
            // The stub must be inflated before initTopBar looks up ll_left, ll_center, ll_right
            // and ll_root.
            inflateTopBar(baseView);
            initTopBar(tabBarListener, baseView);
            int topicHeight = (int) getResources().getDimension(R.dimen.hd_base_topic_content_height);
            if (!isOverlapTopic()) {
                fl.setPadding(0, getStatusBarHeight() + topicHeight, 0, 0);
            }
        }
        setContentViewToRootView(baseView);
        return baseView;
    }

    private void setContentViewToRootView(View baseView) {
        FrameLayout flRoot = baseView.findViewById(R.id.fl_root);
        int viewId = getRootLayoutId();
        // getRootLayoutId is called twice here, so it should return the same value on each call.
        if (getRootLayoutId() == 0) {
            viewId = R.layout.yd_base_error;
        }
        View view = View.inflate(mContext, viewId, null);
        flRoot.addView(view);
    }

    /**
     * Looks up the system status bar dimension by name in the android package and returns it in
     * pixels.
     */
    public int getStatusBarHeight() {
        Resources resources = this.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void initTopBar(ShowTabBarListener tabBarListener, View baseRootView) {
        LinearLayout llLeft = baseRootView.findViewById(R.id.ll_left);
        LinearLayout llCenter = baseRootView.findViewById(R.id.ll_center);
        LinearLayout llRight = baseRootView.findViewById(R.id.ll_right);
        topicRootLinearLayout = baseRootView.findViewById(R.id.ll_root);
        try {
            topicRootLinearLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            // A master colour string that fails to parse throws into the outer catch, which logs
            // the error and leaves the background unset; the listener still gets the containers.
            int masterColor = Color.parseColor(HDBaseDataStorage.getInstance().getMasterColor());
            if (getTopBarColor() != -404) {
                try {
                    masterColor = getResources().getColor(getTopBarColor());
                } catch (Exception e) {
                    masterColor = getTopBarColor();
                }
            }
            topicRootLinearLayout.setBackgroundColor(masterColor);
        } catch (Exception e) {
            LogUtil.e(getClass().getName() + ": " + e.getMessage());
        }
        // Runs even when the colour setup above failed.
        tabBarListener.setTopBarViewContent(llLeft, llCenter, llRight);
    }

    protected void inflateTopBar(View baseRootView) {
        ViewStub viewStub = baseRootView.findViewById(R.id.vs_base_topic_bar);
        // The cast requires the stub's parent to be a RelativeLayout; the height is set before
        // inflate so the inflated bar uses these params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewStub.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.hd_base_topic_content_height);
        if (isTopBarTranslucent()) {
            viewStub.setPadding(0, getStatusBarHeight(), 0, 0);
            layoutParams.height += getStatusBarHeight();
        }
        viewStub.inflate();
    }

    /**
     * 在{@link CustomFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}之后才能使用
     *
     * @param id id
     * @return The view if found or null otherwise
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends View> T findViewById(int id) {
        // Returns null until onCreateView has stored the root, and again after onDestroy.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Nullable
    public View getFragmentView() {
        return view;
    }


    public YdAdManager getAdManager() {
        // Created on first use, so onDestroy only destroys a manager that was actually requested.
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        return adManager;
    }

    /**
     * 返回透明头部
     */
    public LinearLayout getTopicRootLinearLayout() {
        return topicRootLinearLayout;
    }

    /**
     * 百度数据分析 - 自定义事件
     *
     * @param eventId 事件id
     * @param eventValue 事件值
     */
    public void baiDuAnalyseEvent(String eventId, String eventValue) {
        // Both values must be non-empty, and three gates must pass in order: the StatService class
        // loads, analytics is activated in HDBaseDataStorage, and the app key is non-empty; each
        // failed gate logs and returns. The event is sent with a count of 1.
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventValue)) {
            if (isNotExist("com.baidu.mobstat.StatService")) {
                LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
                return;
            }
            if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
                LogUtil.printE("baidu analyse not activate");
                return;
            }
            if (TextUtils.isEmpty(StatService.getAppKey(getActivity()))) {
                LogUtil.printE("NullException: app id is null");
                return;
            }
            StatService.onEvent(getActivity(), eventId, eventValue, 1);
        } else {
            LogUtil.printE("value: is null");
        }
    }

    /**
     * Same three gates as baiDuAnalyseEvent; a null or empty name is sent as an empty string.
     */
    public void baiDuAnalyseCustomResume(String activityName) {
        if (isNotExist("com.baidu.mobstat.StatService")) {
            LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        if (TextUtils.isEmpty(StatService.getAppKey(getActivity()))) {
            LogUtil.printE("NullException: app id is null");
            return;
        }
        if (TextUtils.isEmpty(activityName)) {
            activityName = "";
        }
        StatService.onPageStart(getActivity(), activityName);
    }

    /**
     * Counterpart of baiDuAnalyseCustomResume, with the same gates and the same empty-name
     * handling, ending the page instead of starting it.
     */
    public void baiDuAnalyseCustomPause(String activityName) {
        if (isNotExist("com.baidu.mobstat.StatService")) {
            LogUtil.printE("ClassNotFoundException: com.baidu.mobstat.StatService");
            return;
        }
        if (!HDBaseDataStorage.getInstance().isActivateBaiDuAnalyse()) {
            LogUtil.printE("baidu analyse not activate");
            return;
        }
        if (TextUtils.isEmpty(StatService.getAppKey(getActivity()))) {
            LogUtil.printE("NullException: app id is null");
            return;
        }
        if (TextUtils.isEmpty(activityName)) {
            activityName = "";
        }
        StatService.onPageEnd(getActivity(), activityName);
    }

    /**
     * Returns true only when Class.forName throws ClassNotFoundException.
     */
    private boolean isNotExist(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return true;
        }
        return false;
    }

    /**
     * 显示加载状态框
     *
     * @param cancelable 是否可返回
     */
    public void showProgressBar(boolean... cancelable) {
        // Only the first vararg is read; calling with no argument makes the dialog non-cancelable.
        // Calling again while it is showing only updates cancelability, so it is never shown
        // twice.
        if (hdLoadDialog == null) {
            hdLoadDialog = new LoadDialogFragment(mContext);
        }
        hdLoadDialog.setCancelable(cancelable.length != 0 && cancelable[0]);
        if (!isProgressBarShowing()) {
            hdLoadDialog.show();
        }
    }

    /**
     * 隐藏加载状态框
     */
    public void hideProgressBar() {
        // Only dismisses the dialog; the instance is kept for reuse by the next showProgressBar.
        if (isProgressBarShowing()) {
            hdLoadDialog.dismiss();
        } else {
            LogUtil.printE("loading dialog close failed");
        }
    }

    /**
     * 是否正显示状态框
     *
     * @return boolean
     */
    public boolean isProgressBarShowing() {
        return hdLoadDialog != null && hdLoadDialog.isShowing();
    }
}
