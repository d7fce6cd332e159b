/*
 * Callback contract for the download task's dialog. Its default hadInstall turns an install
 * reported through TaskSingleAdDialog.APPResult into a task submission via tzHdBtnSubmit.
 */
package com.yd.task.custom.centre.old.base.third.tz;

import com.tmsdk.module.ad.StyleAdEntity;

/**
 * 下载任务弹窗的回调
 */
public class TzViewPagerDialog {

    /**
     * 详情、删除与提交；应用装好（hadInstall）即提交任务
     */
    public interface TaskDialogListener extends TaskSingleAdDialog.APPResult {
        void jumpDetail(String dlUrl);

        void allDeleteTzHdBtn(String dlUrl);

        void tzHdBtnSubmit();

        @Override
        default void hadInstall(StyleAdEntity styleAdEntity) {
            tzHdBtnSubmit();
        }
    }
}
