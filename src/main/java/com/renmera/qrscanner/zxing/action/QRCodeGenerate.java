package com.renmera.qrscanner.zxing.action;

import android.graphics.Bitmap;

import com.renmera.share.util.QrCodeUtil;

/**
 * 把一段文本生成二维码图片（固定 400x400 像素）。
 */
public class QRCodeGenerate {

    private static final int SIZE = 400;

    /** 内容为空或编码失败时返回 null */
    public static Bitmap generateQRCode(String content) {
        return QrCodeUtil.createQRCode(content, SIZE, SIZE);
    }
}
