/*
 * Lists permission entries taken from an exhibition-booth scene and, when one is tapped, opens the
 * system app-details settings page for this app. onCreate sets the layout, builds the RecyclerView
 * and its adapter, and only then requests the data, so the success callback has an adapter to
 * fill. The adapter keeps its own list and replaces it only when the response's first data entry
 * has a non-empty position list. The holder binds each entry's name and introduction and attaches
 * the click action.
 */
package com.renmera.coach.main.self;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.ApiClientCommon;
import com.common.business.base.BaseActivity;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.coach.R;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Request;

public class PermissionSettingActivity extends BaseActivity {

    private PermissionSettingAdapter mAdapter;
    /**
     * The callback checks this against isFinishing, so the adapter is not updated after the screen
     * has started closing.
     */
    private Activity mActivity;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_permission_setting);
        // Runs after initView, so mAdapter already exists when a response arrives.
        initView();
        initData();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PermissionSettingAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // The two scene strings choose which booth configuration the server returns. The call is
        // handed to the base class through pend.
        pend(ApiClientCommon.getExhibitionBoothByScene("coachSysPermManage", "coachSystemManage", new ApiRequestCallBack<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance smallPicEntrance) {
                if (mActivity != null && !mActivity.isFinishing() && mAdapter != null) {
                    mAdapter.setData(smallPicEntrance);
                }
            }

            // Error and failure only pass through to the base handling. In those cases the list
            // keeps whatever it already shows, which on first load is nothing.
            @Override
            public void onError(ApiResponse netModel) {
                super.onError(netModel);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack apiRequestCallBack, Request request) {
                super.onFailure(apiRequest, apiRequestCallBack, request);
            }
        }));
    }

    /**
     * Holds the activity so that a bound row can start the settings screen.
     */
    static class PermissionSettingAdapter extends RecyclerView.Adapter<PermissionSettingHolder> {

        /**
         * Final, so it is filled in place: cleared and refilled by setData.
         */
        private final ArrayList<SmallPicEntrance.DataBean.PositionListBean> mDataList = new ArrayList<>();
        private final Activity mActivity;

        public PermissionSettingAdapter(Activity activity) {
            mActivity = activity;
        }

        @NonNull @Override public PermissionSettingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return PermissionSettingHolder.onCreateView(viewGroup);
        }

        @Override public void onBindViewHolder(@NonNull PermissionSettingHolder permissionSettingHolder, int i) {
            SmallPicEntrance.DataBean.PositionListBean bean = mDataList.get(i);
            permissionSettingHolder.onBindView(mActivity, bean);
        }

        @Override public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Only the first data element's position list is used. For example, a response with two
         * data elements shows only the first one's positions. A null or empty response returns
         * early, so the rows already shown stay as they are rather than being wiped.
         */
        public void setData(SmallPicEntrance bean) {
            if (bean == null || bean.getData() == null || bean.getData().size() == 0 || bean.getData().get(0).getPositionList() == null || bean.getData().get(0).getPositionList().size()
                == 0) {
                return;
            }
            mDataList.clear();
            mDataList.addAll(bean.getData().get(0).getPositionList());
            notifyDataSetChanged();
        }
    }

    static class PermissionSettingHolder extends RecyclerView.ViewHolder {

        public PermissionSettingHolder(@NonNull View itemView) {
            super(itemView);
        }

        public static PermissionSettingHolder onCreateView(ViewGroup parent) {
            // The view is inflated with attachToRoot false, because RecyclerView attaches the view
            // itself.
            return new PermissionSettingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_setting, parent, false));
        }

        /**
         * The listener is set again on every bind, so a recycled view always has a current
         * handler.
         */
        public void onBindView(final Activity activity, SmallPicEntrance.DataBean.PositionListBean bean) {
            ((TextView)itemView.findViewById(R.id.tv_title)).setText(bean.getName());
            ((TextView)itemView.findViewById(R.id.tv_content)).setText(bean.getIntroduce());

            // opens the system app-details page so the user can change permissions
            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                // Null-guarded, because the intent needs the activity both for the package name
                // and to start it.
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The "package" scheme plus this app's own package name points the details
                    // page at this app.
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
