/*
 * Popup for choosing a training cycle: how many weeks in total and how many sessions per week,
 * each picked on a seek bar with a row of numbered labels beneath it. The constructor inflates the
 * layout and uses the server's cycle info to size each label grid and step count from the option
 * lists. It also seeds the bars and number texts with the defaults. Seek bar listeners, attached
 * afterwards, turn bar progress back into a whole number for the text views. Confirm parses those
 * two texts into a request and, on success, notifies the finish listener and dismisses.
 */
package com.renmera.prescription.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.req.TrainCycleReq;
import com.renmera.prescription.bean.resp.convertbynode.QueryTrainCycleInfo;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.OnTrainSettingFinishListener;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.manager.UIFuncUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CycleSettingPop extends PopupWindow {

    private static final String TAG = "CycleSettingPop";
    private Activity mContext;
    private OnTrainSettingFinishListener mOnSettingFinishListener;
    private String mTrainPlanSetType;
    private LinearLayout ll_content;
    private CustomGridView gv_total_week;
    private TextView total_week_num;
    private TextView tv_per_week_num;
    private SeekBar total_bar;
    private SeekBar week_total_bar;
    private CustomGridView gv_per_week;
    private View mRootView;
    /**
     * Step counts used by the progress-to-number conversion. The defaults apply only when no cycle
     * info arrives; otherwise they become the sizes of the server's option lists.
     */
    private int mTotalWeekSteps = 8;
    private int mPerWeekSteps = 5;


    /**
     * trainPlanSetType is only stored and forwarded in the confirm request.
     * setClippingEnabled(false) lets the window extend beyond the screen bounds.
     */
    public CycleSettingPop(Activity context, String trainPlanSetType,QueryTrainCycleInfo queryTrainCycleInfo) {
        super(context);
        setClippingEnabled(false);
        mContext = context;
        this.mTrainPlanSetType = trainPlanSetType;
        initView(queryTrainCycleInfo);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setAnimationStyle(R.style.anim_inout_alpha_dialog);
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        setBackgroundDrawable(dw);
    }

    /**
     * Every view lookup here goes through the private findViewById, which searches mRootView, so
     * the inflate on the first line must come first.
     */
    private void initView(QueryTrainCycleInfo queryTrainCycleInfo) {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.cycle_setting_pop, null);
        ll_content = findViewById(R.id.ll_content);
        total_week_num = findViewById(R.id.total_week_num);
        tv_per_week_num = findViewById(R.id.tv_per_week_num);
        total_bar = findViewById(R.id.total_bar);
        week_total_bar = findViewById(R.id.week_total_bar);
        gv_total_week = findViewById(R.id.gv_total_week);
        gv_per_week = findViewById(R.id.gv_per_week);
        if (queryTrainCycleInfo != null && queryTrainCycleInfo.data != null) {
            int totalWeek = queryTrainCycleInfo.data.cycleBean.cycleNum.size();
            // One column per option places each numbered label under its share of the bar. The
            // grid is disabled because it is only a scale, not a picker.
            gv_total_week.setNumColumns(totalWeek);
            gv_total_week.setEnabled(false);
            mTotalWeekSteps = totalWeek;
            gv_total_week.setAdapter(new SeekTextAdapter(totalWeek, mContext));
            // The number text is set straight from the default. The seek bar listener is not
            // attached yet, so the setProgress below cannot overwrite it.
            total_week_num.setText(String.format("%d", queryTrainCycleInfo.data.cycleBean.defaultCycleNum));
            TextView tv_top_title = findViewById(R.id.tv_top_title);
            tv_top_title.setText(queryTrainCycleInfo.data.cycleBean.msg);
            // With a single option the divisor totalWeek - 1 would be zero, so the bar is simply
            // set full.
            if (totalWeek <= 1) {
                total_bar.setProgress(100);
            } else {
                // Maps the 1-based default onto a 0–100 position. Example: 8 options with default
                // 4 give (4 - 1) * 100 / 7 = 42.
                total_bar.setProgress((queryTrainCycleInfo.data.cycleBean.defaultCycleNum - 1) * 100 / (totalWeek - 1));
            }


            // Same sizing and seeding as above, applied to sessions per week. Its label grid uses
            // the needFix alignment for the end labels.
            int weekNum = queryTrainCycleInfo.data.cycleFrequency.weekTrainNum.size();
            mPerWeekSteps = weekNum;
            gv_per_week.setNumColumns(weekNum);
            gv_per_week.setEnabled(false);
            gv_per_week.setAdapter(new SeekTextAdapter(weekNum, mContext, true));
            tv_per_week_num.setText("" + queryTrainCycleInfo.data.cycleFrequency.defaultWeekTrainNum);
            TextView tv_bottom_title = findViewById(R.id.tv_bottom_title);
            tv_bottom_title.setText(queryTrainCycleInfo.data.cycleFrequency.msg);
            if (weekNum <= 1) {
                week_total_bar.setProgress(100);
            } else {
                week_total_bar.setProgress((queryTrainCycleInfo.data.cycleFrequency.defaultWeekTrainNum -1) * 100 / (weekNum-1));
            }

        } else {
            // Without cycle info the grids get no adapter, and the step counts keep their defaults
            // of 8 and 5.
            ToastUtil.showShort("服务出错误了");
        }

        gv_per_week = mRootView.findViewById(R.id.gv_per_week);

        // Gives the content panel a white background with 3dp rounded corners.
        UIFuncUtils.setBackgroundCorner(ll_content, DisplayUtil.dip2px(3), new int[]{ContextCompat.getColor(mContext, R.color.white)});
        initEvent();
    }

    private void initEvent() {
        total_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.e(TAG, "total_bar,progress==" + progress);
                // Rounds progress * steps / 100 up, with a minimum of 1, treating progress as a
                // 0–100 percentage. Example with 8 steps: progress 42 gives 336, which is 3 with
                // remainder 36, so 4, matching the seeded default. Progress 0 gives 1, progress
                // 100 gives exactly 8, and progress 13 gives 104, so 2.
                int multiply = progress * mTotalWeekSteps;
                int integerPart = multiply / 100;
                int decimalPart = multiply % 100;
                if (integerPart == 0 || decimalPart != 0) {
                    integerPart++;
                }
                total_week_num.setText(String.valueOf(integerPart));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });


        week_total_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.e(TAG, "week_total_bar,progress==" + progress);
                LogUtils.e(TAG, "total_bar,progress==" + progress);
                // Same rounding as the total bar, using the per-week step count.
                int multiply = progress * mPerWeekSteps;
                int integerPart = multiply / 100;
                int decimalPart = multiply % 100;
                if (integerPart == 0 || decimalPart != 0) {
                    integerPart++;
                }
                tv_per_week_num.setText(String.valueOf(integerPart));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        findViewById(R.id.tv_dismiss).setOnClickListener((view) -> {
            Tracker.onClick(view);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Reads the chosen numbers back from the two text views rather than the bars, so the
        // request matches what is displayed. basicId and userId come from ScriptU.
        findViewById(R.id.tv_confirm).setOnClickListener((view) -> {
            Tracker.onClick(view);
            TrainCycleReq trainCycleReq = new TrainCycleReq();
            trainCycleReq.trainPlanSetType = mTrainPlanSetType;
            trainCycleReq.basicId = ScriptU.getBasicId();
            trainCycleReq.cycleNum = Integer.parseInt(total_week_num.getText().toString().trim());
            trainCycleReq.weekTrainNum = Integer.parseInt(tv_per_week_num.getText().toString().trim());
            trainCycleReq.userId = ScriptU.getScriptUserId();
            CoachCommonRequest<TrainCycleReq> requestBeanCoachCommonRequest = new CoachCommonRequest<>();
            requestBeanCoachCommonRequest.setRequestData(trainCycleReq);
            requestBeanCoachCommonRequest.setCoachId("");
            // Only success is handled here: a toast, then the finish listener if set, then
            // dismissal. Otherwise the popup stays open.
            PrescriptionApiClient.trainCycle(requestBeanCoachCommonRequest, new ApiRequestCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean commonBean) {
                    ToastUtil.showShort("周期设置完成");
                    if (mOnSettingFinishListener != null) {
                        mOnSettingFinishListener.onTrainSettingFinish();
                    }
                    dismiss();

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void setOnSettingFinishListener(OnTrainSettingFinishListener onTrainSettingListener) {
        this.mOnSettingFinishListener = onTrainSettingListener;
    }

    /**
     * Adapter for the label rows under each bar. It yields count views labelled 1 to count and
     * holds no data, so getItem and getItemId return placeholders.
     */
    static class SeekTextAdapter extends BaseAdapter {

        private int mCount;
        private Activity mContext;
        private boolean needFix;

        public SeekTextAdapter(int count, Activity context) {
            mCount = count;
            this.mContext = context;
        }

        //needFix 时调整首尾两项的对齐和内边距
        public SeekTextAdapter(int count, Activity context, boolean needFix) {
            mCount = count;
            this.mContext = context;
            this.needFix = needFix;
        }

        @Override
        public int getCount() {
            return mCount;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is inflated fresh and disabled, so the grid shows labels without reacting
            // to touch.
            View view = mContext.getLayoutInflater().inflate(R.layout.item_seek_bar_text, parent, false);
            view.setEnabled(false);
            TextView tv_num = view.findViewById(R.id.tv_num);
            // With needFix, the first label gets no gravity and 16dp left padding, and the last is
            // end-aligned with 18dp right padding. A single-column grid gets both adjustments on
            // the same label.
            if (needFix) {
                if (position == 0) {
                    tv_num.setGravity(Gravity.NO_GRAVITY);
                    tv_num.setPadding(DisplayUtil.dip2px(16), 0, 0, 0);
                }
                if (position == mCount - 1) {
                    tv_num.setGravity(Gravity.END);
                    tv_num.setPadding(0, 0, DisplayUtil.dip2px(18), 0);
                }
            }
            tv_num.setText(String.valueOf(position + 1));
            return view;
        }
    }

    /**
     * Shorthand for lookups inside the inflated root; valid only after mRootView is set.
     */
    private <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
