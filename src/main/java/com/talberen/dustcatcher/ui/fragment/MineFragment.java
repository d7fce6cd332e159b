/*
 * Drives the personal account screen: MineModel loads the profile and delivers it to onComment,
 * and YdUtils loads the reward and cash totals and delivers them to onSuccess or onFailed. Loading
 * runs from obtainData and pull-to-refresh only when a stored token is non-empty, from onResume
 * when ischeckLogin passes, and unconditionally on a "login" EventBus string. The fragment
 * registers for EventBus in initView and unregisters in destroy. When the view is set up it also
 * requests a banner ad into llBanner. Navigation taps go through a login check first, and
 * mineInfoBean keeps the last profile for the copy button.
 */
package com.talberen.dustcatcher.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.databinding.FragmentMineBinding;
import com.talberen.dustcatcher.model.bean.MineInfoBean;
import com.talberen.dustcatcher.model.callback.mine.MineInfoCallBack;
import com.talberen.dustcatcher.model.impl.MineImpl;
import com.talberen.dustcatcher.model.mode.MineModel;
import com.talberen.dustcatcher.ui.activity.home.MessageListActivity;
import com.talberen.dustcatcher.ui.activity.mine.AboutsActivity;
import com.talberen.dustcatcher.ui.activity.mine.FeedBackListActivity;
import com.talberen.dustcatcher.ui.activity.mine.InformationActivity;
import com.talberen.dustcatcher.ui.activity.mine.SetActivity;
import com.talberen.dustcatcher.ui.activity.mine.ShareActivity;
import com.talberen.dustcatcher.ui.dialog.MineDialog;
import com.talberen.dustcatcher.widget.YdUtils;
import com.library.base.activity.BaseActivity;
import com.library.base.fragment.BaseFragment;
import com.library.common.Const;
import com.library.common.dp.SP;
import com.library.common.utils.EventBusUtils;
import com.library.common.utils.ToastUtils;
import com.library.common.utils.UIUtil;
import com.library.common.utils.glide.GlideUtil;
import com.orhanobut.logger.Logger;
import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.old.CentreCustomLaunchManager;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;
import com.yd.ydsdk.YdBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both callback interfaces so the fragment can pass itself as the listener to the
 * profile loader and to the reward loader.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, BaseActivity, BaseFragment.BaseHandler> implements MineInfoCallBack , CentreCustomLaunchManager.OnDataListener {
    /**
     * Created in init(); every loading path dereferences it.
     */
    private MineModel mineModel;
    /**
     * Last profile delivered to onComment; it is null until the first response arrives and is read
     * by the copy button.
     */
    private MineInfoBean mineInfoBean;

    @Override
    public FragmentMineBinding setContentLayout(LayoutInflater inflater, ViewGroup parent) {
        return FragmentMineBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Pairs with unregister in destroy; strings() receives posted String events only while the
        // fragment is registered.
        EventBusUtils.register(this);
        UIUtil.setStatusBarPadding(getContext(), viewBinding.llTop);
        // Built once per view setup and reused by each moneypoint tap.
        mineDialog = new MineDialog(getActivity());

         getBanner();
    }
    private YdBanner ydBanner;
    /**
     * Builds a banner with the feed key from the library Const. A received view is added to
     * llBanner, and a failure is only logged.
     */
    private void getBanner(){
        ydBanner = new YdBanner.Builder(getContext())
                .setKey(Const.ccs_android_feed_v1)
                .setBannerListener(new AdViewBannerListener() {
                    @Override
                    public void onReceived(View view) {
                        // addView appends, so each received banner adds another child to llBanner
                        // instead of replacing the previous one.
                        viewBinding.llBanner.addView(view);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        Logger.e("onAdFailed:"+ydError.getMsg());
                    }

                    @Override
                    public void onAdClick(String adId) {

                    }

                    @Override
                    public void onClosed() {

                    }
                })
                .build();
        ydBanner.requestBanner();
    }

    @Override
    public void init() {
        mineModel = new MineImpl();
    }

    @Override
    public void initEvent() {
            viewBinding.imHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkLogin comes from the app's own Const, not the library Const imported
                    // above, and it guards every navigation tap except copy.
                    if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                        startActivity(InformationActivity.class);
                    }
                }
            });
        viewBinding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    startActivity(ShareActivity.class);
                }
            }
        });
        viewBinding.feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    startActivity(FeedBackListActivity.class);
                }
            }
        });

        viewBinding.abouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    startActivity(AboutsActivity.class);
                }
            }
        });

        viewBinding.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    startActivity(SetActivity.class);
                }
            }
        });

        viewBinding.swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //验证是否登录
                if (!SP.getString(getContext(), "token", "").equals("")) {
                    mineModel.getMine(getActivity(), MineFragment.this);
                    YdUtils.getYdUserInfo(getActivity(),MineFragment.this);
                } else {
                    viewBinding.swipeRefresh.setRefreshing(false);
                }

            }
        });

        viewBinding.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("复制成功");
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", String.valueOf(mineInfoBean.getInviteCode()));
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            }
        });
        viewBinding.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    startActivity(MessageListActivity.class);
                }
            }
        });
        viewBinding.job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    // Posts the string "gotoJob" over EventBus; this fragment's own strings()
                    // handler ignores it because it only matches "login".
                    EventBusUtils.postEvent("gotoJob");
                }
            }
        });
            viewBinding.llMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                        // Both totals open through getYdUserInfoCheck, with 0 here and 1 for
                        // llCash telling the two taps apart.
                        YdUtils.getYdUserInfoCheck(getActivity(),0);
                    }
                }
            });
        viewBinding.llCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                        YdUtils.getYdUserInfoCheck(getActivity(),1);
                    }
            }
        });

        viewBinding.moneypoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.talberen.dustcatcher.app.Const.checkLogin(getContext())) {
                    // The dialog is shown first and then given the current moneypoint text, which
                    // onSuccess filled from getTipsOne.
                    mineDialog.show();
                    mineDialog.setTip(String.valueOf(viewBinding.moneypoint.getText()));
                }

            }
        });
    }

    MineDialog mineDialog;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e("onHiddenChanged");
    }

    @Override
    public void obtainData() {
        // Same empty-token test as pull-to-refresh: without a token no request is made and the
        // header keeps its layout defaults.
        if (!SP.getString(getContext(), "token", "").equals("")) {
            YdUtils.getYdUserInfo(getActivity(),this);
            mineModel.getMine(getActivity(), this);
        }
    }

    @Override
    public void destroy() {
        EventBusUtils.unregister(this);
    }

    /**
     * MAIN delivery lets the handler touch views. Only "login" triggers a reload, with no token
     * check, and other strings such as "gotoJob" fall through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void strings(String type) {
        switch (type) {
            case "login":
                mineModel.getMine(getActivity(), MineFragment.this);
                YdUtils.getYdUserInfo(getActivity(),MineFragment.this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume that passes ischeckLogin, so returning from a sub-screen
        // refreshes the header and totals.
        if(com.talberen.dustcatcher.app.Const.ischeckLogin(getContext())){
            YdUtils.getYdUserInfo(getActivity(),this);
            mineModel.getMine(getActivity(), this);
        }
    }

    @Override
    public void dealBaseHandlerMsg(Message msg) {

    }

    @Override
    public void onComment(int code, MineInfoBean data) {
        Logger.e("dev获取我的信息");
        // Stops the pull-to-refresh spinner that onRefresh left running.
        viewBinding.swipeRefresh.setRefreshing(false);
        mineInfoBean = data;
        // An empty avatar URL falls back to the bundled placeholder; otherwise the image loads as
        // a 60dp circle.
        if (TextUtils.isEmpty(data.getAvatarImg()))
            viewBinding.imHead.setImageResource(R.mipmap.toux);
        else
            GlideUtil.loadCircle(getContext(), data.getAvatarImg(), UIUtil.dip2px(getContext(), 60), viewBinding.imHead);

        viewBinding.name.setText(data.getNickName());
        // The nickname is cached in SP under "nickname" and also passed to YdUtils.updataUser two
        // lines below.
        SP.putString(getActivity(),"nickname",data.getNickName());
        viewBinding.code.setText("邀请码：" + data.getInviteCode());
        // The copy button becomes visible once mineInfoBean has been assigned.
        viewBinding.copy.setVisibility(View.VISIBLE);
        YdUtils.updataUser(data.getNickName(),getActivity());

    }

    /**
     * Keeps getTipsTwo from the last reward response.
     */
    private String tipsTwo;

    @Override
    public void onSuccess(UserInfoPoJo data) {
        // Concatenating with "" turns each value into text whatever its type.
        viewBinding.getRewardUnit.setText(""+data.getRewardUnit());
        viewBinding.getCashUnit.setText(""+data.getCashUnit());
        viewBinding.coin.setText(""+data.getIncomeReward());
        viewBinding.money.setText(""+data.getIncomeCash());
        viewBinding.moneypoint.setText(""+data.getTipsOne());
        tipsTwo = data.getTipsTwo();
    }

    @Override
    public void onFailed(Exception e) {
        // Failures are only logged; the header and the refresh spinner are left unchanged.
        Logger.e("失败"+e.toString());
    }
}
