/*
 * Renders each BigProjectInfo as one training-unit row in a delegate-based RecyclerView adapter. A
 * row has a title header or a spacer, a lesson title with a bold number, status and kind labels,
 * an optional coach comment, and a collapsible area holding a nested action list fed by
 * ChildProjectAdapter. Expand state comes from the position-keyed map when it has an entry,
 * otherwise from the item's fold status, and the header click writes the new state back.
 * Status-button and add-action clicks go to the OnMultiplyStatusClickListener. Clicks from the
 * nested list come back through this class's OnActionUnitItemClickListener methods and are
 * forwarded to the listener set by setOnActionUnitItemClickListener.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.ChildProjectAdapter;
import com.renmera.prescription.bean.delegate.BigProjectInfo;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnMultiplyStatusClickListener;
import com.renmera.prescription.view.MultiplyStatusButton;
import com.renmera.prescription.view.drag.DragSortListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BigProjectDelegate extends BaseAdapterDelegate implements OnActionUnitItemClickListener {

    static final String                   TAG                           = "AddProjectDelegate";
    /**
     * Status text template; onBindViewHolder swaps its placeholder word for the status label and
     * keeps the leading dot.
     */
    private static       String           tips                          = "· 待完成";
    /**
     * Keys are adapter positions, not unit ids, so a remembered expand state belongs to a
     * position. A position with no entry falls back to the item's fold status.
     */
    private              SparseBooleanArray map                         = new SparseBooleanArray();//保存点击记录,true 展开
    /**
     * Gets status-button and add-action clicks; may be null, and then those clicks only run the
     * tracking calls.
     */
    private              OnMultiplyStatusClickListener mOnMultiplyStatusClickListener;


    /**
     * Outer receiver for clicks that the nested action lists pass back to this delegate; may be
     * null.
     */
    private OnActionUnitItemClickListener mOnActionUnitItemClickListener;

    public BigProjectDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // The row type is chosen by the item's class alone, so every BigProjectInfo in the list is
        // bound here.
        return items.get(position) instanceof BigProjectInfo;
    }

    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener onActionUnitItemClickListener) {
        mOnActionUnitItemClickListener = onActionUnitItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // One holder per inflated item_big_project layout; its child views are looked up once in
        // the holder constructor.
        return new NoTrainPlanViewHolder(inflater.inflate(R.layout.item_big_project, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder,
                                    List<Object> payloads) {
        BigProjectInfo bigProjectInfo = (BigProjectInfo) items.get(position);
        final NoTrainPlanViewHolder viewHolder = (NoTrainPlanViewHolder) holder;

        // Only the first item shows the title header, and the others show the spacer instead. Both
        // views are set on every bind because holders are recycled between positions.
        if (bigProjectInfo.isFirstItem()) {
            viewHolder.place.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.place.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.GONE);
        }

        //设置小项目
        final TrainingUnitWrapper unitWrapper = bigProjectInfo.getUnitBean();
        final TrainingUnitBean unitBean = unitWrapper.getUnitBean();
        // A wrapper without a unit bean still takes an adapter position but is shrunk to zero
        // height. None of its other views or listeners are touched.
        if (unitBean == null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            viewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            // Height goes back to WRAP_CONTENT on every non-empty bind, since a recycled holder
            // may still carry the zero height from an empty row.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(layoutParams);

            //有按钮数据时显示状态按钮
            if (unitBean.getButtonBeans() != null && unitBean.getButtonBeans().size() != 0) {
                viewHolder.status_button.setVisibility(View.VISIBLE);
                viewHolder.status_button.setEnabled(true);
            } else {
                // INVISIBLE keeps the button's layout space so neighbouring views do not shift,
                // and disabling it stops clicks while hidden.
                viewHolder.status_button.setVisibility(View.INVISIBLE);
                viewHolder.status_button.setEnabled(false);
            }

            //是否隐藏添加动作单元
            if (bigProjectInfo.isHideAddProjectButton()) {
                //添加动作单元
                viewHolder.tv_add_action_unit.setVisibility(View.GONE);
            } else {
                //添加动作单元
                viewHolder.tv_add_action_unit.setVisibility(View.VISIBLE);
            }
            // Passed unchanged to the nested adapter along with the unit's actions.
            ActionNumLimitBean actionNumLimitBean = bigProjectInfo.getActionNumLimitBean();

            //设置阶段图标
            ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_theme, unitBean.getTrainStage());
            viewHolder.tv_theme_name.setText(unitBean.getTrainStageMsg());

            //设置项目名称
            viewHolder.tv_name.setText(setBeginNumBold(unitBean.getLessonNum() + "/" + unitBean.getLessonName()));

            //设置小项目的状态
            viewHolder.tv_status.setTextColor(getStatusColor(unitBean.getTrainingUnitStatus()));
            // Example: status 1 turns the template into the dot followed by the status-1 label.
            // Status 2 leaves the template as it is, since its label equals the placeholder. Null
            // or an unlisted status gives the fallback label from getStatusName.
            viewHolder.tv_status.setText(tips.replace("待完成", getStatusName(unitBean.getTrainingUnitStatus())));

            //设置项目的类型
            viewHolder.tv_kind.setText(getKindName(unitBean.getTrainingType()));
            // Type 1 gets the first foreground and background pair. Any other type, including
            // null, gets the second pair, matching the two names in getKindName.
            viewHolder.tv_kind.setTextColor(getKindColor(unitBean.getTrainingType()));
            viewHolder.tv_kind.setBackgroundColor(getKindBgColor(unitBean.getTrainingType()));

            //初始化时,默认是不展开的
            fold(viewHolder);

            // Null and empty comments both hide the comment block.
            if (!TextUtils.isEmpty(unitBean.getTrainingComment())) {
                //教练赠言
                viewHolder.ll_coach_comment.setVisibility(View.VISIBLE);
                viewHolder.tv_coach_comment.setText(unitBean.getTrainingComment());
            } else {
                viewHolder.ll_coach_comment.setVisibility(View.GONE);
            }

            //判断该条目是否曾经被点击过
            if (map.indexOfKey(position) >= 0 ? map.get(position) : bigProjectInfo.getFoldStatus() == 1) {//被点击了,展开
                // Reached when the map holds true for this position, or when it has no entry and
                // getFoldStatus() returns 1. Example: at position 2 with fold status 1, a user who
                // collapsed the row left false in the map, so the row stays folded on rebind.
                // Without that click it opens.
                unfold(viewHolder);
            } else {
                fold(viewHolder);
            }

            // A fresh nested adapter is made on every bind. It reports its clicks to this
            // delegate, which forwards them in onActionUnitItemClick and onActionUnitDeleteClick.
            ChildProjectAdapter adapter = new ChildProjectAdapter(activity, ScriptU.getEditStatus());
            adapter.setOnActionUnitItemClickListener(this);
            viewHolder.lv_small_item.setAdapter(adapter);
            adapter.update(unitBean.getActionBeans(), actionNumLimitBean, unitBean);

            //条目及子控件的监听
            setListeners(viewHolder, unitWrapper, position);
        }
    }

    //"/"之前的序号加粗
    private CharSequence setBeginNumBold(String text) {
        // The caller always builds the text as lessonNum + "/" + name, so a "/" is present and pos
        // is at least 0. The first "/" is used, so "3/Squat" bolds "3".
        int pos = text.indexOf("/");
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    private void unfold(NoTrainPlanViewHolder viewHolder) {
        // The expanded state is the fold area being VISIBLE with the triangle at 0 degrees. The
        // header click reads this visibility to choose its direction.
        viewHolder.ll_fold_regional.setVisibility(View.VISIBLE);
        viewHolder.iv_triangle.setRotation(0);
    }

    private void setListeners(final NoTrainPlanViewHolder viewHolder, final TrainingUnitWrapper unitBean,
                              final int position) {
        //折叠
        viewHolder.rl_click.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The toggle reads the current visibility rather than the map, so it also works on
                // rows opened by fold status. The result is stored under the position captured
                // when this row was bound.
                if (viewHolder.ll_fold_regional.getVisibility() == View.VISIBLE) {
                    //已经展开
                    fold(viewHolder);
                    // append replaces any earlier entry for the same key, so each position keeps
                    // only its latest click.
                    map.append(position, false);
                } else {//已经折叠
                    unfold(viewHolder);
                    map.append(position, true);
                }
                // Each handler runs the tracking call before and after its own work, whether or
                // not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        viewHolder.status_button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnMultiplyStatusClickListener != null) {
                    mOnMultiplyStatusClickListener.onMultiplyStatusClick(v, unitBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        viewHolder.tv_add_action_unit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // unitBean here is the wrapper. Its inner bean is non-null because setListeners
                // runs only in the non-empty branch of onBindViewHolder.
                if (mOnMultiplyStatusClickListener != null) {
                    //添加动作单元
                    mOnMultiplyStatusClickListener
                            .onAddActionUnitClick(unitBean.getUnitBean().getLessonNum(), unitBean.getUnitBean().getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }

    private void fold(NoTrainPlanViewHolder viewHolder) {
        viewHolder.ll_fold_regional.setVisibility(View.GONE);
        viewHolder.iv_triangle.setRotation(180);
    }

    private int getKindBgColor(Integer trainingType) {
        // Comparing from Integer.valueOf(1) avoids unboxing, so a null type takes the else branch
        // instead of throwing.
        if (Integer.valueOf(1).equals(trainingType)) {
            return Color.parseColor("#FFEEEEEE");
        } else {
            return Color.parseColor("#FF534E63");
        }
    }

    private int getKindColor(Integer trainingType) {
        if (Integer.valueOf(1).equals(trainingType)) {
            return ContextCompat.getColor(activity, R.color.text_color_black30);
        } else {
            return ContextCompat.getColor(activity, R.color.white);
        }
    }

    private String getKindName(Integer trainingType) {
        if (Integer.valueOf(1).equals(trainingType)) {
            return "私教";
        } else {
            return "课后作业";
        }
    }

    private int getStatusColor(Integer trainingUnitStatus) {
        // Only status 4 uses text_color_black60. Statuses 1 to 3, null and any other value use
        // color_main.
        if (Integer.valueOf(4).equals(trainingUnitStatus)) {
            return ContextCompat.getColor(activity, R.color.text_color_black60);
        } else {
            return ContextCompat.getColor(activity, R.color.color_main);// (trainingUnitStatus 1=待约课，2=待完成，3=已约课，4=已经完成)
        }
    }

    private CharSequence getStatusName(Integer trainingUnitStatus) {

        // The null check comes before unboxing. Null and any value outside 1 to 4 fall through to
        // the fallback label.
        if (trainingUnitStatus != null) {
            if (trainingUnitStatus == 1) {
                return "待约课";
            } else if (trainingUnitStatus == 2) {
                return "待完成";
            } else if (trainingUnitStatus == 3) {
                return "已约课";
            } else if (trainingUnitStatus == 4) {
                return "已完成";
            }
        }
        return "未知";
    }


    /**
     * Caches the row's child views so binding does no view lookups.
     */
    static class NoTrainPlanViewHolder extends RecyclerView.ViewHolder {

        private TextView             tv_name;
        private DragSortListView     lv_small_item;//小项目列表
        private LinearLayout         ll_fold_regional;//展开收起区域
        private LinearLayout         ll_title;//一级标题
        private ImageView            iv_triangle;//三角
        private RelativeLayout       rl_click;
        private TextView             tv_kind;//项目所属类型:课后作业/私教
        private TextView             tv_status;//完成状态： 待约课：1，待完成：2，已约课：3，已完成：4
        private View                 place;
        private View                 ll_coach_comment;//教练赠言
        private TextView             tv_coach_comment;//教练赠言
        private MultiplyStatusButton status_button;
        private CustomImageView      iv_theme;//阶段图标
        private TextView             tv_theme_name;//阶段名称
        private TextView             tv_add_action_unit;//添加动作单元

        public NoTrainPlanViewHolder(View itemView) {
            super(itemView);
            ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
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
     * Read only when a click happens, so setting it after rows are bound still takes effect.
     */
    public void setOnMultiplyStatusClickListener(OnMultiplyStatusClickListener onMultiplyStatusClickListener) {
        this.mOnMultiplyStatusClickListener = onMultiplyStatusClickListener;
    }


    @Override
    public void onActionUnitItemClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean,
                                      TrainingUnitBean trainingUnitBean) {
        // The click is dropped when no outer listener is set.
        if (mOnActionUnitItemClickListener != null) {
            mOnActionUnitItemClickListener.onActionUnitItemClick(actionUnitBean, actionNumLimitBean, trainingUnitBean);
        }
    }

    @Override
    public void onActionUnitDeleteClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean,
                                        TrainingUnitBean trainingUnitBean) {
        // Same forwarding as onActionUnitItemClick, for the delete action.
        if (mOnActionUnitItemClickListener != null) {
            mOnActionUnitItemClickListener.onActionUnitDeleteClick(actionUnitBean, actionNumLimitBean, trainingUnitBean);
        }
    }
}
