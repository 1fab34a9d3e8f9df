/*
 * Full-screen viewer for a list of images or one video, driven by extras named in LookPicConfig.
 * onCreate reads the bundle: an image list goes to showPics, which builds a ViewPager whose pages
 * load each bitmap and choose one of two PhotoViews by its height. A video path fills the
 * VideoBannerView, and the lifecycle methods pause, resume and destroy it. A long press on an
 * image stores its URL in imageUrl and opens a popup, and imagesOnClick reads that URL back to
 * save the picture.
 */
package com.renmera.sink.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.prescription.R;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.bean.LessonHeadBean;
import com.renmera.sink.view.SavePicTask;
import com.renmera.sink.view.VideoBannerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LookPictureAct extends AppCompatActivity {

    static final String TAG = "LookPictureAct";
    private String imageUrl;
    private TextView tv_position;
    /**
     * Rebuilt on every long press. imagesOnClick dismisses whichever instance was opened last.
     */
    private CustomPopupWindow imagePopupWindow;

    private RelativeLayout rl_dismiss;

    //是否允许保存图片 默认保存为true
    private boolean allowSavePic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is set, so the viewer fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogUtils.i("LookPictureAct", "==============onCreate");
        setContentView(R.layout.act_look_pictrue);
        // Injects any ARouter-annotated fields. The extras are also read by hand below.
        ARouter.getInstance().inject(this);

        tv_position = (TextView) findViewById(R.id.tv_position);
        rl_dismiss = (RelativeLayout) findViewById(R.id.rl_dismiss);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(LookPicConfig.LOOK_IMAGE_LIST)) {
                List<String> images = bundle.getStringArrayList(LookPicConfig.LOOK_IMAGE_LIST);
                // The start position defaults to the first image when absent.
                int position = bundle.getInt(LookPicConfig.LOOK_IMAGE_LIST_POSITION, 0);
                showPics(images, position);
            }
            if (bundle.containsKey(LookPicConfig.ALLOW_SAVE_PIC)) {
                allowSavePic = bundle.getBoolean(LookPicConfig.ALLOW_SAVE_PIC, true);
            }
            // The video part is independent of the image list. Both can be set up from one bundle.
            if (bundle.containsKey(LookPicConfig.LOOK_VIDEO_PATH)) {
                String videoPath = bundle.getString(LookPicConfig.LOOK_VIDEO_PATH);
                List<LessonHeadBean> data = new ArrayList<>();
                // An empty or null video path leaves the banner without data and gives rl_dismiss
                // no click handler.
                if (!TextUtils.isEmpty(videoPath)) {
                    String videoImagePath = bundle.getString(LookPicConfig.VIDEO_HEAD_IMAGE);
                    // The video becomes a single banner item, with VIDEO_HEAD_IMAGE as its cover.
                    data.add(new LessonHeadBean(null, videoImagePath, videoPath, 1));
                    VideoBannerView videoBannerView = findViewById(R.id.video_banner);
                    videoBannerView.setData(this, data);
                    rl_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses with the screen, plays on when it comes back, and is let go when it
        // closes.
        this.<VideoBannerView>findViewById(R.id.video_banner).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the layout must always contain video_banner even when only
        // images are shown.
        this.<VideoBannerView>findViewById(R.id.video_banner).onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown runs.
        this.<VideoBannerView>findViewById(R.id.video_banner).destroy();
        super.onDestroy();
    }

    /**
     * A null or empty list leaves the pager without an adapter and tv_position unchanged.
     */
    private void showPics(final List<String> images, int position) {
        if (images != null && images.size() > 0) {
            ViewPager vp = (ViewPager) findViewById(R.id.vp);
            // The counter is 1-based: position 2 of 5 images shows "3 / 5".
            tv_position.setText((position + 1) + " / " + images.size());
            vp.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return images.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    // Each page holds two PhotoViews, and only one of them is made visible once
                    // the bitmap arrives.
                    View view = getLayoutInflater().inflate(R.layout.item_look_picture_item, null, false);
                    final PhotoView ivSmall = (PhotoView) view.findViewById(R.id.iv_small);
                    final PhotoView ivBig = (PhotoView) view.findViewById(R.id.iv_big);
                    // A tap on the photo or outside it closes the viewer, on either view.
                    ivBig.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            finish();
                        }

                        @Override
                        public void onOutsidePhotoTap() {
                            finish();
                        }
                    });
                    ivSmall.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            finish();
                        }

                        @Override
                        public void onOutsidePhotoTap() {
                            finish();
                        }
                    });
                    SimpleImgLoadUtil.loadBitmap(images.get(position), new SimpleImgLoadUtil.BitmapListener() {
                        @Override
                        public void onComplete(final Bitmap bitmap) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            LogUtils.e(TAG, "width == " + width);
                            LogUtils.e(TAG, "height == " + height);
                            // 低于屏幕高度的图片用 ivSmall 显示，否则用 ivBig
                            if (DisplayUtil.getDisplayHeight() > height) {
                                LogUtils.e(TAG, "iv_photo");
                                ivSmall.setVisibility(View.VISIBLE);
                                ivBig.setVisibility(View.GONE);
                                ivSmall.setImageBitmap(bitmap);
                                // Only the small view also closes on a plain click.
                                ivSmall.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tracker.onClick(v);
                                        finish();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                LogUtils.e(TAG, "ImageView");
                                ivBig.setVisibility(View.VISIBLE);
                                ivSmall.setVisibility(View.GONE);
                                ivBig.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    // When saving is not allowed, no long-press handler is set and the save popup
                    // never appears.
                    if (allowSavePic) {
                        ivSmall.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                imagePopupWindow = new CustomPopupWindow(LookPictureAct.this, imagesOnClick, 2);
                                imagePopupWindow.setPopup1Text("保存到手机");
                                // The page's URL is stored in the shared field, so the popup's
                                // save action uses the image that was long-pressed last.
                                imageUrl = images.get(position);
                                imagePopupWindow.showPopupWindow(v);
                                // Returns false, so the long press is not reported as consumed.
                                return false;
                            }
                        });
                        ivBig.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                imagePopupWindow = new CustomPopupWindow(LookPictureAct.this, imagesOnClick, 2);
                                imagePopupWindow.setPopup1Text("保存到手机");
                                imageUrl = images.get(position);
                                imagePopupWindow.showPopupWindow(v);
                                return false;
                            }
                        });
                    }
                    container.addView(view);
                    return view;

                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Pages are removed from the container when the pager drops them, and rebuilt
                    // in instantiateItem with a fresh bitmap load.
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swipes, using the same 1-based format as
                    // above.
                    tv_position.setText((position + 1) + " / " + images.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Jumps to the requested start image after the adapter and listener are set.
            vp.setCurrentItem(position);
            LogUtils.e(TAG, "position == " + position);
        }
    }

    /**
     * Handles every click in the save popup. The popup is dismissed first, and only tv_popup1
     * starts a save.
     */
    private View.OnClickListener imagesOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            imagePopupWindow.dismiss();
            if (v.getId() == R.id.tv_popup1) {
                //保存图片
                new SavePicTask(LookPictureAct.this, imageUrl, new SavePicTask.CompleteListener() {
                    @Override
                    public void complete(String result) {
                        if (result != null) {
                            ToastUtil.showShort("图片已保存到:" + result);
                        } else {
                            ToastUtil.showShort("图片保存失败");
                        }
                    }
                }).execute();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

}
