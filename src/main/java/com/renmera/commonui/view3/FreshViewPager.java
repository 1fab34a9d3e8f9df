package com.renmera.commonui.view3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renmera.commonui.view.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：圆角容器（getContainer_viewPager，可设圆角）里一个 ViewPager，
 * 多于一张时每 3 秒翻到下一张，最后一张后回到第一张。点图片回调 onPageItemClick。
 */
public class FreshViewPager extends FrameLayout {

    public static final long AUTO_PLAY_MS = 3000;

    public interface OnPageItemClickListener {
        /**
         * @param listPosition setArrayList 时传入的列表序号
         * @param position     图片序号
         */
        void onPageItemClick(int listPosition, int position);

        void onPageChanged(int listPosition, int position);
    }

    private final RoundRelativeLayout container;
    private final ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int listPosition;
    private OnPageItemClickListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
                handler.postDelayed(this, AUTO_PLAY_MS);
            }
        }
    };

    public FreshViewPager(Context context) {
        this(context, null);
    }

    public FreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new RoundRelativeLayout(context);
        viewPager = new ViewPager(context);
        container.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageChanged(listPosition, position);
                }
            }
        });
    }

    public RoundRelativeLayout getContainer_viewPager() {
        return container;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    /** 换成新的图片列表，从第一张开始 */
    public void setArrayList(List<String> list, int listPosition) {
        this.listPosition = listPosition;
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        handler.removeCallbacks(autoPlay);
        if (urls.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlay, AUTO_PLAY_MS);
        }
    }

    /** 轮播区域的高度（px） */
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoPlay);
        if (urls.size() > 1) {
            handler.postDelayed(autoPlay, AUTO_PLAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup parent, final int position) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPageItemClick(listPosition, position);
                }
            });
            Glide.with(imageView).load(urls.get(position)).into(imageView);
            parent.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
            parent.removeView((View) object);
        }
    }
}
