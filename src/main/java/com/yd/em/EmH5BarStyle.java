package com.yd.em;

import java.io.Serializable;

/**
 * H5 导航栏样式
 */
public class EmH5BarStyle implements Serializable {
    //背景色
    public String backgroundColor;
    //标题颜色
    public String titleColor;
}
