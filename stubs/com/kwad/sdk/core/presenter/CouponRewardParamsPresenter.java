package com.kwad.sdk.core.presenter;

import com.kwad.sdk.core.ModelPresenter;

/** Stand-in for the Kuaishou SDK presenter of com.kwad.sdk.contentalliance.coupon.bridge.WebCardCouponRewardHandler.RewardParams. */
public class CouponRewardParamsPresenter implements ModelPresenter {}
