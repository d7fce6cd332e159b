package com.kwad.sdk.contentalliance.coupon.bridge;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardCouponTaskHandler (a presenter registry key). */
public class WebCardCouponTaskHandler { public static class TaskParams extends BaseModel { } }
