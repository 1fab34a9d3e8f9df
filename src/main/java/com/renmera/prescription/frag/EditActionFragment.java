/*
 * Edits one training action's settings in an overlay form: count per group and its unit, number of
 * groups, rest between groups, load and its unit, and a remark. The arguments carry the action and
 * its allowed size tables; onViewCreated reads them, attaches the radio listeners and then fills
 * the form. The size tables give each stepper its min, max and step. Switching a unit looks up the
 * matching table by key and resets that stepper to the middle of its range. Save writes the form
 * back into the ActionBean held in action, hands it to the listener and pops the back stack;
 * cancel or a tap on the background pops without saving.
 */
package com.renmera.prescription.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.common.business.base.BaseFragment;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSize;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.view.StepEditText;

public class EditActionFragment extends BaseFragment implements View.OnClickListener {

    StepEditText set_count_per_group;
    StepEditText set_count_of_groups;
    StepEditText set_time_rest;
    StepEditText set_weight;
    EditText et_remark;
    RadioGroup rg_count_per_group;
    RadioGroup rg_set_weight_group;
    Button btn_save;

    /**
     * Unit codes stored in actNumUnit and used as keys into epList; seconds is 0, count is 1 and
     * minutes is 2.
     */
    static final String EACH_GROUP_UNIT_COUNT = "1";//按次
    static final String EACH_GROUP_UNIT_MINUTE = "2";//按分钟
    static final String EACH_GROUP_UNIT_SECOND = "0";//按秒

    /**
     * Load unit codes stored in bearLoadUnit and used as keys into loadList.
     */
    static final String LOAD_UNIT_KG = "0";
    static final String LOAD_UNIT_RM = "1";

    /**
     * Receives the edited action on save; while it is null the save button does nothing and the
     * form stays open.
     */
    private EditActionContentListener contentListener;
    /**
     * Read from the arguments in onViewCreated; save writes into this same object.
     */
    ActionBean action;
    ActionSizeBean.ActionSizeBeanData actionSizeBeanData;

    @Override
    public void onClick(View v) {
        // Both the backdrop and the cancel button close the form without calling the listener.
        if (v.getId() == R.id.view_bg || v.getId() == R.id.btn_cancel) {
            dismiss();
        }

    }

