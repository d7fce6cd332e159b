/*
 * Builds a news block inside a host screen whose scroll container is an EmNestedScrollView. It
 * fetches the categories for a location id, turns each category into a tab and a ViewPager page,
 * and uses the scroll position to decide whether the outer scroll view or the inner page handles
 * scrolling. Each init overload records the host activity or fragment, locks portrait orientation
 * and calls doInit. doInit finds the enclosing scroll view, inflates the news and empty views, and
 * runs initView, which wires the listeners and calls requestCat; a successful request leads to
 * initViewPager and then bindViewPager. The setters only store fields, so they take effect only if
 * called before the step that reads them: initView reads onlyShowTabLayout at once, while the
 * style and height fields are read when categories arrive. The user id, channel id and an optional
 * host-supplied page fragment live in static EmConfig state shared by every instance.
 */
package com.yd.em;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yd.em.callback.EmCustomScrollCallbackManager;
import com.yd.em.callback.OnEmTableLayoutCeilListener;
import com.yd.em.nested.EmNestedNewsFragment;
import com.yd.em.nested.EmNestedRefreshListener;
import com.yd.em.pojo.CatPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.util.AlienUtil;
import com.yd.em.util.EmDeviceUtil;
import com.yd.em.widget.EmNestedScrollView;
import com.yilan.sdk.ui.littlevideo.KSLittleVideoFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 嵌套滑动的资讯组件
 *
 */
public class NestedDelegate extends BaseDelegate {

    /**
     * Host activity. Its support fragment manager shows the "more" dialog and backs the pager
     * adapter when no host fragment is set.
     */
    FragmentActivity fragmentActivity;

    //view
    private View newsView;
    /**
     * Shown in place of newsView when the category request fails or returns an empty list. Tapping
     * it repeats the request.
     */
    private View emptyView;

    //view
    private TabLayout tabLayout;
    ViewPager viewPager;
    private RelativeLayout rlMore;
    private TextView tvCatalog;
    ///数据
    List<CatPojo> catList;
    /**
     * Page selected at the end of initViewPager. As an int field it starts at 0.
     */
    int pageIndex;
    /**
     * Pixel height of host UI outside this block. bindViewPager subtracts it when sizing the
     * ViewPager.
     */
    int externalViewHeight;
    private FragmentPagerAdapter adapter;
    //scrollView
    EmNestedScrollView nestedScrollView;

    /**
     * Screen y of the scroll view's top, captured in initViewPager. The shown code only writes it
     * to the scroll log.
     */
    private int headerHeight;
    /**
     * Set to the ceiling scroll offset at the moment the tab bar docks and outer scrolling is
     * switched off.
     */
    private int scrollY;

    /**
     * Pages of the ViewPager. They are index-aligned with catList from the first category. When
     * hideTabLayout is set, the list holds at most one page.
     */
    List<Fragment> fragments;

    //是否开启沉浸式
    boolean isImmersion;

    //是否隐藏TabLayout
    private boolean hideTabLayout;

    /**
     * Host fragment when initialised from a fragment. When non-null, the pager adapter is built on
     * its child fragment manager instead of the activity's.
     */
    private Fragment fragment;
    /**
     * Lets initViewPager build tabs and pages only once. doInit resets it to false, and the end of
     * bindViewPager sets it to true.
     */
    private boolean isInitViewPager;
    /**
     * When true, the full TabLayout stays visible at every scroll position. When false, the
     * compact "more" row shows until the ceiling is reached.
     */
    private boolean onlyShowTabLayout = false;
    EmH5BarStyle emH5BarStyle;
    EmTabStyle emTabStyle;
    private EmTextStyle emTextStyle;
    //信息的locationId
    String locationId;
    /**
     * When true, reaching the ceiling hides every child of the scroll content except the last and
     * notifies the ceil listener. showCeil restores those children.
     */
    private boolean isCeil;
    private OnEmTableLayoutCeilListener onEmTableLayoutCeilListener;

