package com.renmera.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.base.BaseActivity;
import com.renmera.coach.R;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.util.QrCodeUtil;
import com.renmera.share.util.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 单图分享页（路由 "/share/shareOnePic"，H5 桥 SocialShare.showShareMenu 的 beforeShareUIType "1"）：
 * extras pageTitle、imageUrl，useDefaultQRArea 为 true 时在图下方加二维码区（qrUrl、qrTitle、qrSubTitle）；
 * "分享图片" 把整张海报存成图片后打开分享面板。
 */
public class ShareOnePicActivity extends BaseActivity {

    private View poster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_one_pic);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("pageTitle"));
        poster = findViewById(R.id.ll_poster);
        String imageUrl = extras.getString("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into((ImageView) findViewById(R.id.iv_share_image));
        }
        if (extras.getBoolean("useDefaultQRArea")) {
            ((TextView) findViewById(R.id.tv_qr_title)).setText(extras.getString("qrTitle"));
            ((TextView) findViewById(R.id.tv_qr_subtitle)).setText(extras.getString("qrSubTitle"));
            int size = DisplayUtil.dip2px(72);
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(QrCodeUtil.createQRCode(extras.getString("qrUrl"), size, size));
        } else {
            findViewById(R.id.ll_qr_area).setVisibility(View.GONE);
        }
        addOnClickListeners(R.id.iv_back, R.id.tv_share);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_share) {
            String path = savePoster();
            if (path == null) {
                showToast("图片生成失败");
                return;
            }
            ShareTemp shareTemp = new ShareTemp();
            shareTemp.imageUrl = path;
            ShareManager.goToShareActivity(this, shareTemp, true, false, true);
        }
    }

    /** 把海报画成图片存到缓存目录，返回文件路径；失败为 null */
    private String savePoster() {
        if (poster.getWidth() <= 0 || poster.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), "share_one_pic.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
