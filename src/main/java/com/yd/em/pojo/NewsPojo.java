/*
 * Plain feed item; EmVideoDetailActivity keys loaded ads on the object itself, not on its fields.
 */
package com.yd.em.pojo;

/**
 * 一条资讯 / 视频 / 广告位
 */
public class NewsPojo {
    public String id;
    //news 资讯，videoStream 视频，videoads 广告位
    public String type;
    public String title;
    public String detailUrl;
    public String source;
    //广告素材类型：3 图片，其余视频
    public int mediaType;
}
