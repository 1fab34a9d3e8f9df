/*
 * Renders a SystemResultInfo row as one action result with an image, a name and a select toggle.
 * The toggle's starting state comes from selectedIds, a list passed to the constructor and only
 * read here, matched by actCode in judgeSelected. Tapping the select region flips the toggle at
 * once and reports the new state and the action to OnSelectChangedListener. Tapping the content
 * area opens the action's detail through JumpU. A row with no bean shrinks to zero height, and
 * only a row marked last shows the place view.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.SystemResultInfo;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.help.JumpU;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SystemResultDelegate extends BaseAdapterDelegate {
    static final String TAG = "SystemResultDelegate";

    private OnSelectChangedListener mOnSelectChangedListener;
    /**
     * Read on every bind to restore the toggle. The delegate never adds or removes entries, so a
     * toggle survives a rebind only if the list's owner updates the list.
     */
    private List<ActionBean> selectedIds;


    public SystemResultDelegate(Activity activity, List<ActionBean> selectedIds) {
        super(activity);
        this.selectedIds = selectedIds;
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof SystemResultInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SystemResultViewHolder(inflater.inflate(R.layout.item_system_result, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final SystemResultViewHolder viewHolder = (SystemResultViewHolder) holder;
        SystemResultInfo info = (SystemResultInfo) items.get(position);
        // Height 0 keeps a bean-less row in the list without taking space. The else branch sets
        // WRAP_CONTENT again because holders are recycled.
        if(info.getBean()==null){
            //无去搜索异常数据时
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(layoutParams);
            // place is visible only for the row marked last and gone for all others, which also
            // resets recycled holders.
            if(info.isLast()){
                viewHolder.place.setVisibility(View.VISIBLE);
            }else{
                viewHolder.place.setVisibility(View.GONE);
            }
            final ActionBean bean = info.getBean();
            // Selection is worked out again from selectedIds on every bind, so a recycled holder
            // does not keep another action's toggle state.
            if (judgeSelected(bean)) {
                viewHolder.iv_select.setSelected(true);
            } else {
                viewHolder.iv_select.setSelected(false);
            }
            viewHolder.select_region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The toggle flips first so the listener gets the new state. For example,
                    // tapping an unselected row reports isChecked true with its bean.
                    if (viewHolder.iv_select.isSelected()) {
                        viewHolder.iv_select.setSelected(false);
                    } else {
                        viewHolder.iv_select.setSelected(true);
                    }
                    if (mOnSelectChangedListener != null) {
                        mOnSelectChangedListener.onSelectChanged(viewHolder.iv_select, viewHolder.iv_select.isSelected(), bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // bean is captured at bind time, so the detail opened is for the action
                    // currently bound to this holder.
                    JumpU.openActionUnitDetailAct(activity, bean.actCode);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The name falls back to nameCn when actName is null or empty. The image uses the
            // first entry of imgs, or the bundled default icon when imgs is null or empty.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.actName)) {
                    viewHolder.tv_body_name.setText(bean.actName);
                } else {
                    viewHolder.tv_body_name.setText(bean.nameCn);
                }

                if (bean.imgs != null && bean.imgs.size() > 0) {
                    ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_body_part, bean.imgs.get(0).imgPath);
                } else {
                    ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_body_part, R.mipmap.icon_train_action_default);
                }
            }
        }
    }

    /**
     * 通过抽象的数据判断是否被选中
     *
     * @param bean
     * @return
     */
    private boolean judgeSelected(ActionBean bean) {
        // A linear scan that compares actCode, so entries match by code even when they are
        // different ActionBean objects, and an empty list gives false. bean.actCode must be
        // non-null, while a null actCode in the list simply fails to match. Example: with list
        // codes A and B, a bean with code B returns true at the second entry.
        for (ActionBean id : selectedIds) {
            if (bean.actCode.equals(id.actCode)){
                return true;
            }
        }
        return false;
    }

    static class SystemResultViewHolder extends RecyclerView.ViewHolder {
        private View place;
        private CustomImageView iv_body_part;
        private TextView tv_body_name;
        private ImageView iv_select;
        private RelativeLayout rl_content;
        private View select_region;

        public SystemResultViewHolder(View itemView) {
            super(itemView);

            place = itemView.findViewById(R.id.place);
            iv_body_part = (CustomImageView) itemView.findViewById(R.id.iv_body_part);
            tv_body_name = (TextView) itemView.findViewById(R.id.tv_body_name);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            select_region = itemView.findViewById(R.id.select_region);
        }
    }

    /**
     * Called after the toggle has flipped, with the toggle view, its new selected state and the
     * row's action.
     */
    public interface OnSelectChangedListener {
        public void onSelectChanged(View view, boolean isChecked, ActionBean bean);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener mOnSelectChangedListener) {
        this.mOnSelectChangedListener = mOnSelectChangedListener;
    }
}
