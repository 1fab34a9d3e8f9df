package cn.zenbedex.android.collect.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.zenbedex.android.sdk.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    /** 保存的令牌按同一个键读回, 内容不变, 且刚保存的令牌在有效期内. */
    @Test
    public void savedTokenLoadsBackUnderTheSameKey() {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.setAppContext(context);
        assertNull(TokenStore.loadToken(context));

        TokenStore.saveToken(context, "tok-123", System.currentTimeMillis());

        assertEquals("tok-123", TokenStore.loadToken(context).getToken());
        assertTrue(TokenStore.isValid(context));
    }
}
