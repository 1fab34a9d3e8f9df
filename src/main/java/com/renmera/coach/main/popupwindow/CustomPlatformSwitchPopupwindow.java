/*
 * Bottom-anchored popup that lists coaching platforms cached as JSON in MMKV, lets the user
 * confirm or close, and dims the host activity while shown. The constructor builds the view from
 * the cache and wires both buttons. showPopupWindow displays it and sets the window alpha to 0.3,
 * and the dismiss listener restores 1.0 on every dismissal path. Confirming writes the parsed bean
 * back through AppStatusService before notifying the caller's listener.
 */
package com.renmera.coach.main.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.tracker.Tracker;
import com.renmera.coach.R;
import com.renmera.coach.bean.CoachPlatformBean;
import com.renmera.coach.main.popupwindow.adapter.PlatformSwitchAdapter;
import com.renmera.coach.manager.AppStatusService;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomPlatformSwitchPopupwindow extends PopupWindow {

    Activity mContext;
    private View mMenuView;
    private RecyclerView platformRecyclerview ;    //平台's列表
    private CustomTextView confirmTextView ;       //确定按钮
    private ImageView closeImg ;                   //关闭按钮
    private PlatformSwitchAdapter adapter;         //适配器
    private CoachPlatformBean coachPlatformBean ;

    public CustomPlatformSwitchPopupwindow(Activity context, View.OnClickListener itemsOnClick) {
        this(context, itemsOnClick, null);
    }

    public CustomPlatformSwitchPopupwindow(Activity context, final View.OnClickListener itemsOnClick, View.OnClickListener customClickListener) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwidon_platform_switch, null);
        platformRecyclerview = (RecyclerView) mMenuView.findViewById(R.id.popup_platform_recyclerview);
        confirmTextView = (CustomTextView) mMenuView.findViewById(R.id.popup_platform_switch_txt);
        closeImg = (ImageView) mMenuView.findViewById(R.id.popup_platform_close_img);

        platformRecyclerview.setLayoutManager(new LinearLayoutManager(context));

        // An empty or absent cache entry skips parsing, leaving coachPlatformBean null and the
        // list without an adapter; confirm then saves nothing.
        String data1 = MMKVManager.getInstance().getString("setting_platform_switch_all_key");
        LogUtils.e("popupwindow","数据1： " + data1);
        if(!TextUtils.isEmpty(data1)) {
            coachPlatformBean = JSONObject.parseObject(data1, CoachPlatformBean.class);
            // The adapter is created only when both the bean and its data list exist, so a cache
            // entry that parses without data shows an empty list.
            if (coachPlatformBean != null && coachPlatformBean.getData() != null) {

                LogUtils.e("popupwindow","数据2： " + coachPlatformBean.toString());
                // This popup does nothing when a row reports a click.
                adapter = new PlatformSwitchAdapter(coachPlatformBean.getData(), new PlatformSwitchAdapter.ItemClick() {
                    @Override
                    public void onClickItem() {
                    }
                });
                platformRecyclerview.setAdapter(adapter);
            }
        }

        //设置确定按钮点击事件
        confirmTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Tracker.onClick(v);
                //存缓存数据
                if (coachPlatformBean != null) {
                    // Saves the bean parsed from the cache, and only when parsing produced one.
                    AppStatusService.savePlatformData(coachPlatformBean);
                }
                if (itemsOnClick != null) {
                    // The listener receives the popup's root view, not the clicked button, so a
                    // caller checking the view id sees the root layout.
                    itemsOnClick.onClick(mMenuView);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置关闭按钮点击事件
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.commonui_popupAnimation2);
        // Alpha 0 makes the popup's own background fully transparent, so only the inflated layout
        // is drawn; the dimming comes from backgroundAlpha instead.
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        this.setBackgroundDrawable(dw);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the root view, so touches on its empty
                // areas go no further.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring 1.0 here rather than in each button handler covers confirm, close and
                // any other dismissal alike.
                backgroundAlpha(1.0f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so at 0.3 the screen behind the popup is
        // drawn at 30% opacity.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void showPopupWindow(View parent) {
        // A finishing activity returns early, which also skips the dimming so the window is not
        // left at 0.3.
        if (mContext.isFinishing()) {
            return;
        }
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.3f);
    }

}
