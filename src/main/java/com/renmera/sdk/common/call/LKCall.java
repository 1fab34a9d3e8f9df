package com.renmera.sdk.common.call;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块之间按路径（如 "wx/commandLaunchWxMiniProgram"）传一段文本：answer 的一方在自己的
 * 生命周期内收听，call 的一方发出。每条路径一个 LiveData，收听方活跃时收到；
 * 收听之前发出的旧值不会再交给新的收听方。
 */
public final class LKCall {

    public static final LKCall INSTANCE = new LKCall();

    private final Map<String, MutableLiveData<String>> channels = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LKCall() {
    }

    private synchronized MutableLiveData<String> channel(String path) {
        MutableLiveData<String> data = channels.get(path);
        if (data == null) {
            data = new MutableLiveData<>();
            channels.put(path, data);
        }
        return data;
    }

    public void answer(final LifecycleOwner owner, String path, final Observer<String> observer) {
        final MutableLiveData<String> data = channel(path);
        Runnable register = new Runnable() {
            @Override
            public void run() {
                final boolean[] skipOld = {data.getValue() != null};
                data.observe(owner, new Observer<String>() {
                    @Override
                    public void onChanged(String value) {
                        if (skipOld[0]) {
                            skipOld[0] = false;
                        } else {
                            observer.onChanged(value);
                        }
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            mainHandler.post(register);
        }
    }

    public void call(String path, String value) {
        channel(path).postValue(value);
    }
}
