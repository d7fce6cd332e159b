package com.kwad.sdk.contentalliance.coupon.bridge;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model WebCardCouponConfigHandler (a presenter registry key). */
public class WebCardCouponConfigHandler { public static class ConfigParams extends BaseModel { } }
