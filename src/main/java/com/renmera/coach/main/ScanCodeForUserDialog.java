/*
 * Dialog that shows a QR code built from a URL, with an optional sign-in status line. Callers pass
 * the data with setDatas, then call showSuspend, which shows the dialog, looks up its views and
 * fills them. It cannot be cancelled by the user, and dismissSuspend closes it.
 */
package com.renmera.coach.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.dialog2.CustomBaseDialog;
import com.renmera.coach.R;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.share.util.QrCodeUtil;

public class ScanCodeForUserDialog extends CustomBaseDialog {

    /**
     * Holds the layout inflated in onCreate; the view lookups in showSuspend depend on it being
     * set.
     */
    private View view;

    /**
     * Empty defaults make showSuspend skip the QR image and the status text when setDatas was
     * never called.
     */
    String qr_url = "";
    String user_sign_in_status = "";

    public ScanCodeForUserDialog(Context context) {
        super(context);
    }


    public ScanCodeForUserDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base dialog's content container, so this layout sits inside the
        // container CustomBaseDialog provides.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_scan_code_for_user, mDialogBaseContentRel);
    }

    RoundConstraintLayout layout_content;
    ImageView iv_sq_code;
    TextView tv_user_sign_in_status;

    /**
     * Only stores the values. They take effect at the next showSuspend, so this must be called
     * before it.
     */
    public void setDatas(String qr_url, String user_sign_in_status) {
        this.qr_url = qr_url;
        this.user_sign_in_status = user_sign_in_status;
    }


    @Override
    public void showSuspend() {
        // show runs first so that onCreate has inflated view before any findViewById below;
        // reversing the order would read views that do not exist yet.
        super.show();
        // A transparent window background lets the 4dp rounded corners set below show instead of a
        // square frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog ignores the back key and outside touches, so it closes only through
        // dismissSuspend.
        setCancelable(false);

        layout_content = (RoundConstraintLayout)view.findViewById(R.id.layout_content);
        layout_content.setRadius(DisplayUtil.dip2px(4));


        iv_sq_code = (ImageView)view.findViewById(R.id.iv_sq_code);
        tv_user_sign_in_status = (TextView)view.findViewById(R.id.tv_user_sign_in_status);

        if (!StringUtils.isEmpty(qr_url)) {
            // The bitmap is a square of 200dp converted to pixels. For example, at a density of 2
            // it is 400 by 400 pixels.
            Bitmap bitmap = QrCodeUtil.createQRCode(qr_url, DisplayUtil.dip2px(200), DisplayUtil.dip2px(200));
            iv_sq_code.setImageBitmap(bitmap);
        }
        // The status view is made visible only when text is given; otherwise it keeps the
        // visibility set in the layout.
        if (!StringUtils.isEmpty(user_sign_in_status)) {
            tv_user_sign_in_status.setText(user_sign_in_status);
            tv_user_sign_in_status.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void dismissSuspend() {
        this.dismiss();
    }




}
