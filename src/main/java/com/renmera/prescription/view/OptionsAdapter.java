/*
 * Backs the operation-button lists of both the top and bottom operation views. update copies the
 * given buttons into its own list, getView builds one row per button with the button's text, an
 * icon picked from its code and a divider below every row but the last, and a row click is passed
 * to the listener set by the owning view.
 */
package com.renmera.prescription.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.listener.OnOperateItemClickListener;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the buttons, so a later change to the caller's list does not alter
     * the rows.
     */
    private List<TrainingUnitBean.ButtonBean> mData = new ArrayList<>();
    private OnOperateItemClickListener mOnOperateItemClickListener;

    public OptionsAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnOperateItemClickListener(OnOperateItemClickListener onOperateItemClickListener) {
        mOnOperateItemClickListener = onOperateItemClickListener;
    }

    /**
     * Clears first, so a null or empty list leaves no rows, then tells the list to redraw.
     */
    public void update(List<TrainingUnitBean.ButtonBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * getView reads buttons from mData directly, not through getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_operate_train_unit_option, parent, false);
        TextView tv_option = view.findViewById(R.id.tv_option);
        View line_bottom = view.findViewById(R.id.line);
        // Hides the divider under the last row only, so the list ends without a trailing line.
        if(position == getCount() - 1){
            line_bottom.setVisibility(View.GONE);
        }else{
            line_bottom.setVisibility(View.VISIBLE);
        }
        TrainingUnitBean.ButtonBean buttonBean = mData.get(position);
        tv_option.setText(buttonBean.getMsg());
        tv_option.setCompoundDrawablesWithIntrinsicBounds(getDrawableFromCode(buttonBean.getCode()), null, null, null);
        tv_option.setCompoundDrawablePadding(DisplayUtil.dip2px(5));
        // Captures the row's button so the click reports that button; the two tracking calls wrap
        // the listener call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnOperateItemClickListener != null) {
                    mOnOperateItemClickListener.onOperateItemClick(buttonBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    //头部底部都用了，故动态的图片图标，，，
    private Drawable getDrawableFromCode(String code) {
        // TO_LESSON_PLAN, TO_APPRAISE and any other or null code all get the same look icon; only
        // appoint, edit and delete have their own.
        if ("TO_APPOINT".equals(code)) {
            return mContext.getResources().getDrawable(R.mipmap.icon_appoint);
        } else if ("TO_LESSON_PLAN".equals(code)) {
            return mContext.getResources().getDrawable(R.mipmap.icon_coach_look);
        } else if ("TO_EDIT".equals(code)) {
            return mContext.getResources().getDrawable(R.mipmap.icon_square_coach_edit);
        } else if ("TO_DELETE".equals(code)) {
            return mContext.getResources().getDrawable(R.mipmap.icon_square_garbage);
        } else if ("TO_APPRAISE".equals(code)) {
            return mContext.getResources().getDrawable(R.mipmap.icon_coach_look);
        } else {
            return mContext.getResources().getDrawable(R.mipmap.icon_coach_look);
        }
    }
}
