/*
 * Renders one foldable training-unit card for each LookPlanProjectInfo row in a delegate-based
 * RecyclerView list. When the row has no unit bean, onBindViewHolder squeezes it to zero height.
 * Otherwise it fills in the header, status text, kind badge, coach comment and a nested action
 * list built with ChildProjectAdapter. Fold state that the user has toggled is stored in a
 * SparseBooleanArray keyed by adapter position. The header click writes that state and every bind
 * reads it back, falling back to the item's foldStatus. Action-unit events from the nested list
 * come back into this delegate and are passed on to mOnActionUnitItemClickListener, while
 * status-button and add-button taps go to mOnMultiplyStatusClickListener.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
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

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.ChildProjectAdapter;
import com.renmera.prescription.bean.delegate.LookPlanProjectInfo;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnMultiplyStatusClickListener;
import com.renmera.prescription.view.MultiplyStatusButton;
import com.renmera.prescription.view.drag.DragSortListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Serves both as the delegate that binds LookPlanProjectInfo rows and as the listener for each
 * ChildProjectAdapter it creates, so nested clicks pass through this object before reaching the
 * outer listener.
 */
public class LookPlanProjectDelegate extends BaseAdapterDelegate implements OnActionUnitItemClickListener {
    /**
     * Template for the status label. onBindViewHolder swaps its "待完成" part for the name returned
     * by getStatusName, so every status keeps the "· " prefix.
     */
    private static String tips = "· 待完成";
    /**
     * Receives action-unit clicks and delete clicks forwarded from the nested lists; when it is
     * null those events are dropped.
     */
    private OnActionUnitItemClickListener mOnActionUnitItemClickListener;
    /**
     * Receives status-button and add-action-unit taps; when it is null those taps only reach the
     * analytics calls.
     */
    private OnMultiplyStatusClickListener mOnMultiplyStatusClickListener;

    /**
     * 存放位置标记，当 position 不在 key 集合中默认为折叠状态，当 position 在 key 集合中时，value为 true,则为展开, value为 false，则为折叠。
     */
    private SparseBooleanArray map = new SparseBooleanArray();
    static final String TAG = "AddProjectDelegate";

