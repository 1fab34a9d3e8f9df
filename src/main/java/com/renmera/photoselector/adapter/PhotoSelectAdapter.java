/*
 * Shows a grid over a list of image path strings and marks selection in its own static
 * mSelectedImage list, which is separate from AlbumMediaAdapter's. The hosting activity must
 * implement PhotoSelectHelper, since both constructors cast it and each selection change is
 * reported through selectNotify. In single-select mode a tap on the image selects it directly.
 * Otherwise a check icon toggles selection up to USER_SELECT_PHOTOS, and a tap on the image opens
 * AlbumPreviewActivity with the current selection and the tapped position.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.R;
import com.common.business.adapter.CommonAdapter;
import com.renmera.commonui.utils.ViewHolder;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.activity.AlbumPreviewActivity;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class PhotoSelectAdapter extends CommonAdapter<String> {

    public static final String TAG = "PhotoSelectAdapter";

    /**
     * 存储图片的选中情况
     */
    public static List<String> mSelectedImage = new LinkedList<String>();

    /**
     * Cap for multi-select mode only; single-select taps do not check it.
     */
    public static int USER_SELECT_PHOTOS = 9;

    Context mContext;// 上下文环境

    private boolean singleSelected;

    /**
     * Null when the four-argument constructor is used, in which case the preview receives a null
     * folderPath.
     */
    private String folderPath;//相册路径名称，用于在预览页面展示

    private PhotoSelectHelper photoHelper;

    /**
     * 初始化赋值
     * @param context
     * @param mDatas
     * @param itemLayoutId
     */
    public PhotoSelectAdapter(Activity context, List<String> mDatas, int itemLayoutId, boolean singleSelected) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
        this.singleSelected = singleSelected;
        // Throws ClassCastException when the activity does not implement PhotoSelectHelper.
        photoHelper = (PhotoSelectHelper) context;
    }

    public PhotoSelectAdapter(Activity context, List<String> mDatas, String folderPath, int itemLayoutId, boolean singleSelected) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
        this.folderPath = folderPath;
        this.singleSelected = singleSelected;
        photoHelper = (PhotoSelectHelper) context;
    }

    @Override
    public void convert(final ViewHolder helper, final String item, final int position) {
        //设置no_pic
        CustomImageView customImageView = (CustomImageView) helper.getView(R.id.customImageView);
        ImageView mImageView = (ImageView) customImageView.findViewById(R.id.iv_image);
        ImageView selectView = (ImageView) helper.getView(R.id.id_item_select);
        // The default image is set before loading so the reused cell shows it until the URL has
        // loaded.
        mImageView.setImageResource(R.mipmap.default11);
        //设置图片
        helper.setImageByUrl(R.id.customImageView, item);
        // 设置图片点击Action

        if (singleSelected) {
            // In single-select mode the check icon is hidden, and convert returns before the
            // toggle and preview listeners are attached.
            selectView.setVisibility(View.GONE);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Each tap appends the path and notifies the host at once; nothing in this
                    // branch removes earlier entries.
                    mSelectedImage.add(item);
                    photoHelper.selectNotify(mSelectedImage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }

        // 设置img是否选中

        if (mSelectedImage.contains(item)) {

            mImageView.setColorFilter(Color.parseColor("#77000000"));
            helper.setImageResource(R.id.id_item_select,
                    R.mipmap.icon_select);
        } else {
            helper.setImageResource(R.id.id_item_select,
                    R.mipmap.icon_unselect);
            mImageView.setColorFilter(null);
        }
        // 设置选中的点击Action
        selectView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // 已经选择过该图片
                        if (mSelectedImage.contains(item)) {
                            mSelectedImage.remove(item);
                            helper.setImageResource(R.id.id_item_select,
                                    R.mipmap.icon_unselect);
                            mImageView.setColorFilter(null);
                        } else {
                            // 未选择该图片
                            if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                                ToastUtil.makeText(mContext, "最多选择" + USER_SELECT_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            mSelectedImage.add(item);
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                            helper.setImageResource(R.id.id_item_select,
                                    R.mipmap.icon_select);
                        }
                        photoHelper.selectNotify(mSelectedImage);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );

        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(mContext, AlbumPreviewActivity.class);
                //通过intent将已经选中的元素只传过去
                intent.putExtra("select_image_list", (Serializable) mSelectedImage);
                // position is the value passed to convert for this cell.
                intent.putExtra("position", position);
                intent.putExtra("folderPath", folderPath);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void convert(ViewHolder helper, String item) {

    }
}
