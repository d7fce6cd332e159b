/*
 * Turns a string and a list of SpannableBean ranges into a SpannableString. Each bean adds either
 * an absolute size span or a colour span, in list order.
 */
package com.yd.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Builds a text with sizes (dp) and colours over ranges.
 */
public class SpannableUtils {

    public static Spannable getSpannable(String text, List<SpannableBean> beans) {
        SpannableString spannable = new SpannableString(text);
        for (SpannableBean bean : beans) {
            // Any type other than TEXTSIZE gets a colour span. So value is read as a size in dp
            // for TEXTSIZE and as an ARGB colour otherwise.
            Object span = bean.type == SpannableBean.SpannableEnum.TEXTSIZE
                    ? new AbsoluteSizeSpan(bean.value, true) : new ForegroundColorSpan(bean.value);
            // The span is exclusive at both ends. For example, start 0 and end 3 styles characters
            // 0 to 2, and text typed at either edge does not pick up the span.
            spannable.setSpan(span, bean.start, bean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** One range of a text and its size or colour. */
    public static class SpannableBean {
        public enum SpannableEnum {
            TEXTSIZE, FOREGROUNDCOLOR
        }

        final SpannableEnum type;
        final int value;
        final int start;
        final int end;

        public SpannableBean(SpannableEnum type, int value, int start, int end) {
            this.type = type;
            this.value = value;
            this.start = start;
            this.end = end;
        }
    }
}
