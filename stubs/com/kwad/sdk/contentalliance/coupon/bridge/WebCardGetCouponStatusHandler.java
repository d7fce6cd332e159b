package com.kwad.sdk.contentalliance.coupon.bridge;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardGetCouponStatusHandler (a presenter registry key). */
public class WebCardGetCouponStatusHandler { public static class CouponStatusParams extends BaseModel { } }
