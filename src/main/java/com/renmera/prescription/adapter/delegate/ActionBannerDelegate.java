/*
 * Binds the banner row of an action detail list. For an ActionLibBannerBean it builds an ordered
 * list of LessonHeadBean entries, at most one video followed by every picture, and hands it to a
 * VideoBannerView together with a click handler that opens tapped pictures full screen. The
 * delegate keeps the last holder it created, so the host can forward destory, onResume, onPause
 * and mute changes to that banner. setMuteState may run before the row is bound, so the wanted
 * state is also stored and applied again at each bind.
 */
package com.renmera.prescription.adapter.delegate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.DisplayableItem;
import com.renmera.prescription.R;
import com.renmera.prescription.bean.delegate.ActionLibBannerBean;
import com.renmera.prescription.bean.resp.convertbynode.ActionLibDetailResultBean;
import com.renmera.sink.act.LookPicConfig;
import com.renmera.sink.act.LookPictureAct;
import com.renmera.sink.bean.LessonHeadBean;
import com.renmera.sink.view.VideoBannerView;
import com.renmera.sink.view.VideoViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：动作详情 banner（视频 + 图片）
 */
public class ActionBannerDelegate extends BaseAdapterDelegate {

    /**
     * Only the most recently created holder is kept. The lifecycle and mute methods act on it and
     * do nothing while it is still null.
     */
    private ActionLibBannerHolder actionLibBannerHolder;

    /**
     * Applied to the banner at each bind, since setMuteState comes before the rows are bound.
     */
    private boolean needMute;

    public ActionBannerDelegate(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> data, int position) {
        return data.get(position) instanceof ActionLibBannerBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        actionLibBannerHolder = new ActionLibBannerHolder(activity, inflater.inflate(R.layout.exercise_actionlib_item_banner, parent, false));
        return actionLibBannerHolder;
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        ActionLibBannerBean actionLibBannerBean = (ActionLibBannerBean) data.get(position);
        bindData(actionLibBannerBean, (ActionLibBannerHolder) holder);

    }

    /**
     * Each level of the bean is null-checked in turn. If any level is null, the banner is not
     * given data, mute state or a click listener on this bind.
     */
    private void bindData(ActionLibBannerBean actionLibBannerBean, ActionLibBannerHolder holder) {

        if (actionLibBannerBean != null) {
            if (actionLibBannerBean.getResultBean() != null) {
                ActionLibDetailResultBean.DataBean dataBean = actionLibBannerBean.getResultBean().getData();
                if (dataBean != null) {
                    List<LessonHeadBean> list = new ArrayList<>();
                    List<ActionLibDetailResultBean.DataBean.VideoListBean> videoList = dataBean.getVideoList();
                    // Only the first video entry is considered. It is added only when both its
                    // video and pic are non-empty, with type 1 and its pic used for the first two
                    // fields.
                    if (videoList != null && videoList.size() >= 1) {
                        ActionLibDetailResultBean.DataBean.VideoListBean videoListBean = videoList.get(0);

                        if (!TextUtils.isEmpty(videoListBean.getVideo()) && !TextUtils.isEmpty(videoListBean.getPic())) {
                            list.add(new LessonHeadBean(videoListBean.getPic(), videoListBean.getPic(), videoListBean.getVideo(), 1));
                        }
                    }
                    // Pictures follow the video, with empty strings in the last two fields and
                    // type 0. For one valid video and two pictures the banner gets three entries,
                    // with the video first.
                    List<String> picList = dataBean.getPicList();
                    if (picList != null && picList.size() > 0) {
                        for (String bean : picList) {
                            list.add(new LessonHeadBean(bean, "", "", 0));
                        }
                    }
                    holder.bannerview.setData(activity, list);
                    // Re-applies the stored state, so a mute requested before this bind, or while
                    // an earlier holder was kept, is not lost on the new banner.
                    holder.bannerview.setMuteState(needMute);
                    // A tapped picture opens the full-screen viewer over the banner's pictures.
                    holder.bannerview.setOnImageClickListener(new VideoViewPagerAdapter.OnImageClickListener() {
                        @Override
                        public void onClick(ArrayList<String> imgUrl, int position) {
                            activity.startActivity(new Intent(activity, LookPictureAct.class)
                                    .putStringArrayListExtra(LookPicConfig.LOOK_IMAGE_LIST, imgUrl)
                                    .putExtra(LookPicConfig.LOOK_IMAGE_LIST_POSITION, position));
                        }
                    });
                }
            }
        }
    }

    static class ActionLibBannerHolder extends RecyclerView.ViewHolder {

        VideoBannerView bannerview;

        public ActionLibBannerHolder(final Activity activity, View itemView) {
            super(itemView);
            bannerview = itemView.findViewById(R.id.bannerview);

        }
    }


    public void destory() {
        if (actionLibBannerHolder != null && actionLibBannerHolder.bannerview != null) {
            actionLibBannerHolder.bannerview.destroy();
        }
    }

    public void onResume() {
        if (actionLibBannerHolder != null && actionLibBannerHolder.bannerview != null) {
            actionLibBannerHolder.bannerview.onResume();
        }
    }

    public void onPause() {
        if (actionLibBannerHolder != null && actionLibBannerHolder.bannerview != null) {
            actionLibBannerHolder.bannerview.onPause();
        }

    }


    /**
     * Unmutes through setMuteState, so the stored state used at the next bind is cleared as well.
     */
    public void setNormalVolume() {
        setMuteState(false);
    }

    /**
     * Stores the state before touching the banner. A call that arrives while no holder exists
     * therefore still takes effect at the next bind.
     */
    public void setMuteState(boolean needMuteState) {
        needMute = needMuteState;
        if (actionLibBannerHolder != null && actionLibBannerHolder.bannerview != null) {
            actionLibBannerHolder.bannerview.setMuteState(needMuteState);
        }
    }


}
