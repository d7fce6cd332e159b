/*
 * Serializable, so it travels with its TaskPoJo; a key the server omits stays null.
 */
package com.yd.base.pojo;

import java.io.Serializable;

/**
 * The ad keys a task carries: interstitial, native, native template and reward video.
 */
public class AdPoJo implements Serializable {
    public String insertMedia;
    public String nativeMedia;
    public String nativeTemplateMedia;
    public String videoMedia;
}