    public LookPlanProjectDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof LookPlanProjectInfo;
    }

    public void setOnActionUnitItemClickListener(OnActionUnitItemClickListener onActionUnitItemClickListener){
        this.mOnActionUnitItemClickListener = onActionUnitItemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NoTrainPlanViewHolder(inflater.inflate(R.layout.item_big_project, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        LookPlanProjectInfo info = (LookPlanProjectInfo) items.get(position);
        NoTrainPlanViewHolder noTrainPlanViewHolder = (NoTrainPlanViewHolder) holder;

        // Only cards flagged isFirstItem show the title block and hide the spacer; all other cards
        // show the spacer and hide the title.
        if (info.isFirstItem()){
            noTrainPlanViewHolder.place.setVisibility(View.GONE);
            noTrainPlanViewHolder.ll_title.setVisibility(View.VISIBLE);
        }else {
            noTrainPlanViewHolder.place.setVisibility(View.VISIBLE);
            noTrainPlanViewHolder.ll_title.setVisibility(View.GONE);
        }

        TrainingUnitBean unitBean = info.getUnitBean().getUnitBean();

        // Without a unit bean the row stays in the list but collapses to zero height. The else
        // branch restores WRAP_CONTENT because a recycled holder may still carry the zero height
        // from an earlier bind.
        if (unitBean == null) {
            ViewGroup.LayoutParams params = noTrainPlanViewHolder.itemView.getLayoutParams();
            params.height = 0;
            noTrainPlanViewHolder.itemView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = noTrainPlanViewHolder.itemView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            noTrainPlanViewHolder.itemView.setLayoutParams(params);

            // A null or empty button list makes the status button INVISIBLE rather than GONE, so
            // it still takes up space and the row layout does not shift; disabling it also ignores
            // taps.
            if (unitBean.getButtonBeans() == null || unitBean.getButtonBeans().size() == 0) {
                noTrainPlanViewHolder.status_button.setVisibility(View.INVISIBLE);
                noTrainPlanViewHolder.status_button.setEnabled(false);
            } else {
                noTrainPlanViewHolder.status_button.setVisibility(View.VISIBLE);
                noTrainPlanViewHolder.status_button.setEnabled(true);
            }

            if (info.isHideAddProjectButton()){
                noTrainPlanViewHolder.tv_add_action_unit.setVisibility(View.GONE);
            }else {
                noTrainPlanViewHolder.tv_add_action_unit.setVisibility(View.VISIBLE);
            }

            ActionNumLimitBean actionNumLimitBean = info.getActionNumLimitBean();

            ImageLoadFactory.getLoad().loadImageFadeAway(noTrainPlanViewHolder.iv_theme, unitBean.getTrainStage());
            noTrainPlanViewHolder.tv_theme_name.setText(unitBean.getTrainStageMsg());
            // For example, lessonNum 3 and lessonName "Squat" give "3/Squat", with only "3" drawn
            // bold.
            noTrainPlanViewHolder.tv_name.setText(setBeginNumBold(unitBean.getLessonNum() + "/" + unitBean.getLessonName()));
            noTrainPlanViewHolder.tv_status.setTextColor(getStatusColor(unitBean.getTrainingUnitStatus()));
            // Status 3 turns "· 待完成" into "· 已约课", status 2 leaves the text unchanged, and null or
            // any other value gives "· 未知".
            noTrainPlanViewHolder.tv_status.setText(tips.replace("待完成", getStatusName(unitBean.getTrainingUnitStatus())));
            noTrainPlanViewHolder.tv_kind.setText(getKindName(unitBean.getTrainingType()));
            noTrainPlanViewHolder.tv_kind.setTextColor(getKindColor(unitBean.getTrainingType()));
            noTrainPlanViewHolder.tv_kind.setBackgroundColor(getKindBgColor(unitBean.getTrainingType()));

            fold(noTrainPlanViewHolder);

            if (!TextUtils.isEmpty(unitBean.getTrainingComment())) {
                noTrainPlanViewHolder.ll_coach_comment.setVisibility(View.VISIBLE);
                noTrainPlanViewHolder.tv_coach_comment.setText(unitBean.getTrainingComment());
            } else {
                noTrainPlanViewHolder.ll_coach_comment.setVisibility(View.GONE);
            }

            // A position the user toggled keeps that state; otherwise foldStatus 1 opens the card.
            if (map.indexOfKey(position) >= 0 ? map.get(position) : info.getFoldStatus() == 1) {
                // Example: with foldStatus 1 and no map entry the card opens. Once the user taps
                // the header closed, the map holds false for this position, and later binds keep
                // the card closed whatever foldStatus says.
                unfold(noTrainPlanViewHolder);

            } else {
                fold(noTrainPlanViewHolder);
            }
            // A fresh child adapter is built on each bind and registers this delegate as its
            // listener, so child events arrive at onActionUnitItemClick and
            // onActionUnitDeleteClick below.
            ChildProjectAdapter childProjectAdapter = new ChildProjectAdapter(activity,false);
            childProjectAdapter.setOnActionUnitItemClickListener(this);
            noTrainPlanViewHolder.lv_small_item.setAdapter(childProjectAdapter);
            childProjectAdapter.update(unitBean.getActionBeans(), actionNumLimitBean, unitBean);

            // Listeners are reattached on each bind so the captured position and wrapper match the
            // item this holder currently shows.
            setListeners(noTrainPlanViewHolder, info.getUnitBean(), position);
        }
    }

    /**
     * 将 "/" 之前的课时序号加粗。
     */
    private CharSequence setBeginNumBold(String s) {
        // Only called with lessonNum + "/" + lessonName, so a slash exists, and the first one ends
        // the bold span. For "3/Squat", slashIndex is 1 and only index 0 is bold.
        int slashIndex = s.indexOf("/");
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                0,
                slashIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Open state: shows the fold region and sets the arrow to 0 degrees; fold does the reverse
     * with 180.
     */
    private void unfold(NoTrainPlanViewHolder noTrainPlanViewHolder) {
        noTrainPlanViewHolder.ll_fold_regional.setVisibility(View.VISIBLE);
        noTrainPlanViewHolder.iv_triangle.setRotation(0);
    }

    private void setListeners(final NoTrainPlanViewHolder noTrainPlanViewHolder, final TrainingUnitWrapper unitBean, final int position) {

        noTrainPlanViewHolder.rl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The tap toggles based on the current visibility, not the map. It then records
                // the new state under this position so the next bind of the same position restores
                // it.
                if (noTrainPlanViewHolder.ll_fold_regional.getVisibility() == View.VISIBLE) {
                    fold(noTrainPlanViewHolder);
                    map.append(position, false);
                } else {
                    unfold(noTrainPlanViewHolder);
                    map.append(position, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noTrainPlanViewHolder.status_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != mOnMultiplyStatusClickListener) {
                    // The whole wrapper is passed, and the listener field is read at tap time, so
                    // a listener set after binding still receives the event.
                    mOnMultiplyStatusClickListener.onMultiplyStatusClick(v, unitBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        noTrainPlanViewHolder.tv_add_action_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (null != mOnMultiplyStatusClickListener) {
                    // The lesson number and unit id are read from the wrapper at tap time, not
                    // copied at bind time.
                    mOnMultiplyStatusClickListener.onAddActionUnitClick(unitBean.getUnitBean().getLessonNum(), unitBean.getUnitBean().getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Closed state: hides the fold region and turns the arrow to 180 degrees.
     */
    private void fold(NoTrainPlanViewHolder noTrainPlanViewHolder) {
        noTrainPlanViewHolder.ll_fold_regional.setVisibility(View.GONE);
        noTrainPlanViewHolder.iv_triangle.setRotation(180);
    }

    private int getKindBgColor(Integer trainingType) {
        // trainingType 1 gives the light background; null or any other value gives the dark one.
        // getKindColor and getKindName split on the same test, so the badge text, text color and
        // background always agree.
        if (trainingType != null && trainingType == 1) {
            return Color.parseColor("#FFEEEEEE");
        } else {
            return Color.parseColor("#FF534E63");
        }
    }

    private int getKindColor(Integer trainingType) {
        // Dark text on the light badge for type 1, white text on the dark badge for everything
        // else.
        if (trainingType != null && trainingType == 1) {
            return ContextCompat.getColor(activity, R.color.text_color_black30);
        } else {
            return ContextCompat.getColor(activity, R.color.white);
        }
    }

    private String getKindName(Integer trainingType) {
        // Null and every value other than 1 get the second label.
        if (trainingType != null && trainingType == 1) {
            return "私教";
        } else {
            return "课后作业";
        }

    }

    private int getStatusColor(Integer trainingUnitStatus) {

        // Only status 4 uses the muted black60 color; every other status, including null, uses
        // color_main.
        if (trainingUnitStatus != null && trainingUnitStatus == 4) {
            return ContextCompat.getColor(activity, R.color.text_color_black60);
        } else {
            return ContextCompat.getColor(activity, R.color.color_main);
        }
    }

    /**
     * Handles statuses 1 to 4; null or any other number falls through to "未知".
     */
    private CharSequence getStatusName(Integer trainingUnitStatus) {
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
     * Looks up each child view of item_big_project once, when the holder is inflated, so binds
     * reuse these references.
     */
    static class NoTrainPlanViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_title;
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

        public NoTrainPlanViewHolder(View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            place = itemView.findViewById(R.id.place);
            tv_kind = itemView.findViewById(R.id.tv_kind);
            tv_name = itemView.findViewById(R.id.tv_name);
            status_button = itemView.findViewById(R.id.status_button);
            lv_small_item = itemView.findViewById(R.id.lv_small_item);
            ll_fold_regional = itemView.findViewById(R.id.ll_fold_regional);
            rl_click = itemView.findViewById(R.id.rl_click);
            iv_triangle = itemView.findViewById(R.id.iv_triangle);
            iv_theme = itemView.findViewById(R.id.iv_theme);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_coach_comment = itemView.findViewById(R.id.ll_coach_comment);
            tv_coach_comment = itemView.findViewById(R.id.tv_coach_comment);
            tv_add_action_unit = itemView.findViewById(R.id.tv_add_action_unit);
            tv_theme_name = itemView.findViewById(R.id.tv_theme_name);
        }
    }

    public void setOnMultiplyStatusClickListener(OnMultiplyStatusClickListener listener) {
        this.mOnMultiplyStatusClickListener = listener;
    }

    @Override
    public void onActionUnitItemClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean trainingUnitBean) {
        // Passes child-list clicks on unchanged to the outer listener; does nothing when none is
        // set.
        if (null!=mOnActionUnitItemClickListener){
            mOnActionUnitItemClickListener.onActionUnitItemClick(actionUnitBean, actionNumLimitBean, trainingUnitBean);
        }
    }

    @Override
    public void onActionUnitDeleteClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean trainingUnitBean) {
        // Same forwarding rule for delete clicks from the nested list.
        if (null!=mOnActionUnitItemClickListener){
            mOnActionUnitItemClickListener.onActionUnitDeleteClick(actionUnitBean, actionNumLimitBean, trainingUnitBean);
        }
    }
}
