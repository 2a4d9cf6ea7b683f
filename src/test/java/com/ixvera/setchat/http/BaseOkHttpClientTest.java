package com.ixvera.setchat.http;

import android.app.Activity;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.setchat.StandInBackend;
import com.ixvera.setchat.StandInBackend.Result;
import com.ixvera.setchat.api.NetUrlUtils;
import com.ixvera.setchat.ui.bean.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseOkHttpClientTest {

    @Before
    public void setUp() throws Exception {
        StandInBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInBackend.stop();
    }

    /**
     * Sends a password login for the one phone number this test registers.
     */
    private static Result pwdLogin(Activity activity, String password) {
        return StandInBackend.call(activity, BaseOkHttpClient.newBuilder().url(NetUrlUtils.PWD_LOGIN)
                .addParam("mobile", "13800138000").addParam("password", password).post());
    }

    @Test
    public void registeredPhoneLogsInOnlyWithItsPassword() {
        // A plain Activity is enough as the context for enqueueing requests.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String id = StandInBackend.register(activity, "13800138000", "abc123", "小林", 0);

        Result ok = pwdLogin(activity, "abc123");
        assertEquals(1, ok.code);
        assertTrue(ok.onMainThread);
        UserInfoBean user = JSONUtils.jsonString2Bean(JSONUtils.getNoteJson(ok.data, "userinfo"), UserInfoBean.class);
        // The logged-in user's id must match the one registration returned.
        assertEquals(id, "" + user.getId());
        assertEquals("小林", user.getUser_nickname());
        assertEquals(0, user.getSex());
        assertTrue(user.getUser_token().length() > 0);

        // A password one character off the registered one is refused.
        Result wrong = pwdLogin(activity, "abc124");
        assertEquals(0, wrong.code);
        assertEquals("密码错误", wrong.msg);
        assertTrue(wrong.onMainThread);
    }
}
