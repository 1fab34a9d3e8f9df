/*
 * Binds one media cursor that holds both photos and videos into a RecyclerView grid, choosing a
 * photo or video cell for each row from Item.isVideo. Selection lives in two static collections
 * shared by every instance: mSelectedImage holds the path of each chosen item in click order, and
 * resultMap maps the same path to the TempFile built for it, so the two are added to and removed
 * from together. The constructor clears both, so a new adapter starts with an empty selection.
 * After each selection click the hosting Context, when it is a PhotoSelectHelper, receives the
 * path list through selectNotify, and refresh lets the host push a list back.
 */
package com.renmera.photoselector.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.R;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.bean.Item;
import com.renmera.photoselector.bridge.bean.WukonMediaOutBean;
import com.renmera.photoselector.util.FileIdManager;
import com.renmera.photoselector.util.PathUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

// 没有将photo、video分成不同的cursor，不方便做分页
public class AlbumMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * Paths from PathUtils.getPath for every selected photo and video; being static, it is shared
     * across instances and readable without the adapter.
     */
    @Deprecated
    public static List<String> mSelectedImage = new LinkedList<String>();
    /**
     * Keyed by the same paths as mSelectedImage; each value is a TempFile whose path field holds
     * the id from FileIdManager rather than the local path.
     */
    public static HashMap<String, WukonMediaOutBean.TempFile> resultMap = new HashMap<>();

    private static final int VIEW_TYPE_PHOTO = 1;
    private static final int VIEW_TYPE_VIDEO = 2;

    private OnItemClickListener mListener;
    private Context context;
    /**
     * Cap on the total size of mSelectedImage; photos and videos count against the same limit, so
     * with the default 9, five photos leave room for four videos.
     */
    public static int USER_SELECT_PHOTOS = 9;
    // 可选择的视频最长时长（秒）
    private int video_max_duration = 60;


    public AlbumMediaAdapter(Context context) {
        super(null);
        // Clearing the static collections here discards any selection made through an earlier
        // adapter instance.
        mSelectedImage.clear();
        resultMap.clear();
        this.context = context;
    }

    public void setVideo_max_duration(int video_max_duration) {
        // Zero or negative values are ignored, which keeps the current limit (60 seconds unless
        // set earlier).
        if (video_max_duration <= 0) {
            return;
        }
        this.video_max_duration = video_max_duration;
    }

    @Override
    protected void onBindViewHolder(final RecyclerView.ViewHolder holder, Cursor cursor) {
        // Both branches rebuild their listeners on each bind, so a recycled holder acts on the
        // path of its current row, captured as id.
        Item item = Item.valueOf(cursor);
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            ImageView mImageView = photoHolder.customImageView.getImageView();
            // The placeholder is set before the asynchronous load so a recycled cell does not keep
            // showing the previous row's picture while loading.
            mImageView.setImageResource(R.mipmap.default11);
            ImageLoadFactory.getLoad().loadRoundImage(photoHolder.customImageView, SimpleImgLoadUtil.handleUrl(IImage.OriginSize.NORMAL, String.valueOf(item.uri)), 0);
            // id is the key for both static collections, and selection state is restored from it
            // on every bind.
            String id = PathUtils.getPath(context, item.uri);
            if (mSelectedImage.contains(id)) {
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                photoHolder.mSelect.setImageResource(R.mipmap.icon_select);
            } else {
                photoHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                mImageView.setColorFilter(null);
            }

            photoHolder.mSelect.setOnClickListener(view -> {
                Tracker.onClick(view);
                // Membership is checked at click time, not bind time, because refresh or another
                // cell may have changed the list since this cell was bound.
                if (mSelectedImage.contains(id)) { // 点击时判断
                    mSelectedImage.remove(id);
                    resultMap.remove(id);
                    photoHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                    mImageView.setColorFilter(null);
                } else if (PathUtils.isFileOpenAccess(id)) {
                    // The check uses >=, so with a cap of 9 the tenth pick is refused; returning
                    // here also skips selectNotify and the business log.
                    if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                        ToastUtil.makeText(this.context, "最多选择" + USER_SELECT_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    WukonMediaOutBean.TempFile tempFile = new WukonMediaOutBean.TempFile();
                    tempFile.setFileType("image");
                    // The generated id, not the local path, becomes TempFile.path; the local path
                    // stays the map key.
                    String fileId = FileIdManager.INSTANCE.generateFileIdAndPut(id, true);
                    tempFile.setPath(fileId);
                    tempFile.setSize(item.size);
                    resultMap.put(id, tempFile);
                    mSelectedImage.add(id);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                    photoHolder.mSelect.setImageResource(R.mipmap.icon_select);
                }
                // The host receives the static list itself, not a copy.
                if (this.context instanceof PhotoSelectHelper) {
                    ((PhotoSelectHelper) this.context).selectNotify(mSelectedImage);
                }
                // Logging errors are caught so a JSON failure cannot interrupt the selection
                // already applied above.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("uri", String.valueOf(item.uri));
                    properties.put("imgPath", id);
                    LeoLog.logBusiness("album_media_select_click", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            mImageView.setOnClickListener(view -> {
                Tracker.onClick(view);
                if (null != mListener) {
                    // holder.getPosition() is read when the tap happens, so it gives the holder's
                    // position at that moment rather than at bind.
                    mListener.onClickItem(view.getId(), id, holder.getPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;

            // Duration is in milliseconds and integer division truncates: 61500 ms gives 61, which
            // exceeds the default 60 and hides the select button, while 60999 ms gives 60 and
            // stays selectable.
            if (item.duration / 1000L > video_max_duration) {
                videoHolder.cover.setColorFilter(Color.parseColor("#77000000"));
                videoHolder.mSelect.setVisibility(View.GONE);
            } else {
                videoHolder.cover.setColorFilter(null);
                videoHolder.mSelect.setVisibility(View.VISIBLE);
            }
            String id = PathUtils.getPath(context, item.uri);
            // Videos get no dim filter when selected; only the icon changes.
            videoHolder.mSelect.setImageResource(mSelectedImage.contains(id) ? R.mipmap.icon_select : R.mipmap.icon_unselect);
            videoHolder.mSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (mSelectedImage.contains(id)) { // 点击时判断
                        mSelectedImage.remove(id);
                        resultMap.remove(id);
                        videoHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                    } else if (PathUtils.isFileOpenAccess(id)) {
                        // This is the same shared counter as photos, so only the toast wording
                        // differs and the cap covers both kinds together.
                        if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                            ToastUtil.makeText(context, "最多选择" + USER_SELECT_PHOTOS + "个视频", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Unlike the photo branch, this TempFile carries the duration and a
                        // thumbnail path from Item.getVideoThumbnail instead of the size.
                        mSelectedImage.add(id);
                        WukonMediaOutBean.TempFile tempFile = new WukonMediaOutBean.TempFile();
                        tempFile.setFileType("video");
                        String fileId = FileIdManager.INSTANCE.generateFileIdAndPut(id, true);
                        tempFile.setPath(fileId);
                        tempFile.setDuration(item.duration);
                        tempFile.setThumbTempFilePath(item.getVideoThumbnail(context, id));
                        resultMap.put(id, tempFile);
                        videoHolder.mSelect.setImageResource(R.mipmap.icon_select);
                    }
                    if (context instanceof PhotoSelectHelper) {
                        ((PhotoSelectHelper) context).selectNotify(mSelectedImage);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // formatElapsedTime takes seconds, so 75000 ms becomes 75 and is shown as 01:15.
            videoHolder.tv_duration.setText(DateUtils.formatElapsedTime(item.duration / 1000L));
            SimpleImgLoadUtil.loadImg(videoHolder.cover, id);
            // With the select button hidden for over-long videos, tapping the cover is what
            // explains the limit; for other videos this tap does nothing beyond tracking.
            videoHolder.cover.setOnClickListener(view -> {
                Tracker.onClick(view);
                if (item.duration / 1000L > video_max_duration) {
                    ToastUtil.showShort(String.format("无法添加超过%ss视频", video_max_duration));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Returns the static map itself, so changes made by the caller alter the adapter's selection.
     */
    public HashMap<String, WukonMediaOutBean.TempFile> getResultMap() {
        return resultMap;
    }


    /**
     * Replaces the shared path list and rebinds every cell. resultMap drops the paths that are no
     * longer selected.
     */
    public void refresh(List<String> newSelectUrls) {
        mSelectedImage.clear();
        mSelectedImage.addAll(newSelectUrls);
        // retainAll keeps only keys still in the new list: with map keys a and b and a new list of
        // b and c, the map keeps b and c gets no TempFile.
        resultMap.keySet().retainAll(mSelectedImage);
        this.notifyDataSetChanged();
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        Item item = Item.valueOf(cursor);
        // Only these two values are produced, which is why onCreateViewHolder handles no others.
        return item.isVideo() ? VIEW_TYPE_VIDEO : VIEW_TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PHOTO) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(com.renmera.photoselector.R.layout.photoselect_item_photo_select, parent, false);
            return new PhotoViewHolder(view);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(com.renmera.photoselector.R.layout.photoselect_item_video, parent, false);
            return new VideoViewHolder(view);
        }
        // Not reached with the view types returned by getItemViewType.
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener linstener) {
        mListener = linstener;
    }

    /**
     * Receives the tapped view's id, the row's path and the holder position at tap time; only
     * photo thumbnails call it.
     */
    public interface OnItemClickListener {
        void onClickItem(int id, String path, int position);
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        ImageView mSelect;
        TextView tv_duration;

        VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(com.renmera.photoselector.R.id.cover);
            mSelect = itemView.findViewById(com.renmera.photoselector.R.id.id_item_select);
            tv_duration = itemView.findViewById(com.renmera.photoselector.R.id.tv_duration);
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {

        CustomImageView customImageView;
        ImageView mSelect;

        PhotoViewHolder(View itemView) {
            super(itemView);
            customImageView = itemView.findViewById(com.renmera.photoselector.R.id.customImageView);
            mSelect = itemView.findViewById(com.renmera.photoselector.R.id.id_item_select);
        }
    }
}
