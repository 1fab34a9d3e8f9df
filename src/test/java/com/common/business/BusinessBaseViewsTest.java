package com.common.business;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.adapter.BaseRecycleAdapter;
import com.common.business.base.AbsActivity;
import com.renmera.coach.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessBaseViewsTest {

    public static class StatePage extends AbsActivity {
        int reloads;

        @Override
        protected int getContentViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            ((TextView) $(android.R.id.text1)).setText("页面内容");
        }

        @Override
        protected void reloadData() {
            reloads++;
        }
    }

    @Test
    public void pageStartsLoadingThenErrorRetriesThenShowsContent() {
        ScreenDriver driver = new ScreenDriver();
        StatePage page = (StatePage) driver.launch(StatePage.class, null);
        assertFalse(driver.texts().contains("页面内容"));

        page.showNetErrorView();
        assertTrue(driver.texts().contains("网络不给力，请检查网络后重试"));
        driver.press("重新加载");
        assertEquals(1, page.reloads);
        assertFalse(driver.texts().contains("重新加载"));

        page.showContentView();
        assertTrue(driver.texts().contains("页面内容"));
    }

    @Test
    public void recycleAdapterBindsEachItem() {
        Activity activity = new ScreenDriver().launch(Activity.class, null);
        List<String> names = Arrays.asList("北京", "上海");
        BaseRecycleAdapter<String> adapter = new BaseRecycleAdapter<String>(names) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                ((TextView) holder.getView(android.R.id.text1)).setText(datas.get(position));
            }

            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);

        assertEquals(2, list.getChildCount());
        assertEquals("上海", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }
}
