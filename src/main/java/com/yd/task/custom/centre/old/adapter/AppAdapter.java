/*
 * Shows a list of apps that the user can open for a reward, one row per AppPoJo. A row's look
 * depends on whether its app was already opened. A click on the row or its button sends the row's
 * deep link to whatever activity can handle it. When an activity is found, the adapter reports the
 * open, marks the item as opened, shows the reward dialog and then rebinds the whole list, so the
 * row comes back disabled.
 */
package com.yd.task.custom.centre.old.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.pojo.AdPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;
import com.yd.task.custom.centre.old.adapter.holder.AppViewHolder;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.app.AppPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {

    /**
     * Filled only through clear and addItem. Neither one notifies the RecyclerView, so callers
     * must refresh the view after changing the list.
     */
    private List<AppPoJo> appPoJos = new ArrayList<>();

    public void clear() {
        appPoJos.clear();
    }

    public void addItem(AppPoJo pojo) {
        appPoJos.add(pojo);
    }
    /**
     * List.get throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public AppPoJo getItemObj(int position) {
        return appPoJos.get(position);
    }
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the XML root's layout params are not resolved
        // against the RecyclerView.
        return new AppViewHolder(View.inflate(parent.getContext(), R.layout.centre_custom_item_application, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        if (null == appPoJos)
            return;
        AppPoJo appPoJo = appPoJos.get(position);
        if (null == appPoJo)
            return;
        // An opened item disables its tag, its row and its button, and disabled views take no
        // clicks, so the reward can't be claimed twice.
        holder.tagTextView.setEnabled(!appPoJo.isOpen());
        holder.itemView.setEnabled(!appPoJo.isOpen());
        holder.openAppButton.setEnabled(!appPoJo.isOpen());
        // With a reward of 50 and a currency of "coins", the tag reads "+50 coins".
        holder.tagTextView.setText("+" + appPoJo.getReward()+" "+ CentreDataStorage.getInstance().getCurrency());
        // The label is "Open app" until the item is opened and "Claimed" after.
        holder.openAppButton.setText(!appPoJo.isOpen() ? "打开应用" : "已领取");
        holder.descTextView.setText(appPoJo.getDesc());
        holder.iconImageView.setImageDrawable(appPoJo.getIcon());
        holder.nameTextView.setText(appPoJo.getName());
        // The row and the button get identical listeners, which capture the deep link and the
        // position at bind time.
        holder.itemView.setOnClickListener(appOnClickListener(holder, appPoJo.getDeepLink(), position));
        holder.openAppButton.setOnClickListener(appOnClickListener(holder, appPoJo.getDeepLink(), position));
    }

    private View.OnClickListener appOnClickListener(@NonNull AppViewHolder holder, String deepLink, int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at click time, at the captured position.
                AppPoJo appPoJo = appPoJos.get(position);
                // The row's context is cast to BaseCustomActivity, which provides the package
                // manager and the fragment manager used below.
                final WeakReference<BaseCustomActivity> activityWeakReference = new WeakReference<>((BaseCustomActivity) holder.itemView.getContext());
                // The reward event carries the reward and the media id, and the media id is also
                // set as the native media of an AdPoJo. The reward dialog receives the event
                // through the bundle.
                EventSuccessPoJo eventPoJo = new EventSuccessPoJo();
                eventPoJo.reward = appPoJo.getReward();
                eventPoJo.bannerMedia =appPoJo.getMediaId();
                AdPoJo adPoJo = new AdPoJo();
                adPoJo.nativeMedia = appPoJo.getMediaId();
                eventPoJo.adPoJo = adPoJo;
                final WeakReference<HDRewardDialogFragment> rewardDialogFragmentWeakReference = new WeakReference<>(new HDRewardDialogFragment());
                Bundle bundle = new Bundle();
                bundle.putSerializable("CCyQ8U^#N8qioi", eventPoJo);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(deepLink));
                if(holder.itemView.getContext()!=null){
                    try {
                        // resolveActivity returns null when no installed app handles the link. In
                        // that case nothing is started, reported or marked, and the click only
                        // refreshes the list.
                        if(intent.resolveActivity(activityWeakReference.get().getPackageManager())!=null){
                            activityWeakReference.get().startActivity(intent);
                            new CentreHttpDataStorage().requestVideoReport(1, appPoJo.getTaskId(), "deep",null);
                            // The item is marked opened only after the activity started and the
                            // report was sent.
                            appPoJo.setOpen(true);
                            appPoJos.set(position,appPoJo);
                            rewardDialogFragmentWeakReference.get().showDialog(activityWeakReference.get().getSupportFragmentManager(), bundle);
                        }
                    } catch (Exception e) {
                        // An exception from any step is shown as a toast with its message, and the
                        // steps after the one that threw are skipped.
                        Toast.makeText(holder.itemView.getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs after every click, whether or not an activity was found.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return null != appPoJos ? appPoJos.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

}
