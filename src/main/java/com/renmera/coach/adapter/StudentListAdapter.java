/*
 * RecyclerView adapter that lists students, each with a circular avatar and a nickname. Tapping a
 * row routes to the H5 training-plan page for that student's userId. Rows come from an internal
 * list that updateList replaces in full before it calls notifyDataSetChanged. InnerVH looks up the
 * two child views once, when a row is inflated.
 */
package com.renmera.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.UrlConstant;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.coach.bean.HomeStudentListBean;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.InnerVH> {
    /**
     * The adapter owns this list. Its contents change only through updateList.
     */
    private final List<HomeStudentListBean> dataList = new ArrayList<>();
    private final Context context;

    public StudentListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public InnerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_student, parent, false);
        return new InnerVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerVH holder, final int position) {
        // The bean is final so the click listener captures this row's student. The listener is
        // replaced on every bind, so a rebound view always routes to its current item.
        final HomeStudentListBean bean = dataList.get(position);
        holder.tvName.setText(bean.getUserNick());
        ImageLoadFactory.getLoad().loadCircleImage(holder.ivHeader, bean.getUserHeadPic());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a URL of the form HOST_H5 + "/trainingPlan/home?userId=42" for a student
                // whose id is 42.
                new UrlRouter(context).router(UrlConstant.HOST_H5 + "/trainingPlan/home?userId=" + bean.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void updateList(List<HomeStudentListBean> newDataList) {
        // A null argument is ignored and the current rows stay. An empty list clears every row.
        if (newDataList != null) {
            this.dataList.clear();
            this.dataList.addAll(newDataList);
            notifyDataSetChanged();
        }
    }

    static class InnerVH extends RecyclerView.ViewHolder {
        private CustomImageView ivHeader;
        private TextView tvName;

        public InnerVH(@NonNull View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
