/*
 * Binds a list of store records to RecyclerView rows, showing each store's name with the search
 * term highlighted, its logo, address, distance, favourite heart and tag strip. Each row also
 * shows either a multi-select checkbox or a scene-dependent bottom-right text. Callers configure
 * the adapter through its setters, and storeSelectMode must be set before any row is tapped
 * because every row click calls it. Selection state lives on the DataBean items themselves, so row
 * taps and allSelectOrNot change the shared list in place. setData and allSelectOrNot never
 * refresh the view; the caller has to notify the adapter.
 */
package com.renmera.qrscanner_business.selectstore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.main.selectstore.MultiStoreSelectMode;
import com.renmera.fitness.main.selectstore.StoreSelectMode;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.selectstore.adapter.ShopLableItemAdapter;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;
import com.renmera.qrscanner_business.utils.StoreSceneJudgeUtil;
import com.renmera.qrscanner_business.utils.ToolsUtil;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AllStoreListAdapter extends RecyclerView.Adapter<AllStoreListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. It stays null until setData is called, and getItemCount
     * reports 0 while it is null.
     */
    public List<StoreInfoNewResult2.DataBean> mDatas;
    Activity mContext;
    /**
     * Passed to ToolsUtil.highlight on every bind, so a new key only shows once rows are rebound.
     */
    String searchKey = "";
    /**
     * Checked with instanceof on every bind to choose between multi-select rows and single-action
     * rows.
     */
    StoreSelectMode storeSelectMode;
    /**
     * Decides whether the heart is shown and what the bottom-right text says, and is passed along
     * with every row tap to selectActionListener.
     */
    private String scene = "";


    /**
     * The Activity is used for Glide, resources, toasts and the label layout managers.
     */
    public AllStoreListAdapter(Activity mContext) {
        super();
        this.mContext = mContext;
    }


    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }


    public void setStoreSelectMode(StoreSelectMode storeSelectMode) {
        this.storeSelectMode = storeSelectMode;
    }


    public void setScene(String scene) {
        this.scene = scene;
    }


    public void setData(List<StoreInfoNewResult2.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public AllStoreListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context. attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.item_all_store_list, parent, false);
        return new AllStoreListAdapter.ViewHolder(view);
    }

    /**
     * May be null, in which case heart taps are only tracked and do nothing else.
     */
    ItemClickListener listener;
    private ShopLableItemAdapter adapter;

    /**
     * The label strip gets its horizontal layout manager once per holder, so binding only has to
     * swap its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            iv_shop_logo = (ImageView) view.findViewById(R.id.iv_shop_logo);
            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopAddress = (TextView) view.findViewById(R.id.tv_shop_address);
            rl_resize = view.findViewById(R.id.rl_resize);
            collectionText = (TextView) view.findViewById(R.id.iconfont_shop_course_collection);
            tv_owner = view.findViewById(R.id.tv_owner);
            tv_right_bottom_text = (TextView) view.findViewById(R.id.tv_right_bottom_text);
            lableRecyclerview = (RecyclerView) view.findViewById(R.id.tv_shop_lable_recyclerview);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            layout_iv_shop_logo = (RoundConstraintLayout) view.findViewById(R.id.layout_iv_shop_logo);
            iv_item_select = (ImageView) view.findViewById(R.id.iv_item_select);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            lableRecyclerview.setLayoutManager(linearLayoutManager);
        }

        ImageView iv_shop_logo;
        TextView tvShopName;
        TextView tvShopAddress;
        RoundConstraintLayout rl_resize;
        TextView collectionText;
        View tv_owner;
        TextView tv_right_bottom_text;
        RecyclerView lableRecyclerview;
        TextView tv_distance;
        RoundConstraintLayout layout_iv_shop_logo;
        ImageView iv_item_select;

    }


    @Override
    public void onBindViewHolder(final AllStoreListAdapter.ViewHolder holder, final int position) {
        // The click listeners capture this item and the bind-time position.
        final StoreInfoNewResult2.DataBean data = mDatas.get(position);

        // 店铺名字
        holder.tvShopName.setText(ToolsUtil.highlight(data.getStoreName(), searchKey));
        // 门店icon
        Glide.with(mContext).load(SimpleImgLoadUtil.handleUrl(IImage.OriginSize.SMALL, data.getBrandIcon())).placeholder(R.mipmap.default11).into(holder.iv_shop_logo);
        // The Glide load still runs when the icon is blank, but its container is hidden.
        holder.layout_iv_shop_logo.setVisibility(StringUtils.isNotBlank(data.getBrandIcon()) ? View.VISIBLE : View.GONE);
        holder.layout_iv_shop_logo.setRadius(DisplayUtil.dip2px(4));
        holder.rl_resize.setRadius(DisplayUtil.dip2px(8));
        // 门店地址
        holder.tvShopAddress.setText(data.getAddr());


        // A distance of exactly 0 shows empty text. 1500 becomes "1.50 km", and 850.7 is cut to
        // "850 m". Exactly 1000 is not greater than 1000, so it shows "1000 m". The decimal
        // separator follows the default locale.
        if (data.getDistance() != 0D) {
            String distance = data.getDistance() > 1000 ? String.format("%.2f", data.getDistance() / 1000) + " km" : (int) data.getDistance() + " m";
            holder.tv_distance.setText(distance);
        } else {
            holder.tv_distance.setText("");
        }

        // Only 0 shows the empty grey heart. Any other value shows the solid heart.
        if (data.getIsCollection() == 0) {
            holder.collectionText.setText(R.string.homepage_heart_empty);
            holder.collectionText.setTextColor(mContext.getResources().getColor(R.color.exercise_bbbbbb));
        } else {
            holder.collectionText.setText(R.string.homepage_heart_solid);
            holder.collectionText.setTextColor(mContext.getResources().getColor(R.color.home_shop_heart));
        }

        holder.collectionText.setVisibility(StoreSceneJudgeUtil.needShowCollection(scene) ? View.VISIBLE : View.GONE);

        holder.collectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    // The callback is picked by the flag at tap time. The adapter never flips
                    // isCollection, so the listener must update the item and rebind it.
                    if (data.getIsCollection() == 0) {
                        listener.onCollectionClick(position, data);
                    } else {
                        listener.onNoCollectionClick(position, data);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A fresh ShopLableItemAdapter is made for each bind that has tags. A null or empty tag
        // list hides the strip.
        if (data.getDescTag() != null && data.getDescTag().size() != 0) {
            adapter = new ShopLableItemAdapter(mContext);
            adapter.setData(data.getDescTag());
            holder.lableRecyclerview.setAdapter(adapter);
            holder.lableRecyclerview.setVisibility(View.VISIBLE);
        } else {
            holder.lableRecyclerview.setVisibility(View.GONE);
        }


        if (data.isOwner()) {
            holder.tv_owner.setVisibility(View.GONE);
        } else {
            holder.tv_owner.setVisibility(View.GONE);
        }

        // In multi-select mode the checkbox replaces the bottom-right text, and a tap toggles
        // selection.
        if (storeSelectMode instanceof MultiStoreSelectMode) {
            holder.iv_item_select.setVisibility(View.VISIBLE);
            holder.tv_right_bottom_text.setVisibility(View.GONE);
            if (!data.isSelected()) {
                holder.iv_item_select.setImageResource(R.mipmap.icon_shop_list_select_n);
            } else {
                holder.iv_item_select.setImageResource(R.mipmap.icon_shop_list_select_s);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Counts selected items across the whole list, not just visible rows.
                    int count = 0;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).isSelected()) {
                            count++;
                        }
                    }
                    // the limit only blocks selecting another store, not deselecting one
                    if (count >= 10 && !data.isSelected()) {
                        Toast.makeText(mContext, "最多选择10个门店", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The icon is updated directly on this holder, so no rebind is needed. The
                    // mode is then told about the item's new state.
                    data.setSelected(!data.isSelected());
                    holder.iv_item_select.setImageResource(data.isSelected() ? R.mipmap.icon_shop_list_select_s : R.mipmap.icon_shop_list_select_n);
                    storeSelectMode.selectActionListener(scene, data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            // In single mode a tap passes the item to the mode with no local state change.
            holder.iv_item_select.setVisibility(View.GONE);
            holder.tv_right_bottom_text.setVisibility(View.VISIBLE);
            StoreSceneJudgeUtil.uiRightBottomTextWithScene(mContext, data, scene, holder.tv_right_bottom_text);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    storeSelectMode.selectActionListener(scene, data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Null-safe, so the list can be shown empty before any data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An empty string or the literal "null" gives 0, and "12" gives 12. Any other non-numeric text
     * throws NumberFormatException.
     */
    public int parseInt(String s) {
        return StringUtils.isEmpty(s) || "null".equals(s) ? 0 : Integer.parseInt(s);
    }


    /**
     * Needs setData to have been called with a non-null list. It sets every item's flag directly,
     * without the 10-store count that row taps apply, and does not notify the adapter.
     */
    public void allSelectOrNot(boolean isSelect) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setSelected(isSelect);
        }
    }


    /**
     * Which method fires depends on the item's current isCollection: onCollectionClick when it is
     * 0, onNoCollectionClick otherwise.
     */
    public interface ItemClickListener {
        void onCollectionClick(int position, StoreInfoNewResult2.DataBean data);

        void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean data);
    }
}
