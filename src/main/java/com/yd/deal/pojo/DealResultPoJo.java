/*
 * Plain data the withdraw screen is built from: list holds every option, while drawMoney,
 * drawMoneyId and dealDrawMoneyInfoPoJo describe the chosen one.
 */
package com.yd.deal.pojo;

import com.yd.base.pojo.AdPoJo;

import java.util.List;

/**
 * The withdraw screen's data (/withdraw/getType): balance, options, the chosen option and the ad
 * a video condition plays.
 */
public class DealResultPoJo {
    public String balance;
    public List<DealDrawMoneyInfoPoJo> list;
    public String drawMoney;
    public String drawMoneyId;
    public DealDrawMoneyInfoPoJo dealDrawMoneyInfoPoJo;
    public AdPoJo abData;
}
