/*
 * Drives a three-row RecyclerView for the screen shown after a door-open attempt: a header that
 * reports the result, an ad box row and a footer image row. Callers pass in the open result, a raw
 * failure response and two ad lists through setData, or raise the offline state through
 * setNonNetData. Each call rebuilds the shared OpenDoorLandingDataModel and triggers a full
 * rebind. The header and ad box holders read that model, and after layout each row posts back its
 * height so notifyLandingActivityShowFooter can decide, once both are known, whether the footer
 * picture goes in the list or in the hosting activity.
 */
package com.renmera.qrscanner_business.opencode.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.net.api.ApiResponse;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.bean.AdBoxListBean;
import com.renmera.qrscanner_business.opencode.bean.AdBoxResponse;
import com.renmera.qrscanner_business.opencode.bean.OpenDoorLandingAdBoxData;
import com.renmera.qrscanner_business.opencode.bean.OpenDoorLandingDataModel;
import com.renmera.qrscanner_business.opencode.bean.OpenDoorLandingFooterData;
import com.renmera.qrscanner_business.opencode.bean.OpenDoorLandingHeaderData;
import com.renmera.qrscanner_business.opencode.bean.QueryOpenStateResultBean;
import com.renmera.qrscanner_business.opencode.constant.UserWebViewUrl;
import com.renmera.qrscanner_business.opencode.event.LandingActivityFooterShowEvent;
import com.renmera.qrscanner_business.opencode.event.RefreshLocationEvent;
import com.renmera.qrscanner_business.opencode.util.OpenDoorUIUtil;
import com.renmera.qrscanner_business.opencode.util.TypefaceUtil;
import com.renmera.qrscanner_business.opencode.util.VerticalCenterSpan;
import com.renmera.qrscanner_business.opencode.util.VirtualBarUtil;
import com.renmera.qrscanner_business.opencode.view.AdBoxBean;
import com.renmera.qrscanner_business.opencode.view.AdBoxView;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StatusBarUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorLandingAdapter2 extends RecyclerView.Adapter {
    private static final String OPEN_FAIL_TEXT = "开门失败啦!";
    private static final String SCAN_ROUTER = "lekecoach://app.renmera.com/qrcode/scanner";
    private static final String SPORT_TAB_ROUTER = "lekecoach://app.renmera.com/platform/main?tab_index=1";
    private static final String BUY_VIP_ROUTER = UserWebViewUrl.buyCardDetailUrl;
    OpenDoorLandingDataModel dataModel;
    /**
     * View type ids. getItemViewType maps positions 0, 1 and 2 to them, and onCreateViewHolder
     * treats any type that is neither head nor ad box as the footer.
     */
    int headType = 0;
    int adBoxType = 1;
    int footType = 2;
    Activity activity;

    /**
     * Row heights in pixels, taken after layout in onBindViewHolder. They stay 0 until a row has
     * been measured.
     */
    int headHeight;
    int adBoxHeight;

    private String storeId;

    public OpenDoorLandingAdapter2(Activity activity) {
        this.activity = activity;
        dataModel = new OpenDoorLandingDataModel();
    }


    /**
     * Set only by setNonNetData and checked first in both the head and ad box binds, so the
     * offline state wins over any model content; setData does not reset it.
     */
    private boolean noNet = false;
    QueryOpenStateResultBean successResultBean;

    /**
     * Fresh header, ad box and footer objects replace the old ones, so no field from an earlier
     * result carries into the new one. A non-null successResultBean with data means success;
     * otherwise the string payload of codeNonZeroNetModel supplies the failure details.
     */
    public void setData(QueryOpenStateResultBean successResultBean, ApiResponse codeNonZeroNetModel, AdBoxResponse model, AdBoxResponse exploreCoursesModel) {
        dataModel.headerData = new OpenDoorLandingHeaderData();
        dataModel.adBoxData = new OpenDoorLandingAdBoxData();
        dataModel.footData = new OpenDoorLandingFooterData();
        this.successResultBean = successResultBean;
        dealWithModel(successResultBean, codeNonZeroNetModel, model, exploreCoursesModel);
        notifyDataSetChanged();
    }


    private void dealWithModel(QueryOpenStateResultBean successResultBean, ApiResponse codeNonZeroNetModel, AdBoxResponse model, AdBoxResponse exploreCoursesModel) {
        dealWithHeadModel(successResultBean, codeNonZeroNetModel);
        dealWithAdBoxModel(model, exploreCoursesModel);
    }

    /**
     * Builds the ad box list from the local list, falling back to the explore list when the local one is empty.
     *
     * @param model
     * @param exploreCoursesModel
     */
    private void dealWithAdBoxModel(AdBoxResponse model, AdBoxResponse exploreCoursesModel) {
        // Both responses are needed. If either is missing or has no data, adBoxList stays null,
        // which the holders treat as empty: the recommendation title is hidden and the header
        // shows its empty image.
        if (model == null || exploreCoursesModel == null) {
            return;
        }
        if (model.data == null || exploreCoursesModel.data == null) {
            return;
        }
        ArrayList<AdBoxBean> adBoxList = new ArrayList<>();

        List<AdBoxListBean> localActivityList = model.data.list;
        // The local list size picks the AdBoxBean type. One item gives type 0, two or three items
        // give type 1 with the whole list, and four or more give type 2 with only the first four.
        // For example, six items become a new list of items 0 to 3 with type 2. The explore list,
        // as type 3 with no size cap, is used only when the local list is null or empty.
        if (localActivityList != null && !localActivityList.isEmpty()) {
            //local
            if (localActivityList.size() == 1) {//show liveview
                adBoxList.add(new AdBoxBean(0, localActivityList));
            } else if (localActivityList.size() == 2 || localActivityList.size() == 3) {//show list, list.size=2 just show 2,list.size=3 just show 3

                adBoxList.add(new AdBoxBean(1, localActivityList));
            } else if (localActivityList.size() >= 4) {//show the first 4
                List<AdBoxListBean> tempAllAdv = new ArrayList<>();
                for (int p = 0; p < 4; p++) {
                    tempAllAdv.add(localActivityList.get(p));
                }
                adBoxList.add(new AdBoxBean(2, tempAllAdv));
            }
        } else {//if local list is empty,just show explore courses
            List<AdBoxListBean> myCoaches = exploreCoursesModel.data.list;
            if (myCoaches != null && !myCoaches.isEmpty()) {
                adBoxList.add(new AdBoxBean(3, myCoaches));
            }
        }
        // Assigned even when empty. An empty list hides the recommendation title and shows the
        // header's empty image.
        dataModel.adBoxData.adBoxList = adBoxList;
    }

    private void dealWithHeadModel(QueryOpenStateResultBean successResultBean, ApiResponse codeNonZeroNetModel) {
        // On success the button text and target are fixed and go to the sport tab route, whatever
        // the result payload holds.
        if (successResultBean != null && successResultBean.getData() != null) {
            QueryOpenStateResultBean.DataBean data = successResultBean.getData();
            dataModel.headerData.openSuccess = true;
            dataModel.headerData.title = data.getTitle();
            dataModel.headerData.subTitle = data.getSubtitle();
            dataModel.headerData.btnText = "开始运动";
            dataModel.headerData.btnJumpUrl = SPORT_TAB_ROUTER;
        } else {
            // openSuccess is cleared before any early return, so the header shows the failure
            // background even without a payload. With no payload, title, subTitle and btnText stay
            // null; bindData then shows blank text and hides the button.
            dataModel.headerData.openSuccess = false;
            if (codeNonZeroNetModel == null) {
                return;
            }
            String data1 = codeNonZeroNetModel.getStrData();
            if (TextUtils.isEmpty(data1)) {
                return;
            }
            try {
                // The failure payload is parsed as the same bean type. Malformed JSON is caught
                // below, and only the title is set then.
                QueryOpenStateResultBean resultBean = new Gson().fromJson(data1, QueryOpenStateResultBean.class);
                if (resultBean != null) {
                    if (resultBean.getData() != null) {
                        QueryOpenStateResultBean.DataBean data = resultBean.getData();
                        if (!TextUtils.isEmpty(data.getTitle())) {
                            dataModel.headerData.title = data.getTitle();
                        } else {
                            dataModel.headerData.title = OPEN_FAIL_TEXT;
                        }
                        dataModel.headerData.subTitle = textNotNull(data.getSubtitle());
                    }
                    // The response code decides the button. With no code, btnText stays null and
                    // the button stays hidden.
                    if (!TextUtils.isEmpty(resultBean.getCode())) {
                        String code = resultBean.getCode();
                        try {
                            int intCode = Integer.parseInt(code);
                            // Built with the same format as in bindData and setRescanText. This
                            // lets bindData recognise the text by string equality and render it
                            // with the centred span.
                            String rescanText = String.format("%s 重新扫码", activity.getString(R.string.iconfont_scan));
                            switch (intCode) {
                                // Only the button text is set here, not btnJumpUrl. The click
                                // handler matches on this exact text and posts a
                                // RefreshLocationEvent instead of routing.
                                case 209999:
                                    dataModel.headerData.btnText = "开启定位";
                                    break;
                                // An empty button text hides the button, while the parsed title
                                // and subtitle are kept.
                                case 210003:
                                case 210004:
                                    dataModel.headerData.btnText = "";
                                    break;
                                // These codes replace the parsed title and point the button at the
                                // store management route.
                                case 210006:
                                case 210007:
                                case 210008:
                                    dataModel.headerData.btnJumpUrl = "lekecoach://app.renmera.com/rn/router?component=coachMine&routerName=StoreManage";
                                    dataModel.headerData.btnText = "开通门店";
                                    dataModel.headerData.title = "未开通这家门店";
                                    break;
                                // Any other numeric code shows the rescan button routed to the
                                // scanner and forces OPEN_FAIL_TEXT over the parsed title.
                                default:
                                    dataModel.headerData.btnJumpUrl = SCAN_ROUTER;
                                    dataModel.headerData.btnText = rescanText;
                                    dataModel.headerData.title = OPEN_FAIL_TEXT;
                                    break;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            dataModel.headerData.btnText = "";
                            dataModel.headerData.title = OPEN_FAIL_TEXT;
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                dataModel.headerData.title = OPEN_FAIL_TEXT;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headType) {
            return new HeadHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_layout_header, parent, false));
        } else if (viewType == adBoxType) {
            return new AdBoxHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_layout_adbox, parent, false));
        } else {
            // Kept in a field so notifyLandingActivityShowFooter can change its visibility later;
            // only the most recently created footer holder is tracked.
            return footHolder = new FootHolder(activity, LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.rv_item_landing_layout_foot, parent, false));
        }
    }

    /**
     * Each flag turns true at its row's first measurement and is never reset. Later rebinds
     * re-measure and re-run the footer check with the new heights.
     */
    private boolean headerHasMeasure = false;
    private boolean adBoxHasMeasure = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == headType) {
            final HeadHolder headHolder = (HeadHolder) holder;
            headHolder.bindData(activity, headHolder, dataModel);
            // Posting runs the measurement after the layout pass, so getHeight returns the
            // laid-out height rather than 0. Every bind posts again, so content that changes size
            // refreshes the stored height.
            headHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    headHeight = headHolder.itemView.getHeight();
                    headerHasMeasure = true;
                    LogUtils.d(TAG, "headHeight:" + headHeight);
                    notifyLandingActivityShowFooter(headHeight, adBoxHeight);
                }
            });
        } else if (getItemViewType(position) == adBoxType) {
            AdBoxHolder adBoxHolder = (AdBoxHolder) holder;
            adBoxHolder.bindData(adBoxHolder, dataModel);
            adBoxHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    adBoxHeight = adBoxHolder.itemView.getHeight();
                    adBoxHasMeasure = true;
                    LogUtils.d(TAG, "adBoxHeight:" + adBoxHeight);
                    notifyLandingActivityShowFooter(headHeight, adBoxHeight);
                }
            });
        } else if (getItemViewType(position) == footType) {
            FootHolder footHolder = (FootHolder) holder;
            footHolder.bindData(footHolder, dataModel);
        }
    }

    private String TAG = "OpenDoorLandingAdapter2";
    private FootHolder footHolder;

    /**
     * Free space equals display height minus status bar, bottom virtual bar, 48dp, header height
     * and ad box height. If more than 73dp is left, the activity shows its own footer image and
     * the list footer is hidden. For example, if dip2px gives 146 for 73 and 96 for 48, a 1920
     * display with a 50 status bar, no virtual bar, a 900 header and a 700 ad box leaves 174,
     * which exceeds 146.
     */
    private void notifyLandingActivityShowFooter(final int headHeight, final int adBoxHeight) {
        // Waits until both rows have been measured at least once, since either height alone gives
        // a wrong result.
        if (!(headerHasMeasure && adBoxHasMeasure)) {
            return;
        }
        int elseSpace = DisplayUtil.dip2px(73);
        if ((DisplayUtil.getDisplayHeight() - StatusBarUtils.getStatusBarHeight(activity) - VirtualBarUtil.getBottomStatusHeight(activity) - DisplayUtil.dip2px(48) - headHeight - adBoxHeight) > elseSpace) {
            tellActivityShowHisFooterImg(true);
            // The footer holder is null until its row is created; until then only the event is
            // posted.
            if (footHolder != null) {
                footHolder.iv.setVisibility(View.GONE);
                footHolder.itemView.setVisibility(View.GONE);
            }
        } else {
            tellActivityShowHisFooterImg(false);
            if (footHolder != null) {
                footHolder.iv.setVisibility(View.VISIBLE);
                footHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The decision travels as an event on the shared bus, and subscribers act on it.
     */
    private void tellActivityShowHisFooterImg(boolean show) {
        LandingActivityFooterShowEvent landingActivityFooterShowEvent = new LandingActivityFooterShowEvent(show);
        BusProvider.getInstance().post(landingActivityFooterShowEvent);
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the data. Missing data is handled by hiding views inside the
        // rows.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headType;
        } else if (position == 1) {
            return adBoxType;
        } else if (position == 2) {
            return footType;
        }
        // Unreachable with a count of three; it falls back to the footer type.
        return footType;
    }

    /**
     * Turns null into an empty string so setText never receives null.
     */
    private String textNotNull(String textView) {
        return TextUtils.isEmpty(textView) ? "" : textView;
    }

    /**
     * The model is reset to empty objects. While noNet is true both binds ignore it. With false,
     * the header shows blank texts, no button and the empty image, because adBoxList is null.
     */
    public void setNonNetData(boolean noNet) {
        dataModel.headerData = new OpenDoorLandingHeaderData();
        dataModel.adBoxData = new OpenDoorLandingAdBoxData();
        dataModel.footData = new OpenDoorLandingFooterData();
        this.noNet = noNet;
        notifyDataSetChanged();
    }

    public void setStoreInfo(String storeId) {
        this.storeId = storeId;
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_empty;
        TextView tv_title, tv_desc;
        TextView tv_start;
        TextView selectStore;

        /**
         * Placeholder texts are shown until bindData overwrites them.
         */
        public HeadHolder(Activity activity, View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_empty = (ImageView) itemView.findViewById(R.id.iv_empty);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_start.setTypeface(TypefaceUtil.getTypeface(activity));
            tv_title.setText("开门中...");
            tv_desc.setText("请稍候~");
            selectStore = (TextView) itemView.findViewById(R.id.tv_select_store);
        }


        public void bindData(final Activity activity, final HeadHolder headHolder, OpenDoorLandingDataModel dataModel) {
            // The offline branch uses fixed texts, a rescan button, the failure background and the
            // empty image. It returns before the select-store listener is attached.
            if (noNet) {//无网络
                headHolder.tv_title.setText("开门失败啦!");
                headHolder.tv_desc.setText("网络异常，请重新扫码!");
                setRescanText(headHolder.tv_start);
                headHolder.tv_start.setVisibility(View.VISIBLE);
                headHolder.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * @Tracker 插装AOP;
                         */
                        Tracker.onClick(v);


                        new UrlRouter(activity).router(SCAN_ROUTER);
                        // Finishing after routing takes the landing screen off the back stack.
                        activity.finish();
                        /**
                         * @sensor 插装AOP;
                         */
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                setMasterBg(activity, headHolder, false);
                showEmptyImg(headHolder, true);
                return;
            }
            if (dataModel != null && dataModel.headerData != null) {
                final OpenDoorLandingHeaderData headerData = dataModel.headerData;
                headHolder.tv_title.setText(textNotNull(headerData.title));
                headHolder.tv_desc.setText(textNotNull(headerData.subTitle));
                String rescanText = String.format("%s 重新扫码", activity.getString(R.string.iconfont_scan));
                // Equality detects the rescan text built in dealWithHeadModel, which is redrawn
                // through setRescanText to get its span; any other text is set plain.
                if (rescanText.equals(headerData.btnText)) {
                    setRescanText(headHolder.tv_start);
                } else {
                    headHolder.tv_start.setText(textNotNull(headerData.btnText));
                }
                if (dataModel.headerData.openSuccess) {
                    setMasterBg(activity, headHolder, true);
                } else {
                    setMasterBg(activity, headHolder, false);
                }
                // A null or empty btnText hides the button. This covers codes 210003 and 210004,
                // codes that are not numeric, and responses with no code.
                if (TextUtils.isEmpty(headerData.btnText)) {
                    headHolder.tv_start.setVisibility(View.GONE);
                } else {
                    headHolder.tv_start.setVisibility(View.VISIBLE);
                }
                headHolder.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * @Tracker 插装AOP;
                         */
                        Tracker.onClick(v);


                        // The click is dispatched on the button text, not the URL. The location
                        // text finishes the screen and posts RefreshLocationEvent; any other text
                        // routes to btnJumpUrl, which on success is the sport tab.
                        if ("开启定位".equals(headerData.btnText)) {
                            activity.finish();
                            RefreshLocationEvent locationEvent = new RefreshLocationEvent();
                            BusProvider.getInstance().post(locationEvent);
                        } else {
                            new UrlRouter(activity).router(headerData.btnJumpUrl);
                            activity.finish();
                        }
                        /**
                         * @sensor 插装AOP;
                         */
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
            // The header's empty image tracks the ad list: it is shown when the list is missing or
            // empty and hidden when ads exist.
            if (dataModel != null && dataModel.adBoxData != null) {
                ArrayList<AdBoxBean> data = dataModel.adBoxData.adBoxList;
                if (data != null && !data.isEmpty()) {
                    showEmptyImg(headHolder, false);
                } else {
                    showEmptyImg(headHolder, true);
                }
            }
            selectStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    /**
                     * @Tracker 插装AOP;
                     */
                    Tracker.onClick(v);


                    OpenDoorUIUtil.gotoSelectStore(activity);
                    /**
                     * @sensor 插装AOP;
                     */
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
    }

    private void setRescanText(TextView tv_start) {
        String str = String.format("%s 重新扫码", activity.getString(R.string.iconfont_scan));
        SpannableString spannableString = new SpannableString(str);
        // The span covers only the first character, the icon glyph, centring it with a 22dp size.
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new VerticalCenterSpan(DisplayUtil.dip2px(22)), 0, 1, 33);
        tv_start.setText(spannableString);
    }

    private void showEmptyImg(HeadHolder headHolder, boolean show) {
        if (show) {
            headHolder.iv_empty.setVisibility(View.VISIBLE);
            //按 335:100 的宽高比设置空态图高度
            int bgWidth = DisplayUtil.getDisplayWidth() - DisplayUtil.dip2px(40);
            // For example, a 1080 wide display where dip2px(40) is 120 gives 960, and 960 * 100 /
            // 335 is 286 after integer division.
            int bgHeight = bgWidth * 100 / 335;
            OpenDoorUIUtil.setViewHeight(headHolder.iv_empty, bgHeight);
        } else {
            headHolder.iv_empty.setVisibility(View.GONE);
        }
    }


    /**
     * Both branches decode their bitmap on every bind and show it at full display width, with the
     * height scaled to keep the bitmap's aspect ratio. For example, a 750x400 bitmap on a 1080
     * wide display gets 1080 * 400 / 750 = 576.
     */
    private void setMasterBg(Activity activity, HeadHolder headHolder, boolean success) {
        if (success) {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.opendoorlanding_master);
            headHolder.iv.setImageBitmap(bitmap);
            int height = DisplayUtil.getDisplayWidth() * bitmap.getHeight() / bitmap.getWidth();
            OpenDoorUIUtil.setViewSize(headHolder.iv, DisplayUtil.getDisplayWidth(), height);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.opendoorlanding_fail_master);
            headHolder.iv.setImageBitmap(bitmap);
            int height = DisplayUtil.getDisplayWidth() * bitmap.getHeight() / bitmap.getWidth();
            OpenDoorUIUtil.setViewSize(headHolder.iv, DisplayUtil.getDisplayWidth(), height);
        }
    }

    public class AdBoxHolder extends RecyclerView.ViewHolder {
        AdBoxView adboxview;
        View tv_recommand_title;

        public AdBoxHolder(Activity activity, View itemView) {
            super(itemView);
            adboxview = (AdBoxView) itemView.findViewById(R.id.adboxview);
            tv_recommand_title = itemView.findViewById(R.id.tv_recommand_title);
        }


        /**
         * The recommendation title is hidden when offline, without a model, or when the list is
         * empty. The adboxview receives data only for a non-empty list; otherwise it keeps what it
         * last showed.
         */
        public void bindData(AdBoxHolder headHolder, OpenDoorLandingDataModel dataModel) {
            if (noNet) {
                tv_recommand_title.setVisibility(View.GONE);
                return;
            }
            if (dataModel == null || dataModel.adBoxData == null) {
                tv_recommand_title.setVisibility(View.GONE);
                return;
            }
            ArrayList<AdBoxBean> adbox = dataModel.adBoxData.adBoxList;
            if (adbox == null || adbox.isEmpty()) {
                tv_recommand_title.setVisibility(View.GONE);
            } else {
                OpenDoorLandingAdBoxData adBoxData = dataModel.adBoxData;
                headHolder.adboxview.setData(activity, adBoxData.adBoxList);
                tv_recommand_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the footer image. Its visibility is set only by notifyLandingActivityShowFooter, not
     * by binding.
     */
    public class FootHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        View foot_root;

        public FootHolder(Activity activity, View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            foot_root = itemView.findViewById(R.id.foot_root);
        }

        /**
         * Binding does nothing; the row's content comes from its layout.
         */
        public void bindData(FootHolder footHolder, OpenDoorLandingDataModel dataModel) {

        }
    }
}
