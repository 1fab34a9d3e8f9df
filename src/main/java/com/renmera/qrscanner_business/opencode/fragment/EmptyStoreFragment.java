/*
 * Offers two actions from one screen: go back to scanning a QR code, or open store selection. The
 * layout is inflated once and kept in rootView, so later onCreateView calls return the same view
 * with its listeners already wired. While the fragment lives, it is registered on the bus. Any
 * BeaconStopEvent that arrives pops a dialog reporting that no bluetooth device was obtained.
 */
package com.renmera.qrscanner_business.opencode.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseFragment;
import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.OnDialogConfirmClickListener;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner_business.R;
import com.renmera.qrscanner_business.opencode.util.OpenDoorUIUtil;
import com.renmera.qrscanner_business.opencode.util.ibeacon.BeaconStopEvent;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;

public class EmptyStoreFragment extends BaseFragment {

    private static final int BLUETOOTH_REQUESTCODE = 1000;

    private static final int PERMISSION_CODE = 100001;

    /**
     * Set in onAttach by casting the context, so this fragment must be hosted by an Activity or
     * the cast fails. Later it is used to finish that activity and to open store selection.
     */
    private Activity mContext;

    /**
     * Kept across onCreateView calls: once set, inflation and listener setup are skipped.
     */
    private View rootView ;

    private View tv_gotoscan ;
    private View selectStoreView;

    private BluetoothAdapter mBluetoothAdapter;


    public static Fragment getInstance() {
        return new EmptyStoreFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Pairs with the unregister call in onDestroy. Events are delivered only between those two
        // calls.
        BusProvider.getInstance().register(this);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_empty_store_new, container, false);
            tv_gotoscan = rootView.findViewById(R.id.tv_gotoscan);
            selectStoreView = rootView.findViewById(R.id.tv_select_store);
            tv_gotoscan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two analytics calls bracket the handler's own work.
                    Tracker.onClick(v);
                    // Launches the scanner, then finishes the host activity, so this screen does
                    // not stay beneath it in the back stack.
                    QRCodeScannerActivity.goToQrCodeScanner(getActivity(), false, -1);
                    if (mContext != null) {
                        mContext.finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            selectStoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    OpenDoorUIUtil.gotoSelectStore(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return rootView;
    }



    @Subscribe
    public void onEvent(BeaconStopEvent beaconStopEvent) {
        // Any non-null event shows the dialog. The event's contents are not read.
        if (beaconStopEvent != null) {
            showNoBluetoothEquiDialog(mContext);
        }
    }



    // 蓝牙设备获取失败
    private void showNoBluetoothEquiDialog(Context mContext) {
        // The dialog is shown before its content is set, and the message is then styled bold at
        // 14sp. With the cancel button hidden and cancelable set to false, back presses and
        // outside taps cannot close it, so the confirm button is the only way to dismiss it.
        CustomDialog dialog = new CustomDialog(mContext, 0);
        dialog.show();
        dialog.setContent(getString(R.string.str_opencode_empty_nobluetoothequi));
        TextView msgTextView = dialog.getMsgTextView();
        msgTextView.setTypeface(null, Typeface.BOLD);
        msgTextView.setTextSize(14);
        dialog.showCancelButton(false);
        dialog.setConfirmText(getString(R.string.str_beacon_iknow));
        dialog.setConfirmListener(new OnDialogConfirmClickListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
    }

}
