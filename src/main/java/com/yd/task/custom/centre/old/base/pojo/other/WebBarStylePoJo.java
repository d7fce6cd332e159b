/*
 * Two colour strings, Serializable so they can be put in a Bundle.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import java.io.Serializable;

/**
 * Colours of the web screen's top bar.
 */
public class WebBarStylePoJo implements Serializable {
    public String backgroundColor;
    public String iconColor;
}
