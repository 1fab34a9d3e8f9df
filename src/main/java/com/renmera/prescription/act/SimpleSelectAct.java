/*
 * Shows a list of action types fetched from the server. Tapping one opens SystemActionAct with
 * that type's code and message, plus the lesson number, train unit id and origin received here,
 * then closes this screen. The adapter is attached only on a successful fetch, and at the same
 * moment mQueryActionTypeListInfo is set. That means every tap reads, by position, the same data
 * the rows were drawn from.
 */
package com.renmera.prescription.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomListView;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.prescription.R;
import com.renmera.prescription.api.PrescriptionApiClient;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionTypeListInfo;
import com.renmera.sink.base.CoachCommonRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SimpleSelectAct extends BaseActivity {

    private String lessonNum;
    private String trainUnitId;
    /**
     * Last successful response; onItemClick reads its data list by row position.
     */
    private QueryActionTypeListInfo mQueryActionTypeListInfo;
    private CustomListView lv_action_style;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_simple_select);

        parseIntent();
        lv_action_style = (CustomListView) findViewById(R.id.lv_action_style);

        // Closing just finishes, without setting a result.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lv_action_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // Safe to index here because rows exist only after onSuccess has stored this
                // response.
                QueryActionTypeListInfo.DataBean dataBean = mQueryActionTypeListInfo.data.get(position);
                Intent intent = new Intent(SimpleSelectAct.this, SystemActionAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("action_unit_code", dataBean.code);
                bundle.putString("action_unit_msg", dataBean.msg);
                bundle.putString("lesson_num", lessonNum);
                bundle.putString("train_unit_id", trainUnitId);
                bundle.putString("from", from);
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen finishes right after launching the next one, so back from
                // SystemActionAct does not land here.
                finish();

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // An empty request fetches every type. Until it succeeds, the list has no adapter and
        // shows nothing.
        PrescriptionApiClient.queryActionTypeList(new CoachCommonRequest(), new ApiRequestCallBack<QueryActionTypeListInfo>() {


            @Override
            public void onSuccess(QueryActionTypeListInfo queryActionTypeListInfo) {
                mQueryActionTypeListInfo = queryActionTypeListInfo;
                lv_action_style.setAdapter(new SimpleSelectAdapter(queryActionTypeListInfo.data, SimpleSelectAct.this));
            }
        });
    }

    /**
     * Copies whichever extras are present; missing ones stay null and are forwarded as null to the
     * next screen.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("lesson_num")) {
                lessonNum = bundle.getString("lesson_num");
            }
            if (bundle.containsKey("train_unit_id")) {
                trainUnitId = bundle.getString("train_unit_id");
            }
            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 34, passes RESULT_OK with no data to this screen's own caller and
        // closes.
        if (requestCode == 34) {
            setResult(RESULT_OK, null);
            finish();
        }
    }

    /**
     * Row adapter over the fetched types. getItem and getItemId return fixed values, so callers
     * must read rows from data by position.
     */
    static class SimpleSelectAdapter extends BaseAdapter {

        public List<QueryActionTypeListInfo.DataBean> data;
        private Activity activity;
        private LayoutInflater inflater;

        public SimpleSelectAdapter(List<QueryActionTypeListInfo.DataBean> data, Activity activity) {
            this.data = data;
            this.activity = activity;
            inflater =activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return data == null ? (0) : data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call; convertView is not used.
            View inflate = inflater.inflate(R.layout.item_simple_action, parent, false);
            CustomImageView iv_action = (CustomImageView) inflate.findViewById(R.id.iv_action);
            TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);

            QueryActionTypeListInfo.DataBean dataBean = data.get(position);
            tv_name.setText(dataBean.msg);

            // Loads the type's image URL into the row with a fade-in.
            ImageLoadFactory.getLoad().loadImageFadeAway(iv_action, dataBean.img);
            return inflate;
        }
    }
}
