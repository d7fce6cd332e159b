/*
 * The withdraw screen's answer; the last three fields stay null until the answer or local code
 * fills them.
 */
package com.yd.task.custom.centre.old.base.pojo.deal;

import java.util.List;

/**
 * The withdraw screen's data (/withdraw/getType): balance, options, and the chosen option.
 */
public class DealResultPoJo {
    public String balance;
    public List<DealDrawMoneyInfoPoJo> list;
    public String drawMoney;
    public String drawMoneyId;
    public DealDrawMoneyInfoPoJo dealDrawMoneyInfoPoJo;
}
