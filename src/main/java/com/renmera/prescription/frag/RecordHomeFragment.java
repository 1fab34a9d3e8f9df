/*
 * Shows one member's training plan as a single RecyclerView list of typed rows rebuilt from the
 * server's plan query, and turns taps on those rows into server calls or page jumps. Two loaders,
 * loadPrescriptionList and updateTrainPlanAfterBodyInfo, fetch the plan, store its basic id and
 * report URL in ScriptU, clear the shared mData list, refill it and hand it to the adapter. Nearly
 * every edit, delete, reuse, clear or bus event ends by calling one of them. The publish button
 * depends on a title flag that setLocalPlanTitle and onEditTextChange keep up to date.
 */
package com.renmera.prescription.frag;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.TemplateHomeMainAdapter;
import com.renmera.prescription.adapter.delegate.AddTemplateDelegate;
import com.renmera.prescription.adapter.delegate.EditProjectDelegate;
import com.renmera.prescription.adapter.delegate.NoBodyRecordDelegate;
import com.renmera.prescription.adapter.delegate.NoTrainPlanDelegate;
import com.renmera.prescription.adapter.delegate.TemplateProjectDelegate;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.AddTemplateInfo;
import com.renmera.prescription.bean.delegate.CircleSettingInfo;
import com.renmera.prescription.bean.delegate.EditProjectInfo;
import com.renmera.prescription.bean.delegate.NoBodyRecordInfo;
import com.renmera.prescription.bean.delegate.NoTrainPlanInfo;
import com.renmera.prescription.bean.delegate.OnCreateReportInfo;
import com.renmera.prescription.bean.delegate.TemplateBottomInfo;
import com.renmera.prescription.bean.delegate.TemplateProjectInfo;
import com.renmera.prescription.bean.delegate.TrainingUnitWrapper;
import com.renmera.prescription.bean.req.ClearTraingPlanReq;
import com.renmera.prescription.bean.req.DeleteActionUnitReq;
import com.renmera.prescription.bean.req.DeleteTraingUnitReq;
import com.renmera.prescription.bean.req.QueryTrainPlanReq;
import com.renmera.prescription.bean.req.ReuseHistoryTraingPlanReq;
import com.renmera.prescription.bean.req.UpdateUserTrianingTitleReq;
import com.renmera.prescription.bean.resp.ActionNumLimitBean;
import com.renmera.prescription.bean.resp.FileFinishBean;
import com.renmera.prescription.bean.resp.PrescriptionHistoryBeanListBean;
import com.renmera.prescription.bean.resp.QueryTrainPlanResp;
import com.renmera.prescription.bean.resp.TrainingActionUnitBean;
import com.renmera.prescription.bean.resp.TrainingPlanBean;
import com.renmera.prescription.bean.resp.TrainingPlanCycleBean;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.bean.resp.TrianingPlanTitle;
import com.renmera.prescription.bean.resp.UserHealthFileBean;
import com.renmera.prescription.bean.resp.convertbynode.AddAppointTrainPlanUnitResp;
import com.renmera.prescription.bean.resp.convertbynode.QueryTrainCycleInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryTrainPlanInfo;
import com.renmera.prescription.dialog.CoachCommentPop;
import com.renmera.prescription.dialog.CycleSettingPop;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.prescription.help.JumpU;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.OnActionUnitItemClickListener;
import com.renmera.prescription.listener.OnCircleSettingClickListener;
import com.renmera.prescription.listener.OnNeedExpandLayoutListener;
import com.renmera.prescription.listener.OnTrainBaseInfoSettingSucceedListener;
import com.renmera.prescription.listener.OnTrainPlanStatusChangeListener;
import com.renmera.prescription.listener.OnTrainSettingFinishListener;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.InputManagerBaseFragment;
import com.renmera.sink.manager.ScrollAbleLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for every adapter row type and for the cycle setting pop-up, so row actions
 * and setting results all come back to this one instance.
 */
public class RecordHomeFragment extends InputManagerBaseFragment implements NoTrainPlanDelegate.NoTrainPlanClickListener, EditProjectDelegate.OnEditTextChangeListener, OnTrainSettingFinishListener, OnTrainBaseInfoSettingSucceedListener, OnCircleSettingClickListener, OnActionUnitItemClickListener, View.OnClickListener, AddTemplateDelegate.OnAddTemplateListener, TemplateProjectDelegate.OnTemplateProjectListener {
    static final String TAG = "RecordHomeFragment";

    /**
     * Created once in onCreateView and handed the refilled mData on each reload.
     */
    private TemplateHomeMainAdapter mRecordHomeMainAdapter;

