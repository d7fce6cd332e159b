/*
 * Gson target of requestGetUserInfo. Unlike most pojos here it is not Serializable. Its getters
 * return the parsed strings unchanged, and each is null when the answer lacks that field.
 */
package com.yd.task.custom.centre.old.base.pojo.user;

/**
 * The task-centre user (/dztask/getUserInfo): reward and cash units, incomes and tips.
 */
public class UserInfoPoJo {
    public String rewardUnit;
    public String cashUnit;
    public String incomeReward;
    public String incomeCash;
    public String tipsOne;
    public String tipsTwo;

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getCashUnit() {
        return cashUnit;
    }

    public String getIncomeReward() {
        return incomeReward;
    }

    public String getIncomeCash() {
        return incomeCash;
    }

    public String getTipsOne() {
        return tipsOne;
    }

    public String getTipsTwo() {
        return tipsTwo;
    }
}
