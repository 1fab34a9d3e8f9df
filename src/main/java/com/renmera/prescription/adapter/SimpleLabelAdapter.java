/*
 * Shows one label per code in a code list, with the text taken from the desc of the first BodyPart
 * whose code equals that code. update replaces the codes and the lookup list together and then
 * redraws the list; until it is called the adapter has zero rows.
 */
package com.renmera.prescription.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.TechTemplateBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleLabelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced: update copies entries into it, so later changes to
     * the caller's list do not show here.
     */
    private List<String> mLableArray = new ArrayList<>();
    private Activity activity;

    /**
     * Held by reference; null or empty means no label text is looked up.
     */
    private List<TechTemplateBean.BodyPart> mPartTypes;

    public SimpleLabelAdapter(Activity activity) {

        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mLableArray.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over from a recycled row.
        View  view = inflater.inflate(R.layout.item_simple_label, parent, false);
        TextView tvLabelName = (TextView) view.findViewById(R.id.tv_label);

        String lable = mLableArray.get(position);
        // If the lookup list is missing or no code matches, the label keeps the layout's default
        // text.
        if( null != mPartTypes && mPartTypes.size() > 0){
            for(TechTemplateBean.BodyPart type : mPartTypes){
                if(null != lable && lable.equals(type.code)){
                    tvLabelName.setText(type.desc);
                    break;
                }
            }
        }

        return view;
    }

    /**
     * 更新适配数据
     *
     * @param lableArray
     * @param partList
     */
    public void update(List<String> lableArray, List<TechTemplateBean.BodyPart> partList) {

        this.mPartTypes = partList;
        // Clear then addAll so a null lableArray leaves zero rows instead of throwing.
        this.mLableArray.clear();
        if (null != lableArray) {
            this.mLableArray.addAll(lableArray);
        }
        notifyDataSetChanged();
    }
}