    /**
     * Rows shown by the adapter, in display order; both loaders clear and refill this same list,
     * so the fixed positions read in hangUp follow the order in which the loaders add items.
     */
    private List<DisplayableItem> mData = new ArrayList<>();
    /**
     * Local copies of the plan title fields, seeded from the server by setLocalPlanTitle and
     * overwritten by onEditTextChange; all three are sent together whenever name and introduction
     * are both non-empty.
     */
    private String mTrainingPlanName;
    private String mTrainingPlanIntroduction;
    /**
     * True only when name and introduction are both non-empty, and after an edit only once the
     * server accepted the save; the publish button refuses to open the report page while it is
     * false.
     */
    private boolean isTrainPlanTitleAndContentSetting = false;//是否设置了训练处方的名称和简介
    private OnTrainPlanStatusChangeListener mOnTrainPlanStatusChangeListener;
    private int mPosition;
    private String mAdviceForLearner;
    /**
     * Must be set through setOnButtonClickListener before onCreateView runs, because the adapter
     * receives it there once.
     */
    private NoBodyRecordDelegate.OnButtonClickListener mOnButtonClickListener;
    private RecyclerView lvRecord;
    /**
     * Captured in onCreateView and used by dialogs, pop-ups and page jumps; it is null before the
     * view is first created.
     */
    private Activity mActivity;
    /**
     * Optional; every use checks it for null first.
     */
    private OnNeedExpandLayoutListener mOnNeedExpandLayoutListener;

    /**
     * Floating add-template button whose visibility hangUp changes while the list scrolls.
     */
    private View addTemplate;
    private ScrollAbleLayoutManager mScrollAbleLayoutManager;
    /**
     * Bottom bar, hidden while the keyboard is open and after the plan is cleared.
     */
    private RelativeLayout rlBottom;
    /**
     * Forwarded to the edit template page; the plan queries use ScriptU.getScriptUserId instead.
     */
    private String mUserId;
    /**
     * False when the plan's isPublished equals 1, true otherwise including null; passed into the
     * EditProjectInfo row.
     */
    private boolean isShowAddProject;

    /**
     * Creates the fragment with its list position and the user id that addTemplate and
     * onEditTemplateTrainUnit later forward to the edit page.
     */
    public static RecordHomeFragment getInstance(int position, String mUserId) {
        RecordHomeFragment instance = new RecordHomeFragment();
        instance.mPosition = position;
        instance.mUserId = mUserId;
        return instance;
    }

    public void setOnNeedExpandLayoutListener(OnNeedExpandLayoutListener listener) {
        this.mOnNeedExpandLayoutListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached root view is returned.
        mActivity = getActivity();

        // The view tree, bus registration, adapter and first load are built only the first time;
        // later calls return the same root view, so registration happens once per instance and
        // pairs with the unregister in onDestroy.
        if (mRootView == null) {
            // Register this Fragment with the Bus so that it can receive events
            BusProvider.getInstance().register(this);
            mRootView = inflater.inflate(R.layout.frag_home_record, container, false);

            lvRecord = mRootView.findViewById(R.id.lv_record);
            addTemplate = mRootView.findViewById(R.id.add_template);
            rlBottom = mRootView.findViewById(R.id.rl_bottom);
            addTemplate.setOnClickListener(this);
            mRootView.findViewById(R.id.tv_publish_plan).setOnClickListener(this);
            mScrollAbleLayoutManager = new ScrollAbleLayoutManager(getActivity());
            lvRecord.setLayoutManager(mScrollAbleLayoutManager);

            mRecordHomeMainAdapter = new TemplateHomeMainAdapter(getActivity());
            // Passes whatever listener was set before this point; a later setOnButtonClickListener
            // call does not reach the adapter.
            mRecordHomeMainAdapter.setOnButtonClickListener(mOnButtonClickListener);
            mRecordHomeMainAdapter.setNoTrainPlanClickListener(this);
            mRecordHomeMainAdapter.setOnEditTextChangeListener(this);
            mRecordHomeMainAdapter.setOnCircleSettingClickListener(this);
            mRecordHomeMainAdapter.setOnLookHistoryPlanClickListener(this);
            mRecordHomeMainAdapter.setOnAddTemplateListener(this);
            mRecordHomeMainAdapter.setOnTemplateProjectListener(this);
            lvRecord.setAdapter(mRecordHomeMainAdapter);
            initEvent(mScrollAbleLayoutManager);
            // First fetch, with edit status 0 and without opening the report page.
            loadPrescriptionList();
        }
        return mRootView;
    }


    private void loadPrescriptionList() {
        loadPrescriptionList(0, false);
    }

