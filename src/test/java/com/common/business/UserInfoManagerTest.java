package com.common.business;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserInfoResult;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.google.gson.Gson;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private final Gson gson = new Gson();

    @Before
    public void freshManager() throws Exception {
        reload();
    }

    /** A new manager instance, as after an app restart: it reads what was stored. */
    private static UserInfoManager reload() throws Exception {
        Field field = UserInfoManager.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        Object old = field.get(null);
        if (old != null && BusProvider.getInstance().isRegistered(old)) {
            BusProvider.getInstance().unregister(old);
        }
        field.set(null, null);
        return UserInfoManager.getInstance();
    }

    public static class StateListener {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(ELoginEvent.RefreshLoginStateEvent e) {
            events.add(e);
        }
    }

    @Test
    public void loginIsStoredAndSurvivesRestartUntilLogout() throws Exception {
        assertFalse(UserInfoManager.isLogin());
        StateListener listener = new StateListener();
        BusProvider.getInstance().register(listener);

        UserInfoBean user = gson.fromJson("{\"data\":{\"user_id\":\"42\",\"phone\":\"13800001111\"}}", UserInfoResult.class).getData();
        UserInfoManager.getInstance().setLoginUserInfo(user);
        UserInfoManager.getInstance().setUserDetail(gson.fromJson(
                "{\"data\":{\"user_info\":{\"id\":\"42\",\"coach_info\":{\"id\":\"7\"}}}}", UserMessageResult.class).getData().getUser_info());
        UserInfoManager.refreshLoginState();
        assertEquals(1, listener.events.size());
        BusProvider.getInstance().unregister(listener);

        UserInfoManager restarted = reload();
        assertTrue(UserInfoManager.isLogin());
        assertTrue(UserInfoManager.isCoachAccountLogin());
        assertEquals("13800001111", restarted.getUserInfo().getPhone());
        assertEquals("7", restarted.getCoachInfo().getId());

        // a later login of the same user keeps the stored detail until a new one arrives
        restarted.setLoginUserInfo(gson.fromJson("{\"user_id\":\"42\"}", UserInfoBean.class));
        assertEquals("42", restarted.getUserDetail().getId());

        BusProvider.getInstance().post(new ELoginEvent.TokenLogoutEvent(false));
        assertFalse(UserInfoManager.isLogin());
        assertNull(reload().getUserInfo());
    }

    @Test
    public void detailWithoutLoginIsNotStoredAndCoachNeedsCoachInfo() throws Exception {
        UserInfoManager.getInstance().setUserDetail(new UserInfoBean.UserInfoDetail());
        assertNull(UserInfoManager.getInstance().getUserDetail());

        UserInfoManager.getInstance().setLoginUserInfo(gson.fromJson("{\"user_id\":\"1\"}", UserInfoBean.class));
        UserInfoManager.getInstance().setUserDetail(gson.fromJson("{\"id\":\"1\"}", UserInfoBean.UserInfoDetail.class));
        assertTrue(UserInfoManager.isLogin());
        assertFalse(UserInfoManager.isCoachAccountLogin());

        BusProvider.getInstance().post(new ELoginEvent.LogoutEvent(false));
        reload();
        assertFalse(UserInfoManager.isLogin());
    }
}
