/*
 * Settings-style row with a left icon, left title, right text, right icon, an extra right-aligned
 * icon and a bottom divider. XML attributes configure it in the constructor, and setters adjust it
 * afterwards. The constructor reads the attributes, inflates the row layout into this view, then
 * applies text sizes and colors, the optional badge, the icons and the divider state; each icon is
 * hidden when its attribute is absent. A BadgeView anchored to the right text shows counts, capped
 * at "99+". ItemRowClickListener is a separate click handler that routes a URL through UrlRouter.
 */
package com.renmera.coach.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.coach.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BadgeView;
import com.renmera.commonui.view.CustomImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ItemRowView extends RelativeLayout {

    Context mContext;
    LinearLayout ll_row;
    CustomImageView iv_item_left;
    ImageView iv_align_right;
    TextView tv_item_left;
    TextView tv_item_right;
    ImageView iv_item_right;
    View v_item_line;
    int item_img = 0;
    String item_name;
    int item_right_img = 0;
    int item_align_right=0;
    int line_margin_left = 0;
    Boolean show_line = true;
    Boolean is_badge = false;
    BadgeView badgeView;
    /**
     * The sizes are plain integers applied in sp units, not dimension values.
     */
    int textSize = 16;
    /**
     * This holds a color resource id only as the fallback; the constructor overwrites it with a
     * resolved color value.
     */
    int textColor = R.color.color_black;
    int rightTextSize = 12;
    int rightTextColor = R.color.color_black;

    public ItemRowView(Context context) {
        this(context, null);
    }

    public ItemRowView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemRowView);
        mContext = context;
        // Attributes are read by raw index into R.styleable.ItemRowView, so each index must keep
        // matching the field it fills here if the declared attributes change.
        item_img = a.getResourceId(2, item_img);
        item_name = a.getString(4);
        line_margin_left = a.getDimensionPixelOffset(3, line_margin_left);
        show_line = a.getBoolean(8, show_line);
        is_badge = a.getBoolean(0, is_badge);
        textSize = a.getInt(10, textSize);
        rightTextSize = a.getInt(7, rightTextSize);
        // The fallback is the resolved color of the resource id held in the field, so a missing
        // attribute gives the color_black resource.
        textColor = a.getColor(9, ContextCompat.getColor(context, textColor));
        rightTextColor= a.getColor(6, ContextCompat.getColor(context, rightTextColor));
        item_right_img = a.getResourceId(5, item_right_img);
        item_align_right = a.getResourceId(1, item_align_right);
        inflate(getContext(), R.layout.view_row_item, this);
        // The TypedArray is recycled only after every value has been copied out of it.
        a.recycle();
        ll_row = (LinearLayout) findViewById(R.id.ll_row);
        iv_item_left = (CustomImageView) findViewById(R.id.iv_item_left);
        tv_item_left = (TextView) findViewById(R.id.tv_item_left);
        tv_item_right = (TextView) findViewById(R.id.tv_item_right);
        iv_item_right = (ImageView) findViewById(R.id.iv_item_right);
        iv_align_right = (ImageView) findViewById(R.id.iv_align_right);
        v_item_line = findViewById(R.id.v_item_line);
        tv_item_left.setTextColor(textColor);
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        tv_item_right.setTextColor(rightTextColor);
        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,rightTextSize);
        if (is_badge) {
            badgeView = new BadgeView(context, tv_item_right);
            // The badge starts hidden until setBadgeView receives a nonzero count.
            badgeView.setBadgePosition(5);
            badgeView.hide();
        }
        tv_item_left.setText(item_name);
        // This hides the left icon when no image attribute is given, and otherwise applies it.
        if (item_img == 0) {
            iv_item_left.setVisibility(GONE);
        } else {
            iv_item_left.getImageView().setImageResource(item_img);
        }
        if(item_right_img!=0){
            iv_item_right.setImageResource(item_right_img);
        }else {
            iv_item_right.setVisibility(GONE);
        }
        if(item_align_right!=0){

            iv_align_right.setVisibility(VISIBLE);
            iv_align_right.setImageResource(item_align_right);
        }else{
            iv_align_right.setVisibility(GONE);
        }

        if (!show_line) {
            v_item_line.setVisibility(GONE);
        }
        // The divider indent uses translationX, which shifts the drawn line without changing its
        // layout width. It is skipped when the line is hidden or the offset is zero or negative.
        if (line_margin_left > 0&&show_line ) {
            v_item_line.setTranslationX(line_margin_left);
        }
    }

    public void setBadgeView(int number) {
        // The badge is created on demand, so this works even when the badge attribute was false.
        if (badgeView == null) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
        }
        // For example, 0 hides the badge, 120 shows "99+" and 7 shows "7". A negative number falls
        // through to the last branch and is shown as its digits.
        if (number == 0) {
            badgeView.hide();
        } else if (number > 99) {
            badgeView.setText("99+");
            badgeView.show();
        } else {
            badgeView.setText(String.valueOf(number));
            badgeView.show();
        }
    }

    public void setRightText(String str) {
        tv_item_right.setText(str);
    }

    public void setLeftText(String str) {
        tv_item_left.setText(str);
    }

    public void setLeftImage(int img) {
        // Setting an image makes the left icon visible again if the constructor hid it for lack of
        // an attribute.
        if (iv_item_left.getVisibility() == View.GONE) {
            iv_item_left.setVisibility(View.VISIBLE);
        }
        iv_item_left.getImageView().setImageResource(img);
    }

    public void setLeftImage(String url) {
        if (iv_item_left.getVisibility() == View.GONE) {
            iv_item_left.setVisibility(View.VISIBLE);
        }
        // The URL goes to the loader from ImageLoadFactory instead of being set as a resource id.
        ImageLoadFactory.getLoad().loadImageFadeAway(iv_item_left, url);
    }

    public void setRightImage(int img) {
        iv_item_right.setImageResource(img);
    }

    public void showLeftImage(boolean isShow) {
        if (isShow) {
            iv_item_left.setVisibility(View.VISIBLE);
        } else {
            iv_item_left.setVisibility(View.GONE);
        }
    }

    public void showItemLine(boolean isShow) {
        if (isShow) {
            v_item_line.setVisibility(View.VISIBLE);
        } else {
            v_item_line.setVisibility(View.GONE);
        }

    }

    public void setLineMarginLeft(int px){
        // Like the constructor, this shifts the divider by pixels instead of changing its margin.
        v_item_line.setTranslationX(px);
    }

    public static class ItemRowClickListener implements OnClickListener {
        String url;
        private Context mContext;

        public ItemRowClickListener(Context context, String url) {
            this.url = url;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // The stored context is cast to Activity, so this listener must be built with an
            // Activity context or a click throws ClassCastException.
            new UrlRouter((Activity) mContext).router(url);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setBadgeAsRight(Boolean isBadge) {
        if (isBadge) {
            // Each true call creates a new hidden badge and replaces the reference; false leaves
            // any existing badge as it is.
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
            badgeView.hide();
        }
    }
    public void setLeftTextSize(int textSize){
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }
    public void setLeftTextColor(int textColor){
        // This takes a color resource id, not a color value, unlike the XML attribute read in the
        // constructor.
        tv_item_left.setTextColor(ContextCompat.getColor(mContext,textColor));
    }
    public void setRightTextSize(int rightTextSize){
        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,rightTextSize);
    }
    public void setRightTextColor(int rightTextColor){
        tv_item_right.setTextColor(ContextCompat.getColor(mContext,rightTextColor));
    }


    public void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params do not carry margins are left unchanged.
        if (v.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams p = (MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