    /**
     * Fetches the plan and rebuilds every row. isEditStatus goes into the query unchanged, and
     * when openHealthReportPage is true the report page opens after the rows are updated. A null
     * response or null data leaves the list as it was.
     */
    private void loadPrescriptionList(final int isEditStatus, final boolean openHealthReportPage) {
        CoachCommonRequest<QueryTrainPlanReq> coachCommonRequest = new CoachCommonRequest<>();
        QueryTrainPlanReq queryTrainPlanReq = new QueryTrainPlanReq();
        //训练计划的处方
        queryTrainPlanReq.setUserId(ScriptU.getScriptUserId());
        queryTrainPlanReq.setIsEditStatus(isEditStatus);
        coachCommonRequest.setRequestData(queryTrainPlanReq);
        PrescriptionApiClient.getTrainingPlan(coachCommonRequest, new ApiRequestCallBack<QueryTrainPlanInfo>() {
            @Override
            public void onSuccess(QueryTrainPlanInfo bean) {
                if (bean != null && bean.getData() != null) {
                    //先判断健康档案是不是集成好了，是就继续判断有没训练计划
                    UserHealthFileBean fileBean;
                    QueryTrainPlanResp data = bean.getData();
                    TrainingPlanBean trainingPlanBean = data.getTrainingPlanBean();
                    fileBean = data.getUserHealthFileBean();
                    // A missing plan, or a plan without a basic id, is handled as no plan, and
                    // ScriptU's basic id is reset to null.
                    if (trainingPlanBean == null || trainingPlanBean.getBasicId() == null) {
                        ScriptU.setBasicId(null);
                        //判断用户是不是填写健康档案了
                        mData.clear();
                        // With no health file object the list stays empty here and ends up holding
                        // only the bottom row.
                        if (fileBean != null) {
                            FileFinishBean bodyFileFinishBean = fileBean.getBodyFileFinishBean();
                            FileFinishBean fitnessFinishBean = fileBean.getFitnessFinishBean();
                            // Both finished flags must equal 1. Example: body 1 and fitness 1 give
                            // the record row with false, the no-plan row with true and the bottom
                            // row; body 1 and fitness 0 give the record row with true and the
                            // bottom row.
                            if (isBodyFileFinished(bodyFileFinishBean) && isFitnessFinished(fitnessFinishBean)) {
                                //显示暂无训练计划的界面
                                mData.add(new NoBodyRecordInfo(false, data));
                                mData.add(new NoTrainPlanInfo(true, bean.getData()));
                            } else {
                                //显示暂无健康档案的界面
                                mData.add(new NoBodyRecordInfo(true, fileBean, data));
                            }
                        }
                        // Shows the partial list; execution then continues past the else branch,
                        // adds the bottom row and updates the adapter again.
                        mRecordHomeMainAdapter.update(mData);
                    } else {
                        //setBasicId
                        ScriptU.setBasicId(trainingPlanBean.getBasicId());
                        ScriptU.setCreateReportUrl(trainingPlanBean.getCreateReportUrl());
                        mData.clear();
                        mData.add(new NoBodyRecordInfo(false, data));
                        mData.add(new NoTrainPlanInfo(false, bean.getData()));
                        //会有现在正在生成报告，或者已经生成处方了，就直接显示出来
                        Integer isPublished = data.getTrainingPlanBean().getIsPublished();
                        // Only the value 1 counts as published, and a published plan hides the
                        // add-project entry. A null value counts as not published.
                        if (isPublished != null && isPublished == 1) {
                            isShowAddProject = false;
                        } else {
                            isShowAddProject = true;
                        }
                        // Only isCreating equal to 1 counts as generating; then the list stops at
                        // the report progress row, so no cycle, title, template or unit rows
                        // appear and the title copies keep their old values.
                        if (trainingPlanBean.getIsCreating() != null && trainingPlanBean.getIsCreating() == 1) {
                            //现在正在生成中，1表示正在生成中，这种情况不需要处理
                            mData.add(new OnCreateReportInfo(true));
                        } else {
                            //现在已经生成了
                            mData.add(new OnCreateReportInfo(false));
                            TrainingPlanCycleBean circleBean = trainingPlanBean.getTrainingPlanCycleBean();
                            // The cycle row gets the completeness and the raw isPublished value
                            // along with the cycle bean.
                            mData.add(new CircleSettingInfo(true, circleBean, trainingPlanBean.getCompleteness(), trainingPlanBean.getIsPublished()));
                            mData.add(new EditProjectInfo(trainingPlanBean.getTrianingPlanTitle(), isShowAddProject));
                            //设置添加模板
                            mData.add(new AddTemplateInfo());
                            //添加或显示模板内容
                            if (trainingPlanBean.getTrainingUnitBeanList() != null && trainingPlanBean.getTrainingUnitBeanList().size() > 0) {
                                // Each unit is wrapped with the plan's basic id so unit callbacks
                                // such as onDeleteTemplateProject receive both. Example: with two
                                // units the list holds nine rows: record, no-plan, report, cycle,
                                // title, add-template, two units and the bottom row.
                                for (int i = 0; i < trainingPlanBean.getTrainingUnitBeanList().size(); i++) {
                                    mData.add(new TemplateProjectInfo(new TrainingUnitWrapper(trainingPlanBean.getTrainingUnitBeanList().get(i), trainingPlanBean.getBasicId())));
                                }
                            }
                            //设置本地标题
                            setLocalPlanTitle(trainingPlanBean.getTrianingPlanTitle());
                            LogUtils.e(TAG, "isPublished == " + isPublished);
                            LogUtils.e(TAG, "isHideAddProjectButton == " + isShowAddProject);
                        }
                    }
                    //设置底部灰色和白色
                    mData.add(new TemplateBottomInfo());
                    // Runs after the bottom row is added, which every non-null response path does
                    // last.
                    mRecordHomeMainAdapter.update(mData);

                    // Runs after the rows reach the adapter, so it uses the basic id and report
                    // URL just stored.
                    if (openHealthReportPage) {
                        openHealthReportPage();
                    }
                }
            }
        });
    }

