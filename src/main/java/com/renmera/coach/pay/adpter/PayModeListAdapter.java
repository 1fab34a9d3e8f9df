/*
 * Shows a cashier's payment methods as list rows and reports which one the user taps. `update`
 * appends items and keeps the whole response bean. `getView` binds each recycled row with the
 * item's name, icon, description or discount text, at most one tag, and a selected or unselected
 * icon chosen from `selectedPosition`. A tap forwards the item, its position and the stored
 * response bean to the registered listener. The caller decides the selection by calling
 * `setSelectedPosition`, which rebinds every row.
 */
package com.renmera.coach.pay.adpter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.utils.LkTextUtil;
import com.renmera.coach.R;
import com.renmera.renmera_pay_center.bean.PayModeBean;
import com.renmera.coach.pay.util.PriceCalculateHelper;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PayModeListAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  private Activity activity;
  private List<PayModeBean.DataBean.ListBean> mData;
  /**
   * Index of the row drawn with the selected icon. It starts at 0, so the first row shows as
   * selected before any call.
   */
  private int selectedPosition = 0;
  /**
   * Response from the most recent `update` call, handed unchanged to every click callback.
   */
  private PayModeBean mPayModeBean;

  public interface OnPayItemClickListener {
    void onPayItemClick(PayModeBean.DataBean.ListBean mCoachBean, int pos, PayModeBean payModeBean);
  }

  /**
   * May be null; a tap then does nothing except the two tracking calls.
   */
  private OnPayItemClickListener mOnPayItemClickListener;

  public PayModeListAdapter(Activity activity) {
    this.activity = activity;
    mInflater = activity.getLayoutInflater();
    mData = new ArrayList<>();
  }

  @Override
  public int getCount() {
    // The count follows `mData`, which grows only through `update`.
    return mData.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // Rows are recycled, so child lookups are cached in a `ViewHolder` stored as the view's tag.
    // Every bind must also reset any state an earlier position may have changed.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_paytype_normal, parent, false);
      holder.content = convertView.findViewById(R.id.content);
      holder.tv_paytype = convertView.findViewById(R.id.tv_paytype);
      holder.iv_payicon = convertView.findViewById(R.id.iv_payicon);
      holder.iv_selectestate = convertView.findViewById(R.id.iv_selectestate);
      holder.flow_layout = convertView.findViewById(R.id.flow_layout);
      holder.tv_desc = convertView.findViewById(R.id.tv_desc);
      holder.tv_recharge = convertView.findViewById(R.id.tv_recharge);
      holder.v_frame = convertView.findViewById(R.id.v_frame);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    PayModeBean.DataBean.ListBean bean = mData.get(position);
    // Layout params for the tag view: 5dp top and right margins, converted to pixels for this
    // activity's screen density.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, DisplayUtil.dip2px(activity, 5), DisplayUtil.dip2px(activity, 5), 0);
    holder.tv_paytype.setText(bean.getValue());
    // Visibility, colors and alpha are reset on each bind, so a reused row never keeps another
    // row's look.
    holder.iv_selectestate.setVisibility(View.VISIBLE);
    holder.tv_recharge.setVisibility(View.GONE);

    holder.tv_paytype.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black80));
    holder.tv_desc.setTextColor(Color.parseColor("#8c8c8c"));
    holder.iv_payicon.setAlpha(1.0f);
    // A discounted item shows gray "支付立减" followed by the amount in orange. For example, a
    // `discountAmount` of 150 becomes "1.5元", since the helper divides by 100 and trims trailing
    // zeros.
    if (bean.getPercentOff() > 0.0) {
      String str = LkTextUtil.setHtmlText("#8c8c8c", "支付立减");
      String str1 = LkTextUtil.setHtmlText("#FA4A11", PriceCalculateHelper.getActualPrice(
          bean.getDiscountAmount()) + "元");
      holder.tv_desc.setText(Html.fromHtml(str + str1));
    } else {
      // Without a discount, the item's own description is shown in gray.
      holder.tv_desc.setText(Html.fromHtml(LkTextUtil.setHtmlText("#8c8c8c", bean.getDescribe())));
    }

    ImageLoadFactory.getLoad().loadImage(holder.iv_payicon, bean.getIcon(), R.mipmap.default11,
        R.mipmap.default11);
    // Tags left over from the row's previous position are removed before new ones are added.
    if (holder.flow_layout.getChildCount() > 0) {
      holder.flow_layout.removeAllViews();
    }
    if (bean.getTags() != null && bean.getTags().size() > 0) {
      // The `break` stops at the first non-empty tag, so at most one tag is added. If every tag is
      // empty, the layout is still made visible but holds nothing.
      for (int i = 0; i < bean.getTags().size(); i++) {
        if (!TextUtils.isEmpty(bean.getTags().get(i))) {
          TextView tagView = (TextView) mInflater.inflate(
              R.layout.item_cashier_item_paymode_tag, null);
          tagView.setText(bean.getTags().get(i));
          holder.flow_layout.addView(tagView, params);
          break;
        }
      }
      holder.flow_layout.setVisibility(View.VISIBLE);
    } else {
      holder.flow_layout.setVisibility(View.GONE);
    }

    LogUtils.e("test", "===============2 selectedPosition = " + selectedPosition + " position = " + position);
    if (selectedPosition == position) {
      holder.iv_selectestate.setImageResource(R.mipmap.icon_select);
    } else {
      holder.iv_selectestate.setImageResource(R.mipmap.icon_unselect);
    }
    // The click listener is attached again on each bind, so a recycled view reports its current
    // position.
    loadListener(convertView, position);
    return convertView;
  }

  /**
   * Triggers a full rebind. A position outside the list leaves every row unselected.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  /**
   * Resets the selection to 0, which selects the first row rather than none.
   */
  public void clearSelected() {
    this.selectedPosition = 0;
    notifyDataSetChanged();
  }

  private void loadListener(View convertView, final int position) {
    if (convertView != null) {
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Tracker.onClick(v);
          // The item is read from `mData` at click time, using the position captured when the row
          // was bound.
          PayModeBean.DataBean.ListBean tempBean = mData.get(position);
          if (null != mOnPayItemClickListener && null != tempBean) {
            mOnPayItemClickListener.onPayItemClick(tempBean, position, mPayModeBean);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }

  /**
   * Appends rather than replaces, so passing the same list twice duplicates the rows.
   * `mPayModeBean` is replaced even when `moreData` is null.
   */
  public void update(List<PayModeBean.DataBean.ListBean> moreData, PayModeBean payModeBean) {
    mPayModeBean = payModeBean;
    if (null != moreData) {
      mData.addAll(moreData);
    }
    this.notifyDataSetChanged();
  }

  public void setOnPayItemClickListener(OnPayItemClickListener mOnPayItemClickListener) {
    this.mOnPayItemClickListener = mOnPayItemClickListener;
  }

  /**
   * Cached child views of one row, kept in the row's tag.
   */
  static class ViewHolder {
    CustomImageView iv_payicon;
    TextView tv_paytype;
    TextView tv_recharge;
    TextView tv_desc;//支付说明
    ImageView iv_selectestate;
    FlowLayout flow_layout;
    View content;
    View v_frame;
  }
}
