package com.kwad.sdk.contentalliance.coupon.bridge;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardCouponRewardHandler (a presenter registry key). */
public class WebCardCouponRewardHandler { public static class RewardResult extends BaseModel { } public static class RewardParams extends BaseModel { } }
