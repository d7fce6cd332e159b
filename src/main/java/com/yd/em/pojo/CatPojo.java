/*
 * Plain category data; MoreFragment compares catId to mark the current category.
 */
package com.yd.em.pojo;

/**
 * 资讯栏目
 */
public class CatPojo {
    public String catId;
    public String catName;
    //栏目来源：yilanhaotu 小视频，v380 外部页面，其余为资讯
    public String channel;
}
