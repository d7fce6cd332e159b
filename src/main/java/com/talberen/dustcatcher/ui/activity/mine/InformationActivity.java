/*
 * Edits the user's profile. getMine loads the nickname and avatar into onComment. Every change
 * calls getMine again so the screen shows what the server now holds. A tap on the avatar opens the
 * system content picker; the picked image is copied into the cache directory, and that file's path
 * is what getUpdateAvatar uploads.
 */
package com.talberen.dustcatcher.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.library.common.utils.ToastUtils;
import com.library.common.utils.UIUtil;
import com.library.common.utils.glide.GlideUtil;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Common;
import com.talberen.dustcatcher.databinding.ActivityInformationBinding;
import com.talberen.dustcatcher.model.bean.MineInfoBean;
import com.talberen.dustcatcher.model.callback.mine.MineInfoCallBack;
import com.talberen.dustcatcher.model.impl.MineImpl;
import com.talberen.dustcatcher.model.mode.MineModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Profile screen: the avatar (tap to pick a picture, uploaded through MineImpl) and the nickname.
 */
public class InformationActivity extends BaseActivity<ActivityInformationBinding> implements MineInfoCallBack {
    /**
     * Request code that lets onActivityResult tell the picker's result apart from any other.
     */
    static final int PICK_AVATAR = 1;
    private MineModel mineModel;

    @Override
    public ActivityInformationBinding setContentLayout(LayoutInflater inflater) {
        return ActivityInformationBinding.inflate(inflater);
    }

    @Override
    public void init() {
        mineModel = new MineImpl();
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_information);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.imHead.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR));
        viewBinding.save.setOnClickListener(v -> {
            String nick = viewBinding.name.getText().toString().trim();
            if (TextUtils.isEmpty(nick)) {
                ToastUtils.show("请输入昵称");
                return;
            }
            // The toast reports the outcome, but the profile is reloaded either way, so a failed
            // change puts the server's nickname back into the field.
            mineModel.getupdateNick(nick, this, code -> {
                ToastUtils.show(code == Common.NORMAL ? "修改成功" : "修改失败");
                mineModel.getMine(this, this);
            });
        });
    }

    @Override
    public void obtainData() {
        mineModel.getMine(this, this);
    }

    @Override
    public void onComment(int code, MineInfoBean data) {
        if (code != Common.NORMAL || data == null) {
            return;
        }
        viewBinding.name.setText(data.getNickName());
        // An empty avatar URL shows the bundled default. Otherwise the image is loaded as a circle
        // at 60dp, converted to pixels for this screen's density.
        if (TextUtils.isEmpty(data.getAvatarImg()))
            viewBinding.imHead.setImageResource(R.mipmap.toux);
        else
            GlideUtil.loadCircle(this, data.getAvatarImg(), UIUtil.dip2px(this, 60), viewBinding.imHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, a cancelled pick, or a result with no uri are ignored.
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String file = copyToCache(data.getData());
        if (file != null) {
            // Reloads the profile whatever the upload code is; a failed copy skips the upload
            // entirely.
            mineModel.getUpdateAvatar(file, this, code -> mineModel.getMine(this, this));
        }
    }

    /** The picked picture as a file the upload can read. */
    private String copyToCache(Uri uri) {
        // Always the same file name, so each pick overwrites the previous copy instead of filling
        // the cache.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
