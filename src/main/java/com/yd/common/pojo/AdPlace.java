/*
 * Serializable holder for one network's placement settings, filled from the ad config.
 */
package com.yd.common.pojo;

import java.io.Serializable;

/**
 * A network's ad place: its app id, placement id, ad type and extra setting.
 */
public class AdPlace implements Serializable {
    public int type;
    public String appId;
    public String adPlaceId;
    public String ext1;
}
