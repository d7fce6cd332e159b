/*
 * Static about screen: sets the title and shows the installed version name. It loads nothing, so
 * its init and obtainData hooks are empty.
 */
package com.talberen.dustcatcher.ui.activity.mine;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.library.network.util.BaseMethod;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.databinding.ActivityAboutsBinding;

/**
 * About screen: the app's name and version.
 */
public class AboutsActivity extends BaseActivity<ActivityAboutsBinding> {

    @Override
    public ActivityAboutsBinding setContentLayout(LayoutInflater inflater) {
        return ActivityAboutsBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_abouts);
        PackageInfo info = BaseMethod.getPackageInfo(this);
        // When the package info cannot be read, the text is just the "v" prefix rather than
        // failing on a null.
        viewBinding.version.setText("v" + (info == null ? "" : info.versionName));
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
    }

    @Override
    public void obtainData() {
    }
}
