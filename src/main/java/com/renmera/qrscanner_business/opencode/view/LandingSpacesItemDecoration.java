package com.renmera.qrscanner_business.opencode.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DisplayUtil;

/**
 * 落地页竖排图片之间留 10dp。
 */
public class LandingSpacesItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : DisplayUtil.dip2px(10);
    }
}