    @Override
    public void init(FragmentActivity activity, ViewGroup parent, String token, String locationId, EmImageLoader iEmImageLoader) {
        // Overloads without a channel id pass an empty one, and overloads without a loader pass
        // null.
        this.init(activity, parent, token, locationId, "", iEmImageLoader);
    }

    @Override
    public void init(FragmentActivity activity, ViewGroup parent, String token, String locationId) {
        this.init(activity, parent, token, locationId, "", null);
    }

    /***
     * 初始化操作
     * @param parent   容器
     * @param token    用户标识
     */
    public void init(FragmentActivity activity, ViewGroup parent, String token, String locationId, String channelId, EmImageLoader iEmImageLoader) {
        this.fragmentActivity = activity;
        //页面方向
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // fragmentActivity has to be set before this call, because the click handlers and
        // initViewPager read it later.
        doInit(parent, token, locationId, channelId);
    }

    @Override
    public void init(Fragment fragment, ViewGroup parent, String token, String locationId) {
        this.init(fragment, parent, token, locationId, "", null);
    }

    @Override
    public void init(Fragment fragment, ViewGroup parent, String token, String locationId, EmImageLoader iEmImageLoader) {
        this.init(fragment, parent, token, locationId, "", iEmImageLoader);
    }

    public void init(Fragment fragment, ViewGroup parent, String token, String locationId, String channelId, EmImageLoader iEmImageLoader) {
        this.fragment = fragment;
        this.fragmentActivity = fragment.getActivity();
        //页面方向
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        doInit(parent, token, locationId, channelId);
    }

    /**
     * Order matters here: the scroll view must be found before initView, which registers its
     * scroll listener and calls setNeedScroll on it.
     */
    private void doInit(ViewGroup parent, String token, String locationId, String channelId) {
        //滑动事件冲突监听，是否需要父View父View滑动
        EmCustomScrollCallbackManager.getInstance().setOnEventPassListener(new EmCustomScrollCallbackManager.OnEventPassListener() {
            @Override
            public void eventPass(boolean needScroll) {
                // This listener is registered on the shared manager before nestedScrollView is
                // assigned below, so the null check covers events that arrive first.
                if (nestedScrollView != null) {
                    nestedScrollView.setNeedScroll(needScroll);
                }
            }
        });
        //全局配置
        initConfig(parent.getContext());
        //ScrollView
        ViewGroup viewGroup = (ViewGroup) parent.getParent();
        // The walk starts at parent's parent and has no other exit. Some ancestor above parent
        // itself must therefore be an EmNestedScrollView.
        while (!(viewGroup instanceof EmNestedScrollView)) {
            viewGroup = (ViewGroup) viewGroup.getParent();
        }

        this.nestedScrollView = (EmNestedScrollView) viewGroup;
        // User id and channel id are written to static EmConfig, so the last init wins for every
        // instance.
        EmConfig.setUserId(token);
        EmConfig.channelId = channelId;
        this.locationId = locationId;
        // Reset so that a repeated init builds the tabs and pager again.
        isInitViewPager = false;

        newsView = View.inflate(parent.getContext(), R.layout.em_view_nested, null);
        emptyView = View.inflate(parent.getContext(), R.layout.em_view_no_data, null);
        viewPager = newsView.findViewById(R.id.viewPager);
        tabLayout = newsView.findViewById(R.id.tabLayout);
        rlMore = newsView.findViewById(R.id.rl_more);
        tvCatalog = newsView.findViewById(R.id.tv_catalog);

        // Any earlier children of parent are removed. newsView and emptyView are added in that
        // order, and hideEmptyView then leaves only newsView visible.
        parent.removeAllViews();
        parent.addView(newsView);
        parent.addView(emptyView);

        this.hideEmptyView();
        this.initView();

    }

