/*
 * Gson target of requestIdiomInfo, with Answer as the separate target of requestIdiomSubmitIdiom;
 * rewards holds the chest rows.
 */
package com.yd.task.custom.centre.old.base.pojo.idiom;

import java.io.Serializable;
import java.util.List;

/**
 * 猜成语：当前题目（缺一字）、候选字、已答对数与宝箱
 */
public class IdiomPoJo implements Serializable {
    /**
     * The id the screen passes back to requestIdiomSubmitIdiom with the chosen key.
     */
    public String idiomId;
    public String question;
    public List<String> keys;
    public int progress;
    public String reward;
    public List<IdiomRewardPoJo> rewards;

    /** 答题结果 */
    public static class Answer implements Serializable {
        public boolean isRight;
        public String reward;
        public String answer;
    }
}
