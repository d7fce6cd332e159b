/*
 * Plain tab colours as strings plus the indicator height; unset fields are null or 0.
 */
package com.yd.em;

/**
 * 顶部 TAB 样式
 */
public class EmTabStyle {
    public String normalTextColor;
    public String selectedTextColor;
    public String indicatorColor;
    public int indicatorHeight;
    public String backgroundColor;
}
