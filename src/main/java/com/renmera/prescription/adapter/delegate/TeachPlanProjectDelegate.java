/*
 * Renders one lesson row of a delegate-based RecyclerView: isForViewType claims
 * TeachPlanProjectInfo items, onCreateViewHolder inflates the row, and onBindViewHolder fills it
 * from the item's TrainingUnitBean. Each row has a header with theme image, names, a status label
 * and a kind tag, plus a foldable region holding a drag-sort list of action units driven by a
 * fresh ChildProjectAdapter. Fold state is kept per adapter position in one SparseBooleanArray
 * shared by all rows, so it survives view recycling. Header, status-button and add-unit clicks go
 * to an OnTeachPlanMultiplyStatusClickListener, and action-unit clicks from the child adapter are
 * relayed through this delegate to an OnActionUnitItemClickListener.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.ChildProjectAdapter;
import com.renmera.prescription.bean.delegate.TeachPlanProjectInfo;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnTeachPlanMultiplyStatusClickListener;
import com.renmera.prescription.view.MultiplyStatusButton;
import com.renmera.prescription.view.drag.DragSortListView;
import com.renmera.sink.manager.UIFuncUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Implements OnActionUnitItemClickListener itself so that every child adapter it creates can
 * report back here, and the calls are forwarded to whatever outer listener is set.
 */
public class TeachPlanProjectDelegate extends BaseAdapterDelegate implements OnActionUnitItemClickListener {


    static final String TAG = "AddProjectDelegate";

    /**
     * Status template: bind replaces its placeholder substring with the label from getStatusName,
     * so a unit with status 4 shows the dot prefix followed by the status-4 label.
     */
    private static String tips = "· 待完成";
    /**
     * Outer receiver of action-unit clicks and deletes; it may stay null, in which case those
     * events are dropped.
     */
    private OnActionUnitItemClickListener mOnActionUnitItemClickListener;


    // SparseArray 比 HashMap 更省内存，在某些条件下性能更好，只能存储key为int类型的数据，用来存储position数据，可看源码
    private SparseBooleanArray map = new SparseBooleanArray();

    //课表状态按钮的监听
    private OnTeachPlanMultiplyStatusClickListener mOnMultiplyStatusClickListener;

