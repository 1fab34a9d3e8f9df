/*
 * Shows the signed-in coach's courseware list page by page and adjusts the screen to the user's
 * role, as reported in the first page's response. Each resume reloads page one and fetches
 * body-part labels for the adapter, and scrolling to the end requests and appends the next page.
 * The role decides whether the bottom bar shows, whether the list or the empty view shows, and
 * whether an opened row is editable. Row taps and deletes come back through the adapter's listener
 * interface.
 */
package com.renmera.tf;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.tf.bean.QueryTfCoursewareListBean;
import com.renmera.tf.http.TFApiClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TFCoursewareListActivity extends BaseActivity implements CoursewareListAdapter.OnOperateTemplateListener {

    BetterRecycleView lv_main;
    LinearLayout ll_empty;
    CoursewareListAdapter mCoursewareListAdapter;
    private int mCurrentPage;
    private RelativeLayout mRlBottom;
    /**
     * Until a first page answers, the role is no permission, so an opened row is not passed as
     * editable.
     */
    private int mRole = Constants.TF_ROLE_NO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_activity_courseware_list);
        PrescriptionApiClient.useSignedInCoach();
        lv_main = (BetterRecycleView) this.findViewById(R.id.lv_main);
        ll_empty = (LinearLayout) this.findViewById(R.id.ll_empty);
        mRlBottom = (RelativeLayout) this.findViewById(R.id.rl_bottom);
        lv_main.setLayoutManager(new LinearLayoutManager(this));
        mCoursewareListAdapter = new CoursewareListAdapter(this);
        mCoursewareListAdapter.setOnOperateTemplateListener(this);
        lv_main.setAdapter(mCoursewareListAdapter);
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here resets to page one every time the screen comes back into view, for
        // example after the edit screen closes.
        loadData();
        // 获取部位标签
        pend(TFApiClient.getActionLimit(new ApiRequestCallBack<ActionSizeBean>() {
            @Override
            public void onSuccess(ActionSizeBean actionSizeBean) {
                // Labels are replaced only when the response carries a part list; otherwise the
                // adapter keeps what it had.
                if (actionSizeBean != null && actionSizeBean.data != null && actionSizeBean.data.partTypes != null) {
                    mCoursewareListAdapter.updateLabel(actionSizeBean.data.partTypes);
                }
            }
        }));
    }

    private void initListener() {
        addOnClickListeners(R.id.back, R.id.tv_confirm);
        BetterRecycleView.OnScrollBetterListener onScrollBetterListener = new BetterRecycleView.OnScrollBetterListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Requests the page after the current one and appends it to the list.
                loadData(true);
            }
        };
        lv_main.addOnScrollListener(onScrollBetterListener);
    }

    private void loadData() {
        this.loadData(false);
    }

    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            // The page number changes before the request is sent, and goes back if it fails.
            mCurrentPage++;
        } else {
            // A fresh load always restarts at page one, dropping any load-more progress.
            mCurrentPage = 1;
        }
        pend(TFApiClient.queryTFCoursewareList(mCurrentPage, new ApiRequestCallBack<QueryTfCoursewareListBean>() {
            // Set only in onSuccess, so onComplete can tell a failed request from a good one. Each
            // request gets its own callback and its own flag.
            private boolean succeeded;

            @Override
            public void onSuccess(QueryTfCoursewareListBean queryTfCoursewareListBean) {
                succeeded = true;
                if (isLoadMore) {
                    if (queryTfCoursewareListBean != null && queryTfCoursewareListBean.data != null && queryTfCoursewareListBean.data.tfCoursewareList != null && queryTfCoursewareListBean.data.tfCoursewareList.size() > 0) {
                        // A missing or empty page appends nothing and leaves the list as it is,
                        // while the page number stays advanced because the request counts as a
                        // success.
                        mCoursewareListAdapter.update(queryTfCoursewareListBean.data.tfCoursewareList, true);
                    }
                } else {
                    if (queryTfCoursewareListBean != null && queryTfCoursewareListBean.data != null) {
                        // This reads mCurrentPage when the response arrives, not when the request
                        // was sent.
                        if (mCurrentPage == 1) {
                            int role = queryTfCoursewareListBean.data.role;
                            refreshAccordingRole(role);
                        }
                    }
                    // Runs after the role step; a non-empty first page shows the list unless the
                    // role is "no permission".
                    if (queryTfCoursewareListBean != null && queryTfCoursewareListBean.data != null && queryTfCoursewareListBean.data.role != Constants.TF_ROLE_NO && queryTfCoursewareListBean.data.tfCoursewareList != null && queryTfCoursewareListBean.data.tfCoursewareList.size() > 0) {
                        lv_main.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        // A first-page load replaces the adapter's data, unlike the append used
                        // for load-more.
                        mCoursewareListAdapter.update(queryTfCoursewareListBean.data.tfCoursewareList);
                    } else {
                        // A null response, a no-permission role, or an empty first page all show
                        // the empty view. For example, role 3 with ten items still shows the empty
                        // view.
                        lv_main.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Undoes the increment made in loadData. For example, if a request for page 3
                // fails, the next load-more asks for page 3 again.
                if (isLoadMore && !succeeded) {
                    mCurrentPage--;
                }
            }
        }));
    }

    /**
     * Stores the role used when a row is opened and passes it to the adapter, which controls
     * swiping.
     */
    private void refreshAccordingRole(int role) {
        mRole = role;
        if (role == Constants.TF_ROLE_CREATOR) {
            mRlBottom.setVisibility(View.VISIBLE);
        } else {
            mRlBottom.setVisibility(View.GONE);
        }
        // Hides the list even before the list-visibility step in the page callback runs, and tells
        // the user they lack permission.
        if (role == Constants.TF_ROLE_NO) {
            lv_main.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            Toast.makeText(this, "抱歉，您暂无权限查看", Toast.LENGTH_LONG).show();
        }
        mCoursewareListAdapter.updateRole(role);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back) {
            this.finish();
        } else if (view.getId() == R.id.tv_confirm) {
            // The bottom confirm button opens the editor with no courseware id.
            TFJumpUtil.openTFCoursewareEditActivity(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDeleteTemplate(String id) {
        LogUtils.e(TAG, "onDeleteTemplate === ");
        pend(TFApiClient.deleteTFCourseware(id, new ApiRequestCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                ToastUtil.showShort("删除成功");
                // After a successful delete the list reloads from page one; a failed delete
                // changes nothing here.
                loadData();
            }
        }));
    }

    @Override
    public void onLookTemplate(String id) {
        LogUtils.e(TAG, "onLookTemplate === ");
        // Passes true only for the creator role, which selects scene 2 rather than 3.
        TFJumpUtil.openTFCoursewareEditActivity(this, id, mRole == Constants.TF_ROLE_CREATOR);
    }
}
