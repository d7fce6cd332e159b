/*
 * Integer codes for the three template ad layouts, 0 to 2, grouped under TemplateLayoutType.
 */
package com.yd.s2s.sdk.comm;

public interface S2SConstant {

    interface TemplateLayoutType {
        /**
         * 左侧图片，右侧文字
         */
        int LEFT_IMG_RIGHT_WORD = 0;
        /**
         * 上面文字 下面图片 带按钮
         */
        int TOP_WORD_BOTTOM_IMG_WITH_BTN = 1;

        /**
         * 图片模式
         */
        int IMG = 2;

    }
}
