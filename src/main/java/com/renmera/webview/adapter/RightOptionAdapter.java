/*
 * A RecyclerView adapter that shows a list of option buttons, each as either a text label or an
 * icon. update replaces the list and optionally a tint colour. onBindViewHolder chooses text or
 * icon for each item from its divisive value and its title, icon and type fields. A non-zero
 * mItemColor tints both the text and the image in the icon view. Clicks go to the registered
 * listener with the item and its bound position.
 */
package com.renmera.webview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.R;
import com.renmera.webview.bean.RightOptionButtonInfo;
import com.renmera.webview.helper.WebviewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightOptionAdapter extends RecyclerView.Adapter {

    /**
     * Never null: update clears and refills this list in place instead of replacing it.
     */
    private List<RightOptionButtonInfo.OptionButtonBean> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Zero means no tint, so any colour that parses to 0 is treated as no tint as well.
     */
    private int mItemColor;

    public RightOptionAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public synchronized void update(List<RightOptionButtonInfo.OptionButtonBean> data) {
        // Passing a null colour keeps the current tint.
        update(data, null);
    }

    public synchronized void update(List<RightOptionButtonInfo.OptionButtonBean> data, String itemColor) {
        // Clearing first means a null list leaves the adapter empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Color.parseColor throws on unknown colour strings; the error is printed, the previous
        // tint is kept, and the list change still takes effect.
        try {
            if (!TextUtils.isEmpty(itemColor))
                mItemColor = Color.parseColor(itemColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the whole list at error level on every update.
        LogUtils.e("demouser-WebviewActivity", "mData:" + Arrays.toString(mData.toArray()));

        notifyDataSetChanged();
    }

    public void setOnItemClicklistener(OnItemClickListener mOnItemClicklistener) {
        this.mOnItemClickListener = mOnItemClicklistener;
    }

    public void setItemColor(String itemColor) {
        // On a bad colour string nothing is refreshed, unlike update, which refreshes either way.
        try {
            mItemColor = Color.parseColor(itemColor);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setItemColor(int color) {
        mItemColor = color;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightOptionViewHolder(inflater.inflate(R.layout.webview_item_right_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RightOptionButtonInfo.OptionButtonBean bean = mData.get(position);
        RightOptionViewHolder viewHolder = (RightOptionViewHolder) holder;

        if (mItemColor != 0) {
            viewHolder.tv_icon.setTextColor(mItemColor);
            // 如果有再做颜色适配，下面的findViewById是用来获取fresco内部的imageView用的，如果fresco里面的布局改了需要修改
            ImageView imageView = viewHolder.iv_icon.findViewById(com.renmera.commonui.R.id.iv_image);
            imageView.setColorFilter(mItemColor);
        }
        // With divisive 0, a title takes priority over an icon, and an icon over a type; when all
        // three are empty both views are left as they were.
        if (bean.divisive == 0) {
            if (!TextUtils.isEmpty(bean.title)) {
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.tv_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_icon.setText(bean.title);
            } else if (!TextUtils.isEmpty(bean.icon)) {
                viewHolder.tv_icon.setVisibility(View.GONE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                // A value starting with "http" is loaded as a URL; anything else is passed to
                // WebviewHelper.base64ToBitmap and the string it returns is loaded.
                if (bean.icon.startsWith("http")) {
                    ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon, bean.icon);
                } else {
                    String imageSource = WebviewHelper.base64ToBitmap(bean.icon);
                    ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon, imageSource);
                }
            } else if (!TextUtils.isEmpty(bean.type)) {
                viewHolder.tv_icon.setVisibility(View.GONE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                // Types that getResIdByType does not know get the "more" icon.
                ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, getResIdByType(bean.type));
            }
        } else if (bean.divisive == 1) {
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, R.mipmap.commonui_share1_black);

        } else if (bean.divisive == 2) {
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, R.mipmap.webview_navbar_download_icon);

        } else {
            // For any other divisive value the icon is tried before the title, the reverse of case
            // 0, and the icon is loaded as given without the base64 branch.
            if (!TextUtils.isEmpty(bean.icon)) {
                viewHolder.tv_icon.setVisibility(View.GONE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon, bean.icon);
            } else if (!TextUtils.isEmpty(bean.title)) {
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.tv_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_icon.setText(bean.title);
            }
        }

        // The listener is read at click time, so one set after binding is still called; the
        // position reported is the one captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * The switch on a String throws NullPointerException for a null type, so callers check for an
     * empty type first; unknown values keep the "more" default.
     */
    public static int getResIdByType(String type) {
        int resId = R.mipmap.webview_navbar_more_icon;
        switch (type) {
            case "add":
                resId = R.mipmap.webview_navbar_add_icon;
                break;
            case "scan":
                resId = R.mipmap.webview_navbar_scan_icon;
                break;
            case "settings":
                resId = R.mipmap.webview_navbar_settings_icon;
                break;
            case "feedback":
                resId = R.mipmap.webview_navbar_feedback_icon;
                break;
            case "filter":
                resId = R.mipmap.webview_navbar_filter_icon;
                break;
            case "download":
                resId = R.mipmap.webview_navbar_download_icon;
                break;
            case "search":
                resId = R.mipmap.webview_navbar_search_icon;
                break;
            case "help":
                resId = R.mipmap.webview_navbar_help_icon;
                break;
            case "bell":
                resId = R.mipmap.webview_navbar_bell_icon;
                break;
            case "message":
                resId = R.mipmap.webview_navbar_message_icon;
                break;
            case "user":
                resId = R.mipmap.webview_navbar_user_icon;
                break;
            case "locate":
                resId = R.mipmap.webview_navbar_locate_icon;
                break;
            case "more":
                resId = R.mipmap.webview_navbar_more_icon;
                break;
            default:
                break;
        }

        return resId;
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class RightOptionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once here and reused each time the holder is rebound.
         */
        CustomImageView iv_icon;
        TextView tv_icon;

        public RightOptionViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_icon = itemView.findViewById(R.id.tv_icon);
        }
    }

    /**
     * Receives the clicked item and the adapter position it was bound at.
     */
    public interface OnItemClickListener {
        void onClick(RightOptionButtonInfo.OptionButtonBean optionButtonBean, int position);
    }
}
