/*
 * Binds one image per grid cell for the four-image rows. It sizes the cell to half the screen
 * width less margins, takes the height from the short or long ratio in AdBoxSizeConfig, and loads
 * the picture with 3 dp rounded corners. A click routes to the entry's link. type, set by the
 * owning holder right after construction, picks the ratio, and both kinds share one cell layout.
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

public class FourImgAdapter extends BaseRecycleAdapter<AdBoxListBean> {

    public static final int SHORT_TYPE = 0;
    public static final int LONG_TYPE = 1;

    /**
     * Stays SHORT_TYPE unless setType is called. setType starts no rebind, so it must run before
     * items are bound.
     */
    int type = SHORT_TYPE;
    Activity activity;

    public FourImgAdapter(Activity activity, List<AdBoxListBean> datas) {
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
        // Example: on a 1080-pixel screen where dip2px(42) is 126, width = (1080 - 126) / 2 = 477.
        // Short height is 477 * 65 / 167 = 185, and long height is 477 * 274 / 165 = 792, after
        // integer division.
        int width = (DisplayUtil.getDisplayWidth() - DisplayUtil.dip2px(42)) / 2;
        int height;
        // 0s 1l
        if (type == SHORT_TYPE) {
            // 短
            height = width * AdBoxSizeConfig.FOUR_SHORT_CARD_IMG_HEIGHT / AdBoxSizeConfig.FOUR_SHORT_CARD_IMG_WIDTH;
        } else {
            // 长
            height = width * AdBoxSizeConfig.FOUR_LONG_CARD_IMG_HEIGHT / AdBoxSizeConfig.FOUR_LONG_CARD_IMG_WIDTH;
        }
        // Sets both dimensions from the values computed above.
        OpenDoorUIUtil.setViewSize(iv, width, height);

        SimpleImgLoadUtil.loadImgWithRadius(iv, bean.pictureUrl, DisplayUtil.dip2px(3));

        // The listener is replaced on each bind, so it captures the bean now at this position. The
        // two tracker calls record the click before and after routing.
        holder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            UrlRouter mUrlRouter = new UrlRouter(activity);
            mUrlRouter.router(bean.linkUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_landing_four_short_img_single_style;
    }

    public void setType(int type) {
        this.type = type;
    }
}
