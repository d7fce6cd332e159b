/*
 * Wrapper whose data field holds the category list, null when absent.
 */
package com.yd.em.pojo;

import java.util.List;

/**
 * 栏目列表
 */
public class CatManagerPojo {
    public List<CatPojo> data;
}
