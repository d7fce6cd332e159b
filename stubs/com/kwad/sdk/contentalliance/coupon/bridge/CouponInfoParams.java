package com.kwad.sdk.contentalliance.coupon.bridge;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model CouponInfoParams (a presenter registry key). */
public class CouponInfoParams extends BaseModel { }
