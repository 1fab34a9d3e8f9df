package com.renmera.photoselector.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.BigPicPreviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图时的相册预览：extra folderPath 的图片（没有时为 select_image_list），从 position 开始
 */
public class AlbumPreviewActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselect_activity_preview);
        String folderPath = getIntent().getStringExtra("folderPath");
        List<String> images = new ArrayList<>();
        String[] names = folderPath == null ? null : new File(folderPath).list((dir, name) -> name.matches("(?i).+\\.(jpe?g|png|webp|gif)"));
        if (names != null) {
            for (String name : names) {
                images.add(new File(folderPath, name).getAbsolutePath());
            }
        } else if (getIntent().getSerializableExtra("select_image_list") != null) {
            images.addAll((List<String>) getIntent().getSerializableExtra("select_image_list"));
        }
        ((TextView) findViewById(R.id.tv_index)).setText(folderPath == null ? "" : new File(folderPath).getName());
        ViewPager pager = findViewById(R.id.vp_preview);
        BigPicPreviewPagerAdapter adapter = new BigPicPreviewPagerAdapter();
        adapter.setImageUrlData(this, images);
        pager.setAdapter(adapter);
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
