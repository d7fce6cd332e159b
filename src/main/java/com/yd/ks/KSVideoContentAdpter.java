/*
 * Wraps the com.kwad.sdk content-video and feed pages as fragments for the shared video-content
 * adapter. load registers the class when the SDK's draw-ad class is present. handle() parses the
 * slot, may report the request, sets up the SDK and then builds one of two page kinds, chosen by
 * contentType. Both page kinds come back synchronously, so success and the fragment hand-off
 * happen in the same call, with no load callback. disposeError only asks for fallback when the
 * request has not timed out.
 */
package com.yd.ks;

import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsScene;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.VideoContentAdapter;
import com.yd.base.rest.ReportHelper;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;
import com.yd.ks.config.KSAdManagerHolder;

public class KSVideoContentAdpter extends VideoContentAdapter {

    public static void load(AdViewAdRegistry registry) {
        LogcatUtil.d("YdSDK-KS-DrawVideo", "load");
        try {
            // The registry key is the prefix plus networkType(), giving "快手_14".
            Class cls = Class.forName("com.kwad.sdk.api.KsDrawAd");
            if (cls != null) {
                registry.registerClass("快手_"+networkType(), KSVideoContentAdpter.class);
            }
        } catch (ClassNotFoundException e) {
            LogcatUtil.d("YdSDK-KS-VideContent", e.getMessage());
        }
    }

    @Override
    protected void disposeError(YdError error) {
        // Unlike the rewarded adapter, errors here are logged but not reported.
        LogcatUtil.e("YdSDK-KS-VideContent", "disposeError: "+new YdError(error.getCode(), error.getMsg()));
        if (isTimeout) {
            LogcatUtil.d("YdSDK-KS-VideContent", "disposeError 报错，已超时");
        } else {
            LogcatUtil.d("YdSDK-KS-VideContent", "disposeError 报错，未超时");
            onFailed();
        }
    }

    @Override
    public void handle() {

        String appId = adPlace.appId;
        // A non-numeric adPlaceId throws NumberFormatException out of handle() before anything is
        // reported or loaded.
        long posId = Long.parseLong(adPlace.adPlaceId);

        //key 为空或为 _video_content 时不上报请求
        if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, "_video_content")) {
            ReportHelper.getInstance().reportRequest(key, uuid, ration, 1);
        }

        // Assumes activityRef still holds an activity; the SDK must be set up before
        // getLoadManager() is called.
        KSAdManagerHolder.init(activityRef.get().getApplication().getApplicationContext(), appId);

        KsScene scene = new KsScene.Builder(posId).build();

        // contentType 0 builds a content page and 1 builds a feed page; any other value throws
        // after the request may already have been reported.
        switch (contentType) {
            case 0:
                loadNormalVideo(scene);
                break;
            case 1:
                loadFeedVideo(scene);
                break;
            default:
                throw new IllegalArgumentException("内容视频流contentType值设置错误！");
        }
        

    }

    private void loadFeedVideo(KsScene scene) {
        KsFeedPage mKsFeedPage = KsAdSDK.getLoadManager().loadFeedPage(scene);
        // The page is returned directly, so success is signalled at once and the fragment is
        // handed to listener, which must be set.
        onSuccess();
        listener.onFragmentLoad(mKsFeedPage.getFragment());
    }

    private void loadNormalVideo(KsScene scene) {
        KsContentPage mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // These video and page callbacks only log; playback events are neither forwarded to
        // listener nor reported.
        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart() {
                LogcatUtil.d("YdSDK-KS-VideContent", "onVideoPlayStart");
            }

            @Override
            public void onVideoPlayPause() {
                LogcatUtil.d("YdSDK-KS-VideContent", "onVideoPlayPause");
            }

            @Override
            public void onVideoPlayResume() {
                LogcatUtil.d("YdSDK-KS-VideContent", "onVideoPlayResume");

            }

            @Override
            public void onVideoPlayEnd() {
                LogcatUtil.d("YdSDK-KS-VideContent", "onVideoPlayEnd");

            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                LogcatUtil.d("YdSDK-KS-VideContent", "onVideoPlayError："+what+","+extra);

            }
        });
        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter() {
                LogcatUtil.d("YdSDK-KS-VideContent", "onPageEnter");

            }

            @Override
            public void onPageLeave() {
                LogcatUtil.d("YdSDK-KS-VideContent", "onPageLeave");

            }
        });
        // Same order as the feed path: success first, then the fragment is delivered.
        onSuccess();
        listener.onFragmentLoad(mKsContentPage.getFragment());
    }

    @Override
    public void destroy() {
        super.destroy();
    }
    private static int networkType(){
        return 14;
    }
}
