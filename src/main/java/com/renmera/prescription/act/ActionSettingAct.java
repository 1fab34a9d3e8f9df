/*
 * Lets a coach edit one training action unit: the amount per set, the number of sets, the rest
 * between sets, the load, and a remark of up to 100 characters. parseIntent reads the unit and its
 * numeric limits from the launch extras and builds ActionAdapter. Its rows change values with plus
 * and minus buttons and write each change into one shared DataHolder. Rows 2 and 3 also have a
 * tick that switches them between limited and unlimited. On confirm, the DataHolder values and the
 * remark go to one of two API clients, picked by whether the screen was opened from the teach-plan
 * screen; on success a FreshPrescriptionEvent is posted and the screen closes.
 */
package com.renmera.prescription.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.CustomListView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.ScriptionCons;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.api.TeachPlanApiClient;
import com.renmera.prescription.bean.req.UpdateActionUnitDetailReq;
import com.renmera.prescription.bean.req.UpdateAppointActionUnitDetailReq;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.prescription.help.ScriptU;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;

public class ActionSettingAct extends BaseActivity {
    private static final String TAG = "ActionSettingAct";

    /**
     * Max, min and step values for each row, read by getView for every row; restMin and
     * bearLoadMin also become the stored and shown values of rows that start unlimited.
     */
    private ActionNumLimitBean actionNumLimitBean;
    /**
     * The unit being edited; its fields give each row's starting value, and its id, action code
     * and sort value are sent on save.
     */
    private TrainingActionUnitBean actionUnitBean;
    private CustomListView lv_action;
    private EditText et_tip;
    /**
     * True only when the extras carry from equal to CoachTeachPlanAct; on confirm it chooses
     * saveDataFromTeachPlan instead of saveDataFromTrainPlan.
     */
    private boolean isFromTeachPlan;
    private TextView tv_action_type_name;
    private ActionAdapter mActionAdapter;
    /**
     * Optional extras used only by saveDataFromTrainPlan; they stay null when the keys are absent.
     */
    private String mLessonNum;
    private String mTraingUnitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays no animation for this screen and push_top_out for the outgoing one; finish below
        // plays the matching push_top_in on the way out.
        overridePendingTransition(0, R.anim.push_top_out);
        setContentView(R.layout.act_action_setting);
        tv_action_type_name = findViewById(R.id.tv_action_type_name);
        et_tip = findViewById(R.id.et_tip);
        et_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the remark at 100 characters: pasting 120 characters deletes the last 20,
                // shows a toast and writes the shortened text back into the field.
                if (s.length() > 100) {
                    ToastUtil.showShort("限制100字");
                    s.delete(100, s.length());
                    et_tip.setText(s.toString());
                }
            }
        });
        lv_action = findViewById(R.id.lv_action);
        // Runs after all views are found, because it fills tv_action_type_name and et_tip and sets
        // the adapter on lv_action.
        parseIntent();//解析传递过来的数据

        initEvent();
    }

    /**
     * 解析actionUnitBean actionNumLimitBean
     */
    private void parseIntent() {
        // Each missing or null required extra shows a toast and calls finish(). finish() does not
        // return, so the remaining keys are still read and the adapter is still built, possibly
        // with a null bean.
        Bundle intent = getIntent().getExtras();

        if (intent != null) {
            if (intent.containsKey("update_action_unit_key")) {
                actionUnitBean = (TrainingActionUnitBean) intent.getSerializable("update_action_unit_key");
                if (actionUnitBean != null) {
                    // The type name comes from the bean; an empty remark clears the field and
                    // shows a hint instead.
                    tv_action_type_name.setText(actionUnitBean.getActTypeDesc());
                    if (!TextUtils.isEmpty(actionUnitBean.getRemark())) {//备注有数据的话才显示
                        et_tip.setText(actionUnitBean.getRemark());
                    } else {
                        et_tip.setText("");
                        et_tip.setHint("输入你想说的话");
                    }
                } else {
                    ToastUtil.showShort("actionUnitBean,动作单元的bean为空");
                    finish();
                }
            } else {
                ToastUtil.showShort("TrainingActionUnitBean actionUnitBean，数据传过来");
                finish();
            }
            // The limit bean is required as well, because every row in getView reads its bounds
            // from it.
            if (intent.containsKey("update_limit_time_key")) {
                //动作单位字段，数据信息
                actionNumLimitBean = (ActionNumLimitBean) intent.getSerializable("update_limit_time_key");
                if (actionNumLimitBean == null) {
                    ToastUtil.showShort("actionNumLimitBean,动作单位字段的bean为空");
                    finish();
                }
            } else {
                ToastUtil.showShort("ActionNumLimitBean actionNumLimitBean，数据传过来");
                finish();
            }

            // Both the key and its exact value are checked; any other from value leaves the
            // training-plan save in use.
            if (intent.containsKey("from") && "CoachTeachPlanAct".equals(intent.getString("from"))) {
                isFromTeachPlan = true;
            }

            if (intent.containsKey("lesson_num")) {
                mLessonNum = intent.getString("lesson_num");
            }

            if (intent.containsKey("train_unit_id")) {
                mTraingUnitId = intent.getString("train_unit_id");
            }
        } else {
            ToastUtil.showShort("TrainingActionUnitBean actionUnitBean，数据传过来");
        }
        // The adapter keeps references to both beans and fills its DataHolder from them; the save
        // methods later read that DataHolder, not the views.
        mActionAdapter = new ActionAdapter(actionNumLimitBean, actionUnitBean, this);
        lv_action.setAdapter(mActionAdapter);
    }

    /**
     * Marks a row as limited: ticked icon, full opacity and working step buttons.
     * iv_select.isSelected is the state the tick click handler reads back to decide which way to
     * switch.
     */
    private static void setEnabled(ImageView iv_select, LinearLayout ll_num, CustomTextView bt_reduce, CustomTextView bt_sum) {
        iv_select.setImageResource(R.mipmap.icon_tick_selected);
        iv_select.setSelected(true);
        ll_num.setAlpha(1f);
        bt_reduce.setEnabled(true);
        bt_sum.setEnabled(true);
    }

    /**
     * The exact inverse of setEnabled: plain icon, 30% opacity and step buttons that ignore
     * clicks, so an unlimited value cannot be changed.
     */
    private static void setDisabled(ImageView iv_select, LinearLayout ll_num, CustomTextView bt_reduce, CustomTextView bt_sum) {
        iv_select.setImageResource(R.mipmap.icon_tick);
        iv_select.setSelected(false);
        ll_num.setAlpha(0.3f);
        bt_reduce.setEnabled(false);
        bt_sum.setEnabled(false);
    }

    /**
     * A fixed list whose row count comes from UPDATE_ACTION_UNIT_TIPS. Rows 0 to 3 map to action
     * amount, set count, rest time and load; any row past 3 gets only a label.
     */
    static class ActionAdapter extends BaseAdapter {
        private ActionNumLimitBean actionNumLimitBean;
        private TrainingActionUnitBean actionUnitBean;
        /**
         * One holder shared by all rows; the click handlers change it, and the activity reads it
         * through getDataHolder when saving.
         */
        private DataHolder dataHolder = new DataHolder();
        private LayoutInflater inflater;//定义布局打气筒
        private Activity mActivity;

        public ActionAdapter(ActionNumLimitBean actionNumLimitBean, TrainingActionUnitBean actionUnitBean, Activity activity) {
            this.actionNumLimitBean = actionNumLimitBean;
            this.actionUnitBean = actionUnitBean;
            this.mActivity = activity;
            inflater = mActivity.getLayoutInflater();

            // Null values become "0" or 0. When a row's flag is 0 (unlimited) and limits are
            // present, its value is replaced by the limit minimum: isGroupRestTime 0 with restMin
            // 30 gives groupRestTime "30" whatever rest time the bean holds.
            if (actionUnitBean != null) {
                dataHolder.isGroupRestTime = actionUnitBean.getIsGroupRestTime();
                dataHolder.isBearLoad = actionUnitBean.getIsBearLoad();

                dataHolder.actNum = actionUnitBean.getActNum() == null ? "0" : actionUnitBean.getActNum();
                dataHolder.actGroupNum = actionUnitBean.getActGroupNum() == null ? 0 : actionUnitBean.getActGroupNum();

                if (actionUnitBean.getIsGroupRestTime() != null && actionUnitBean.getIsGroupRestTime() == 0 && actionNumLimitBean != null) {
                    dataHolder.groupRestTime = actionNumLimitBean.restMin + "";
                } else {
                    dataHolder.groupRestTime = actionUnitBean.getGroupRestTime() == null ? "0" : actionUnitBean.getGroupRestTime();
                }

                if (actionUnitBean.getIsBearLoad() != null && actionUnitBean.getIsBearLoad() == 0 && actionNumLimitBean != null) {
                    dataHolder.bearLoad = actionNumLimitBean.bearLoadMin + "";
                } else {
                    dataHolder.bearLoad = actionUnitBean.getBearLoad() == null ? "0" : actionUnitBean.getBearLoad();
                }
            }
        }

        public DataHolder getDataHolder() {
            return dataHolder;
        }

        public TrainingActionUnitBean getActionUnitBean() {
            return actionUnitBean;
        }

        @Override
        public int getCount() {
            // The count depends only on the label array, not on the beans, so the number of rows
            // stays the same for every unit.
            return ScriptionCons.UPDATE_ACTION_UNIT_TIPS.length;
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed-in view is not reused, so
            // listeners are bound again each time. The starting number comes from actionUnitBean,
            // not dataHolder, so a redrawn row shows the starting value while dataHolder keeps the
            // last step.
            view = inflater.inflate(R.layout.item_edit_action, viewGroup, false);

            final LinearLayout ll_num = view.findViewById(R.id.ll_num);

            final TextView tv_action_name = view.findViewById(R.id.tv_action_name);

            if (0 == position) {
                // Row 0's label puts the unit text from getActNumUnitMsg in place of the word
                // unit; other rows take their label from the tips array by position.
                tv_action_name.setText("每组数量(unit)".replace("unit", String.valueOf(actionUnitBean.getActNumUnitMsg())));
            } else {
                tv_action_name.setText(ScriptionCons.UPDATE_ACTION_UNIT_TIPS[position]);
            }

            final LinearLayout ll_select = view.findViewById(R.id.ll_select);

            final ImageView iv_select = view.findViewById(R.id.iv_select);

            if ((2 == position) || (3 == position)) {//设置第2条和第3条才显示勾选按钮
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }

            final CustomTextView bt_reduce = view.findViewById(R.id.bt_reduce);
            final CustomTextView bt_sum = view.findViewById(R.id.bt_sum);
            final TextView tv_num = view.findViewById(R.id.tv_num);

            // The listener is attached on every row, but the flags change only on rows 2 and 3; on
            // rows 0 and 1 a click only switches the hidden tick and the button state. Unticking
            // stores 0 (unlimited), ticking stores 1, and the number already in dataHolder is
            // kept.
            ll_select.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (iv_select.isSelected()) {//是勾选状态
                        setDisabled(iv_select, ll_num, bt_reduce, bt_sum);

                        if (2 == position) {//创建请求数据
                            dataHolder.isGroupRestTime = 0;
                        } else if (3 == position) {
                            dataHolder.isBearLoad = 0;
                        }
                    } else {
                        setEnabled(iv_select, ll_num, bt_reduce, bt_sum);

                        if (2 == position) {//创建请求数据
                            dataHolder.isGroupRestTime = 1;
                        } else if (3 == position) {
                            dataHolder.isBearLoad = 1;
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (0 == position) {
                // getActNumUnit 0 means the amount is a time and uses the time limits; any other
                // value uses the count limits.
                if (actionUnitBean.getActNumUnit() == 0) {//动作时间
                    handleNumChanges(bt_reduce, bt_sum, tv_num, actionNumLimitBean.timeMax, actionNumLimitBean.timeMin, actionNumLimitBean.timeIncrease, actionUnitBean.getActNum(), dataHolder, position);
                } else {//动作次数
                    handleNumChanges(bt_reduce, bt_sum, tv_num, actionNumLimitBean.numMax, actionNumLimitBean.numMin, actionNumLimitBean.numIncrease, actionUnitBean.getActNum(), dataHolder, position);
                }
            } else if (1 == position) {
                // The set count is an Integer, so it is turned into text here; a null count is
                // passed on as null, so the row shows groupMin.
                handleNumChanges(bt_reduce, bt_sum, tv_num, actionNumLimitBean.groupMax, actionNumLimitBean.groupMin, actionNumLimitBean.groupIncrease,
                        actionUnitBean.getActGroupNum() == null ? null : actionUnitBean.getActGroupNum() + "", dataHolder, position);
            } else if (2 == position) {
                handleNumChanges(bt_reduce, bt_sum, tv_num, actionNumLimitBean.restMax, actionNumLimitBean.restMin, actionNumLimitBean.restIncrease, actionUnitBean.getGroupRestTime(), dataHolder, position);
            } else if (3 == position) {
                handleNumChanges(bt_reduce, bt_sum, tv_num, actionNumLimitBean.bearLoadMax, actionNumLimitBean.bearLoadMin, actionNumLimitBean.bearLoadIncrease, actionUnitBean.getBearLoad(), dataHolder, position);
            }

            // Runs after handleNumChanges so that an unlimited row replaces the shown starting
            // value with the limit minimum, matching what the constructor stored in dataHolder.
            if (2 == position) {
                if (actionUnitBean.getIsGroupRestTime() != null && actionUnitBean.getIsGroupRestTime() == 0) {
                    setDisabled(iv_select, ll_num, bt_reduce, bt_sum);
                    if (actionNumLimitBean != null) {
                        tv_num.setText(actionNumLimitBean.restMin + "");//显示不限定标志和最小值数字
                    }
                } else {
                    setEnabled(iv_select, ll_num, bt_reduce, bt_sum);
                }
            } else if (3 == position) {
                if (actionUnitBean.getIsBearLoad() != null && actionUnitBean.getIsBearLoad() == 0) {
                    setDisabled(iv_select, ll_num, bt_reduce, bt_sum);
                    if (actionNumLimitBean != null) {
                        tv_num.setText(actionNumLimitBean.bearLoadMin + "");//显示不限定标志
                    }
                } else {
                    setEnabled(iv_select, ll_num, bt_reduce, bt_sum);
                }
            }

            return view;
        }

        /**
         * 处理数字变化
         */
        private void handleNumChanges(final CustomTextView bt_reduce,
                                      final CustomTextView bt_sum,
                                      final TextView tv_num,
                                      final int max,
                                      final int min,
                                      final int increase,
                                      String DefaultVa,
                                      final DataHolder dataHolder,
                                      final int position) {
            // A null or empty starting value shows min. Otherwise the value is truncated toward
            // zero, so "12.5" shows 12 and the step handlers always read back an integer string.
            if (TextUtils.isEmpty(DefaultVa)) {
                tv_num.setText(String.valueOf(min));
            } else {
                //数值可能带小数，取整后显示
                tv_num.setText(new BigDecimal(DefaultVa).intValue() + "");
            }
            bt_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // With tv_num 10, step 5 and min 8: 10 - 5 = 5 is below 8, so the minus button
                    // dims, a toast shows and 8 is shown and saved. The plus button stays dim only
                    // while the result is still above max.
                    int num = (new BigDecimal(tv_num.getText().toString())).intValue() - increase;
                    if (num > max) {
                        bt_sum.setAlpha(0.3f);
                    } else {
                        bt_sum.setAlpha(1f);
                    }
                    if (num < min) {
                        bt_reduce.setAlpha(0.3f);
                        ToastUtil.showShort("不能再少了哦");
                    } else {
                        bt_reduce.setAlpha(1f);
                    }
                    // Clamping comes after the alpha checks, so the minus button's dimming
                    // reflects the unclamped result.
                    if (num < min) {
                        num = min;
                    }
                    tv_num.setText(String.valueOf(num));

                    // Each step writes the clamped value into dataHolder at once; nothing is read
                    // back from the views at save time.
                    saveRequestData(num + "", position, dataHolder);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

            });
            bt_sum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // With tv_num 28, step 5 and max 30: 33 is above 30, so the plus button dims,
                    // a toast shows and 30 is shown and saved. Integer.parseInt works here because
                    // every text written into tv_num is an integer string.
                    int num = Integer.parseInt(tv_num.getText().toString()) + increase;
                    if (num > max) {
                        bt_sum.setAlpha(0.3f);
                        ToastUtil.showShort("达到上限了哦");
                    } else {
                        bt_sum.setAlpha(1f);
                    }
                    if (num < min) {
                        bt_reduce.setAlpha(0.3f);
                    } else {
                        bt_reduce.setAlpha(1f);
                    }
                    if (num > max) {
                        num = max;
                    }
                    tv_num.setText(String.valueOf(num));
                    saveRequestData(num + "", position, dataHolder);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

            });
        }
    }

    /**
     * 保存 请求数据
     */
    private static void saveRequestData(String num, int position, DataHolder dataHolder) {
        // Maps the row position to its DataHolder field: row 1 is parsed to an Integer, the other
        // rows keep the string, and positions outside 0 to 3 change nothing.
        if (0 == position) {
            dataHolder.actNum = num;
        } else if (1 == position) {
            dataHolder.actGroupNum = Integer.parseInt(num);
        } else if (2 == position) {
            dataHolder.groupRestTime = num;
        } else if (3 == position) {
            dataHolder.bearLoad = num;
        }
    }

    private void initEvent() {
        // This and the dismiss view below both close the screen without sending anything, so edits
        // held in dataHolder are dropped.
        findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Both beans must be present, because each save method reads actionUnitBean and
                // the rows were bounded by actionNumLimitBean.
                if (actionUnitBean == null || actionNumLimitBean == null) {
                    ToastUtil.showShort("数据不全");
                } else if (isFromTeachPlan) {
                    saveDataFromTeachPlan();
                } else {
                    saveDataFromTrainPlan();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 保存数据，教学计划的。
     */
    private void saveDataFromTeachPlan() {
        // Sends the DataHolder values with the unit's action code, id and the remark. Unlike the
        // training-plan save, it carries no lesson number, sort value, basic id or training unit
        // id.
        CoachCommonRequest<UpdateAppointActionUnitDetailReq> requestModel = new CoachCommonRequest<>();
        UpdateAppointActionUnitDetailReq updateActionUnitDetailReq = new UpdateAppointActionUnitDetailReq();

        DataHolder dataHolder = mActionAdapter.getDataHolder();
        updateActionUnitDetailReq.setActGroupNum(dataHolder.actGroupNum);
        updateActionUnitDetailReq.setActNum(dataHolder.actNum);
        updateActionUnitDetailReq.setBearLoad(dataHolder.bearLoad);
        updateActionUnitDetailReq.setGroupRestTime(dataHolder.groupRestTime);
        updateActionUnitDetailReq.setIsBearLoad(dataHolder.isBearLoad);
        updateActionUnitDetailReq.setIsGroupRestTime(dataHolder.isGroupRestTime);

        updateActionUnitDetailReq.setActCode(actionUnitBean.getActCode());
        updateActionUnitDetailReq.setId(actionUnitBean.getId());
        updateActionUnitDetailReq.setRemark(et_tip.getText().toString());

        requestModel.setCoachId("");
        requestModel.setRequestData(updateActionUnitDetailReq);

        // Only onSuccess is overridden here. It posts a FreshPrescriptionEvent on the shared bus
        // so that subscribers can reload, then closes the screen; the screen closes only from this
        // path.
        TeachPlanApiClient.updateAppointActionUnitDetail(requestModel, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                ToastUtil.showShort("已保存");
                BusProvider.getInstance().post(new FreshPrescriptionEvent());
                finish();
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveDataFromTrainPlan() {
        // Builds the same DataHolder fields as the teach-plan save, plus the unit's sort value and
        // the lesson number, training unit id and basic id that identify where the unit sits.
        CoachCommonRequest<UpdateActionUnitDetailReq> requestModel = new CoachCommonRequest<>();
        UpdateActionUnitDetailReq updateActionUnitDetailReq = new UpdateActionUnitDetailReq();

        DataHolder dataHolder = mActionAdapter.getDataHolder();
        updateActionUnitDetailReq.setActGroupNum(dataHolder.actGroupNum);
        updateActionUnitDetailReq.setActNum(dataHolder.actNum);
        updateActionUnitDetailReq.setBearLoad(dataHolder.bearLoad);
        updateActionUnitDetailReq.setGroupRestTime(dataHolder.groupRestTime);
        updateActionUnitDetailReq.setIsBearLoad(dataHolder.isBearLoad);
        updateActionUnitDetailReq.setIsGroupRestTime(dataHolder.isGroupRestTime);

        // The adapter holds the same actionUnitBean instance, and confirm has already checked it
        // is not null before this method runs.
        if (mActionAdapter.getActionUnitBean() != null) {
            updateActionUnitDetailReq.setId(mActionAdapter.getActionUnitBean().getId());
        }
        updateActionUnitDetailReq.setSortValue(actionUnitBean.getSortValue());
        updateActionUnitDetailReq.setActCode(actionUnitBean.getActCode());
        updateActionUnitDetailReq.setLessonNum(mLessonNum);
        updateActionUnitDetailReq.setRemark(et_tip.getText().toString());
        // The basic id comes from ScriptU, not from the extras.
        updateActionUnitDetailReq.setBasicId(ScriptU.getBasicId());
        updateActionUnitDetailReq.setTraingUnitId(mTraingUnitId);

        requestModel.setRequestData(updateActionUnitDetailReq);
        requestModel.setCoachId("");
        PrescriptionApiClient.updateActionUnitDetail(requestModel, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                ToastUtil.showShort("已保存");
                // The same refresh event and close as the teach-plan save, so one subscriber
                // reloads after either kind of edit.
                BusProvider.getInstance().post(new FreshPrescriptionEvent());
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Every close path, including the finish calls inside parseIntent, plays push_top_in on
        // the way out.
        super.finish();
        overridePendingTransition(R.anim.push_top_in, 0);
    }

    /**
     * 请求的数据
     */
    static class DataHolder {
        public Integer isGroupRestTime;//组间休息  0不限  1限定
        public Integer isBearLoad;//负重 0不限  1限定

        public String actNum;//动作时间、次数

        /**
         * Number of sets; starts at 0 when the bean has none, and only row 1's buttons change it.
         */
        public Integer actGroupNum;

        /**
         * Rest between sets as a string; holds restMin when the row starts unlimited, and the
         * rest-time row's buttons change it.
         */
        public String groupRestTime;

        /**
         * Load as a string; holds bearLoadMin when the row starts unlimited, and the load row's
         * buttons change it.
         */
        public String bearLoad;
    }
}
