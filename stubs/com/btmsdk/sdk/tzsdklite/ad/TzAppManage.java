package com.btmsdk.sdk.tzsdklite.ad;

import com.tmsdk.module.ad.StyleAdEntity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tz SDK's TzAppManage: records the app-ad life cycle and submits the installed ads as one batch task. */
public class TzAppManage {

    public interface AdSubmitTaskCallBack {
        void onForbidden(WalletBatchResp walletBatchResp);

        void onBegin();

        void onFinish(WalletBatchResp walletBatchResp);
    }

    public interface AdLoadCallBack {
        void onLoaded(List<StyleAdEntity> ads);

        void onError(int code, String message);
    }

    public final List<String> events = new ArrayList<>();
    private final List<StyleAdEntity> installed = new ArrayList<>();

    /** Loads count app ads for a placement; an empty placement fails. */
    public void loadAppAds(String positionId, int count, AdLoadCallBack callBack) {
        if (positionId == null || positionId.isEmpty()) {
            callBack.onError(-1, "empty position id");
            return;
        }
        // This stub makes count placeholder ads from the placement id, with no request, and never
        // fails for a non-empty id. The Tz SDK instead fetches its app ads from its ad service.
        List<StyleAdEntity> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            StyleAdEntity entity = new StyleAdEntity();
            entity.mStyleId = Math.abs((positionId + i).hashCode() % 100000);
            entity.mMainTitle = "下载体验应用 " + i;
            entity.mSubTitle = "应用 " + i;
            entity.mBtnText = "去下载";
            entity.mIconUrl = "http://static.adhost.example/ad.png";
            entity.mPkgName = "com.example.tz.app" + i;
            entity.mDownloadUrl = "http://static.adhost.example/app" + i + ".apk";
            ads.add(entity);
        }
        callBack.onLoaded(ads);
    }

    public void onAdAppShow(StyleAdEntity entity) {
        events.add("show:" + entity.mStyleId);
    }

    public void onAdAppClick(StyleAdEntity entity) {
        events.add("click:" + entity.mStyleId);
    }

    public void onAdAppDownBegin(StyleAdEntity entity) {
        events.add("downBegin:" + entity.mStyleId);
    }

    public void onAdAppDownSucess(StyleAdEntity entity, String path) {
        events.add("downSuccess:" + entity.mStyleId);
    }

    public void onAdAppInstall(StyleAdEntity entity, String path) {
        events.add("install:" + entity.mStyleId);
        installed.add(entity);
    }

    public void onAdAppActive(StyleAdEntity entity) {
        events.add("active:" + entity.mStyleId);
    }

    /** Forbidden without a user id; otherwise submits (and clears) the installed ads. */
    public void submitBatchTask(String userId, String taskType, AdSubmitTaskCallBack callBack) {
        if (userId == null || userId.isEmpty()) {
            callBack.onForbidden(new WalletBatchResp(-1, userId, taskType, 0));
            return;
        }
        callBack.onBegin();
        int count = installed.size();
        installed.clear();
        callBack.onFinish(new WalletBatchResp(count > 0 ? 0 : 1, userId, taskType, count));
    }
}
