/*
 * Screen that builds, edits or only displays a courseware template, chosen by a scene extra.
 * onCreate reads the template id and scene, creates the presenter, picks an editable or read-only
 * adapter, then loadData fetches action limits, fills mData with one label header followed by six
 * empty areas and calls the presenter's loadData. drawTemplate, the view callback, rebuilds mData
 * and sorts each action into the area whose code equals its actType. Edits from adapter callbacks,
 * bus events and the edit fragment change both mData and the presenter's TechTemplateBeanContent,
 * then refresh the adapter. Saving needs a non-empty name.
 */
package com.renmera.tf.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogCancleClickListener;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.common.business.utils.KeyBoardHelper;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.model.CommonResponse;
import com.renmera.prescription.act.SystemActionAct;
import com.renmera.prescription.adapter.TemplateLabelAdapter;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.delegate.TemplateContentInfo;
import com.renmera.prescription.bean.delegate.TopLabelInfo;
import com.renmera.prescription.bean.req.SaveUpdateActionTemplateReq;
import com.renmera.prescription.bean.resp.ActionBean;
import com.renmera.prescription.bean.resp.ActionSizeBean;
import com.renmera.prescription.bean.resp.TechTemplateBean;
import com.renmera.prescription.event.FreshPrescriptionEvent;
import com.renmera.prescription.frag.EditActionFragment;
import com.renmera.prescription.help.JumpU;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.tf.R;
import com.renmera.tf.bean.QueryTFCoursewareDetailBean;
import com.renmera.tf.edit.adapter.CoursewareActionUnitAdapter;
import com.renmera.tf.edit.adapter.EditCoursewareMainAdapter;
import com.renmera.tf.edit.adapter.ReadOnlyCoursewareMainAdapter;
import com.renmera.tf.edit.delegate.TopLabelDelegate;
import com.renmera.tf.edit.presenter.EditTFCoursewarePresenter;
import com.renmera.tf.edit.presenter.IEditTFCoursewarePresenter;
import com.renmera.tf.http.TFApiClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TFCoursewareEditActivity extends BaseActivity implements TemplateLabelAdapter.OnTopLabelItemClickListener, CoursewareActionUnitAdapter.OnActionUnitItemClickListener, TopLabelDelegate.OnEditTextChangeListener, EditActionFragment.EditActionContentListener, IEditTFCoursewareView {
    /**
     * Extra holding the template id given to the presenter; it stays null when the extra is
     * absent, as for a new template.
     */
    public static final String EXTRA_KEY_COURSEWARE_ID = "EXTRA_KEY_COURSEWARE_ID";
    //场景信息
    public static final String EXTRA_KEY_SCENE = "EXTRA_KEY_SCENE";
    //新建教案
    public static final int SCENE_NEW_COURSEWARE = 1;
    //编辑修改教案
    public static final int SCENE_MODIFY_COURSEWARE = 2;
    //只读教案
    public static final int SCENE_READONLY_COURSEWARE = 3;
    private static final String[] AREA_NAMES = {"区域1", "区域2", "区域3", "区域4", "区域5", "区域6",};
    /**
     * Only three colour pairs exist for six areas, so colours repeat by index modulo 3: the fourth
     * area (i = 3) uses the first colour pair.
     */
    private static final String[] AREA_BG_COLORS = {"#FFFFF1E9", "#FFE5EBF6", "#FFF0E8F8",};
    private static final String[] AREA_FLAG_COLORS = {"#FFFFD0B3", "#FFA7BBDF", "#FFCCB0E7",};
    /**
     * Number of area items created; mData therefore holds AREA_COUNT + 1 items, the extra one
     * being the label header at index 0.
     */
    private static final int AREA_COUNT = 6;

    TextView tv_title;
    RecyclerView lv_main;
    TextView tv_confirm;
    EditCoursewareMainAdapter mEditCoursewareMainAdapter;
    LinearLayout rl_bottom;
    /**
     * Index 0 is the TopLabelInfo header and index n (1 to 6) is the area whose code is n, which
     * is why an actType or action type code can be used directly as an index here.
     */
    List<DisplayableItem> mData = new ArrayList<>();
    /**
     * Replaced each time setData or drawTemplate rebuilds the list; null until the first rebuild,
     * which the click and text handlers check for.
     */
    TopLabelInfo labelInfo;
    /**
     * Filled by the name field or by a loaded template; while empty, saving is refused.
     */
    String templateName = "";
    /**
     * Set only after the action limit request succeeds, and passed on to the edit fragment.
     */
    ActionSizeBean.ActionSizeBeanData actionSizeBeanData;
    private String mTemplateId = null;
    private IEditTFCoursewarePresenter editTechPresenter;
    /**
     * Kept at the new-template scene when the intent carries no scene extra.
     */
    private int mScene = SCENE_NEW_COURSEWARE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_activity_courseware_edit);
        PrescriptionApiClient.useSignedInCoach();
        BusProvider.getInstance().register(this);
        // parseIntent must run before initMainListView and the scene checks below, because both
        // the adapter type and the bottom bar depend on mScene; it also creates the presenter that
        // loadData uses.
        parseIntent();
        initView();
        initMainListView();
        initListener();
        // Read-only screens hide the save bar and skip the keyboard listener, which would
        // otherwise show the bar again when the keyboard closes.
        if (mScene != SCENE_READONLY_COURSEWARE) {
            registerKeyBoardListener();
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        loadData();
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_KEY_COURSEWARE_ID)) {
                mTemplateId = bundle.getString(EXTRA_KEY_COURSEWARE_ID);
            }
            if(bundle.containsKey(EXTRA_KEY_SCENE)){
                mScene = bundle.getInt(EXTRA_KEY_SCENE);
            }
        }
        // The presenter is created even when no id was passed, so later calls to it never meet a
        // null presenter.
        editTechPresenter = new EditTFCoursewarePresenter(mTemplateId);
        editTechPresenter.attachEditTechView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        editTechPresenter.detechEditTechView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            askIfSaveData();
        } else if (v.getId() == R.id.tv_confirm) {
            handleSaveData();
        }
        // Tracking runs after the click has been handled, for every view passed to this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A read-only screen closes at once. Otherwise the dialog's save button goes through
     * handleSaveData, which only closes after a successful save or shows a hint when the name is
     * empty, while its other button closes and drops changes.
     */
    private void askIfSaveData() {
        if (mScene == SCENE_READONLY_COURSEWARE) {
            finish();
            return;
        }
        CustomDialog customDialog = new CustomDialog(this, 0, true);
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                handleSaveData();
            }
        });
        customDialog.setCancleListener(new OnDialogCancleClickListener() {
            @Override
            public void onDialogCancleClick(View v, CustomDialog dialog) {
                finish();
            }
        });
        customDialog.show();
        customDialog.setTitle("提示");
        customDialog.setContent("是否保存当前教案");
        customDialog.setConfirmText("保存");
        customDialog.setCancelText("不保存");
        customDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so it never closes the screen directly and
        // always goes through the save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            askIfSaveData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleSaveData() {
        // The name comes from onEditTextChange or from a loaded template in drawTemplate.
        if (!TextUtils.isEmpty(templateName)) {
            saveTemplate();
        } else {
            Toast.makeText(this, "请填写名称", Toast.LENGTH_SHORT).show();
        }
    }

    private void initListener() {
        addOnClickListeners(R.id.tv_confirm, R.id.iv_back);
    }

    private void registerKeyBoardListener() {
        final KeyBoardHelper helper = new KeyBoardHelper(this);
        helper.onCreate();
        helper.setOnKeyBoardStatusChangeListener(new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
            @Override
            public void OnKeyBoardPop(int keyboardHeight) {
                rl_bottom.setVisibility(View.GONE);
            }

            @Override
            public void OnKeyBoardClose(int oldKeyboardHeight) {
                // The bar is shown again after a 100 ms delay, and not at all once the activity is
                // finishing.
                rl_bottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            rl_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                }, 100);

            }
        });
    }


    private void loadData() {
        // Action limits must arrive before the template is loaded: the presenter gets them first
        // and setData builds the empty area skeleton that drawTemplate later refills. No failure
        // handler is overridden here, so a failed request leaves the list empty.
        pend(TFApiClient.getActionLimit(new ApiRequestCallBack<ActionSizeBean>() {
            @Override
            public void onSuccess(ActionSizeBean actionMsgBean) {
                TFCoursewareEditActivity.this.actionSizeBeanData = actionMsgBean.data;
                editTechPresenter.setActionSize(actionSizeBeanData);
                setData(actionSizeBeanData);
                editTechPresenter.loadData();
            }
        }));

    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        lv_main = (RecyclerView) findViewById(R.id.lv_main);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        rl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
    }

    private void initMainListView() {
        // The scene decides once, at creation, whether rows are editable or read-only; both share
        // the listener setters below.
        mEditCoursewareMainAdapter = mScene == SCENE_READONLY_COURSEWARE ? new ReadOnlyCoursewareMainAdapter(this) : new EditCoursewareMainAdapter(this);
        lv_main.setLayoutManager(new LinearLayoutManager(this));
        lv_main.setAdapter(mEditCoursewareMainAdapter);
        mEditCoursewareMainAdapter.setOnTopLabelItemClickListener(this);
        mEditCoursewareMainAdapter.setOnEditTextChangeListener(this);
        mEditCoursewareMainAdapter.setOnActionUnitItemClickListener(this);
    }

    private void saveTemplate() {
        SaveUpdateActionTemplateReq saveUpdateActionTemplateReq = new SaveUpdateActionTemplateReq();
        // Only the name is set here; the request is then passed to the presenter's saveData, and
        // on success a toast is shown and the screen closes.
        saveUpdateActionTemplateReq.templateName = templateName;
        pend(editTechPresenter.saveData(saveUpdateActionTemplateReq, new ApiRequestCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                ToastUtil.showShort("添加成功");
                finish();
            }
        }));
    }


    @Override
    public void onLabelClick(final String gatherName) {
        try {
            if (labelInfo != null) {
                // The label name is parsed as an integer index into the selected list, so a
                // non-numeric name or an index out of range throws and is caught below without
                // changing anything. The toggled list is then written back into the template
                // content.
                TechTemplateBean.BodyPart labelBean = labelInfo.getSelectedGather().get(Integer.valueOf(gatherName));
                labelBean.select = !labelBean.select;
                editTechPresenter.getTechTemplateBeanContent().showLableArray = labelInfo.getSelectedGather();
            }
            mEditCoursewareMainAdapter.update(mData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDeleteAction(final ActionBean actionBean) {
        CustomDialog customDialog = new CustomDialog(this, 0, true);
        customDialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                try {
                    // The presenter removes the action first; if the later lookup fails, the
                    // exception is swallowed and the on-screen list may still show the action.
                    editTechPresenter.deleteAction(actionBean);
                    // actType is parsed as an index into mData; since index 0 is the header,
                    // actType "2" reaches the area with code 2. The instanceof check skips the
                    // header when actType is "0".
                    DisplayableItem item = mData.get(Integer.valueOf(actionBean.actType));
                    if (item instanceof TemplateContentInfo) {
                        List<ActionBean> actions = ((TemplateContentInfo) item).getActions();
                        if (actions.contains(actionBean)) {
                            actions.remove(actionBean);
                        }
                    }
                    mEditCoursewareMainAdapter.notifyDataSetChanged();
                    ToastUtil.showShort("删除动作单元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        customDialog.show();
        customDialog.setTitle("是否删除动作");
        customDialog.setContent("删除动作及其设置内容");
        customDialog.setConfirmText("删除");
        customDialog.setCancelText("取消");
        customDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onEditAction(ActionBean actionBean) {
        EditActionFragment fragment = new EditActionFragment();
        fragment.setContentListener(this);
        Bundle bundle = new Bundle();
        // The action and the action limits travel as serializable arguments; the fragment reports
        // its result back through onActionSave.
        bundle.putSerializable("action", actionBean);
        bundle.putSerializable("action_size", actionSizeBeanData);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.add(R.id.fl_fragment_container, fragment);
        // The fragment is stacked over the screen inside fl_fragment_container under its class
        // name, and committing with state loss allowed avoids an exception if state was already
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onLookAction(ActionBean actionBean) {
        JumpU.openActionUnitDetailAct(this, actionBean.actCode);
    }

    @Override
    public void onAddAction(int actionUnitCode) {
        // Opens the action picker with the code of the area the new actions belong to.
        startActivity(new Intent(this, SystemActionAct.class).putExtra("action_unit_code", actionUnitCode));
    }

    @Subscribe
    public void onEvent(Object event) {
        // Any other event type is ignored, as is an event with no selected ids or before template
        // content exists.
        if (event instanceof FreshPrescriptionEvent) {
            FreshPrescriptionEvent fpe = (FreshPrescriptionEvent) event;
            TechTemplateBean.TechTemplateBeanContent contant = editTechPresenter.getTechTemplateBeanContent();
            if (contant == null || fpe.selectedIds == null) {
                return;
            }
            if (contant.actList == null) {
                contant.actList = new ArrayList<>();
            }
            for (ActionBean item : fpe.selectedIds) {
                // Each new action gets the last list element's position plus one, or 0 for an
                // empty list; with a last position of 4, two added actions become 5 and 6. This
                // follows the last element, not the largest position.
                item.position = contant.actList.size() > 0 ? contant.actList.get(contant.actList.size() - 1).position + 1 : 0;
                contant.actList.add(item);
                // The type is set to the target area's code and the id is cleared, so the action
                // is tied to that area rather than to a stored record.
                item.actType = fpe.actionTypeCode + "";
                item.id = "";
                // Blank fields get defaults: the Chinese name as the action name, one repetition,
                // one group, zero load and zero rest time.
                if (TextUtils.isEmpty(item.actName)) {
                    item.actName = item.nameCn;
                }
                if (TextUtils.isEmpty(item.actNum)) {
                    item.actNum = "1";
                }
                if (TextUtils.isEmpty(item.actGroupNum)) {
                    item.actGroupNum = "1";
                }
                if (TextUtils.isEmpty(item.bearLoad)) {
                    item.bearLoad = "0";
                }
                if (TextUtils.isEmpty(item.groupRestTime)) {
                    item.groupRestTime = "0";
                }
            }
            // The action type code is used directly as an mData index, matching the area code, so
            // the same objects are added to both the template content and the displayed area.
            DisplayableItem item = mData.get(fpe.actionTypeCode);
            if (item instanceof TemplateContentInfo) {
                ((TemplateContentInfo) item).getActions().addAll(fpe.selectedIds);
            }
            mEditCoursewareMainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditTextChange(String text) {
        // The name is stored both here and on the label item, so it is kept when the label header
        // is drawn again.
        templateName = text;
        if (labelInfo != null) {
            labelInfo.setTemplateName(text);
        }
    }

    @Override
    public void onActionSave(ActionBean actionBean) {
        if (editTechPresenter.getTechTemplateBeanContent() != null) {
            List<ActionBean> actionBeanList = editTechPresenter.getTechTemplateBeanContent().actList;
            if (actionBeanList != null) {
                for (int i = 0; i < actionBeanList.size(); i++) {
                    // Actions are matched by position and only the first match is replaced; when
                    // nothing matches the list is left unchanged but still refreshed.
                    if (actionBeanList.get(i).position == actionBean.position) {
                        actionBeanList.set(i, actionBean);
                        break;
                    }
                }
                mEditCoursewareMainAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setData(ActionSizeBean.ActionSizeBeanData actionSizeBeanData) {
        // The list is cleared before the null check, so a missing response leaves the screen with
        // no items at all.
        this.mData.clear();
        if (actionSizeBeanData == null) {
            return;
        }
        // Label choices come from the server's part types here; drawTemplate later replaces them
        // with the template's own label array.
        labelInfo = new TopLabelInfo(actionSizeBeanData.partTypes);
        labelInfo.setTemplateName(templateName);
        this.mData.add(labelInfo);
        List<TemplateContentInfo> dataItem = Arrays.asList(createEmptyActionList());
        this.mData.addAll(dataItem);
        mEditCoursewareMainAdapter.update(this.mData);
    }

    private TemplateContentInfo[] createEmptyActionList() {
        TemplateContentInfo[] result = new TemplateContentInfo[AREA_COUNT];
        for (int i = 0; i < AREA_COUNT; i++) {
            TemplateContentInfo dataItem = new TemplateContentInfo();
            dataItem.setActions(new ArrayList<ActionBean>());
            // Codes start at 1 so that area i sits at mData index i + 1, just after the header.
            dataItem.setCode(i + 1);
            // Modulo indexing keeps every area inside the arrays even when they hold fewer entries
            // than AREA_COUNT: with i = 4 the name is the fifth one and the colours are the second
            // pair.
            dataItem.setExtraBean(new TemplateContentInfo.ExtraBean(AREA_NAMES[i % AREA_NAMES.length],
                    AREA_BG_COLORS[i % AREA_BG_COLORS.length],
                    AREA_FLAG_COLORS[i % AREA_FLAG_COLORS.length]));
            result[i] = dataItem;
        }
        return result;
    }

    @Override
    public void drawTemplate(QueryTFCoursewareDetailBean.DataBean data) {
        // A null result keeps whatever skeleton setData already built.
        if(data == null){
            return;
        }
        this.mData.clear();
        TechTemplateBean.TechTemplateBeanContent contant = data.teachPlanTemplateDTO;
        // The template's saved label array and name replace the ones from setData, and
        // templateName is updated so the loaded name can be saved again unchanged.
        labelInfo = new TopLabelInfo(contant.showLableArray);
        templateName = contant.templateName;
        labelInfo.setTemplateName(contant.templateName);
        this.mData.add(labelInfo);

        TemplateContentInfo[] dataItems = createEmptyActionList();
        if (contant.actList != null) {
            for (int j = 0; j < contant.actList.size(); j++) {
                ActionBean item = contant.actList.get(j);
                // The index starts at -1 so an unparseable actType fails the range check below and
                // is dropped.
                int posi = -1;
                try {
                    posi = Integer.parseInt(item.actType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only types 1 to AREA_COUNT are kept: "3" goes into dataItems[2], the area with
                // code 3 at mData index 3, while "0", "7" or "abc" are skipped without an error.
                if (posi < 1 || posi > dataItems.length) {
                    continue;
                }
                dataItems[posi - 1].getActions().add(item);
            }
        }
        this.mData.addAll(Arrays.asList(dataItems));
        mEditCoursewareMainAdapter.update(this.mData);
    }
}
