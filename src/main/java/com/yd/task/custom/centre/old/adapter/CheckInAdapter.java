/*
 * Shows one row per reward of the check-in, with the day number and reward, and shades the days
 * already checked in. setData replaces the data and redraws every row. requestSignVideoReport runs
 * two requests in turn: first the server time, then a GET on the check-in's callback url with a
 * token. Its answer asks the owner to refresh through OnDataListener.
 */
package com.yd.task.custom.centre.old.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.base.BaseHttpHelper;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.CheckInPoJo;

/**
 * The seven check-in days with their rewards; days already checked in are marked. After the
 * check-in video, requestSignVideoReport reports it to the check-in's callback url.
 */
public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.DayViewHolder> {

    /**
     * Null until setData is called; getItemCount reports no rows while it is null.
     */
    private CheckInPoJo checkInPoJo;
    private OnDataListener onDataListener;

    public CheckInPoJo getCheckInPoJo() {
        return checkInPoJo;
    }

    public void setData(CheckInPoJo checkInPoJo) {
        this.checkInPoJo = checkInPoJo;
        // The whole data set is redrawn because both the row count and every row may change.
        notifyDataSetChanged();
    }

    public void setDataListener(OnDataListener listener) {
        onDataListener = listener;
    }

    /**
     * Asks the refresh after the video report answered.
     */
    void refresh() {
        // Without a listener, the refresh request is dropped.
        if (onDataListener != null) {
            onDataListener.refresh();
        }
    }

    /**
     * Reports the check-in video: server time first, then the callback url with its token.
     */
    public void requestSignVideoReport() {
        // Nothing is reported without data or a callback url, so SignVideoReport never reads a
        // null url.
        if (checkInPoJo == null || checkInPoJo.getCallback() == null) {
            return;
        }
        BaseHttpDataStorage.getInstance().requestTs(new SignVideoReport(this));
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.centre_custom_item_check_in_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        holder.dayTextView.setText((position + 1) + "天");
        // Rewards are read by position, so the list holds one entry per day, in order.
        holder.rewardTextView.setText("+" + checkInPoJo.rewards.get(position));
        // days counts checked-in days from the first: with days 3, positions 0 to 2 are shaded and
        // the rest are transparent.
        boolean checked = position < checkInPoJo.days;
        holder.itemView.setBackgroundColor(checked ? Color.parseColor("#FFE0C2") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        // A null check-in or reward list gives zero rows, so onBindViewHolder never runs without
        // data.
        return checkInPoJo == null || checkInPoJo.rewards == null ? 0 : checkInPoJo.rewards.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView dayTextView;
        final TextView rewardTextView;

        DayViewHolder(View view) {
            super(view);
            dayTextView = view.findViewById(R.id.day_tv);
            rewardTextView = view.findViewById(R.id.reward_tv);
        }
    }

    /** With the server time, calls the check-in's callback url signed with its token. */
    private static final class SignVideoReport implements BaseHttpDataStorage.OnHttpDataListener {
        final CheckInAdapter adapter;

        SignVideoReport(CheckInAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void resort(Object obj) {
            resort((Long) obj);
        }

        public void resort(Long time) {
            String url = adapter.getCheckInPoJo().getCallback();
            // Same token scheme as the doubling report: virtual user id, uuid, "1" and the time,
            // then the salt string. The check-in data is read when the time arrives, so data set
            // in the meantime is used.
            String token = HDBase64Utils.md5((((CentreDataStorage.getInstance().getVirtualUserId() + adapter.getCheckInPoJo().getUuid()) + "1") + time) + "TOKEN_SALT_PLACEHOLDER", "");
            url = url.replace("__ISMULTI__", "1");
            url = (new StringBuilder()).append(url).append("&token=").append(token).toString();
            // Any answer body triggers a refresh, even one reporting failure; only a transport
            // error is just logged.
            BaseHttpHelper.getInstance().doGet(url, new RefreshOnAnswer(this));
        }

        @Override
        public void error(Exception exception) {
            // A failed time request is logged, and no refresh follows.
            LogUtil.printE(exception.getMessage());
        }
    }

    /** Refreshes the check-in once the callback url answered. */
    private static final class RefreshOnAnswer implements HDHttpCallbackStringListener {
        final SignVideoReport report;

        RefreshOnAnswer(SignVideoReport report) {
            this.report = report;
        }

        @Override
        public void onSuccess(String data) {
            report.adapter.refresh();
        }

        @Override
        public void onError(Exception e) {
            LogUtil.printE(e.getMessage());
        }
    }
}
