/*
 * Hosts the React Native component named "coachClass" in a fragment.
 */
package com.renmera.coach.main.fragment;

import com.renmera.rn.ReactBaseFragment;

public class RNGroupFragment extends ReactBaseFragment {

    @Override
    public String getMainComponentName() {
        return "coachClass";
    }
}
