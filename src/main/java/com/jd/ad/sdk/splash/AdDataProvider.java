/*
 * Exposes one getter that returns an AdSlot holding an ad's data.
 */
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.model.AdSlot;

public interface AdDataProvider {
    /**
     * 返回广告的数据信息
     */
    AdSlot getAdData();
}
