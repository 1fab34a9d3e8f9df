package com.renmera.prescription.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：软键盘收起（返回键关键盘、点完成）时回调 BackListener，交出当前内容。
 */
public class InputListenerEditText extends AppCompatEditText {

    private BackListener mBackListener;

    public InputListenerEditText(Context context) {
        super(context);
    }

    public InputListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener backListener) {
        mBackListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        notifyBack();
    }

    private void notifyBack() {
        if (mBackListener != null) {
            mBackListener.back(this);
        }
    }

    public interface BackListener {
        void back(TextView textView);
    }
}
