package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.commonui.R;

/**
 * 页面顶栏：返回键、标题、右侧功能按钮（图标或文字），或者替代标题的搜索框。
 * 返回键关闭所在的 Activity；返回键和功能按钮的点击都会交给 TopLayoutClickCallBack。
 * XML 属性见 styleable TopLayout（topTitle、topShowBack、topFunctionIcon、topFunctionText、
 * topShowSearch、topBarBackground）。
 */
public class TopLayout extends FrameLayout implements View.OnClickListener {

    public interface TopLayoutClickCallBack {
        void onClick(View v);
    }

    private final TextView tvTitle;
    private final EditText etSearch;
    private TopLayoutClickCallBack clickCallBack;

    public TopLayout(Context context) {
        this(context, null);
    }

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.commonui_top_layout, this, true);
        tvTitle = findViewById(R.id.tv_title);
        etSearch = findViewById(R.id.et_search);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivFunction = findViewById(R.id.iv_function);
        TextView tvFunction = findViewById(R.id.tv_function);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopLayout);
        tvTitle.setText(a.getString(R.styleable.TopLayout_topTitle));
        ivBack.setVisibility(a.getBoolean(R.styleable.TopLayout_topShowBack, true) ? VISIBLE : GONE);
        Drawable icon = a.getDrawable(R.styleable.TopLayout_topFunctionIcon);
        if (icon != null) {
            ivFunction.setImageDrawable(icon);
            ivFunction.setVisibility(VISIBLE);
        }
        String functionText = a.getString(R.styleable.TopLayout_topFunctionText);
        if (!TextUtils.isEmpty(functionText)) {
            tvFunction.setText(functionText);
            tvFunction.setVisibility(VISIBLE);
        }
        if (a.getBoolean(R.styleable.TopLayout_topShowSearch, false)) {
            etSearch.setVisibility(VISIBLE);
            tvTitle.setVisibility(GONE);
        }
        if (a.hasValue(R.styleable.TopLayout_topBarBackground)) {
            findViewById(R.id.rl_top).setBackgroundColor(a.getColor(R.styleable.TopLayout_topBarBackground, 0));
        }
        a.recycle();

        ivBack.setOnClickListener(this);
        ivFunction.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public EditText getSearchEditText() {
        return etSearch;
    }

    public void setTopLayoutClickCallBack(TopLayoutClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (clickCallBack != null) {
            clickCallBack.onClick(v);
        }
        if (v.getId() == R.id.iv_back) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
