/*
 * Shows a list of operation buttons inflated from the top layout. fillData hands the buttons to an
 * OptionsAdapter, and a click on a row comes back through the adapter to this view, which passes
 * it to whatever listener the owner set.
 */
package com.renmera.prescription.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renmera.commonui.view.CustomListView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TrainingUnitBean;
import com.renmera.prescription.listener.OnOperateItemClickListener;

import java.util.List;

public class OperateBigProjectViewTop extends FrameLayout implements OnOperateItemClickListener {

    static String TAG = "OperateBigProjectViewTop";
    private OptionsAdapter mOptionsAdapter;
    private OnOperateItemClickListener mOnOperateItemClickListener;

    public OperateBigProjectViewTop(Context context) {
        super(context);
        init(context);
    }

    public OperateBigProjectViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OperateBigProjectViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers itself with the adapter so that each row click reaches onOperateItemClick here
     * before the owner's listener.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.operate_big_project_view_top, this);
        CustomListView lv_options = findViewById(R.id.lv_options);
        mOptionsAdapter = new OptionsAdapter(context);
        mOptionsAdapter.setOnOperateItemClickListener(this);
        lv_options.setAdapter(mOptionsAdapter);
    }

    /**
     * Replaces the shown buttons; a null list empties the list.
     */
    public void fillData(List<TrainingUnitBean.ButtonBean> data) {
        mOptionsAdapter.update(data);
    }

    public void setOnOperateItemClickListener(OnOperateItemClickListener onOperateItemClickListener) {
        mOnOperateItemClickListener = onOperateItemClickListener;
    }


    /**
     * Clicks made before an owner listener is set are dropped.
     */
    @Override
    public void onOperateItemClick(TrainingUnitBean.ButtonBean buttonBean) {
        if (mOnOperateItemClickListener != null) {
            mOnOperateItemClickListener.onOperateItemClick(buttonBean);
        }
    }

}
