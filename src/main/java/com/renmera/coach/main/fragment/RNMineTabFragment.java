/*
 * Hosts the React Native component named "coachMine" inside a fragment.
 */
package com.renmera.coach.main.fragment;

import com.renmera.rn.ReactBaseFragment;

public class RNMineTabFragment extends ReactBaseFragment {

    private static final String TAG = "RNMineTabFragment";

    @Override
    public String getMainComponentName() {
        return "coachMine";
    }

}
