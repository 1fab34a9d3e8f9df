/*
 * Hosts an editor for one of three kinds of plan: template, training unit or lesson plan. The
 * ACTION_CODE extra picks the matching IEditTechPresenter implementation. On create it reads the
 * extras and binds the views, then requests the action limits. When they arrive, the list is drawn
 * with a label header and three empty sections, and the presenter is asked to load. drawTemplate,
 * the view callback, rebuilds the same structure from loaded content. Edits arrive through adapter
 * listeners, the action-editing fragment and bus events. They update both mData and the
 * presenter's actList before the adapter is refreshed, and saving builds the request type that
 * fits the mode.
 */
package com.renmera.prescription.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogCancleClickListener;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.event.CoachTeachPlanEvent;
import com.common.business.utils.KeyBoardHelper;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.github.library.bubbleview.BubbleTextView;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.R;
import com.renmera.prescription.adapter.EditTemplateMainAdapter;
import com.renmera.prescription.adapter.TemplateActionUnitAdapter;
import com.renmera.prescription.adapter.TemplateLabelAdapter;
import com.renmera.prescription.adapter.delegate.TopLabelDelegate;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.TemplateContentInfo;
import com.renmera.prescription.bean.delegate.TemplateContentInfo.ExtraBean;
import com.renmera.prescription.bean.delegate.TopLabelInfo;
import com.renmera.prescription.bean.req.SaveLessonPlanReq;
import com.renmera.prescription.bean.req.SaveTrainUnitReq;
import com.renmera.prescription.bean.req.SaveUpdateActionTemplateReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.prescription.frag.EditActionFragment;
import com.renmera.prescription.help.JumpU;
import com.renmera.prescription.presenter.EditTechPresenter;
import com.renmera.prescription.presenter.EditTemplatePresenter;
import com.renmera.prescription.presenter.EditTrainUnitPresenter;
import com.renmera.prescription.presenter.IEditTechPresenter;
import com.renmera.rn.utils.RNUtils;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sink.base.CoachCommonRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class EditTemplateAct extends BaseActivity implements TemplateLabelAdapter.OnTopLabelItemClickListener, TemplateActionUnitAdapter.OnActionUnitItemClickListener, TopLabelDelegate.OnEditTextChangeListener, EditActionFragment.EditActionContentListener, IEditTemplateView {

    /**
     * Speech-bubble hint next to the choose-template button; it is hidden for good once the
     * preference under SHOW_CHOOSE_TEMPLATE_TIPS_KEY holds a non-empty value.
     */
    private BubbleTextView bb_tips;

    public static final int ACTION_EDIT_TEMPLATE = 1;//编辑模板
    public static final int ACTION_EDIT_TRAIN_UNIT = 2;//编辑训练单元
    public static final int ACTION_EDIT_TECH = 3;//编辑教案
    /**
     * Preference key whose non-empty value records that the choose-template button was pressed at
     * least once.
     */
    static String SHOW_CHOOSE_TEMPLATE_TIPS_KEY = "click_choose_template";
    /**
     * Request code for ChooseTemplateAct; onActivityResult reacts only to this code.
     */
    static final int REQUEST_CHOOSE_TEMPLATE_CODE = 1;
    LinearLayout rl_bottom;
    RecyclerView lv_main;
    TextView tv_title;
    TextView tv_choose_template;
    TextView tv_confirm;
    CheckBox cb_sync_template;
    LinearLayout ll_sync_template;
    /**
     * Backing list of the RecyclerView: index 0 is the TopLabelInfo header and indexes 1 to 3 are
     * the sections with codes 1 to 3, so a section code doubles as its list index.
     */
    List<DisplayableItem> mData = new ArrayList<>();
    EditTemplateMainAdapter mEditTemplateMainAdapter;
    /**
     * Header item shared with the adapter; null until setData or drawTemplate has run, which is
     * why label clicks and name edits check it.
     */
    TopLabelInfo labelInfo;

    private String mTemplateId = null;//模板ID
    private IEditTechPresenter editTechPresenter;
    private String mPageTitle;
    private String mBasicId;
    private int mAction = ACTION_EDIT_TECH;//默认是编辑教案
    /**
     * Current plan name, kept in step with the header's text field by onEditTextChange;
     * handleSaveData refuses to save while it is empty.
     */
    String templateName = "";
    /**
     * Action limits from the server, stored so they can be handed to EditActionFragment as the
     * "action_size" argument.
     */
    ActionSizeBean.ActionSizeBeanData actionSizeBeanData;//动作类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below depend on their order: parseIntent sets mAction and mPageTitle, which
        // initFindView reads to choose visibility. It also creates the presenter that loadData
        // uses, and the views must exist before the adapter and listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_template);
        PrescriptionApiClient.useSignedInCoach();
        BusProvider.getInstance().register(this);
        parseIntent();
        initFindView();
        initData();
        initListener();
        registerKeyBoardListener();
        loadData();
    }

    /**
     * Every extra is optional, so missing keys leave the field defaults in place: no template id,
     * no title and the lesson-plan mode.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("template_id")) {
                mTemplateId = bundle.getString("template_id");
            }
            if (bundle.containsKey("TEMPLATE_PAGE_TITLE")) {
                mPageTitle = bundle.getString("TEMPLATE_PAGE_TITLE");
            }
            if (bundle.containsKey("basicId")) {
                mBasicId = bundle.getString("basicId");
            }
            if (bundle.containsKey("ACTION_CODE")) {
                mAction = bundle.getInt("ACTION_CODE");
            }
        }
        // Any ACTION_CODE outside the three constants falls back to the lesson-plan presenter, so
        // editTechPresenter is never null after this switch.
        switch (mAction) {
            case ACTION_EDIT_TEMPLATE:
                editTechPresenter = new EditTemplatePresenter(getIntent());
                break;
            case ACTION_EDIT_TRAIN_UNIT:
                editTechPresenter = new EditTrainUnitPresenter(getIntent());
                break;
            case ACTION_EDIT_TECH:
                editTechPresenter = new EditTechPresenter(getIntent());
                break;
            default:
                editTechPresenter = new EditTechPresenter(getIntent());
                break;
        }
        // Attaching here lets the presenter call back into this view from loadData onward;
        // onDestroy detaches it again.
        editTechPresenter.attachEditTechView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and detaching pair with the registration in onCreate, so bus events and
        // presenter callbacks stop reaching a destroyed screen.
        BusProvider.getInstance().unregister(this);
        editTechPresenter.detechEditTechView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ChooseTemplateAct, so the hint
        // disappears right after the first visit to that screen.
        if (!TextUtils.isEmpty(mSP.getString(SHOW_CHOOSE_TEMPLATE_TIPS_KEY))) {
            bb_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_choose_template) {
            // Any non-empty value marks the hint as seen; onResume only checks for emptiness.
            mSP.setString(SHOW_CHOOSE_TEMPLATE_TIPS_KEY, ",Morgan");
            // Passes the current template id so the chooser can see what is in use; the result
            // comes back in onActivityResult.
            startActivityForResult(new Intent(this, ChooseTemplateAct.class).putExtra("template_id", mTemplateId), REQUEST_CHOOSE_TEMPLATE_CODE);
        } else if (v.getId() == R.id.tv_confirm) {
            handleSaveData();
        } else if (v.getId() == R.id.ll_sync_template) {
            // Lets a tap anywhere on the surrounding row toggle the checkbox, whose state is read
            // when building the sync flag in the save requests.
            cb_sync_template.performClick();
        } else if (v.getId() == R.id.iv_back) {
            // The back icon and the hardware back key both go through the save prompt instead of
            // closing at once.
            askIfSaveData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void askIfSaveData() {
        // Confirm tries to save, and cancel closes the page without saving. Because outside
        // touches are disabled, the user must pick one of the two buttons.
        CustomDialog dialog = new CustomDialog(this, 0, true);
        dialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                handleSaveData();
            }
        });
        dialog.setCancleListener(new OnDialogCancleClickListener() {
            @Override
            public void onDialogCancleClick(View v, CustomDialog dialog) {
                finish();
            }
        });
        // The texts are set after show(), on the dialog that is already on screen.
        dialog.show();
        dialog.setTitle("提示");
        dialog.setContent("是否保存当前教案");
        dialog.setConfirmText("保存");
        dialog.setCancelText("不保存");
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed by the default
        // handler; the dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            askIfSaveData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleSaveData() {
        // An mAction outside the three constants matches no case here, so nothing is saved in that
        // mode.
        if (!TextUtils.isEmpty(templateName)) {
            switch (mAction) {
                case ACTION_EDIT_TEMPLATE:
                    saveTemplate();
                    break;
                case ACTION_EDIT_TRAIN_UNIT:
                    saveTrainUnit();
                    break;
                case ACTION_EDIT_TECH:
                    saveTech();
                    break;
            }
        } else {
            Toast.makeText(this, "请填写名称", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any returned intent carrying a template_id replaces
        // mTemplateId and asks the presenter to reuse that template.
        if (requestCode == REQUEST_CHOOSE_TEMPLATE_CODE && data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("template_id")) {
                    String template_id = bundle.getString("template_id");
                    mTemplateId = template_id;
                    editTechPresenter.onReuseTemplate(template_id);
                }
            }
        }
    }

    private void initListener() {
        addOnClickListeners(R.id.tv_choose_template, R.id.tv_confirm, R.id.ll_sync_template, R.id.iv_back);
    }

    private void registerKeyBoardListener() {
        // While the soft keyboard is up the bottom bar is hidden, presumably so the input has
        // room. On close, it reappears after a 100 ms delay, and the isFinishing check skips that
        // if the page is closing meanwhile.
        KeyBoardHelper mKeyBoardHelper = new KeyBoardHelper(this);
        mKeyBoardHelper.onCreate();
        mKeyBoardHelper.setOnKeyBoardStatusChangeListener(new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
            @Override
            public void OnKeyBoardPop(int keyboardHeight) {
                rl_bottom.setVisibility(View.GONE);
            }

            @Override
            public void OnKeyBoardClose(int oldKeyboardHeight) {
                rl_bottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!EditTemplateAct.this.isFinishing()) {
                            rl_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);
            }
        });
    }

    private void loadData() {
        // The request is registered through pend. Only onSuccess is handled, so on failure the
        // list is never drawn and the presenter never loads.
        pend(PrescriptionApiClient.getActionLimit(new CoachCommonRequest<>(), new ApiRequestCallBack<ActionSizeBean>() {
            @Override
            public void onSuccess(ActionSizeBean response) {
                actionSizeBeanData = response.data;
                // The presenter receives the limits before its own loadData, and setData first
                // shows the empty header and sections so the list has its structure while loading.
                editTechPresenter.setActionSize(actionSizeBeanData);
                setData(actionSizeBeanData);
                editTechPresenter.loadData();
            }
        }));
    }

    private void initData() {
        mEditTemplateMainAdapter = new EditTemplateMainAdapter(this);
        lv_main.setLayoutManager(new LinearLayoutManager(this));
        lv_main.setAdapter(mEditTemplateMainAdapter);
        mEditTemplateMainAdapter.setOnTopLabelItemClickListener(this);
        mEditTemplateMainAdapter.setOnEditTextChangeListener(this);
        mEditTemplateMainAdapter.setOnActionUnitItemClickListener(this);
    }

    private void initFindView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_main = (RecyclerView) findViewById(R.id.lv_main);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_choose_template = (TextView) findViewById(R.id.tv_choose_template);
        cb_sync_template = (CheckBox) findViewById(R.id.cb_sync_template);
        rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        ll_sync_template = (LinearLayout) findViewById(R.id.ll_sync_template);
        bb_tips = (BubbleTextView) findViewById(R.id.bb_tips);
        if (!TextUtils.isEmpty(mPageTitle)) {
            tv_title.setText(mPageTitle);
        }
        switch (mAction) {
            case ACTION_EDIT_TRAIN_UNIT:
            case ACTION_EDIT_TECH:
                //编辑训练单元
                //编辑教案
                tv_choose_template.setVisibility(View.VISIBLE);
                bb_tips.setVisibility(View.VISIBLE);
                ll_sync_template.setVisibility(View.VISIBLE);
                break;
            default:
                //编辑模板等：不显示选择模板和同步
                bb_tips.setVisibility(View.GONE);
                ll_sync_template.setVisibility(View.GONE);
                tv_choose_template.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the lesson-plan name and the sync checkbox as 1 or 0. A null callback is passed, so,
     * unlike the other two savers, nothing here shows a message or finishes the page after
     * success.
     */
    private void saveTech() {
        SaveLessonPlanReq saveLessonPlanReq = new SaveLessonPlanReq();
        saveLessonPlanReq.lessonName = templateName;
        saveLessonPlanReq.isSyncToTemplate = cb_sync_template.isChecked() ? 1 : 0;
        pend(editTechPresenter.saveData(saveLessonPlanReq, null));
    }

    private void saveTemplate() {
        SaveUpdateActionTemplateReq saveTechPlanReq = new SaveUpdateActionTemplateReq();
        saveTechPlanReq.templateName = templateName;
        // On success a short message is shown and the page closes.
        pend(editTechPresenter.saveData(saveTechPlanReq, new ApiRequestCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                ToastUtil.showShort("添加成功");
                finish();
            }
        }));
    }

    private void saveTrainUnit() {
        SaveTrainUnitReq saveTrainUnitReq = new SaveTrainUnitReq();
        saveTrainUnitReq.templateName = templateName;
        saveTrainUnitReq.sync = cb_sync_template.isChecked();
        pend(editTechPresenter.saveData(saveTrainUnitReq, new ApiRequestCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // Posts FreshPrescriptionEvent with no selected actions, so this screen's own
                // onEvent, if it still receives it, skips the list refresh; other subscribers can
                // reload.
                BusProvider.getInstance().post(new FreshPrescriptionEvent());
                finish();
            }
        }));
    }

    @Override
    public void onLabelClick(String code) {
        try {
            if (labelInfo != null) {
                // Flips the selection of the body part looked up by the numeric code and writes
                // the whole selection back to the presenter's content as showLableArray. If
                // anything throws, including a non-numeric code, the error is printed and the list
                // is not updated.
                TechTemplateBean.BodyPart bodyPart = labelInfo.getSelectedGather().get(Integer.valueOf(code));
                bodyPart.select = !bodyPart.select;
                editTechPresenter.getTechTemplateBeanContent().showLableArray = labelInfo.getSelectedGather();
            }
            mEditTemplateMainAdapter.update(mData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteAction(ActionBean action) {
        CustomDialog dialog = new CustomDialog(this, 0, true);
        // The action is copied into a final local so the anonymous listener can reach it.
        final ActionBean tempAction = action;
        dialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                try {
                    // The presenter removes the action from its data. Then actType, used as the
                    // mData index, finds the section so the same action can leave the visible list
                    // too: for example, actType "2" selects index 2, the training section.
                    editTechPresenter.deleteAction(tempAction);
                    DisplayableItem entity = mData.get(Integer.valueOf(tempAction.actType));
                    if (entity instanceof TemplateContentInfo) {
                        List<ActionBean> actionBeans = ((TemplateContentInfo) entity).getActions();
                        if (actionBeans.contains(tempAction)) {
                            actionBeans.remove(tempAction);
                        }
                    }
                    // Failures such as a non-numeric actType are caught and printed, and the
                    // message and refresh are then skipped.
                    mEditTemplateMainAdapter.notifyDataSetChanged();
                    ToastUtil.showShort("删除动作单元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
        dialog.setTitle("是否删除动作");
        dialog.setContent("删除动作及其设置内容");
        dialog.setConfirmText("删除");
        dialog.setCancelText("取消");
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onEditAction(ActionBean action) {
        // The action and the limits are passed as serializable arguments. The fragment is added
        // over fl_fragment_container and put on the back stack, and commitAllowingStateLoss avoids
        // an exception if the state was already saved. Results return through onActionSave.
        EditActionFragment editActionFragment = new EditActionFragment();
        editActionFragment.setContentListener(this);
        Bundle args = new Bundle();
        args.putSerializable("action", action);
        args.putSerializable("action_size", actionSizeBeanData);
        editActionFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.addToBackStack(editActionFragment.getClass().getSimpleName());
        ft.add(R.id.fl_fragment_container, editActionFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onLookAction(ActionBean action) {
        JumpU.openActionUnitDetailAct(this, action.actCode);
    }

    @Override
    public void onAddAction(int actionTypeCode) {
        // Opens the picker for the section with this code; the chosen actions come back as a
        // FreshPrescriptionEvent handled in onEvent.
        startActivity(new Intent(this, SystemActionAct.class).putExtra("action_unit_code", actionTypeCode));
    }

    @Override
    public void onEditTextChange(String text) {
        // Stores the name both here, for the save check, and in the header item, so a redraw of
        // the header keeps the typed text.
        templateName = text;
        if (labelInfo != null) {
            labelInfo.setTemplateName(text);
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof FreshPrescriptionEvent) {
            FreshPrescriptionEvent freshPrescriptionEvent = (FreshPrescriptionEvent) event;
            //选择动作单元回来之后，刷新对应的列表
            TechTemplateBean.TechTemplateBeanContent techTemplateBeanContent = editTechPresenter.getTechTemplateBeanContent();
            if (techTemplateBeanContent != null) {
                // Only events carrying selected actions change the list; the event posted after
                // saving a training unit has none.
                if (freshPrescriptionEvent.selectedIds != null) {
                    if (null == techTemplateBeanContent.actList) {
                        techTemplateBeanContent.actList = new ArrayList<ActionBean>();
                    }
                    for (ActionBean actionBean : freshPrescriptionEvent.selectedIds) {
                        // Each new action gets one more than the position of the last action in
                        // actList, or 0 if the list is empty. For example, if the last action is
                        // at position 4, two new picks get 5 and 6. onActionSave later uses these
                        // positions to find actions.
                        int position = 0;
                        if (techTemplateBeanContent.actList.size() > 0) {
                            position = techTemplateBeanContent.actList.get(techTemplateBeanContent.actList.size() - 1).position + 1;
                        }
                        actionBean.position = position;
                        techTemplateBeanContent.actList.add(actionBean);
                        // Assigns the section from the event and clears the id. Defaults then fill
                        // any empty field: the name from nameCn, one repetition, one group, zero
                        // load and zero rest.
                        actionBean.actType = "" + freshPrescriptionEvent.actionTypeCode;
                        actionBean.id = "";
                        //默认给值
                        if (TextUtils.isEmpty(actionBean.actName)) {
                            actionBean.actName = actionBean.nameCn;
                        }
                        if (TextUtils.isEmpty(actionBean.actNum)) {
                            actionBean.actNum = "1";
                        }
                        if (TextUtils.isEmpty(actionBean.actGroupNum)) {
                            actionBean.actGroupNum = "1";
                        }
                        if (TextUtils.isEmpty(actionBean.bearLoad)) {
                            actionBean.bearLoad = "0";
                        }
                        if (TextUtils.isEmpty(actionBean.groupRestTime)) {
                            actionBean.groupRestTime = "0";
                        }
                    }
                    // The event's section code is used directly as the mData index, which lines up
                    // with sections 1 to 3. The same action objects are appended both to the
                    // presenter's actList and to the visible section.
                    DisplayableItem multiItemEntity = mData.get(freshPrescriptionEvent.actionTypeCode);
                    if (multiItemEntity instanceof TemplateContentInfo) {
                        ((TemplateContentInfo) multiItemEntity).getActions().addAll(freshPrescriptionEvent.selectedIds);
                    }
                    mEditTemplateMainAdapter.notifyDataSetChanged();
                }
            }
        } else if (event instanceof CoachTeachPlanEvent) {
            // Forwards the chosen lesson plan's id and name to the React Native side as the
            // "filllesson" event.
            CoachTeachPlanEvent coachTeachPlanEvent = (CoachTeachPlanEvent) event;
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("appointPlanAssociatedId", coachTeachPlanEvent.lessonPlanId);
            writableMap.putString("appointPlanAssociatedName", coachTeachPlanEvent.lessonPlanName);
            RNUtils.sendEvent("filllesson", writableMap);
        }
    }

    @Override
    public void onActionSave(ActionBean action) {
        //查找位置，更新
        if (null != editTechPresenter.getTechTemplateBeanContent()) {
            List<ActionBean> actionBeans = editTechPresenter.getTechTemplateBeanContent().actList;
            if (actionBeans != null) {
                for (int i = 0; i < actionBeans.size(); i++) {
                    // Matches by position, not by identity, because the fragment returns an action
                    // object that may differ from the one in the list. Only the first action with
                    // an equal position is replaced, and if none matches nothing changes apart
                    // from the refresh.
                    if (actionBeans.get(i).position == action.position) {
                        actionBeans.set(i, action);
                        break;
                    }
                }
                mEditTemplateMainAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setData(ActionSizeBean.ActionSizeBeanData actionSizeBeanData) {
        // The list is cleared first, so a null result leaves an empty list, although the adapter
        // is not updated in that case.
        mData.clear();
        if (null == actionSizeBeanData) {
            return;
        }
        // Header labels come from the server's part types, and the current name is carried over so
        // it is not lost when the header is rebuilt.
        labelInfo = new TopLabelInfo(actionSizeBeanData.partTypes);
        labelInfo.setTemplateName(templateName);
        mData.add(labelInfo);
        Map<String, List<ActionBean>> map = new LinkedHashMap<>();
        // Builds the three fixed sections with codes 1, 2 and 3: warm-up, training and stretch,
        // each with a title and two colour strings. They are added in that order so each code
        // equals its index in mData.
        for (int i = 0; i < 3; i++) {
            TemplateContentInfo templateContentInfo = new TemplateContentInfo();
            List<ActionBean> actionBeanList = new ArrayList<>();
            templateContentInfo.setActions(actionBeanList);
            int code = i + 1;
            templateContentInfo.setCode(code);
            if (i == 0) {
                templateContentInfo.setExtraBean(new ExtraBean("热身", "#FFFFF1E9", "#FFFFD0B3"));
            } else if (i == 1) {
                templateContentInfo.setExtraBean(new ExtraBean("训练", "#FFE5EBF6", "#FFA7BBDF"));
            } else {
                templateContentInfo.setExtraBean(new ExtraBean("拉伸", "#FFF0E8F8", "#FFCCB0E7"));
            }
            map.put(code + "", actionBeanList);
            mData.add(templateContentInfo);
        }
        mEditTemplateMainAdapter.update(mData);
    }

    @Override
    public void drawTemplate(TechTemplateBean.TechTemplateBeanContent data) {
        // As in setData, a null content clears the list without updating the adapter.
        mData.clear();
        if (null == data) {
            return;
        }
        // Unlike setData, the header uses the loaded showLableArray, and the loaded name replaces
        // templateName so it can be saved without retyping.
        labelInfo = new TopLabelInfo(data.showLableArray);
        templateName = data.templateName;
        labelInfo.setTemplateName(data.templateName);
        mData.add(labelInfo);
        Map<String, List<ActionBean>> map = new LinkedHashMap<>();
        // The map keys the three section action lists by code as a string ("1", "2", "3"), so
        // loaded actions can be routed by actType below.
        for (int i = 0; i < 3; i++) {
            TemplateContentInfo templateContentInfo = new TemplateContentInfo();
            List<ActionBean> actionBeanList = new ArrayList<>();
            templateContentInfo.setActions(actionBeanList);
            int code = i + 1;
            templateContentInfo.setCode(code);
            if (i == 0) {
                templateContentInfo.setExtraBean(new ExtraBean("热身", "#FFFFF1E9", "#FFFFD0B3"));
            } else if (i == 1) {
                templateContentInfo.setExtraBean(new ExtraBean("训练", "#FFE5EBF6", "#FFA7BBDF"));
            } else {
                templateContentInfo.setExtraBean(new ExtraBean("拉伸", "#FFF0E8F8", "#FFCCB0E7"));
            }
            map.put(code + "", actionBeanList);
            mData.add(templateContentInfo);
        }
        if (null != data.actList) {
            for (int i = 0; i < data.actList.size(); i++) {
                ActionBean actionBean = data.actList.get(i);
                // Each loaded action goes into the list for its actType. An unseen type, say "5",
                // gets a new section with code 5 appended after the three fixed ones; it has no
                // ExtraBean. A non-numeric actType makes Integer.valueOf throw
                // NumberFormatException.
                List<ActionBean> multiItemEntities = map.get(actionBean.actType);
                if (null == multiItemEntities) {
                    multiItemEntities = new ArrayList<>();
                    map.put(actionBean.actType, multiItemEntities);
                    TemplateContentInfo info = new TemplateContentInfo();
                    info.setActions(multiItemEntities);
                    info.setCode(Integer.valueOf(actionBean.actType));
                    mData.add(info);
                }
                // The actions placed in the sections are the same objects as in data.actList, so
                // edits to either are seen by both until one list replaces an element.
                multiItemEntities.add(actionBean);
            }
        }
        mEditTemplateMainAdapter.update(mData);
    }
}
