// Stand-in for NetEase Yidun OCR's OcrCropListener (com.netease.nis.ocr): the scan's outcome.
package com.netease.nis.ocr;

public interface OcrCropListener {
    void onSuccess(String picturePath);

    void onError(int code, String msg);

    void onOverTime();
}
