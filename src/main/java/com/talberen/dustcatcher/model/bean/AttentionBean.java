package com.talberen.dustcatcher.model.bean;

/** The answer of /api/user/statistic; the app reads nothing from it. */
public class AttentionBean {
}
