/*
 * Shows a full-screen popup where a coach picks a stage and a style for a training unit, names it,
 * and saves it as a new unit or as an edit. Construction inflates the layout and immediately asks
 * the server for the tag lists of the given plan type. When those lists arrive, the two grids are
 * filled and a starting selection is stored in mStageBeanListBean and mTypeBeanListBean. Taps on
 * grid rows replace those two fields, and the confirm button reads them along with the two text
 * fields. A null basic ID sends saving to the appointment lesson plan API and any other value to
 * the training plan API; in both cases the edit flag picks update over add.
 */
package com.renmera.prescription.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.api.TeachPlanApiClient;
import com.renmera.prescription.bean.req.AddAppointTrainPlanUnitReq;
import com.renmera.prescription.bean.req.AddTrainPlanUnitReq;
import com.renmera.prescription.bean.req.QueryTraingUnitSetTagsReq;
import com.renmera.prescription.bean.req.UpdateAppointTrainPlanUnitReq;
import com.renmera.prescription.bean.req.UpdateTrainPlanUnitReq;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.bean.resp.convertbynode.AddAppointTrainPlanUnitResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryTraingUnitSetTagsInfo;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.OnTrainBaseInfoSettingSucceedListener;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.manager.UIFuncUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 训练单元的阶段和样式的设置弹窗，  训练计划和教案通用的新增/编辑弹窗。
 */
public class TrainBaseInfoSettingPop extends PopupWindow {
    private static final String TAG = "TrainBaseInfoSettingPop";
    private Activity mActivity;
    private View mRootView;
    private LinearLayout ll_content;
    private CustomGridView gv_stage;
    private CustomGridView gv_style;
    private EditText et_custom;
    private EditText et_tip;
    private OnTrainBaseInfoSettingSucceedListener mOnTrainBaseInfoSettingSucceedListener;
    /**
     * Currently chosen stage, read by confirm. It stays null until the tag query returns, and
     * confirm refuses to save while it is null.
     */
    private QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean mStageBeanListBean; //阶段
    /**
     * Currently chosen style. It is null until the tag query returns, and it is reset to null when
     * the chosen style row is tapped a second time.
     */
    private QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean mTypeBeanListBean;  //样式

