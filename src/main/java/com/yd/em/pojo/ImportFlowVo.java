/*
 * Plain title and url pair, both null until set.
 */
package com.yd.em.pojo;

/**
 * 导流任务
 */
public class ImportFlowVo {
    public String title;
    public String url;
}
