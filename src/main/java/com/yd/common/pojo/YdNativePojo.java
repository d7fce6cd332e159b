/*
 * Base type for one native ad item: shared display fields plus hooks for rendering, exposure
 * reporting, click handling and visibility changes. Every hook has an empty body, so each subclass
 * decides what happens; one that overrides nothing renders and reports nothing.
 */
package com.yd.common.pojo;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

/**
 * Abstract but with no abstract methods, so subclasses override only the hooks they need.
 */
public abstract class YdNativePojo implements Serializable {
    public String uuid;
    public String source;
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList;
    public String appPage;
    public String acType;
    public String btnText;

    /**
     * False by default; nothing in this class reads or sets it.
     */
    public boolean isReportExposure;


    public YdNativePojo(){

    }

    //渲染数据，比如设置文案，设置图片等
    public void render() {
    }

    //上报曝光
    public void reportDisplay() {
    }


    //点击事件，需要把class内部的视图view传入
    public void clickAD(View clickView) {
    }

    //绑定点击事件
    public void bindClickViews(List<View> clickViews) {
    }

    //手动上报点击
    public void manualReportClick(View clickView) {
    }

    //绑定父布局
    public void bindViewGroup(ViewGroup container, List<View> clickViews) {
    }

    /**
     * The visibility and click hooks receive the affected view, which the base versions ignore.
     */
    public void onViewVisible(View view) {
    }

    public void onViewInvisible(View view) {
    }

    public void onClick(View view) {
    }



    @Override
    public String toString() {
        return "YdNativePojo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", btnText='" + btnText + '\'' +
                '}';
    }
}
