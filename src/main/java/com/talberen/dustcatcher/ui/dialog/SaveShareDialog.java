/*
 * Shows an invitation card in a dialog as wide as the screen, filled by setBean with the nickname,
 * invite code, avatar and a generated QR code. setType chooses what the button does and replaces
 * the listener set in initEvent. In mode 0 the button calls OnPersonListener.onSure and closes the
 * dialog. In any other mode it closes the dialog and passes a bitmap of rlAll to the share helper.
 * save renders the same rlAll view and writes it to storage, and setBean and setType both write
 * into the view binding.
 */
package com.talberen.dustcatcher.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.talberen.dustcatcher.databinding.DialogBillBinding;
import com.talberen.dustcatcher.model.bean.ShareBean;
import com.talberen.dustcatcher.widget.WeChatShareUtil;
import com.library.base.dialog.BaseDialog;
import com.library.common.utils.BitmapUtils;
import com.library.common.utils.SimpleUtils;
import com.library.common.utils.StatusBarUtils;
import com.library.common.utils.UIUtil;
import com.library.common.utils.ZXingUtils;
import com.library.common.utils.glide.GlideUtil;

public class SaveShareDialog extends BaseDialog<DialogBillBinding> {

    /**
     * Obtained in initView through getInstance and used only by the share branch of the setType
     * listener.
     */
    private WeChatShareUtil weChatShareUtil;

    private OnPersonListener onPersonListener;

    public SaveShareDialog(Context context) {
        super(context);
    }

    @Override
    public DialogBillBinding setContentLayout(LayoutInflater inflater) {
        return DialogBillBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        weChatShareUtil = WeChatShareUtil.getInstance(getContext());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        viewBinding.save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // types is 0 until setType runs, so before that the button acts in confirm mode.
                if (types == 0) {
                    // dismiss only runs when a listener is registered, so without one the click
                    // does nothing and the dialog stays open.
                    if (onPersonListener != null) {
                        onPersonListener.onSure();
                        dismiss();
                    }
                }
            }
        });
    }

    public SaveShareDialog setOnPersonListener(OnPersonListener onPersonListener) {
        this.onPersonListener = onPersonListener;
        return this;
    }


    /**
     * Holds the return value of the last sharePic call and is true before any share.
     */
    boolean result = true;
    public void setBean(ShareBean bean) {
        viewBinding.name.setText(bean.getNickName());
        viewBinding.number.setText("邀请码："+bean.getInviteCode());
        Bitmap qr = null;
        // submit().get() blocks until Glide has loaded the bitmap; any exception is swallowed and
        // qr stays null, which is then passed to createQRImageWhite.
        try {
            qr = Glide.with(getContext()).asBitmap().load(bean.getShareQrCode() +"?x-oss-process=style/toScan").submit().get();
        } catch (Exception e) { }
        // The QR code encodes a register link carrying the invite code, drawn at 800 by 800 pixels
        // with the loaded bitmap as the extra image.
        Bitmap bitmap = ZXingUtils.createQRImageWhite("https://panel.invite.example:8553/app/register#/?code="+bean.getInviteCode(), 800, 800,qr);
        viewBinding.iccode.setImageBitmap(bitmap);
        GlideUtil.loadCircle(getContext(), bean.getAvatarImg(), UIUtil.dip2px(getContext(), 30), viewBinding.imHead);
    }

    int types ;
    public void setType(int types){
        this.types = types;
        if(types != 0 ){
            viewBinding.save.setText("发送好友");
        }else{
            viewBinding.save.setText("保存图片 ");
        }
        viewBinding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before rlAll is captured, and the capture reads the
                // views that are still inflated.
                if(types != 0){
                    dismiss();
                    Bitmap bitmap = BitmapUtils.getViewBitmap(viewBinding.rlAll);
                    result = weChatShareUtil.sharePic(bitmap ,0);
                }else{
                    if (onPersonListener != null) {
                        onPersonListener.onSure();
                        dismiss();
                    }
                }
            }
        });
    }
    /**
     * The file name is a fixed prefix plus the current millisecond time, so two saves get distinct
     * names unless they happen in the same millisecond.
     */
    public void save(){
        Bitmap bitmap = BitmapUtils.getViewBitmap(viewBinding.rlAll);
        SimpleUtils.saveBitmapToSdCard(getContext(),bitmap,"ccds"+System.currentTimeMillis());
    }



    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getDialogWight() {
        // Returns the full screen width so the card spans edge to edge.
        return StatusBarUtils.getScreenWidth(getContext());
    }

    public interface OnPersonListener {

        void onSure();

    }


    public interface RecruitedOnSelectListener {

        void ShareWechatClick();

        void ShareCircleFriendsClick();

    }
}
