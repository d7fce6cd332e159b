/*
 * Ad creative URLs; which one is used follows the item's mediaType.
 */
package com.yd.em.pojo;

/**
 * 资讯位广告配置
 */
public class TaskAdPojo {
    public String imageUrl;
    public String videoUrl;
    public String clickUrl;
}
