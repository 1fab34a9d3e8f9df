/*
 * Binds the remark row of a teach-plan list: an editable text field is filled from the item's
 * remark, and when the field's back listener fires, its current text is sent with the item's
 * appointment id to an OnEditTextChangeListener. The remark is not written back into the item
 * here, so the listener must store it if the field is to keep it after the row is rebound.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.TeachPlanRemarkInfo;
import com.renmera.prescription.view.InputListenerEditText;

import java.util.List;

/**
 * 课次课备注
 */
public class TeachPlanRemarkDelegate extends BaseAdapterDelegate {


    private OnEditTextChangeListener mOnEditTextChangeListener;

    public TeachPlanRemarkDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // Claims only TeachPlanRemarkInfo items, which the cast in onBindViewHolder relies on.
        return items.get(position) instanceof TeachPlanRemarkInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EditPlanViewHolder(inflater.inflate(R.layout.item_edit_teach_plan, parent, false));
    }



    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        final EditPlanViewHolder viewHolder = (EditPlanViewHolder) holder;
        final TeachPlanRemarkInfo info = (TeachPlanRemarkInfo) items.get(position);
        // A null or empty remark clears the field. Otherwise the remark is written into it.
        if (!TextUtils.isEmpty(info.getRemark())){
            viewHolder.et_tip.setText(info.getRemark());
        } else {
            viewHolder.et_tip.setText("");
        }

        // The back listener is replaced on every bind so a recycled field reports its text with
        // the appointment id of the item it now shows.
        viewHolder.et_tip.setBackListener(new InputListenerEditText.BackListener() {
            @Override
            public void back(TextView tv) {
                callbackEditTextChanged(tv.getText(),viewHolder,info.getAppointmentId());
            }
        });

    }

    /**
     * Sends the text as a String with the appointment id; with no listener set the change is
     * dropped.
     */
    private void callbackEditTextChanged(CharSequence s, EditPlanViewHolder holder, String appointmentId) {
        if (mOnEditTextChangeListener != null) {
            mOnEditTextChangeListener.onEditTextChange(s.toString(),appointmentId);
        }
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener mOnEditTextChangeListener) {
        this.mOnEditTextChangeListener = mOnEditTextChangeListener;
    }

    // 可输入的布局
    static class EditPlanViewHolder extends RecyclerView.ViewHolder {


        private InputListenerEditText et_tip;

        public EditPlanViewHolder(View itemView) {
            super(itemView);

            et_tip = (InputListenerEditText) itemView.findViewById(R.id.et_tip);

        }
    }

    /**
     * Receiver of remark edits, keyed by appointment id so the caller can tell which lesson the
     * text belongs to.
     */
    public interface OnEditTextChangeListener{
        void onEditTextChange(String s,String appointmentId);
    }


}
