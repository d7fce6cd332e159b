/*
 * Shows one category's feed in a RecyclerView: onCreateView reads its arguments, wires a load-more
 * footer and item clicks, then starts the first page. loadNews serves three callers, the first
 * load, an outside refresh through refreshData and the footer, and keeps the page and startKey
 * cursor between them. A touch listener watches drags so that pulling down at the list top hands
 * scrolling to the outer scroll view through EmCustomScrollCallbackManager. Tapping an item counts
 * a read, reports it and opens its link.
 */
package com.yd.em.nested;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.em.EmConfig;
import com.yd.em.EmH5BarStyle;
import com.yd.em.EmTextStyle;
import com.yd.em.R;
import com.yd.em.callback.EmCustomScrollCallbackManager;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.pojo.NewsPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.rest.OnRequestNewsListener;
import com.yd.em.widget.easy.adapter.MyEasyRecyclerArrayAdapter;

/**
 * 一个栏目的资讯列表（嵌套在 NestedDelegate 的 ViewPager 中）；列表在顶部继续下拉时把滑动交还外层
 */
public class EmNestedNewsFragment extends Fragment {

    private String locationId;
    private String catId;
    private EmTextStyle emTextStyle;
    private RecyclerView recyclerView;
    private NewsAdapter adapter;
    /**
     * Next page to request; a first load always asks for 1, and each success sets this to the
     * requested page plus one.
     */
    private int page = 1;
    /**
     * Cursor from the last response, sent with load-more requests and sent empty on first loads.
     */
    private String startKey = "";
    /**
     * Raw Y of the previous touch event, used to detect a downward drag.
     */
    private float lastY;

    public static EmNestedNewsFragment newInstance(String locationId, String catId, EmH5BarStyle emH5BarStyle, EmTextStyle emTextStyle) {
        EmNestedNewsFragment fragment = new EmNestedNewsFragment();
        Bundle args = new Bundle();
        args.putString("locationId", locationId);
        args.putString("catId", catId);
        args.putSerializable("emH5BarStyle", emH5BarStyle);
        args.putSerializable("emTextStyle", emTextStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        locationId = args.getString("locationId");
        catId = args.getString("catId");
        emTextStyle = (EmTextStyle) args.getSerializable("emTextStyle");
        recyclerView = (RecyclerView) inflater.inflate(R.layout.em_fragment_nested_news, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsAdapter();
        // The footer asks for the next page with no refresh listener, so only the adapter reflects
        // the result.
        adapter.setMore(R.layout.em_view_more, new MyEasyRecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadNews(false, null);
            }
        });
        adapter.setOnItemClickListener(new MyEasyRecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openNews(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // ACTION_DOWN stores the starting position for the first MOVE comparison.
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //列表已在顶部仍向下拉：外层 ScrollView 接管滑动
                        if (event.getRawY() > lastY && !rv.canScrollVertically(-1)) {
                            EmCustomScrollCallbackManager.getInstance().eventPass(true);
                        }
                        // Updated on every move so each step compares with the previous event, not
                        // with the touch start.
                        lastY = event.getRawY();
                        break;
                }
                // Always false, so the list keeps handling its own touches; this listener only
                // observes them.
                return false;
            }
        });
        loadNews(true, null);
        return recyclerView;
    }

    /**
     * 刷新当前栏目
     */
    public void refreshData(EmNestedRefreshListener iRefresher) {
        // Before onCreateView there is no adapter, so a refresh reports failure at once instead of
        // loading; iRefresher must be non-null on this path.
        if (adapter == null) {
            iRefresher.refreshFailure();
            return;
        }
        loadNews(true, iRefresher);
    }

    private void loadNews(final boolean first, final EmNestedRefreshListener iRefresher) {
        // A first load asks for page 1 with an empty startKey and flag 1; other loads continue
        // from page and startKey. After two successful loads page is 3, so the next load-more asks
        // for page 3.
        final int requestPage = first ? 1 : page;
        EmApiHelper.getInstance().getADList(locationId, catId, requestPage, first ? "" : startKey, first ? 1 : 0, new OnRequestNewsListener() {
            @Override
            public void success(FeedPojo item) {
                // A null response takes the failure path, which pauses the footer and tells the
                // refresher.
                if (item == null || adapter == null) {
                    failed();
                    return;
                }
                if (first) {
                    // A first load replaces the list instead of appending, so a refresh does not
                    // duplicate items.
                    adapter.getAllData().clear();
                }
                // Derived from requestPage rather than incremented, so a late first-load reply
                // still leaves page at 2.
                page = requestPage + 1;
                startKey = item.startKey;
                adapter.addAll(item.data);
                // An empty or missing page ends load-more with stopMore, while failures only pause
                // it.
                if (item.data == null || item.data.isEmpty()) {
                    adapter.stopMore();
                }
                if (iRefresher != null) {
                    iRefresher.refreshSuccess();
                }
            }

            @Override
            public void failed() {
                // Pauses the footer, in contrast to stopMore used for an empty page, and reports
                // failure to the refresher if there is one.
                if (adapter != null) {
                    adapter.pauseMore();
                }
                if (iRefresher != null) {
                    iRefresher.refreshFailure();
                }
            }
        });
    }

    private void openNews(NewsPojo newsPojo) {
        // The read is counted and reported with code 2 before the link check, so an item without a
        // link is still counted.
        EmConfig.addTotalNumber(locationId);
        EmApiHelper.getInstance().reportStatistic(locationId, catId, 2, newsPojo.id);
        if (!TextUtils.isEmpty(newsPojo.detailUrl)) {
            // Failing to start a viewer, such as when no app handles the link, is swallowed.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsPojo.detailUrl)));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Inner class so binding can read the fragment's emTextStyle.
     */
    private class NewsAdapter extends MyEasyRecyclerArrayAdapter<NewsPojo> {

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_item_news, parent, false)) {
            };
        }

        @Override
        public void onBindItem(RecyclerView.ViewHolder holder, int position) {
            NewsPojo newsPojo = getItem(position);
            TextView tvTitle = holder.itemView.findViewById(R.id.em_tv_title);
            tvTitle.setText(newsPojo.title);
            // Colour and size apply only when set; a titleSize of 0 or less keeps the layout's
            // size.
            if (emTextStyle != null && !TextUtils.isEmpty(emTextStyle.titleColor)) {
                tvTitle.setTextColor(Color.parseColor(emTextStyle.titleColor));
            }
            if (emTextStyle != null && emTextStyle.titleSize > 0) {
                tvTitle.setTextSize(emTextStyle.titleSize);
            }
            ((TextView) holder.itemView.findViewById(R.id.em_tv_source)).setText(newsPojo.source);
        }
    }
}
