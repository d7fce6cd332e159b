/*
 * Gson target of requestLuckDraw; Result is what requestLuckDrawAD returns for one spin, and the
 * Stage rows sit in stages. Being Serializable, all three can be put in a Bundle.
 */
package com.yd.task.custom.centre.old.base.pojo.luck;

import java.io.Serializable;
import java.util.List;

/**
 * 大转盘：剩余次数、已抽次数、转盘奖励与阶段宝箱
 */
public class LuckDrawPoJo implements Serializable {
    public int count;
    public int openNum;
    public List<String> rewards;
    public List<Stage> stages;

    /** 阶段宝箱：抽满 openNum 次可领 */
    public static class Stage implements Serializable {
        public int stage;
        public int openNum;
        public boolean isOpen;
        public String reward;
    }

    /** 一次旋转的结果：停在第 index 格 */
    public static class Result implements Serializable {
        public int index;
        public String reward;
    }
}
