/*
 * Renders the editable header card of a training plan in a delegate-based RecyclerView list, with
 * three text fields for the plan name, introduction and advice to the learner. onCreateViewHolder
 * wires each field once with a length cap and a BackListener hook. onBindViewHolder fills the
 * fields from the bound item and then either expands the card and enables reporting, or collapses
 * it to zero height and disables reporting. Text reaches the owner only when a field's
 * BackListener fires, through the listener given to setOnEditTextChangeListener.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.EditProjectInfo;
import com.renmera.prescription.bean.resp.TrianingPlanTitle;
import com.renmera.prescription.view.InputListenerEditText;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;

import java.util.List;

public class EditProjectDelegate extends BaseAdapterDelegate {
    static final String TAG = "NoTrainPlanDelegate";


    private OnEditTextChangeListener mOnEditTextChangeListener;
    /**
     * Gate for the BackListener callbacks: true after a bind that showed the card in edit mode,
     * false after a collapsed bind. It is a single field on the delegate, so the most recent bind
     * decides for every holder.
     */
    private boolean launchCallBackFlag = false;

    public EditProjectDelegate(Activity activity) {
        super(activity);

    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof EditProjectInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        // Listeners are attached once per holder here rather than in bind, so they survive
        // recycling and read the holder's current text at the moment they fire.
        final NoTrainPlanViewHolder holder = new NoTrainPlanViewHolder(inflater.inflate(R.layout.item_edit_project, parent, false));

        holder.et_title.setBackListener(new InputListenerEditText.BackListener() {
            @Override
            public void back(TextView view) {
                LogUtils.e(TAG, "et_title,输入法关闭了");
                if (launchCallBackFlag) {
                    LogUtils.e(TAG, "et_title.getText() == " + holder.et_title.getText());
                    // Type code 1 marks the plan name; codes 2 and 3 below mark the introduction
                    // and the advice, matching the fields that bind fills.
                    callbackEditTextChanged(holder.et_title.getText(), 1);
                }
            }
        });

        holder.et_content.setBackListener(new InputListenerEditText.BackListener() {
            @Override
            public void back(TextView view) {
                LogUtils.e(TAG, "et_content,输入法关闭了");
                if (launchCallBackFlag) {
                    LogUtils.e(TAG, "et_content.getText() == " + holder.et_content.getText());
                    callbackEditTextChanged(holder.et_content.getText(), 2);
                }
            }
        });

        holder.et_tip.setBackListener(new InputListenerEditText.BackListener() {
            @Override
            public void back(TextView view) {
                LogUtils.e(TAG, "et_tip,输入法关闭了");
                if (launchCallBackFlag) {
                    LogUtils.e(TAG, "et_tip.getText() == " + holder.et_tip.getText());
                    callbackEditTextChanged(holder.et_tip.getText(), 3);
                }
            }
        });


        holder.et_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the name at 20 characters. Pasting up to 23 deletes indices 20 to 22, then
                // setText with the 20-character string re-enters this watcher, which now sees
                // length 20 and stops, so there is no loop.
                if (s.length() > 20) {
                    ToastUtil.showShort("限制20字");
                    s.delete(20, s.length());
                    holder.et_title.setText(s.toString());

                }
            }
        });

        holder.et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cap scheme at 100 characters for the introduction; the advice field below
                // uses the same 100 limit.
                if (s.length() > 100) {
                    ToastUtil.showShort("限制100字");
                    s.delete(100, s.length());
                    holder.et_content.setText(s.toString());

                }
            }
        });

        holder.et_tip.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 100) {
                    ToastUtil.showShort("限制100字");
                    s.delete(100, s.length());
                    holder.et_tip.setText(s.toString());

                }
            }
        });

        return holder;
    }

    /**
     * Forwards the current text and its type code, and needs a listener already set through
     * setOnEditTextChangeListener, since the field is dereferenced without a null check.
     */
    private void callbackEditTextChanged(final CharSequence s, final int type) {

        mOnEditTextChangeListener.onEditTextChange(s.toString(), type);
    }


    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        EditProjectInfo info = (EditProjectInfo) items.get(position);
        final NoTrainPlanViewHolder viewHolder = (NoTrainPlanViewHolder) holder;
        TrianingPlanTitle trianingPlanTitle = info.getTrianingPlanTitle();
        // Edit mode needs both a title bean and the edit flag; any other combination collapses the
        // card in the else branch.
        if (info.getTrianingPlanTitle() != null && info.isEditStatus()) {

            // Restores the natural height, because this recycled holder may have been collapsed to
            // 0 by an earlier bind.
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_content.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.ll_content.setLayoutParams(layoutParams);

            if (trianingPlanTitle != null) {


                // Each field shows its stored text when non-empty, or is cleared and given a hint
                // so no text from a recycled holder remains; the name and introduction hints mark
                // those fields as required.
                if (!TextUtils.isEmpty(trianingPlanTitle.getTrainingPlanName())) {
                    viewHolder.et_title.setText(trianingPlanTitle.getTrainingPlanName());
                } else {
                    viewHolder.et_title.setText("");
                    viewHolder.et_title.setHint("请输入训练计划名称(必填)");
                }

                if (!TextUtils.isEmpty(trianingPlanTitle.getTrainingPlanIntroduction())) {
                    viewHolder.et_content.setText(trianingPlanTitle.getTrainingPlanIntroduction());
                } else {
                    viewHolder.et_content.setText("");
                    viewHolder.et_content.setHint("请输入训练计划简介(必填)");
                }
                if (!TextUtils.isEmpty(trianingPlanTitle.getAdviceForLearner())) {
                    viewHolder.et_tip.setText(trianingPlanTitle.getAdviceForLearner());
                } else {
                    viewHolder.et_tip.setText("");
                    viewHolder.et_tip.setHint("可输入对学员的建议哦~");
                }
            } else {
                viewHolder.et_title.setText("");
                viewHolder.et_title.setHint("请输入训练计划名称(必填)");
                viewHolder.et_content.setText("");
                viewHolder.et_content.setHint("请输入训练计划简介(必填)");
                viewHolder.et_tip.setText("");
                viewHolder.et_tip.setHint("可输入对学员的建议哦~");
            }

            // From here on, BackListener events from the fields are reported to the owner.
            launchCallBackFlag = true;

        } else {

            // Height 0 hides the card while the item stays in the list.
            ViewGroup.LayoutParams layoutParams = viewHolder.ll_content.getLayoutParams();
            layoutParams.height = 0;
            viewHolder.ll_content.setLayoutParams(layoutParams);

            // Clears focus so none of the hidden fields keeps input focus.
            viewHolder.et_title.clearFocus();
            viewHolder.et_content.clearFocus();
            viewHolder.et_tip.clearFocus();

            launchCallBackFlag = false;
        }




    }


    /**
     * Caches the collapsible container and the three InputListenerEditText fields from
     * item_edit_project.
     */
    static class NoTrainPlanViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        private InputListenerEditText et_title;
        private InputListenerEditText et_content;
        private InputListenerEditText et_tip;


        public NoTrainPlanViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            et_title = (InputListenerEditText) itemView.findViewById(R.id.et_scription_title);
            et_content = (InputListenerEditText) itemView.findViewById(R.id.et_content);
            et_tip = (InputListenerEditText) itemView.findViewById(R.id.et_tip);
        }
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.mOnEditTextChangeListener = onEditTextChangeListener;

    }

    /**
     * titleType receives 1, 2 or 3 for the name, introduction and advice respectively.
     */
    public interface OnEditTextChangeListener {
        void onEditTextChange(String text, int titleType);
    }

}
