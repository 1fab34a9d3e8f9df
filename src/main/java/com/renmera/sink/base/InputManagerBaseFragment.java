package com.renmera.sink.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.business.base.BaseFragment;
import com.common.business.utils.KeyBoardHelper;

/**
 * 关心软键盘的 Fragment：视图建好后监听所在页面的键盘，弹出/收起时回调 onKeyBoardPop / onKeyBoardClose。
 */
public class InputManagerBaseFragment extends BaseFragment {

    private KeyBoardHelper mKeyBoardHelper;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mKeyBoardHelper == null && getActivity() != null) {
            mKeyBoardHelper = new KeyBoardHelper(getActivity());
            mKeyBoardHelper.onCreate();
            mKeyBoardHelper.setOnKeyBoardStatusChangeListener(new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
                @Override
                public void OnKeyBoardPop(int keyBoardheight) {
                    onKeyBoardPop();
                }

                @Override
                public void OnKeyBoardClose(int oldKeyBoardheight) {
                    onKeyBoardClose();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mKeyBoardHelper != null) {
            mKeyBoardHelper.onDestory();
        }
        super.onDestroy();
    }

    public void onKeyBoardPop() {
    }

    public void onKeyBoardClose() {
    }
}
