/*
 * One page of feed items; callers send startKey back to get the next page.
 */
package com.yd.em.pojo;

import java.util.List;

/**
 * 一页信息流
 */
public class FeedPojo {
    public List<NewsPojo> data;
    //下一页的起始位置
    public String startKey;
}
