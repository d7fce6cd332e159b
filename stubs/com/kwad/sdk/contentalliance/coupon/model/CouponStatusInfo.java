package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.response.base.BaseModel;

/** Stand-in for the Kuaishou SDK model CouponStatusInfo (a presenter registry key). */
public class CouponStatusInfo extends BaseModel { }
