/*
 * A RelativeLayout that shows a swipeable banner of lesson head items with a row of dot indicators
 * under it. setData binds the list to a VideoViewPagerAdapter, builds one dot per item and
 * installs a page-change listener that highlights the selected dot. That listener hides the dots
 * while the first page's video plays, using the play state the adapter reports through
 * VideoListener into isPlaying. The lifecycle and volume methods forward to the adapter and do
 * nothing until setPagerAdapter or setData has supplied one.
 */
package com.renmera.sink.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.renmera.prescription.R;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sink.bean.LessonHeadBean;

import java.util.List;

public class VideoBannerView extends RelativeLayout {

    private ScViewpager viewpager;
    private LinearLayout indicatorLin;

    private VideoViewPagerAdapter pagerAdapter;
    /**
     * Last play state reported by the adapter's callback. It is read only in onPageSelected, so
     * the dots change visibility on a page change, not at the moment playback starts or stops.
     */
    private boolean isPlaying;
    /**
     * Kept so the next setData can remove the previous listener before adding a new one. Otherwise
     * listeners would pile up, each holding an earlier list.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public VideoBannerView(Context context) {
        super(context);
        initBanner();
    }

    /**
     * An adapter set here is reused by setData instead of building one from the list passed there.
     */
    public void setPagerAdapter(VideoViewPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Shared by all three constructors, so the pager and indicator row exist whichever constructor
     * inflation uses.
     */
    private void initBanner() {
        View.inflate(getContext(), R.layout.coach_view_videobannerview, this);
        viewpager = (ScViewpager) findViewById(R.id.mViewPager);
        indicatorLin = (LinearLayout) findViewById(R.id.indicatorLin);
    }

    public VideoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public VideoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner();
    }

    public void setData(Activity activity, final List<LessonHeadBean> list) {
        // The adapter is built only when none exists. A later call keeps the existing adapter and
        // the list it was created with, while the dots below follow the new list.
        if (pagerAdapter == null) {
            pagerAdapter = new VideoViewPagerAdapter(activity, list);
        }
        // Replaced on every call so the adapter's play-state changes land in this view's isPlaying
        // field.
        pagerAdapter.setVideoListener(new VideoViewPagerAdapter.VideoListener() {
            @Override
            public void isPlaying(boolean isplaying) {
                isPlaying = isplaying;
            }
        });
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the item count keeps every page instantiated, so swiping does not
        // rebuild video pages. With 3 items, all 3 stay attached.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setCurrentItem(0);
        // Clears dots from an earlier setData so repeated calls do not append a second row.
        if (indicatorLin.getChildCount() > 0) {
            indicatorLin.removeAllViews();
        }
        // No indicator row is shown for an empty list or a single item.
        if (list.size() <= 1) {
            indicatorLin.setVisibility(View.GONE);
        } else {
            indicatorLin.setVisibility(View.VISIBLE);
        }
        // Dot 0 gets the solid drawable to match setCurrentItem(0), and the rest get the faded
        // one. Margins of 5dp on each side leave 10dp between neighbouring dots.
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.coach_oval_white5dp);
            } else {
                imageView.setBackgroundResource(R.drawable.coach_oval_white60_5dp);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = DisplayUtil.dip2px(5);
            layoutParams.rightMargin = DisplayUtil.dip2px(5);
            indicatorLin.addView(imageView, layoutParams);
        }
        if (pageChangeListener != null) {
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the list.get below when the list is empty.
                if (list.size() == 0) return;
                // Only page 0 can hide the dots: it must have a non-empty video URL while the
                // adapter reports playing. Swiping back to page 0 with its video still playing
                // hides the row; any other page shows it.
                if (position <= 0) {
                    if (!TextUtils.isEmpty(list.get(position).getVideoUrl()) && isPlaying) {
                        indicatorLin.setVisibility(View.GONE);
                    } else {
                        indicatorLin.setVisibility(View.VISIBLE);
                    }
                } else {
                    indicatorLin.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < list.size(); i++) {
                    View childAt = indicatorLin.getChildAt(i);
                    // With 4 items and position 2, dot 2 becomes solid and dots 0, 1 and 3 faded.
                    if (position % list.size() == i) {
                        childAt.setBackgroundResource(R.drawable.coach_oval_white5dp);
                    } else {
                        childAt.setBackgroundResource(R.drawable.coach_oval_white60_5dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * If no adapter exists yet, the listener is dropped rather than stored, so call this after
     * setData or setPagerAdapter.
     */
    public void setOnImageClickListener(VideoViewPagerAdapter.OnImageClickListener onImageClickListener) {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.setOnImageClickListener(onImageClickListener);
    }

    /**
     * This and the methods below forward to the adapter, which acts on the player of the most
     * recently built video page.
     */
    public void onPause() {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.onPause();
    }

    public void onResume() {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.onResume();
    }

    public void destroy() {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.destroy();
    }

    public void setNormalVolume() {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.setNormalVolume();
    }

    public void setMuteState(boolean needMute) {
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.setMuteState(needMute);
    }

}
