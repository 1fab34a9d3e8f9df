/*
 * Supplies the hour column of a week view as a RecyclerView list, with one row per hour label from
 * firstHour up to 24. setFirstHour changes the start hour at runtime and rebuilds all rows.
 */
package com.renmera.coach.view.weekview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.coach.R;

public class WeekHourAdapter extends RecyclerView.Adapter<WeekHourAdapter.HourItemVH> {
    private Context context;
    /**
     * The default of 7 gives 18 rows, labelled 7 through 24.
     */
    private int firstHour = 7;

    public WeekHourAdapter(Context mContext) {
        context = mContext;
    }

    @NonNull
    @Override
    public HourItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HourItemVH(LayoutInflater.from(context).inflate(R.layout.item_week_hour,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HourItemVH holder, int position) {
        // The label is the hour number followed by 时. For example, with firstHour 7, position 0
        // shows 7时 and position 17 shows 24时.
        holder.tvHour.setText(String.format("%s时",firstHour + position));
    }

    @Override
    public int getItemCount() {
        // Rows run from firstHour to 24 inclusive, so 25 - 7 = 18. A firstHour of 24 gives the
        // single row 24时.
        return 25 - firstHour;
    }

    public void setFirstHour(int hour) {
        firstHour = hour;
        // A full refresh is used because the count and every label change with the start hour.
        notifyDataSetChanged();
    }

    public static class HourItemVH extends RecyclerView.ViewHolder {
        TextView tvHour;

        public HourItemVH(@NonNull View itemView) {
            super(itemView);
            tvHour = itemView.findViewById(R.id.tv_item_week_hour);
        }
    }
}
