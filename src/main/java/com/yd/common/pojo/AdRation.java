/*
 * Serializable ad config for one key, built by Gson from the config response's data object.
 */
package com.yd.common.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The ad config of one key: the request timeout and the rations to pick from.
 */
public class AdRation implements Serializable {
    public String key;
    public int timeout;
    public List<Ration> rations;
}
