/*
 * Builds a settings-style row by inflating login_view_row_item into itself. The constructor reads
 * the styled attributes for a label, left, right and align-right icons, text sizes and divider
 * options, then applies them to the inflated children and hides any icon whose resource id is 0.
 * Public setters later change the text, images, sizes, colours and divider, and can show a count
 * badge anchored on the right text. ItemRowClickListener opens a URL through UrlRouter when a row
 * is clicked and reports the click to two trackers.
 */
package com.renmera.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.BadgeView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LoginItemRowView extends RelativeLayout {

    Context mContext;
    LinearLayout ll_row;
    CustomImageView iv_item_left;
    TextView tv_item_left;
    TextView tv_item_right;
    ImageView iv_item_right;
    ImageView iv_align_right;
    View v_item_line;
    String item_name;
    int item_img = 0;
    int item_right_img = 0;
    int item_align_right = 0;
    int line_margin_left = 0;
    BadgeView badgeView;
    Boolean show_line = true;
    Boolean is_badge = false;
    int textSize = 16;
    int textColor = R.color.color_black;
    int rightTextSize = 12;
    int rightTextColor = R.color.color_black;

    public LoginItemRowView(Context context) {
        this(context, null);
    }

    public LoginItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is null when the one-argument constructor is used; each read below then falls back
        // to the field's initial value.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.login_rowView);
        mContext = context;
        item_img = array.getResourceId(R.styleable.login_rowView_item_img, item_img);
        item_name = array.getString(R.styleable.login_rowView_item_name);
        line_margin_left = array.getDimensionPixelOffset(R.styleable.login_rowView_item_line_margin_left, line_margin_left);
        show_line = array.getBoolean(R.styleable.login_rowView_show_line, show_line);
        is_badge = array.getBoolean(R.styleable.login_rowView_is_badge, is_badge);
        // Sizes are read as plain integers and applied as sp at the setTextSize calls, so a value
        // of 16 shows as 16sp text.
        textSize = array.getInt(R.styleable.login_rowView_item_textSize, textSize);
        rightTextSize = array.getInt(R.styleable.login_rowView_rightTextSize, rightTextSize);
        item_right_img = array.getResourceId(R.styleable.login_rowView_item_right_img, item_right_img);
        item_align_right = array.getResourceId(R.styleable.login_rowView_item_align_right, item_align_right);
        // Inflating with this as the root adds the layout as children, which the findViewById
        // calls below rely on. The TypedArray is recycled only after all reads are done.
        inflate(getContext(), R.layout.login_view_row_item, this);
        array.recycle();

        ll_row = (LinearLayout) findViewById(R.id.ll_row);
        iv_item_left = (CustomImageView) findViewById(R.id.iv_item_left);
        tv_item_left = (TextView) findViewById(R.id.tv_item_left);
        tv_item_right = (TextView) findViewById(R.id.tv_item_right);
        iv_item_right = (ImageView) findViewById(R.id.iv_item_right);
        iv_align_right = (ImageView) findViewById(R.id.iv_align_right);
        v_item_line = findViewById(R.id.v_item_line);

        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);    //右侧文字大小
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        tv_item_left.setText(item_name);
        // 0 is the "no icon" default, and GONE also frees the icon's space. setLeftImage can make
        // it visible again later.
        if (item_img == 0) {
            iv_item_left.setVisibility(View.GONE);
        } else {
            iv_item_left.getImageView().setImageResource(item_img);
        }
        if (item_right_img != 0) {
            iv_item_right.setImageResource(item_right_img);
        } else {
            iv_item_right.setVisibility(View.GONE);
        }

        if (item_align_right == 0) {
            iv_align_right.setVisibility(View.GONE);
        } else {
            iv_align_right.setImageResource(item_align_right);
        }

        if (!show_line) {
            v_item_line.setVisibility(View.GONE);
        }
        // The margin is written into the params object in place and applied only when it is
        // non-zero and the params support margins. Because this runs during construction, before
        // the first layout, no requestLayout is needed.
        if (line_margin_left != 0 && v_item_line.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v_item_line.getLayoutParams()).leftMargin = line_margin_left;
        }

    }

    /**
     * Creates the badge on first use, anchored to the right text. 0 hides it, 150 shows "99+" and
     * 7 shows "7". A negative count falls to the last branch and is shown as is.
     */
    public void setBadgeView(int badgeCount) {
        if (badgeView == null) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
        }

        if (badgeCount == 0) {
            badgeView.hide();
        } else if (badgeCount > 99) {
            badgeView.setText("99+");
            badgeView.show();
        } else {
            badgeView.setText(String.valueOf(badgeCount));
            badgeView.show();
        }
    }

    public void setRightText(String txt) {
        tv_item_right.setText(txt);
    }

    public void setLeftText(String txt) {
        tv_item_left.setText(txt);
    }

    public void setLeftImage(int imageId) {
        // Undoes the GONE set by the constructor when no left icon was configured.
        if (iv_item_left.getVisibility() == View.GONE) {
            iv_item_left.setVisibility(View.VISIBLE);
        }
        iv_item_left.getImageView().setImageResource(imageId);
    }

    public void setLeftImage(String ImageUrl) {
        if (iv_item_left.getVisibility() == View.GONE) {
            iv_item_left.setVisibility(View.VISIBLE);
        }

        // Unlike the resource overload, the URL is handed to the image loader together with the
        // CustomImageView wrapper itself rather than its inner ImageView.
        ImageLoadFactory.getLoad().loadImageFadeAway(iv_item_left, ImageUrl);
    }


    public void setRightImage(int imageId) {
        iv_item_right.setImageResource(imageId);
    }


    public void showLeftImage(boolean show) {
        if (show) {
            iv_item_left.setVisibility(View.VISIBLE);
        } else {
            iv_item_left.setVisibility(View.GONE);
        }
    }

    public void showItemLine(boolean show) {
        if (show) {
            v_item_line.setVisibility(View.VISIBLE);
        } else {
            v_item_line.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the constructor's leftMargin, this only moves the drawn divider by left pixels. Its
     * layout position and width stay unchanged.
     */
    public void setLineMarginLeft(int left) {
        v_item_line.setTranslationX(left);
    }

    /**
     * Each call with true replaces any existing badge with a new, hidden one; false does nothing.
     * setBadgeView then shows it with a count.
     */
    public void setBadgeAsRight(Boolean show_badge) {
        if (show_badge) {
            badgeView = new BadgeView(mContext, tv_item_right);
            badgeView.setBadgePosition(5);
            badgeView.hide();
        }
    }

    public void setLeftTextSize(int textSize) {
        tv_item_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);    //字体大小
    }

    /**
     * type must be a colour resource id, not a colour value, because it is resolved through
     * ContextCompat.getColor.
     */
    public void setLeftTextColor(int type) {
        tv_item_left.setTextColor(ContextCompat.getColor(mContext, type));
    }

    public void setRightTextSize(int rightTextSize) {
        tv_item_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
    }

    public void setRightTextColor(int type) {
        tv_item_right.setTextColor(ContextCompat.getColor(mContext, type));
    }

    /**
     * Does nothing when the view's params do not support margins. Because the params are changed
     * in place, requestLayout is needed for the new margins to take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * The stored context is cast to Activity on every click, so the listener must be built with an
     * Activity context.
     */
    public static class ItemRowClickListener implements View.OnClickListener {
        private Context mContext;
        String url;
        public ItemRowClickListener(Context context, String url) {
            this.url = url;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // A new router is created for each click. Clicks are reported to the first tracker
            // before routing and to the second after it.
            UrlRouter router = new UrlRouter((Activity) mContext);
            router.router(url);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
