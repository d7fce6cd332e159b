package com.yd.em.pojo;

/**
 * 资讯任务
 */
public class TaskPojo {
    //任务完成的上报地址
    public String completeUrl;
}
