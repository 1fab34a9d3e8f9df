package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.business.R;

/**
 * 只有一段提示文字和"知道了"按钮的弹窗，点击按钮关闭。
 */
public class PromptDialog extends Dialog {

    private final TextView tv_content;

    public PromptDialog(Context context) {
        super(context, R.style.commonui_dialog);
        setContentView(R.layout.commonbns_dialog_prompt);
        tv_content = findViewById(R.id.tv_prompt_content);
        findViewById(R.id.tv_prompt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }
}
