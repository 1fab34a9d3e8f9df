package com.renmera.coach.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 教练端 Fragment 基类：子类给出布局 getLayoutId()，在 initFindView 里取控件；
 * eventEnable() 为 true 时在视图存在期间接收总线事件（onEvent）；pend 的请求随视图销毁取消。
 */
public abstract class CoachFragment extends Fragment implements View.OnClickListener {

    private final List<Call> mCalls = new ArrayList<>();

    protected abstract int getLayoutId();

    protected abstract void initFindView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initFindView(view);
        if (eventEnable()) {
            BusProvider.getInstance().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (eventEnable()) {
            BusProvider.getInstance().unregister(this);
        }
        for (Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
        super.onDestroyView();
    }

    protected void addOnClickListeners(View parent, int... ids) {
        for (int id : ids) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void pend(Call call) {
        if (call != null) {
            mCalls.add(call);
        }
    }

    /** 是否接收总线事件 */
    protected boolean eventEnable() {
        return false;
    }

    @Subscribe
    public void onEvent(Object object) {
    }

    @Override
    public void onClick(View v) {
    }
}
