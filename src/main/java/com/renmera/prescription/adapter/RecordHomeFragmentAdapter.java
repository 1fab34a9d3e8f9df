/*
 * Feeds a ViewPager with fragments obtained from a TabPagerListener and with tab titles from a
 * list; the page count is fixed at construction and does not follow the title list.
 */
package com.renmera.prescription.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

public class RecordHomeFragmentAdapter extends FragmentPagerAdapter {
    static final String TAG = "SceneEntranceFragmentAdapter";
    /**
     * getPageTitle indexes mTitles by position, so the titles must hold at least pageCount
     * entries.
     */
    private int pageCount;

    private List<String> mTitles;

    public void setListener(TabPagerListener listener) {
        mListener = listener;
    }

    private TabPagerListener mListener;

    public void setData(List<String> titles) {
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    public RecordHomeFragmentAdapter(FragmentManager fm, int pageCount, List<String> titles) {
        super(fm);
        this.mTitles = titles;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Without a listener no fragment is produced, so setListener must be called before the
        // pager asks for pages.
        LogUtils.e(TAG, "1111111");
        if (mListener != null) {
            return mListener.getFragment(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        //返回 POSITION_NONE，notifyDataSetChanged 时所有页面都会重建
        return POSITION_NONE;
    }

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }
}