    public TeachPlanProjectDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // Only rows whose item is a TeachPlanProjectInfo are bound here; the cast in
        // onBindViewHolder relies on this check.
        return items.get(position) instanceof TeachPlanProjectInfo;
    }

    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener mOnActionUnitItemClickListener) {
        this.mOnActionUnitItemClickListener = mOnActionUnitItemClickListener;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params
        // while the RecyclerView stays in charge of adding it.
        return new TeachPlanProjectViewHolder(inflater.inflate(R.layout.item_teach_plan_project, parent, false));
    }


    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        final TeachPlanProjectInfo info = (TeachPlanProjectInfo) items.get(position);
        final TeachPlanProjectViewHolder viewHolder = (TeachPlanProjectViewHolder) holder;

        // 列表头部显示top间距
        if (info.isFirstItem()) {
            // The first row gets a spacer of 10 and the others 5; the spacer is made visible in
            // both branches.
            UIFuncUtils.inflateView(viewHolder.place, 10);
            viewHolder.place.setVisibility(View.VISIBLE);
        } else {
            UIFuncUtils.inflateView(viewHolder.place, 5);
            viewHolder.place.setVisibility(View.VISIBLE);
        }

        //处理子项
        //单元
        final TrainingUnitBean trainingUnitBean = info.getTrainingUnitBean();
        // A null unit collapses the row to zero height instead of removing the item, so the list
        // and its positions stay the same while nothing is shown.
        if (trainingUnitBean == null) {
            // 这里处理隐藏子项,不显示空项
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            lp.height = 0;
            viewHolder.itemView.setLayoutParams(lp);
        } else {
            // Height must be set back to WRAP_CONTENT here because holders are recycled; a holder
            // that last showed a null unit would otherwise stay at zero height.
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(lp);
            //status_button 按钮可点击可隐藏
            if (trainingUnitBean.getButtonBeans() == null || trainingUnitBean.getButtonBeans().size() == 0) {
                viewHolder.status_button.setVisibility(View.INVISIBLE);
                viewHolder.status_button.setEnabled(false);
            } else {
                viewHolder.status_button.setVisibility(View.VISIBLE);
                viewHolder.status_button.setEnabled(true);
            }
            //图片
            ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_theme, trainingUnitBean.getTrainStage());
            //设置名字
            viewHolder.tv_theme_name.setText(trainingUnitBean.getTrainStageMsg());
            viewHolder.tv_name.setText(trainingUnitBean.getLessonName());
            //设置状态
            viewHolder.tv_status.setTextColor(getStatusColor(trainingUnitBean.getTrainingUnitStatus()));
            // The status text and its colour both come from the same status value; a null or
            // unmapped status shows the unknown label in the main colour.
            viewHolder.tv_status.setText(tips.replace("待完成", getStatusName(trainingUnitBean.getTrainingUnitStatus())));
            //设置课的类型，这里可能为null
            viewHolder.tv_kind.setText(getKindName(trainingUnitBean.getTrainingType()));
            viewHolder.tv_kind.setTextColor(getKindColor(trainingUnitBean.getTrainingType()));
            viewHolder.tv_kind.setBackgroundColor(getKindBgColor(trainingUnitBean.getTrainingType()));


            // 默认合上
            fold(viewHolder);

            // 教练点评
            if (!TextUtils.isEmpty(trainingUnitBean.getTrainingComment())) {
                viewHolder.ll_coach_comment.setVisibility(View.VISIBLE);
                viewHolder.tv_coach_comment.setText(trainingUnitBean.getTrainingComment());
            } else {
                viewHolder.ll_coach_comment.setVisibility(View.GONE);
            }

            // SparseBooleanArray.get returns false for positions never toggled, so rows start
            // folded until their header is tapped.
            if (map.get(position)) {
                unfold(viewHolder);
            } else {
                fold(viewHolder);
            }
            // 单元格
            List<TrainingActionUnitBean> actionBeans = trainingUnitBean.getActionBeans();
            //子项的适配器
            ChildProjectAdapter childProjectAdapter = new ChildProjectAdapter(activity, true);
            childProjectAdapter.setOnActionUnitItemClickListener(this);
            viewHolder.lv_small_item.setAdapter(childProjectAdapter);
            // The data is pushed after the adapter is attached, together with the item's limit
            // bean and the unit itself, which the child adapter hands back on each click.
            childProjectAdapter.update(actionBeans, info.getActionNumLimitBean(), trainingUnitBean);
            //给布局设置监听

            setListeners(viewHolder, info.getUnitType(), trainingUnitBean, position);
        }
    }

    /**
     * Folded means the region is GONE and the arrow is turned 180 degrees; unfold below undoes
     * both.
     */
    private void fold(TeachPlanProjectViewHolder viewHolder) {
        viewHolder.ll_fold_regional.setVisibility(View.GONE);
        viewHolder.iv_triangle.setRotation(180f);
    }

    private void unfold(TeachPlanProjectViewHolder viewHolder) {
        viewHolder.ll_fold_regional.setVisibility(View.VISIBLE);
        viewHolder.iv_triangle.setRotation(0f);
    }


    private void setListeners(final TeachPlanProjectViewHolder viewHolder, final int unitType, final TrainingUnitBean unitBean, final int position) {
        // Tapping the header flips the fold state and records it for this position, so scrolling
        // away and back restores the same state.
        viewHolder.rl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The current direction is read from the region's visibility, which fold and
                // unfold keep in step with the arrow.
                if (viewHolder.ll_fold_regional.getVisibility() == View.VISIBLE) {
                    //折叠关闭,存储false
                    fold(viewHolder);
                    map.append(position, false);
                } else {
                    //折叠打开,存储true
                    unfold(viewHolder);
                    map.append(position, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });


        // The status button reports the unit type and the bean to the outer listener; with no
        // listener set the tap has no effect beyond the tracking calls.
        viewHolder.status_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnMultiplyStatusClickListener!=null){
                    mOnMultiplyStatusClickListener.onMultiplyStatusClick(v,unitType,unitBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Adding an action unit passes the lesson number and unit id rather than the bean, so the
        // listener can identify the lesson by those values.
        viewHolder.tv_add_action_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (mOnMultiplyStatusClickListener!=null){
                    mOnMultiplyStatusClickListener.onAddActionUnitClick(unitBean.getLessonNum(),unitBean.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Type 1 gets the light background and any other value, including null, gets the dark one;
     * getKindColor pairs each with a readable text colour.
     */
    private int getKindBgColor(Integer trainingType) {
        if (trainingType!=null && trainingType == 1){
            return Color.parseColor("#FFEEEEEE");
        }else {
            return Color.parseColor("#FF534E63");
        }
    }

    private int getKindColor(Integer trainingType) {
        if (trainingType!=null&&trainingType == 1){
            return ContextCompat.getColor(activity, R.color.text_color_black30);
        }else {
            return ContextCompat.getColor(activity, R.color.white);
        }
    }

    /**
     * Type 1 is labelled as private coaching and every other value, including null, as homework.
     */
    private String getKindName(Integer trainingType) {
        if (trainingType!=null&&trainingType == 1){
            return "私教";
        }else {
            return "课后作业";
        }
    }

    /**
     * A completed unit (status 4) is shown in the muted colour and every other status, including
     * null, in the main colour.
     */
    private int getStatusColor(Integer trainingUnitStatus) {
        if (trainingUnitStatus!=null&&trainingUnitStatus == 4){
            return ContextCompat.getColor(activity, R.color.text_color_black60);
        }else {
            return ContextCompat.getColor(activity, R.color.color_main);
        }
    }
    /**
     * Maps status codes 1 to 4 to their labels; null or any other code yields the unknown label,
     * so the row always has status text.
     */
    private CharSequence getStatusName(Integer trainingUnitStatus) {
        if (trainingUnitStatus!=null){
            if (trainingUnitStatus == 1){
                return "待约课";
            }else if (trainingUnitStatus == 2){
                return "待完成";
            }else if (trainingUnitStatus == 3){
                return "已约课";
            }else if (trainingUnitStatus == 4){
                return "已完成";
            }
        }
        return "未知";
    }
    /**
     * Receives header-button and add-unit clicks from every row; may be set after rows are bound
     * because the click handlers read the field when tapped.
     */
    public void setOnMultiplyStatusClickListener(OnTeachPlanMultiplyStatusClickListener mOnMultiplyStatusClickListener) {
        this.mOnMultiplyStatusClickListener = mOnMultiplyStatusClickListener;
    }



    //默认布局处理
    static class TeachPlanProjectViewHolder extends RecyclerView.ViewHolder {
        private View place;

        private TextView tv_kind;

        private TextView tv_name;

        private MultiplyStatusButton status_button;

        private DragSortListView lv_small_item;
        private LinearLayout ll_fold_regional;

        private RelativeLayout rl_click;
        private ImageView iv_triangle;
        private CustomImageView iv_theme;
        private TextView tv_status;
        private View ll_coach_comment;
        private TextView tv_coach_comment;
        private TextView tv_add_action_unit;

        private TextView tv_theme_name;

        /**
         * All child views are looked up once here so binding does not search the layout on every
         * scroll.
         */
        public TeachPlanProjectViewHolder(View itemView) {
            super(itemView);

            place = itemView.findViewById(R.id.place);
            tv_kind = (TextView) itemView.findViewById(R.id.tv_kind);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            status_button = (MultiplyStatusButton) itemView.findViewById(R.id.status_button);
            lv_small_item = (DragSortListView) itemView.findViewById(R.id.lv_small_item);
            ll_fold_regional = (LinearLayout) itemView.findViewById(R.id.ll_fold_regional);

            rl_click = (RelativeLayout) itemView.findViewById(R.id.rl_click);

            iv_triangle = (ImageView) itemView.findViewById(R.id.iv_triangle);
            iv_theme = (CustomImageView) itemView.findViewById(R.id.iv_theme);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            ll_coach_comment = itemView.findViewById(R.id.ll_coach_comment);
            tv_coach_comment = (TextView) itemView.findViewById(R.id.tv_coach_comment);
            tv_add_action_unit = (TextView) itemView.findViewById(R.id.tv_add_action_unit);
            tv_theme_name = (TextView) itemView.findViewById(R.id.tv_theme_name);
        }
    }

    /**
     * Relays a tap on an action unit from a child adapter to the outer listener; nothing happens
     * if none is set.
     */
    @Override
    public void onActionUnitItemClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean trainingUnitBean) {
        if (mOnActionUnitItemClickListener != null) {
            mOnActionUnitItemClickListener.onActionUnitItemClick(actionUnitBean,actionNumLimitBean,trainingUnitBean);
        }
    }

    /**
     * Relays a delete request the same way, keeping the action unit, limit bean and parent unit
     * together.
     */
    @Override
    public void onActionUnitDeleteClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean trainingUnitBean) {
        if (mOnActionUnitItemClickListener != null) {
            mOnActionUnitItemClickListener.onActionUnitDeleteClick(actionUnitBean,actionNumLimitBean,trainingUnitBean);
        }
    }
}
