/*
 * Lets the user pick exercise actions from a paged server list that can be narrowed by instrument,
 * difficulty and body part, then hands the chosen actions back to the caller. onCreate requests
 * the filter options and the first page at the same time, and each reply feeds freshMainAdapter,
 * which rebuilds or extends mData for the main list adapter. Further pages of 10 arrive by
 * scrolling. Each filter change restarts from page 1 under a new request sequence number, so
 * replies from the earlier filter are ignored. The selectedIds list is handed to both adapters.
 * Confirming, or returning from the search screen, posts a FreshPrescriptionEvent and finishes.
 */
package com.renmera.prescription.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.CustomListView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonBean;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.DifficultyAdapter;
import com.renmera.prescription.adapter.InstrumentAdapter;
import com.renmera.prescription.adapter.SelectedActionUnitAdapter;
import com.renmera.prescription.adapter.SystemBodyMainAdapter;
import com.renmera.prescription.adapter.delegate.SystemResultDelegate;
import com.renmera.prescription.adapter.delegate.SystemSectionDelegate;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.api.TeachPlanApiClient;
import com.renmera.prescription.bean.delegate.SystemGirdInfo;
import com.renmera.prescription.bean.delegate.SystemResultInfo;
import com.renmera.prescription.bean.delegate.SystemSectionInfo;
import com.renmera.prescription.bean.delegate.SystemSpaceInfo;
import com.renmera.prescription.bean.req.AddAppointActionUnitReq;
import com.renmera.prescription.bean.req.QueryActionListReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListInfo;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.prescription.help.ScriptU;
import com.renmera.prescription.listener.InstrumentSelectListener;
import com.renmera.prescription.listener.OnBodyPartSelectListener;
import com.renmera.prescription.listener.OnDifficultySelectListener;
import com.renmera.prescription.view.SystemSectionView;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.Page;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :系统推荐动作
 */
