/*
 * Task tab fragment. onCreateView inflates the list and gives ActivityTaskAdapter a refresh
 * listener, and onViewCreated fires the two loads. requestUserInfo fills the adapter's panel and
 * requestTasks fills its task data, each through a fresh CentreHttpDataStorage. The adapter calls
 * back onAssetRefresh or onTaskRefresh to rerun only the matching load.
 */
package com.yd.task.custom.centre.old.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.base.base.CustomFragment;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.adapter.task.ActivityTaskAdapter;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.HDPoJo;
import com.yd.task.custom.centre.old.base.pojo.user.UserInfoPoJo;

/**
 * The task tab: the user panel and the task home page (check-in, red packets, banners, task
 * teams) from the server, reloaded when a task or the wallet changes.
 */
public class CentreTaskFragment extends CustomFragment {

    /**
     * One adapter lives as long as the fragment, so each reload replaces the adapter's data rather
     * than the list's adapter.
     */
    private final ActivityTaskAdapter adapter = new ActivityTaskAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.centre_custom_fragment_task, container, false);
        checkoutView(view);
        RecyclerView recyclerView = view.findViewById(R.id.task_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter's rows trigger reloads through this listener; asset changes refetch only the
        // user panel and task changes refetch only the home data.
        adapter.setHomeRefreshListener(new ActivityTaskAdapter.OnHomeRefresh() {
            @Override
            public void onAssetRefresh() {
                requestUserInfo();
            }

            @Override
            public void onTaskRefresh() {
                requestTasks();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two requests are independent and may answer in either order, since the panel and the
        // task data are set separately.
        requestUserInfo();
        requestTasks();
    }

    void requestUserInfo() {
        new CentreHttpDataStorage().requestGetUserInfo(new CentreHttpDataStorage.OnHttpDataListener<UserInfoPoJo>() {
            @Override
            public void resort(UserInfoPoJo data) {
                adapter.setPanelData(data);
            }

            @Override
            public void error(Exception e) {
            }
        });
    }

    void requestTasks() {
        new CentreHttpDataStorage().requestHomePageData(new CentreHttpDataStorage.OnHttpDataListener<HDPoJo>() {
            @Override
            public void resort(HDPoJo data) {
                adapter.setData(data);
            }

            @Override
            public void error(Exception e) {
            }
        });
    }
}
