/*
 * Plain mutable data for one withdraw option; until set, ints start at 0, booleans at false and
 * strings at null, and isSelected and isAgreement carry UI state beside the data.
 */
package com.yd.deal.pojo;

/**
 * One withdraw amount option: id, amount (num), tag, the gold it costs and its condition (type 1
 * check-in days, type 2 a video) with the rule text and button label.
 */
public class DealDrawMoneyInfoPoJo {
    public String id;
    public String tag;
    public String num;
    public int goldNum;
    public int type;
    public int checkInDays;
    public int days;
    public String conditionRule;
    public String rule;
    public String buttonValue;
    public boolean isSelected;
    public boolean isAgreement;
}
