/*
 * Feeds an outer vertical list of ad boxes, one row per AdBoxBean, and picks each row's view
 * holder from the bean's type. getItemViewType returns that type, onCreateViewHolder inflates a
 * layout and wraps it in the matching holder, and onBindViewHolder casts the holder back by the
 * same type and hands it the bean and the adapter's UrlRouter. The adapter keeps its own list,
 * filled by copying in the constructor and again in setData.
 */
package com.renmera.qrscanner_business.opencode.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.view.adboxholder.FourLongCardImgViewHolder;
import com.renmera.qrscanner_business.opencode.view.adboxholder.FourShortCardImgViewHolder;
import com.renmera.qrscanner_business.opencode.view.adboxholder.VerticalCardViewHolder;
import com.renmera.sdk.common.config.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class AdBoxAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Holds copies of the caller's entries, so later changes to the caller's list are not seen
     * until setData is called again.
     */
    List<AdBoxBean> list = new ArrayList<>();

    UrlRouter urlRouter;

    public AdBoxAdapter(Activity activity, List<AdBoxBean> datas) {
        this.activity = activity;
        urlRouter = new UrlRouter(activity);

        list.clear();
        list.addAll(datas);
    }


    @Override
    public int getItemViewType(int position) {
        AdBoxBean item = list.get(position);
        // RecyclerView groups holders by this value, so rows of the same type can reuse one
        // another's holders.
        return item.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // The one- and two-image types both get a VerticalCardViewHolder over the same layout.
        // Both four-image types inflate one grid layout and differ only in the holder class, which
        // sets the aspect ratio.
        switch (viewType) {
            case AdBoxTypeConfig.TYPE_ONE_IMG:
                // 单图
                holder = new VerticalCardViewHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_vertical_img, parent, false));
                break;
            case AdBoxTypeConfig.TYPE_TWO_IMG:
                // 双图
                holder = new VerticalCardViewHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_vertical_img, parent, false));
                break;
            case AdBoxTypeConfig.TYPE_FOUR_SHORT_IMG:
                // 四短图
                holder = new FourShortCardImgViewHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_four_short_img, parent, false));
                break;
            case AdBoxTypeConfig.TYPE_FOUR_LONG_IMG:
                // 四长图
                holder = new FourLongCardImgViewHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_four_short_img, parent, false));
                break;
            // Types must be one of the four AdBoxTypeConfig constants, because no holder is
            // created here for any other value.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdBoxBean adBoxBean = list.get(position);
        if (adBoxBean == null) {
            return;
        }
        // The type is read again from the list so that each cast below matches the class
        // onCreateViewHolder built for this same type.
        int type = this.getItemViewType(position);
        switch (type) {
            case AdBoxTypeConfig.TYPE_ONE_IMG:
                ((VerticalCardViewHolder) holder).bindData(urlRouter, adBoxBean);
                break;
            case AdBoxTypeConfig.TYPE_TWO_IMG:
                ((VerticalCardViewHolder) holder).bindData(urlRouter, adBoxBean);
                break;
            case AdBoxTypeConfig.TYPE_FOUR_SHORT_IMG:
                ((FourShortCardImgViewHolder) holder).bindData(urlRouter, adBoxBean);
                break;
            case AdBoxTypeConfig.TYPE_FOUR_LONG_IMG:
                ((FourLongCardImgViewHolder) holder).bindData(urlRouter, adBoxBean);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<AdBoxBean> datas) {
        list.clear();
        list.addAll(datas);
        // Rebinds every row, with no per-item change computed.
        notifyDataSetChanged();
    }
}
