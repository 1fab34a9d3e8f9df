package com.renmera.share;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.common.business.utils.permission.LKActionUtil;
import com.renmera.coach.R;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.util.ShareManager;
import com.renmera.sdk.common.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileNotFoundException;

/**
 * 分享面板（见 ShareManager.goToShareActivity）：选微信好友 / 朋友圈分享，图片还可保存到相册。
 * 要求发送结果时，关闭前发出广播 "share success" 或 "share fail"（取消、失败都算 fail）。
 */
public class ShareActivity extends BaseActivity {

    private ShareTemp shareTemp;
    private boolean isPicture;
    private boolean sendResult;
    private boolean resultSent;

    /** JS 给的渠道名转成分享平台；不认识的渠道为 null */
    public static SHARE_MEDIA parseShareChannel(String channel) {
        if ("WechatSession".equalsIgnoreCase(channel) || "WEIXIN".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.WEIXIN;
        }
        if ("WechatTimeline".equalsIgnoreCase(channel) || "WEIXIN_CIRCLE".equalsIgnoreCase(channel)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        shareTemp = (ShareTemp) getIntent().getSerializableExtra(ShareManager.EXTRA_SHARE_TEMP);
        if (shareTemp == null) {
            shareTemp = new ShareTemp();
        }
        isPicture = getIntent().getBooleanExtra(ShareManager.EXTRA_IS_PICTURE, false);
        sendResult = getIntent().getBooleanExtra(ShareManager.EXTRA_SEND_RESULT, false);
        findViewById(R.id.tv_share_title).setVisibility(getIntent().getBooleanExtra(ShareManager.EXTRA_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_share_album).setVisibility(isPicture ? View.VISIBLE : View.GONE);
        addOnClickListeners(R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_album, R.id.tv_share_cancel, R.id.share_root);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.tv_share_moments) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.tv_share_album) {
            saveToAlbum();
            finishWithResult(true);
        } else {
            finishWithResult(false);
        }
    }

    /** 网络图片下载后存入相册；本地图片（如单图分享页生成的海报）直接存入 */
    private void saveToAlbum() {
        if (shareTemp.imageUrl == null || shareTemp.imageUrl.startsWith("http")) {
            LKActionUtil.savePic(this, shareTemp.imageUrl);
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), shareTemp.imageUrl, "share", null);
            ToastUtil.showShort("图片已保存到相册");
        } catch (FileNotFoundException e) {
            ToastUtil.showShort("图片保存失败");
        }
    }

    private void share(SHARE_MEDIA platform) {
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                finishWithResult(true);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                ToastUtil.showShort("分享失败：" + t.getMessage());
                finishWithResult(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                finishWithResult(false);
            }
        };
        if (isPicture) {
            ShareManager.performPictureShare(this, true, platform, shareTemp, listener);
        } else if (shareTemp.wxminiProgramParamsBean != null && platform == SHARE_MEDIA.WEIXIN) {
            ShareManager.shareWXMiniPro(this, shareTemp, listener);
        } else {
            ShareManager.performLinkShare(this, true, platform, shareTemp, listener);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    private void finishWithResult(boolean success) {
        if (sendResult && !resultSent) {
            resultSent = true;
            sendBroadcast(new Intent(success ? ShareManager.ACTION_SHARE_SUCCESS : ShareManager.ACTION_SHARE_FAIL).setPackage(getPackageName()));
        }
        finish();
    }
}
