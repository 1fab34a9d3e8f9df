package com.renmera.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renmera.qrscanner.event.EQrCodeEvent;
import com.renmera.qrscanner.zxing.BaseScannerActivity;
import com.renmera.qrscanner_business.opencode.log.OpenDoorLogHelper;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫：扫出的是链接（App 链接或网页）就打开它，否则当作门禁的开门码，进开门落地页。
 * 以 isReturnCodeString 打开时只交回扫出的文字（总线 EQrCodeEvent.CodeStringEvent 和页面结果 "codeString"）。
 */
public class QRCodeScannerActivity extends BaseScannerActivity {

    private static final String EXTRA_RETURN_CODE_STRING = "isReturnCodeString";
    private static final int REQUEST_ALBUM = 1001;
    private static final String LANDING_PATH = "/openDoorCode/scanDoorQRCodeEnter";

    private boolean isReturnCodeString;

    /**
     * @param isReturnCodeString 只要扫出的文字，不处理
     * @param requestCode        小于 0 时直接打开，否则以 startActivityForResult 打开
     */
    public static void goToQrCodeScanner(Activity activity, boolean isReturnCodeString, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QRCodeScannerActivity.class);
        intent.putExtra(EXTRA_RETURN_CODE_STRING, isReturnCodeString);
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isReturnCodeString = getIntent().getBooleanExtra(EXTRA_RETURN_CODE_STRING, false);
        super.onCreate(savedInstanceState);
        OpenDoorLogHelper.logScanEnter();
    }

    @Override
    public View setCustomView() {
        TextView tip = new TextView(this);
        tip.setText("将二维码放入框内，即可自动扫描");
        tip.setTextColor(0xFFFFFFFF);
        tip.setGravity(Gravity.CENTER);
        return tip;
    }

    @Override
    public void gotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = loadBitmap(data.getData());
        String text = bitmap == null ? null : decodeBitmap(bitmap);
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("未识别到二维码");
            return;
        }
        handleDecode(text, bitmap);
    }

    private Bitmap loadBitmap(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** 在相册图片里找码 */
    private static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void handleResult(Result result, Bitmap barcode) {
        handleResult(result.getText(), barcode);
    }

    @Override
    public void handleResult(String result, Bitmap barcode) {
        if (isReturnCodeString) {
            BusProvider.getInstance().post(new EQrCodeEvent.CodeStringEvent(result));
            setResult(RESULT_OK, new Intent().putExtra("codeString", result));
        } else if (isLink(result)) {
            new UrlRouter(this).router(result);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("opencode", result);
            RouterHelper.goRouter(this, LANDING_PATH, bundle);
        }
        finish();
    }

    private static boolean isLink(String text) {
        String scheme = Uri.parse(text.trim()).getScheme();
        return scheme != null && text.contains("://");
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
