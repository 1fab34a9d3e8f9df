package com.renmera.photoselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmera.photoselector.bean.StickerDrawCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸画布：背景为照片（居中等比），其上的贴纸可拖动；拖到底部面板区域时回调 onTouchPanelMaxTop。
 * 页面关闭时贴纸存进 StickerDrawCache。
 */
public class LKStickerPlayView extends View {

    /** 面板高度（dp）：拖动低于它的上沿时收起面板 */
    private static final int PANEL_HEIGHT_DP = 210;

    private Bitmap backgroundImage;
    private final Matrix backgroundMatrix = new Matrix();
    private final List<ImageGroup> imageGroups = new ArrayList<>();
    private StickerCallBack stickerCallBack;
    private ImageGroup touching;
    private float lastX, lastY;

    public LKStickerPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCallBack(StickerCallBack stickerCallBack) {
        this.stickerCallBack = stickerCallBack;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        backgroundImage = bitmap;
        invalidate();
    }

    /**
     * 加一张贴纸：没给位置时放在画布中央，没给层级时放在最上层
     */
    public void addSticker(ImageGroup imageGroup, Matrix matrix, Integer order) {
        if (matrix != null) {
            imageGroup.matrix = matrix;
        } else if (imageGroup.matrix == null) {
            imageGroup.matrix = new Matrix();
            imageGroup.matrix.setTranslate((getWidth() - imageGroup.bitmap.getWidth()) / 2f,
                    (getHeight() - imageGroup.bitmap.getHeight()) / 2f);
        }
        imageGroup.order = order != null ? order : imageGroups.size();
        for (ImageGroup group : imageGroups) {
            group.isFocus = false;
        }
        imageGroup.isFocus = true;
        imageGroups.add(imageGroup);
        invalidate();
    }

    public List<ImageGroup> getImageGroups() {
        return imageGroups;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            backgroundMatrix.setRectToRect(new RectF(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(backgroundImage, backgroundMatrix, null);
        }
        for (ImageGroup group : imageGroups) {
            if (group.bitmap != null && !group.bitmap.isRecycled()) {
                canvas.drawBitmap(group.bitmap, group.matrix, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = findSticker(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return touching != null;
            case MotionEvent.ACTION_MOVE:
                if (touching != null) {
                    touching.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    if (stickerCallBack != null && event.getY() > getHeight() - PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density) {
                        stickerCallBack.onTouchPanelMaxTop();
                    }
                    invalidate();
                }
                return true;
            default:
                touching = null;
                return true;
        }
    }

    /** 最上层包含该点的贴纸 */
    private ImageGroup findSticker(float x, float y) {
        for (int i = imageGroups.size() - 1; i >= 0; i--) {
            ImageGroup group = imageGroups.get(i);
            RectF rect = new RectF(0, 0, group.bitmap.getWidth(), group.bitmap.getHeight());
            group.matrix.mapRect(rect);
            if (rect.contains(x, y)) {
                for (ImageGroup other : imageGroups) {
                    other.isFocus = other == group;
                }
                return group;
            }
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        List<ImageGroup> cache = StickerDrawCache.getInstance().stickerImageGroupList;
        cache.clear();
        cache.addAll(imageGroups);
    }

    public interface StickerCallBack {
        void onTouchPanelMaxTop();
    }

    /** 一张贴纸：位图、来源地址、是否选中、位置矩阵、层级 */
    public static class ImageGroup {
        public Bitmap bitmap;
        public String imageUrl;
        public boolean isFocus;
        public Matrix matrix;
        public int order;
    }
}
