/*
 * Feeds ExpandableView a fixed list of rows: five in total, three shown while collapsed, plus a
 * toggle row whose label reports how many are hidden. Rows are inflated but bound with no data.
 */
package com.renmera.coach.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.coach.R;
import com.renmera.coach.view.ExpandableView;

public class TodoAdapter extends ExpandableView.Adapter {

    public static final int INITIAL_COUNT = 3;
    Context mContext;

    public TodoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getInitialCount() {
        return INITIAL_COUNT;
    }

    @Override
    public int getTotalCount() {
        return 5;
    }


    @Override
    public ExpandableView.ToggleHandlerViewHolder createToggleHandlerViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_todo_toggle_handler,parent,false);
        // The hidden-row count is getTotalCount() - getInitialCount() = 5 - 3 = 2.
        return new MyHandlerViewHolder(view, getTotalCount() - getInitialCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_todo_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MyHandlerViewHolder extends ExpandableView.ToggleHandlerViewHolder{
        TextView tvTip;
        ImageView imgArrow;
        String collapsedText;
        String expandedText = "收起";
        public MyHandlerViewHolder(View itemView, int remainCount) {
            super(itemView);
            tvTip = (TextView) itemView.findViewById(R.id.tv_toggle_tip);
            imgArrow = (ImageView) itemView.findViewById(R.id.img_toggle_arrow);
            // Math.max clamps a negative count, which would arise if the initial count exceeded
            // the total, to 0.
            collapsedText = "还剩" + Math.max(remainCount,0) + "项";
            // 直接调用一次onToggle方法设置初始状态
            onToggle(false);
        }

        @Override
        public void onToggle(boolean isExpand) {
            // Only the text changes; imgArrow is looked up but not updated here.
            tvTip.setText(isExpand ? expandedText : collapsedText);
        }
    }
}
