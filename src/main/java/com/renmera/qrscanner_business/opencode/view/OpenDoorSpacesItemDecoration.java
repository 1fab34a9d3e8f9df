package com.renmera.qrscanner_business.opencode.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 落地页广告位各行之间的间距：除第一行外，每行上方留 space。
 */
public class OpenDoorSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public OpenDoorSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
