/*
 * Shows a cashier's payment methods in a RecyclerView, picking one of two row layouts per item.
 * The caller passes the server response to setDataInfo, which stores the balance, bonus amount,
 * order price and channel keys in fields, then passes the list to update(). Binding reads those
 * fields, together with selectedPosition and needBounus, to colour rows, pick the description text
 * and tint the checkbox of the selected row. Clicks go to OnPayItemClickListener, but the adapter
 * never changes selectedPosition itself, so the caller sets it and refreshes. A selected row with
 * installment plans hosts a horizontal PeriodAdapter that keeps its own selection in each plan's
 * cssTag.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.common.business.utils.LkTextUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.coach.pay.util.PriceCalculateHelper;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * balanceChannel is dereferenced in getItemViewType and onBindViewHolder, so setDataInfo must have
 * stored a non-null balance channel before update() triggers any layout.
 */
public class PayTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<PayModeBean.DataBean.ListBean> mData;
    static final String TAG = "PayTypeAdapter";
    /**
     * Starts at 0, so the first row shows as selected until the caller changes it. clearSelected
     * sets -1, which matches no row.
     */
    int selectedPosition = 0;

    /**
     * View type for rows inflated with the normal layout, which has a description line and a
     * recharge view.
     */
    private final int normalType = 0;
    /**
     * View type for rows with the center layout, which has no description but can expand an
     * installment plan list.
     */
    private final int centerType = 1;

    protected Activity mContext;
    /**
     * When true, the balance check in judgeBalanceStatus adds usableAmount to the balance.
     */
    private boolean needBounus;//是否需要使用积分

    /**
     * Key of the list item that is paid from the account balance; that row gets the sufficiency
     * check instead of plain description text.
     */
    private String balanceChannel;
    private PayModeBean.DataBean payModeBean;
    private double usableAmount;
    private double orderPrice;
    private double balanceMoney;

    /**
     * Items whose key equals smkChannel or ccbChannel are reported by cantCompositePay, and their
     * description is drawn in a warning colour.
     */
    private String smkChannel;
    private String ccbChannel;

    private OnPayItemClickListener mOnPayItemClickListener;

    /**
     * Row layouts are inflated from the application context, while tag chips in onBindViewHolder
     * use an inflater built from the activity.
     */
    public PayTypeAdapter2(Activity context) {
        mContext = new WeakReference<Activity>(context).get();
        mInflater = LayoutInflater.from(SdkConfig.getApplicationContext());
        this.mData = new ArrayList<>();
    }

    /**
     * A null response or null data leaves all previously stored values untouched. The stored
     * factPrice becomes orderPrice for the balance sufficiency check.
     */
    public void setDataInfo(PayModeBean response) {
        if (response != null && response.getData() != null) {
            this.payModeBean = response.getData();
            this.usableAmount = payModeBean.getUsableBonusResp().getUsableAmount();
            this.orderPrice = payModeBean.getFactPrice();
            this.balanceChannel = payModeBean.getBalanceChannel();
            this.balanceMoney = payModeBean.getBalance();

            this.smkChannel = payModeBean.getSmkChannel();
            this.ccbChannel = payModeBean.getCcbChannel();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so the layout chosen here matches the holder
        // class that onBindViewHolder tests for.
        if (viewType == normalType) {
            View itemView = mInflater.inflate(R.layout.paycenter_item_paytype_normal, parent, false);
            return new NormalViewHolder(itemView);
        } else {
            View itemView = mInflater.inflate(R.layout.paycenter_item_paytype_center, parent, false);
            return new CenterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The same params, with a 5dp right margin, are reused for each tag chip added in this
        // bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (viewHolder instanceof NormalViewHolder) {
            NormalViewHolder holder = (NormalViewHolder) viewHolder;
            PayModeBean.DataBean.ListBean listBean = mData.get(position);
            if (listBean == null) {
                return;
            }
            holder.tv_paytype.setText(listBean.getValue());

            // The balance row passes percentOff as a multiplier on the order price, or 1.0 when
            // there is no discount. For example, percentOff 0.9 and price 100 give a required 90.
            if (balanceChannel.equals(listBean.getKey())) {
                //百分比打折处理
                if (listBean.getPercentOff() > 0) {
                    //如果有打折按钮，依旧使用余额判定是否余额不足
                    judgeBalanceStatus(holder, needBounus, balanceMoney, usableAmount, orderPrice, listBean, listBean.getPercentOff());
                } else {
                    //没有打折就直接 * 1
                    judgeBalanceStatus(holder, needBounus, balanceMoney, usableAmount, orderPrice, listBean, 1.0);
                }

            } else {
                // Rows are recycled, and a holder may still carry the greyed-out state set by
                // setBalanceMoneyState, so every visual property is reset here.
                holder.iv_selectestate.setVisibility(View.VISIBLE);
                holder.tv_recharge.setVisibility(View.GONE);

                holder.tv_paytype.setTextColor(Color.parseColor("#d0000000"));
                holder.tv_desc.setTextColor(Color.parseColor("#4c000000"));
                holder.iv_payicon.setAlpha(1f);

                // A discounted row shows two HTML colour spans joined together: a grey label and
                // then the discount amount in orange.
                if (listBean.getPercentOff() > 0) {
                    String payOff = LkTextUtil.setHtmlText("#8c8c8c", "支付立减");
                    String describe = LkTextUtil.setHtmlText("#FA4A11", PriceCalculateHelper.getActualPrice(listBean.getDiscountAmount()) + "元");
                    holder.tv_desc.setText(Html.fromHtml(payOff + describe));
                } else {
                    holder.tv_desc.setText(Html.fromHtml(LkTextUtil.setHtmlText("#8c8c8c", listBean.getDescribe())));
                }

                // Runs after the branch above, so for the smk and ccb channels the describe text
                // in a red tone replaces any discount text.
                if (cantCompositePay(listBean)) {
                    holder.tv_desc.setText(Html.fromHtml(LkTextUtil.setHtmlText("#FB5C3B", listBean.getDescribe())));
                }
            }
            ImageLoadFactory.getLoad().loadImage(holder.iv_payicon, listBean.getIcon(), R.mipmap.default11, R.mipmap.default11);

            // Recycled holders keep the chips from their previous item, so the flow layout is
            // emptied before tags are added.
            if (holder.flow_layout.getChildCount() > 0) {
                holder.flow_layout.removeAllViews();
            }
            if (listBean.getTags() != null && listBean.getTags().size() > 0) {
                // The loop stops at the first non-empty tag, so at most one chip is shown. If
                // every tag is empty, the layout is still made visible with no chips.
                for (int j = 0; j < listBean.getTags().size(); j++) {
                    if (!TextUtils.isEmpty(listBean.getTags().get(j))) {
                        TextView tv = (TextView) inflater.inflate(R.layout.paycenter_cashier_item_paymode_tag, null);
                        tv.setText(listBean.getTags().get(j));
                        holder.flow_layout.addView(tv, params);
                        break;
                    }
                }
                holder.flow_layout.setVisibility(View.VISIBLE);
            } else {
                holder.flow_layout.setVisibility(View.GONE);
            }

            LogUtils.e("test", "===============2 selectedPosition = " + selectedPosition + " position = " + position);
            // Both states use the same checkbox image. Only the tint changes, to the main colour
            // for the selected row and a 30% black for the others.
            if (selectedPosition == position) {
                holder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                holder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_main));
            } else {
                holder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                holder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_black30));
            }
        } else if (viewHolder instanceof CenterViewHolder) {

            CenterViewHolder holder = (CenterViewHolder) viewHolder;
            PayModeBean.DataBean.ListBean listBean = mData.get(position);

            if (listBean == null) {
                return;
            }

            holder.tv_paytype.setText(listBean.getValue());


            ImageLoadFactory.getLoad().loadImage(holder.iv_payicon, listBean.getIcon(), R.mipmap.default11, R.mipmap.default11);

            if (holder.flow_layout.getChildCount() > 0) {
                holder.flow_layout.removeAllViews();
            }
            if (listBean.getTags() != null && listBean.getTags().size() > 0) {
                for (int j = 0; j < listBean.getTags().size(); j++) {
                    if (!TextUtils.isEmpty(listBean.getTags().get(j))) {
                        TextView tv = (TextView) inflater.inflate(R.layout.paycenter_cashier_item_paymode_tag, null);
                        tv.setText(listBean.getTags().get(j));
                        holder.flow_layout.addView(tv, params);
                        break;
                    }
                }
                holder.flow_layout.setVisibility(View.VISIBLE);
            } else {
                holder.flow_layout.setVisibility(View.GONE);
            }

            LogUtils.e("test", "===============1 selectedPosition = " + selectedPosition + " position = " + position);

            if (selectedPosition == position) {
                holder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                holder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_main));
            } else {
                holder.iv_selectestate.setImageResource(R.mipmap.paycenter_icon_checkbox);
                holder.iv_selectestate.setColorFilter(mContext.getResources().getColor(R.color.color_black30));
            }

            // The installment panel expands only on the selected row and only when the item has a
            // non-empty plan list. Every other center row falls to the collapsed branch below.
            if (listBean.getInstallment() != null && listBean.getInstallment().list != null && listBean.getInstallment().list.size() > 0 && selectedPosition == position) {
                // The nested RecyclerView keeps its adapter across binds. The layout manager and
                // PeriodAdapter are created only the first time, and later binds just replace its
                // data.
                PeriodAdapter periodAdapter = (PeriodAdapter) holder.rec_period.getAdapter();
                if (periodAdapter == null) {
                    holder.rec_period.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    periodAdapter = new PeriodAdapter(holder.rec_period);
                    holder.rec_period.setAdapter(periodAdapter);
                }
                periodAdapter.setData(listBean.getInstallment().list);
                // The spacer under the plans is shown only when the expanded row is the last item
                // of the list.
                if (position == mData.size() - 1) {
                    holder.v_help_margin_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_help_margin_bottom.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(listBean.getSelectedMemo())) {
                    holder.tv_selected_memo.setText(listBean.getSelectedMemo());
                    holder.tv_selected_memo.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_selected_memo.setVisibility(View.GONE);
                }
                // Tag chips are hidden while the plan list is open and shown again in the
                // collapsed branch.
                holder.flow_layout.setVisibility(View.GONE);
                holder.rec_period.setVisibility(View.VISIBLE);
            } else {
                holder.tv_selected_memo.setVisibility(View.GONE);
                holder.flow_layout.setVisibility(View.VISIBLE);
                holder.rec_period.setVisibility(View.GONE);
                holder.v_help_margin_bottom.setVisibility(View.GONE);
            }


        }


        // The click handler captures the position given at bind time and reports that item.
        // Selection and refresh are left to the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PayModeBean.DataBean.ListBean listBean = mData.get(position);
                if (mOnPayItemClickListener != null && listBean != null) {
                    mOnPayItemClickListener.onPayItemClick(listBean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the center type only when the item is not the balance channel, has no percentOff
        // discount and has an empty describe. In other words, these are rows with no description
        // text to show. Any one of those present gives the normal type.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (!balanceChannel.equals(mData.get(position).getKey()) && !(mData.get(position).getPercentOff() > 0) && TextUtils.isEmpty(mData.get(position).getDescribe())) {
            return centerType;
        } else {
            return normalType;
        }
    }


    /**
     * 是否不能参与复合支付
     */
    private boolean cantCompositePay(PayModeBean.DataBean.ListBean listBean) {
        // Returns false for a null item or a null key. Otherwise it returns true when the key
        // equals either stored channel.
        return listBean != null &&
                listBean.getKey() != null &&
                (listBean.getKey().equals(smkChannel)
                        || listBean.getKey().equals(ccbChannel));
    }

    public void setOnPayItemClickListener(OnPayItemClickListener onPayItemClickListener) {
        this.mOnPayItemClickListener = onPayItemClickListener;
    }

    /**
     * Worked example: with balance 80, bonus 30, price 100 and percentOff 0.9, the required amount
     * is 90. With the bonus, 110 ≥ 90, so the row is enabled. Without it, 80 < 90, so the row is
     * disabled. The comparison is inclusive, so an exact match counts as enough.
     */
    private void judgeBalanceStatus(NormalViewHolder holder, boolean needBounus, double balanceMoney, double usableAmount, double orderPrice, PayModeBean.DataBean.ListBean listBean, double percentOff) {
        if (needBounus) {
            //使用积分，判断积分加余额是否充足
            if (balanceMoney + usableAmount >= percentOff * orderPrice) {
                //积分余额充足
                setBalanceMoneyState(true, holder, listBean);
            } else {
                //积分余额不足
                setBalanceMoneyState(false, holder, listBean);
            }
        } else {
            //不使用积分，判断余额是否充足
            if (balanceMoney >= percentOff * orderPrice) {
                //余额充足
                setBalanceMoneyState(true, holder, listBean);
            } else {
                //余额不足
                setBalanceMoneyState(false, holder, listBean);
            }
        }
    }

    /**
     * The true state restores normal colours and shows the remaining balance. The false state
     * hides the checkbox, greys the text and dims the icon to 30% alpha. Both states format
     * balanceMoney through PriceCalculateHelper.
     */
    private void setBalanceMoneyState(boolean b, NormalViewHolder holder, final PayModeBean.DataBean.ListBean listBean) {

        if (b) {
            holder.iv_selectestate.setVisibility(View.VISIBLE);
            holder.tv_recharge.setVisibility(View.GONE);
            holder.tv_paytype.setTextColor(Color.parseColor("#d0000000"));
            holder.tv_desc.setTextColor(Color.parseColor("#4c000000"));
            holder.iv_payicon.setAlpha(1f);
            holder.tv_desc.setText("余额" + PriceCalculateHelper.getActualPrice(balanceMoney) + "元");

        } else {
            holder.tv_desc.setText("余额不足仅剩" + PriceCalculateHelper.getActualPrice(balanceMoney) + "元");
            holder.iv_selectestate.setVisibility(View.GONE);
            holder.tv_recharge.setVisibility(View.GONE);
            holder.tv_paytype.setTextColor(Color.parseColor("#4c000000"));
            holder.tv_desc.setTextColor(Color.parseColor("#4c000000"));
            holder.iv_payicon.setAlpha(0.3f);

            // This handler is attached only in the insufficient state. It opens rechargeUrl
            // through UrlRouter when that URL is non-empty.
            holder.tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (!TextUtils.isEmpty(listBean.getRechargeUrl())) {
                        new UrlRouter(mContext).router(listBean.getRechargeUrl());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Does not call notify, so the caller must refresh the list for the new tint to appear.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setIfNeedBonus(boolean needBounus) {
        this.needBounus = needBounus;
    }

    /**
     * Setting -1 means no row position matches, so every checkbox is drawn unselected after the
     * next refresh.
     */
    public void clearSelected() {
        this.selectedPosition = -1;
    }

    public void update(List<PayModeBean.DataBean.ListBean> collection) {
        this.update(collection, false);
    }

    /**
     * With loadMore false the list is replaced, and with true the items are appended. A null or
     * empty collection still calls notify, so a cleared list shows up as empty. The lock is the
     * RecyclerView class object.
     */
    public void update(Collection<PayModeBean.DataBean.ListBean> collection, boolean loadMore) {
        synchronized (RecyclerView.class) {
            if (!loadMore) {
                mData.clear();
            }
            if (collection == null || collection.isEmpty()) {
                notifyDataSetChanged();
                return;
            }

            mData.addAll(collection);

            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Callback receives the clicked item and its adapter position as captured at bind time.
     */
    public interface OnPayItemClickListener {
        void onPayItemClick(PayModeBean.DataBean.ListBean listBean, int position);
    }


    /**
     * Holds the normal layout's views. iv_selectestate and tv_recharge are toggled by
     * setBalanceMoneyState.
     */
    private static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tv_paytype;
        CustomImageView iv_payicon;
        ImageView iv_selectestate;

        TextView tv_desc;
        TextView tv_recharge;

        FlowLayout flow_layout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_paytype = (TextView) itemView.findViewById(R.id.tv_paytype);
            iv_payicon = (CustomImageView) itemView.findViewById(R.id.iv_payicon);
            iv_selectestate = (ImageView) itemView.findViewById(R.id.iv_selectestate);

            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_recharge = (TextView) itemView.findViewById(R.id.tv_recharge);
        }
    }

    /**
     * Holds the center layout's views, including the nested plan list, the bottom spacer and the
     * memo shown only while the row is expanded.
     */
    private static class CenterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_paytype;
        CustomImageView iv_payicon;
        FlowLayout flow_layout;
        ImageView iv_selectestate;
        RecyclerView rec_period;
        View v_help_margin_bottom;
        TextView tv_selected_memo;

        public CenterViewHolder(View itemView) {
            super(itemView);
            iv_payicon = (CustomImageView) itemView.findViewById(R.id.iv_payicon);
            tv_paytype = (TextView) itemView.findViewById(R.id.tv_paytype);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            iv_selectestate = (ImageView) itemView.findViewById(R.id.iv_selectestate);
            rec_period = (RecyclerView) itemView.findViewById(R.id.rec_period);
            v_help_margin_bottom = itemView.findViewById(R.id.v_help_margin_bottom);
            tv_selected_memo = itemView.findViewById(R.id.tv_selected_memo);
        }
    }

    /**
     * Holds one installment plan cell. The frame stroke and background view are restyled for the
     * selected state.
     */
    private static class PeriodViewHolder extends RecyclerView.ViewHolder {

        View v_period_bg;
        CustomTextView tv_period_bg_frame;
        TextView tv_period_line_1;
        TextView tv_period_line_2;
        FrameLayout layout_pay_period_container;

        public PeriodViewHolder(View itemView) {
            super(itemView);
            v_period_bg = itemView.findViewById(R.id.v_period_bg);
            tv_period_bg_frame = (CustomTextView) itemView.findViewById(R.id.tv_period_bg_frame);
            tv_period_line_1 = (TextView) itemView.findViewById(R.id.tv_period_line_1);
            tv_period_line_2 = (TextView) itemView.findViewById(R.id.tv_period_line_2);
            layout_pay_period_container = (FrameLayout) itemView.findViewById(R.id.layout_pay_period_container);
        }
    }

    /**
     * Shows installment plans horizontally. Selection lives in each plan's cssTag, where "1" means
     * selected, rather than in an index field.
     */
    private static class PeriodAdapter extends RecyclerView.Adapter<PeriodViewHolder> {
        List<PayModeBean.InstallmentListBean> list = new ArrayList<>();

        // 让页面加载时能看到选中的
        private boolean isFirstShowPeriodSelect = true;

        /**
         * The RecyclerView this adapter is set on, kept so the first selected plan can be scrolled
         * into view.
         */
        private RecyclerView recyclerView;

        PeriodAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The list is rebuilt, but the elements are the same bean objects as the parent item's, so
         * cssTag changes made on click are seen again on the next bind from the parent.
         */
        public void setData(List<PayModeBean.InstallmentListBean> datas) {
            this.list.clear();
            this.list.addAll(datas);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PeriodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.paycenter_item_pay_period, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PeriodViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            PayModeBean.InstallmentListBean listBean = list.get(position);
            // A selected plan gets a 1dp main-colour stroke, a main-colour background at 20% alpha
            // and main-colour text.
            if ("1".equals(listBean.cssTag)) {// 1表示选中
                holder.tv_period_bg_frame.setStrokeColorAndWidth(DisplayUtil.dip2px(context, 1), context.getResources().getColor(R.color.color_main));
                holder.v_period_bg.setBackgroundColor(context.getResources().getColor(R.color.color_main));
                holder.v_period_bg.setAlpha(0.2f);
                holder.tv_period_line_1.setTextColor(context.getResources().getColor(R.color.color_main));
                holder.tv_period_line_2.setTextColor(context.getResources().getColor(R.color.color_main));
                // Happens once per adapter instance. The scroll is posted so it runs after the
                // current layout pass, not during binding.
                if (isFirstShowPeriodSelect) {
                    isFirstShowPeriodSelect = false;
                    int position1 = position;
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null) {
                                recyclerView.scrollToPosition(position1);
                            }
                        }
                    });
                }
            } else {
                // Unselected cells are reset explicitly, since a recycled cell may still carry the
                // selected styling.
                holder.tv_period_bg_frame.setStrokeColorAndWidth(DisplayUtil.dip2px(context, 1), context.getResources().getColor(R.color.transparent));
                holder.v_period_bg.setBackgroundColor(Color.parseColor("#F5F6FA"));
                holder.v_period_bg.setAlpha(1f);
                holder.tv_period_line_1.setTextColor(Color.parseColor("#666666"));
                holder.tv_period_line_2.setTextColor(Color.parseColor("#666666"));
            }
            // For example, installRepayAmount "100.00" and installNum "3" give "¥100.00 X 3期".
            holder.tv_period_line_1.setText(String.format("¥%s X %s期", listBean.installRepayAmount, listBean.installNum));
            // This is a plain string comparison, so only exactly "0" gets the no-fee text. A value
            // such as "0.00" takes the per-period fee format.
            if ("0".equals(listBean.installFee)) {
                holder.tv_period_line_2.setText("0手续费");
            } else {
                holder.tv_period_line_2.setText(String.format("手续费 ¥%s/期", listBean.installFee));
            }

            // The first cell sits flush with the left edge, and later cells get a 10dp gap from
            // the previous one.
            if (position == 0) {
                ((RecyclerView.LayoutParams) holder.layout_pay_period_container.getLayoutParams()).leftMargin = 0;
            } else {
                ((RecyclerView.LayoutParams) holder.layout_pay_period_container.getLayoutParams()).leftMargin = DisplayUtil.dip2px(10);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Marks exactly the clicked plan as "1" and every other plan as "0", then
                    // redraws the whole list so only one cell looks selected.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).cssTag = "1";
                        } else {
                            list.get(i).cssTag = "0";
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


}