    //是否吸顶到顶部
    public void setCeil(boolean isCeil) {
        this.isCeil = isCeil;
    }

    /**
     * Undoes the ceiling state: it re-enables outer scrolling, makes the header children visible
     * again and, unless onlyShowTabLayout is set, swaps the full tab bar back for the compact row.
     */
    public void showCeil() {
        nestedScrollView.setEnabled(true);
        nestedScrollView.setNeedScroll(true);
        // getChildAt(0) is the scroll view's content ViewGroup. The loop stops before its last
        // child, so with 3 children only indices 0 and 1 are shown.
        int count = ((ViewGroup) nestedScrollView.getChildAt(0)).getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View view = ((ViewGroup) nestedScrollView.getChildAt(0)).getChildAt(i);
            view.setVisibility(View.VISIBLE);
        }

        if (!onlyShowTabLayout) {
            tabLayout.setVisibility(View.GONE);
            rlMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startScrollTop() {
        nestedScrollView.fullScroll(View.FOCUS_UP);
    }

    //是否是沉浸式  默认false
    public void setImmersion(boolean immersion) {
        isImmersion = immersion;
    }

    //外部UI 高度，用于计算ViewPager的高度
    public void setExternalViewHeight(int externalViewHeight) {
        this.externalViewHeight = externalViewHeight;
    }

    //H5导航栏样式
    public void setEmH5BarStyle(EmH5BarStyle emH5BarStyle) {
        this.emH5BarStyle = emH5BarStyle;
    }

    //顶部TAB布局
    public void setEmTabStyle(EmTabStyle emTabStyle) {
        this.emTabStyle = emTabStyle;
    }

    //是否是异形屏（刘海屏）手机
    public boolean isAlien(Activity activity) {
        if (activity == null) {
            return false;
        }
        return AlienUtil.hasNotchScreen(activity);
    }

    //是否隐藏TabLayout，隐藏时只加载第一个栏目
    public void setHideTabLayout(boolean hideTabLayout) {
        this.hideTabLayout = hideTabLayout;
    }

    //新闻列表文字样式
    public void setEmTextStyle(EmTextStyle emTextStyle) {
        this.emTextStyle = emTextStyle;
    }

    public void setOnlyShowTabLayout(boolean onlyShowTabLayout) {
        this.onlyShowTabLayout = onlyShowTabLayout;
    }

    public void setOnEmTableLayoutCeilListener(OnEmTableLayoutCeilListener onEmTableLayoutCeilListener) {
        this.onEmTableLayoutCeilListener = onEmTableLayoutCeilListener;
    }

    /***
     * 显示空view
     */
    final void showEmptyView() {
        // The empty view and the news view are kept mutually exclusive: one is VISIBLE while the
        // other is GONE.
        emptyView.setVisibility(View.VISIBLE);
        newsView.setVisibility(View.GONE);
    }

    /***
     * 隐藏空view
     */
    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        newsView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Sets the visibility before any scroll event arrives, matching what the scroll listener
        // does below the ceiling.
        if (onlyShowTabLayout) {
            tabLayout.setVisibility(View.VISIBLE);
            rlMore.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
            rlMore.setVisibility(View.VISIBLE);
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The screen location is read on every scroll, but only the y value is used, and
                // only for the log.
                int[] location = new int[2];
                tabLayout.getLocationOnScreen(location);
                int yPosition = location[1];
                // With the tab bar hidden, the compact row always shows. Outer scrolling is
                // switched off at the ceiling so the inner page takes the gesture, and switched
                // back on below it.
                if (hideTabLayout) {
                    tabLayout.setVisibility(View.GONE);
                    rlMore.setVisibility(View.VISIBLE);
                    // The ceiling is scrollY within one pixel of the maximum scroll. For example,
                    // with content 3000 px tall and a 2000 px viewport the threshold is 999, so
                    // any scrollY of 999 or more counts as docked.
                    if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 1)) {
                        nestedScrollView.setNeedScroll(false);
                    } else {
                        nestedScrollView.setNeedScroll(true);
                    }
                } else {
                    Log.d("Nested_Delegate", "yPosition:" + yPosition + ", headerHeight:" + headerHeight
                            + ", externalViewHeight:" + externalViewHeight);
                    // At the ceiling, the full tab bar replaces the compact row. The isNeedScroll
                    // check makes the offset record and the scroll switch-off happen only on the
                    // transition, not on every later event.
                    if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 1)) {
                        tabLayout.setVisibility(View.VISIBLE);
                        rlMore.setVisibility(View.GONE);
                        if (nestedScrollView.isNeedScroll()) {
                            NestedDelegate.this.scrollY = nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight() - 1;
                            nestedScrollView.setNeedScroll(false);
                        }
                        // This block runs on every scroll callback that meets the ceiling test, so
                        // the listener can be called repeatedly while the view stays docked.
                        if (isCeil) {
                            //隐藏掉，头部显示布局
                            int count = ((ViewGroup) nestedScrollView.getChildAt(0)).getChildCount();
                            for (int i = 0; i < count - 1; i++) {
                                View view = ((ViewGroup) nestedScrollView.getChildAt(0)).getChildAt(i);
                                view.setVisibility(View.GONE);
                            }
                            if (onEmTableLayoutCeilListener != null) {
                                onEmTableLayoutCeilListener.ceil();
                            }
                        }
                    } else {
                        // Below the ceiling the compact row returns, unless onlyShowTabLayout is
                        // set, and outer scrolling is re-enabled if it was off.
                        if (!onlyShowTabLayout) {
                            tabLayout.setVisibility(View.GONE);
                            rlMore.setVisibility(View.VISIBLE);
                        }
                        if (nestedScrollView.isNeedScroll() == false) {
                            nestedScrollView.setNeedScroll(true);
                        }
                    }
                }
            }
        });
        //查看更多
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab's tag holds the category id set when the tabs were built; a null tag
                // becomes "". The tab text is passed to the dialog as the category name.
                String catId = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag() == null ? "" : tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString();
                String catName = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString();
                MoreFragment moreFragment = MoreFragment.newInstance(locationId, catId, catName, emH5BarStyle);
                moreFragment.setOnThumbnailTapListener(new MoreFragment.OnThumbnailTapListener() {
                    @Override
                    public void onThumbnailTap(int tabPosition, String catId, String catName) {
                        // Selecting the tab also moves the ViewPager, through the tab-to-pager
                        // link made in bindViewPager.
                        tabLayout.getTabAt(tabPosition).select();
                    }
                });
                // The dialog always uses the activity's support fragment manager, even when the
                // block is hosted in a fragment.
                moreFragment.show(fragmentActivity.getSupportFragmentManager(), "MoreFragment");
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry path: tapping the empty view shows the loader and requests the categories
                // again.
                showLoadingDialog();
                requestCat();
            }
        });
        // First load starts as soon as the views are wired.
        showLoadingDialog();
        requestCat();
    }

    /***
     * 请求栏目数据
     */
    private void requestCat() {
        // On success or failure the loader is dismissed first. An empty list leaves catList
        // unchanged and shows the toast and the empty view. A failure shows the exception message.
        EmApiHelper.getInstance().getCat(locationId, new RequestCallback<List<CatPojo>>() {
            @Override
            public void onSuccess(List<CatPojo> cats) {
                dismissLoadingDialog();
                if (cats.isEmpty()) {
                    showToast("没有数据");
                    showEmptyView();
                    return;
                }
                catList = cats;
                // Because of the isInitViewPager guard, a later successful request leaves the
                // existing tabs and pages as they are.
                initViewPager();
                hideEmptyView();
            }

            @Override
            public void onFailure(RequestException exception) {
                dismissLoadingDialog();
                showToast(exception.getMessage());
                showEmptyView();
            }
        });
    }

    /**
     * Returns 0 when hasNavBar is false or when the framework dimen is not found. Otherwise it
     * returns the pixel size of the system "navigation_bar_height" dimen.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Starts from the framework bool config_showNavigationBar. A qemu.hw.mainkeys value of "1"
     * forces false and "0" forces true; any other value or null keeps the resource value. Without
     * the resource, a device with no permanent menu key counts as having a nav bar.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    @SuppressLint("PrivateApi")
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                sNavBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {

            }
        }
        return sNavBarOverride;
    }

    /***
     * 创建 ViewPager
     */
    final void initViewPager() {
        // Once the pager is bound, later calls return here without touching the tabs or pages.
        if (isInitViewPager) {
            return;
        }
        //获取 nestedScrollView 距离屏幕顶部的值
        int[] location = new int[2];
        // headerHeight becomes the scroll view's y position on screen.
        nestedScrollView.getLocationOnScreen(location);
        headerHeight = location[1];
        // The list is created on the first run and cleared on later runs, so it never keeps pages
        // from an earlier category list.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // With the tab bar hidden, only the first category becomes a page. Tabs are still made for
        // every category below, so fragments ends up shorter than catList, and bindViewPager
        // checks for exactly that.
        if (hideTabLayout) {
            if (catList.size() > 0) {
                Fragment fragment = null;
                CatPojo catPojo = catList.get(0);
                // Channel "yilanhaotu" gives a KSLittleVideoFragment when that class can be loaded
                // at run time, and an empty Fragment otherwise. "v380" gives the host fragment
                // stored in EmConfig, or an empty Fragment if none is set. Any other channel gives
                // a news list for the category id. channel must be non-null because equals is
                // called on it.
                if (catPojo.channel.equals("yilanhaotu")) {
                    try {
                        // Loading the class by name first turns a missing little-video library
                        // into a caught ClassNotFoundException before the type is used.
                        Class.forName("com.yilan.sdk.ui.littlevideo.KSLittleVideoFragment");
                        fragment = KSLittleVideoFragment.newInstance();
                    } catch (ClassNotFoundException e) {
                        fragment = new Fragment();
                    }
                } else if (catPojo.channel.equals("v380")) {
                    if (EmConfig.fragment == null) {
                        fragment = new Fragment();
                    } else {
                        fragment = (Fragment) EmConfig.fragment;
                    }
                } else {
                    fragment = EmNestedNewsFragment.newInstance(locationId, catPojo.catId, emH5BarStyle, emTextStyle);
                }
                fragments.add(fragment);
            }
        } else {
            // Same channel mapping, applied to every category in order, one page per category.
            for (int i = 0; i < catList.size(); i++) {
                Fragment fragment = null;
                CatPojo catPojo = catList.get(i);
                if (catPojo.channel.equals("yilanhaotu")) {
                    try {
                        Class.forName("com.yilan.sdk.ui.littlevideo.KSLittleVideoFragment");
                        fragment = KSLittleVideoFragment.newInstance();
                    } catch (ClassNotFoundException e) {
                        fragment = new Fragment();
                    }
                } else if (catPojo.channel.equals("v380")) {
                    if (EmConfig.fragment == null) {
                        fragment = new Fragment();
                    } else {
                        fragment = (Fragment) EmConfig.fragment;
                    }
                } else {
                    fragment = EmNestedNewsFragment.newInstance(locationId, catPojo.catId, emH5BarStyle, emTextStyle);
                }
                fragments.add(fragment);
            }
        }
        //设置 tab 样式
        if (emTabStyle != null) {
            if (!TextUtils.isEmpty(emTabStyle.normalTextColor) && !TextUtils.isEmpty(emTabStyle.selectedTextColor)) {
                tabLayout.setTabTextColors(Color.parseColor(emTabStyle.normalTextColor), Color.parseColor(emTabStyle.selectedTextColor));
            } else {
                tabLayout.setTabTextColors(Color.parseColor("#828A94"), Color.parseColor("#3877D0"));
            }
            if (!TextUtils.isEmpty(emTabStyle.indicatorColor)) {
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(emTabStyle.indicatorColor));
            } else {
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3877D0"));
            }
            tabLayout.setSelectedTabIndicatorHeight(emTabStyle.indicatorHeight);
            if (!TextUtils.isEmpty(emTabStyle.backgroundColor)) {
                tabLayout.setBackgroundColor(Color.parseColor(emTabStyle.backgroundColor));
            } else {
                tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Both branches use fill gravity and scrollable mode, so many categories scroll
            // sideways instead of being squeezed.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabTextColors(Color.parseColor("#828A94"), Color.parseColor("#3877D0"));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3877D0"));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Maps tab text to category id for the statistics call, with null or empty values stored
        // as "". A duplicate name keeps the later id: ("1","体育") and then ("2","体育") map 体育 to
        // "2".
        final Map<String, String> catIdByName = new HashMap<>();
        for (int i = 0; i < catList.size(); i++) {
            CatPojo catPojo = catList.get(i);
            String catId = catPojo.catId;
            String catName = catPojo.catName;
            if (TextUtils.isEmpty(catId)) {
                catId = "";
            }
            if (TextUtils.isEmpty(catName)) {
                catName = "";
            }
            catIdByName.put(catName, catId);
            // These tabs carry the ids as tags. If bindViewPager rebuilds the tabs from page
            // titles, it sets the tags again.
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(catId);
            tab.setText(catName);
            tabLayout.addTab(tab);
        }

        try {
            //根据 BaseOnTabSelectedListener 类是否存在选择监听器类型
            if (Class.forName("com.google.android.material.tabs.TabLayout$BaseOnTabSelectedListener") != null) {
                tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs with empty text are ignored. Otherwise the catalog label becomes
                        // the name plus "资讯", and a statistic of type 1 is reported for the id
                        // found by name, unless that id is empty.
                        String tabText = (String) tab.getText();
                        if (TextUtils.isEmpty(tabText)) {
                            return;
                        }
                        tvCatalog.setText(tabText + "资讯");
                        String catId = catIdByName.get(tabText);
                        if (!TextUtils.isEmpty(catId)) {
                            EmApiHelper.getInstance().reportStatistic(locationId, catId, 1);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            } else {
                tabLayout.addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        String tabText = (String) tab.getText();
                        if (TextUtils.isEmpty(tabText)) {
                            return;
                        }
                        tvCatalog.setText(tabText + "资讯");
                        String catId = catIdByName.get(tabText);
                        if (!TextUtils.isEmpty(catId)) {
                            EmApiHelper.getInstance().reportStatistic(locationId, catId, 1);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // A host fragment is used only while it is attached. If it is set but not attached, no
        // adapter is bound and isInitViewPager stays false, so a later initViewPager call tries
        // again.
        if (fragment != null) {
            if (fragment.getActivity() != null && fragment.isAdded()) {
                adapter = new FragmentPagerAdapter(fragment.getChildFragmentManager()) {
                    @NonNull
                    @Override
                    public Fragment getItem(int i) {
                        return fragments.get(i);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int i) {
                        // Titles come from catList by index. With one page, only index 0 is read.
                        return catList.get(i).catName;
                    }
                };
                bindViewPager();
            }
        } else if (fragmentActivity != null) {
            adapter = new FragmentPagerAdapter(fragmentActivity.getSupportFragmentManager()) {
                @NonNull
                @Override
                public Fragment getItem(int i) {
                    return fragments.get(i);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int i) {
                    return catList.get(i).catName;
                }
            };
            bindViewPager();
        }
        // Applied after binding, so the adapter already has its pages when the index is set.
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * 绑定ViewPager
     */
    private void bindViewPager() {
        // The first bind installs the adapter, links the tabs and sizes the pager. Later binds
        // only notify the adapter that its data changed.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
            // Rebuilding the tabs from the pages selects the first one with the selection listener in
            // place. With fewer pages than categories (hidden tab bar) the tabs are linked as they are.
            if (fragments.size() < catList.size()) {
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            } else {
                tabLayout.setupWithViewPager(viewPager);
            }
            // For example, with a 2340 px screen, an 80 px status bar, 40dp equal to 120 px and an
            // external height of 200, the non-immersive height is 2340 - 80 - 120 - 200 + 1 =
            // 1941.
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (isImmersion) {
                //动态制定pageView高度
                params.height = EmDeviceUtil.getMobileHeight() - EmDeviceUtil.dip2px(40) - externalViewHeight + 1;
            } else {
                //动态制定pageView高度，减去状态栏高度
                params.height = EmDeviceUtil.getMobileHeight() - getStatusBarHeight() - EmDeviceUtil.dip2px(40) - externalViewHeight + 1;
            }
            Log.d("Nested_Delegate", "isImmersion:" + isImmersion
                    + ", screenHeight:" + EmDeviceUtil.getMobileHeight() + "，externalViewHeight： " + externalViewHeight + "，getStatusBarHeight： " + getStatusBarHeight()
                    + "，params.height： " + params.height + "，scrollView.height： " + nestedScrollView.getHeight() + "，scrollView.measureHeight： " + nestedScrollView.getMeasuredHeight());
            viewPager.setLayoutParams(params);
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // Each tab, one per category, gets its category id as its tag.
        for (int i = 0; i < tabLayout.getTabCount() && i < catList.size(); i++) {
            tabLayout.getTabAt(i).setTag(catList.get(i).catId);
        }
        viewPager.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Set only after an adapter has been bound, which is what makes the initViewPager guard
        // effective.
        isInitViewPager = true;
    }

    /***
     * 状态栏高度
     */
    final int getStatusBarHeight() {
        // Looks up the framework "status_bar_height" dimen through the scroll view's context, so
        // doInit must have run first. It returns 0 when the dimen is missing.
        int result = 0;
        int resourceId = nestedScrollView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = nestedScrollView.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Resource entry name of the decor child that isNavigationBarExist looks for.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    /***
     * 刷新当前的资讯标签下的资讯列表数据
     */
    public void refreshData(String token, EmNestedRefreshListener iRefresher) {
        // A null refresher makes the whole call a no-op; even the token is not stored.
        if (iRefresher == null) {
            return;
        }
        EmConfig.setUserId(token);
        // Reads the pager before any other check, so doInit must have run.
        int currentIndex = viewPager.getCurrentItem();
        // If categories never loaded, fragments is still null and the call returns with no
        // callback.
        if (fragments == null) {
            return;
        }
        if (currentIndex < 0) {
            iRefresher.refreshFailure();
            return;
        }
        // A page in range that is a news list refreshes itself. Any other page type gets no
        // callback. An index past the pages reports failure. An empty page list requests the
        // categories again without calling the refresher.
        if (fragments.size() > 0) {
            if (currentIndex < fragments.size()) {
                Fragment fragment = fragments.get(currentIndex);
                if (fragment instanceof EmNestedNewsFragment) {
                    ((EmNestedNewsFragment) fragment).refreshData(iRefresher);
                }
            } else {
                iRefresher.refreshFailure();
            }
        } else {
            requestCat();
        }
    }

    /**
     * Same effect as the listener doInit registers on the callback manager, for callers that hold
     * this delegate directly.
     */
    public void eventPass(boolean needScroll) {
        if (nestedScrollView != null) {
            nestedScrollView.setNeedScroll(needScroll);
        }
    }

    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        // Checks only the decor view's direct children. It returns true for the first child whose
        // id has the resource entry name held in NAVIGATION, and children without an id are
        // skipped.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

}
