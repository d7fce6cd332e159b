/*
 * Relays page-change events from a vertical pager to the video detail activity, choosing what to
 * do by each item's type string. On release it asks the activity to play the full or temp video
 * with a direction flag. On selection it records the position, refreshes the cover or loads an ad,
 * asks for the next page near the end of the list, and may show the summary panel. It reads and
 * writes the activity's fields directly, so the adapter's data list must be indexed the same way
 * as the pager's pages.
 */
package com.yd.em.video;

import android.util.Log;
import android.view.View;

import com.yd.em.pojo.NewsPojo;

class EmVideoDetailActivityPageListener implements OnViewPagerListener {
    final EmVideoDetailActivity videoActivity;

    EmVideoDetailActivityPageListener(EmVideoDetailActivity activity) {
        this.videoActivity = activity;
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.e("--------------->", "释放位置:" + position + " 下一页:" + isNext);
        // back is 0 when the pager moved forward and 1 when it moved backward, and is passed
        // unchanged to playFull or playTemp.
        int back = isNext ? 0 : 1;
        NewsPojo newsPojo = videoActivity.mEmVideoDetailAdapter.getAllData().get(position);
        if (newsPojo.type.equals("videoStream")) {
            videoActivity.playFull(back);
        } else if (newsPojo.type.equals("videoads")) {
            videoActivity.playTemp(back);
        }
    }

    @Override
    public void onPageSelected(boolean isNext, int position, boolean bottom) {
        // Stored first because the summary check at the end compares against mCurrentPosition.
        videoActivity.mCurrentPosition = position;
        NewsPojo newsPojo = videoActivity.mEmVideoDetailAdapter.getAllData().get(position);
        if (newsPojo.type.equals("videoStream")) {
            videoActivity.updateCoverUrl(newsPojo.detailUrl, newsPojo.title);
        } else if (newsPojo.type.equals("videoads") && !bottom) {
            if (newsPojo.mediaType == 3) {
                videoActivity.loadImgAds(isNext, position, newsPojo.id);
            } else {
                videoActivity.dealWithVideoAdsResult(isNext, position, newsPojo.id);
            }
        }
        // Example: with 10 items, selecting position 8 or 9 loads the next page; a list of 0 or 1
        // item never triggers paging.
        if (videoActivity.mEmVideoDetailAdapter.getAllData().size() > 1 && position >= videoActivity.mEmVideoDetailAdapter.getAllData().size() - 2) {
            videoActivity.loadNextPage();
        }

        // The summary is shown only while the app is resumed, the panel is hidden, and it is not
        // already showing for this position.
        if (videoActivity.IS_APP_RESUMED && videoActivity.mLinSummaryInfo.getVisibility() == View.GONE
                && videoActivity.mCurrentPosition != videoActivity.mCurrentInfoPosition) {
            videoActivity.showSumaryInfo(videoActivity.mCurrentPosition);
        }


    }

    @Override
    public void onInitComplete() {
    }

}
