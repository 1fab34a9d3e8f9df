/*
 * Shows a full-width dialog asking the user to grant a device-identifier permission, with one
 * action button. onCreate inflates the layout, sizes the window through setWindow, then initView
 * binds the title and button. A click opens the app's system settings when the button reads the
 * settings label, and otherwise passes the dialog to the registered DialogCallBack. setTitle and
 * setActionText use views bound in initView, so they only work once onCreate has run.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.R;
import com.common.business.utils.PermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PermissionTipDialog extends Dialog {

    public PermissionTipDialog(Context context){
        this(context,0);
    }

    public PermissionTipDialog(Context context, int themeResId) {
        super(context, R.style.commonui_dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            this.getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        }

        // The context must be an Activity or this cast throws ClassCastException; the settings
        // shortcut needs it.
        activity= (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tip);
        setWindow(getWindow(),this,activity);
        // Runs after setWindow, which sets the dialog style as the animation, so this in/out
        // animation is the one used.
        getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        initView();
    }

    public TextView tv_action;
    public TextView tv_title;

    private void initView(){
        tv_action=findViewById(R.id.tv_action);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("为了您安全正常使用示例应用，需要您授权我们读取本机识别码。");
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // "去设置" means the permission was denied permanently: open the app's system settings
                if("去设置".equals(tv_action.getText().toString())){
                    PermissionUtil.toApplicationDetailsSettings(activity);
                    // Dismissed here because the callback is skipped on this path.
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // With no callback set, the click is only tracked and the dialog stays open.
                if(dialogCallBack!=null){
                    dialogCallBack.action(PermissionTipDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setActionText(String text){
        tv_action.setText(text);
    }

    public void setTitle(String text){
        tv_title.setText(text);
    }

    public void setCanceledOutSide(boolean canCancleOutSide){
        setCanceledOnTouchOutside(canCancleOutSide);
    }

    Activity activity;
    /**
     * Stretches the window to full width and wraps its height, and blocks cancel on outside touch;
     * setCanceledOutSide can re-enable that afterwards.
     */
    public static void setWindow(Window window,Dialog dialog, Activity activity) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonui_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final WindowManager.LayoutParams dialogParams = lp;
        dialog.onWindowAttributesChanged(dialogParams);
        dialog.setCanceledOnTouchOutside(false);

    }

    public interface DialogCallBack{
        void action(Dialog dialog);
    }

    DialogCallBack dialogCallBack;

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }
}
