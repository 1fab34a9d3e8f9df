/*
 * Shows a list of entrance beans as icon-and-name tiles and handles taps on them.
 * onCreateViewHolder inflates one item layout per tile, FunctionViewHolder looks up its title and
 * icon views once, and onBindViewHolder fills them from the bean at that position and attaches a
 * click listener. A tap logs a tracking event with the bean's link and name. When the context is
 * an Activity, the tap then routes to the bean's link: scanner links need the camera permission
 * first, door-code links route directly, and other links are checked against a stored
 * platform-switch value.
 */
package com.renmera.coach.main.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.permission.LKPermissionConstant;
import com.common.business.permission.LkPermissionManager;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class FunctionsRecyclerAdapter extends RecyclerView.Adapter<FunctionsRecyclerAdapter.FunctionViewHolder> {
    /**
     * Used both to inflate item layouts and, when it is an Activity, for permission requests and
     * routing.
     */
    Context mContext;
    /**
     * Kept by reference, not copied, so the caller's later changes to this list show up only after
     * the adapter is notified.
     */
    private List<SmallPicEntrance.DataBean.PositionListBean> dataList;

    public FunctionsRecyclerAdapter(Context context,List<SmallPicEntrance.DataBean.PositionListBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_funtions_item, parent, false);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, final int position) {
        SmallPicEntrance.DataBean.PositionListBean bean = dataList.get(position);
        if (bean != null) {
            ImageLoadFactory.getLoad().loadImage(holder.imgIcon, bean.getPicUrl(), R.mipmap.default11, R.mipmap.default11);
            holder.tvName.setText(bean.getName());
            holder.itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                // JSONObject.put declares JSONException, so the payload is built inside try; a
                // failure only prints a stack trace and never stops the navigation below.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resource_state_type", "展台");
                    jsonObject.put("resource_state_put_type", "定向投放");
                    jsonObject.put("resource_state_module", "金刚位");
                    jsonObject.put("resource_state_url", bean.getLinkUrl());
                    jsonObject.put("resource_state_name", bean.getName());
                    ThirdLog.logTrack("ResourceStateClick", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Navigation needs an Activity; with any other Context a tap only records tracking
                // events.
                if (mContext instanceof Activity) {
                    // Scanner links must get the camera permission first. onGranted routes.
                    // onDenied shows the settings dialog only when the permission is permanently
                    // denied; otherwise nothing happens.
                    if (bean.getLinkUrl() != null && bean.getLinkUrl().contains("scanner/qrcode")) {
                        LkPermissionManager.requestPermission((Activity) mContext,
                                new LkPermissionManager.PermissionResultCallBack() {
                                    @Override
                                    public void onGranted(List<String> permissions) {
                                        new UrlRouter((Activity) mContext).router(bean.getLinkUrl());
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        if (LkPermissionManager.hasAlwaysDeniedPermission(mContext, LKPermissionConstant.CAREMA)) {
                                            LkPermissionManager.showSettingDialog((Activity) mContext, "您拒绝了系统授权摄像头权限，将不能正常使用相机。" +
                                                    "请在应用权限中打开权限");
                                        }
                                    }
                                }, LKPermissionConstant.CAREMA);
                    } else if (bean.getLinkUrl() != null && bean.getLinkUrl().contains("openDoorCode/openDoorCodeEnter")){
                        new UrlRouter((Activity) mContext).router(bean.getLinkUrl());
                    }else {

                        // The stored platform-switch JSON is parsed and cast to a JSON object; a
                        // tenantId of "2" restricts one tile below.
                        String platformSwitchStr = MMKVManager.getInstance().getString("setting_platform_switch_selected_key");
                        com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(platformSwitchStr);
                        // 改造期间不让用户点击当前位置
                        if (position == 3 &&  jsonObject != null && "2".equals(jsonObject.getString("tenantId"))){
                            // The block is keyed on adapter position, not on the bean, so it hits
                            // whichever bean sits at index 3. For example, with tenantId "2" the
                            // fourth tile only shows this toast, while every other tile still
                            // routes.
                            ToastUtil.showLong("功能正在改造中，改造后开放给您~");
                        }else{
                            new UrlRouter((Activity) mContext).router(bean.getLinkUrl());
                        }
                    }

                }
                // Runs after the routing branch on every tap, including taps that only showed the
                // toast.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return dataList.size();
    }


    /**
     * Looks up the title and icon views once per inflated item, so onBindViewHolder can set them
     * without searching the view tree again.
     */
    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CustomImageView imgIcon;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_function_title);
            imgIcon = itemView.findViewById(R.id.img_function_icon);
        }
    }


    private static class FunctionBean {
        String name;
        int imageId;
        String routerUrl;

        public FunctionBean(String name, int imageId, String routerUrl) {
            this.name = name;
            this.imageId = imageId;
            this.routerUrl = routerUrl;
        }
    }

}
