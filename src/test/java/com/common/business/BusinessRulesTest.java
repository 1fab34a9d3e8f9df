package com.common.business;

import com.common.business.utils.FuncUtils;
import com.common.business.utils.LKLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    @Test
    public void loginInputsAreCheckedWithAReason() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertFalse(FuncUtils.checkInputPhoneNum(context, ""));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(FuncUtils.checkInputPhoneNum(context, "2380000111"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(FuncUtils.checkInputPhoneNum(context, "13800001111"));

        assertFalse(FuncUtils.checkInputPassword(context, "12345"));
        assertEquals("请输入6-16位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(FuncUtils.checkInputPassword(context, "1234567890abcdef"));
        assertFalse(FuncUtils.isRulePassword("1234567890abcdefg"));
        assertFalse(FuncUtils.checkInputCaptcha(context, "12a4"));

        assertEquals("138****1111", FuncUtils.hidePhoneNum("13800001111"));
    }

    @Test
    public void moneyFormatAndCityDefault() {
        assertEquals("¥12.34", FuncUtils.getFormatSymbolMoney(1234));
        assertEquals("12", FuncUtils.getFormatSymbolMoney(1200, false));
        assertEquals(LKLocation.DEFAULT_CITY_ID, LKLocation.getCityId());
        LKLocation.setLocation(10, "杭州", 1002);
        assertEquals(10, LKLocation.getCityId());
        assertEquals("杭州", LKLocation.getCityName());
    }
}
