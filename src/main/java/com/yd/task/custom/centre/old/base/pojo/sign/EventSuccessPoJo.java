/*
 * Returned by the reward requests; the reward dialog reads it from a Bundle as a Serializable.
 */
package com.yd.task.custom.centre.old.base.pojo.sign;

import java.io.Serializable;

/**
 * What a reward or hint dialog shows: title, tip, reward and cash reward.
 */
public class EventSuccessPoJo implements Serializable {
    public String title;
    public String tip;
    public String reward;
    public String cashReward;
    public String bannerMedia;
    public com.yd.base.pojo.AdPoJo adPoJo;

    public EventSuccessPoJo() {
    }

    /**
     * Builds a tip-only pojo, the shape the dialog's failure path reads.
     */
    public EventSuccessPoJo(String tip) {
        this.tip = tip;
    }

    /**
     * Builds a reward-only pojo; an empty or null cashReward hides the dialog's cash part.
     */
    public EventSuccessPoJo(String reward, String cashReward) {
        this.reward = reward;
        this.cashReward = cashReward;
    }
}
