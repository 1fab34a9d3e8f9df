package com.renmera.coach.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 管理盖在页面上的 Fragment（如学员签到码页）。
 */
public class FragmentManagerDelegate {

    private final FragmentManager mFragmentManager;

    public FragmentManagerDelegate(Activity activity) {
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /**
     * 移除最上层（最后加入、有界面）的 Fragment。
     *
     * @param allowStateLoss 页面状态已保存后是否仍然移除
     */
    public void removeFragment(boolean allowStateLoss) {
        List<Fragment> fragments = mFragmentManager.getFragments();
        Fragment top = null;
        for (int i = fragments.size() - 1; i >= 0 && top == null; i--) {
            if (fragments.get(i).getView() != null) {
                top = fragments.get(i);
            }
        }
        if (top == null) {
            return;
        }
        if (allowStateLoss) {
            mFragmentManager.beginTransaction().remove(top).commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().remove(top).commit();
        }
    }
}