    /**
     * Copies name, introduction and advice, then sets the publish flag only when name and
     * introduction are both non-empty. Example: name "A" with an empty introduction gives false; a
     * null title object also gives false and leaves the three strings unchanged.
     */
    private void setLocalPlanTitle(TrianingPlanTitle trianingPlanTitle) {
        if (trianingPlanTitle != null) {
            mTrainingPlanName = trianingPlanTitle.getTrainingPlanName();
            mTrainingPlanIntroduction = trianingPlanTitle.getTrainingPlanIntroduction();
            mAdviceForLearner = trianingPlanTitle.getAdviceForLearner();
            if (!TextUtils.isEmpty(mTrainingPlanName) && !TextUtils.isEmpty(mTrainingPlanIntroduction)) {
                isTrainPlanTitleAndContentSetting = true;
                LogUtils.e(TAG, "isTrainPlanTitleAndContentSetting,true == 11111111");
            } else {
                isTrainPlanTitleAndContentSetting = false;
                LogUtils.e(TAG, "isTrainPlanTitleAndContentSetting,false == 22222222");
            }
        } else {
            isTrainPlanTitleAndContentSetting = false;
            LogUtils.e(TAG, "isTrainPlanTitleAndContentSetting,false == 33333333");
        }
    }

    /**
     * True only for a non-null bean whose isFinished is exactly 1; null and 0 both count as
     * unfinished.
     */
    private boolean isFitnessFinished(FileFinishBean fitnessFinishBean) {
        return fitnessFinishBean != null && fitnessFinishBean.getIsFinished() != null && fitnessFinishBean.getIsFinished() == 1;
    }

    /**
     * Applies the same isFinished == 1 test to the body file bean.
     */
    private boolean isBodyFileFinished(FileFinishBean bodyFileFinishBean) {
        return isFitnessFinished(bodyFileFinishBean);
    }

