/*
 * Lets the user search actions by keyword, page through the results, pick several into a
 * selection, or create a new action from the typed text, then hands the picks back to the caller.
 * selectedIds is the one shared list: parseIntent seeds it, both adapters are built on it, and the
 * select, delete and add-action callbacks change it while updating the count label and the confirm
 * button. Searching goes through loadActionList. The keyboard search key starts again at page 1,
 * and the list's load-more callback asks for the next page. Both exits return selectedIds as the
 * result, with a need_finish flag that tells the caller whether to close as well.
 */
package com.renmera.prescription.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.ClearEditText;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.SearchUnitMainAdapter;
import com.renmera.prescription.adapter.SelectedActionUnitAdapter;
import com.renmera.prescription.adapter.delegate.SystemResultDelegate;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.SystemResultInfo;
import com.renmera.prescription.bean.req.AddCoachActionReq;
import com.renmera.prescription.bean.req.QueryActionListReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.convertbynode.AddCoachActionBean;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListInfo;
import com.renmera.prescription.help.ScriptU;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sink.base.CoachCommonRequest;
import com.renmera.sink.base.Page;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActionUnitAct extends BaseActivity implements SystemResultDelegate.OnSelectChangedListener, SelectedActionUnitAdapter.OnDeleteSelectedUnitItem {

    private ClearEditText etSearchAddress;
    private String lessonNum;
    private String trainUnitId;
    private int actionTypeCode;
    private BetterRecycleView lv_action;

    /**
     * Rows shown by mSearchUnitMainAdapter. A fresh search or a newly added action replaces them,
     * and a load-more appends to them.
     */
    private List<DisplayableItem> mData = new ArrayList<>();
    /**
     * Row count of the last page received. Zero blocks further load-more, since onLoadMore only
     * sends a request while this is positive.
     */
    private int mPageSize;

    /**
     * 1-based page number of the last request. A fresh search resets it to 1, and a load-more
     * raises it before sending.
     */
    private int mCurrentPage;
    /**
     * True while a load-more request is in flight, so further scroll-end events don't stack extra
     * requests.
     */
    private boolean mLoadingMore = false;
    private BetterRecycleView.OnScrollBetterListener mBetterListener;
    private SearchUnitMainAdapter mSearchUnitMainAdapter;
    private LinearLayout ll_empty;
    /**
     * Picked actions in the order they were picked. Both adapters are given this same list object,
     * so they see its changes once notified.
     */
    private ArrayList<ActionBean> selectedIds = new ArrayList<ActionBean>();
    private SelectedActionUnitAdapter mSelectedActionUnitAdapter;
    private TextView tv_selected_action_count;
    private ListView ll_select_action;
    private TextView tv_confirm;
    private LinearLayout ll_select_action_region;
    /**
     * Scratch array handed to the fly-in animation each time a row is picked.
     */
    private float[] mCurrentPosition = new float[2];
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_train_unit);

        parseIntent();


        etSearchAddress = (ClearEditText) $(R.id.et_search_address);

        // Focus and the soft keyboard are requested one second later, once the screen is up; if
        // the input service is missing, the keyboard is skipped.
        etSearchAddress.postDelayed(new Runnable() {
            @Override
            public void run() {
                etSearchAddress.setFocusable(true);
                etSearchAddress.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) etSearchAddress.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(etSearchAddress, 0);
                }
            }
        }, 1000);

        lv_action = (BetterRecycleView) $(R.id.lv_action);
        // The results stay hidden until the first search that returns rows.
        lv_action.setVisibility(View.INVISIBLE);
        tv_confirm = (TextView) $(R.id.tv_confirm);
        // Starts disabled and is only enabled once at least one action is selected.
        setConfirmButtonDisable(tv_confirm);

        ll_empty = (LinearLayout) $(R.id.ll_empty);
        ll_empty.setVisibility(View.GONE);

        tv_selected_action_count = (TextView) findViewById(R.id.tv_selected_action_count);

        ll_select_action = (ListView) findViewById(R.id.ll_select_action);

        ll_select_action_region = (LinearLayout) findViewById(R.id.ll_select_action_region);


        // Both adapters are built on selectedIds, so parseIntent must fill it before this point
        // for preselected marks to show.
        mSelectedActionUnitAdapter = new SelectedActionUnitAdapter(this, selectedIds);
        ll_select_action.setAdapter(mSelectedActionUnitAdapter);
        mSelectedActionUnitAdapter.setOnDeleteSelectedUnitItem(this);

        lv_action.setLayoutManager(new LinearLayoutManager(this));


        mSearchUnitMainAdapter = new SearchUnitMainAdapter(this, selectedIds);
        mSearchUnitMainAdapter.setOnSelectChangedListener(this);
        lv_action.setAdapter(mSearchUnitMainAdapter);

        addOnClickListeners(R.id.iv_delete, R.id.iv_back, R.id.confirm_click_region, R.id.apply_action, R.id.tv_selected_action_count, R.id.select_unit_action_background, R.id.select_unit_action_background_two);

        initListener();

        // Actions passed in by the caller show their count and enable confirm straight away. With
        // none, the count label keeps its layout text.
        if (selectedIds.size() > 0) {
            tv_selected_action_count.setText(String.format("%d", selectedIds.size()));
            setConfirmButtonEable(tv_confirm);
        }

    }

    /**
     * Reads optional extras, applying each key only when present, so missing keys leave the fields
     * at 0 or null.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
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
            if (bundle.containsKey("selected_actions")) {
                // A non-empty incoming list is copied into the existing selectedIds object rather
                // than replacing it, so every holder keeps the same reference.
                ArrayList<ActionBean> list = (ArrayList<ActionBean>) bundle.getSerializable("selected_actions");
                if(list!=null && list.size()>0){
                    selectedIds.clear();
                    selectedIds.addAll(list);
                }
            }
        }
    }


    private void initListener() {
        etSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action hides the keyboard and runs a fresh query;
                // returning true consumes it, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    loadActionList();
                    return true;
                }
                return false;
            }
        });


        mBetterListener = new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Ignored when the last page was empty (mPageSize 0) or a load-more is still
                // pending.
                if (mPageSize > 0 && !mLoadingMore) {
                    loadActionList(true);
                }
            }
        };
        lv_action.addOnScrollListener(mBetterListener);
    }

    /**
     * Entry for a fresh search: clearFlags is called on the scroll listener before page 1 is
     * requested.
     */
    private void loadActionList() {
        mBetterListener.clearFlags();
        loadActionList(false);
    }

    /**
     * Sends the current search text with a fixed page size of 10. For example, after page 2 a
     * load-more asks for page 3, while a fresh search asks for page 1.
     */
    private void loadActionList(final boolean isLoadMore) {


        CoachCommonRequest commonRequest = new CoachCommonRequest();

        QueryActionListReq queryActionListReq = new QueryActionListReq();

        queryActionListReq.setSearchKey(etSearchAddress.getText().toString());

        commonRequest.setRequestData(queryActionListReq);

        Page page = new Page();
        if (isLoadMore) {
            // Set before the request goes out, so a second scroll-end during the call is ignored.
            mLoadingMore = true;
            mCurrentPage = mCurrentPage + 1;
        } else {
            mCurrentPage = 1;
        }
        page.currentPage = mCurrentPage;
        page.pageSize = 10;
        commonRequest.page = page;

        PrescriptionApiClient.queryActionList(commonRequest, new ApiRequestCallBack<QueryActionListInfo>() {


            // Recorded per request so onComplete can tell whether this call produced data before
            // deciding to step the page counter back.
            private boolean succeeded;

            @Override
            public void onSuccess(QueryActionListInfo queryActionListInfo) {
                succeeded = true;
                QueryActionListInfo.DataBean dataBean = null;
                if (queryActionListInfo != null) {
                    dataBean = queryActionListInfo.data;
                }
                if (isLoadMore) {


                    // A load-more with rows appends them and refreshes. An empty or missing page
                    // only sets mPageSize to 0, which stops paging until the next fresh search.
                    if (queryActionListInfo != null && queryActionListInfo.data != null && queryActionListInfo.data.actionBeanList != null && queryActionListInfo.data.actionBeanList.size() > 0) {

                        lv_action.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        int actionPickCount = queryActionListInfo.data.actionBeanList.size();
                        for (int i = 0; i < actionPickCount; i++) {
                            ActionBean t = queryActionListInfo.data.actionBeanList.get(i);
                            // Within each page, only the last row is built with true. For example,
                            // a page of 10 rows gives nine false rows and one true row.
                            if (i == actionPickCount - 1) {
                                mData.add(new SystemResultInfo(true, t));
                            } else {
                                mData.add(new SystemResultInfo(false, t));
                            }
                        }


                        mSearchUnitMainAdapter.update(mData);
                        mPageSize = actionPickCount;
                    } else {
                        mPageSize = 0;
                    }

                } else {
                    if (queryActionListInfo != null && queryActionListInfo.data != null && queryActionListInfo.data.actionBeanList != null && queryActionListInfo.data.actionBeanList.size() > 0) {
                        lv_action.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        int actionPickCount = queryActionListInfo.data.actionBeanList.size();
                        // A fresh search drops the rows of any earlier search before adding the
                        // new page.
                        mData.clear();
                        for (int i = 0; i < actionPickCount; i++) {
                            ActionBean t = queryActionListInfo.data.actionBeanList.get(i);
                            if (i == actionPickCount - 1) {
                                mData.add(new SystemResultInfo(true, t));
                            } else {
                                mData.add(new SystemResultInfo(false, t));
                            }
                        }


                        mSearchUnitMainAdapter.update(mData);
                        mPageSize = actionPickCount;

                        // A full first page immediately requests page 2. For example, 10 rows
                        // trigger a load-more, while 7 rows leave paging to scrolling, which then
                        // stops at the next empty page.
                        if (mCurrentPage == 1 && mPageSize == 10) {
                            loadActionList(true);
                        }
                    } else {
                        // With no results, the list is hidden and the empty view shown; mPageSize
                        // 0 keeps load-more from firing.
                        lv_action.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);

                        mPageSize = 0;
                    }

                }
            }

            @Override
            public void onComplete() {
                // Only load-more touches state here. It clears the in-flight flag, and fresh
                // searches set the page directly, so they need no rollback.
                if (isLoadMore) {
                    mLoadingMore = false;
                    // A failed page is asked for again by the next load-more.
                    if (!succeeded) {
                        mCurrentPage -= 1;
                    }
                }
            }
        });
    }


    /**
     * 监听退出事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the current selection with need_finish false instead of just
        // closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backPressWithSelectAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the clicked view's id. The click tracking call at the end runs for every
        // click, matched or not.
        if (v.getId() == R.id.iv_delete) {
            // Clears only the search text; the shown results and the selection stay as they are.
            etSearchAddress.setText("");
        } else if (v.getId() == R.id.iv_back) {
            backPressWithSelectAction();
        } else if (v.getId() == R.id.confirm_click_region) {
            backPressOver();
        } else if (v.getId() == R.id.apply_action) {


            // Creates an action named by the trimmed search text. On success it becomes the only
            // result row and is added to the selection.
            CoachCommonRequest<AddCoachActionReq> coachCommonRequest = new CoachCommonRequest<AddCoachActionReq>();
            AddCoachActionReq req = new AddCoachActionReq();
            req.setActName(etSearchAddress.getText().toString().trim());

            coachCommonRequest.setRequestData(req);

            PrescriptionApiClient.addCoachAction(coachCommonRequest, new ApiRequestCallBack<AddCoachActionBean>() {
                @Override
                public void onSuccess(AddCoachActionBean addCoachActionBean) {

                    lv_action.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);

                    mData.clear();
                    mData.add(new SystemResultInfo(true, addCoachActionBean.data));
                    mSearchUnitMainAdapter.update(mData);
                    // Non-zero, so a later scroll-end still sends a load-more using the current
                    // text and page counter.
                    mPageSize = 1;

                    selectedIds.add(addCoachActionBean.data);
                    if (selectedIds.size() > 0) {
                        setConfirmButtonEable(tv_confirm);
                    } else {
                        setConfirmButtonDisable(tv_confirm);
                    }

                    tv_selected_action_count.setText(String.format("%d", selectedIds.size()));
                    ScriptU.startScaleAnimate($(R.id.rl_scale_anim));
                }
            });

        } else if (v.getId() == R.id.tv_selected_action_count) {
            // The selected-items panel opens only when something is picked, and its ListView is
            // rebuilt from selectedIds.
            if (selectedIds.size() > 0) {
                ll_select_action_region.setVisibility(View.VISIBLE);
                mSelectedActionUnitAdapter.notifyDataSetInvalidated();
            }

        } else if (v.getId() == R.id.select_unit_action_background || v.getId() == R.id.select_unit_action_background_two) {
            // Tapping either backdrop view closes the panel without changing the selection.
            ll_select_action_region.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选好完成
     */
    private void backPressOver() {


        Intent intent = new Intent();
        intent.putExtra("selected_actions", selectedIds);
        intent.putExtra("need_finish", true);
        setResult(RESULT_OK, intent);
        finish();


    }

    /**
     * Back path: returns the same selection, but with need_finish false.
     */
    private void backPressWithSelectAction() {


        Intent intent = new Intent();
        intent.putExtra("selected_actions", selectedIds);
        intent.putExtra("need_finish", false);
        setResult(RESULT_OK, intent);
        finish();


    }

    /**
     * Parses each selected actCode as a long in selection order; a non-numeric code throws
     * NumberFormatException.
     */
    private List<Long> getActCodes() {
        List<Long> actCodes = new ArrayList<>();
        for (ActionBean t : selectedIds) {

            long actCode = Long.parseLong(t.actCode);
            actCodes.add(actCode);
        }
        return actCodes;
    }


    /**
     * Row toggle callback from the search adapter. It adds t on select and removes it on deselect,
     * then updates the confirm button and the count.
     */
    @Override
    public void onSelectChanged(View v, boolean isSelected, ActionBean t) {
        String id = t.actCode;
        LogUtils.e(TAG, "isSelected == " + isSelected + ",id == " + id);
        if (isSelected) {
            selectedIds.add(t);
        } else {
            // contains and remove match by ActionBean.equals, so a deselected row only leaves the
            // list if it equals a stored entry.
            if (selectedIds.contains(t)) {
                selectedIds.remove(t);
            } else {
                LogUtils.e(TAG, "onSelectChanged这个回调有bug，id == " + id);
            }
        }


        if (selectedIds.size() > 0) {
            setConfirmButtonEable(tv_confirm);
        } else {
            setConfirmButtonDisable(tv_confirm);
        }


        // For a new pick, the count label updates and pulses only when the fly-in animation ends.
        // A deselection updates the count immediately.
        if (isSelected) {
            ScriptU.addGoods2CartAnim(SearchActionUnitAct.this, v, $(R.id.bessel_end_view), (ViewGroup) $(R.id.group_bessel), mCurrentPosition, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tv_selected_action_count.setText(String.format("%d", selectedIds.size()));
                    ScriptU.startScaleAnimate($(R.id.rl_scale_anim));
                }
            });
        } else {
            tv_selected_action_count.setText(String.format("%d", selectedIds.size()));
        }

    }


    /**
     * Grey background plus setEnabled(false), so taps on this view are not handled.
     */
    public void setConfirmButtonDisable(TextView tv_confirm) {
        tv_confirm.setBackgroundColor(getResources().getColor(R.color.text_color_black30));
        tv_confirm.setTextColor(Color.WHITE);
        tv_confirm.setEnabled(false);
    }

    public void setConfirmButtonEable(TextView tv_confirm) {
        tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_main_blue));
        tv_confirm.setTextColor(Color.WHITE);
        tv_confirm.setEnabled(true);
    }


    /**
     * 删除被选中动作
     */
    @Override
    public void onDeleteSelectUnit(ActionBean actionBean, int position) {

        
        selectedIds.remove(position);
        mSelectedActionUnitAdapter.notifyDataSetChanged();
        mSearchUnitMainAdapter.notifyDataSetChanged();
        if (selectedIds.contains(actionBean)) {
        } else {
            LogUtils.e(TAG, "可能被gc了");
        }
        tv_selected_action_count.setText(String.format("%d", selectedIds.size()));
        // Removing the last pick closes the panel and disables confirm.
        if (selectedIds.size() == 0) {
            ll_select_action_region.setVisibility(View.GONE);
            setConfirmButtonDisable(tv_confirm);
        }
    }
}
