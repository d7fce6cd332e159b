/*
 * Shows a paged ranking with the user's own rank and a claimable rank red packet. refresh resets
 * page to 1 and requests the first page for the task position. loadMore increments page and
 * requests the next one, and TopNListener's append flag decides whether the adapter list is
 * replaced or extended. Every response replaces topNPoJo, so the rank, claim button and more
 * button follow the latest page. receive claims with the openId from that response and shows the
 * reward dialog.
 */
package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.adapter.TopNAdapter;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.TopNPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * Top 活动：排行榜分页、我的名次与排行红包
 */
public class TopNActivity extends BaseCustomActivity implements OnDataListener {

    TopNPoJo topNPoJo;
    /**
     * 1-based page number. refresh resets it, and loadMore pre-increments it, so the first
     * loadMore asks for page 2.
     */
    int page = 1;
    private final TopNAdapter topNAdapter = new TopNAdapter();
    private TextView rankTextView;
    private Button receiveButton;
    private Button moreButton;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_top_n;
    }

    @Override
    protected void init() {
        rankTextView = findViewById(R.id.topn_rank_tv);
        receiveButton = findViewById(R.id.topn_receive_btn);
        moreButton = findViewById(R.id.topn_more_btn);
        RecyclerView recyclerView = findViewById(R.id.topn_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topNAdapter);
        receiveButton.setOnClickListener(v -> receive());
        moreButton.setOnClickListener(v -> loadMore());
        refresh();
    }

    @Override
    public void refresh() {
        // Resetting before the request makes a refresh always start again at the first page.
        page = 1;
        CentreHttpDataStorage.getInstance().requestTopN(CentreDataStorage.getInstance().getTaskPosition(), page, new TopNListener(this, false));
    }

    final void showTopN(TopNPoJo poJo, boolean append) {
        topNPoJo = poJo;
        // A rank of 0 or below means the user is not on the list.
        rankTextView.setText(poJo.rank > 0 ? "我的排名：第 " + poJo.rank + " 名" : "暂未上榜");
        // A null or empty openId means there is nothing to claim, so the button is shown as
        // already claimed and disabled.
        receiveButton.setEnabled(!TextUtils.isEmpty(poJo.openId));
        receiveButton.setText(TextUtils.isEmpty(poJo.openId) ? "已领取" : "领取红包 +" + poJo.reward);
        // The hasMore flag from the latest page decides whether another page can be requested.
        moreButton.setEnabled(poJo.hasMore);
        if (append) {
            // Appending keeps the earlier pages; refresh passes false, so its page replaces them.
            topNAdapter.addRankPoJos(poJo.ranks);
        } else {
            topNAdapter.setData(poJo.ranks);
        }
    }

    final void loadMore() {
        // Disabled until the page arrives, when showTopN sets it from hasMore. After an error it
        // stays off until the next refresh, which also resets page.
        moreButton.setEnabled(false);
        CentreHttpDataStorage.getInstance().requestTopNPage(++page, new TopNListener(this, true));
    }

    final void receive() {
        // Disabled while the claim is pending, so only one request goes out per tap.
        receiveButton.setEnabled(false);
        // Uses the openId from the most recent response, whichever page that was.
        CentreHttpDataStorage.getInstance().requestReportStagedTopN(CentreDataStorage.getInstance().getTaskPosition(), topNPoJo.openId, new ReceiveListener(this));
    }

    final void showReward(EventSuccessPoJo successPoJo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CCyQ8U^#N8qioi", successPoJo);
        HDRewardDialogFragment dialogFragment = new HDRewardDialogFragment();
        // This activity becomes the dialog's OnDataListener, so the dialog can call back into the
        // screen.
        dialogFragment.setDataListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(), bundle);
    }

    /**
     * A page of the ranking: the first replaces the list, later ones are appended.
     */
    private static final class TopNListener implements CentreHttpDataStorage.OnHttpDataListener<TopNPoJo> {
        final TopNActivity activity;
        final boolean append;

        TopNListener(TopNActivity activity, boolean append) {
            this.activity = activity;
            this.append = append;
        }

        @Override
        public void resort(TopNPoJo topNPoJo) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showTopN(topNPoJo, append);
        }

        @Override
        public void error(Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static final class ReceiveListener implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
        final TopNActivity activity;

        ReceiveListener(TopNActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(EventSuccessPoJo successPoJo) {
            // Shows the claim reward in the same dialog that showReward uses for every reward.
            activity.showReward(successPoJo);
        }

        @Override
        public void error(Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
