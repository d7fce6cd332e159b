package com.yd.em;

import java.io.Serializable;

/**
 * 资讯列表文字样式
 */
public class EmTextStyle implements Serializable {
    //标题颜色
    public String titleColor;
    //标题字号 sp
    public int titleSize;
}