    /**
     * Forwards each scroll delta to the expand listener, keeps the floating add-template button in
     * step through hangUp, and asks for the app bar to expand when an upward scroll comes to rest
     * at the top.
     */
    private void initEvent(final LinearLayoutManager linearLayoutManager) {
        lvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last vertical delta seen; a negative value means the latest movement was toward the
            // top.
            int dyValue;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dyValue = dy;
                if (mOnNeedExpandLayoutListener != null) {
                    mOnNeedExpandLayoutListener.onScroll(dyValue, linearLayoutManager);
                }
                hangUp(linearLayoutManager);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Requires the scroll to have stopped with position 0 fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstCompletelyVisibleItemPosition == 0) {
                    //滑到第一条Item,再打开
                    if (dyValue < 0) {
                        if (mOnNeedExpandLayoutListener != null) {
                            mOnNeedExpandLayoutListener.expandAppBarLayout();
                        }
                        // Reset so that a later idle state at the top does not expand again
                        // without a new upward scroll.
                        dyValue = 0;
                    }
                }
            }
        });
    }

    /**
     * In the list built for a generated plan, position 5 is the add-template row and position 7 is
     * the second unit row. If row 7 is laid out the button is shown; if row 5 is laid out its top
     * decides, and this check runs second: 0 or more hides the button, below 0 shows it. Example:
     * top 40 hides, top -12 shows. With neither row laid out the visibility stays as it was.
     */
    private void hangUp(LinearLayoutManager linearLayoutManager) {
        View viewByPosition = linearLayoutManager.findViewByPosition(5);
        View viewByPosition1 = linearLayoutManager.findViewByPosition(7);
        if (viewByPosition1 != null) {
            addTemplate.setVisibility(View.VISIBLE);
        }
        if (viewByPosition != null) {
            int top = viewByPosition.getTop();
            LogUtils.e("RecordHomeFragment--------------top=", "" + top);
            if (top >= 0) {
                if (addTemplate.getVisibility() == View.VISIBLE) {
                    addTemplate.setVisibility(View.GONE);
                }
            }
            if (top < 0) {
                addTemplate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must be called before the fragment's view is created; see onCreateView.
     */
    public void setOnButtonClickListener(NoBodyRecordDelegate.OnButtonClickListener listener) {
        this.mOnButtonClickListener = listener;
    }

    public void setOnTrainPlanStatusChangeListener(OnTrainPlanStatusChangeListener listener) {
        this.mOnTrainPlanStatusChangeListener = listener;
    }

    /**
     * Opens the cycle setting pop-up with set type "1"; the system plan button uses "2" and cycle
     * editing uses null.
     */
    @Override
    public void onSelfAddPlanClick(View view) {
        LogUtils.e(TAG, "onSelfAddPlanClick");
        //设置显示自己添加的表
        queryTrainCycle("1", view);
    }

    /**
     * Fetches the cycle options with an empty request and shows the pop-up only when the call
     * succeeds; plan is passed through unchanged and v is not used to place the pop-up.
     */
    private void queryTrainCycle(final String plan, final View v) {
        CoachCommonRequest coachCommonRequest = new CoachCommonRequest<>();
        PrescriptionApiClient.queryTrainCycle(coachCommonRequest, new ApiRequestCallBack<QueryTrainCycleInfo>() {
            @Override
            public void onSuccess(QueryTrainCycleInfo bean) {
                showCycleSettingPop(mActivity, v, plan, bean);
            }
        });
    }

    /**
     * The pop-up reports back through onTrainSettingFinish, which refreshes the plan. It takes
     * focus, closes on an outside touch and is placed at the top-left of the root view.
     */
    private void showCycleSettingPop(Activity mActivity, View view, String trainPlanSetType, QueryTrainCycleInfo bean) {
        CycleSettingPop cycleSettingPop = new CycleSettingPop(mActivity, trainPlanSetType, bean);
        cycleSettingPop.setOnSettingFinishListener(this);
        cycleSettingPop.setFocusable(true);
        cycleSettingPop.setOutsideTouchable(true);
        cycleSettingPop.update();
        cycleSettingPop.showAtLocation(mRootView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onSystemAddPlanClick(View view) {
        LogUtils.e(TAG, "onSystemAddPlanClick");
        LogUtils.e(TAG, "onSelfAddPlanClick");
        queryTrainCycle("2", view);
    }

    /**
     * Opens the same history page as onLookHistoryPlan.
     */
    @Override
    public void lookTrainHistory() {
        JumpU.openHistoryPlanAct(mActivity);
    }

    /**
     * After confirmation, sends the history entry's basic id with the script user id; on success
     * the whole list reloads through loadPrescriptionList and shows whatever plan the server now
     * returns.
     */
    @Override
    public void reuseTrainPlan(final PrescriptionHistoryBeanListBean bean) {
        final CustomDialog customDialog = new CustomDialog(mActivity, 0, true);
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                //调用复用的接口
                CoachCommonRequest<ReuseHistoryTraingPlanReq> request = new CoachCommonRequest<ReuseHistoryTraingPlanReq>();
                ReuseHistoryTraingPlanReq reuseHistoryTraingPlanReq = new ReuseHistoryTraingPlanReq();
                reuseHistoryTraingPlanReq.basicId = bean.basicId;
                reuseHistoryTraingPlanReq.userId = ScriptU.getScriptUserId();
                request.setRequestData(reuseHistoryTraingPlanReq);
                PrescriptionApiClient.reuseHistoryTraingPlan(request, new ApiRequestCallBack<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean bean) {
                        ToastUtil.showShort("复用成功");
                        loadPrescriptionList();
                    }
                });
                dialog.dismiss();
            }
        });
        // Title and button texts are applied after show(), on the dialog already on screen.
        customDialog.show();
        customDialog.setTitle("是否复用计划");
        customDialog.setConfirmText("复用");
        customDialog.setCancelText("取消");
        // An outside tap does not dismiss it, so the choice is made with the buttons.
        customDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void onKeyBoardPop() {
        // Frees the space under the keyboard while it is open.
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    public void onKeyBoardClose() {
        // Scrolling is switched back on and the bottom bar returns when the keyboard closes.
        mScrollAbleLayoutManager.setScrollEnabled(true);
        rlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 is the plan name, 2 the introduction, 3 the advice for the learner; any other type
     * changes no field but still runs the check below. Each change that leaves name and
     * introduction both non-empty sends all three values with ScriptU's basic id, so every
     * keystroke sends a request. The flag turns false at once when either is empty, but turns true
     * only after the server accepts the save.
     */
    @Override
    public void onEditTextChange(String editTextString, int type) {
        LogUtils.e(TAG, "text == " + editTextString + ",type == " + type);
        if (type == 1) {
            //训练计划名称
            mTrainingPlanName = editTextString;
        } else if (type == 2) {
            //训练计划简介
            mTrainingPlanIntroduction = editTextString;
        } else if (type == 3) {
            //给学员的建议
            mAdviceForLearner = editTextString;
        }
        if (!TextUtils.isEmpty(mTrainingPlanName) && !TextUtils.isEmpty(mTrainingPlanIntroduction)) {
            //如果训练计划名称和简介都设置好了,也要修改状态
            CoachCommonRequest<UpdateUserTrianingTitleReq> coachCommonRequest = new CoachCommonRequest<>();
            UpdateUserTrianingTitleReq updateUserTrianingTitleReq = new UpdateUserTrianingTitleReq();
            updateUserTrianingTitleReq.setBasicId(ScriptU.getBasicId());
            updateUserTrianingTitleReq.setTrainingPlanName(mTrainingPlanName);
            updateUserTrianingTitleReq.setTrainingPlanIntroduction(mTrainingPlanIntroduction);
            updateUserTrianingTitleReq.setAdviceForLearner(mAdviceForLearner);
            coachCommonRequest.setRequestData(updateUserTrianingTitleReq);
            PrescriptionApiClient.updateUserTrianingTitle(coachCommonRequest, new ApiRequestCallBack<CommonBean>() {
                @Override
                public void onSuccess(CommonBean commonBean) {
                    isTrainPlanTitleAndContentSetting = true;
                    LogUtils.e(TAG, "isTrainPlanTitleAndContentSetting,true == 44444444");
                    LogUtils.e(TAG, "添加训练计划的标题成功了...");
                }
            });
        } else {
            isTrainPlanTitleAndContentSetting = false;
            LogUtils.e(TAG, "isTrainPlanTitleAndContentSetting,false == 5555555");
        }
    }

    /**
     * Called by the cycle pop-up once its setting is saved; refreshes the rows without resetting
     * to the no-plan state.
     */
    @Override
    public void onTrainSettingFinish() {
        ToastUtil.showShort("训练处方周期设置完成");
        updateTrainPlanAfterBodyInfo();
    }

    /**
     * 设置完了上次，就刷新数据
     */
    private void updateTrainPlanAfterBodyInfo() {
        // Same plan query as loadPrescriptionList but with no edit status and no report page
        // option. Rows are rebuilt only when a plan object comes back; without one the current
        // rows stay. The record and no-plan rows are always built with the false flag, and
        // whatever basic id arrives, null included, is stored.
        CoachCommonRequest<QueryTrainPlanReq> coachCommonRequest = new CoachCommonRequest<>();
        QueryTrainPlanReq queryTrainPlanReq = new QueryTrainPlanReq();
        queryTrainPlanReq.setUserId(ScriptU.getScriptUserId());
        coachCommonRequest.setRequestData(queryTrainPlanReq);
        coachCommonRequest.setCoachId("");
        PrescriptionApiClient.getTrainingPlan(coachCommonRequest, new ApiRequestCallBack<QueryTrainPlanInfo>() {
            @Override
            public void onSuccess(QueryTrainPlanInfo bean) {
                if (bean != null && bean.getData() != null) {
                    TrainingPlanBean trainingPlanBean = bean.getData().getTrainingPlanBean();
                    if (trainingPlanBean != null) {
                        ScriptU.setBasicId(trainingPlanBean.getBasicId());
                        ScriptU.setCreateReportUrl(trainingPlanBean.getCreateReportUrl());
                        //会有现在正在生成报告，或者已经生成处方了，就直接显示出来
                        if (trainingPlanBean.getIsCreating() != null && trainingPlanBean.getIsCreating() == 1) {
                            //现在正在生成中，1表示正在生成中，这种情况不需要处理
                            mData.clear();
                            // While generating, the list is record, no-plan, progress and bottom
                            // rows; isShowAddProject and the title copies keep their previous
                            // values.
                            mData.add(new NoBodyRecordInfo(false, bean.getData()));
                            mData.add(new NoTrainPlanInfo(false, bean.getData()));
                            mData.add(new OnCreateReportInfo(true));
                        } else {
                            //现在已经生成了
                            TrainingPlanCycleBean circleBean = trainingPlanBean.getTrainingPlanCycleBean();
                            // Same publish rule as in loadPrescriptionList: only 1 hides the
                            // add-project entry, and null counts as unpublished.
                            if (trainingPlanBean.getIsPublished() != null && trainingPlanBean.getIsPublished() == 1) {
                                isShowAddProject = false;
                            } else {
                                isShowAddProject = true;
                            }
                            mData.clear();
                            mData.add(new NoBodyRecordInfo(false, bean.getData()));
                            mData.add(new NoTrainPlanInfo(false, bean.getData()));
                            mData.add(new OnCreateReportInfo(false));
                            mData.add(new CircleSettingInfo(true, circleBean, trainingPlanBean.getCompleteness(), trainingPlanBean.getIsPublished()));
                            mData.add(new EditProjectInfo(trainingPlanBean.getTrianingPlanTitle(), isShowAddProject));
                            //设置添加模板
                            mData.add(new AddTemplateInfo());
                            //添加或显示模板内容
                            if (trainingPlanBean.getTrainingUnitBeanList() != null && trainingPlanBean.getTrainingUnitBeanList().size() > 0) {
                                for (int i = 0; i < trainingPlanBean.getTrainingUnitBeanList().size(); i++) {
                                    mData.add(new TemplateProjectInfo(new TrainingUnitWrapper(trainingPlanBean.getTrainingUnitBeanList().get(i), trainingPlanBean.getBasicId())));
                                }
                            }
                            //设置本地标题
                            setLocalPlanTitle(trainingPlanBean.getTrianingPlanTitle());
                        }
                        LogUtils.e(TAG, "刷新适配器");
                        //设置底部灰色和白色
                        mData.add(new TemplateBottomInfo());
                        // The bottom row added just above is last in both branches.
                        mRecordHomeMainAdapter.update(mData);
                    }
                }
            }
        });
    }

    /**
     * Refreshes after a unit is added, through the same loader used after a cycle change.
     */
    @Override
    public void onTrainBaseInfoSettingSucceed(AddAppointTrainPlanUnitResp bean) {
        //更新训练处方
        updateTrainPlanAfterBodyInfo();
    }

    /**
     * 更新训练计划
     */
    public void updateTrainPlan() {
        //更新训练处方
        loadPrescriptionList();
    }

    /**
     * Opens the same history page as lookTrainHistory.
     */
    @Override
    public void onLookHistoryPlan() {
        JumpU.openHistoryPlanAct(mActivity);
    }

    /**
     * After confirmation, clears the plan named by ScriptU's basic id; on success the list reloads
     * and the bottom bar is hidden.
     */
    @Override
    public void onClearTrainPlan() {
        final CustomDialog customDialog = new CustomDialog(mActivity, 0, true);
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                CoachCommonRequest<ClearTraingPlanReq> coachCommonRequest = new CoachCommonRequest<>();
                ClearTraingPlanReq clearTraingPlanReq = new ClearTraingPlanReq();
                clearTraingPlanReq.setBasicId(ScriptU.getBasicId());
                coachCommonRequest.setRequestData(clearTraingPlanReq);
                coachCommonRequest.setUserId("");
                PrescriptionApiClient.clearTraingPlan(coachCommonRequest, new ApiRequestCallBack<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean bean) {
                        ToastUtil.showShort("已清空");
                        loadPrescriptionList();
                        // Runs right after the reload request is sent, before its response
                        // arrives.
                        rlBottom.setVisibility(View.GONE);
                    }
                });
                dialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setTitle("是否清空计划");
        customDialog.setContent("当前训练计划内容将会全部删除,\n不可撤销哦");
        customDialog.setConfirmText("确认");
        customDialog.setCancelText("取消");
        customDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onUpdateCircleSetting(TrainingPlanCycleBean bean, View v) {
        // Reuses the cycle pop-up with a null set type; the current cycle bean passed in is not
        // handed to it.
        queryTrainCycle(null, v);
    }

    /**
     * Opens the action settings only while ScriptU reports edit status and the activity exists and
     * is not finishing; otherwise the tap does nothing.
     */
    @Override
    public void onActionUnitItemClick(TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, TrainingUnitBean unitBean) {
        if (ScriptU.getEditStatus()) {
            //教案，编辑状态
            if (mActivity != null && !mActivity.isFinishing()) {
                JumpU.openActionSetting(mActivity, actionUnitBean, actionNumLimitBean, unitBean.getLessonNum(), unitBean.getId(), "StudentRecordHomeAct");
            }
        }
    }

    /**
     * Deletes only after confirmation; the limit bean plays no part in the deletion.
     */
    @Override
    public void onActionUnitDeleteClick(final TrainingActionUnitBean actionUnitBean, ActionNumLimitBean actionNumLimitBean, final TrainingUnitBean unitBean) {
        final CustomDialog customDialog = new CustomDialog(mActivity, 0, true);
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                deleteActionUnitAndFreshList(actionUnitBean, unitBean);
                dialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setTitle("是否删除动作");
        customDialog.setContent("删除动作及其设置内容");
        customDialog.setConfirmText("删除");
        customDialog.setCancelText("取消");
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Identifies the action by the plan's basic id, action code, action id, lesson number, sort
     * value and unit id, then refreshes through updateTrainPlanAfterBodyInfo once the server
     * confirms.
     */
    private void deleteActionUnitAndFreshList(final TrainingActionUnitBean actionUnitBean, final TrainingUnitBean unitBean) {
        CoachCommonRequest<DeleteActionUnitReq> request = new CoachCommonRequest<DeleteActionUnitReq>();
        DeleteActionUnitReq data = new DeleteActionUnitReq();
        data.basicId = ScriptU.getBasicId();
        data.actCode = actionUnitBean.getActCode();
        data.id = actionUnitBean.getId();
        data.lessonNum = unitBean.getLessonNum();
        // A null sort value stays null; any other value is sent as text, for example 3 becomes
        // "3".
        data.sortValue = actionUnitBean.getSortValue() == null ? null : actionUnitBean.getSortValue() + "";
        data.traingUnitId = unitBean.getId();

        request.setRequestData(data);
        PrescriptionApiClient.deleteActionUnit(request, new ApiRequestCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean bean) {
                ToastUtil.showShort("已删除");
                updateTrainPlanAfterBodyInfo();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register done on first view creation.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Receives every posted object and reacts only to FreshPrescriptionEvent by refreshing the
     * plan rows; all other event types are ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof FreshPrescriptionEvent) {
            LogUtils.i(TAG, "================LogoutEvent");
            updateTrainPlanAfterBodyInfo();
        }
    }

    /**
     * Both analytics calls wrap the handling. Publish opens the report page only when the title
     * flag is true, otherwise a toast asks for name and introduction; the floating add-template
     * button opens the same edit page as the add-template row.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_publish_plan) {
            if (isTrainPlanTitleAndContentSetting) {
                openHealthReportPage();
            } else {
                ToastUtil.showShort("请先填写训练计划名称和简介");
            }
        } else if (id == R.id.add_template) {
            addTemplate();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the report URL from the stored createReportUrl by appending u with the script user id
     * and bid with the basic id, then routes it; an empty stored URL only shows a toast. A loader
     * must have stored both values first.
     */
    private void openHealthReportPage() {
        String createReportUrl = ScriptU.getCreateReportUrl();
        if (TextUtils.isEmpty(createReportUrl)) {
            ToastUtil.showShort("接口queryTrainPlan没有返回createReportUrl这个字段的地址");
        } else {
            String url = UrlUtils.appendParams(createReportUrl, "u", ScriptU.getScriptUserId());
            url = UrlUtils.appendParams(url, "bid", ScriptU.getBasicId());
            UrlRouter urlRouter = new UrlRouter(mActivity);
            urlRouter.router(url);
        }
    }

    /**
     * The add-template row and the floating button share one path.
     */
    @Override
    public void onAddTemplate() {
        addTemplate();
    }

    /**
     * Opens the edit page for the whole plan: basic id from ScriptU, the user id given to
     * getInstance, action code 2 and no unit id, unlike onEditTemplateTrainUnit.
     */
    private void addTemplate() {
        JumpU.EditTemplateActExtras editTemplateActExtras = new JumpU.EditTemplateActExtras();
        editTemplateActExtras.pageTitle = "编辑教案";
        editTemplateActExtras.basicId = ScriptU.getBasicId();
        editTemplateActExtras.userId = mUserId;
        editTemplateActExtras.actionCode = 2;
        JumpU.openEditTemplateAct(mActivity, editTemplateActExtras);
    }

    /**
     * After confirmation, deletes the unit by basic id, unit id and lesson number, then reloads
     * through loadPrescriptionList.
     */
    @Override
    public void onDeleteTemplateProject(final String basicId, final TrainingUnitWrapper unitBean) {
        LogUtils.e(TAG, "onDeleteTemplateProject ===== ");
        final CustomDialog customDialog = new CustomDialog(mActivity, 0, true);
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                /**
                 * 删除单元
                 */
                CoachCommonRequest<DeleteTraingUnitReq> coachCommonRequest = new CoachCommonRequest<>();
                DeleteTraingUnitReq deleteTraingUnitReq = new DeleteTraingUnitReq();
                deleteTraingUnitReq.setBasicId(basicId);
                deleteTraingUnitReq.setId(unitBean.getUnitBean().getId());
                // lessonNum must be a decimal integer string; Integer.parseInt throws
                // NumberFormatException for anything else, null included. Example: "4" becomes 4.
                deleteTraingUnitReq.setLessonNum(Integer.parseInt(unitBean.getUnitBean().getLessonNum()));
                coachCommonRequest.setRequestData(deleteTraingUnitReq);
                PrescriptionApiClient.deleteTraingUnit(coachCommonRequest, new ApiRequestCallBack<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean commonBean) {
                        ToastUtil.showShort("已删除");
                        loadPrescriptionList();
                    }
                });
                dialog.dismiss();
            }
        });
        customDialog.show();
        customDialog.setTitle("是否删除本单元");
        customDialog.setContent("删除单元及单元里所以动作");
        customDialog.setConfirmText("确认");
        customDialog.setCancelText("取消");
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 处理一下点击
     *
     * @param bean
     */
    @Override
    public void onTemplateProjectAction(TrainingUnitBean.ButtonBean bean, View view, final TrainingUnitWrapper unitBean) {
        // All unit button taps go through handleOperateTrainUnit.
        LogUtils.e(TAG, "onTemplateProjectAction ===== ");
        handleOperateTrainUnit(bean, view, unitBean);
    }

    /**
     * 点击了编辑按钮
     *
     * @param basicId
     * @param unitBean
     */
    @Override
    public void onEditTemplateTrainUnit(String basicId, TrainingUnitWrapper unitBean) {
        // Same page as addTemplate but scoped to one unit through trainingPlanUnitId, with the
        // basic id taken from the row instead of ScriptU.
        JumpU.EditTemplateActExtras editTemplateActExtras = new JumpU.EditTemplateActExtras();
        editTemplateActExtras.basicId = basicId;
        editTemplateActExtras.userId = mUserId;
        editTemplateActExtras.trainingPlanUnitId = unitBean.getUnitBean().getId();
        editTemplateActExtras.actionCode = 2;
        editTemplateActExtras.pageTitle = "编辑训练单元";
        JumpU.openEditTemplateAct(mActivity, editTemplateActExtras);
    }

    /**
     * Dispatches on the button code: TO_APPRAISE opens the comment pop-up and refreshes after a
     * successful comment, TO_LESSON_PLAN routes exUrl as it is, TO_APPOINT routes exUrl with unit
     * parameters added. Unknown or null codes, and the URL codes with an empty exUrl, do nothing.
     */
    private void handleOperateTrainUnit(final TrainingUnitBean.ButtonBean bean, View view, final TrainingUnitWrapper unitBean) {
        String code = bean.getCode();
        if ("TO_APPRAISE".equals(code)) {
            JumpU.openCoachCommentPage(mActivity, view, unitBean, new CoachCommentPop.OnCoachCommentTrainingUnitSucceedListener() {
                @Override
                public void onCommentSucceed() {
                    //发布评论刷新页面
                    updateTrainPlanAfterBodyInfo();
                }
            });
        } else if ("TO_LESSON_PLAN".equals(code)) {
            if (!TextUtils.isEmpty(bean.getExUrl())) {
                UrlRouter urlRouter = new UrlRouter(mActivity);
                urlRouter.router(bean.getExUrl());
            }
        } else if ("TO_APPOINT".equals(code)) {
            if (!TextUtils.isEmpty(bean.getExUrl())) {
                String url = bean.getExUrl();
                // The unit id goes in as lessonPlanId and the unit name as lessonPlanName before
                // routing.
                url = UrlUtils.appendParams(url, "lessonPlanId", unitBean.getUnitBean().getId());
                url = UrlUtils.appendParams(url, "lessonPlanName", unitBean.getUnitBean().getLessonName());
                UrlRouter urlRouter = new UrlRouter(mActivity);
                urlRouter.router(url);
            }
        }
    }
}
