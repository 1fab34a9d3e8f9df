/*
 * Dropdown popup listing one row per string. The constructor inflates a container and adds a row
 * view for each entry, with a divider between rows. It sizes the window from the row count and
 * colors the row at selectPosition as selected. Each row's index is stored as its tag, so a click
 * reports that index to the OnSelectedListener and then dismisses the popup.
 */
package com.renmera.coach.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.coach.R;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupWindow extends PopupWindow {
    Context mContext;
    private View mMenuView;
    private List<TextView> textViews = new ArrayList<>();

    /**
     * @param context
     * @param selectPosition 本来地的选中位置
     */
    public SelectPopupWindow(Activity context, List<String> strList, int selectPosition) {
        super(context);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = layoutInflater.inflate(R.layout.layout_popup, null);
        if (strList == null || strList.size() == 0) {
            // With a null or empty list the constructor returns here, so no content view, size,
            // focus or background is set.
            return;
        }
        // The height set below is 60dp per row plus 1dp per divider. For example, three entries
        // give 3 * 60 + 2 * 1 = 182dp, converted to pixels, next to a fixed 144dp width.
        int length = strList.size();


        for (int i = 0; i < strList.size(); i++) {
            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.popup_item, null);
            TextView textView = viewGroup.findViewById(R.id.tv_name);
            textViews.add(textView);
            // Null or empty entries keep the row layout's default text but still take a position.
            if (!TextUtils.isEmpty(strList.get(i))) {
                textView.setText(strList.get(i));
            }
            View v_divide = viewGroup.findViewById(R.id.v_divide);
            // Only the last row hides its divider, so dividers appear between rows only.
            if (i == strList.size() - 1) {
                v_divide.setVisibility(View.GONE);
            } else {
                v_divide.setVisibility(View.VISIBLE);
            }
            ((ViewGroup) mMenuView).addView(viewGroup);
            viewGroup.setTag(i);
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    LogUtils.i("test", "===========view.getTag() = " + view.getTag());
                    if (view.getTag() != null) {
                        // The listener is called without a null check, so setOnSelectedListener
                        // must be called before any row can be clicked.
                        onSelectedListener.onSelected((Integer) view.getTag());
                    }
                    SelectPopupWindow.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(DisplayUtil.dip2px(mContext, 144));
        // 设置弹出窗体的高
        this.setHeight(DisplayUtil.dip2px(mContext, length * 60 + (length-1)*1));
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        if (textViews != null) {
            for (int i = 0; i < textViews.size(); i++) {
                // The row at selectPosition is black and every other row is faded; an out-of-range
                // selectPosition leaves all rows faded.
                textViews.get(i).setTextColor(ContextCompat.getColor(mContext, i == selectPosition ? R.color.color_black : R.color.color_black30));
            }
        }

    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public OnSelectedListener onSelectedListener;


    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
