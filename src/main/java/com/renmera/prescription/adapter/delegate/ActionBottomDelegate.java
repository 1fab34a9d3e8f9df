/*
 * Binds the text part of an action detail list for an ActionLibBottomBean. The Chinese and English
 * names, the level and the gist go straight into text views. Main muscles, minor muscles,
 * appliances and postures are each turned into a row of new TextViews added to their own
 * LinearLayout. Any of those four lists that is null or empty shows a single placeholder view from
 * addEmptyView instead. The report link routes the data's getJinshuju value through UrlRouter, and
 * the delegate keeps the last holder it created in a field.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.delegate.BaseAdapterDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.ActionLibBottomBean;
import com.renmera.prescription.bean.resp.convertbynode.ActionLibDetailResultBean;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * description：动作详情 底部布局
 */
public class ActionBottomDelegate extends BaseAdapterDelegate {

    /**
     * The field has the same name as the holder type. In onCreateViewHolder the name left of the
     * assignment is this field, and the name after new is the type.
     */
    private ActionLibBottomHolder ActionLibBottomHolder;

    public ActionBottomDelegate(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> data, int position) {
        return data.get(position) instanceof ActionLibBottomBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each new holder replaces the one held in the field, so the field always refers to the
        // last holder created.
        ActionLibBottomHolder = new ActionLibBottomHolder(activity, inflater.inflate(R.layout.exercise_actionlib_item_bottom, parent, false));
        return ActionLibBottomHolder;
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        ActionLibBottomBean actionLibBottomBean = (ActionLibBottomBean) data.get(position);
        bindData(actionLibBottomBean, (ActionLibBottomHolder) holder);

    }

    /**
     * The seven fields and the report listener are set only when bean, result and data are all
     * non-null. Otherwise the holder is not touched at all on this bind.
     */
    private void bindData(ActionLibBottomBean actionLibBottomBean, ActionLibBottomHolder holder) {

        if (actionLibBottomBean != null && actionLibBottomBean.getResultBean() != null && actionLibBottomBean.getResultBean().getData() != null) {
            final ActionLibDetailResultBean.DataBean data = actionLibBottomBean.getResultBean().getData();
            // These four values go straight into their text views. Unlike the four lists below,
            // they get no placeholder when empty.
            holder.tv_title.setText(data.getNameCn());
            holder.tv_subtitle.setText(data.getNameEn());
            holder.tv_level_value.setText(data.getLevelName());
            holder.tv_action_content.setText(data.getActGist());

            // Holders are recycled, so each container is cleared first. Without this, rebinding a
            // holder would append a second set of names after the old ones.
            holder.ll_main_muscle.removeAllViews();
            List<ActionLibDetailResultBean.DataBean.MasterPartsBean> masterParts = data.getMasterParts();
            if (masterParts != null && masterParts.size() > 0) {
                // After removeAllViews the index i equals the current child count, so
                // addView(textView, i) appends the views in list order.
                for (int i = 0; i < masterParts.size(); i++) {
                    TextView textView = new TextView(activity);
                    textView.setText(masterParts.get(i).getMuscleName());
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                    // Only the main muscle names get an explicit 14dip size. The other three lists
                    // and the placeholder keep the TextView default size.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 5dip on the left and right and none above or below, the same margins used in
                    // every list and in addEmptyView.
                    layoutParams.setMargins(DisplayUtil.dip2px(5), 0, DisplayUtil.dip2px(5), 0);
                    textView.setLayoutParams(layoutParams);
                    holder.ll_main_muscle.addView(textView, i);
                }

            } else {
                // With a null or empty main muscle list the row still shows one placeholder entry
                // rather than being left blank.
                addEmptyView(activity, holder.ll_main_muscle);
            }
            // The listener is set anew on each bind and captures this bind's data, so the router
            // gets the current action's getJinshuju value even on a recycled holder.
            holder.tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    //跳转到表单
                    new UrlRouter(activity).router(data.getJinshuju());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Same build as the main muscles: clear, one TextView per muscle name, and a
            // placeholder when the list is null or empty.
            holder.ll_minor_muscle.removeAllViews();
            List<ActionLibDetailResultBean.DataBean.BranchPartsBean> branchParts = data.getBranchParts();
            if (branchParts != null && branchParts.size() > 0) {
                for (int i = 0; i < branchParts.size(); i++) {
                    TextView textView = new TextView(activity);
                    textView.setText(branchParts.get(i).getMuscleName());
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DisplayUtil.dip2px(5), 0, DisplayUtil.dip2px(5), 0);
                    textView.setLayoutParams(layoutParams);
                    holder.ll_minor_muscle.addView(textView, i);
                }

            } else {
                addEmptyView(activity, holder.ll_minor_muscle);
            }

            // Appliance names follow the same pattern, reading getApplianceName.
            holder.ll_instrument.removeAllViews();
            List<ActionLibDetailResultBean.DataBean.AppliancesBean> appliances = data.getAppliances();
            if (appliances != null && appliances.size() > 0) {
                for (int i = 0; i < appliances.size(); i++) {
                    TextView textView = new TextView(activity);
                    textView.setText(appliances.get(i).getApplianceName());
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DisplayUtil.dip2px(5), 0, DisplayUtil.dip2px(5), 0);
                    textView.setLayoutParams(layoutParams);
                    holder.ll_instrument.addView(textView, i);
                }

            } else {
                addEmptyView(activity, holder.ll_instrument);
            }

            // Posture names follow the same pattern, reading getPostureName.
            holder.ll_posture_disable.removeAllViews();
            List<ActionLibDetailResultBean.DataBean.PosturesBean> dataBeanList = data.getPostures();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    TextView textView = new TextView(activity);
                    textView.setText(dataBeanList.get(i).getPostureName());
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(DisplayUtil.dip2px(5), 0, DisplayUtil.dip2px(5), 0);
                    textView.setLayoutParams(layoutParams);
                    holder.ll_posture_disable.addView(textView, i);
                }

            } else {
                addEmptyView(activity, holder.ll_posture_disable);
            }

        }
    }

    /**
     * Adds one placeholder text view with the shared color and margins. Every caller clears the
     * container first, so the placeholder ends up as its only child.
     */
    private void addEmptyView(Activity activity, LinearLayout ll) {
        TextView textView = new TextView(activity);
        textView.setText("无");
        textView.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(DisplayUtil.dip2px(5), 0, DisplayUtil.dip2px(5), 0);
        textView.setLayoutParams(layoutParams);
        ll.addView(textView);
    }

    /**
     * Looks up the views from exercise_actionlib_item_bottom once, so each bind only sets text,
     * children and the report listener.
     */
    static class ActionLibBottomHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_level_value;//级别；
        TextView tv_step1;
        TextView tv_action_content;
        LinearLayout ll_minor_muscle;
        LinearLayout ll_main_muscle;
        LinearLayout ll_instrument;
        LinearLayout ll_posture_disable;
        TextView tv_report;

        public ActionLibBottomHolder(final Activity activity, View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_level_value = itemView.findViewById(R.id.tv_level_value);
            tv_step1 = itemView.findViewById(R.id.tv_step1);
            tv_action_content = itemView.findViewById(R.id.tv_action_content);
            ll_minor_muscle = itemView.findViewById(R.id.ll_minor_muscle);
            ll_main_muscle = itemView.findViewById(R.id.ll_main_muscle);
            ll_instrument = itemView.findViewById(R.id.ll_instrument);
            ll_posture_disable = itemView.findViewById(R.id.ll_posture_disable);
            tv_report = itemView.findViewById(R.id.tv_report);
        }
    }
}
