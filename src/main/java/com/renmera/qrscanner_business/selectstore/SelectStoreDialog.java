package com.renmera.qrscanner_business.selectstore;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renmera.qrscanner_business.R;
import com.renmera.sdk.common.utils.DisplayUtil;

/**
 * 弹窗形式的门店选择（SelectStoreActivity 的 isPage=false）：底部弹出门店列表，参数与页面形式相同。
 * 关闭时通知宿主页面（宿主实现 DialogInterface.OnDismissListener 时）。
 */
public class SelectStoreDialog extends DialogFragment {

    public static SelectStoreDialog newInstance(Bundle bundle) {
        SelectStoreDialog dialog = new SelectStoreDialog();
        dialog.setArguments(bundle == null ? new Bundle() : bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qrscanner_business_dialog_select_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        if (getChildFragmentManager().findFragmentById(R.id.fl_store_list) == null) {
            AllStoreListFragment fragment = new AllStoreListFragment();
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.fl_store_list, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // 底部弹出，占屏幕高度的 70%
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = (int) (DisplayUtil.getDisplayHeight() * 0.7f);
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
