package com.renmera.prescription.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 训练单元右上角的操作按钮（“···”），点开单元的操作菜单。
 */
public class MultiplyStatusButton extends AppCompatTextView {

    public MultiplyStatusButton(Context context) {
        super(context);
    }

    public MultiplyStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
