package com.renmera.prescription.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标字形：以文字显示的小图标（添加、折叠箭头、删除），布局中给出字形文字。
 */
public class CoachPrescriptionIconfontImage extends AppCompatTextView {

    public CoachPrescriptionIconfontImage(Context context) {
        super(context);
    }

    public CoachPrescriptionIconfontImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
