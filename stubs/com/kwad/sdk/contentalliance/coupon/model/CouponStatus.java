package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model CouponStatus (a presenter registry key). */
public class CouponStatus extends BaseModel { }