    /**
     * Closes the form by popping the back stack; with no fragment manager nothing happens.
     */
    private void dismiss() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused if it exists, but the views are looked up on every call so the
        // fields match the current root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_edit_action, container, false);
        }
        btn_save = mRootView.findViewById(R.id.btn_save);
        rg_count_per_group = mRootView.findViewById(R.id.rg_count_per_group);
        rg_set_weight_group = mRootView.findViewById(R.id.rg_set_weight_group);
        set_count_per_group = mRootView.findViewById(R.id.set_count_per_group);
        set_count_of_groups = mRootView.findViewById(R.id.set_count_of_groups);
        set_time_rest = mRootView.findViewById(R.id.set_time_rest);
        set_weight = mRootView.findViewById(R.id.set_weight);
        et_remark = mRootView.findViewById(R.id.et_remark);

        mRootView.findViewById(R.id.view_bg).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Pan mode shifts the window so the focused field stays visible above the soft keyboard
        // instead of resizing the layout.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both fields stay null, so initData sets no ranges and fills no fields.
        if (getArguments() != null) {
            action = (ActionBean) getArguments().getSerializable("action");
            actionSizeBeanData = (ActionSizeBean.ActionSizeBeanData) getArguments().getSerializable("action_size");
        }
        // Listeners are attached before initData, so a check there that changes the selection
        // fires them; they set step and range for the chosen unit, and the midpoint they write is
        // then replaced by the saved actNum and bearLoad.
        initListener();
        initData();
    }

    private void initData() {
        if (actionSizeBeanData != null) {
            //组数
            do {
                // Only the first entry of gList and restList is used, so each list must be
                // non-empty; the do-while(false) lets break skip a block whose range has fewer
                // than two values, with get(0) parsed as min and get(1) as max.
                ActionSize actionSize = actionSizeBeanData.gList.get(0);
                if (actionSize.range == null || actionSize.range.size() <= 1) {
                    break;
                }
                int min = Integer.valueOf(actionSize.range.get(0));
                int max = Integer.valueOf(actionSize.range.get(1));
                set_count_of_groups.setRange(min, max);
                // An empty step means 1; for example range ["1", "10"] with step "2" gives min 1,
                // max 10 and step 2.
                set_count_of_groups.setStep(TextUtils.isEmpty(actionSize.step) ? 1 : Integer.valueOf(actionSize.step));
            } while (false);
            //组间休息
            do {
                ActionSize timeRestSize = actionSizeBeanData.restList.get(0);
                if (timeRestSize.range == null || timeRestSize.range.size() <= 1) {
                    break;
                }
                int min = Integer.valueOf(timeRestSize.range.get(0));
                int max = Integer.valueOf(timeRestSize.range.get(1));
                set_time_rest.setRange(min, max);
                set_time_rest.setStep(TextUtils.isEmpty(timeRestSize.step) ? 1 : Integer.valueOf(timeRestSize.step));
            } while (false);


        }

        // Unmatched units fall to defaults: any actNumUnit other than "1" or "2" checks seconds,
        // and any bearLoadUnit other than "1" checks kg.
        if (action != null) {
            //每组的单位
            if (EACH_GROUP_UNIT_COUNT.equals(action.actNumUnit)) {
                rg_count_per_group.check(R.id.btn_per_group_count);
            } else if (EACH_GROUP_UNIT_MINUTE.equals(action.actNumUnit)) {
                rg_count_per_group.check(R.id.btn_per_group_min);
            } else {
                rg_count_per_group.check(R.id.btn_per_group_second);
            }

            //负荷单位
            if (LOAD_UNIT_RM.equals(action.bearLoadUnit)) {
                rg_set_weight_group.check(R.id.btn_set_weight_rm);
            } else {
                rg_set_weight_group.check(R.id.btn_set_weight_kg);
            }

            //每组个数
            set_count_per_group.setEt_content(action.actNum);

            // Stored strings are shown as they are, written after the radios so they replace the
            // midpoint the radio listeners set.
            set_count_of_groups.setEt_content(action.actGroupNum);

            set_time_rest.setEt_content(action.groupRestTime);

            set_weight.setEt_content(action.bearLoad);

            et_remark.setText(action.remark);

        }


    }


    /**
     * Must be set before save is pressed for the edit to be delivered.
     */
    public void setContentListener(EditActionContentListener listener) {
        this.contentListener = listener;
    }

    private void initListener() {
        rg_count_per_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                try {
                    // With no size data a unit switch changes only the radio; the stepper keeps
                    // its range and value.
                    if (actionSizeBeanData != null) {
                        String intervalUnit = "";

                        // An unknown id leaves the key empty, which matches no entry.
                        if (checkedId == R.id.btn_per_group_second) {
                            intervalUnit = EACH_GROUP_UNIT_SECOND;
                        } else if (checkedId == R.id.btn_per_group_count) {
                            intervalUnit = EACH_GROUP_UNIT_COUNT;
                        } else if (checkedId == R.id.btn_per_group_min) {
                            intervalUnit = EACH_GROUP_UNIT_MINUTE;
                        }

                        ActionSize findActionSize = null;
                        // The loop does not stop at a match, so if several entries share a key the
                        // last one wins.
                        for (ActionSize actionSize : actionSizeBeanData.epList) {
                            if (TextUtils.equals(actionSize.key, intervalUnit)) {
                                findActionSize = actionSize;
                            }
                        }

                        if (findActionSize != null) {
                            set_count_per_group.setStep(TextUtils.isEmpty(findActionSize.step) ? 1 : Integer.valueOf(findActionSize.step));
                            int min = Integer.valueOf(findActionSize.range.get(0));
                            int max = Integer.valueOf(findActionSize.range.get(1));
                            set_count_per_group.setRange(min, max);
                            // Step, then range, then the midpoint by integer division: range
                            // ["10", "30"] gives 20, and ["1", "4"] gives 2.
                            int avg = (min + max) / 2;
                            set_count_per_group.setEt_content(avg + "");
                        }
                    }
                } catch (Exception ex) {
                    // A range with fewer than two values or a value that is not an integer throws
                    // here; the exception is printed and the stepper may keep only part of the new
                    // settings, such as a new step with the old range.
                    ex.printStackTrace();
                }

            }
        });

        rg_set_weight_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                try {

                    if (actionSizeBeanData != null) {
                        String key = "";

                        if (checkedId == R.id.btn_set_weight_kg) {
                            key = LOAD_UNIT_KG;
                        } else if (checkedId == R.id.btn_set_weight_rm) {
                            key = LOAD_UNIT_RM;
                        }


                        ActionSize findActionSize = null;
                        // Same lookup as above, over loadList with the load unit key; a match sets
                        // step and range and moves the load to its midpoint.
                        for (ActionSize actionSize : actionSizeBeanData.loadList) {
                            if (TextUtils.equals(key, actionSize.key)) {
                                findActionSize = actionSize;
                            }
                        }

                        if (findActionSize != null) {
                            set_weight.setStep(TextUtils.isEmpty(findActionSize.step) ? 1 : Integer.valueOf(findActionSize.step));
                            int min = Integer.valueOf(findActionSize.range.get(0));
                            int max = Integer.valueOf(findActionSize.range.get(1));
                            set_weight.setRange(min, max);
                            int avg = (min + max) / 2;
                            set_weight.setEt_content(avg + "");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (contentListener != null) {
                    // Writes into the action object itself, so its fields already hold the edits
                    // when the listener runs.
                    ActionBean saveAction = action;
                    //备注
                    saveAction.remark = et_remark.getText().toString().trim();
                    //每组个数
                    saveAction.actNum = set_count_per_group.getEt_content().trim();
                    //组数
                    saveAction.actGroupNum = set_count_of_groups.getEt_content().trim();
                    //组间休息
                    saveAction.groupRestTime = set_time_rest.getEt_content().trim();
                    //负荷
                    saveAction.bearLoad = set_weight.getEt_content().trim();
                    //负荷单位
                    if (rg_set_weight_group.getCheckedRadioButtonId() == R.id.btn_set_weight_rm) {
                        // Units are set only for a recognised checked id; with none checked the
                        // action keeps its previous unit.
                        saveAction.bearLoadUnit = LOAD_UNIT_RM;
                    } else if (rg_set_weight_group.getCheckedRadioButtonId() == R.id.btn_set_weight_kg) {
                        saveAction.bearLoadUnit = LOAD_UNIT_KG;
                    }

                    //每组单位
                    if (rg_count_per_group.getCheckedRadioButtonId() == R.id.btn_per_group_count) {
                        saveAction.actNumUnit = EACH_GROUP_UNIT_COUNT;
                    } else if (rg_count_per_group.getCheckedRadioButtonId() == R.id.btn_per_group_min) {
                        saveAction.actNumUnit = EACH_GROUP_UNIT_MINUTE;
                    } else if (rg_count_per_group.getCheckedRadioButtonId() == R.id.btn_per_group_second) {
                        saveAction.actNumUnit = EACH_GROUP_UNIT_SECOND;
                    }

                    // The listener is called before the form closes.
                    contentListener.onActionSave(saveAction);
                    dismiss();
                }
            }
        });
    }

    /**
     * Callback the form calls once per save with the updated action.
     */
    public interface EditActionContentListener {
        void onActionSave(ActionBean editedAction);
    }
}
