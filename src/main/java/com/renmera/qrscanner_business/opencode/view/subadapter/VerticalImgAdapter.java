/*
 * Binds one banner per entry for the one- and two-image rows. The height follows the 343:103
 * ONE_IMG ratio, the picture loads with 3 dp corners, and a click routes to the entry's link
 * through a new UrlRouter.
 */
package com.renmera.qrscanner_business.opencode.view.subadapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.base.BaseRecycleAdapter;
import com.renmera.qrscanner_business.opencode.bean.AdBoxListBean;
import com.renmera.qrscanner_business.opencode.util.OpenDoorUIUtil;
import com.renmera.qrscanner_business.opencode.view.AdBoxSizeConfig;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class VerticalImgAdapter extends BaseRecycleAdapter<AdBoxListBean> {

    Activity activity;

    public VerticalImgAdapter(Activity activity, List<AdBoxListBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    protected void bindData(@NonNull BaseViewHolder holder, int position) {
        AdBoxListBean bean = datas.get(position);
        if (bean == null) {
            return;
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv);

        // Example: on a 1080-pixel screen where dip2px(32) is 96, width is 984 and height is 984 *
        // 103 / 343 = 295. Multiplying before dividing keeps the integer result from rounding to
        // zero.
        int width = DisplayUtil.getDisplayWidth() - DisplayUtil.dip2px(32);
        int height = width * AdBoxSizeConfig.ONE_IMG_HEIGHT / AdBoxSizeConfig.ONE_IMG_WIDTH;

        // Only the height is set here, and the width is left to the layout.
        OpenDoorUIUtil.setViewHeight(iv, height);
        SimpleImgLoadUtil.loadImgWithRadius(iv, bean.pictureUrl, DisplayUtil.dip2px(3));

        // The listener is replaced on every bind, so a click uses the bean bound at this position.
        // The two tracker calls record the click before and after routing.
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            UrlRouter mUrlRouter = new UrlRouter(activity);
            mUrlRouter.router(bean.linkUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_landing_one_img;
    }
}
