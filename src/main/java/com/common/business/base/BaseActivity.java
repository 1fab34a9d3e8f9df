package com.common.business.base;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.business.dialog.LoadingDialog;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 页面基类：白底深色状态栏、点击监听注册、随页面销毁取消的网络请求、运行时权限申请。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    /** 为 false 时不改状态栏，子类在 closeChangeStatusBar() 中关闭 */
    protected boolean isSetStatusBar = true;
    protected SharedPreferencesManager mSP = SharedPreferencesManager.getInstance();

    private final List<Call> mCalls = new ArrayList<>();
    private final SparseArray<Runnable[]> mPermissionCallbacks = new SparseArray<>();
    private LoadingDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeChangeStatusBar();
        if (isSetStatusBar && needWhiteStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 在状态栏设置之前调用，子类可以在这里把 isSetStatusBar 置为 false。
     */
    protected void closeChangeStatusBar() {
    }

    /**
     * 是否使用白底深色状态栏，沉浸式页面返回 false。
     */
    protected boolean needWhiteStatusBar() {
        return true;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    protected void addOnClickListeners(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 记录页面发出的请求，页面销毁时一并取消。
     */
    protected void pend(Call call) {
        if (call != null) {
            mCalls.add(call);
        }
    }

    public void showToast(String msg) {
        ToastUtil.showShort(msg);
    }

    /**
     * 申请一个运行时权限：已授权或用户同意后执行 granted，被拒绝后执行 denied。
     */
    protected void requestPermission(int requestCode, String permission, Runnable granted, Runnable denied) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (granted != null) {
                granted.run();
            }
            return;
        }
        mPermissionCallbacks.put(requestCode, new Runnable[]{granted, denied});
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable[] callbacks = mPermissionCallbacks.get(requestCode);
        if (callbacks == null) {
            return;
        }
        mPermissionCallbacks.remove(requestCode);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Runnable callback = granted ? callbacks[0] : callbacks[1];
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * 显示转圈弹窗，message 为空时只有转圈。
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        for (Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
        super.onDestroy();
    }
}
