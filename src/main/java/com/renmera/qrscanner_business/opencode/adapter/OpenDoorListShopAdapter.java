/*
 * Binds one row of a store list: a rounded 80dp thumbnail, the store name, an address line, a
 * "常去门店" badge, a horizontal strip of description tags, and a row click forwarded to an optional
 * ItemClickListener. onCreate inflates the row, and ViewHolder looks up its child views once and
 * gives the tag list a horizontal layout manager. onBind then fills those views for each position
 * from mDatas. The fields addressSb, addressSpannel and adapter are replaced on every bind, so
 * they only ever hold the most recently bound row's values.
 */
package com.renmera.qrscanner_business.opencode.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.utils.Converters;
import com.renmera.qrscanner_business.opencode.util.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.bean.OpenCodeStorelistResponseData;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OpenDoorListShopAdapter extends BaseRecyclerFooterAdapter<OpenCodeStorelistResponseData.DataBean> {

    /**
     * Activity used for colour resources, for each nested tag adapter and for the tag list's
     * LinearLayoutManager.
     */
    Activity mContext;

    private StringBuffer addressSb;
    private SpannableString addressSpannel;
    private OpenDoorShopLableItemAdapter adapter;
    ItemClickListener listener;

    public OpenDoorListShopAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than mContext, so the row's theme
        // attributes resolve against the application context.
        View view = LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.fragment_opendoor_itemdata, parent, false);
        return new OpenDoorListShopAdapter.ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final OpenCodeStorelistResponseData.DataBean data) {

        // The row is read from mDatas at position; the data argument is not used in this method.
        OpenCodeStorelistResponseData.DataBean dataBean = mDatas.get(position);
        OpenDoorListShopAdapter.ViewHolder viewHolder = (OpenDoorListShopAdapter.ViewHolder) holder;

        // CDNUtils is asked for a URL sized to 80dp by 80dp converted to pixels. The loader then
        // rounds the corners by 4dp and is given R.mipmap.default11 as its default image.
        String shopImgUrl = CDNUtils.getImageUrl(dataBean.getImgFace(), DisplayUtil.dip2px(80), DisplayUtil.dip2px(80));

        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.sdvShop, shopImgUrl,
                DisplayUtil.dip2px(4), R.mipmap.default11);
        viewHolder.tvShopName.setText(dataBean.getStoreName());


        // Address text order: an optional "离我最近" prefix followed by two spaces, then the distance
        // and " | address". The distance and address appear only when getDistance() is not exactly
        // the string "0.0", so "0.0" hides the address as well, while "0" would show "0 m".
        addressSb = new StringBuffer();
        if ("1".equals(dataBean.getNearest())) {
            addressSb.append("离我最近  ");
        }
        if (!"0.0".equals(dataBean.getDistance())) {
            String distanceString;
            // Distances above 1000 are shown in km with one decimal: "1530" gives 1530 / 1000 =
            // 1.53, shown as "1.5 km". "1000" is not above 1000, so it stays "1000 m".
            // String.format uses the default locale, so the decimal separator may differ.
            if (Converters.convert(dataBean.getDistance(), 0) > 1000) {
                distanceString = String.format("%.1f", Converters.convert(dataBean.getDistance(), 0d) / 1000) + " km";
            } else {
                distanceString = dataBean.getDistance() + " m";
            }
            addressSb.append(distanceString);
            addressSb.append(" | " + dataBean.getAddr());
        }

        addressSpannel = new SpannableString(addressSb.toString());

        // Both spans cover characters 0 to 4, the four-character prefix. They are added under the
        // same nearest check that appended it, so the indices always fall inside the text.
        if ("1".equals(dataBean.getNearest())) {
            addressSpannel.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.exercise_ff6040)), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            addressSpannel.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        viewHolder.tvShopAddress.setText(addressSpannel);

        // parseInt maps an empty or "null" type to 0, so only a type of exactly 2 shows the badge.
        if (parseInt(dataBean.getType()) == 2) {
            viewHolder.mTxtType.setText("常去门店");
            viewHolder.mTxtType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTxtType.setVisibility(View.GONE);
        }

        // A null or empty tag list hides the nested list but leaves its previous adapter attached.
        // Otherwise a fresh tag adapter is built for this bind.
        if (dataBean.getDescTag() == null || dataBean.getDescTag().size() == 0) {
            viewHolder.lableRecyclerview.setVisibility(View.GONE);
        } else {
            adapter = new OpenDoorShopLableItemAdapter(mContext);
            adapter.setData(dataBean.getDescTag());
            viewHolder.lableRecyclerview.setAdapter(adapter);
            viewHolder.lableRecyclerview.setVisibility(View.VISIBLE);
        }

        // listener is read when the click happens, so a setListener call made after binding still
        // takes effect. The Tracker and SensorsDataAutoTrackHelper calls report the click to the
        // two analytics libraries.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.item(position, dataBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner (non-static) class so it can reach mContext when building the tag list's layout
     * manager.
     */
    public class ViewHolder extends BaseRecyclerFooterAdapter<OpenCodeStorelistResponseData.DataBean>.Holder {


        RecyclerView lableRecyclerview;
        CustomImageView sdvShop;
        View dividerLine;
        TextView tvShopName;
        TextView tvShopAddress;
        TextView tvOftenGo;
        TextView tvShopDescribe;
        View dividerBottomLine;
        TextView mTxtType;
        RelativeLayout rl_resize;
        CustomTextView tagTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            sdvShop = itemView.findViewById(R.id.sdv_shop);
            dividerLine = itemView.findViewById(R.id.divider_line);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopAddress = itemView.findViewById(R.id.tv_shop_address);
            tvOftenGo = itemView.findViewById(R.id.tv_often_go);
            tvShopDescribe = itemView.findViewById(R.id.tv_shop_describe);

            dividerBottomLine = itemView.findViewById(R.id.divider_bottomLine);
            rl_resize = itemView.findViewById(R.id.rl_resize);

            mTxtType = itemView.findViewById(R.id.txt_homefragment_store_type);
            tagTxt = itemView.findViewById(R.id.txt_homefragment_store_item_tag_txt);

            lableRecyclerview = (RecyclerView) itemView.findViewById(R.id.tv_shop_lable_recyclerview);
            // The layout manager is set once per holder, so each rebind only has to swap the tag
            // adapter.
            lableRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


        }
    }

    /**
     * Returns 0 for an empty string or the literal "null". Any other text goes to
     * Integer.parseInt, which throws NumberFormatException for input such as "2.0".
     */
    public int parseInt(String desc) {
        if (StringUtils.isEmpty(desc) || "null".equals(desc))
            return 0;
        return Integer.parseInt(desc);
    }

    /**
     * Receives the position captured at bind time together with that row's data.
     */
    public interface ItemClickListener {
        void item(int positon, OpenCodeStorelistResponseData.DataBean dataBean);
    }
}
