/*
 * Full-screen vertical feed of videos with ad pages mixed in, for the location given to launch.
 * onCreate copies the launch extras into EmConfig, installs a page-snapping layout manager whose
 * listener receives this activity, and loads the first page. The package-private members are what
 * that listener can reach: updateCoverUrl plays the page at mCurrentPosition, playFull and
 * playTemp stop playback on leaving a page, loadImgAds and dealWithVideoAdsResult fetch an ad for
 * a page, and loadNextPage asks for more. Only one VideoView plays at a time, kept in
 * mPlayingView, and loaded ads are kept in mAds, keyed by the item object itself.
 */
package com.yd.em.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yd.em.EmConfig;
import com.yd.em.R;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.pojo.NewsPojo;
import com.yd.em.pojo.TaskAdPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.rest.OnRequestAdListener;
import com.yd.em.rest.OnRequestNewsListener;
import com.yd.em.widget.easy.adapter.MyEasyRecyclerArrayAdapter;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 视频详情：竖向整页翻动的视频流，中间穿插广告页
 */
public class EmVideoDetailActivity extends FragmentActivity {

    EmVideoDetailAdapter mEmVideoDetailAdapter;
    /**
     * Adapter position of the page on screen; updateCoverUrl and loadAd read it but this class
     * never writes it, so the page listener must keep it current.
     */
    int mCurrentPosition;
    /**
     * Position whose summary is shown; -1 until showSumaryInfo first runs.
     */
    int mCurrentInfoPosition = -1;
    /**
     * True between onResume and onPause.
     */
    boolean IS_APP_RESUMED;
    LinearLayout mLinSummaryInfo;

    private TextView mTvSummary;
    private RecyclerView mRecyclerView;
    private String locationId;
    private int page = 1;
    private String startKey = "";
    /**
     * Lets only one page request be in flight; cleared on both success and failure.
     */
    private boolean loading;
    //正在播放的页面
    private VideoView mPlayingView;
    /**
     * Wall-clock start of the current play, used by playFull to add watched seconds.
     */
    private long mPlayStart;
    //已加载的广告
    private final Map<NewsPojo, TaskAdPojo> mAds = new IdentityHashMap<>();

