/*
 * Shows difficulty levels as a list of text cells and highlights the one whose level number
 * matches a stored string. update with a list sets the levels, update with a string sets the
 * selected number, and each refreshes the list. A tap highlights the tapped cell at once and
 * reports its level to the listener.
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
import com.renmera.prescription.R;
import com.renmera.prescription.bean.resp.convertbynode.QueryActionListFiltersInfo;
import com.renmera.prescription.listener.OnDifficultySelectListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DifficultyAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<QueryActionListFiltersInfo.DataBean.DifficultyLevel> difficultyLevels;
    /**
     * Kept as a string and compared against String.valueOf(levelNo), e.g. levelNo 3 matches "3";
     * null matches no level.
     */
    private String mLevelNo;
    private OnDifficultySelectListener mOnDifficultySelectListener;

    public void setOnDifficultySelectListener(OnDifficultySelectListener l) {
        mOnDifficultySelectListener = l;
    }

    public DifficultyAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public void update(List<QueryActionListFiltersInfo.DataBean.DifficultyLevel> difficultyLevels) {
        this.difficultyLevels = difficultyLevels;
        notifyDataSetChanged();
    }

    public void update(String levelNo) {
        this.mLevelNo = levelNo;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return difficultyLevels == null ? 0 : difficultyLevels.size();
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
        // A new view is inflated for every position and convertView is ignored, so each cell
        // starts unhighlighted and only the match below colours it.
        View view = inflater.inflate(R.layout.item_difficulty_filter, parent, false);
        final TextView tv_difficulty_name = (TextView)view.findViewById(R.id.tv_difficulty_name);
        // Safe to index here because getCount returns 0 while the list is null, so getView is not
        // reached then.
        final QueryActionListFiltersInfo.DataBean.DifficultyLevel difficultyLevel = difficultyLevels.get(position);
        if(String.valueOf(difficultyLevel.levelNo).equals(mLevelNo)){
            setSelected(tv_difficulty_name);
        }
        tv_difficulty_name.setText(difficultyLevel.levelDesc);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Only the tapped view is coloured; mLevelNo is not changed here, so after the
                // next refresh the highlight follows mLevelNo again.
                setSelected(tv_difficulty_name);
                if(mOnDifficultySelectListener != null){
                    mOnDifficultySelectListener.onDifficultySelect(difficultyLevel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Applies the highlight only; there is no reverse step, which is why fresh inflation gives the
     * unselected look.
     */
    private void setSelected(TextView tv_difficulty_name) {
        tv_difficulty_name.setTextColor(Color.WHITE);
        tv_difficulty_name.setBackgroundColor(activity.getResources().getColor(R.color.color_main_blue));
    }
}