public class SystemActionAct extends BaseActivity implements SystemResultDelegate.OnSelectChangedListener ,
        SystemSectionDelegate.OnSectionClickListener,InstrumentSelectListener,
        OnDifficultySelectListener,
        OnBodyPartSelectListener, SelectedActionUnitAdapter.OnDeleteSelectedUnitItem {
    static final String TAG = "SystemActionAct";
    /**
     * Main scrolling list backed by mData: body-part grid at position 0, section row at position
     * 1, then result rows and spacer rows.
     */
    private BetterRecycleView lv_system;
    /**
     * Pinned copy of the section row, drawn above the list; the scroll listener shows it once the
     * in-list section row has scrolled up to or past the top edge.
     */
    private SystemSectionView layout_section;
    //器械
    private ListView lv_instrument;
    private InstrumentAdapter mInstrumentAdapter;
    private LinearLayout ll_instrument;
    private View instrument_background;

    //难度
    private CustomListView lv_difficulty;
    private LinearLayout ll_difficulty;
    private View difficulty_background;
    private DifficultyAdapter mDifficultyAdapter;
    //底部确定
    private TextView tv_confirm, tv_selected_action_count;
    /**
     * Built with the same selectedIds list as the main adapter, so the selected-actions popup and
     * the list checkmarks read one list.
     */
    private SelectedActionUnitAdapter mSelectedActionUnitAdapter;
    private ListView ll_select_action;
    private LinearLayout ll_select_action_region;

    private SystemBodyMainAdapter mSystemBodyMainAdapter;
    /**
     * Every refresh passes this list to the main adapter; a full rebuild clears it and load-more
     * appends to it.
     */
    private List<DisplayableItem> mData = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Two-float scratch array passed to the add-to-cart animation on every selection.
     */
    private float[]             mCurrentPosition               = new float[2];
    /**
     * A single instance is added as row 1 on every rebuild, so the instrument and difficulty
     * chosen on it stay visible after reloads.
     */
    private SystemSectionInfo   mSystemSectionInfo             = new SystemSectionInfo();
    /**
     * Kept as a field so clearSomethingAndFreshList can call clearFlags on the same listener the
     * list uses.
     */
    private BetterRecycleView.OnScrollBetterListener mBetterListener;

    private String actionTypeName;
    /**
     * Stays 0 when the intent has no "action_unit_code"; it goes into the add request, the search
     * intent and the posted event.
     */
    private int actionTypeCode;
    private String lessonNum;//课程编号
    private String trainUnitId;
    private String from;//来自哪个act

    /**
     * Holds only the most recent page reply; hasResultData inspects this, not mLoadedActions.
     */
    private QueryActionListInfo mQueryActionListInfo;
    private List<ActionBean> mLoadedActions = new ArrayList<>();//当前筛选下已加载的全部动作
    /**
     * Raised on every first-page load; a reply whose captured value differs is dropped, so pages
     * of an old filter never mix into the new list.
     */
    private int mListRequestSeq;
    /**
     * Selection order is kept, and add appends without checking for an equal entry.
     */
    private ArrayList<ActionBean> selectedIds = new ArrayList<>();//已经选择的动作


    /**
     * Null means no filter; applianceNo and partCode go back to null when the same option is
     * tapped again, while levelNo, once set, is only replaced.
     */
    private String applianceNo;//筛选器械code
    private String levelNo;//难度等级
    private String partCode;//身体部位

    /**
     * Null until the filter reply arrives; a rebuild before then builds the grid row with null.
     */
    private List<QueryActionListFiltersInfo.DataBean.PartPojoBean>  mPartPojos;
    /**
     * Position in mPartPojos highlighted in the grid, -1 for none; set from the server's
     * isSelected flag and by body-part taps.
     */
    private int selectedIndex = -1;
    /**
     * 1 after a fresh load; raised before each load-more request and lowered again if that page
     * fails.
     */
    private int mCurrentPage;
    /**
     * True while a load-more request is in flight, so onLoadMore does not stack page requests.
     */
    private boolean mLoadingMore = false;
    private int mPageSize;//每次返回的pagesize，至少为0

    /**
     * parseIntent runs first so the request fields are set, and initListener must follow both
     * adapter creations because it registers listeners on them. The two network calls run in
     * parallel, and either reply can arrive first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_system_action);
        parseIntent();
        initFindView();
        mLayoutManager=new LinearLayoutManager(this);
        lv_system.setLayoutManager(mLayoutManager);
        mSystemBodyMainAdapter = new SystemBodyMainAdapter(this, selectedIds);
        mSystemBodyMainAdapter.setOnBodyPartSelectListener(this);

        lv_system.setAdapter(mSystemBodyMainAdapter);

        initListener();

        loadActionFilters();

        loadActionList();
    }



    private void loadActionList() {
        loadActionList(false);
    }
    /**
     * Sends the three current filters with a page size of 10. A fresh load resets to page 1 and
     * bumps the sequence; load-more advances the page and marks loading, so a fresh load followed
     * by two load-mores asks for pages 1, 2 and 3.
     */
    private void loadActionList(final boolean isLoadMore) {
        CoachCommonRequest request = new CoachCommonRequest();
        QueryActionListReq req = new QueryActionListReq();
        req.setApplianceNo(this.applianceNo);
        req.setLevelNo(this.levelNo);
        req.setPartCode(partCode);
        request.setRequestData(req);
        request.setCoachId("");
        Page page = new Page();
        if(isLoadMore){
            mLoadingMore=true;
            mCurrentPage=mCurrentPage+1;
        }else{
            mCurrentPage=1;
            mListRequestSeq++;
        }
        page.currentPage = mCurrentPage;
        // The full-page check in freshMainAdapter (mPageSize == 10) relies on this size.
        page.pageSize = 10;
        request.page = page;
        // Captured per request so the callbacks can compare it with whatever sequence is current
        // when the reply arrives.
        final int requestSeq = mListRequestSeq;
        PrescriptionApiClient.queryActionList(request, new ApiRequestCallBack<QueryActionListInfo>() {
            // True only when onSuccess ran, stale replies included; onComplete reads it to tell a
            // received page from a failed one.
            private boolean succeeded;

            @Override
            public void onSuccess(QueryActionListInfo queryActionListInfo) {
                succeeded=true;
                // For example, if the filter changes while page 2 is in flight, the sequence moves
                // from 3 to 4 and that page-2 reply is ignored.
                if(requestSeq!=mListRequestSeq){
                    return;
                }
                mQueryActionListInfo = queryActionListInfo;
                // A first page replaces everything loaded so far; a later page is added after it.
                if(!isLoadMore){
                    mLoadedActions.clear();
                }
                if(hasResultData()){
                    mLoadedActions.addAll(mQueryActionListInfo.data.actionBeanList);
                    // Rows in this page, 0 when empty; a 0 stops onLoadMore from asking for more.
                    mPageSize=mQueryActionListInfo.data.actionBeanList.size();
                }else{
                    mPageSize=0;
                }
                freshMainAdapter(isLoadMore);
            }

            @Override
            public void onComplete() {
                // Only load-more touches the loading flag and the page rollback; a failed first
                // page leaves mCurrentPage at 1.
                if(isLoadMore){
                    mLoadingMore=false;
                    // A failed page is asked for again by the next load-more.
                    if(!succeeded&&requestSeq==mListRequestSeq){
                        // E.g. mCurrentPage went 2 to 3 for the request and returns to 2, so the
                        // next request again uses 3.
                        mCurrentPage=mCurrentPage-1;
                    }
                }
            }
        });
    }

    /**
     * Fetched once: fills the instrument and difficulty adapters, stores the body parts, picks the
     * preselected part, then does a full rebuild so the grid shows them.
     */
    private void loadActionFilters(){
        CoachCommonRequest request = new CoachCommonRequest();
        PrescriptionApiClient.queryActionListFilters(request, new ApiRequestCallBack<QueryActionListFiltersInfo>() {
            @Override
            public void onSuccess(QueryActionListFiltersInfo queryActionListFiltersInfo) {
                //器械
                final QueryActionListFiltersInfo.DataBean.ApplianceListRespBean applianceListRespBean = queryActionListFiltersInfo.data.applianceListResp;
                mInstrumentAdapter.update(applianceListRespBean);
                //难度等级
                final List<QueryActionListFiltersInfo.DataBean.DifficultyLevel> difficultyLevels = queryActionListFiltersInfo.data.difficultyLevels;
                mDifficultyAdapter.update(difficultyLevels);
                //部位
                mPartPojos = queryActionListFiltersInfo.data.partPojos;
                // The first part flagged 1 wins; if none is flagged, selectedIndex keeps its
                // value.
                if(mPartPojos!=null&&mPartPojos.size()>0){
                    for(int i=0;i<mPartPojos.size();i++){
                        if(mPartPojos.get(i).isSelected==1){
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                freshMainAdapter();
            }


        });
    }


    private synchronized void freshMainAdapter(){
        freshMainAdapter(false);
    }

    /**
     * Load-more appends only the new page's rows to mData. A full rebuild clears mData and lays it
     * out as grid, section, then results (the last one flagged true), then spacers. Both network
     * callbacks end here, and whichever arrives later rebuilds from the current mPartPojos and
     * all actions loaded so far.
     */
    private synchronized void freshMainAdapter(boolean isLoadMore){
        // Only the newest page is taken from mQueryActionListInfo, since rows of earlier pages
        // already sit in mData.
        if(isLoadMore){
            if(hasResultData()){
                int size = mQueryActionListInfo.data.actionBeanList.size();
                for (int j = 0; j < size; j++) {
                    ActionBean data = mQueryActionListInfo.data.actionBeanList.get(j);
                    LogUtils.e(TAG,"有列表数据");
                    // Within the appended page the last row is flagged true and the rest false.
                    if (j == size -1) {
                        mData.add(new SystemResultInfo(true, data));
                    } else {
                        mData.add(new SystemResultInfo(false, data));
                    }
                }
            }else{
                LogUtils.e(TAG,"没有列表数据");
            }
        }else{
            mData.clear();
            SystemGirdInfo data = new SystemGirdInfo(mPartPojos, selectedIndex);

            int size=0 ;
            mData.add(data);
            mData.add(mSystemSectionInfo);
            // Rows come from every loaded page, so a rebuild after page 2 keeps both pages.
            if(mLoadedActions.size()>0){
                size = mLoadedActions.size();
                for (int i = 0; i <size; i++) {
                    ActionBean bean = mLoadedActions.get(i);
                    LogUtils.e(TAG, "有列表数据");
                    if (i == size - 1) {
                        mData.add(new SystemResultInfo(true, bean));
                    } else {
                        mData.add(new SystemResultInfo(false, bean));
                    }
                }
                // 不足一屏时用空白项补齐
                int spaceSize = (9 - size);
                LogUtils.e(TAG,"spaceSize == " + spaceSize);
                // Pads the list to nine rows: 3 actions give 6 spacers, and 9 or more actions give
                // none.
                if(spaceSize>0){
                    for (int i = 0; i < spaceSize; i++) {
                        mData.add(new SystemSpaceInfo());
                    }
                }
            }else{
                // With no actions, one result row with a null action and the end flag set is
                // added, then nine spacers.
                mData.add(new SystemResultInfo(true, null));
                for (int i = 0; i < 9; i++) {
                    mData.add(new SystemSpaceInfo());
                }
                LogUtils.e(TAG,"没有列表数据");
            }
        }
        mSystemBodyMainAdapter.update(mData);
        // Requests page 2 right away when page 1 came back full: 10 rows trigger it and 7 do not.
        // After an append mCurrentPage is at least 2, so this fires only after a full rebuild.
        if(mCurrentPage==1&&mPageSize==10){
            loadActionList(true);
        }
    }

    /**
     * True only when the latest reply has a non-empty action list; null at any level gives false.
     */
    private boolean  hasResultData(){
        if(mQueryActionListInfo!=null&&mQueryActionListInfo.data!=null
                &&mQueryActionListInfo.data.actionBeanList!=null
                &&mQueryActionListInfo.data.actionBeanList.size()>0){
            return true;
        }
        return false;
    }


    /**
     * Every key is optional; a missing key leaves its field null or 0, and these values are
     * forwarded to the search screen and used on confirm.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("action_unit_msg")) {
                actionTypeName = bundle.getString("action_unit_msg");
                LogUtils.e(TAG,"actionTypeName == "+actionTypeName);
            }
            if (bundle.containsKey("action_unit_code")) {
                actionTypeCode = bundle.getInt("action_unit_code");
                LogUtils.e(TAG,"actionTypeCode == "+actionTypeCode);
            }
            if (bundle.containsKey("lesson_num")) {
                lessonNum = bundle.getString("lesson_num");
                LogUtils.e(TAG,"lessonNum == "+lessonNum);
            }
            if (bundle.containsKey("train_unit_id")) {
                trainUnitId = bundle.getString("train_unit_id");
            }
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
                LogUtils.e(TAG,"from == "+from);
            }

        }
    }

    /**
     * Both filter popups start hidden, the pinned section starts visible, and confirm starts
     * disabled until something is selected.
     */
    private void initFindView() {
        lv_system = findViewById(R.id.lv_system);
        layout_section = findViewById(R.id.layout_section);

        lv_instrument = findViewById(R.id.lv_instrument);
        ll_instrument = findViewById(R.id.ll_instrument);
        instrument_background = findViewById(R.id.instrument_background);
        ll_instrument.setVisibility(View.GONE);
        mInstrumentAdapter = new InstrumentAdapter(this,this);
        lv_instrument.setAdapter(mInstrumentAdapter);

        lv_difficulty = findViewById(R.id.lv_difficulty);
        ll_difficulty = findViewById(R.id.ll_difficulty);
        difficulty_background = findViewById(R.id.difficulty_background);

        tv_confirm = findViewById(R.id.tv_confirm);
        setConfirmButtonDisable(tv_confirm);
        tv_selected_action_count = findViewById(R.id.tv_selected_action_count);

        ll_select_action = findViewById(R.id.ll_select_action);
        ll_select_action_region = findViewById(R.id.ll_select_action_region);
        mSelectedActionUnitAdapter = new SelectedActionUnitAdapter(this, selectedIds);
        ll_select_action.setAdapter(mSelectedActionUnitAdapter);
        ll_difficulty.setVisibility(View.GONE);
        mDifficultyAdapter = new DifficultyAdapter(this);
        mDifficultyAdapter.setOnDifficultySelectListener(this);
        lv_difficulty.setAdapter(mDifficultyAdapter);
        layout_section.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the pinned section, scrolling, back navigation, popup backgrounds and the remaining
     * buttons to their handlers.
     */
    private void initListener() {
        mSelectedActionUnitAdapter.setOnDeleteSelectedUnitItem(this);
        mSystemBodyMainAdapter.setOnSelectChangedListener(this);
        mSystemBodyMainAdapter.setOnSectionClickListener(this);
        // The pinned section opens the panel without scrolling; the in-list section row goes
        // through onFilterClick, which may scroll first.
        layout_section.setOnFilterClickListener(new SystemSectionView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                handleFilterUi(position);
            }
        });
        mBetterListener = new BetterRecycleView.OnScrollBetterListener(){

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 1 is the section row. A positive top means it is still below the top
                // edge, so the pinned copy is hidden to avoid showing it twice; a null view or a
                // top at or above the edge shows the pinned copy.
                View sectionView = mLayoutManager.findViewByPosition(1);
                if(sectionView!=null&&sectionView.getTop()>0){
                    LogUtils.e(TAG,"sectionView.getTop() == "+sectionView.getTop());
                    layout_section.setVisibility(View.GONE);
                }else{
                    layout_section.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Pages only when the last page had rows and no page request is running; an empty
                // page stops paging until a later reply sets mPageSize above 0.
                if(mPageSize>0&&!mLoadingMore){
                    loadActionList(true);
                }
            }
        };
        lv_system.addOnScrollListener(mBetterListener);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        instrument_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ll_instrument.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        difficulty_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                ll_difficulty.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // These ids are handled in onClick below.
        addOnClickListeners(R.id.ll_search,R.id.confirm_click_region,R.id.tv_selected_action_count,R.id.select_unit_action_background,R.id.select_unit_action_background_two);
    }

    /**
     * Selecting appends; deselecting removes the first equal entry, and a deselect of an unknown
     * bean only logs. Confirm is enabled exactly when at least one action is selected.
     */
    @Override
    public void onSelectChanged(View view, boolean isSelected, ActionBean data) {
        String actCode = data.actCode;
        LogUtils.e(TAG, "isSelected == " + isSelected + ",actCode == " + actCode);
        if (isSelected) {
            selectedIds.add(data);
        } else if (selectedIds.contains(data)) {
            selectedIds.remove(data);
        } else {
            LogUtils.e(TAG, "onSelectChanged这个回调有bug，actCode == " + actCode);
        }
        if (selectedIds.size() > 0) {
            setConfirmButtonAbled(tv_confirm);
        } else {
            setConfirmButtonDisable(tv_confirm);
        }
        if (isSelected) {
            // On selection the count label changes only when the fly-to-cart animation ends,
            // followed by a scale pulse; on deselection it changes at once.
            ScriptU.addGoods2CartAnim(this, view, $(R.id.bessel_end_view), (ViewGroup) $(R.id.group_bessel), mCurrentPosition, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    updateSelectedCount();
                    ScriptU.startScaleAnimate($(R.id.rl_scale_anim));
                }
            });
        } else {
            updateSelectedCount();
        }

    }

    /**
     * Called from the in-list section row. It scrolls row 1 to the top with offset 0 only when the
     * latest page has rows, then opens the panel.
     */
    @Override
    public void onFilterClick(int position) {
        if(hasResultData()){
            mLayoutManager.scrollToPositionWithOffset(1,0);
        }
        handleFilterUi(position);

    }

    /**
     * Position 0 is instruments and any other value is difficulty. Opening one panel closes the
     * other, and tapping the same one again closes it. The adapter is refreshed with the current
     * choice on opening so its highlight matches.
     */
    private void handleFilterUi(int position) {
        if (position == 0) {//器械
            ll_difficulty.setVisibility(View.GONE);
            if (ll_instrument.getVisibility() == View.VISIBLE) {
                ll_instrument.setVisibility(View.GONE);
            } else {
                ll_instrument.setVisibility(View.VISIBLE);
                mInstrumentAdapter.update(applianceNo);
            }
        } else{//难度
            ll_instrument.setVisibility(View.GONE);
            if (ll_difficulty.getVisibility() == View.VISIBLE) {
                ll_difficulty.setVisibility(View.GONE);
            } else {
                ll_difficulty.setVisibility(View.VISIBLE);
                mDifficultyAdapter.update(levelNo);
            }
        }
    }

    @Override
    public void onInstrumentSelected(QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean applianceBean) {
        //器械
        if(applianceBean.applianceNo.equals(this.applianceNo)){
            // Tapping the appliance already chosen clears the filter and both section labels.
            this.applianceNo = null;
            mSystemSectionInfo.setApplianceBean(null);
            layout_section.setInstrumentText(null);
        }else{
            this.applianceNo = applianceBean.applianceNo;
            mSystemSectionInfo.setApplianceBean(applianceBean);
            layout_section.setInstrumentText(applianceBean.applianceName);
        }

        ll_instrument.setVisibility(View.GONE);
        // Every filter change reloads from page 1.
        clearSomethingAndFreshList();

    }

    /**
     * The selection is kept across filter changes, so the confirm state is recomputed from it
     * before the fresh load.
     */
    private void clearSomethingAndFreshList(){
        mBetterListener.clearFlags();
        if(this.selectedIds.size()==0){
            setConfirmButtonDisable(tv_confirm);
        }else{
            setConfirmButtonAbled(tv_confirm);
        }
        loadActionList();
    }

    @Override
    public void onDifficultySelect(QueryActionListFiltersInfo.DataBean.DifficultyLevel difficultyLevel) {
        //难度
        levelNo = difficultyLevel.levelNo+"";
        // The label and stored level are simply replaced, since this handler has no
        // clear-on-repeat branch.
        mSystemSectionInfo.setDifficultyLevel(difficultyLevel);
        layout_section.setDifficultyText(difficultyLevel.levelDesc);
        ll_difficulty.setVisibility(View.GONE);
        clearSomethingAndFreshList();
    }

    /**
     * The part code is compared as a string with partCode; tapping the same part again clears the
     * filter and the highlight. The new selectedIndex appears on the next full rebuild.
     */
    @Override
    public void onBodyPartSelected(int position, QueryActionListFiltersInfo.DataBean.PartPojoBean partPojoBean) {
        if((partPojoBean.code+"").equals(partCode)){
            partCode = null;
            selectedIndex = -1;
        }else{
            partCode = partPojoBean.code+"";
            selectedIndex = position;
        }
        clearSomethingAndFreshList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_click_region) {
            // Only for the "CoachTeachPlanAct" caller does confirm first send the codes to the
            // server, finishing only on success; any other caller finishes at once and relies on
            // the event.
            if ("CoachTeachPlanAct".equals(from)) {
                CoachCommonRequest<AddAppointActionUnitReq> commonRequest = new CoachCommonRequest<>();
                AddAppointActionUnitReq req = new AddAppointActionUnitReq();
                req.setTraingUnitId(trainUnitId);
                req.setActTypeCode(actionTypeCode);
                List<Long> actCodes = getActCodes();
                req.setActCodes(actCodes);
                commonRequest.setUserId("");
                commonRequest.setRequestData(req);
                TeachPlanApiClient.addAppointActionUnit(commonRequest, new ApiRequestCallBack<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean commonBean) {
                        ToastUtil.showShort("添加动作单元成功");
                        finishAndPostFreshEvent();
                    }
                });
            } else {
                finishAndPostFreshEvent();
            }
        } else if (v.getId() == R.id.ll_search) {//搜索跳转
            Intent intent = new Intent(this, SearchActionUnitAct.class);
            Bundle bundle = new Bundle();
            bundle.putInt("action_unit_code", actionTypeCode);
            bundle.putString("lesson_num", lessonNum);
            bundle.putString("train_unit_id", trainUnitId);
            bundle.putString("from", from);
            // The current selection goes to the search screen only when it is non-empty.
            if(selectedIds.size()>0){
                bundle.putSerializable("selected_actions",selectedIds);
            }
            intent.putExtras(bundle);
            // onActivityResult does not check this request code, so any RESULT_OK result takes the
            // same path.
            startActivityForResult(intent, 819);
        } else if (v.getId() == R.id.tv_selected_action_count) {//已选择
            // The selected-actions popup opens only when something is selected.
            if (selectedIds.size() > 0) {
                ll_select_action_region.setVisibility(View.VISIBLE);
                mSelectedActionUnitAdapter.notifyDataSetInvalidated();
            }

        } else if (v.getId() == R.id.select_unit_action_background || v.getId() == R.id.select_unit_action_background_two) {
            ll_select_action_region.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The event carries the selectedIds list itself, not a copy, together with the type code, and
     * the activity finishes right after posting.
     */
    private void finishAndPostFreshEvent() {
        FreshPrescriptionEvent event = new FreshPrescriptionEvent();
        event.selectedIds = selectedIds;
        event.actionTypeCode = actionTypeCode;
        BusProvider.getInstance().post(event);
        finish();
    }

    /**
     * Keeps selection order; Long.parseLong throws NumberFormatException for a non-numeric
     * actCode, which would surface from the confirm click.
     */
    private List<Long> getActCodes() {
        List<Long> codes = new ArrayList<>();
        for (ActionBean actionBean : selectedIds) {
            codes.add(Long.parseLong(actionBean.actCode));
        }
        return codes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // With "need_finish" true the returned selection replaces the current one and the
                // activity finishes. With false it replaces the selection and stays, refreshing
                // the count, the confirm state and the list checkmarks. A missing key or missing
                // extras finishes with the current selection.
                if (bundle.containsKey("need_finish")) {
                    if (bundle.getBoolean("need_finish")) {
                        ArrayList<ActionBean> actionBeans = (ArrayList<ActionBean>)bundle.getSerializable("selected_actions" );
                        selectedIds.clear();
                        if(actionBeans!=null&&actionBeans.size()>0){
                            selectedIds.addAll(actionBeans);
                        }
                        finishAndPostFreshEvent();
                    } else {
                        ArrayList<ActionBean> actionBeans = (ArrayList<ActionBean>)bundle.getSerializable("selected_actions" );
                        selectedIds.clear();
                        if(actionBeans!=null&&actionBeans.size()>0){
                            selectedIds.addAll(actionBeans);
                            updateSelectedCount();
                            setConfirmButtonAbled(tv_confirm);
                        }else{
                            updateSelectedCount();
                            setConfirmButtonDisable(tv_confirm);
                        }
                        mSystemBodyMainAdapter.notifyDataSetChanged();
                    }
                } else {
                    finishAndPostFreshEvent();
                }
            }else{
                finishAndPostFreshEvent();
            }

        }

    }

    /**
     * Shows the selection size as a plain decimal number.
     */
    private void updateSelectedCount() {
        tv_selected_action_count.setText(String.format("%d", selectedIds.size()));
    }
    /**
     * Disabled means a grey background and no clicks; both states use opaque white text.
     */
    public void setConfirmButtonDisable(TextView tv_confirm) {
        tv_confirm.setBackgroundColor(getResources().getColor(R.color.text_color_black30));
        tv_confirm.setTextColor(0xffffffff);
        tv_confirm.setEnabled(false);
    }

    public void setConfirmButtonAbled(TextView tv_confirm) {
        tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_main_blue));
        tv_confirm.setTextColor(0xffffffff);
        tv_confirm.setEnabled(true);
    }

    /**
     * Removes by lastIndex rather than by bean, so the popup's index must match the position in
     * selectedIds. Both adapters are refreshed so the popup and the list checkmarks agree.
     */
    @Override
    public void onDeleteSelectUnit(ActionBean bean, int lastIndex) {
        this.selectedIds.remove(lastIndex);
        mSelectedActionUnitAdapter.notifyDataSetChanged();
        mSystemBodyMainAdapter.notifyDataSetChanged();
        // Logs when no entry equal to the removed bean remains.
        if(!selectedIds.contains(bean)){
            LogUtils.e(TAG,"可能被gc了");
        }
        updateSelectedCount();
        // An emptied selection closes the popup and disables confirm; otherwise confirm is left as
        // it was.
        if(this.selectedIds.size()==0){
            ll_select_action_region.setVisibility(View.GONE);
            setConfirmButtonDisable(tv_confirm);
        }
    }

}
