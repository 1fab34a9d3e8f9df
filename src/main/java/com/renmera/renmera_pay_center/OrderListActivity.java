package com.renmera.renmera_pay_center;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 订单列表页（"/platform/orderList"），extra tab_index 为订单状态（-1 全部）。
 */
public class OrderListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycenter_activity_order_list);
        if (savedInstanceState == null) {
            OrderListFragment fragment = OrderListFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("tab_index", getIntent().getIntExtra("tab_index", -1));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_order_list, fragment).commit();
        }
    }
}
