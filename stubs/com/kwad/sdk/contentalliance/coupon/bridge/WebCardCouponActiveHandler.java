package com.kwad.sdk.contentalliance.coupon.bridge;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardCouponActiveHandler (a presenter registry key). */
public class WebCardCouponActiveHandler { public static class ActiveParams extends BaseModel { } }
