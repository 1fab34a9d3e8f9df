/*
 * Lists the action units of one training unit in a ListView, with a swipe delete region and an
 * edit arrow that are enabled only when the adapter was built in edit mode. update replaces the
 * rows and stores a limit bean and a training unit bean, which are handed back with each delete or
 * edit callback to the registered listener. Tapping the main content always opens the action unit
 * detail page by action code, and tapping the edit region does the same outside edit mode.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.help.JumpU;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sink.view.slidemenu.SwipeMenuLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChildProjectAdapter extends BaseAdapter{
    static final String TAG = "ChildProjectAdapter";
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; getView reads it for the swipe switch, the arrow visibility and which
     * click behaviour the edit region gets.
     */
    private boolean isEdit;
    /**
     * The adapter's own list: update clears it and copies the caller's elements in, so later
     * changes to the caller's list are not seen until the next update.
     */
    private List<TrainingActionUnitBean> mActionBeans = new ArrayList<>();
    private OnActionUnitItemClickListener mOnActionUnitItemClickListener;
    private ActionNumLimitBean actionNumLimitBean;
    private com.renmera.prescription.bean.resp.TrainingUnitBean mTrainingUnitBean;

    public ChildProjectAdapter(Activity activity, boolean isEdit) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.isEdit = isEdit;
    }

    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener l){
        mOnActionUnitItemClickListener = l;
    }

    /**
     * A null list leaves the adapter empty instead of failing; the limit bean and training unit
     * are stored even then.
     */
    public void update(List<TrainingActionUnitBean> list, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean trainingUnitBean){
        this.actionNumLimitBean = actionNumLimitBean;
        mTrainingUnitBean = trainingUnitBean;
        mActionBeans.clear();
        if(list != null){
            mActionBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mActionBeans == null ? 0 : mActionBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; each click handler captures its row bean directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property and listener below is set on each call in both
        // branches; otherwise a reused row could keep the previous row's remark visibility, arrow
        // or handlers.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_child_project, parent, false);
        }
        final TrainingActionUnitBean actionUnitBean = mActionBeans.get(position);
        // 左侧显示动作类型，热身，训练，冷身
        LinearLayout ll_content = (LinearLayout)convertView.findViewById(R.id.ll_content);
        SwipeMenuLayout swipe_layout = (SwipeMenuLayout)convertView.findViewById(R.id.swipe_layout);
        if(isEdit){
            swipe_layout.setSwipeEnable(true);
        }else{
            swipe_layout.setSwipeEnable(false);
        }
        RelativeLayout rl_delete = (RelativeLayout)convertView.findViewById(R.id.rl_delete);
        TextView tv_status = (TextView)convertView.findViewById(R.id.tv_status);
        TextView tv_action_name = (TextView)convertView.findViewById(R.id.tv_action_name);
        TextView tv_info_des = (TextView)convertView.findViewById(R.id.tv_info_des);
        View ll_remark = convertView.findViewById(R.id.ll_remark);
        TextView tv_tips = (TextView)convertView.findViewById(R.id.tv_tips);
        // The label comes from getTypeName, e.g. actType 2 shows 训练.
        tv_status.setText(getTypeName(actionUnitBean.getActType()));
        tv_action_name.setText(actionUnitBean.getActName());
        tv_info_des.setText(actionUnitBean.getActionInfoDesc());
        // The remark block is hidden when the remark is null or empty.
        if(!TextUtils.isEmpty(actionUnitBean.getRemark())){
            ll_remark.setVisibility(View.VISIBLE);
            tv_tips.setText(actionUnitBean.getRemark());
        }else{
            ll_remark.setVisibility(View.GONE);
        }
        // 右侧箭头仅在编辑模式下显示
        ImageView iv_arrow = (ImageView)convertView.findViewById(R.id.iv_arrow);
        View rl_edit_action_region = convertView.findViewById(R.id.rl_edit_action_region);

        if(isEdit){
            iv_arrow.setVisibility(View.VISIBLE);
        }else{
            iv_arrow.setVisibility(View.GONE);
        }
        // The delete handler is attached in both modes; only the swipe switch above differs
        // between them. Its callback gets the row bean plus the limit and unit beans stored by the
        // last update.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mOnActionUnitItemClickListener != null){
                    mOnActionUnitItemClickListener.onActionUnitDeleteClick(actionUnitBean, actionNumLimitBean, mTrainingUnitBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                LogUtils.e(TAG, "ll_content,最大的区域被点击了");
                // 跳转到动作单元详情页
                JumpU.openActionUnitDetailAct(activity, actionUnitBean.getActCode());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both branches replace the edit region's listener, so a recycled row never keeps the
        // handler set for the other mode.
        if(isEdit){
            rl_edit_action_region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    LogUtils.e(TAG, "rl_edit_action_region,编辑区域被点击了");
                    if(mOnActionUnitItemClickListener != null){
                        mOnActionUnitItemClickListener.onActionUnitItemClick(actionUnitBean, actionNumLimitBean, mTrainingUnitBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            rl_edit_action_region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    LogUtils.e(TAG, "rl_edit_action_region,跳转到动作详情页");
                    JumpU.openActionUnitDetailAct(activity, actionUnitBean.getActCode());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Null or any code other than 1, 2 or 3 falls back to 热身, e.g. actType 0 shows the same label
     * as 1.
     */
    private String getTypeName(Integer actType) {
        // 1=热身；2=训练；3=冷身（放松）
        if(actType != null){
            if(actType == 1){
                return "热身";
            }else if(actType == 2){
                return "训练";
            }else if(actType == 3){
                return "冷身";
            }
        }
        return "热身";
    }



}
