/*
 * Maps each model class to the one ModelPresenter instance that handles it. The map is filled once
 * when the class is initialized and is read through getPresenter. Callers pass a model's Class
 * object and get back the shared presenter registered for exactly that class, or null when there
 * is none. Keys are bounded to BaseModel subtypes, so every class registered below must be a
 * BaseModel for this file to compile.
 */
package com.kwad.sdk.core.presenter;

import com.kwad.sdk.collector.AppStatusRules;
import com.kwad.sdk.contentalliance.coupon.bridge.WebCardGetCouponStatusHandler;
import com.kwad.sdk.contentalliance.coupon.bridge.CouponInfoParams;
import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.contentalliance.coupon.model.CouponStatus;
import com.kwad.sdk.contentalliance.coupon.model.CouponStatusInfo;
import com.kwad.sdk.core.config.item.AvatarGuiderConfigItem;
import com.kwad.sdk.core.config.item.InsertScreenConfigItem;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.ModelPresenter;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.preload.SplashPreloadManager;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AggregatePageEntranceInfo;
import com.kwad.sdk.core.response.model.HotspotInfo;
import com.kwad.sdk.core.response.model.HotspotListData;
import com.kwad.sdk.core.response.model.NewsInfo;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.PhotoComment;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.core.response.model.PhotoShareInfo;
import com.kwad.sdk.core.response.model.PreloadData;
import com.kwad.sdk.core.response.model.ReportInfo;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TabInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.emotion.model.CDNUrl;
import com.kwad.sdk.emotion.model.EmotionAuthor;
import com.kwad.sdk.emotion.model.EmotionCode;
import com.kwad.sdk.emotion.model.EmotionInfo;
import com.kwad.sdk.emotion.model.EmotionPackage;
import com.kwad.sdk.home.download.HomeApkBannerData;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.live.mode.LiveInfo;

import java.util.HashMap;
import java.util.Map;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.AccessBridge2;

/**
 * Holds no instance state. Every lookup goes through the static map, so all callers in the class
 * loader share one registry.
 */
public class PresenterRegistry {
    // 模型类到对应 presenter 的映射
    public static Map<Class<? extends com.kwad.sdk.core.response.base.BaseModel>, ModelPresenter> presenters;

