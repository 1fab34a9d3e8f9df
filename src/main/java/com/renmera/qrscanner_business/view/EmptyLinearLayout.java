/*
 * A LinearLayout that inflates an empty-state layout into itself and shows a title, description
 * and image whose resource ids come from XML attributes, falling back to defaults. Callers then
 * adjust text, image, background and margin, optionally show a button that opens a given activity,
 * or switch to a no-network state whose box retries a request when tapped. The setters need one of
 * the attribute constructors to have run, since the context-only constructor neither inflates the
 * layout nor looks up the child views.
 */
package com.renmera.qrscanner_business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.OkHttpUtils3;
import com.renmera.net.api.ApiRequest;
import com.renmera.qrscanner_business.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class EmptyLinearLayout extends LinearLayout {
    private TextView tv_empty_title, tv_empty_desc;
    private ImageView iv_empty;
    private LinearLayout empty_box;
    private Button btn_add;
    private Context mContext;
    /**
     * Resource ids for the title string, description string and image, read once in the
     * constructor and applied by initView.
     */
    private int title, content, src;

    public EmptyLinearLayout(Context context) {
        super(context);
    }

    public EmptyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public EmptyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyLinearLayout);
        title = a.getResourceId(R.styleable.EmptyLinearLayout_empty_title, R.string.title_empty);
        content = a.getResourceId(R.styleable.EmptyLinearLayout_empty_content, R.string.content_empty);
        src = a.getResourceId(R.styleable.EmptyLinearLayout_empty_src, R.mipmap.no_common);

        inflate(getContext(), R.layout.view_empty, this);

        // The attributes are copied into fields before recycle, since the TypedArray cannot be
        // read afterward.
        a.recycle();

        tv_empty_title = (TextView) findViewById(R.id.tv_empty_title);
        tv_empty_desc = (TextView) findViewById(R.id.tv_empty_desc);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        btn_add = (Button) findViewById(R.id.btn_add);

        initView();
    }

    /**
     * Applies the stored resource ids; any failure, such as a missing child view, is logged
     * instead of thrown.
     */
    public void initView() {
        try {
            tv_empty_title.setText(title);
            tv_empty_desc.setText(content);
            iv_empty.setImageResource(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMarginTop(int top) {
        // The cast requires empty_box to carry LinearLayout layout params; only the top margin is
        // set, the other margins are reset to 0.
        LinearLayout.LayoutParams lp = (LayoutParams) empty_box.getLayoutParams();
        lp.setMargins(0, top, 0, 0);
        empty_box.setLayoutParams(lp);
    }

    public void setEmptyBg(int color) {
        // The argument is used as a background resource id, not as a color value; setBackground
        // does the same.
        empty_box.setBackgroundResource(color);
    }

    public void setTitleColor(int color) {
        tv_empty_title.setTextColor(color);
    }

    public void setIv_empty(int res) {
        // Restores an image hidden by goneImage before setting the new one.
        if (iv_empty.getVisibility() == View.GONE) {
            iv_empty.setVisibility(View.VISIBLE);
        }
        iv_empty.setImageResource(res);
    }

    public void goneImage() {
        iv_empty.setVisibility(View.GONE);
    }

    public void setTv_empty_title(int res) {
        tv_empty_title.setText(res);
    }

    public void setTv_empty_title(String res) {
        tv_empty_title.setText(res);
    }

    public void setTv_empty_desc(String res) {
        tv_empty_desc.setText(res);
    }

    public void setTv_empty_desc(int res) {
        tv_empty_desc.setText(res);
    }


    public void hideBtn() {
        btn_add.setVisibility(GONE);
    }

    public void showBtn(final Class<?> cls) {
        btn_add.setVisibility(VISIBLE);
        // Each call replaces the previous listener; a tap starts cls from the stored context,
        // wrapped in analytics click tracking.
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(mContext, cls);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackground(int bgRes) {
        empty_box.setBackgroundResource(bgRes);
    }

    public void showNetError(final ApiRequest request, final ApiRequestCallBack callBack, final Request okHttpRequest) {
        // Switches to the no-network image and texts; they stay until a setter or initView changes
        // them.
        iv_empty.setImageResource(R.mipmap.no_signal);
        tv_empty_title.setText(R.string.title_empty26);
        tv_empty_desc.setText(R.string.content_empty21);
        empty_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                OkHttpUtils3.getInstance().deliveryResult(request, callBack, okHttpRequest);
                // The listener removes itself after handing the request, callback and OkHttp
                // request to OkHttpUtils3's deliveryResult, so each showNetError call allows one
                // retry tap.
                empty_box.setOnClickListener(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
