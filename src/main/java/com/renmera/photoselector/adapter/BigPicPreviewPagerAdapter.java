/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, loading each with Glide at
 * original size while a ring bar shows the download progress that ProgressInterceptor reports for
 * that URL. setImageUrlData must be called before the pager asks for pages, since instantiateItem
 * uses the stored activity and list. A long press opens one shared save popup whose buttons call
 * back into onClick, which saves the image last long-pressed. A single tap or the back button
 * closes the activity through finish.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.imageload.glide.progressbar.ProgressInterceptor;
import com.common.business.imageload.glide.progressbar.ProgressListener;
import com.common.business.utils.permission.LKActionUtil;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.photoselector.activity.PreviewBannerWithTabActivity;
import com.renmera.photoselector.view.LKRingBar;
import com.renmera.sdk.common.config.SdkConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图滑动分页结果
 */

public class BigPicPreviewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<String> imageUrls;
    /**
     * Created on the first long press and reused afterward; the popup's button clicks are
     * delivered to this adapter's onClick.
     */
    private CustomPopupWindow pwSavePhoto;
    private int defaultBackgroundColorResource = com.renmera.commonui.R.color.color_black;
    private Activity activity;

    /**
     * URL of the page last long-pressed; the save action reads it, so it is set before the popup
     * is shown.
     */
    private String imageUrlCurrent;

    public void setImageUrlData(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    public void setDefaultBackgroundColorResource(int defaultBackgroundColorResource) {
        this.defaultBackgroundColorResource = defaultBackgroundColorResource;
    }

    @Override
    public int getCount() {
        // Zero until setImageUrlData supplies a list.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached by addView below, which keeps attachment under
        // this adapter's control.
        View view = activity.getLayoutInflater().inflate(com.renmera.photoselector.R.layout.photoview_item_big_pic,
                null,
                false);
        PhotoView imageView = (PhotoView) view.findViewById(com.renmera.photoselector.R.id.iv);
        LKRingBar bar = (LKRingBar) view.findViewById(com.renmera.photoselector.R.id.pb);
        final String imageUrl = imageUrls.get(position);
        loadNetImgUrl(imageUrl, imageView, bar);
        // The URL tag lets the progress callback in loadNetImgUrl ignore updates whose URL does
        // not match this bar.
        bar.setTag(imageUrl);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                imageUrlCurrent = imageUrl;
                if (pwSavePhoto == null) {
                    pwSavePhoto = new CustomPopupWindow(activity, BigPicPreviewPagerAdapter.this, 2);
                    pwSavePhoto.setPopup1Text("保存到手机");
                }
                pwSavePhoto.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // 单击关闭页面
        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Passing true adds the fade-out exit animation in finish.
                finish(true);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == com.renmera.photoselector.R.id.tv_popup1) {
            LKActionUtil.savePic(activity, imageUrlCurrent);
            if (pwSavePhoto != null) {
                pwSavePhoto.dismiss();
            }
        } else if (id == com.renmera.photoselector.R.id.tv_popup_cancel) {
            pwSavePhoto.dismiss();
        } else if (id == com.renmera.photoselector.R.id.iv_image_back) {
            finish(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * PreviewBannerWithTabActivity leaves through supportFinishAfterTransition; any other activity
     * finishes directly, and only when bool is true is the transition replaced by no enter
     * animation and the alpha_out exit.
     */
    private void finish(boolean bool) {
        if (activity instanceof PreviewBannerWithTabActivity) {
            ((PreviewBannerWithTabActivity) activity).supportFinishAfterTransition();
        } else {
            activity.finish();
            if (bool) {
                activity.overridePendingTransition(0, com.renmera.photoselector.R.anim.alpha_out);
            }
        }
    }

    /**
     * 加载网络大图并显示加载进度
     */
    private void loadNetImgUrl(final String url, final PhotoView imageView, final LKRingBar pb) {
        // The listener is registered under the URL before the request starts so early progress
        // reaches it, and it is removed in both Glide callbacks below.
        ProgressInterceptor.addListener(url, new ProgressListener() {
            @Override
            public void onProgress(final int progress, final boolean isComplete) {
                // Progress callbacks can come from a background thread, so bar updates are posted
                // to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        String tag = (String) pb.getTag();
                        if (!TextUtils.isEmpty(tag) && tag.equals(url)) {
                            pb.setPercent(progress);
                            // On completion the bar stays visible at its final percent for 300 ms
                            // before hiding.
                            if (isComplete) {
                                pb.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb.setVisibility(View.INVISIBLE);
                                    }
                                }, 300);
                            }
                        }
                    }
                });
            }
        });

        RequestOptions requestOptions = new RequestOptions();
        // Original-size decoding keeps full resolution for zooming, RESOURCE caches the decoded
        // result, and the placeholder is the background color resource, black by default.
        requestOptions = requestOptions.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).placeholder(defaultBackgroundColorResource);
        Glide.with(SdkConfig.getApplicationContext()).load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.LARGE, url, true)).apply(requestOptions).listener(new RequestListener() {
            // Both callbacks return false so Glide still handles the result itself, setting the
            // image or the failure state.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                ProgressInterceptor.removeListener(url);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                ProgressInterceptor.removeListener(url);
                return false;
            }
        }).into(imageView);
    }
}