    static {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The capacity matches the 115 registrations below. With the default load factor of 0.75,
        // a table sized for 115 still grows once while it fills, because it resizes when it passes
        // three-quarters full.
        presenters = new HashMap<>(115);
        // Each entry pairs a model class with a presenter instance created once here. That same
        // instance is returned on every lookup, so one presenter serves all callers and all
        // objects of that model class.
        presenters.put(com.kwad.sdk.core.report.ReportEvent.Data.class, new ReportEventDataPresenter());
        // Nested model classes are keys separate from their enclosing class.
        // ReportAction.LiveLogInfo here and ReportAction further down each get their own
        // presenter, and registering one does not cover the other.
        presenters.put(ReportAction.LiveLogInfo.class, new LiveLogInfoPresenter());
        presenters.put(PhotoInfo.BaseInfo.class, new PhotoBaseInfoPresenter());
        // AdStyleInfo nests models up to three levels deep, as with this tool bar info inside
        // PlayDetailInfo. Each level, including AdStyleInfo itself, needs its own entry for
        // getPresenter to find it.
        presenters.put(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo.class, new DetailTopToolBarInfoPresenter());
        // The webview bridge models (message, data, status, event, result and params) are
        // registered one by one throughout the list. Order among the puts does not matter because
        // a HashMap keeps no order, but a repeated key would keep only the last presenter put for
        // it.
        presenters.put(com.kwad.sdk.core.webview.bridge.model.WebBridgeMessage.class, new WebBridgeMessagePresenter());
        presenters.put(ABParams.class, new ABParamsPresenter());
        presenters.put(NewsInfo.class, new NewsInfoPresenter());
        presenters.put(com.kwad.sdk.core.response.model.ExtraData.class, new ExtraDataPresenter());
        // Parameter and result types nested in web-card handlers (convert, playable, register,
        // log, page status, click, visibility and video position) are registered like any other
        // model, so these nested types are BaseModel subtypes too.
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardConvertHandler.ConvertParams.class, new ConvertParamsPresenter());
        presenters.put(AdInfo.AdMaterialInfo.class, new AdMaterialInfoPresenter());
        presenters.put(AdInfo.AdConversionInfo.class, new AdConversionInfoPresenter());
        presenters.put(com.kwad.sdk.core.request.model.ImpressionInfo.Item.class, new ImpressionInfoItemPresenter());
        presenters.put(AdTemplate.class, new AdTemplatePresenter());
        presenters.put(CDNUrl.class, new CDNUrlPresenter());
        presenters.put(URLPackage.class, new URLPackagePresenter());
        presenters.put(AdStyleInfo.FeedAdInfo.class, new FeedAdInfoPresenter());
        presenters.put(AdStyleInfo.PlayDetailInfo.class, new PlayDetailInfoPresenter());
        // SplashPreloadManager.PreLoadItem here and PreLoadPara further down are both keys. The
        // bound on the map accepts any BaseModel subtype, including types nested in classes
        // outside the response model package.
        presenters.put(SplashPreloadManager.PreLoadItem.class, new PreLoadItemPresenter());
        presenters.put(AdStyleInfo.PlayEndInfo.HorizontalPatchAdInfo.class, new HorizontalPatchAdInfoPresenter());
        presenters.put(EmotionInfo.class, new EmotionInfoPresenter());
        // Config items are keyed by their inner config type, not by the enclosing config item
        // class. This holds for the install-activate reminder, avatar guider, insert screen and
        // guide configs, so a lookup must pass the inner class.
        presenters.put(InstallActivateReminderConfigItem.InstallActivateReminderConfig.class, new InstallActivateReminderConfigPresenter());
        presenters.put(AdInfo.MaterialSize.class, new MaterialSizePresenter());
        presenters.put(CouponInfoParams.class, new CouponInfoParamsPresenter());
        presenters.put(com.kwad.sdk.core.webview.bridge.model.WebBridgeData.class, new WebBridgeDataPresenter());
        presenters.put(NewsInfo.ImageInfo.class, new NewsImageInfoPresenter());
        presenters.put(ReportInfo.class, new ReportInfoPresenter());
        presenters.put(com.kwad.sdk.collector.model.AppUsageInfo.class, new AppUsageInfoPresenter());
        presenters.put(AdStyleInfo.BannerAdInfo.class, new BannerAdInfoPresenter());
        presenters.put(com.kwad.sdk.core.request.model.AppInfo.class, new AppInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.bridge.model.WebBridgeStatus.class, new WebBridgeStatusPresenter());
        // AdInfo has many nested models, such as base, material, conversion, splash, track and
        // preload info. Each has its own entry, and so does AdInfo.AdMaterialInfo.MaterialFeature
        // two levels down, since no entry covers another.
        presenters.put(AdInfo.AdBaseInfo.class, new AdBaseInfoPresenter());
        presenters.put(CouponStatus.class, new CouponStatusPresenter());
        presenters.put(com.kwad.sdk.core.report.ReportBatch.Item.class, new ReportBatchItemPresenter());
        presenters.put(SdkConfigData.CouponActiveConfig.class, new CouponActiveConfigPresenter());
        presenters.put(AggregatePageEntranceInfo.class, new AggregatePageEntranceInfoPresenter());
        presenters.put(PhotoInfo.TubeEpisode.class, new TubeEpisodePresenter());
        presenters.put(com.kwad.sdk.contentalliance.common.model.ContentItem.class, new ContentItemPresenter());
        presenters.put(AdInfo.AdSplashInfo.class, new AdSplashInfoPresenter());
        presenters.put(ReportAction.class, new ReportActionPresenter());
        presenters.put(AvatarGuiderConfigItem.AvatarGuiderConfig.class, new AvatarGuiderConfigPresenter());
        // LiveInfo.User and LiveInfo.User.HeadUrl are distinct keys, so the User presenter is
        // never returned for HeadUrl.
        presenters.put(LiveInfo.User.class, new LiveUserPresenter());
        presenters.put(PhotoInfo.AuthorInfo.class, new PhotoAuthorInfoPresenter());
        presenters.put(EmotionAuthor.class, new EmotionAuthorPresenter());
        presenters.put(AdStyleInfo.PlayDetailInfo.ActionBarInfo.class, new ActionBarInfoPresenter());
        presenters.put(com.kwad.sdk.collector.model.AppStatusInfo.class, new AppStatusInfoPresenter());
        presenters.put(AdInfo.AdvertiserInfo.class, new AdvertiserInfoPresenter());
        presenters.put(PhotoInfo.CoverInfo.class, new PhotoCoverInfoPresenter());
        presenters.put(HomeApkBannerData.class, new HomeApkBannerDataPresenter());
        presenters.put(PhotoInfo.WallpaperInfo.class, new WallpaperInfoPresenter());
        presenters.put(InsertScreenConfigItem.InsertScreenConfig.class, new InsertScreenConfigPresenter());
        presenters.put(com.kwad.sdk.core.webview.bridge.model.WebBridgeEvent.class, new WebBridgeEventPresenter());
        presenters.put(com.kwad.sdk.core.webview.bridge.model.WebBridgeResult.class, new WebBridgeResultPresenter());
        presenters.put(LiveInfo.CoverThumbnailUrl.class, new CoverThumbnailUrlPresenter());
        presenters.put(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo.class, new DetailWebCardInfoPresenter());
        presenters.put(LiveInfo.class, new LiveInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardPlayableHandler.PlayableParams.class, new PlayableParamsPresenter());
        presenters.put(SplashPreloadManager.PreLoadPara.class, new PreLoadParaPresenter());
        presenters.put(AdStyleInfo.PlayEndInfo.AdWebCardInfo.class, new AdWebCardInfoPresenter());
        presenters.put(AdStyleInfo.AdBrowseInfo.class, new AdBrowseInfoPresenter());
        presenters.put(PageInfo.class, new PageInfoPresenter());
        presenters.put(ReportAction.ExtraInfo.class, new ReportActionExtraInfoPresenter());
        presenters.put(HotspotInfo.class, new HotspotInfoPresenter());
        presenters.put(AdStyleInfo.PlayDetailInfo.WidgetAdInfo.class, new WidgetAdInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardRegisterHandler.RegisterParams.class, new RegisterParamsPresenter());
        presenters.put(TabInfo.class, new TabInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.bridge.model.WebBridgeParams.class, new WebBridgeParamsPresenter());
        presenters.put(AdInfo.class, new AdInfoPresenter());
        presenters.put(AdInfo.AdMaterialInfo.MaterialFeature.class, new MaterialFeaturePresenter());
        presenters.put(com.kwad.sdk.core.config.item.GuideConfigItem.GuideConfig.class, new GuideConfigPresenter());
        // SceneImpl from the internal API package is registered alongside the response models, so
        // it too must extend BaseModel for this line to compile.
        presenters.put(SceneImpl.class, new SceneImplPresenter());
        presenters.put(com.kwad.sdk.core.request.model.DeviceInfo.class, new DeviceInfoPresenter());
        presenters.put(PhotoInfo.class, new PhotoInfoPresenter());
        presenters.put(ActivityInfo.class, new ActivityInfoPresenter());
        presenters.put(com.kwad.sdk.collector.model.AppRunningInfo.class, new AppRunningInfoPresenter());
        presenters.put(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo.class, new EndTopToolBarInfoPresenter());
        presenters.put(AdStyleInfo.class, new AdStyleInfoPresenter());
        presenters.put(PhotoInfo.VideoInfo.class, new PhotoVideoInfoPresenter());
        presenters.put(AdInfo.AdPreloadInfo.class, new AdPreloadInfoPresenter());
        presenters.put(PhotoShareInfo.ShareUrlInfo.class, new ShareUrlInfoPresenter());
        presenters.put(AppStatusRules.UploadConfig.class, new UploadConfigPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardLogHandler.LogParams.class, new LogParamsPresenter());
        presenters.put(AdInfo.PlayableStyleInfo.class, new PlayableStyleInfoPresenter());
        presenters.put(AdInfo.AdTrackInfo.class, new AdTrackInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardPageStatusHandler.PageStatus.class, new PageStatusPresenter());
        // SdkConfigData.TemplateConfigMap and SdkConfigData.TemplateConfig are registered
        // separately, as is SdkConfigData.CouponActiveConfig earlier.
        presenters.put(SdkConfigData.TemplateConfigMap.class, new TemplateConfigMapPresenter());
        presenters.put(AdInfo.AdAggregateInfo.class, new AdAggregateInfoPresenter());
        presenters.put(LiveInfo.User.HeadUrl.class, new LiveUserHeadUrlPresenter());
        presenters.put(VideoPlayerStatus.class, new VideoPlayerStatusPresenter());
        presenters.put(AdStyleInfo.PlayDetailInfo.DetailCommonInfo.class, new DetailCommonInfoPresenter());
        // Coupon types from the bridge and model packages (active, config, task, reward params and
        // result, status params and status info) are each keyed by their own class.
        presenters.put(com.kwad.sdk.contentalliance.coupon.bridge.WebCardCouponActiveHandler.ActiveParams.class, new CouponActiveParamsPresenter());
        presenters.put(CouponStatusInfo.class, new CouponStatusInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardClickHandler.ClickInfo.class, new ClickInfoPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardPlayableHandler.PlayableResult.class, new PlayableResultPresenter());
        presenters.put(AdStyleInfo.PlayEndInfo.class, new PlayEndInfoPresenter());
        presenters.put(com.kwad.sdk.contentalliance.coupon.bridge.WebCardCouponConfigHandler.ConfigParams.class, new CouponConfigParamsPresenter());
        presenters.put(com.kwad.sdk.contentalliance.coupon.bridge.WebCardCouponRewardHandler.RewardResult.class, new CouponRewardResultPresenter());
        presenters.put(EmotionCode.class, new EmotionCodePresenter());
        presenters.put(WebCardVideoPositionHandler.VideoPosition.class, new VideoPositionPresenter());
        presenters.put(PreloadData.class, new PreloadDataPresenter());
        presenters.put(com.kwad.sdk.contentalliance.coupon.bridge.WebCardCouponTaskHandler.TaskParams.class, new CouponTaskParamsPresenter());
        presenters.put(EmotionPackage.class, new EmotionPackagePresenter());
        presenters.put(WebCardGetCouponStatusHandler.CouponStatusParams.class, new CouponStatusParamsPresenter());
        presenters.put(HotspotListData.class, new HotspotListDataPresenter());
        presenters.put(com.kwad.sdk.contentalliance.coupon.bridge.WebCardCouponRewardHandler.RewardParams.class, new CouponRewardParamsPresenter());
        presenters.put(PhotoInfo.PhotoAd.class, new PhotoAdPresenter());
        presenters.put(AdInfo.DownloadSafeInfo.class, new DownloadSafeInfoPresenter());
        presenters.put(com.kwad.sdk.core.response.model.CommonData.class, new CommonDataPresenter());
        presenters.put(SdkConfigData.TemplateConfig.class, new TemplateConfigPresenter());
        presenters.put(DownloadParams.class, new DownloadParamsPresenter());
        presenters.put(AdInfo.H5Config.class, new H5ConfigPresenter());
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardVisibilityHandler.Visibility.class, new VisibilityPresenter());
        presenters.put(PhotoComment.class, new PhotoCommentPresenter());
        presenters.put(com.kwad.sdk.core.request.model.NetworkInfo.class, new NetworkInfoPresenter());
        presenters.put(AdStyleInfo.PlayDetailInfo.PatchAdInfo.class, new PatchAdInfoPresenter());
        // The JVM finishes this static initializer before any other thread can call getPresenter,
        // so those callers see every entry. A presenter constructor that called getPresenter from
        // inside this block would run on the same thread while the map is still filling, and it
        // would see only the entries put so far.
        presenters.put(com.kwad.sdk.core.webview.jshandler.WebCardLogHandler.LogResult.class, new LogResultPresenter());
    }

    /**
     * Returns null both for an unregistered class and for a null argument, since a HashMap lookup
     * with a null key finds nothing here. Lookup is exact, so passing the runtime class of a
     * subclass of a registered model also returns null, and callers must check the result before
     * using it.
     */
    public static ModelPresenter getPresenter(Class<? extends com.kwad.sdk.core.response.base.BaseModel> modelClass) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Reads the current value of the public field, so a map swapped in by other code replaces
        // every entry registered above.
        return presenters.get(modelClass);
    }
}