    /**
     * Settings travel as extras that onCreate copies into EmConfig. A context that is not an
     * activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
     */
    public static void launch(Context context, int newsType, String taskId, String userId, String locationId, String channel) {
        Intent intent = new Intent(context, EmVideoDetailActivity.class);
        intent.putExtra("newsType", newsType);
        intent.putExtra("taskId", taskId);
        intent.putExtra("userId", userId);
        intent.putExtra("locationId", locationId);
        intent.putExtra("channel", channel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here so EmConfig.context is set before this screen makes any request.
        EmConfig.init(this);
        Intent intent = getIntent();
        // Missing extras give newsType 0 and null strings; setUserId turns a null userId into "",
        // but taskId and channelId stay null.
        EmConfig.newsType = intent.getIntExtra("newsType", 0);
        EmConfig.taskId = intent.getStringExtra("taskId");
        EmConfig.setUserId(intent.getStringExtra("userId"));
        EmConfig.channelId = intent.getStringExtra("channel");
        locationId = intent.getStringExtra("locationId");

        setContentView(R.layout.em_activity_video_detail);
        mLinSummaryInfo = findViewById(R.id.em_lin_summary_info);
        mTvSummary = findViewById(R.id.em_tv_summary);
        mLinSummaryInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinSummaryInfo.setVisibility(View.GONE);
            }
        });
        mRecyclerView = findViewById(R.id.em_rv_video);
        EmViewPagerLayoutManager layoutManager = new EmViewPagerLayoutManager(this);
        // The listener gets this activity so it can call the package-private methods when the page
        // changes.
        layoutManager.setOnViewPagerListener(new EmVideoDetailActivityPageListener(this));
        mRecyclerView.setLayoutManager(layoutManager);
        mEmVideoDetailAdapter = new EmVideoDetailAdapter();
        mRecyclerView.setAdapter(mEmVideoDetailAdapter);
        // page is 1 here, so the request sends flag 1 and a success starts playing item 0.
        loadNextPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the video that was playing when the activity paused; does nothing if nothing is
        // playing.
        IS_APP_RESUMED = true;
        if (mPlayingView != null) {
            mPlayingView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IS_APP_RESUMED = false;
        if (mPlayingView != null) {
            mPlayingView.pause();
        }
    }

    /**
     * 加载下一页视频
     */
    void loadNextPage() {
        // Drops calls while a request is in flight, so repeated triggers near the end send one
        // request.
        if (loading) {
            return;
        }
        loading = true;
        // Taken before the request because page changes on success.
        final boolean first = page == 1;
        // Uses the overload with a leading true and no category id, and always continues from page
        // and startKey.
        EmApiHelper.getInstance().getADList(true, locationId, "", page, startKey, first ? 1 : 0, new OnRequestNewsListener() {
            @Override
            public void success(FeedPojo item) {
                loading = false;
                // An empty page leaves page and startKey unchanged, so the next call repeats the
                // same request.
                if (item == null || item.data == null || item.data.isEmpty()) {
                    return;
                }
                page++;
                startKey = item.startKey;
                mEmVideoDetailAdapter.addAll(item.data);
                if (first) {
                    // Posted so item 0 is laid out before updateCoverUrl looks up its view; this
                    // runs only after the first page, and only plays when item 0 is a video rather
                    // than an ad.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            NewsPojo newsPojo = mEmVideoDetailAdapter.getItem(0);
                            if ("videoStream".equals(newsPojo.type)) {
                                updateCoverUrl(newsPojo.detailUrl, newsPojo.title);
                            }
                        }
                    });
                }
            }

            @Override
            public void failed() {
                loading = false;
            }
        });
    }

    /**
     * Null when the position has no bound view, such as when it is off screen or not yet laid out.
     */
    private View pageView(int position) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * 播放当前页的视频
     */
    void updateCoverUrl(String detailUrl, String title) {
        // Does nothing when the current page has no view or the item has no URL.
        View view = pageView(mCurrentPosition);
        if (view == null || TextUtils.isEmpty(detailUrl)) {
            return;
        }
        ((TextView) view.findViewById(R.id.em_tv_video_title)).setText(title);
        play(view.findViewById(R.id.em_video_view), detailUrl);
    }

    private void play(VideoView videoView, String url) {
        // The view and start time are recorded so onPause, onResume and playFull act on this
        // playback.
        mPlayingView = videoView;
        mPlayStart = System.currentTimeMillis();
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void stopPlaying() {
        // Hides the summary panel too, so it never stays over the next page.
        mLinSummaryInfo.setVisibility(View.GONE);
        if (mPlayingView != null) {
            mPlayingView.stopPlayback();
            mPlayingView = null;
        }
    }

    /**
     * 离开视频页：停止播放，累计观看时长；向后翻走（back 为 0）计为看完一条
     */
    void playFull(int back) {
        if (mPlayingView != null) {
            // Seconds are truncated; a play started at 10000 ms and left at 25500 ms adds 15.
            EmConfig.costTime += (int) ((System.currentTimeMillis() - mPlayStart) / 1000);
        }
        stopPlaying();
        if (back == 0) {
            EmConfig.addTotalNumber(locationId);
        }
    }

    /**
     * 离开广告页：停止广告视频
     */
    void playTemp(int back) {
        // Time on an ad page is not added to costTime and nothing is counted as read.
        stopPlaying();
    }

    /**
     * 图片广告
     */
    void loadImgAds(boolean isNext, final int position, String id) {
        // Both ad paths share loadAd; how the ad shows depends on the item's mediaType, not on
        // which method was called.
        loadAd(position, id);
    }

    /**
     * 视频广告
     */
    void dealWithVideoAdsResult(boolean isNext, final int position, String id) {
        loadAd(position, id);
    }

    /**
     * The item object is captured, not the position, so the reply finds it again with indexOf even
     * if pages were added or removed meanwhile.
     */
    private void loadAd(final int position, String id) {
        final NewsPojo newsPojo = mEmVideoDetailAdapter.getItem(position);
        EmApiHelper.getInstance().getConfig(EmConfig.getUserId(), EmConfig.channelId, id, new OnRequestAdListener() {
            @Override
            public void success(TaskAdPojo item) {
                // Stored before the index check so a later rebind still finds the ad.
                mAds.put(newsPojo, item);
                int index = mEmVideoDetailAdapter.getAllData().indexOf(newsPojo);
                if (index < 0) {
                    return;
                }
                // Rebinding shows an image ad through onBindItem.
                mEmVideoDetailAdapter.notifyItemChanged(index);
                View view = pageView(index);
                // A video ad plays only when the item is not an image ad, its page has a view, it
                // is still the page on screen and the ad has a video URL; an ad that arrives after
                // the user moved on is stored but not played.
                if (newsPojo.mediaType != 3 && view != null && index == mCurrentPosition && !TextUtils.isEmpty(item.videoUrl)) {
                    play(view.findViewById(R.id.em_video_view), item.videoUrl);
                }
            }

            @Override
            public void failed() {
                //没有广告：去掉这一页
                int index = mEmVideoDetailAdapter.getAllData().indexOf(newsPojo);
                if (index >= 0) {
                    // Removing the page moves every later item up one position.
                    mEmVideoDetailAdapter.remove(index);
                }
            }
        });
    }

    /**
     * 显示当前页的简介
     */
    void showSumaryInfo(int position) {
        // Records which page the summary belongs to and shows that item's title.
        mCurrentInfoPosition = position;
        mTvSummary.setText(mEmVideoDetailAdapter.getItem(position).title);
        mLinSummaryInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Inner class so binding can read mAds and start activities from this activity.
     */
    class EmVideoDetailAdapter extends MyEasyRecyclerArrayAdapter<NewsPojo> {

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_item_video, parent, false)) {
            };
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, int position) {
            NewsPojo newsPojo = getItem(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.em_tv_video_title)).setText(newsPojo.title);
            ImageView ivAd = view.findViewById(R.id.em_iv_ad);
            // Looks the ad up by the item object; null until loadAd succeeds for that item.
            final TaskAdPojo ad = mAds.get(newsPojo);
            // The image shows only for an image ad with an image URL; every other case hides it,
            // which also clears a recycled view that showed an ad before.
            if (ad != null && newsPojo.mediaType == 3 && !TextUtils.isEmpty(ad.imageUrl)) {
                ivAd.setVisibility(View.VISIBLE);
                Glide.with(ivAd).load(ad.imageUrl).into(ivAd);
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty clickUrl does nothing, and a failure to start a viewer is
                        // swallowed.
                        if (!TextUtils.isEmpty(ad.clickUrl)) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl)));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
            } else {
                ivAd.setVisibility(View.GONE);
            }
        }
    }
}
