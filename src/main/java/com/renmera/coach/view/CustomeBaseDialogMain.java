/*
 * Full-width image dialog with one button, built on CustomBaseDialog. onCreate inflates its
 * content into the base class's content container, and showSuspend then finds the image, button
 * and root views, sizes them and attaches the click handlers. imgShow and btnTitle only store the
 * image path and button text, which are read inside showSuspend, so they must be called before it.
 * The image, the button and the close action each dismiss the dialog first and then forward to the
 * listener set through setCustomeClickListener.
 */
package com.renmera.coach.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.button.StateButton;
import com.common.business.dialog2.CustomBaseDialog;
import com.common.business.dialog2.CustomBaseDialogListener;
import com.common.business.pag.PAGImageView;
import com.renmera.coach.R;
import com.renmera.commonui.utils.SimpleImgLoadUtil;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CustomeBaseDialogMain extends CustomBaseDialog {
    public CustomeBaseDialogMain(Context context) {
        super(context, 0);
    }

    public CustomeBaseDialogMain(Context context, int themeResId) {
        super(context, themeResId);
    }

    private View view;
    MyCustomBaseDialogListener listener;
    private PAGImageView pag_nps_img;
    private StateButton button;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is the handle every later lookup uses, and it stays null until the dialog has been
        // created.
        view = LayoutInflater.from(mContext).inflate(R.layout.renmera_business_dialog_nps_content_layout, mDialogBaseContentRel);

    }


    public interface MyCustomBaseDialogListener extends CustomBaseDialogListener {

        void imgClick();

        void btnClick();

    }

    private String path = "";
    private String btnStr = "";

    /**
     * 上方图片
     *
     * @param path 图片本地路径
     */
    public void imgShow(String path) {
        this.path = path;

    }

    /**
     * 文字按钮
     *
     * @param title
     */
    public void btnTitle(String title) {
        this.btnStr = title;
    }

    @Override
    public void showSuspend() {
        // show() runs first because a Dialog creates itself on its first show, which calls
        // onCreate and fills view. The findViewById calls below would fail on a null view if they
        // came earlier.
        show();
        mDialogBaseContentRel.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the 38dp side margins are applied to the content container after it
                // has been laid out following show().
                setContentMarginLeftRight(DisplayUtil.dip2px( 38),  DisplayUtil.dip2px( 38));
            }
        });
        setCancelable(false);
        pag_nps_img = view.findViewById(R.id.pag_nps_img);
        button = view.findViewById(R.id.dialog_nps_btn);
        rootView = view.findViewById(R.id.dialog_nps_rootview);
        //计算图片高度
        int width = DisplayUtil.getDisplayWidth() - 2 * DisplayUtil.dip2px(38);
        ViewGroup.LayoutParams layoutParams = pag_nps_img.getLayoutParams();
        // These casts assume the image sits in a RelativeLayout and the root sits in a
        // LinearLayout; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) layoutParams;
        int w = width;
        // The image spans the screen width minus two 38dp margins, and its height is 4/3 of that
        // width. For example, a 1080px screen at density 3 gives 1080 − 228 = 852px wide and 852 /
        // 3 * 4 = 1136px tall; the root is then given the same height.
        int h = (int) (width / 3f * 4f);
        imageParams.height = h;
        imageParams.width = w;

        pag_nps_img.setLayoutParams(imageParams);
        //rootview重置高度
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rootParams;
        layoutParams1.height = h;
        rootView.setLayoutParams(layoutParams1);

        pag_nps_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                if (listener != null) {
                    listener.imgClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.btnClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setDialogListener(new CustomBaseDialogListener() {
            @Override
            public void closeClick() {
                dismiss();
                if (listener != null) {
                    listener.closeClick();
                }
            }
        });

        pag_nps_img.setImageViewScaleType(ImageView.ScaleType.CENTER_CROP);
        pag_nps_img.setPAGViewScaleMode(2);
        String filePath = path;
        pag_nps_img.setData(filePath, SimpleImgLoadUtil.handleUrl(IImage.OriginSize.LARGE, filePath));
        // The concatenation turns a null title into the text "null".
        button.setText(""+btnStr);

    }

    /**
     * 按钮是否显示
     *
     * @param show
     */
    public void setBtnVisible(int show) {
        // The button is only looked up in showSuspend, so calls made before it are ignored.
        if (button == null) {
            return;
        }
        button.setVisibility(show);
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }

    public void setCustomeClickListener(MyCustomBaseDialogListener listener) {
        this.listener = listener;
    }
}
