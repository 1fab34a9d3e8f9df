/*
 * Feeds the home screen two LiveData streams: the coach schedule and the booth entrance data, each
 * filled by a network call handed to pend. fetchCoachSchedule does nothing when the user is logged
 * out or when the call comes within 1000 ms of the last accepted request. Otherwise it either
 * merges a single-day response into the current list or replaces the whole value. Every callback
 * of getExhibitionBoothInfoNew posts a value, falling back to an empty SmallPicEntrance, so
 * observers hear back whatever the outcome.
 */
package com.renmera.coach.main.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.common.business.api.ApiClientCommon;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.manager.UserInfoManager;
import com.renmera.coach.api.ApiClientSchedule;
import com.renmera.coach.bean.CoachScheduleResponse;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

import okhttp3.Request;

public class HomeFragmentViewModel extends BaseViewModel {

    private static final String HOME_FETCH_TAG = "HomeFetch-HomeFragmentViewModel";

    private MutableLiveData<CoachScheduleResponse> coachScheduleLiveData = new MutableLiveData<CoachScheduleResponse>();
    private MutableLiveData<SmallPicEntrance>smallPicEntrance=new MutableLiveData<>();
    /**
     * Millisecond timestamp of the last accepted schedule request. It starts at 0, so the first
     * call always passes the throttle.
     */
    private   long lastRqTime=0;

    public MutableLiveData<CoachScheduleResponse> getCoachScheduleLiveData() {
        return coachScheduleLiveData;
    }
    public MutableLiveData<SmallPicEntrance> getSmallPicEntrance() {
        return smallPicEntrance;
    }

    public void fetchCoachSchedule(String startDate, String endDate) {

        // Checked before the throttle, so calls made while logged out do not advance lastRqTime.
        if (!UserInfoManager.isLogin()) {
            return;
        }
        // throttle: skip requests within one second of the previous one
        if(lastRqTime+1000>System.currentTimeMillis()){
            LogUtils.d(HOME_FETCH_TAG,"fetchCoachSchedule return");
            return;
        }
        LogUtils.d(HOME_FETCH_TAG,"fetchCoachSchedule");
        // The time is recorded before sending. With lastRqTime 10000, a call at 10500 is dropped
        // (11000 > 10500) and a call at 11000 proceeds. The dates of a dropped call are discarded,
        // not queued.
        lastRqTime=System.currentTimeMillis();
        pend(ApiClientSchedule.getDate2DateSchedule(startDate, endDate, new ApiRequestCallBack<CoachScheduleResponse>() {

            @Override
            public void onSuccess(CoachScheduleResponse coachScheduleResponse) {
                // a single-day response updates that day in the existing list
                if (null != coachScheduleLiveData.getValue() && null != coachScheduleLiveData.getValue().getData()
                    && coachScheduleLiveData.getValue().getData().size() > 0
                    && null != coachScheduleResponse && null != coachScheduleResponse.getData() && coachScheduleResponse.getData().size() == 1) {
                    // The merge changes the matching day's schedule list in place, matching on
                    // date string. With a held Mon–Sun list and a response holding only Wed, just
                    // Wed's schedules are swapped. If no date matches, the list is unchanged but
                    // still re-posted.
                    List<CoachScheduleResponse.CoachSchedule> liveDataList = coachScheduleLiveData.getValue().getData();
                    for (int i = 0; i < liveDataList.size();i ++) {
                        CoachScheduleResponse.CoachSchedule currentCoachSchedule = liveDataList.get(i);
                        if (currentCoachSchedule.getDateString().equals(coachScheduleResponse.getData().get(0).getDateString())) {
                            currentCoachSchedule.setScheduleList(coachScheduleResponse.getData().get(0).getScheduleList());
                            break;
                        }
                    }
                    // Posting the same object again still notifies observers, which is how the
                    // in-place edit reaches the UI.
                    coachScheduleLiveData.postValue(coachScheduleLiveData.getValue());
                } else {
                    // Multi-day, empty or null responses, or an empty current value, replace the
                    // held value outright.
                    coachScheduleLiveData.postValue(coachScheduleResponse);
                }
            }
        }));
    }

    public void getExhibitionBoothInfoNew() {
        pend(ApiClientCommon.getExhibitionBoothByScene("coachIndex","coachbooth", new ApiRequestCallBack<SmallPicEntrance>() {

            @Override
            public void onSuccess(SmallPicEntrance smallPicEntrance) {
                if(smallPicEntrance !=null){
                    HomeFragmentViewModel.this.smallPicEntrance.postValue(smallPicEntrance);
                }else{
                    // A null response becomes an empty object, so observers receive a non-null
                    // value here.
                    HomeFragmentViewModel.this.smallPicEntrance.postValue(new SmallPicEntrance());
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiRequestCallBack apiRequestCallBack,
                Request request) {
                super.onFailure(apiRequest, apiRequestCallBack, request);
                // Failure and error both post an empty object after the base handling, matching
                // the null-response case.
                HomeFragmentViewModel.this.smallPicEntrance.postValue(new SmallPicEntrance());

            }

            @Override public void onError(ApiResponse netModel) {
                super.onError(netModel);
                HomeFragmentViewModel.this.smallPicEntrance.postValue(new SmallPicEntrance());
            }
        }));

    }
}
