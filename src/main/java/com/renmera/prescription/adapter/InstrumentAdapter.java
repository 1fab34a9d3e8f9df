/*
 * Shows appliance choices as a fixed list of three titled grids: row 0 holds the others group, row
 * 1 freeAppliances and row 2 fixedAppliances of the response set through update. Each getView
 * builds a fresh grid adapter for its row and hands it the activity, the selection listener and
 * the current appliance number, so both update overloads take effect by refreshing the whole list.
 * Inside a grid, the cell whose applianceNo matches that number is drawn highlighted, and a tap
 * highlights the tapped cell and passes its bean to the listener.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;
import com.renmera.prescription.listener.InstrumentSelectListener;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class InstrumentAdapter extends BaseAdapter {
    static final String TAG = "InstrumentAdapter";
    private LayoutInflater inflater;
    private QueryActionListFiltersInfo.DataBean.ApplianceListRespBean applianceListResp;
    private Activity activity;
    /**
     * Appliance number to highlight; null matches no cell, because the grid compares it with
     * applianceNo.equals(...).
     */
    private String mApplianceNo;

    public InstrumentAdapter(Activity activity, InstrumentSelectListener mInstrumentSelectListener) {
        this.activity=activity;
        inflater=activity.getLayoutInflater();
        this.mInstrumentSelectListener=mInstrumentSelectListener;
    }
    public void update(QueryActionListFiltersInfo.DataBean.ApplianceListRespBean applianceListResp){
        this.applianceListResp=applianceListResp;
        notifyDataSetChanged();
    }
    /**
     * Changing the highlighted number needs a full refresh, because each grid adapter receives
     * this value only when getView constructs it.
     */
    public void update(String applianceNo){
        this.mApplianceNo=applianceNo;
        notifyDataSetChanged();
    }
    private InstrumentSelectListener mInstrumentSelectListener;
    @Override
    public int getCount() {
        // Always three rows, one per appliance group; before update(bean) is called the rows still
        // appear, but with no title text and no grid adapter.
        return 3;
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
        // Inflates a new row on every call without reusing convertView, so each call also creates
        // a new grid adapter.
        View view = inflater.inflate(R.layout.item_instrument, parent, false);
        View place = view.findViewById(R.id.place);
        TextView tv_instrument_name = view.findViewById(R.id.tv_instrument_name);
        CustomGridView gv_instrument = view.findViewById(R.id.gv_instrument);
        // The first row (the others group) hides its title; only rows 1 and 2 show a group name.
        if (position == 0) {
            tv_instrument_name.setVisibility(View.GONE);
        } else {
            tv_instrument_name.setVisibility(View.VISIBLE);
        }
        // The spacer view shows only under the last row, position 2.
        if (position == getCount() - 1) {
            place.setVisibility(View.VISIBLE);
        } else {
            place.setVisibility(View.GONE);
        }
        // Groups are bound only once a response exists; each group object must then be non-null,
        // because setPartData reads its fields directly.
        if(applianceListResp!=null){
            if(position==0){
                QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean others = applianceListResp.others;
                setPartData(tv_instrument_name, gv_instrument,mApplianceNo, others);
            }else if(position==1){
                setPartData(tv_instrument_name, gv_instrument, mApplianceNo,applianceListResp.freeAppliances);
            }else if(position==2){
                setPartData(tv_instrument_name, gv_instrument, mApplianceNo,applianceListResp.fixedAppliances);
            }
        }
        return view;
    }

    private void setPartData(TextView tv_instrument_name, CustomGridView gv_instrument, String mApplianceNo,QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean others) {
        tv_instrument_name.setText(others.typeName);
        // Passes the field mApplianceNo; the caller supplies that same field as the argument, so
        // both hold the current selection.
        gv_instrument.setAdapter(new InstrumentGirdAdapter(others.appliances,activity, mInstrumentSelectListener,this.mApplianceNo));
    }

    /**
     * Grid of the appliances in one group; a null list yields zero cells.
     */
    static class InstrumentGirdAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean> appliances;
        private Activity activity;
        private InstrumentSelectListener mInstrumentSelectListener;
        private String mApplianceNo;
        public InstrumentGirdAdapter(List<QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean> appliances, Activity activity, InstrumentSelectListener mInstrumentSelectListener, String mApplianceNo) {
            this.activity=activity;
            this.inflater=activity.getLayoutInflater();
            this.appliances=appliances;
            this.mApplianceNo=mApplianceNo;
            this.mInstrumentSelectListener=mInstrumentSelectListener;
        }
        @Override
        public int getCount() {
            // Logs the cell count under the outer class TAG each time the grid asks for it.
            LogUtils.e(TAG,"appliances == "+(appliances==null?0:appliances.size()));
            return appliances==null?0:appliances.size();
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
            View view = inflater.inflate(R.layout.item_gird_instrument_filter, parent, false);
            TextView tv_instrument = view.findViewById(R.id.tv_instrument);
            QueryActionListFiltersInfo.DataBean.ApplianceListRespBean.WrapperAppliancesBean.ApplianceBean applianceBean = appliances.get(position);
            tv_instrument.setText(applianceBean.applianceName);
            // Cells are inflated fresh each time, so unmatched cells need no reset to the default
            // colors.
            if(applianceBean.applianceNo.equals(mApplianceNo)){
                setSelected(tv_instrument);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Only the tapped cell is recolored here; a cell highlighted earlier, in this
                    // grid or another, keeps its colors until the list is rebuilt, for example by
                    // update(String).
                    setSelected(tv_instrument);
                    if(mInstrumentSelectListener!=null){
                        mInstrumentSelectListener.onInstrumentSelected(applianceBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return view;
        }
        /**
         * Selected look: white text on the main blue color from resources.
         */
        private void setSelected(TextView tv_instrument){
            tv_instrument.setTextColor(Color.WHITE);
            tv_instrument.setBackgroundColor(activity.getResources().getColor(R.color.color_main_blue));
        }
    }
}
