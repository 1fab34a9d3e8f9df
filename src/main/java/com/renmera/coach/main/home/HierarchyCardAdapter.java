/*
 * Supplies the pages of a ViewPager of home cards; each page is a PageItem that pairs a type with
 * a data object. Callers add, replace or drop cards through put and removeIntellectDispatch. These
 * keep the resource-subsidy card first and the week-report card after it, hide the given container
 * view when the list empties, and call notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, each change makes the pager destroy and re-create its pages. instantiateItem then
 * inflates the layout for each type and binds it from the data: conversion-rate figures, a weekly
 * report whose "new" tag is tracked in SharedPreferences, or an intellect-dispatch summary. Taps
 * route to a URL through UrlRouter or CoachRouter.
 */
package com.renmera.coach.main.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.coach.bean.CoachConversionRateItem;
import com.renmera.coach.bean.CoachWeeklyReportsEntityData;
import com.renmera.coach.bean.IntellectDispatchBean;
import com.renmera.coach.router.CoachRouter;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HierarchyCardAdapter extends PagerAdapter {

    /**
     * Ordered list of cards, one per position; put and removeIntellectDispatch are the methods
     * that keep its order and the container's visibility in step.
     */
    List<PageItem> viewList = new ArrayList<>();
    /**
     * activity is used only for routing on taps and mContext only for inflating layouts; the two
     * may be different objects.
     */
    Activity activity;
    Context mContext;

    public HierarchyCardAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.mContext = context;
    }

    /**
     * Returns the live list, not a copy; a caller that changes it bypasses put's ordering and must
     * call notifyDataSetChanged itself.
     */
    public List<PageItem> getViewList() {
        return viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the view itself, because instantiateItem returns the view it adds to
        // the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // A preset pageView is reused instead of inflating a new one; put never sets it, so it is
        // set only through the list returned by getViewList.
        if (viewList.get(position).pageView != null) {
            view = viewList.get(position).pageView;
        } else {
            if (viewList.get(position).type == PageItem.TYPE_RESOURCE_SUBSIDIES) {
                // Inflated with a null parent, so the layout's root params are not applied; the
                // view is attached to the container at the end of this method.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dispatch_order, null);
            } else if (viewList.get(position).type == PageItem.TYPE_WEEK_REPORT) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_card_week_report, null);
            } else if (viewList.get(position).type == PageItem.TYPE_INTELLECT_DISPATCH) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_intellect_dispatch, null);
            }
        }

        if (viewList.get(position).type == PageItem.TYPE_RESOURCE_SUBSIDIES) {
            initDispatchOrder(view, position);
        } else if (viewList.get(position).type == PageItem.TYPE_WEEK_REPORT) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvNewTag = view.findViewById(R.id.tv_new_tag);
            TextView tvCourseCount = view.findViewById(R.id.tv_course_count);
            TextView tvCourseChange = view.findViewById(R.id.tv_course_change);
            TextView tvStudentCount = view.findViewById(R.id.tv_student_count);
            TextView tvStudentChange = view.findViewById(R.id.tv_student_change);
            TextView tvTitleTag = view.findViewById(R.id.tv_title_tag);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FF3E8FFF"));
            bg.setCornerRadius(DisplayUtil.dip2px(1));
            tvTitleTag.setBackground(bg);
            final CoachWeeklyReportsEntityData data = (CoachWeeklyReportsEntityData) viewList.get(position).data;
            tvTitle.setText(data.getTitle());
            // The "new" tag stays visible until the user opens this period's report. The click
            // handler below stores the period, and a missing stored value or any mismatch shows
            // the tag. For example, stored period A with data period B shows the tag.
            String lastPeriod = SharedPreferencesManager.getInstance().getString(KEY_LAST_WEEK_REPORT_PERIOD);
            if (StringUtils.isEmpty(lastPeriod) || !lastPeriod.equals(data.getPeriodTime())) {
                tvNewTag.setVisibility(View.VISIBLE);
            } else {
                tvNewTag.setVisibility(View.GONE);
            }
            GradientDrawable bg1 = new GradientDrawable();
            bg1.setCornerRadius(DisplayUtil.dip2px(9));
            bg1.setColor(Color.parseColor("#FFFF6040"));
            tvNewTag.setBackground(bg1);

            tvCourseCount.setText(String.valueOf(data.getServiceTimes()));
            // Zero and positive changes get an explicit plus sign, and negatives keep the minus
            // sign from String.valueOf. So 5 shows "+5" and -3 shows "-3". A zero would show "+0",
            // but the next line makes it INVISIBLE, which keeps its space in the layout.
            tvCourseChange.setText(data.getClassRaiseNum() >= 0 ? ("+" + data.getClassRaiseNum()) : String.valueOf(data.getClassRaiseNum()));
            tvCourseChange.setVisibility(data.getClassRaiseNum() == 0 ? View.INVISIBLE : View.VISIBLE);

            tvStudentCount.setText(String.valueOf(data.getServicePersonNum()));
            tvStudentChange.setText(data.getUserRaiseNum() >= 0 ? ("+" + data.getUserRaiseNum()) : String.valueOf(data.getUserRaiseNum()));
            tvStudentChange.setVisibility(data.getUserRaiseNum() == 0 ? View.INVISIBLE : View.VISIBLE);

            // Negative changes use the same red-orange as the new tag; zero and positive changes
            // use the blue of the title tag.
            tvCourseChange.setTextColor(data.getClassRaiseNum() < 0 ? Color.parseColor("#FFFF6040") : Color.parseColor("#FF3E8FFF"));
            tvStudentChange.setTextColor(data.getUserRaiseNum() < 0 ? Color.parseColor("#FFFF6040") : Color.parseColor("#FF3E8FFF"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The period is saved before routing, so the tag is hidden the next time this
                    // page is instantiated.
                    SharedPreferencesManager.getInstance().setString(KEY_LAST_WEEK_REPORT_PERIOD, data.getPeriodTime());
                    new UrlRouter(activity).router(data.getJumpUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (viewList.get(position).type == PageItem.TYPE_INTELLECT_DISPATCH) {
            initIntellectDispatch(view, position);
        }
        // ViewGroup.addView throws for a child that already has a parent, so a reused view is
        // removed from the container before it is added again.
        if (view.getParent() != null) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }


    /**
     * Binds the conversion-rate card. A non-zero top-level showStyle replaces the figures with the
     * message and detail link. Otherwise the left (free) and right (paid) columns show queue
     * position and conversion rate, using "-" and "-%" when the data or a rate is missing.
     */
    private void initDispatchOrder(View view, int position) {
        CardView cardView = view.findViewById(R.id.cv_dispatch_order);
        TextView tvDoLeftOrder = view.findViewById(R.id.tv_do_left_order);
        TextView tvDoLeftOrderTag = view.findViewById(R.id.tv_do_left_order_tag);
        TextView tvDoLeftPercentageContent = view.findViewById(R.id.tv_do_left_percentage_content);
        TextView tvDoRightOrder = view.findViewById(R.id.tv_do_right_order);
        TextView tvDoRightOrderTag = view.findViewById(R.id.tv_do_right_order_tag);
        TextView tvDoRightPercentageContent = view.findViewById(R.id.tv_do_right_percentage_content);
        TextView tvDoTopArea = view.findViewById(R.id.tv_do_top_area);
        final CoachConversionRateItem data = (CoachConversionRateItem) viewList.get(position).data;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtil.dip2px(8));
        bg.setColor(Color.parseColor("#33CC7F"));
        tvDoLeftOrderTag.setBackground(bg);
        tvDoLeftOrderTag.setVisibility(View.VISIBLE);

        GradientDrawable bg1 = new GradientDrawable();
        bg1.setCornerRadius(DisplayUtil.dip2px(8));
        bg1.setColor(Color.parseColor("#3E8FFF"));
        tvDoRightOrderTag.setBackground(bg1);
        tvDoRightOrderTag.setVisibility(View.VISIBLE);
        String detailUrl = "";
        // Null data goes to the else branch, which leaves "-" placeholders and an empty detail
        // URL, so a tap does nothing but record analytics.
        if (data != null && data.getShowStyle() != 0) {
            tvDoTopArea.setText(data.getMsg());
            tvDoTopArea.setVisibility(View.VISIBLE);
            detailUrl = data.getDetailUrl();
        } else {
            tvDoTopArea.setVisibility(View.GONE);
            String freeRoute = "-";
            String freePercent = "-%";
            String paidRoute = "-";
            String paidPercent = "-%";
            if (data != null && data.getFreeRate() != null) {
                freeRoute = String.valueOf(data.getFreeRate().getPosition());
                freePercent = String.valueOf(data.getFreeRate().getConversionRate()) + "%";
            }
            if (data != null && data.getPaidRate() != null) {
                paidRoute = String.valueOf(data.getPaidRate().getPosition());
                paidPercent = String.valueOf(data.getPaidRate().getConversionRate()) + "%";
            }
            // The column's own showStyle swaps the position for a status text: 3, 2 and any other
            // non-zero value each map to one of three fixed messages, and 0 shows the queue
            // position.
            if (data != null && data.getFreeRate() != null && data.getFreeRate().getShowStyle() != 0) {
                if (data.getFreeRate().getShowStyle() == 3) {
                    tvDoLeftOrder.setText("不接单");
                } else if (data.getFreeRate().getShowStyle() == 2) {
                    tvDoLeftOrder.setText("无系统派单门店");
                } else {
                    tvDoLeftOrder.setText("停单中");
                }
            } else {
                // The span covers only the inserted position, because the text before %s is four
                // characters long. For example, position 12 gives a span over characters 4 to 5.
                // Changing that prefix means changing the offset 4 as well.
                SpannableStringBuilder builder = new SpannableStringBuilder(String.format("最快等待%s单", freeRoute));
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3E8FFF")), 4, 4 + freeRoute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + freeRoute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDoLeftOrder.setText(builder);
            }
            if (data != null && data.getPaidRate() != null && data.getPaidRate().getShowStyle() != 0) {
                if (data.getPaidRate().getShowStyle() == 3) {
                    tvDoRightOrder.setText("不接单");
                } else if (data.getPaidRate().getShowStyle() == 2) {
                    tvDoRightOrder.setText("无系统派单门店");
                } else {
                    tvDoRightOrder.setText("停单中");
                }
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(String.format("最快等待%s单", paidRoute));
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3E8FFF")), 4, 4 + paidRoute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + paidRoute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDoRightOrder.setText(builder);
            }
            tvDoLeftPercentageContent.setText(freePercent);
            tvDoRightPercentageContent.setText(paidPercent);

            if (data != null) {
                detailUrl = data.getDetailUrl();
            }
        }

        // Copied into a final local so the anonymous listener can read it; an empty URL makes the
        // tap only record analytics.
        final String urlFinal = detailUrl;
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (!StringUtils.isEmpty(urlFinal)) {
                    CoachRouter.gotoRNActivity(activity, urlFinal);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds the intellect-dispatch card. Null data or an item flagged empty shows only the top
     * image. Otherwise it shows store, distance, time and class name, with "-" for each missing
     * field.
     */
    private void initIntellectDispatch(View view, int position) {
        CardView cardView = view.findViewById(R.id.cv_intellect_dispatch);
        TextView tvIdAddress = view.findViewById(R.id.tv_id_address);
        TextView tvIdTabNew = view.findViewById(R.id.tv_id_tab_new);
        TextView tvIdTime = view.findViewById(R.id.tv_id_time);
        TextView tvIdDetail = view.findViewById(R.id.tv_id_detail);
        View ivIdTopImage = view.findViewById(R.id.iv_id_top_image);
        final IntellectDispatchBean.IntellectDispatchBeanItem data = (IntellectDispatchBean.IntellectDispatchBeanItem) viewList.get(position).data;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtil.dip2px(8));
        bg.setColor(Color.parseColor("#ffffff"));
        tvIdTabNew.setBackground(bg);
        tvIdTabNew.setVisibility(View.VISIBLE);
        if (data != null) {
            if (data.getEmpty()) {
                ivIdTopImage.setVisibility(View.VISIBLE);
            } else {
                ivIdTopImage.setVisibility(View.GONE);
                String storeName = "-";
                String distanceText = "-";
                String startAndEndTime = "-";
                String className = "-";
                if (!StringUtils.isEmpty(data.getStoreName())) {
                    storeName = data.getStoreName();
                }
                // Distance is shown only together with a store name, so a missing store gives "- l
                // -" even when a distance exists.
                if (!StringUtils.isEmpty(data.getDistanceText()) && !"-".equals(storeName)) {
                    distanceText = data.getDistanceText();
                }


                if (!StringUtils.isEmpty(data.getStartAndEndTime())) {
                    startAndEndTime = data.getStartAndEndTime();
                }
                if (!StringUtils.isEmpty(data.getClassName())) {
                    className = data.getClassName();
                }

                tvIdAddress.setText(storeName + " l " + distanceText);
                tvIdTime.setText(startAndEndTime);
                tvIdDetail.setText(className);


            }
        } else {
            ivIdTopImage.setVisibility(View.VISIBLE);
        }


        // The tap ignores the item's data and passes the same fixed URL to
        // CoachRouter.gotoRNActivity.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                String url = "coachapp://app.coachapp.example/rn/router?component=coachClass&routerName=GroupClassRobOrder";
                if (!StringUtils.isEmpty(url)) {
                    CoachRouter.gotoRNActivity(activity, url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are only detached; a PageItem whose pageView is set keeps that view for reuse.
        container.removeView((View) object);
    }

    /**
     * Inserts or updates the card of the given type. An existing item of that type gets the new
     * data, or is removed when data is null. A new non-null item goes to index 0 for resource
     * subsidies, and to the end for any other type except the week report, whose placement is
     * shown below. Null data for an absent type changes nothing. container is hidden when the list
     * empties and shown after an insert.
     */
    public void put(View container, int type, Object data) {
        // Only the first item of a type is matched, and put never adds a type that is already
        // present, so through put each type appears at most once.
        for (int i = 0; i < viewList.size(); i++) {
            if (type == viewList.get(i).type) {
                viewList.get(i).data = data;
                if (data == null) {
                    viewList.remove(i);
                    if (viewList.size() == 0) {
                        container.setVisibility(View.GONE);
                    }
                }
                // Called even when only the data changed; POSITION_NONE in getItemPosition makes
                // that rebind every page.
                notifyDataSetChanged();
                return;
            }
        }
        if (data == null)
            return;
        PageItem pageItem = new PageItem();
        pageItem.type = type;
        pageItem.data = data;
        if (type == PageItem.TYPE_RESOURCE_SUBSIDIES) {
            viewList.add(0, pageItem);
        } else if (type == PageItem.TYPE_WEEK_REPORT) {
            // The week report goes right after a leading subsidy card, or first otherwise. For
            // example, [subsidy, dispatch] becomes [subsidy, week, dispatch], and [dispatch]
            // becomes [week, dispatch].
            if (viewList.size() > 0 && viewList.get(0).type == PageItem.TYPE_RESOURCE_SUBSIDIES) {
                viewList.add(1, pageItem);
            } else {
                viewList.add(0, pageItem);
            }
        } else {
            viewList.add(pageItem);
        }

        container.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }


    /**
     * Has the same effect as put with TYPE_INTELLECT_DISPATCH and null data: it drops the first
     * such item, hides container when the list empties and notifies the pager. It does nothing
     * when no such item exists.
     */
    public void removeIntellectDispatch(View container) {
        for (int i = 0; i < viewList.size(); i++) {
            if (PageItem.TYPE_INTELLECT_DISPATCH == viewList.get(i).type) {
                viewList.remove(i);
                if (viewList.size() == 0) {
                    container.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as gone, so after each notifyDataSetChanged the
        // pager destroys its pages and calls instantiateItem again. This is what makes in-place
        // data changes from put appear on screen.
        return POSITION_NONE;

    }

    /**
     * Holds the periodTime of the last week report the user opened; instantiateItem compares it to
     * decide whether to show the "new" tag.
     */
    public static final String KEY_LAST_WEEK_REPORT_PERIOD = "key_last_week_report_period";

    /**
     * type selects the layout and the binder, and data must be the matching bean, since
     * instantiateItem casts it: CoachConversionRateItem, CoachWeeklyReportsEntityData or
     * IntellectDispatchBean.IntellectDispatchBeanItem.
     */
    class PageItem {
        //资源补贴
        public static final int TYPE_RESOURCE_SUBSIDIES = 1;
        //周课程及会员情况
        public static final int TYPE_WEEK_REPORT = 2;
        /**
         * The intellect-dispatch card is not given a fixed slot, so put appends it after any cards
         * already present.
         */
        public static final int TYPE_INTELLECT_DISPATCH = 3;
        /**
         * Optional prebuilt view that instantiateItem uses instead of inflating one; it is never
         * assigned in this class.
         */
        public View pageView;
        public Object data;
        public int type;
    }
}
