package com.yd.em.video;

/**
 * 整页翻动的回调
 */
public interface OnViewPagerListener {

    //首页布局完成
    void onInitComplete();

    //离开一页
    void onPageRelease(boolean isNext, int position);

    //停在一页，bottom 表示最后一页
    void onPageSelected(boolean isNext, int position, boolean bottom);
}
