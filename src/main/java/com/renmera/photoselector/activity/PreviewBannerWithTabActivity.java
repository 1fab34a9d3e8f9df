package com.renmera.photoselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.BigPicPreviewPagerAdapter;

import java.util.ArrayList;

/**
 * 大图预览：左右翻页，顶部显示 "当前/总数"
 */
public class PreviewBannerWithTabActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URLS = "imageUrls";
    public static final String EXTRA_POSITION = "position";

    public static void start(Activity activity, ArrayList<String> imageUrls, int position) {
        activity.startActivity(new Intent(activity, PreviewBannerWithTabActivity.class)
                .putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls).putExtra(EXTRA_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselect_activity_preview);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        final int count = urls == null ? 0 : urls.size();
        final TextView tvIndex = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_preview);
        BigPicPreviewPagerAdapter adapter = new BigPicPreviewPagerAdapter();
        adapter.setImageUrlData(this, urls);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + count);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position, false);
        tvIndex.setText((pager.getCurrentItem() + 1) + "/" + count);
    }
}