    /**
     * A null value sends the save to the appointment branch; any other value uses the training
     * plan branch.
     */
    private String mBasicId; //教案基本ID
    /**
     * Sent as the unit type of the tag query. It is also reused as the training type when adding
     * an appointment unit.
     */
    private Integer mUnitType; //课次定义的方案 类型
    /**
     * Taken from the unit bean, so it is null when no bean is given.
     */
    private String mAppointmentId;  // 预约id
    private String mAppointPlanDictId;
    /**
     * Also copied from the unit bean. Only the training plan update sends it.
     */
    private String mLessonNum; //课次
    private TrainingUnitBean mUnitBean;
    /**
     * Chooses update over add in both save branches. Together with a bean, it also turns on the
     * preselection that matches the bean's codes.
     */
    private boolean mIsEdit = false;  //是否是编辑操作
    private LayoutInflater inflater;
    /**
     * The field assignments must come before initView, because initView starts the tag query whose
     * callbacks read mUnitType, mUnitBean, mIsEdit and mBasicId.
     */
    public TrainBaseInfoSettingPop( String basicId, Integer appointPlantype, String appointPlanDictId,TrainingUnitBean unitBean, boolean isEdit,  Activity activity) {
        super(activity);
        this.mBasicId = basicId;
        this.mUnitType = appointPlantype;
        this.mAppointPlanDictId = appointPlanDictId;
        this.mAppointmentId = null == unitBean ? null : unitBean.getAppointmentId();
        this.mLessonNum = null == unitBean ? null : unitBean.getLessonNum();
        this.mUnitBean = unitBean;
        this.mIsEdit = isEdit;
        this.mActivity = activity;
        this.inflater = activity.getLayoutInflater();
        initView();
        setContentView(mRootView);
        // The popup covers the whole window, and the background drawable set below is fully
        // transparent (alpha 0).
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the two EditText fields receive typing. The input method settings below ask
        // for the keyboard and resize the window around it.
        setFocusable(true);

        setAnimationStyle(R.style.anim_inout_alpha_dialog);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    private void initView() {
        // Inflated with a null parent; the popup becomes the container through setContentView in
        // the constructor.
        mRootView = inflater.inflate(R.layout.cycle_train_pop, null);
        ll_content = mRootView.findViewById(R.id.ll_content);
        et_tip = mRootView.findViewById(R.id.et_tip);
        et_custom = mRootView.findViewById(R.id.et_custom);
        // The custom stage field starts hidden; loadTypeList or a stage tap may show it later.
        et_custom.setVisibility(View.GONE);
        gv_stage = mRootView.findViewById(R.id.gv_stage);
        // Both grids lay out three tags per row.
        gv_stage.setNumColumns(3);
        gv_style = mRootView.findViewById(R.id.gv_style);
        gv_style.setNumColumns(3);

        /**
         * 获取之后，判断是否是编辑操作，进行初始化操作
         */
        CoachCommonRequest<QueryTraingUnitSetTagsReq> request = new CoachCommonRequest<>();
        // Only the plan type is sent. The tag lists come back asynchronously, so until onSuccess
        // runs both grids are empty and both selections are null.
        final QueryTraingUnitSetTagsReq req = new QueryTraingUnitSetTagsReq();
        req.unitType = mUnitType;  //方案类型
        request.setRequestData(req);
        PrescriptionApiClient.queryTraingUnitSetTags(request, new ApiRequestCallBack<QueryTraingUnitSetTagsInfo>() {
            @Override
            public void onSuccess(QueryTraingUnitSetTagsInfo queryTraingUnitSetTagsInfo) {
                // An existing unit's name is reused. A missing bean or an empty name falls back to
                // the default text, so the name field is filled once the response arrives.
                if (null != mUnitBean && !TextUtils.isEmpty(mUnitBean.getLessonName())) {
                    et_tip.setText(mUnitBean.getLessonName());
                } else {
                    et_tip.setText("训练课程"); //默认值
                }
                // The style list is loaded first, so its closing check can show the custom field
                // for a saved stage code of 404 before the stage grid is built. Later stage taps
                // then control that field's visibility.
                loadTypeList(queryTraingUnitSetTagsInfo);
                loadStageList(queryTraingUnitSetTagsInfo);
            }
        });



        UIFuncUtils.setBackgroundCorner(ll_content, DisplayUtil.dip2px(3), new int[]{ContextCompat.getColor(mActivity, R.color.white)});
        initEvent();
        // Posting runs the height logging on a later pass of the UI thread, after the content box
        // has had a chance to be measured.
        ll_content.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "ll_content.getHeight() == " + ll_content.getHeight());
                LogUtils.e(TAG, "DisplayUtil.getDisplayHeight() == " + DisplayUtil.getDisplayHeight());
            }
        });
    }

    /**
     * In edit mode with a bean, the row whose code as text equals the bean's stage code is
     * selected. The loop does not break, so the last match wins, and with no match the stage stays
     * null. Otherwise the first row whose isCanUse is 1 is chosen; for example, with isCanUse
     * values 0, 1, 1 the row at index 1 is selected.
     */
    private void loadStageList(QueryTraingUnitSetTagsInfo queryTraingUnitSetTagsInfo) {
        final TrainTextAdapter stageAdapter = new TrainTextAdapter(queryTraingUnitSetTagsInfo.data.stageBeanList, mActivity, mUnitBean);
        if (null != mUnitBean && mIsEdit) { //编辑操作
            if (null != queryTraingUnitSetTagsInfo.data.stageBeanList && queryTraingUnitSetTagsInfo.data.stageBeanList.size() > 0) {
                final int size = queryTraingUnitSetTagsInfo.data.stageBeanList.size();
                for (int i = 0; i < size; i++) {
                    QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean bean = queryTraingUnitSetTagsInfo.data.stageBeanList.get(i);
                    // Appending the code to an empty string lets a numeric code be compared as
                    // text with the bean's string stage code.
                    if (("" + bean.code).equals(mUnitBean.getTrainStageCode())) { //编辑操作，默认选中
                        stageAdapter.setSelectedIndex(i);
                        mStageBeanListBean = bean;
                    }
                }
            }
        } else {
            if (null != queryTraingUnitSetTagsInfo.data.stageBeanList && queryTraingUnitSetTagsInfo.data.stageBeanList.size() > 0) {
                final int size = queryTraingUnitSetTagsInfo.data.stageBeanList.size();
                for (int i = 0; i < size; i++) {
                    final QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean bean = queryTraingUnitSetTagsInfo.data.stageBeanList.get(i);
                    if (bean.isCanUse == 1) { //可以使用的
                        stageAdapter.setSelectedIndex(i);
                        mStageBeanListBean = bean;
                        break;
                    }
                }
            }
        }
        gv_stage.setAdapter(stageAdapter);

        // A stage tap always selects the tapped row and never clears it, so once a stage is set it
        // cannot return to null. The incoming selectedIndex is the adapter's value before the tap
        // and is only logged.
        stageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean typeBeanListBean, int position, int selectedIndex) {
                LogUtils.e(TAG, "hhhh,position == " + position);
                LogUtils.e(TAG, "before,selectedIndex == " + selectedIndex);
                mStageBeanListBean = typeBeanListBean;
                stageAdapter.selectedIndex = position;
                stageAdapter.notifyDataSetChanged();
                LogUtils.e(TAG, "after,selectedIndex == " + stageAdapter.selectedIndex);
                // Only code 404 shows the custom stage name field, and any other stage hides it
                // again. The confirm check and each save method read this visibility to decide
                // which stage text to use.
                if("404".equals(typeBeanListBean.code + "")){
                    et_custom.setVisibility(View.VISIBLE);
                }else{
                    et_custom.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Builds the style grid in the same way as the stage grid, except that the match compares the
     * code as an Integer with the bean's training type.
     */
    private void loadTypeList(QueryTraingUnitSetTagsInfo queryTraingUnitSetTagsInfo) {
        final List<QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean> items = queryTraingUnitSetTagsInfo.data.typeBeanList;
        final TrainTextAdapter styleAdapter = new TrainTextAdapter(items, mActivity, mUnitBean);
        // Unlike the stage list, the style preselection depends on the edit flag or a non-null
        // basic ID. So any unit opened with a basic ID gets its training type preselected,
        // even when adding.
        if (null != mUnitBean && (mIsEdit || null != mBasicId)) { //编辑操作
            if (null != queryTraingUnitSetTagsInfo.data.typeBeanList && queryTraingUnitSetTagsInfo.data.typeBeanList.size() > 0) {
                final int size = queryTraingUnitSetTagsInfo.data.typeBeanList.size();
                for (int i = 0; i < size; i++) {
                    QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean bean = queryTraingUnitSetTagsInfo.data.typeBeanList.get(i);
                    // The code is turned into an Integer before it is compared with the bean's
                    // training type. equals returns false for a null training type, so no row is
                    // preselected in that case.
                    if (Integer.valueOf(bean.code).equals(mUnitBean.getTrainingType())) { //编辑操作，默认选中
                        styleAdapter.setSelectedIndex(i);
                        mTypeBeanListBean = bean;
                    }
                }
            }
        } else {
            if (null != queryTraingUnitSetTagsInfo.data.typeBeanList && queryTraingUnitSetTagsInfo.data.typeBeanList.size() > 0) {
                final int size = queryTraingUnitSetTagsInfo.data.typeBeanList.size();
                for (int i = 0; i < size; i++) {
                    final QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean bean = queryTraingUnitSetTagsInfo.data.typeBeanList.get(i);
                    if (bean.isCanUse == 1) {   //可以使用的
                        styleAdapter.setSelectedIndex(i);
                        mTypeBeanListBean = bean;
                        break;
                    }
                }
            }
        }
        // Unlike stages, tapping the selected style again clears it. With selectedIndex 2, a
        // second tap on row 2 sets it to -1 and the style to null, so confirm then asks for more
        // data; tapping row 4 instead moves the selection to 4.
        styleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean typeBeanListBean, int position, int selectedIndex) {
                mTypeBeanListBean = typeBeanListBean;
                if(styleAdapter.selectedIndex == position){
                    styleAdapter.selectedIndex = -1;
                    mTypeBeanListBean = null;
                }else{
                    styleAdapter.selectedIndex = position;
                }
                styleAdapter.notifyDataSetChanged();
            }
        });
        gv_style.setAdapter(styleAdapter);

        // Runs after the style grid is set up, so a saved custom stage shows its field filled with
        // the saved custom text.
        if(null != mUnitBean && "404".equals(mUnitBean.getTrainStageCode())){
            et_custom.setVisibility(View.VISIBLE);
            et_custom.setText(mUnitBean.getTrainStageMsg());
        }
    }


    /**
     * Grid adapter shared by the stage and style lists. It keeps only the selected position, with
     * -1 meaning none; the outer class writes that position directly and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    static class TrainTextAdapter extends BaseAdapter {
        private int selectedIndex = -1;
        private Activity mContext;
        private TrainingUnitBean mUnitBean;
        private OnItemClickListener mOnItemClickListener;

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * Holds the same list object as the tag response. A null list gives an empty grid through
         * getCount.
         */
        public List<QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean> typeBeanList;

        public TrainTextAdapter(List<QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean> typeBeanList, Activity context, TrainingUnitBean unitBean) {
            this.typeBeanList = typeBeanList;
            this.mContext = context;
            this.mUnitBean = unitBean;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }


        @Override
        public int getCount() {
            return typeBeanList == null ? 0 : typeBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call instead of reusing the passed view, so each
            // row's look comes only from its tag and the current selectedIndex.
            view = mContext.getLayoutInflater().inflate(R.layout.item_train_text, viewGroup, false);
            TextView tv_train_name = view.findViewById(R.id.tv_train_name);
            TextView tv_train_name_selected = view.findViewById(R.id.tv_train_name_selected);
            final QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean typeBeanListBean = typeBeanList.get(position);
            // A null isCanUse is treated like any value other than 1: the row is disabled and
            // drawn at 30% opacity.
            if (typeBeanListBean.isCanUse != null) {
                if (typeBeanListBean.isCanUse == 1) {
                    view.setEnabled(true);
                    view.setAlpha(1f);
                } else {
                    view.setEnabled(false);
                    view.setAlpha(0.3f);
                }
            } else {
                view.setEnabled(false);
                view.setAlpha(0.3f);
            }
            tv_train_name.setText(typeBeanListBean.desc);
            tv_train_name_selected.setText(typeBeanListBean.desc);
            // Only the row at selectedIndex shows the selected text view; with -1, every row shows
            // the normal one.
            if (selectedIndex < 0) {
                setNormal(tv_train_name, tv_train_name_selected);
            } else {
                if (position == selectedIndex) {
                    setSelected(tv_train_name, tv_train_name_selected);
                } else {
                    setNormal(tv_train_name, tv_train_name_selected);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (null != mOnItemClickListener) {
                        LogUtils.e("mOnItemClickListener", "mOnItemClickListener===");
                        // The adapter does not change its own selection. The listener receives the
                        // tag, its position and the selection before the tap, and decides what to
                        // store.
                        mOnItemClickListener.onItemClick(typeBeanListBean, position, selectedIndex);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }
    }

    /**
     * Each row holds two text views with the same label, and swapping their visibility shows the
     * selected styling. INVISIBLE keeps the hidden view's space, so the row does not change size.
     */
    private static void setSelected(TextView tv_train_name, TextView tv_train_name_selected) {
        tv_train_name.setVisibility(View.INVISIBLE);
        tv_train_name_selected.setVisibility(View.VISIBLE);
    }

    private static void setNormal(TextView tv_train_name, TextView tv_train_name_selected) {
        tv_train_name.setVisibility(View.VISIBLE);
        tv_train_name_selected.setVisibility(View.INVISIBLE);
    }

    /**
     * Callback from a row tap to the grid's owner.
     */
    public interface OnItemClickListener {
        void onItemClick(QueryTraingUnitSetTagsInfo.DateBean.TypeBeanListBean typeBeanListBean, int position, int selectedIndex);
    }


    /**
     * Wires the two buttons; the dismiss button closes the popup without saving.
     */
    private void initEvent() {
        mRootView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mRootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The checks run in a fixed order and stop at the first failure: both tags chosen,
                // then custom stage text if that field is showing, then a unit name. Only when all
                // of them pass does the code branch on mBasicId and mIsEdit to one of the four
                // save methods, so those methods can read both tag fields as set.
                if (null == mTypeBeanListBean || null == mStageBeanListBean) {
                    ToastUtil.showShort("请先完善数据");
                } else if(et_custom.getVisibility() == View.VISIBLE && TextUtils.isEmpty(et_custom.getText())){
                    ToastUtil.showShort("请填写自定义阶段名称");
                } else if (TextUtils.isEmpty(et_tip.getText())) {
                    ToastUtil.showShort("请填写训练单元名称");
                } else if (null == mBasicId) {  //约课教案
                    if (mIsEdit) { //编辑约课教案
                        updateTeachPlanTrainUnit();
                    } else { //新增约课教案
                        addTeachPlanTrainUnit();
                    }
                } else {   //训练计划
                    if (mIsEdit) { //编辑训练计划
                        updateTrainPlanUnit();
                    } else { //新增训练计划
                        addTrainPlanUnit();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 编辑约课教案训练单元
     */
    private void updateTeachPlanTrainUnit() {
        // Sends the selected style and stage codes, the unit name and the stage text, keyed by the
        // bean's id and the appointment id.
        CoachCommonRequest<UpdateAppointTrainPlanUnitReq> request = new CoachCommonRequest<>();
        final UpdateAppointTrainPlanUnitReq req = new UpdateAppointTrainPlanUnitReq();
        req.id = mUnitBean == null ? null : mUnitBean.getId();
        req.userId = ScriptU.getScriptUserId();
        req.appointmentId = mAppointmentId;
        req.trainingType = mTypeBeanListBean.code;   //类型id，样式id
        req.trainStage = mStageBeanListBean.code;   //阶段id
        req.trainingUnitName = et_tip.getText().toString();
        // When the custom field is showing, its text is sent; otherwise the chosen stage's own
        // label is sent. The other three save methods follow the same rule.
        if(et_custom.getVisibility() == View.VISIBLE){
            req.stageCustomMsg = et_custom.getText().toString();
        }else{
            req.stageCustomMsg = mStageBeanListBean.desc;
        }
        request.setRequestData(req);
        // This save sets an empty coach id. The training plan add sets an empty user id instead,
        // and the other two saves set neither.
        request.setCoachId("");
        TeachPlanApiClient.updateAppointTrainPlanUnit(request, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean responseBean) {
                // The listener is optional. It receives null from every save except the
                // appointment add, which passes the server response.
                if (null != mOnTrainBaseInfoSettingSucceedListener) {
                    mOnTrainBaseInfoSettingSucceedListener.onTrainBaseInfoSettingSucceed(null);
                }
                dismiss();
                ToastUtil.showShort("更新成功");
            }
        });
    }

    /**
     * 更新教案训练单元
     */
    private void updateTrainPlanUnit() {
        // Unlike the other saves, this one sends the stage code as a string and includes the
        // lesson number taken from the bean.
        CoachCommonRequest<UpdateTrainPlanUnitReq> request = new CoachCommonRequest<>();
        final UpdateTrainPlanUnitReq req = new UpdateTrainPlanUnitReq();
        req.basicId = mBasicId;
        req.trainingType = mTypeBeanListBean.code;   //类型id，样式id
        req.trainStage = mStageBeanListBean.code + "";   //阶段id
        req.lessonNum = mLessonNum;
        // Reads the id straight from the bean, so this path expects a bean to have been given to
        // the constructor.
        req.id = mUnitBean.getId();
        req.trainingUnitName = et_tip.getText().toString();
        if(et_custom.getVisibility() == View.VISIBLE){
            req.stageCustomMsg = et_custom.getText().toString();
        }else{
            req.stageCustomMsg = mStageBeanListBean.desc;
        }
        request.setRequestData(req);
        PrescriptionApiClient.updateTraingUnit(request, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                if (null != mOnTrainBaseInfoSettingSucceedListener) {
                    mOnTrainBaseInfoSettingSucceedListener.onTrainBaseInfoSettingSucceed(null);
                }
                ToastUtil.showShort("更新成功");
                dismiss();
            }
        });
    }

    /**
     * 新增约课教案训练单元
     */
    private void addTeachPlanTrainUnit() {
        // The training type sent here is the plan type passed to the constructor, not the selected
        // style code. A style must still be selected for confirm to reach this method.
        CoachCommonRequest<AddAppointTrainPlanUnitReq> request = new CoachCommonRequest<>();
        final AddAppointTrainPlanUnitReq req = new AddAppointTrainPlanUnitReq();
        req.appointmentId = mAppointmentId;
        req.trainingType = mUnitType; //类型
        req.trainStage = mStageBeanListBean.code;   //阶段id
        req.trainingUnitName = et_tip.getText().toString();
        req.userId = ScriptU.getScriptUserId();
        req.appointPlanDictId = mAppointPlanDictId;
        if(et_custom.getVisibility() == View.VISIBLE){
            req.stageCustomMsg = et_custom.getText().toString();
        }else{
            req.stageCustomMsg = mStageBeanListBean.desc;
        }
        request.setRequestData(req);
        TeachPlanApiClient.addAppointTrainPlanUnit(request, new ApiRequestCallBack<AddAppointTrainPlanUnitResp>() {
            @Override
            public void onSuccess(AddAppointTrainPlanUnitResp responseBean) {
                // This is the only save that hands the server response to the listener.
                if (null != mOnTrainBaseInfoSettingSucceedListener) {
                    mOnTrainBaseInfoSettingSucceedListener.onTrainBaseInfoSettingSucceed(responseBean);
                }
                ToastUtil.showShort("添加教案成功");
                dismiss();
            }
        });
    }

    /**
     * 新增教案训练单元
     */
    private void addTrainPlanUnit() {
        // Adds a unit to the training plan named by mBasicId. No unit id or lesson number is sent.
        AddTrainPlanUnitReq req = new AddTrainPlanUnitReq();
        req.basicId = mBasicId;  //基本ID
        req.trainingType = mTypeBeanListBean.code;   //类型id，样式id
        req.trainStage = mStageBeanListBean.code;   //阶段id
        req.trainingUnitName = et_tip.getText().toString();
        if(et_custom.getVisibility() == View.VISIBLE){
            req.stageCustomMsg = et_custom.getText().toString();
        }else{
            req.stageCustomMsg = mStageBeanListBean.desc;
        }
        CoachCommonRequest<AddTrainPlanUnitReq> request = new CoachCommonRequest<>();
        request.setRequestData(req);
        request.setUserId("");
        PrescriptionApiClient.addTrainPlanUnit(request, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                if (null != mOnTrainBaseInfoSettingSucceedListener) {
                    mOnTrainBaseInfoSettingSucceedListener.onTrainBaseInfoSettingSucceed(null);
                }
                ToastUtil.showShort("添加成功");
                dismiss();
            }
        });
    }


    /**
     * Optional. Without a listener, a successful save still shows its toast and dismisses the
     * popup.
     */
    public void setOnSettingSucceedListener(OnTrainBaseInfoSettingSucceedListener onSettingSucceedListener) {
        this.mOnTrainBaseInfoSettingSucceedListener = onSettingSucceedListener;
    }
}
